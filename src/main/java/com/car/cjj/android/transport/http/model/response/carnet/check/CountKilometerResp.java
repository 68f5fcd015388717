/*
 * Holds two distance totals, one for the current month and one for the current day, as strings
 * exactly as received; nothing here parses them or attaches a unit, so callers convert them before
 * doing arithmetic.
 */
package com.car.cjj.android.transport.http.model.response.carnet.check;

public class CountKilometerResp {
    private String currentMonthDistance;

    private String currentDayDistance;

    public String getCurrentMonthDistance() {
        return currentMonthDistance;
    }

    public void setCurrentMonthDistance(String currentMonthDistance) {
        this.currentMonthDistance = currentMonthDistance;
    }

    public String getCurrentDayDistance() {
        return currentDayDistance;
    }

    public void setCurrentDayDistance(String currentDayDistance) {
        this.currentDayDistance = currentDayDistance;
    }
}
