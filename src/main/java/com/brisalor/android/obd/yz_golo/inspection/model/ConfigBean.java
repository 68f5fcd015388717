/*
 * Bundles seven configuration values, all given in a single constructor call, into public mutable
 * fields. The constructor argument car_sign is stored in the field sign, and the class has no
 * no-argument constructor.
 */
package com.brisalor.android.obd.yz_golo.inspection.model;

public class ConfigBean {
    public String configId;
    public String obd_config;
    public String user_id;
    public String sign;
    public String obd_sign;
    public String auto_code;

    public int is_match;

    public ConfigBean(String configId, String obd_config, String user_id, String car_sign, String obd_sign, String auto_code, int is_match) {
        this.configId = configId;
        this.obd_config = obd_config;
        this.user_id = user_id;
        this.sign = car_sign;
        this.obd_sign = obd_sign;
        this.auto_code = auto_code;
        this.is_match = is_match;
    }
}
