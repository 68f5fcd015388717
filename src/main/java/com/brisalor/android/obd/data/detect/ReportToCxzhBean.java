/*
 * Holds one detection report as serializable data: a ReportBean with the report's header values,
 * plus lists of FaultCodesBean and DataFlowsBean entries. Every member is a private field with a
 * public setter and getter that store and return the value as given, with no checks, defaults or
 * copying. A list passed to a setter is therefore the same object the getter later returns, shared
 * with the caller. Callers fill an instance through the setters and read it back through the
 * getters in any order. Fields that are never set keep Java defaults: null for objects, 0 or 0.0
 * for numbers, false for booleans.
 */
package com.brisalor.android.obd.data.detect;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize. Serializing an instance also needs the nested beans and the concrete List objects
 * held in faultCodes and dataFlows to be serializable.
 */
public class ReportToCxzhBean implements Serializable {

    private ReportBean report;
    /**
     * Null until setFaultCodes is called; the same holds for dataFlows and report, so readers must
     * handle a missing part.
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
     * Static nested, so an instance holds no reference to an outer ReportToCxzhBean and can be
     * built, serialized and passed around on its own.
     */
    public static class ReportBean implements Serializable{

        private int carId;
        private String inspectionResult;
        private int abroad;
        private String carAddress;
        private String models;
        private String modelYear;
        private String cars;
        private String engine;
        private String examinationTime;
        private String language;
        private String displacement;
        private String serialNo;
        /**
         * faultSum, flowCount, fcodeSize and specialSum are plain ints that nothing here keeps in
         * step with the sizes of the outer faultCodes or dataFlows lists; whoever fills the bean
         * sets them.
         */
        private int faultSum;
        private int flowCount;
        private String versionCode;
        private int fcodeSize;
        /**
         * The only floating-point field; the other numeric-looking values such as score,
         * displacement and modelYear are Strings, so any arithmetic on them needs parsing by the
         * caller.
         */
        private double mileage;
        private int userId;
        private String goloCarId;
        private String type;
        private String downloadUrl;
        private String vin;
        /**
         * Stored as text, so comparisons must use equals rather than ==, and an unset score is
         * null rather than 0.
         */
        private String score;
        private String transmission;
        private int specialSum;
        private String mineCarPlateNum;
        /**
         * Defaults to false when setNewFormat is never called, so a bean filled without it reads
         * as the old format.
         */
        private boolean newFormat;

        public void setNewFormat(boolean newFormat) {
            this.newFormat = newFormat;
        }

        public void setMineCarPlateNum(String mineCarPlateNum) {
            this.mineCarPlateNum = mineCarPlateNum;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSpecialSum(int specialSum) {
            this.specialSum = specialSum;
        }

        public void setTransmission(String transmission) {
            this.transmission = transmission;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public void setInspectionResult(String inspectionResult) {
            this.inspectionResult = inspectionResult;
        }

        public void setAbroad(int abroad) {
            this.abroad = abroad;
        }

        public void setCarAddress(String carAddress) {
            this.carAddress = carAddress;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public void setModelYear(String modelYear) {
            this.modelYear = modelYear;
        }

        public void setCars(String cars) {
            this.cars = cars;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public void setExaminationTime(String examinationTime) {
            this.examinationTime = examinationTime;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public void setFaultSum(int faultSum) {
            this.faultSum = faultSum;
        }

        public void setFlowCount(int flowCount) {
            this.flowCount = flowCount;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setFcodeSize(int fcodeSize) {
            this.fcodeSize = fcodeSize;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setGoloCarId(String goloCarId) {
            this.goloCarId = goloCarId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Uses the get prefix for a boolean; JavaBeans introspection accepts it as the read method
         * of property newFormat, the same property an isNewFormat method would expose.
         */
        public boolean getNewFormat(){
            return newFormat;
        }

        public String getMineCarPlateNum() {
            return mineCarPlateNum;
        }

        public String getScore() {
            return score;
        }

        public int getSpecialSum() {
            return specialSum;
        }

        public String getTransmission() {
            return transmission;
        }

        public int getCarId() {
            return carId;
        }

        public String getInspectionResult() {
            return inspectionResult;
        }

        public int getAbroad() {
            return abroad;
        }

        public String getCarAddress() {
            return carAddress;
        }

        public String getModels() {
            return models;
        }

        public String getModelYear() {
            return modelYear;
        }

        public String getCars() {
            return cars;
        }

        public String getEngine() {
            return engine;
        }

        public String getExaminationTime() {
            return examinationTime;
        }

        public String getLanguage() {
            return language;
        }

        public String getDisplacement() {
            return displacement;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public int getFaultSum() {
            return faultSum;
        }

        public int getFlowCount() {
            return flowCount;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public int getFcodeSize() {
            return fcodeSize;
        }

        public double getMileage() {
            return mileage;
        }

        public int getUserId() {
            return userId;
        }

        public String getGoloCarId() {
            return goloCarId;
        }

        public String getType() {
            return type;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getVin() {
            return vin;
        }
    }

    /**
     * All six fields are Strings, including status and cleanStatus, so a status check must compare
     * text with equals and handle null for an unset value.
     */
    public static class FaultCodesBean implements Serializable {

        private String status;
        private String systemType;
        private String cleanStatus;
        private String faultDescription;
        private String code;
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

        public void setFaultDescription(String faultDescription) {
            this.faultDescription = faultDescription;
        }

        public void setCode(String code) {
            this.code = code;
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

        public String getFaultDescription() {
            return faultDescription;
        }

        public String getCode() {
            return code;
        }

        public String getGoloId() {
            return goloId;
        }
    }

    /**
     * Holds one data-flow reading. The reading and its unit are kept as separate Strings, so a
     * number is never formatted or converted here. dfLevel and dataFlowId read as 0 when they are
     * left unset.
     */
    public static class DataFlowsBean implements Serializable {

        private int dfLevel;
        private String status;
        private String name;
        private int dataFlowId;
        private String unit;
        /**
         * Text rather than a number, so non-numeric readings can be stored as is; callers that
         * need a number must parse it.
         */
        private String value;

        public void setDfLevel(int dfLevel) {
            this.dfLevel = dfLevel;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDataFlowId(int dataFlowId) {
            this.dataFlowId = dataFlowId;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getDfLevel() {
            return dfLevel;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public int getDataFlowId() {
            return dataFlowId;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }
    }
}
