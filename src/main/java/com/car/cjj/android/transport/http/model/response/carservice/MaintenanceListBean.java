/*
 * Holds a list of HistoryList records and a has_next_page value, all as text. Each HistoryList is
 * a flat set of string fields with plain accessors; only getOnline_pay_status, getPlate and
 * getStatus do more than return the field. The first two return a default when StringUtils.isEmpty
 * reports the field empty, and getStatus rewrites the stored status from if_cancel. Both the outer
 * class and HistoryList extend BaseBean.
 */
package com.car.cjj.android.transport.http.model.response.carservice;

import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.transport.http.model.response.base.BaseBean;

import java.util.List;

public class MaintenanceListBean extends BaseBean {
    /**
     * getList and setList pass the same list object in and out, so a caller that changes the
     * returned list changes this bean's contents; it reads null until set.
     */
    private List<HistoryList> list;

    /**
     * has_next_page is text, not a boolean, and has no default, so a caller must compare its
     * string value and allow for null.
     */
    private String has_next_page;


    /**
     * Nested and static, so records can be created without an outer MaintenanceListBean instance.
     */
    public static class HistoryList extends BaseBean {

        /**
         * Nothing in this class checks that ids are unique across list entries, so duplicates are
         * kept as given.
         */
        private String id;
        private String member_id;
        private String member_name;
        private String store_id;
        private String store_name;
        /**
         * arrive_date and arrive_time are held separately as text; nothing here joins or formats
         * them, unlike the formatted time getters of PrePayHBBean.
         */
        private String arrive_date;
        private String add_time;
        private String originate;
        private String status_editer;//是否可修改
        /**
         * status is read through getStatus, which may overwrite it; see if_cancel.
         */
        private String status;
        private String type;//  1：维修预约   2：保养预约
        private String car_id;
        private String arrive_time;
        private String adviser_id;//服务顾问
        private String evaluate_level;//1,2,3 差，中，优
        private String evaluate_msg;
        private String project;//保养项目
        /**
         * price and maintain_price are separate text fields with no default and no parsing here,
         * so a missing value reads null and callers must handle that before any arithmetic.
         */
        private String price;
        private String remarks;
        /**
         * mobile is returned as set, with no placeholder for blank values.
         */
        private String mobile;
        /**
         * image, fixed_image and repair_image are separate text fields returned as set; nothing
         * here splits or checks them.
         */
        private String image;//保养结果述图片
        private String maintain_price; // 保养价格
        private String online_pay_id;
        private String online_pay_status; // 线上支付的状态 0：无需支付   1: 未支付   2: 已支付
        private String fixed_image;
        private String fixed_desc;
        /**
         * description and description2 are independent; neither getter falls back to the other.
         */
        private String description;
        private String repair_image;
        private String goods_id;
        private String cancel_name;
        /**
         * Only the exact string "1" triggers the status override in getStatus; "01", " 1" or null
         * leave status as stored.
         */
        private String if_cancel;
        private String is_read;
        private String cancel_time;
        /**
         * handle_time, evaluate_time and finish_time, like add_time and cancel_time, come back
         * exactly as set; no formatting happens in this class.
         */
        private String handle_time;
        private String evaluate_time;
        private String finish_time;
        /**
         * miles is text as well; nothing here parses it.
         */
        private String miles;
        /**
         * Year and month arrive as two separate strings; nothing here combines them or checks
         * their ranges.
         */
        private String year; // 年份
        private String month; // 月份
        private String member_hb_id;
        private String plate;//  车牌号
        private String discount;
        private String description2;
        private String address;
        private String hb_id;
        /**
         * Coordinates are text; nothing here parses them or checks ranges, so a missing one reads
         * null.
         */
        private String longitude; // 经度
        private String latitude; // 纬度
        private String add_LBS; // 1:定位发出  2：非定位发出
        private String is_daijia;// 是否代驾  1：是，2：不是

        public String getMaintain_price() {
            return maintain_price;
        }

        public void setMaintain_price(String maintain_price) {
            this.maintain_price = maintain_price;
        }

        public String getOnline_pay_id() {
            return online_pay_id;
        }

        public void setOnline_pay_id(String online_pay_id) {
            this.online_pay_id = online_pay_id;
        }

        /**
         * When StringUtils.isEmpty reports online_pay_status empty this returns "0", the
         * no-payment code from the field's note, without changing the field; a record whose status
         * was never set reads "0" rather than null.
         */
        public String getOnline_pay_status() {
            return StringUtils.isEmpty(online_pay_status) ? "0" : online_pay_status;
        }

