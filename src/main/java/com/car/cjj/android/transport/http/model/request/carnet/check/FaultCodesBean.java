/*
 * Holds a three-level tree of vehicle fault data: a list of system groups, each group holds
 * content entries, and each entry holds a list of individual fault records. Every field is filled
 * only through a setter and read through a getter, so the bean's shape follows whatever caller or
 * mapper populates it. Lists start null and ints start at zero until set. Code that walks the tree
 * goes from syss to content to faults and must allow for a null list at any level.
 */
package com.car.cjj.android.transport.http.model.request.carnet.check;

import java.util.List;

public class FaultCodesBean {


    /**
     * Top-level groups, null until setSyss is called. The getter hands back this same stored list,
     * so changes made through it also change this bean.
     */
    private List<SyssBean> syss;

    public void setSyss(List<SyssBean> syss) {
        this.syss = syss;
    }

    public List<SyssBean> getSyss() {
        return syss;
    }

    /**
     * One group that has a name, an integer type and its own content entries.
     */
    public static class SyssBean {


        private String name;
        /**
         * Stays 0 when never set, so a real zero cannot be told apart from an unset type.
         */
        private int type;
        private List<ContentBean> content;

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * Second level of the tree: a sub_type number, a sys string and the list of faults under
         * it.
         */
        public static class ContentBean {


            private int sub_type;
            private String sys;
            private List<FaultsBean> faults;

            public void setSub_type(int sub_type) {
                this.sub_type = sub_type;
            }

            public void setSys(String sys) {
                this.sys = sys;
            }

            public void setFaults(List<FaultsBean> faults) {
                this.faults = faults;
            }

            public int getSub_type() {
                return sub_type;
            }

            public String getSys() {
                return sys;
            }

            public List<FaultsBean> getFaults() {
                return faults;
            }

            /**
             * Leaf record of the tree. Every field here is a String, including id and both status
             * values, so no numbers are parsed in this class.
             */
            public static class FaultsBean {


                private String status;
                private String code;
                private String fault_description;
                private String clean_status;
                private String id;

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setFault_description(String fault_description) {
                    this.fault_description = fault_description;
                }

                public void setClean_status(String clean_status) {
                    this.clean_status = clean_status;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getStatus() {
                    return status;
                }

                public String getCode() {
                    return code;
                }

                public String getFault_description() {
                    return fault_description;
                }

                public String getClean_status() {
                    return clean_status;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
