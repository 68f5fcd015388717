/*
 * Gson model of an inspection result. Faults arrive nested as diag_faults.syss[].content[], and
 * getFaults flattens them into one list in group order. Data-flow entries arrive as a JSON array
 * encoded inside the diag_datas string, and getDatas parses that text with a new Gson on each
 * call.
 */
package com.brisalor.android.obd.data.detect;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 接头体检结果（诊断库 startParser 输出的JSON）：diag_faults {syss:[{content:[系统]}]} 的各系统按顺序、
 * diag_datas（数组的文本）的数据流
 */
public class InspectResponse {

    private String mode;
    private String version;
    @SerializedName("fsize")
    private int fSize;
    @SerializedName("dsize")
    private int dSize;
    /**
     * These names match the JSON keys directly because they carry no SerializedName.
     */
    private DiagFaults diag_faults;
    /**
     * Holds a JSON array as text rather than as a nested array; getDatas parses it on demand.
     */
    private String diag_datas;

    private static class DiagFaults {
        List<Group> syss;
    }

    private static class Group {
        List<FaultsBean> content;
    }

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

    /**
     * Returns null when the faults object or its group list is absent, but an empty list when
     * groups exist without content. Groups with null content are skipped, so two groups of 2 and 3
     * systems give 5 entries.
     */
    public List<FaultsBean> getFaults() {
        if (diag_faults == null || diag_faults.syss == null) {
            return null;
        }
        List<FaultsBean> faults = new ArrayList<>();
        for (Group g : diag_faults.syss) {
            if (g.content != null) {
                faults.addAll(g.content);
            }
        }
        return faults;
    }

    public List<DatasBean> getDatas() {
        // Each call parses the text again and returns a new list; malformed text makes Gson throw
        // rather than return null.
        return diag_datas == null ? null : new Gson().<List<DatasBean>>fromJson(diag_datas, new TypeToken<List<DatasBean>>() { }.getType());
    }

    /**
     * One system's faults: the system name read from sys and the fault list read from faults.
     */
    public static class FaultsBean {
        @SerializedName("sys")
        private String system;
        @SerializedName("faults")
        private List<SysFaultsBean> sysFaults;

        public String getSystem() {
            return system;
        }

        public List<SysFaultsBean> getSysFaults() {
            return sysFaults;
        }

        /**
         * One fault code, with fault_description, status and clean_status mapped onto content,
         * state and clearState.
         */
        public static class SysFaultsBean {
            private String id;
            private String code;
            @SerializedName("fault_description")
            private String content;
            @SerializedName("status")
            private String state;
            @SerializedName("clean_status")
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

    /**
     * One data-flow entry parsed from the diag_datas text.
     */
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
