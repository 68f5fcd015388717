/*
 * Plain serializable holder for one trip's summary: times, addresses, score, an int colour value
 * and driving metrics, each behind a getter and setter pair with no checks. Every metric is kept
 * as a String, so callers format units before storing and must parse the text back if they need
 * numbers.
 */
package com.brisalor.android.obd.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes earlier serialized instances fail to load.
 */
public class TripBean implements Serializable {

    /**
     * Start and end times are free-form strings, and nothing here enforces a format or checks that
     * the end follows the start.
     */
    private String startTime;
    private String endTime;
    private String startAddress; //开始地址
    private String endAddress;  //结束地址
    private String driveScore; //驾驶评分
    /**
     * The only primitive field, so a fresh bean reads 0 here while every String field reads null.
     */
    private int backgroundColor;
    private String driveMileage; //里程
    private String oilWaste; //油耗
    private String hourSpeed; //时速
    private String maxSpeed; //最快速度
    private String driveHour; //行车时间
    /**
     * Like the other metrics, these are stored without parsing, so a null or non-numeric value
     * reaches readers unchanged.
     */
    private String speedUpTime;  //提速时间
    private String slowDownTime;  //减速时间
    private String turnAroundTime;  //急拐次数

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getDriveScore() {
        return driveScore;
    }

    public void setDriveScore(String driveScore) {
        this.driveScore = driveScore;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getDriveMileage() {
        return driveMileage;
    }

    public void setDriveMileage(String driveMileage) {
        this.driveMileage = driveMileage;
    }

    public String getOilWaste() {
        return oilWaste;
    }

    public void setOilWaste(String oilWaste) {
        this.oilWaste = oilWaste;
    }

    public String getHourSpeed() {
        return hourSpeed;
    }

    public void setHourSpeed(String hourSpeed) {
        this.hourSpeed = hourSpeed;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getDriveHour(){
        return driveHour;
    }

    public void setDriveHour(String driveHour){
        this.driveHour = driveHour;
    }
    public String getSpeedUpTime(){
        return speedUpTime;
    }

    public void setSpeedUpTime(String speedUpTime){
        this.speedUpTime = speedUpTime;
    }
    public String getSlowDownTime(){
        return slowDownTime;
    }

    public void setSlowDownTime(String slowDownTime){
        this.slowDownTime = slowDownTime;
    }
    public String getTurnAroundTime(){
        return turnAroundTime;
    }

    public void setTurnAroundTime(String turnAroundTime){
        this.turnAroundTime =turnAroundTime;
    }
}