        /**
         * Storing an empty value is allowed; getOnline_pay_status still reads "0" for it.
         */
        public void setOnline_pay_status(String online_pay_status) {
            this.online_pay_status = online_pay_status;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getArrive_date() {
            return arrive_date;
        }

        public void setArrive_date(String arrive_date) {
            this.arrive_date = arrive_date;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getOriginate() {
            return originate;
        }

        public void setOriginate(String originate) {
            this.originate = originate;
        }

        public String getIf_cancel() {
            return if_cancel;
        }

        /**
         * Setting "1" takes effect on the next getStatus call; setting another value afterwards
         * does not bring back a status already overwritten.
         */
        public void setIf_cancel(String if_cancel) {
            this.if_cancel = if_cancel;
        }

        public String getCancel_name() {
            return cancel_name;
        }

        public void setCancel_name(String cancel_name) {
            this.cancel_name = cancel_name;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getCar_id() {
            return car_id;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public String getArrive_time() {
            return arrive_time;
        }

        public void setArrive_time(String arrive_time) {
            this.arrive_time = arrive_time;
        }

        public String getAdviser_id() {
            return adviser_id;
        }

        public void setAdviser_id(String adviser_id) {
            this.adviser_id = adviser_id;
        }

        public String getEvaluate_level() {
            return evaluate_level;
        }

        public void setEvaluate_level(String evaluate_level) {
            this.evaluate_level = evaluate_level;
        }

        public String getEvaluate_msg() {
            return evaluate_msg;
        }

        public void setEvaluate_msg(String evaluate_msg) {
            this.evaluate_msg = evaluate_msg;
        }

        /**
         * Reading has a side effect: the override is stored in the field, not just returned, so
         * the earlier value is gone once read. A later setIf_cancel to another value leaves "4" in
         * place, and a setStatus call is overwritten again on the next read while if_cancel is
         * still "1".
         */
        public String getStatus() {
            // 当if_cancel=1的时候，status=4
            if ("1".equals(if_cancel)) {
                status = "4";
            }
            return status;
        }

        /**
         * A value set here survives reads only while if_cancel is not "1".
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_editer() {
            return status_editer;
        }

        public void setStatus_editer(String status_editer) {
            this.status_editer = status_editer;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getFixed_image() {
            return fixed_image;
        }

        public void setFixed_image(String fixed_image) {
            this.fixed_image = fixed_image;
        }

        public String getFixed_desc() {
            return fixed_desc;
        }

        public void setFixed_desc(String fixed_desc) {
            this.fixed_desc = fixed_desc;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getRepair_image() {
            return repair_image;
        }

        public void setRepair_image(String repair_image) {
            this.repair_image = repair_image;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public void setCancel_time(String cancel_time) {
            this.cancel_time = cancel_time;
        }

        public String getHandle_time() {
            return handle_time;
        }

        public void setHandle_time(String handle_time) {
            this.handle_time = handle_time;
        }

        public String getEvaluate_time() {
            return evaluate_time;
        }

        public void setEvaluate_time(String evaluate_time) {
            this.evaluate_time = evaluate_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public String getMiles() {
            return miles;
        }

        public void setMiles(String miles) {
            this.miles = miles;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getMember_hb_id() {
            return member_hb_id;
        }

        public void setMember_hb_id(String member_hb_id) {
            this.member_hb_id = member_hb_id;
        }

        /**
         * Returns "" in place of a value StringUtils.isEmpty reports empty, so callers can append
         * it to text without seeing "null"; a plate never set reads "". The field itself is not
         * changed.
         */
        public String getPlate() {
            return StringUtils.isEmpty(plate) ? "" : plate;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDescription2() {
            return description2;
        }

        public void setDescription2(String description2) {
            this.description2 = description2;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHb_id() {
            return hb_id;
        }

        public void setHb_id(String hb_id) {
            this.hb_id = hb_id;
        }

        public String getAdd_LBS() {
            return add_LBS;
        }

        public void setAdd_LBS(String add_LBS) {
            this.add_LBS = add_LBS;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getIs_daijia() {
            return is_daijia;
        }

        public void setIs_daijia(String is_daijia) {
            this.is_daijia = is_daijia;
        }
    }

    public List<HistoryList> getList() {
        return list;
    }

    public void setList(List<HistoryList> list) {
        this.list = list;
    }

    public String getHas_next_page() {
        return has_next_page;
    }

    /**
     * Stores the text as given; no check limits it to a yes/no form.
     */
    public void setHas_next_page(String has_next_page) {
        this.has_next_page = has_next_page;
    }
}
