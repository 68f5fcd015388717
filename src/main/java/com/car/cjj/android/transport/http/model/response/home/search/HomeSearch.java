/*
 * Holds four independent string fields behind plain getters and setters with no defaults, so each
 * getter returns null until its setter runs.
 */
package com.car.cjj.android.transport.http.model.response.home.search;

public class HomeSearch {
    /**
     * Values are stored and returned exactly as set; nothing here checks, trims or converts them.
     */
    private String atGoods;
    private String atPoints;
    private String atBest;
    private String atNewCar;

    public String getAtGoods() {
        return atGoods;
    }

    public void setAtGoods(String atGoods) {
        this.atGoods = atGoods;
    }

    public String getAtPoints() {
        return atPoints;
    }

    public void setAtPoints(String atPoints) {
        this.atPoints = atPoints;
    }

    public String getAtBest() {
        return atBest;
    }

    public void setAtBest(String atBest) {
        this.atBest = atBest;
    }

    public String getAtNewCar() {
        return atNewCar;
    }

    public void setAtNewCar(String atNewCar) {
        this.atNewCar = atNewCar;
    }
}
