/*
 * Holds a group of OBD configuration values: codes, serial number, user id, config id, a match
 * flag, a config payload and two sign strings. Setters are grouped before getters, and every
 * accessor passes its field through unchanged with no checks.
 */
package com.car.cjj.android.transport.http.model.response.carnet.obd;

import java.io.Serializable;

public class ConfigParamsBean implements Serializable {

    private String auto_code;
    private String obd_sign;
    private String serial_no;
    private String user_id;
    private String configId;
    /**
     * The only numeric field; it reads 0 until setIs_match runs, so an unset value and an explicit
     * 0 look the same to callers.
     */
    private int is_match;
    private String obd_config;
    private String sign;

    public void setAuto_code(String auto_code) {
        this.auto_code = auto_code;
    }

    public void setObd_sign(String obd_sign) {
        this.obd_sign = obd_sign;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setIs_match(int is_match) {
        this.is_match = is_match;
    }

    public void setObd_config(String obd_config) {
        this.obd_config = obd_config;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAuto_code() {
        return auto_code;
    }

    public String getObd_sign() {
        return obd_sign;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getConfigId() {
        return configId;
    }

    public int getIs_match() {
        return is_match;
    }

    public String getObd_config() {
        return obd_config;
    }

    public String getSign() {
        return sign;
    }
}
