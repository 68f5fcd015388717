/*
 * Holds the detail of one mall goods item as plain string fields with getters and setters, on top
 * of BaseBean. Most accessors pass values through unchanged. getServe, getGoods_endtime and
 * getGoods_limit substitute "0" when their value is missing. hasLimit and isShowLimitTime parse
 * getGoods_limit as a number, so they rely on that default to turn a missing limit into zero
 * instead of failing. isSelect is a separate boolean kept beside the string data and is never
 * filled from it.
 */
package com.car.cjj.android.transport.http.model.response.carmall;

import android.text.TextUtils;

import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.transport.http.model.response.base.BaseBean;

/**
 * Every field except isSelect is a String, so ids, counts, prices, times and codes are all kept as
 * text. Only goods_limit is parsed inside this class; any other numeric use needs its own parse.
 */
public class MallDetailBean extends BaseBean {
    /**
     * getBrand_check returns this as stored with no default, unlike serve below, so it can come
     * back null or empty.
     */
    private String brand_check;

    /**
     * Read through getServe, which reports an empty value as "0", the not-verified code, so the
     * codes listed here are the only shapes callers normally see.
     */
    private String serve;//品牌真伪验证（0:未验证 1：品牌验证 2：真伪验证）
    private String brand_id;
    private String car_brand_id;
    private String city_id;
    /**
     * A count held as text; no accessor here converts it, so it can be null.
     */
    private String commentnum;
    private String es_price;//上一个价格
    private String gc_id;
    private String gc_name;
    private String goods_add_time;
    private String goods_area;
    private String goods_attr;
    private String goods_body;
    private String goods_body2;
    private String goods_brand;
    private String goods_click;
    private String goods_collect;
    private String goods_commend;
    private String goods_deposit;
    private String goods_description;
    /**
     * Stored as given; getGoods_endtime replaces null, empty and the literal text "null" with "0"
     * on read.
     */
    private String goods_endtime;
    private String goods_form;
    private String goods_goldnum;
    private String goods_id;
    private String goods_image;
    private String goods_image_more;
    private String goods_import;
    private String goods_indate;
    private String goods_isztc;
    private String goods_keywords;
    /**
     * Stored as given but read through getGoods_limit, whose "0" default lets hasLimit and
     * isShowLimitTime parse a missing limit as zero.
     */
    private String goods_limit;
    private String goods_limit_day;//期限
    private String goods_name;
    /**
     * This and every other *_price field are raw text; no accessor in this class parses, formats
     * or defaults a price.
     */
    private String goods_price;
    private String goods_serial;
    private String goods_show;
    private String goods_spec;
    private String goods_starttime;
    private String goods_state;
    private String goods_store_price;
    private String goods_store_price_interval;
    private String goods_store_state;
    private String goods_sub_name;//副标题(二手车专用)
    private String goods_tag;
    private String goods_transfee_charge;
    private String goods_weight;
    private String goods_ztcstartdate;
    private String goods_ztcstate;
    private String group_flag;
    private String group_price;
    private String kd_price;//跨省价格
    private String province_id;
    private String py_price;//省内价格
    private String salenum;
    private String spec_id;
    private String spec_name;
    private String spec_open;
    private String status;
    private String store_id;
    private String transport_id;
    /**
     * Kept as a string, so matching these codes means comparing text such as "1", not numbers.
     */
    private String type_id;//1：二手车 2：新车 3：独立分销商品 4：全款 5：按揭
    private String xianshi_discount;//限时打折 0：未打折 其他：打折
    /**
     * isShowLimitTime treats only the exact string "1" as supported; "0", null or any other text
     * counts as not supported there.
     */
    private String xianshi_flag;//是否支持限时打折:（0:未支持,1:支持）

    /**
     * Not one of the goods fields: a plain boolean that starts false and changes only through
     * setSelect.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns "0" whenever StringUtils.isEmpty reports serve empty, so callers get a code string
     * instead of an empty one; any other value passes through unchanged, e.g. "2" stays "2".
     */
    public String getServe() {
        return (StringUtils.isEmpty(serve)) ? "0" : serve;
    }

    /**
     * Stores the value exactly as given, even when empty; the "0" default is applied only on read,
     * so the field itself may still be empty.
     */
    public void setServe(String serve) {
        this.serve = serve;
    }

    public String getBrand_check() {
        return brand_check;
    }

    public String getGoods_image_more() {
        return goods_image_more;
    }

