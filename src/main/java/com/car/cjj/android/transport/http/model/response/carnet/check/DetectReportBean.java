/*
 * Models a full vehicle detection report as a Serializable bean made of vehicle identity and
 * environment strings, summary counts, a score, and three lists. fault_codes is a three-level
 * tree: FaultCodesBean groups hold ContentBean entries per sys, and each of those holds FaultsBean
 * codes. data_flow holds measured values with a unit and a level, and sum holds fault and special
 * totals. Counts such as fcode_size and flow_count are stored apart from the lists, and nothing
 * here keeps them in step. Getters hand back the stored list references, so changing a returned
 * list changes the report.
 */
package com.car.cjj.android.transport.http.model.response.carnet.check;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * fields then breaks reading reports serialized earlier.
 */
public class DetectReportBean implements Serializable {

    /**
     * Field names are spelled in snake_case; a reflection-based mapper that matches on names reads
     * and writes these exact spellings, so renaming a field changes which key fills it.
     */
    private String mine_car_plate_num;
    private String theme;
    private String examination_time;
    private String cars;
    private String models;
    private String model_year;
    private String vin;
    private String transmission;
    private String displacement;
    /**
     * Numeric fields default to 0 when never set, so a report with no car_id, mileage or score
     * reads the same as one whose value really is 0.
     */
    private int car_id;
    private String versionCode;
    private String type;
    private String car_address;
    private String engine;
    private String serial_no;
    /**
     * An int holds whole numbers only, while LatestDetectReportBean.ReportBean keeps mileage as a
     * double.
     */
    private int mileage;
    private String language;
    /**
     * Its getter is named getAbroad rather than isAbroad; JavaBeans introspection accepts the get
     * form for booleans as well.
     */
    private boolean abroad;
    private String download_url;
    /**
     * Stored as an int, not a boolean, so any number can be set; LatestDetectReportBean.ReportBean
     * keeps a boolean newFormat instead.
     */
    private int is_new_format;
    /**
     * A count kept apart from fault_codes; setFault_codes does not update it, so it can differ
     * from fault_codes.size().
     */
    private int fcode_size;
    private String fault_map;
    /**
     * Likewise independent of data_flow; set it together with setData_flow wherever the two must
     * agree.
     */
    private int flow_count;
    private String inspection_result;
    /**
     * An int here, while LatestDetectReportBean.ReportBean stores score as a double; converting
     * from that one drops the fraction, for example 87.5 becomes 87.
     */
    private int score;
    /**
     * Null until set; lists are stored by reference, not copied.
     */
    private List<FaultCodesBean> fault_codes;
    private List<DataFlowBean> data_flow;
    /**
     * This is a list even though it holds totals; nothing here picks one entry or adds entries up,
     * so readers decide how to treat several.
     */
    private List<SumBean> sum;

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setExamination_time(String examination_time) {
        this.examination_time = examination_time;
    }

    public void setCars(String cars) {
        this.cars = cars;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public void setModel_year(String model_year) {
        this.model_year = model_year;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMine_car_plate_num(String mine_car_plate_num) {
        this.mine_car_plate_num = mine_car_plate_num;
    }

    public void setCar_address(String car_address) {
        this.car_address = car_address;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAbroad(boolean abroad) {
        this.abroad = abroad;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setIs_new_format(int is_new_format) {
        this.is_new_format = is_new_format;
    }

    public void setFcode_size(int fcode_size) {
        this.fcode_size = fcode_size;
    }

    public void setFault_map(String fault_map) {
        this.fault_map = fault_map;
    }

    public void setFlow_count(int flow_count) {
        this.flow_count = flow_count;
    }

    public void setInspection_result(String inspection_result) {
        this.inspection_result = inspection_result;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setFault_codes(List<FaultCodesBean> fault_codes) {
        this.fault_codes = fault_codes;
    }

    public void setData_flow(List<DataFlowBean> data_flow) {
        this.data_flow = data_flow;
    }

    public void setSum(List<SumBean> sum) {
        this.sum = sum;
    }

    public String getTheme() {
        return theme;
    }

    public String getExamination_time() {
        return examination_time;
    }

    public String getCars() {
        return cars;
    }

    public String getModels() {
        return models;
    }

    public String getModel_year() {
        return model_year;
    }

    public String getVin() {
        return vin;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getDisplacement() {
        return displacement;
    }

    public int getCar_id() {
        return car_id;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getType() {
        return type;
    }

    public String getMine_car_plate_num() {
        return mine_car_plate_num;
    }

    public String getCar_address() {
        return car_address;
    }

    public String getEngine() {
        return engine;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public int getMileage() {
        return mileage;
    }

    public String getLanguage() {
        return language;
    }

    public boolean getAbroad() {
        return abroad;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getIs_new_format() {
        return is_new_format;
    }

    public int getFcode_size() {
        return fcode_size;
    }

    public String getFault_map() {
        return fault_map;
    }

    public int getFlow_count() {
        return flow_count;
    }

    public String getInspection_result() {
        return inspection_result;
    }

    public int getScore() {
        return score;
    }

    public List<FaultCodesBean> getFault_codes() {
        return fault_codes;
    }

    public List<DataFlowBean> getData_flow() {
        return data_flow;
    }

    public List<SumBean> getSum() {
        return sum;
    }

    /**
     * The static nested classes below can be created without a DetectReportBean instance, unlike
     * the inner classes of CarCheck.
     */
    public static class SumBean {

        private int fault_sum;
        private int special_sum;

        public void setFault_sum(int fault_sum) {
            this.fault_sum = fault_sum;
        }

        public void setSpecial_sum(int special_sum) {
            this.special_sum = special_sum;
        }

        public int getFault_sum() {
            return fault_sum;
        }

        public int getSpecial_sum() {
            return special_sum;
        }
    }

    /**
     * One measured value: value and unit are strings, so a reader must parse the number, and
     * df_level is an int with no range enforced here.
     */
    public static class DataFlowBean {

        private String id;
        private String name;
        private String unit;
        private String value;
        private int df_level;
        private String status;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setDf_level(int df_level) {
            this.df_level = df_level;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getId() {
            return id;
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

        public int getDf_level() {
            return df_level;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * A group of fault codes: faults_num and faults sit next to content, but neither is derived
     * from content, so each must be set on its own.
     */
    public static class FaultCodesBean {

        private String name;
        private int type;
        private int faults_num;
        private String faults;
        /**
         * Second level of the tree, holding ContentBean entries that each carry their own
         * FaultsBean list.
         */
        private List<ContentBean> content;

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setFaults_num(int faults_num) {
            this.faults_num = faults_num;
        }

        public void setFaults(String faults) {
            this.faults = faults;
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

        public int getFaults_num() {
            return faults_num;
        }

        public String getFaults() {
            return faults;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * Groups faults under sys, a plain string, with sub_type as an int tag.
         */
        public static class ContentBean {

            private String sys;
            private int sub_type;
            private List<FaultsBean> faults;

            public void setSys(String sys) {
                this.sys = sys;
            }

            public void setSub_type(int sub_type) {
                this.sub_type = sub_type;
            }

            public void setFaults(List<FaultsBean> faults) {
                this.faults = faults;
            }

            public String getSys() {
                return sys;
            }

            public int getSub_type() {
                return sub_type;
            }

            public List<FaultsBean> getFaults() {
                return faults;
            }

            /**
             * Leaf of the fault tree: every field, including id, is a string with no format check.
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
