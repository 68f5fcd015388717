/*
 * Serializable bean for one appraiser record: five string fields from the response plus an ischeck
 * flag. Each is exposed through a plain getter and setter with no checks or defaults.
 */
package com.car.cjj.android.transport.http.model.response.appraise;

import com.car.cjj.android.transport.http.model.response.base.BaseBean;

public class AppraiserBean extends BaseBean {

    /**
     * An explicit id keeps the serialized form readable across builds as long as the fields stay
     * compatible; changing it stops older serialized copies from being read back.
     */
    private static final long serialVersionUID = -2337843193313048913L;
    /**
     * This is a primitive, so it reads false when never set; the getter keeps the is-prefix in
     * front of the field name, giving isIscheck.
     */
    private boolean ischeck;
    private String ucar_man_id;
    private String ucar_man_name;
    private String ucar_man_phone;
    private String ucar_man_title;
    private String ucar_man_face;

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getUcar_man_id() {
        return ucar_man_id;
    }

    public void setUcar_man_id(String ucar_man_id) {
        this.ucar_man_id = ucar_man_id;
    }

    public String getUcar_man_name() {
        return ucar_man_name;
    }

    public void setUcar_man_name(String ucar_man_name) {
        this.ucar_man_name = ucar_man_name;
    }

    public String getUcar_man_phone() {
        return ucar_man_phone;
    }

    public void setUcar_man_phone(String ucar_man_phone) {
        this.ucar_man_phone = ucar_man_phone;
    }

    public String getUcar_man_title() {
        return ucar_man_title;
    }

    public void setUcar_man_title(String ucar_man_title) {
        this.ucar_man_title = ucar_man_title;
    }

    public String getUcar_man_face() {
        return ucar_man_face;
    }

    public void setUcar_man_face(String ucar_man_face) {
        this.ucar_man_face = ucar_man_face;
    }
}
