/*
 * Holds a list of maintenance history entries. Each entry keeps raw string fields with capitalized
 * names. Every accessor passes its value through unchanged except getRegisterDateTime, which hands
 * the stored value to ToolUtil and returns the formatted date text.
 */
package com.car.cjj.android.transport.http.model.response.car;

import com.car.cjj.android.component.util.ToolUtil;

import java.util.List;

public class CarMaintenance {
    /**
     * The list is null until set and has no empty default, so callers must check it before
     * iterating.
     */
    private List<MaintenanceHistory> list;

    public List<MaintenanceHistory> getList() {
        return list;
    }

    public void setList(List<MaintenanceHistory> list) {
        this.list = list;
    }

    /**
     * This is a static nested class, so entries can be built without a CarMaintenance instance,
     * e.g. new CarMaintenance.MaintenanceHistory().
     */
    public static class MaintenanceHistory {
        /**
         * The capitalized field names match JSON keys of the same spelling under Gson's default
         * naming, such as RepairStatus, so renaming a field changes which key fills it.
         */
        private String RepairStatus;
        private String RegisterDateTime;
        private String CarID;
        private String RegisterMileage;
        private String RepairTypes;
        private String TypeOfWork;
        private String RepairBillCode;
        private String RepairTotalFee;
        private String RepairPlateNum;
        private String icon;
        private String RepairJobs;
        private String PointCode;

        public String getRepairJobs() {
            return RepairJobs;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the plain
         * assignment targets the field without a this qualifier.
         */
        public void setRepairJobs(String repairJobs) {
            RepairJobs = repairJobs;
        }

        public String getPointCode() {
            return PointCode;
        }

        public void setPointCode(String pointCode) {
            PointCode = pointCode;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * RegisterDateTime (seconds) as "yyyy-MM-dd".
         */
        public String getRegisterDateTime() {
            // The stored string goes to ToolUtil unchanged, so null and bad-format handling is
            // decided there; no getter exposes the raw value.
            return ToolUtil.timeStampDate(RegisterDateTime, "yyyy-MM-dd");
        }

        /**
         * Stores its input raw, so passing back a value read from getRegisterDateTime would
         * replace the original with already formatted text.
         */
        public void setRegisterDateTime(String registerDateTime) {
            RegisterDateTime = registerDateTime;
        }

        public String getCarID() {
            return CarID;
        }

        public void setCarID(String carID) {
            CarID = carID;
        }

        public String getRegisterMileage() {
            return RegisterMileage;
        }

        public void setRegisterMileage(String registerMileage) {
            RegisterMileage = registerMileage;
        }

        public String getRepairTypes() {
            return RepairTypes;
        }

        public void setRepairTypes(String repairTypes) {
            RepairTypes = repairTypes;
        }

        public String getTypeOfWork() {
            return TypeOfWork;
        }

        public void setTypeOfWork(String typeOfWork) {
            TypeOfWork = typeOfWork;
        }

        public String getRepairBillCode() {
            return RepairBillCode;
        }

        public void setRepairBillCode(String repairBillCode) {
            RepairBillCode = repairBillCode;
        }

        /**
         * The fee is kept as text, so a value such as "350.00" keeps its exact digits until the
         * caller parses it.
         */
        public String getRepairTotalFee() {
            return RepairTotalFee;
        }

        public void setRepairTotalFee(String repairTotalFee) {
            RepairTotalFee = repairTotalFee;
        }

        public String getRepairPlateNum() {
            return RepairPlateNum;
        }

        public void setRepairPlateNum(String repairPlateNum) {
            RepairPlateNum = repairPlateNum;
        }

        public String getRepairStatus() {
            return RepairStatus;
        }

        public void setRepairStatus(String repairStatus) {
            RepairStatus = repairStatus;
        }
    }
}
