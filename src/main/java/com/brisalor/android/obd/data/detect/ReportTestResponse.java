/*
 * Serializable beans for a report made of a version string, an int mode, two int sizes and two
 * lists. DatasBean entries are readings, and each FaultsBean group holds a system name with its
 * SysFaultsBean entries. Every class is built with the implicit no-arg constructor and filled
 * through setters. Each getter returns the stored value unchanged.
 */
package com.brisalor.android.obd.data.detect;

import java.io.Serializable;
import java.util.List;

public class ReportTestResponse implements Serializable{

    private String version;
    private int mode;
    /**
     * fSize and dSize are stored as given. Nothing here ties them to faults.size() or
     * datas.size().
     */
    private int fSize;
    private int dSize;
    private List<DatasBean> datas;
    private List<FaultsBean> faults;

    /**
     * Under JavaBeans naming, getDSize and setDSize define a property called DSize, because a name
     * whose first two letters are capitals keeps its case. The backing field is still dSize, and
     * the same holds for fSize.
     */
    public void setDSize(int dSize) {
        this.dSize = dSize;
    }

    public void setFSize(int fSize) {
        this.fSize = fSize;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The list reference is stored without a copy, so later changes to the caller's list show in
     * this bean.
     */
    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public void setFaults(List<FaultsBean> faults) {
        this.faults = faults;
    }

    public int getDSize() {
        return dSize;
    }

    public int getFSize() {
        return fSize;
    }

    public int getMode() {
        return mode;
    }

    public String getVersion() {
        return version;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public List<FaultsBean> getFaults() {
        return faults;
    }

    /**
     * Every field is a String, id and value included, and unit is kept apart from value.
     */
    public static class DatasBean implements Serializable {

        private String name;
        private String unit;
        private String value;
        private String id;

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Groups faults under one system string. sysFaults is null until set.
     */
    public static class FaultsBean implements Serializable {

        private String system;
        private List<SysFaultsBean> sysFaults;

        public void setSystem(String system) {
            this.system = system;
        }

        public void setSysFaults(List<SysFaultsBean> sysFaults) {
            this.sysFaults = sysFaults;
        }

        public String getSystem() {
            return system;
        }

        public List<SysFaultsBean> getSysFaults() {
            return sysFaults;
        }

        /**
         * Leaf fault record: the text is in content and the status in state, and all four fields
         * are Strings.
         */
        public static class SysFaultsBean implements Serializable {

            private String code;
            private String content;
            private String id;
            private String state;

            public void setCode(String code) {
                this.code = code;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getCode() {
                return code;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getState() {
                return state;
            }
        }
    }
}
