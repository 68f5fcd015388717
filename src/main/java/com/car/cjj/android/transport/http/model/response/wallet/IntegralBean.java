/*
 * Carries one page of points history with the member's points summary, as a bean of a list of
 * entries, a string-to-string map and a paging flag. Each history entry is a nested static bean of
 * four strings. Getters return the stored references as they are, so a field not set stays null.
 */
package com.car.cjj.android.transport.http.model.response.wallet;

import com.car.cjj.android.transport.http.model.response.base.BaseBean;

import java.util.List;
import java.util.Map;

public class IntegralBean extends BaseBean {
    /**
     * Entries of the current page; null until set.
     */
    private List<subIntegralBean> list;
    /**
     * Points summary as string keys and string values; the map itself is returned, so changes made
     * through the getter modify this bean.
     */
    private Map<String, String> member_points;

    /**
     * Paging flag kept as a String, not a boolean, so callers compare its text to decide whether
     * to request another page.
     */
    private String has_next_page;

    private static final long serialVersionUID = 3827987718516238210L;

    public String getHas_next_page() {
        return has_next_page;
    }

    public void setHas_next_page(String has_next_page) {
        this.has_next_page = has_next_page;
    }

    public Map<String, String> getMember_points() {
        return member_points;
    }

    public void setMember_points(Map<String, String> member_points) {
        this.member_points = member_points;
    }

    public List<subIntegralBean> getList() {
        return list;
    }

    public void setList(List<subIntegralBean> list) {
        this.list = list;
    }

    /**
     * Static nested so that instances can be created without an enclosing IntegralBean. It defines
     * no serialization version of its own.
     */
    public static class subIntegralBean {
        private String pl_id;
        private String pl_points;
        private String pl_addtime;
        private String pl_desc;

        public String getPl_id() {
            return pl_id;
        }

        public void setPl_id(String pl_id) {
            this.pl_id = pl_id;
        }

        public String getPl_points() {
            return pl_points;
        }

        public void setPl_points(String pl_points) {
            this.pl_points = pl_points;
        }

        public String getPl_addtime() {
            return pl_addtime;
        }

        public void setPl_addtime(String pl_addtime) {
            this.pl_addtime = pl_addtime;
        }

        public String getPl_desc() {
            return pl_desc;
        }

        public void setPl_desc(String pl_desc) {
            this.pl_desc = pl_desc;
        }
    }


}
