/*
 * Holds a rank, a driving score and a total mileage, each set and read unchanged.
 */
package com.car.cjj.android.transport.http.model.response.carnet.statistics;

import java.io.Serializable;

/**
 * 驾驶评分，累计里程
 */

public class TotalStatisticsBean implements Serializable {

    /**
     * rank : 3
     * drivingScore : 541550
     * mileage : 2874170
     */

    private int rank;
    /**
     * Score and mileage are doubles while rank is an int; sample values such as 541550 fit both
     * types exactly, and all three read 0 until set.
     */
    private double drivingScore;
    private double mileage;

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setDrivingScore(double drivingScore) {
        this.drivingScore = drivingScore;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public int getRank() {
        return rank;
    }

    public double getDrivingScore() {
        return drivingScore;
    }

    public double getMileage() {
        return mileage;
    }
}
