/*
 * Models a response of code and msg plus a two-level list, in which each PlatePrefix groups
 * PrefixInfo entries under one area. Both lists start empty rather than null, so callers can add
 * to them or iterate them without a null check.
 */
package com.brisalor.android.obd.yz_golo.inspection.model;

import java.util.ArrayList;
import java.util.List;

public class CarPlatePrefix {
    public String code;

    public String msg;

    public List<PlatePrefix> platePrefixs;

    public CarPlatePrefix(){
        platePrefixs = new ArrayList<CarPlatePrefix.PlatePrefix>();
    }

    /**
     * A non-static inner class, so creating a PlatePrefix needs an existing CarPlatePrefix,
     * written as outer.new PlatePrefix().
     */
    public class PlatePrefix{
        public String area_id;
        public String area_name;
        public List<PrefixInfo> prefixInfo;

        public PlatePrefix(){
            prefixInfo = new ArrayList<CarPlatePrefix.PrefixInfo>();
        }
    }

    public class PrefixInfo{
        public String prefix_id;
        public String prefix_name;
        public String area_id;
        public String present_city;
    }
}
