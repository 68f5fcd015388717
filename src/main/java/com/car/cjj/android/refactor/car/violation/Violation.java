/*
 * Read-only tree of a car's violations: all holds the totals, and cache is a list of Item groups.
 * Each Item has its own date, fen and money and a list of Detail rows. Every value is a string and
 * no class has setters, so nothing here fills or converts them.
 */
package com.car.cjj.android.refactor.car.violation;

import java.util.List;

/**
 * Violations of a car: the totals (all) and the violations grouped by year (cache).
 */
public class Violation {
    private All all;
    /**
     * May be null if never filled; getCache returns the field itself.
     */
    private List<Item> cache;

    public All getAll() {
        return all;
    }

    public List<Item> getCache() {
        return cache;
    }

    /**
     * Totals for the car, each kept as a string.
     */
    public static class All {
        private String all_handled;
        private String all_money;
        private String all_fen;

        public String getAll_handled() {
            return all_handled;
        }

        public String getAll_money() {
            return all_money;
        }

        public String getAll_fen() {
            return all_fen;
        }
    }

    /**
     * One group of Detail rows with its own date, fen and money.
     */
    public static class Item {
        private String date;
        private String fen;
        private String money;
        private List<Detail> details;

        public String getDate() {
            return date;
        }

        public String getFen() {
            return fen;
        }

        public String getMoney() {
            return money;
        }

        public List<Detail> getDetails() {
            return details;
        }
    }

    public static class Detail {
        private String date;
        private String fen;
        private String money;
        private String area;
        private String act;
        private String handled;

        public String getDate() {
            return date;
        }

        public String getFen() {
            return fen;
        }

        public String getMoney() {
            return money;
        }

        public String getArea() {
            return area;
        }

        public String getAct() {
            return act;
        }

        public String getHandled() {
            return handled;
        }
    }
}
