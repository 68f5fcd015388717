/*
 * Models the most recent detection report in three parts: a ReportBean with vehicle, summary and
 * bookkeeping fields, a list of FaultCodesBean rows, and a list of DataFlowsBean rows. Unlike
 * DetectReportBean, names are camelCase, fault codes form a flat list rather than a tree, and
 * every nested class is Serializable, so the whole graph can pass through Java serialization when
 * its lists are serializable too. Setters store the caller's references and getters return them,
 * so nothing is copied.
 */
package com.car.cjj.android.transport.http.model.response.carnet.check;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in any class here, so each gets a computed one; adding or
 * removing a field changes it and breaks reading streams written before the change.
 */
public class LatestDetectReportBean implements Serializable {

    /**
     * Null until setReport; the two lists are likewise null until set, so each needs a null check.
     */
    private ReportBean report;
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
     * Serializable on its own, so a ReportBean can be serialized without the outer bean.
     */
    public static class ReportBean implements Serializable {

        private String language;
        private String modelYear;
        /**
         * deleteFlag, abroad and newFormat are booleans with get-prefixed getters; JavaBeans
         * introspection accepts get for booleans as well as is.
         */
        private boolean deleteFlag;
        private String displacement;
        private int carId;
        private String inspectionResult;
        private int flowCount;
        /**
         * A double here, unlike the int score of DetectReportBean, so fractional scores survive;
         * mileage below is a double too.
         */
        private double score;
        private boolean abroad;
        private double mileage;
        /**
         * createTime, updateTime and examinationTime are kept as strings; nothing here parses or
         * compares them, so ordering by time needs parsing first.
         */
        private String createTime;
        private String carAddress;
        private String cars;
        private String models;
        private String examinationTime;
        private String vin;
        /**
         * fcodeSize, flowCount, faultSum and specialSum are counts stored as given; nothing ties
         * them to the sizes of the outer faultCodes and dataFlows lists.
         */
        private int fcodeSize;
        private String serialNo;
        /**
         * goloCarId is an int kept separately from carId; the two are stored independently.
         */
        private int goloCarId;
        private String versionCode;
        private int faultSum;
        /**
         * A single string, not the outer faultCodes list of the same name; the two are set
         * independently and may hold different content.
         */
        private String faultCodes;
        private int userId;
        private String type;
        /**
         * Int ids default to 0 when unset, so 0 cannot be told apart from a missing id.
         */
        private int id;
        private String updateTime;
        private String engine;
        private String downloadUrl;
        private int specialSum;
        private String mineCarPlateNum;
        public int getSpecialSum() {
            return specialSum;
        }
        public void setSpecialSum(int specialSum) {
            this.specialSum = specialSum;
        }
        /**
         * Fields here are declared between methods; their placement does not change behaviour,
         * because a Java field is visible to the whole class.
         */
        private String transmission;
        public String getTransmission() {
            return transmission;
        }
        public void setTransmission(String transmission) {
            this.transmission = transmission;
        }
        public String getMineCarPlateNum() {
            return mineCarPlateNum;
        }
        public void setMineCarPlateNum(String mineCarPlateNum) {
            this.mineCarPlateNum = mineCarPlateNum;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setModelYear(String modelYear) {
            this.modelYear = modelYear;
        }

        public void setDeleteFlag(boolean deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public void setInspectionResult(String inspectionResult) {
            this.inspectionResult = inspectionResult;
        }

        public void setFlowCount(int flowCount) {
            this.flowCount = flowCount;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setAbroad(boolean abroad) {
            this.abroad = abroad;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }
        private boolean newFormat;
        /**
         * Returns false when never set, the boolean default.
         */
        public boolean getNewFormat() {
            return newFormat;
        }

        public void setNewFormat(boolean newFormat) {
            this.newFormat = newFormat;
        }
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCarAddress(String carAddress) {
            this.carAddress = carAddress;
        }

        public void setCars(String cars) {
            this.cars = cars;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public void setExaminationTime(String examinationTime) {
            this.examinationTime = examinationTime;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public void setFcodeSize(int fcodeSize) {
            this.fcodeSize = fcodeSize;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public void setGoloCarId(int goloCarId) {
            this.goloCarId = goloCarId;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setFaultSum(int faultSum) {
            this.faultSum = faultSum;
        }

        public void setFaultCodes(String faultCodes) {
            this.faultCodes = faultCodes;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getLanguage() {
            return language;
        }

        public String getModelYear() {
            return modelYear;
        }

        public boolean getDeleteFlag() {
            return deleteFlag;
        }

        public String getDisplacement() {
            return displacement;
        }

        public int getCarId() {
            return carId;
        }

        public String getInspectionResult() {
            return inspectionResult;
        }

        public int getFlowCount() {
            return flowCount;
        }

        public double getScore() {
            return score;
        }

        public boolean getAbroad() {
            return abroad;
        }

        public double getMileage() {
            return mileage;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCarAddress() {
            return carAddress;
        }

        public String getCars() {
            return cars;
        }

        public String getModels() {
            return models;
        }

        public String getExaminationTime() {
            return examinationTime;
        }

        public String getVin() {
            return vin;
        }

        public int getFcodeSize() {
            return fcodeSize;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public int getGoloCarId() {
            return goloCarId;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public int getFaultSum() {
            return faultSum;
        }

        public String getFaultCodes() {
            return faultCodes;
        }

        public int getUserId() {
            return userId;
        }

        public String getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getEngine() {
            return engine;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }


    }

    /**
     * One measured value of the report: value and unit are strings, so numeric use needs parsing,
     * and dfLevel is an int with no range check here.
     */
    public static class DataFlowsBean implements Serializable {

        private String createTime;
        private String name;
        /**
         * A plain int; nothing here checks it against report.getId(), so a row can carry any
         * report id.
         */
        private int examReportId;
        private int dfLevel;
        private String status;
        /**
         * Two identifiers: id is an int and dataFlowId a string; they are separate fields, and
         * neither is derived from the other.
         */
        private int id;
        private String unit;
        private String dataFlowId;
        private String value;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setExamReportId(int examReportId) {
            this.examReportId = examReportId;
        }

        public void setDfLevel(int dfLevel) {
            this.dfLevel = dfLevel;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setDataFlowId(String dataFlowId) {
            this.dataFlowId = dataFlowId;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public int getExamReportId() {
            return examReportId;
        }

        public int getDfLevel() {
            return dfLevel;
        }

        public String getStatus() {
            return status;
        }

        public int getId() {
            return id;
        }

        public String getUnit() {
            return unit;
        }

        public String getDataFlowId() {
            return dataFlowId;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One flat fault row: unlike DetectReportBean there is no group or sys level, and systemType
     * is an int where that class uses a sys string.
     */
    public static class FaultCodesBean implements Serializable {

        private String createTime;
        private int examReportId;
        private String status;
        /**
         * status and cleanStatus are free strings; no allowed values are checked here.
         */
        private String cleanStatus;
        private int id;
        /**
         * A string, while ReportBean's goloCarId is an int, so comparing the two needs a
         * conversion.
         */
        private String goloId;
        private String faultDescription;
        private int systemType;
        /**
         * A string, so leading zeros and letters in a fault code are kept as given.
         */
        private String code;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExamReportId(int examReportId) {
            this.examReportId = examReportId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCleanStatus(String cleanStatus) {
            this.cleanStatus = cleanStatus;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setGoloId(String goloId) {
            this.goloId = goloId;
        }

        public void setFaultDescription(String faultDescription) {
            this.faultDescription = faultDescription;
        }

        public void setSystemType(int systemType) {
            this.systemType = systemType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getExamReportId() {
            return examReportId;
        }

        public String getStatus() {
            return status;
        }

        public String getCleanStatus() {
            return cleanStatus;
        }

        public int getId() {
            return id;
        }

        public String getGoloId() {
            return goloId;
        }

        public String getFaultDescription() {
            return faultDescription;
        }

        public int getSystemType() {
            return systemType;
        }

        public String getCode() {
            return code;
        }
    }
}
