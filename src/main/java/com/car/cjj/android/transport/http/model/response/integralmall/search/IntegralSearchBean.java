/*
 * Holds points-mall search filter data: a list of Category entries with id and name, and
 * point_item as a plain list of strings. Both getters return the stored ArrayList itself.
 */
package com.car.cjj.android.transport.http.model.response.integralmall.search;

import java.util.ArrayList;

public class IntegralSearchBean {
    private ArrayList<Category> list;
    private ArrayList<String> point_item;

    public ArrayList<Category> getList() {
        return list;
    }

    public ArrayList<String> getPoint_item() {
        return point_item;
    }

    public static class Category {
        private String category_id;
        private String category_name;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
