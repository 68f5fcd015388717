/*
 * Carries six text values describing one car model, each behind a plain getter and setter with no
 * validation or derived values. The class implements Serializable without declaring
 * serialVersionUID, so the runtime computes one from the class shape, and changing its fields or
 * methods can stop older serialized instances from loading.
 */
package com.brisalor.android.obd.yz_golo.inspection.model;

import java.io.Serializable;

public class CarModel implements Serializable {
    /**
     * A String id, unlike the boxed Long id in CarCord.
     */
    private String id;

    private String carType;

    private String diagCarModel;

    private String detailName;

    private String lanId;

    private String detailId;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiagCarModel() {
        return diagCarModel;
    }

    public void setDiagCarModel(String diagCarModel) {
        this.diagCarModel = diagCarModel;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
