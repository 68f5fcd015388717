/*
 * Response wrapper for a list of AdviserList entries. Each entry is a Serializable adviser with
 * id, name, phone and an if_disable flag, all read-only Strings.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import java.io.Serializable;
import java.util.List;

public class AdviserListBean {
    private List<AdviserList> list;

    public List<AdviserList> getList() {
        return list;
    }

    public static class AdviserList implements Serializable {
        private String id;
        private String name;
        private String phone;
        /**
         * The flag is text, so checks on it are string comparisons; it is null when the reply
         * leaves it out.
         */
        private String if_disable;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getIf_disable() {
            return if_disable;
        }
    }
}
