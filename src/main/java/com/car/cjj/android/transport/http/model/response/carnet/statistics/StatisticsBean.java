/*
 * Holds a device summary in Equip plus three chart series (hardAcceleration, kilometer and oil),
 * each a list of Item pairs held as strings. Unlike the other statistics beans, neither it nor its
 * nested classes implement Serializable, so it cannot be passed where Serializable is required.
 */
package com.car.cjj.android.transport.http.model.response.carnet.statistics;

import java.util.ArrayList;

public class StatisticsBean {


    /**
     * hardAcceleration : [{"date":"11.40","num":"1.00"},{"date":"1.40","num":"2.00"}]
     * kilometer : [{"date":"10.00","num":"1.00"}]
     * oil : [{"date":"13.00","num":"1.00"}]
     */

    private Equip equip;
    /**
     * All three series share the Item type, so a change to Item affects each of them; each list is
     * null until set.
     */
    private ArrayList<Item> hardAcceleration;
    private ArrayList<Item> kilometer;
    private ArrayList<Item> oil;

    public Equip getEquip() {
        return equip;
    }

    public void setEquip(Equip equip) {
        this.equip = equip;
    }

    public ArrayList<Item> getHardAcceleration() {
        return hardAcceleration;
    }

    /**
     * The fully qualified StatisticsBean.Item here is the same nested Item named on the getter
     * above.
     */
    public void setHardAcceleration(ArrayList<com.car.cjj.android.transport.http.model.response.carnet.statistics.StatisticsBean.Item> hardAcceleration) {
        this.hardAcceleration = hardAcceleration;
    }

    public ArrayList<com.car.cjj.android.transport.http.model.response.carnet.statistics.StatisticsBean.Item> getKilometer() {
        return kilometer;
    }

    public void setKilometer(ArrayList<com.car.cjj.android.transport.http.model.response.carnet.statistics.StatisticsBean.Item> kilometer) {
        this.kilometer = kilometer;
    }

    public ArrayList<com.car.cjj.android.transport.http.model.response.carnet.statistics.StatisticsBean.Item> getOil() {
        return oil;
    }

    public void setOil(ArrayList<com.car.cjj.android.transport.http.model.response.carnet.statistics.StatisticsBean.Item> oil) {
        this.oil = oil;
    }

    public static class Equip {

        /**
         * Uses the same isBinding and equipType string codes as QueryTypeBindResp, but has no
         * helper to turn them into booleans, so compare the text directly.
         */
        private String isBinding;
        private String equipType;
        private String tspUserId;
        private String meid;

        public String getIsBinding() {
            return isBinding;
        }

        public void setIsBinding(String isBinding) {
            this.isBinding = isBinding;
        }

        public String getEquipType() {
            return equipType;
        }

        public void setEquipType(String equipType) {
            this.equipType = equipType;
        }

        public String getTspUserId() {
            return tspUserId;
        }

        public void setTspUserId(String tspUserId) {
            this.tspUserId = tspUserId;
        }

        public String getMeid() {
            return meid;
        }

        public void setMeid(String meid) {
            this.meid = meid;
        }
    }

    public static class Item {
        /**
         * date : 11.40
         * num : 1.00
         */

        private String date;
        /**
         * num holds a decimal string such as "1.00"; date is also text, such as "11.40", and
         * neither is parsed here.
         */
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Another name for num: it returns the same string as getNum, and there is no separate
         * data field.
         */
        public String getData() {
            return num;
        }
    }
}
