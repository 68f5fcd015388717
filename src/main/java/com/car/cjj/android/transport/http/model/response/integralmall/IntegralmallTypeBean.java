/*
 * Acts as a namespace only; the outer class is empty and TypeIconItem carries each points-mall
 * category icon's id, name and image.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

public class IntegralmallTypeBean {

    public static class TypeIconItem {
        private String category_id;
        private String category_name;
        private String image;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getImage() {
            return image;
        }
    }
}