    public void setGoods_image_more(String goods_image_more) {
        this.goods_image_more = goods_image_more;
    }

    public void setBrand_check(String brand_check) {
        this.brand_check = brand_check;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getCar_brand_id() {
        return car_brand_id;
    }

    public void setCar_brand_id(String car_brand_id) {
        this.car_brand_id = car_brand_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getEs_price() {
        return es_price;
    }

    public void setEs_price(String es_price) {
        this.es_price = es_price;
    }

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public String getGoods_add_time() {
        return goods_add_time;
    }

    public void setGoods_add_time(String goods_add_time) {
        this.goods_add_time = goods_add_time;
    }

    public String getGoods_area() {
        return goods_area;
    }

    public void setGoods_area(String goods_area) {
        this.goods_area = goods_area;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getGoods_body() {
        return goods_body;
    }

    public void setGoods_body(String goods_body) {
        this.goods_body = goods_body;
    }

    public String getGoods_body2() {
        return goods_body2;
    }

    public void setGoods_body2(String goods_body2) {
        this.goods_body2 = goods_body2;
    }

    public String getGoods_click() {
        return goods_click;
    }

    public void setGoods_click(String goods_click) {
        this.goods_click = goods_click;
    }

    public String getGoods_collect() {
        return goods_collect;
    }

    public void setGoods_collect(String goods_collect) {
        this.goods_collect = goods_collect;
    }

    public String getGoods_commend() {
        return goods_commend;
    }

    public void setGoods_commend(String goods_commend) {
        this.goods_commend = goods_commend;
    }

    public String getGoods_brand() {
        return goods_brand;
    }

    public void setGoods_brand(String goods_brand) {
        this.goods_brand = goods_brand;
    }

    public String getGoods_deposit() {
        return goods_deposit;
    }

    public void setGoods_deposit(String goods_deposit) {
        this.goods_deposit = goods_deposit;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public void setGoods_description(String goods_description) {
        this.goods_description = goods_description;
    }

    /**
     * Missing end times come back as "0": TextUtils.isEmpty is true for null and "", and the
     * equals check also catches the four-letter text "null". Putting the literal first keeps a
     * null field from throwing there. Example: "null" gives "0", "" gives "0", "1500" gives
     * "1500".
     */
    public String getGoods_endtime() {
        return (!"null".equals(goods_endtime) && !TextUtils.isEmpty(goods_endtime)) ? goods_endtime : "0";
    }

    /**
     * No normalization on write; an empty or "null" value is kept and only mapped to "0" by the
     * getter.
     */
    public void setGoods_endtime(String goods_endtime) {
        this.goods_endtime = goods_endtime;
    }

    public String getGoods_form() {
        return goods_form;
    }

    public void setGoods_form(String goods_form) {
        this.goods_form = goods_form;
    }

    public String getGoods_goldnum() {
        return goods_goldnum;
    }

    public void setGoods_goldnum(String goods_goldnum) {
        this.goods_goldnum = goods_goldnum;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_import() {
        return goods_import;
    }

    public void setGoods_import(String goods_import) {
        this.goods_import = goods_import;
    }

    public String getGoods_indate() {
        return goods_indate;
    }

    public void setGoods_indate(String goods_indate) {
        this.goods_indate = goods_indate;
    }

    public String getGoods_isztc() {
        return goods_isztc;
    }

    public void setGoods_isztc(String goods_isztc) {
        this.goods_isztc = goods_isztc;
    }

    public String getGoods_keywords() {
        return goods_keywords;
    }

    public void setGoods_keywords(String goods_keywords) {
        this.goods_keywords = goods_keywords;
    }

    /**
     * Uses the same null, empty and "null" test as getGoods_endtime and returns "0" in those
     * cases. Both parsing methods below call this getter, not the field, so a missing limit
     * reaches them as zero.
     */
    public String getGoods_limit() {
        return (!"null".equals(goods_limit) && !TextUtils.isEmpty(goods_limit)) ? goods_limit : "0";
    }

    /**
     * True only when the limit parses to a value above zero: "5" gives true, a missing limit
     * becomes "0" and gives false, and "-1" gives false. Integer.valueOf throws
     * NumberFormatException for text that is not a whole int, such as "2.5" or a number beyond the
     * int range.
     */
    public boolean hasLimit() {
        Integer limit = Integer.valueOf(getGoods_limit());
        // The comparison unboxes the Integer; it cannot be null here because valueOf either
        // returns a value or throws.
        if (0 < limit) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts any text; a value that is not a whole number is stored without complaint and only
     * fails later, when hasLimit or isShowLimitTime parses it.
     */
    public void setGoods_limit(String goods_limit) {
        this.goods_limit = goods_limit;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_serial() {
        return goods_serial;
    }

    public void setGoods_serial(String goods_serial) {
        this.goods_serial = goods_serial;
    }

    public String getGoods_show() {
        return goods_show;
    }

    public void setGoods_show(String goods_show) {
        this.goods_show = goods_show;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getGoods_starttime() {
        return goods_starttime;
    }

    public void setGoods_starttime(String goods_starttime) {
        this.goods_starttime = goods_starttime;
    }

    public String getGoods_state() {
        return goods_state;
    }

    public void setGoods_state(String goods_state) {
        this.goods_state = goods_state;
    }

    public String getGoods_store_price() {
        return goods_store_price;
    }

    public void setGoods_store_price(String goods_store_price) {
        this.goods_store_price = goods_store_price;
    }

    public String getGoods_store_price_interval() {
        return goods_store_price_interval;
    }

    public void setGoods_store_price_interval(String goods_store_price_interval) {
        this.goods_store_price_interval = goods_store_price_interval;
    }

    public String getGoods_store_state() {
        return goods_store_state;
    }

    public void setGoods_store_state(String goods_store_state) {
        this.goods_store_state = goods_store_state;
    }

    public String getGoods_sub_name() {
        return goods_sub_name;
    }

    public void setGoods_sub_name(String goods_sub_name) {
        this.goods_sub_name = goods_sub_name;
    }

    /**
     * Unlike getGoods_limit, returns the raw value with no "0" default, so it can be null or
     * empty.
     */
    public String getGoods_limit_day() {
        return goods_limit_day;
    }

    public void setGoods_limit_day(String goods_limit_day) {
        this.goods_limit_day = goods_limit_day;
    }

    public String getGoods_tag() {
        return goods_tag;
    }

    public void setGoods_tag(String goods_tag) {
        this.goods_tag = goods_tag;
    }

    public String getGoods_transfee_charge() {
        return goods_transfee_charge;
    }

    public void setGoods_transfee_charge(String goods_transfee_charge) {
        this.goods_transfee_charge = goods_transfee_charge;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getGoods_ztcstartdate() {
        return goods_ztcstartdate;
    }

    public void setGoods_ztcstartdate(String goods_ztcstartdate) {
        this.goods_ztcstartdate = goods_ztcstartdate;
    }

    public String getGoods_ztcstate() {
        return goods_ztcstate;
    }

    public void setGoods_ztcstate(String goods_ztcstate) {
        this.goods_ztcstate = goods_ztcstate;
    }

    public String getGroup_flag() {
        return group_flag;
    }

    public void setGroup_flag(String group_flag) {
        this.group_flag = group_flag;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public String getKd_price() {
        return kd_price;
    }

    public void setKd_price(String kd_price) {
        this.kd_price = kd_price;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getPy_price() {
        return py_price;
    }

    public void setPy_price(String py_price) {
        this.py_price = py_price;
    }

    public String getSalenum() {
        return salenum;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getSpec_open() {
        return spec_open;
    }

    public void setSpec_open(String spec_open) {
        this.spec_open = spec_open;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getTransport_id() {
        return transport_id;
    }

    public void setTransport_id(String transport_id) {
        this.transport_id = transport_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getXianshi_discount() {
        return xianshi_discount;
    }

    /**
     * Stored as given; no accessor here reads this value back except its own getter.
     */
    public void setXianshi_discount(String xianshi_discount) {
        this.xianshi_discount = xianshi_discount;
    }

    public String getXianshi_flag() {
        return xianshi_flag;
    }

    public void setXianshi_flag(String xianshi_flag) {
        this.xianshi_flag = xianshi_flag;
    }

    /**
     * True when getGoods_limit parses above zero or xianshi_flag is exactly "1". The limit is
     * parsed first, with Long.valueOf, so "3000000000" works here though hasLimit's int parse
     * throws on it. Non-numeric text throws before the flag is consulted. If the limit is
     * positive, the || short-circuits and the flag is not read. Examples: limit "0" with flag "1"
     * gives true; limit "0" with flag null gives false, since "1".equals(null) is false.
     */
    public boolean isShowLimitTime() {
        return (Long.valueOf(getGoods_limit()) > 0 || "1".equals(getXianshi_flag())) ? true : false;
    }
}
