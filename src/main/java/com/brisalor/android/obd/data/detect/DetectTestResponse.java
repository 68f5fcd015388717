/*
 * Serializable beans for a detection result in three parts: a ReportBean of vehicle, inspection
 * and count fields, a list of FaultCodesBean, and a list of DataFlowsBean readings. Unlike the
 * nested fault tree in DetectReportFromYZBean, faults here sit in one flat list, and each entry
 * names its own systemType. Every class relies on the implicit no-arg constructor and plain
 * setters. Nothing links the parts, so the report's counts can differ from the list sizes.
 */
package com.brisalor.android.obd.data.detect;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the runtime derives one from the class structure. Changing
 * the fields of this class or of any nested bean breaks reading earlier serialized copies.
 */
public class DetectTestResponse implements Serializable{

    /**
     * The report is null until setReport is called. Code that reads report fields on an unfilled
     * response throws NullPointerException.
     */
    private ReportBean report;
    /**
     * Both lists are stored and returned as the same references the caller passed in, with no copy
     * made.
     */
    private List<FaultCodesBean> faultCodes;
    private List<DataFlowsBean> dataFlows;

    public void setReport(ReportBean report) {
        this.report = report;
    }

    public void setFaultCodes(List<FaultCodesBean> faultCodes) {
        this.faultCodes = faultCodes;
    }

    public void setDataFlows(List<DataFlowsBean> dataFlows) {
        this.dataFlows = dataFlows;
    }

    public ReportBean getReport() {
        return report;
    }

    public List<FaultCodesBean> getFaultCodes() {
        return faultCodes;
    }

    public List<DataFlowsBean> getDataFlows() {
        return dataFlows;
    }

    /**
     * These fields are camelCase forms of DataBean's underscore names, but several types differ:
     * abroad is an int, score is a String and newFormat is a boolean.
     */
    public static class ReportBean implements Serializable {

        /**
         * userId and carId default to 0 when unset.
         */
        private int userId;
        private String mineCarPlateNum;
        private int carId;
        private String vin;
        private String carAddress;
        private String displacement;
        private String modelYear;
        /**
         * Score is kept as text. A caller that needs a number must parse it, and Integer.parseInt
         * throws NumberFormatException on null or non-numeric text.
         */
        private String score;
        private String downloadUrl;
        private String transmission;
        private String versionCode;
        /**
         * goloCarId is a String kept apart from the int carId; setting one does not affect the
         * other.
         */
        private String goloCarId;
        private String models;
        private String language;
        /**
         * Mileage is a double and defaults to 0.0.
         */
        private double mileage;
        private int fcodeSize;
        private String engine;
        private String serialNo;
        /**
         * specialSum and faultSum sit directly on the report here, whereas DataBean keeps them
         * inside SumBean list entries.
         */
        private int specialSum;
        private String cars;
        private String type;
        /**
         * abroad is an int here; DataBean holds the same-named value as a boolean.
         */
        private int abroad;
        private int faultSum;
        private int flowCount;
        private String inspectionResult;
        private String examinationTime;
        /**
         * Read through getNewFormat rather than isNewFormat; it defaults to false.
         */
        private boolean newFormat;

        public boolean getNewFormat() {
            return newFormat;
        }

        public void setNewFormat(boolean newFormat) {
            this.newFormat = newFormat;
        }

        public String getMineCarPlateNum() {
            return mineCarPlateNum;
        }

        public void setMineCarPlateNum(String mineCarPlateNum) {
            this.mineCarPlateNum = mineCarPlateNum;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getSpecialSum() {
            return specialSum;
        }

        public void setSpecialSum(int specialSum) {
            this.specialSum = specialSum;
        }

        public String getTransmission() {
            return transmission;
        }

        public void setTransmission(String transmission) {
            this.transmission = transmission;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getInspectionResult() {
            return inspectionResult;
        }

        public void setInspectionResult(String inspectionResult) {
            this.inspectionResult = inspectionResult;
        }

        public int getAbroad() {
            return abroad;
        }

        public void setAbroad(int abroad) {
            this.abroad = abroad;
        }

        public String getCarAddress() {
            return carAddress;
        }

        public void setCarAddress(String carAddress) {
            this.carAddress = carAddress;
        }

        public String getModels() {
            return models;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public String getModelYear() {
            return modelYear;
        }

        public void setModelYear(String modelYear) {
            this.modelYear = modelYear;
        }

        public String getCars() {
            return cars;
        }

        public void setCars(String cars) {
            this.cars = cars;
        }

        public String getEngine() {
            return engine;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public String getExaminationTime() {
            return examinationTime;
        }

        public void setExaminationTime(String examinationTime) {
            this.examinationTime = examinationTime;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getDisplacement() {
            return displacement;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public int getFaultSum() {
            return faultSum;
        }

        public void setFaultSum(int faultSum) {
            this.faultSum = faultSum;
        }

        public int getFlowCount() {
            return flowCount;
        }

        public void setFlowCount(int flowCount) {
            this.flowCount = flowCount;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public int getFcodeSize() {
            return fcodeSize;
        }

        public void setFcodeSize(int fcodeSize) {
            this.fcodeSize = fcodeSize;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getGoloCarId() {
            return goloCarId;
        }

        public void setGoloCarId(String goloCarId) {
            this.goloCarId = goloCarId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }

    /**
     * One fault per entry. Its system comes from systemType rather than a parent group, and
     * cleanStatus is a second status string beside status.
     */
    public static class FaultCodesBean implements Serializable {

        private String status;
        private String systemType;
        private String cleanStatus;
        private String code;
        private String faultDescription;
        /**
         * All six fields are Strings, goloId and code included, and each is null until set.
         */
        private String goloId;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSystemType(String systemType) {
            this.systemType = systemType;
        }

        public void setCleanStatus(String cleanStatus) {
            this.cleanStatus = cleanStatus;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setFaultDescription(String faultDescription) {
            this.faultDescription = faultDescription;
        }

        public void setGoloId(String goloId) {
            this.goloId = goloId;
        }

        public String getStatus() {
            return status;
        }

        public String getSystemType() {
            return systemType;
        }

        public String getCleanStatus() {
            return cleanStatus;
        }

        public String getCode() {
            return code;
        }

        public String getFaultDescription() {
            return faultDescription;
        }

        public String getGoloId() {
            return goloId;
        }
    }

    /**
     * One reading. value carries no unit of its own, because unit is a separate String beside it.
     */
    public static class DataFlowsBean implements Serializable {

        private String name;
        /**
         * dataFlowId is an int here, whereas DataFlowBean's id is a String. dataFlowId and dfLevel
         * both default to 0.
         */
        private int dataFlowId;
        private String value;
        private String unit;
        private int dfLevel;
        private String status;

        public void setName(String name) {
            this.name = name;
        }

        public void setDataFlowId(int dataFlowId) {
            this.dataFlowId = dataFlowId;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setDfLevel(int dfLevel) {
            this.dfLevel = dfLevel;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public int getDataFlowId() {
            return dataFlowId;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public int getDfLevel() {
            return dfLevel;
        }

        public String getStatus() {
            return status;
        }
    }
}
