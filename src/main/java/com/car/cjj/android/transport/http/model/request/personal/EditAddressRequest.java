/*
 * Reuses every address field and accessor from AddAddressRequest and replaces its path with
 * "user/editAddress", so an address object is filled the same way for add or edit.
 */
package com.car.cjj.android.transport.http.model.request.personal;

/** The add-address fields plus the address id, city and telephone. */
public class EditAddressRequest extends AddAddressRequest {

    private String id;
    private String city_id;
    private String tel_phone;

    /**
     * This override is what separates edit from add; without it the inherited "user/addAddress"
     * would be returned.
     */
    @Override
    public String getSubUrl() {
        return "user/editAddress";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getTel_phone() {
        return tel_phone;
    }

    public void setTel_phone(String tel_phone) {
        this.tel_phone = tel_phone;
    }
}
