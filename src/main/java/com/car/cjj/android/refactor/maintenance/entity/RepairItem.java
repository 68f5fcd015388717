/*
 * Holds one maintenance record as four strings: bill number, repair type, entry time and total
 * fee. The values are set together by the constructor or one at a time by the setters, with no
 * parsing or checks.
 */
package com.car.cjj.android.refactor.maintenance.entity;

/**
 * 维保记录Item
 */

public class RepairItem {
    ///维修单号码
    private String RepairBillCode;
    //维修类别
    private String RepairTypes;
    //入厂时间
    private String RegisterDateTime;
    //维修金额
    private String RepairTotalFee;

    /**
     * There is no no-argument constructor, so every instance is built with all four values given
     * at once. Any of them may be null.
     */
    public RepairItem(String repairBillCode, String repairTypes, String registerDateTime, String repairTotalFee) {
        RepairBillCode = repairBillCode;
        RepairTypes = repairTypes;
        RegisterDateTime = registerDateTime;
        RepairTotalFee = repairTotalFee;
    }

    public String getRepairBillCode() {
        return RepairBillCode;
    }

    public void setRepairBillCode(String repairBillCode) {
        RepairBillCode = repairBillCode;
    }

    public String getRepairTypes() {
        return RepairTypes;
    }

    public void setRepairTypes(String repairTypes) {
        RepairTypes = repairTypes;
    }

    public String getRegisterDateTime() {
        return RegisterDateTime;
    }

    public void setRegisterDateTime(String registerDateTime) {
        RegisterDateTime = registerDateTime;
    }

    public String getRepairTotalFee() {
        return RepairTotalFee;
    }

    public void setRepairTotalFee(String repairTotalFee) {
        RepairTotalFee = repairTotalFee;
    }
}
