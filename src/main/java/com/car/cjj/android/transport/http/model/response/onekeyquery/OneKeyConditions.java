package com.car.cjj.android.transport.http.model.response.onekeyquery;

import java.util.ArrayList;

/**
 * Filter choices of the car query: price marks, car types and displacements.
 */
public class OneKeyConditions {
    private ArrayList<String> price;
    private ArrayList<String> car;
    private ArrayList<String> pl;

    public ArrayList<String> getPrice() {
        return price;
    }

    public ArrayList<String> getCar() {
        return car;
    }

    public ArrayList<String> getPl() {
        return pl;
    }
}
