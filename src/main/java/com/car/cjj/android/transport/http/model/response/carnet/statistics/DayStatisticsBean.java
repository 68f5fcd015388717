/*
 * Describes one trip record with these parts: start and end coordinates and site names, timing
 * strings, distance, speeds and fuel use, a driving score, and counts of rapid acceleration, rapid
 * deceleration and sharp turns. Every setter stores its argument unchanged and every getter
 * returns it, so the bean applies no units, rounding or range checks. DrivingStatisticsBean,
 * DayStatisticsHashBean and DayStatisticsListBean all hold lists of this type, so field changes
 * here affect each of them.
 */
package com.car.cjj.android.transport.http.model.response.carnet.statistics;

import java.io.Serializable;

/**
 * obd行程响应实体类
 */

public class DayStatisticsBean implements Serializable {

    private String updateTime;
    /**
     * Start and end coordinates are declared apart from each other; beginLatitude pairs with
     * beginLongitude, and endLatitude pairs with endLongitude.
     */
    private double beginLatitude;
    private double averageSpeed;
    private double endLatitude;
    /**
     * The three event counters (rapidDecelerationTime, rapidAccelerationTime and sharpTurnTime)
     * are ints that start at 0, so a trip that was never filled in shows no events rather than
     * unknown.
     */
    private int rapidDecelerationTime;
    private String endSite;
    private String beginSite;
    private int id;
    private double drivingScore;
    private String createTime;
    private int rapidAccelerationTime;
    private double mileage;
    /**
     * beginTime, endTime, createTime and updateTime are stored as raw strings, so any duration or
     * sorting must parse them first, while travelHourLength is already a double.
     */
    private String beginTime;
    /**
     * A primitive boolean, so it is false unless set; its getter is named getDeleteFlag rather
     * than isDeleteFlag.
     */
    private boolean deleteFlag;
    private int userId;
    private double endLongitude;
    private String endTime;
    private double maxSpeed;
    private double travelHourLength;
    private double beginLongitude;
    private double oilWear;
    /**
     * A numeric type code with no meaning assigned in this class; 0 is also what an unset bean
     * reports.
     */
    private int type;
    private String serialNum;//流水号
    private int sharpTurnTime;

    /**
     * Each setter only assigns its own field, so setters may be called in any order.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setBeginLatitude(double beginLatitude) {
        this.beginLatitude = beginLatitude;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setRapidDecelerationTime(int rapidDecelerationTime) {
        this.rapidDecelerationTime = rapidDecelerationTime;
    }

    public void setEndSite(String endSite) {
        this.endSite = endSite;
    }

    public void setBeginSite(String beginSite) {
        this.beginSite = beginSite;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDrivingScore(double drivingScore) {
        this.drivingScore = drivingScore;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRapidAccelerationTime(int rapidAccelerationTime) {
        this.rapidAccelerationTime = rapidAccelerationTime;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setTravelHourLength(double travelHourLength) {
        this.travelHourLength = travelHourLength;
    }

    public void setBeginLongitude(double beginLongitude) {
        this.beginLongitude = beginLongitude;
    }

    public void setOilWear(double oilWear) {
        this.oilWear = oilWear;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setSharpTurnTime(int sharpTurnTime) {
        this.sharpTurnTime = sharpTurnTime;
    }

    /**
     * Getters mirror the setters one to one; primitives come back by value, and String fields come
     * back as the stored reference.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public double getBeginLatitude() {
        return beginLatitude;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public int getRapidDecelerationTime() {
        return rapidDecelerationTime;
    }

    public String getEndSite() {
        return endSite;
    }

    public String getBeginSite() {
        return beginSite;
    }

    public int getId() {
        return id;
    }

    public double getDrivingScore() {
        return drivingScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getRapidAccelerationTime() {
        return rapidAccelerationTime;
    }

    public double getMileage() {
        return mileage;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public boolean getDeleteFlag() {
        return deleteFlag;
    }

    public int getUserId() {
        return userId;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public double getTravelHourLength() {
        return travelHourLength;
    }

    public double getBeginLongitude() {
        return beginLongitude;
    }

    public double getOilWear() {
        return oilWear;
    }

    public int getType() {
        return type;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public int getSharpTurnTime() {
        return sharpTurnTime;
    }
}
