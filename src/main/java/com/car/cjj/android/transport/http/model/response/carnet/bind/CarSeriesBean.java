/*
 * Carries one vehicle selection as plain Serializable properties: type, model and diag model
 * strings plus integer ids, a detail name and an isAbroad value, with no logic beyond get and set.
 */
package com.car.cjj.android.transport.http.model.response.carnet.bind;

import java.io.Serializable;

public class CarSeriesBean implements Serializable {

    private String carType;
    private String carModel;

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setDiagCarModel(String diagCarModel) {
        this.diagCarModel = diagCarModel;
    }

    private String diagCarModel;
    /**
     * All int fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int lanId;
    /**
     * An int, not a boolean: it stores whatever number was set, and this class gives no meaning to
     * values other than the default 0.
     */
    private int isAbroad;
    private int detailId;
    private String detailName;
    private int id;

    public String getCarType() {
        return carType;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getDiagCarModel() {
        return diagCarModel;
    }

    public void setLanId(int lanId) {
        this.lanId = lanId;
    }

    public int getLanId() {
        return lanId;
    }

    public int getIsAbroad() {
        return isAbroad;
    }

    public void setIsAbroad(int isAbroad) {
        this.isAbroad = isAbroad;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
