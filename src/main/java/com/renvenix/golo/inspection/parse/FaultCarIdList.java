package com.renvenix.golo.inspection.parse;

/**
 * Car ids of the vehicle software folders, used in the maker-specific OBD fault ids.
 */
public class FaultCarIdList {
    private static final String[] CARS = {"", "EUROFORD", "GM", "TOYOTA", "HONDA", "NISSAN", "VW", "BENZ", "BMW", "HYUNDAI", "KIA"};

    /** The folder's id, or -1 for an unknown folder. */
    public static int getCarId(String carCode) {
        for (int i = 1; i < CARS.length; i++) {
            if (CARS[i].equalsIgnoreCase(carCode)) {
                return i;
            }
        }
        return -1;
    }
}
