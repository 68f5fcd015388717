/*
 * Wraps a single data field of the nested type subBean, which holds three strings. A second nested
 * type, iBean, maps string keys to subBean values and keeps a list of strings. Both nested classes
 * are non-static and package-private, so each instance needs an enclosing
 * GoodsSearchConditionBean, and code outside this package cannot name either type.
 */
package com.car.cjj.android.transport.http.model.response.integralmall;

import com.car.cjj.android.transport.http.model.response.base.BaseBean;

import java.util.HashMap;
import java.util.List;

public class GoodsSearchConditionBean extends BaseBean {
    private static final long serialVersionUID = 6561117980260834765L;
    private subBean data;

    /**
     * Returns null until setData runs. The declared return type is package-private, so code
     * outside this package cannot declare a variable of that type.
     */
    public subBean getData() {
        return data;
    }

    public void setData(subBean data) {
        this.data = data;
    }

    /**
     * Being non-static, an instance can only be created with an outer object, for example
     * outer.new subBean() from within this package.
     */
    class subBean {
        private String category_id;
        private String category_name;
        private String pgoods_sort_by;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getPgoods_sort_by() {
            return pgoods_sort_by;
        }

        public void setPgoods_sort_by(String pgoods_sort_by) {
            this.pgoods_sort_by = pgoods_sort_by;
        }
    }

    class iBean {
        /**
         * The field and its accessors use HashMap rather than Map, so setMap accepts only a
         * HashMap or a subclass of it.
         */
        private HashMap<String, subBean> map;
        private List<String> point_item;

        public HashMap<String, subBean> getMap() {
            return map;
        }

        public void setMap(HashMap<String, subBean> map) {
            this.map = map;
        }

        public List<String> getPoint_item() {
            return point_item;
        }

        public void setPoint_item(List<String> point_item) {
            this.point_item = point_item;
        }


    }
}
