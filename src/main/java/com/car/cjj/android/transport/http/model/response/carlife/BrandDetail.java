/*
 * Read-only bean for one goods entry under a Brand: id, name, image, and the amounts
 * pgoods_pointnum and pgoods_paynum. All are Strings, so callers must parse the amounts before any
 * arithmetic.
 */
package com.car.cjj.android.transport.http.model.response.carlife;

public class BrandDetail {
    private String pgoods_id;
    private String pgoods_name;
    private String pgoods_image;
    private String pgoods_pointnum;
    private String pgoods_paynum;

    public String getPgoods_id() {
        return pgoods_id;
    }

    public String getPgoods_name() {
        return pgoods_name;
    }

    public String getPgoods_image() {
        return pgoods_image;
    }

    public String getPgoods_pointnum() {
        return pgoods_pointnum;
    }

    public String getPgoods_paynum() {
        return pgoods_paynum;
    }
}
