/*
 * Holds one day's date with its total and used counts as text; both count getters substitute "0"
 * when StringUtils.isEmpty reports the stored value empty, leaving the field unchanged.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import com.car.cjj.android.component.util.StringUtils;

public class RepairDateBean {

    private String date; // 年月日
    private String total; // 总共多少个位
    private String used; // 已经使用多少个位

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * For example, a day whose total was never set reads "0", while a total of "3" reads "3".
     */
    public String getTotal() {
        return StringUtils.isEmpty(total) ? "0" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUsed() {
        return StringUtils.isEmpty(used) ? "0" : used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

}
