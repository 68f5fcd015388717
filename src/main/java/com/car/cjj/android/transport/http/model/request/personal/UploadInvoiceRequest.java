/*
 * Request model holding member_invoice_id and pic_num, both strings and null until set.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class UploadInvoiceRequest extends BaseRequest {
    private String member_invoice_id;

    private String pic_num;

    /**
     * Unlike the other requests here, this returns a full absolute https address with its own
     * query string instead of a relative path.
     */
    @Override
    public String getSubUrl() {
        return "https://api.vendor.example/invoice/index.php?act=invoice&op=getinvoiceinfo";
    }

    public String getMember_invoice_id() {
        return member_invoice_id;
    }

    public void setMember_invoice_id(String member_invoice_id) {
        this.member_invoice_id = member_invoice_id;
    }

    public String getPic_num() {
        return pic_num;
    }

    public void setPic_num(String pic_num) {
        this.pic_num = pic_num;
    }
}
