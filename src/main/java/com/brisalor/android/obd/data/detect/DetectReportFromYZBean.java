/*
 * Carries one detection report as a tree of serializable beans: an outer code and message wrap a
 * DataBean, which holds vehicle and inspection fields plus three lists. Fault codes nest three
 * levels deep, from FaultCodesBean to ContentBean to FaultsBean, while DataFlowBean and SumBean
 * are flat records. No class here declares a constructor, so each is built with the implicit
 * no-arg constructor and then filled through setters. Until a setter runs, strings and lists read
 * as null, numbers as 0 and booleans as false. No getter derives or checks anything; each returns
 * exactly what its setter stored.
 */
package com.brisalor.android.obd.data.detect;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable needs every non-transient field to be serializable as well, which is why each
 * nested bean also implements it. A List field must also hold a serializable implementation at
 * runtime. No serialVersionUID is declared, so the runtime computes one from the class structure.
 * Adding, removing or retyping a field therefore makes earlier serialized copies fail to
 * deserialize.
 */
public class DetectReportFromYZBean implements Serializable{

    /**
     * An unset code reads as 0, so getCode cannot tell a 0 that was set apart from one that never
     * was.
     */
    private int code;
    private String msg;
    /**
     * The payload is null until setData is called, so chaining getData().getVin() on an unfilled
     * bean throws NullPointerException.
     */
    private DataBean data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Accessor names keep the fields' underscores, for example getCar_id for car_id. Any code that
     * finds properties by name must use these exact spellings.
     */
    public static class DataBean implements Serializable {

        private String theme;
        private String examination_time;
        private String cars;
        private String models;
        private String model_year;
        private String vin;
        private String transmission;
        private String displacement;
        private int car_id;
        private String versionCode;
        private String type;
        private String mine_car_plate_num;
        private String car_address;
        private String engine;
        private String serial_no;
        /**
         * Mileage is a double, so fractional readings are kept; it reads 0.0 when unset.
         */
        private double mileage;
        private String language;
        /**
         * The boolean is read through getAbroad, not isAbroad. DetectTestResponse.ReportBean holds
         * a value of the same name as an int.
         */
        private boolean abroad;
        /**
         * fcode_size and flow_count are separate stored numbers. Nothing here keeps them equal to
         * fault_codes.size() or data_flow.size().
         */
        private int fcode_size;
        private String fault_map;
        private int flow_count;
        private String inspection_result;
        /**
         * Score is an int here, whereas ReportBean holds its score as a String. No conversion
         * between the two exists in these classes.
         */
        private int score;
        /**
         * is_new_format is an int, while ReportBean keeps newFormat as a boolean. An unset value
         * reads as 0.
         */
        private int is_new_format;
        private String download_url;

        public String getCar_address() {
            return car_address;
        }

        public void setCar_address(String car_address) {
            this.car_address = car_address;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public int getIs_new_format() {
            return is_new_format;
        }

        public void setIs_new_format(int is_new_format) {
            this.is_new_format = is_new_format;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        /**
         * These list fields are declared after the theme accessors. Their position has no effect
         * because none has an initializer. Setters store the caller's list reference as given and
         * getters return that same reference. A change made to the list through either side
         * therefore shows in the bean.
         */
        private List<FaultCodesBean> fault_codes;
        private List<DataFlowBean> data_flow;
        private List<SumBean> sum;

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

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public void setSerial_no(String serial_no) {
            this.serial_no = serial_no;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setAbroad(boolean abroad) {
            this.abroad = abroad;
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

        public String getEngine() {
            return engine;
        }

        public String getSerial_no() {
            return serial_no;
        }

        public double getMileage() {
            return mileage;
        }

        public String getLanguage() {
            return language;
        }

        public boolean getAbroad() {
            return abroad;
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

        /**
         * Returns null if setSum was never called, and an empty list if one was set empty. Each
         * SumBean entry holds just two counters.
         */
        public List<SumBean> getSum() {
            return sum;
        }

        /**
         * Top level of the fault tree: a group name and int type, with faults_num and a faults
         * string stored beside the content list. This faults is a String, while ContentBean's
         * faults is a List.
         */
        public static class FaultCodesBean implements Serializable {

            private String name;
            private int type;
            /**
             * Stored as given; it is not computed from the size of content.
             */
            private int faults_num;
            private String faults;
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
             * Middle level of the fault tree: one sys string and an int sub_type, with that
             * group's FaultsBean list.
             */
            public static class ContentBean implements Serializable {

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
                 * Leaf record for a single fault. Every field is a String, so id is held as text,
                 * unlike the int car_id above.
                 */
                public static class FaultsBean implements Serializable {

                    private String code;
                    private String fault_description;
                    private String id;
                    private String status;

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public void setFault_description(String fault_description) {
                        this.fault_description = fault_description;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public String getCode() {
                        return code;
                    }

                    public String getFault_description() {
                        return fault_description;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getStatus() {
                        return status;
                    }
                }
            }
        }

        /**
         * One data-flow reading. value is a String, so it holds numbers and text alike unparsed;
         * df_level is the only int field and defaults to 0.
         */
        public static class DataFlowBean implements Serializable {

            private String id;
            private String name;
            private String value;
            private int df_level;
            private String status;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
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
         * Two counters, both 0 when never set.
         */
        public static class SumBean implements Serializable {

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
    }
}
