/*
 * Models the violation result as a totals object plus a list of entries, each exposed only through
 * getters. Gson fills it: the list arrives under the JSON key list and lands in the field cache.
 */
package com.car.cjj.android.transport.http.model.response.personal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** getViolationNew as the car document reads it: the unhandled totals, and the unhandled violations (list; its cache holds every one by year). */
public class ViolationListBean {
    private all all;
    /**
     * Maps the JSON key list onto cache; without it, Gson would look for a key named cache.
     */
    @SerializedName("list")
    private List<cache> cache;

    public all getAll() {
        return all;
    }

    public List<cache> getCache() {
        return cache;
    }

    /**
     * The totals are strings, so callers must parse them before any arithmetic. It is
     * Serializable, so the object can travel in an Intent or Bundle.
     */
    public static class all implements Serializable {
        private String all_money;
        private String all_fen;

        public String getAll_money() {
            return all_money;
        }

        public String getAll_fen() {
            return all_fen;
        }
    }

    /**
     * One violation entry. Every value, handled included, is a string, so a caller must parse any
     * number it needs.
     */
    public static class cache implements Serializable {
        private String date;
        private String fen;
        private String area;
        private String act;
        private String money;
        private String handled;

        public String getDate() {
            return date;
        }

        public String getFen() {
            return fen;
        }

        public String getArea() {
            return area;
        }

        public String getAct() {
            return act;
        }

        public String getMoney() {
            return money;
        }

        public String getHandled() {
            return handled;
        }
    }
}
