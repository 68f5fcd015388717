/*
 * Immutable id-and-name pair. Both values are fixed in the constructor and only read afterwards;
 * null is accepted without checks.
 */
package com.car.cjj.android.transport.http.model.response.carlife;

public class Classify {
    private String id;
    private String name;

    public Classify(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
