package com.brisalor.android.obd.data.detect;

import java.util.List;

/**
 * 接头体检结果（诊断库输出的JSON）：各系统的故障码和数据流
 */
public class InspectResponse {

    private String mode;
    private String version;
    private int fSize;
    private int dSize;
    private List<FaultsBean> faults;
    private List<DatasBean> datas;

    public String getMode() {
        return mode;
    }

    public String getVersion() {
        return version;
    }

    public int getFSize() {
        return fSize;
    }

    public int getDSize() {
        return dSize;
    }

    public List<FaultsBean> getFaults() {
        return faults;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class FaultsBean {
        private String system;
        private List<SysFaultsBean> sysFaults;

        public String getSystem() {
            return system;
        }

        public List<SysFaultsBean> getSysFaults() {
            return sysFaults;
        }

        public static class SysFaultsBean {
            private String id;
            private String code;
            private String content;
            private String state;
            private String clearState;

            public String getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getContent() {
                return content;
            }

            public String getState() {
                return state;
            }

            public String getClearState() {
                return clearState;
            }
        }
    }

    public static class DatasBean {
        private String id;
        private String name;
        private String value;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
