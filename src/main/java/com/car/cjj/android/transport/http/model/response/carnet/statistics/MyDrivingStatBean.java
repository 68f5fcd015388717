/*
 * Holds one day's driving summary (total mileage, total and average fuel use, minutes and average
 * speed), plus a list of SegmentListBean entries with the same measures per segment. Every figure
 * is a String, so values such as "168.3" or "11.76" keep the formatting they were set with and
 * must be parsed before any arithmetic. Getters and setters pass values through unchanged. No
 * method sums the segments into the daily totals, so the two can disagree.
 */
package com.car.cjj.android.transport.http.model.response.carnet.statistics;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的-驾驶状况
 */
public class MyDrivingStatBean implements Serializable {

    /**
     * date : 业务数据接口返回的时间展示（格式：2018年2月9日）
     * todayDrivingMileage : 168.3
     * todayTotalOilConsumption : 21.4
     * todayAveragedOilConsumption : 12.7
     * todayDrivingMinutes : 382
     * todayAveragedSpeed : 39
     * segmentedStatList : [{"startTime":"08:32","endTime":"10:32","currentDrivingMileage":"58.5","currentTotalOilConsumption":"8.9","currentAveragedOilConsumption":"11.76","currentDrivingMinutes":"480","currentAveragedSpeed":"122"}]
     */

    private String date;
    /**
     * Daily figures stay as text: Double.parseDouble on "168.3" gives 168.3, but it throws
     * NumberFormatException on a non-numeric string and NullPointerException on null, so parse
     * defensively.
     */
    private String todayDrivingMileage;
    private String todayTotalOilConsumption;
    private String todayAveragedOilConsumption;
    /**
     * Minutes are also text, such as "382"; Integer.parseInt works for that, but a decimal form
     * such as "382.0" would fail and needs Double.parseDouble.
     */
    private String todayDrivingMinutes;
    private String todayAveragedSpeed;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList; it is null
     * until set, so loops over it need a null check.
     */
    private ArrayList<SegmentListBean> segmentedStatList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTodayDrivingMileage() {
        return todayDrivingMileage;
    }

    public void setTodayDrivingMileage(String todayDrivingMileage) {
        this.todayDrivingMileage = todayDrivingMileage;
    }

    public String getTodayTotalOilConsumption() {
        return todayTotalOilConsumption;
    }

    public void setTodayTotalOilConsumption(String todayTotalOilConsumption) {
        this.todayTotalOilConsumption = todayTotalOilConsumption;
    }

    public String getTodayAveragedOilConsumption() {
        return todayAveragedOilConsumption;
    }

    public void setTodayAveragedOilConsumption(String todayAveragedOilConsumption) {
        this.todayAveragedOilConsumption = todayAveragedOilConsumption;
    }

    public String getTodayDrivingMinutes() {
        return todayDrivingMinutes;
    }

    public void setTodayDrivingMinutes(String todayDrivingMinutes) {
        this.todayDrivingMinutes = todayDrivingMinutes;
    }

    public String getTodayAveragedSpeed() {
        return todayAveragedSpeed;
    }

    public void setTodayAveragedSpeed(String todayAveragedSpeed) {
        this.todayAveragedSpeed = todayAveragedSpeed;
    }

    /**
     * Returns the stored list itself, so adding or removing segments through it changes this bean.
     */
    public ArrayList<SegmentListBean> getSegmentedStatList() {
        return segmentedStatList;
    }

    public void setSegmentedStatList(ArrayList<SegmentListBean> segmentedStatList) {
        this.segmentedStatList = segmentedStatList;
    }

    /**
     * Must be Serializable because the outer bean is: serializing a MyDrivingStatBean writes every
     * element of segmentedStatList, and a non-serializable element would raise
     * NotSerializableException.
     */
    public static class SegmentListBean implements Serializable {
        /**
         * startTime : 08:32
         * endTime : 10:32
         * currentDrivingMileage : 58.5
         * currentTotalOilConsumption : 8.9
         * currentAveragedOilConsumption : 11.76
         * currentDrivingMinutes : 480
         * currentAveragedSpeed : 122
         */

        private String startTime;
        /**
         * startTime and endTime are clock strings such as "08:32" with no date part, so these two
         * fields alone cannot show that a segment runs past midnight.
         */
        private String endTime;
        /**
         * Per-segment measures mirror the daily ones by name, and they are likewise Strings that
         * need parsing before use.
         */
        private String currentDrivingMileage;
        private String currentTotalOilConsumption;
        private String currentAveragedOilConsumption;
        private String currentDrivingMinutes;
        private String currentAveragedSpeed;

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

        public String getCurrentDrivingMileage() {
            return currentDrivingMileage;
        }

        public void setCurrentDrivingMileage(String currentDrivingMileage) {
            this.currentDrivingMileage = currentDrivingMileage;
        }

        public String getCurrentTotalOilConsumption() {
            return currentTotalOilConsumption;
        }

        public void setCurrentTotalOilConsumption(String currentTotalOilConsumption) {
            this.currentTotalOilConsumption = currentTotalOilConsumption;
        }

        public String getCurrentAveragedOilConsumption() {
            return currentAveragedOilConsumption;
        }

        public void setCurrentAveragedOilConsumption(String currentAveragedOilConsumption) {
            this.currentAveragedOilConsumption = currentAveragedOilConsumption;
        }

        public String getCurrentDrivingMinutes() {
            return currentDrivingMinutes;
        }

        public void setCurrentDrivingMinutes(String currentDrivingMinutes) {
            this.currentDrivingMinutes = currentDrivingMinutes;
        }

        public String getCurrentAveragedSpeed() {
            return currentAveragedSpeed;
        }

        public void setCurrentAveragedSpeed(String currentAveragedSpeed) {
            this.currentAveragedSpeed = currentAveragedSpeed;
        }
    }
}
