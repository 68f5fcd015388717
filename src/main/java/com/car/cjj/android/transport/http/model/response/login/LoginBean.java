/*
 * Holds the member data returned by login: a session token, profile attributes, the current car,
 * the linked store, pending order counts and three member_like_ lists. The attribute, car and
 * store objects start as new empty instances, while the order object and the three lists have no
 * initializer and stay null until filled, so readers must null-check those. The outer class and
 * all six nested classes implement Serializable, which Java serialization of the whole tree needs.
 * Getters hand back the stored objects, so edits through nested setters change this bean.
 */
package com.car.cjj.android.transport.http.model.response.login;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回的会员信息
 */
public class LoginBean implements Serializable {
    /**
     * Only a getter exists, so the token can't be replaced through this class once set.
     */
    private String token;
    /**
     * Starts as an empty MemberAttrs, so getMember_attr yields an object even before any data
     * arrives; with no setter here, profile edits go through that object's own setters.
     */
    private MemberAttrs member_attr = new MemberAttrs();
    /**
     * Starts as an empty MemberCars rather than null; setMember_cars may later replace it with
     * another object or with null, so code running after that call should check it.
     */
    private MemberCars member_cars = new MemberCars();
    /**
     * Starts as an empty MemberStores and has no setter here; its id and name change only through
     * its own setters.
     */
    private MemberStores member_stores = new MemberStores();
    /**
     * Left without an initializer, so it is null until filled; read counts only after checking it.
     */
    private MemberOrder member_order;
    /**
     * This list and the two after it default to null, not to an empty list, so loops over them
     * need a null guard; their getters return the stored list, so adding or removing items alters
     * this bean.
     */
    private List<LbCarItem> member_like_cars;
    private List<LbPointItem> member_like_goods;
    private List<LbStoreItem> member_like_stores;

    public String getToken() {
        return token;
    }

    /**
     * Returns the live object; values changed through its setters show up in this bean.
     */
    public MemberAttrs getMember_attr() {
        return member_attr;
    }

    public MemberCars getMember_cars() {
        return member_cars;
    }

    /**
     * Swaps the reference rather than copying values, so another holder of the old MemberCars
     * keeps the old data; passing null leaves getMember_cars returning null.
     */
    public void setMember_cars(MemberCars member_cars) {
        this.member_cars = member_cars;
    }

    public MemberStores getMember_stores() {
        return member_stores;
    }

    /**
     * Returns null when member_order was never filled, as it has no default.
     */
    public MemberOrder getMember_order() {
        return member_order;
    }

    public List<LbCarItem> getMember_like_cars() {
        return member_like_cars;
    }

    public List<LbPointItem> getMember_like_goods() {
        return member_like_goods;
    }

    public List<LbStoreItem> getMember_like_stores() {
        return member_like_stores;
    }

    /**
     * Profile of the member, every value a String. Setters exist only for truename, email,
     * birthday, areainfo, avatar, points and chassis_number; member_areainfo and chassis_number
     * have setters but no getters here, so they can be written but not read back through this
     * class.
     */
    public static class MemberAttrs implements Serializable {
        private String member_id;
        private String member_truename;
        private String member_mobile;
        private String member_email;
        private String member_sex;
        private String member_age;
        /**
         * member_age and member_birthday are text; any age or date math needs parsing first and
         * must allow for null.
         */
        private String member_birthday;
        private String member_areainfo;
        private String member_industry;
        private String member_company;
        private String member_job;
        private String member_avatar;
        /**
         * Both point totals are text; setMember_points stores whatever string it gets with no
         * numeric check, so adding 30 to "120" means parsing to 120, adding, and formatting "150"
         * back.
         */
        private String member_points;
        private String member_total_points;
        private String member_new;
        private String member_edit;
        private String heavy_buyer;
        private String heavy_buyer_name;
        private String heavy_buyer_logo;
        private String luckyBagCount;
        private String chassis_number;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_truename() {
            return member_truename;
        }

        public void setMember_truename(String member_truename) {
            this.member_truename = member_truename;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public String getMember_email() {
            return member_email;
        }

        public void setMember_email(String member_email) {
            this.member_email = member_email;
        }

        public String getMember_sex() {
            return member_sex;
        }

        public String getMember_age() {
            return member_age;
        }

        public String getMember_birthday() {
            return member_birthday;
        }

        public void setMember_birthday(String member_birthday) {
            this.member_birthday = member_birthday;
        }

        public void setMember_areainfo(String member_areainfo) {
            this.member_areainfo = member_areainfo;
        }

        public String getMember_industry() {
            return member_industry;
        }

        public String getMember_company() {
            return member_company;
        }

        public String getMember_job() {
            return member_job;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getMember_points() {
            return member_points;
        }

        public void setMember_points(String member_points) {
            this.member_points = member_points;
        }

        public String getMember_total_points() {
            return member_total_points;
        }

        public String getMember_new() {
            return member_new;
        }

        public String getMember_edit() {
            return member_edit;
        }

        public String getHeavy_buyer() {
            return heavy_buyer;
        }

        public String getHeavy_buyer_name() {
            return heavy_buyer_name;
        }

        public String getHeavy_buyer_logo() {
            return heavy_buyer_logo;
        }

        public String getLuckyBagCount() {
            return luckyBagCount;
        }

        /**
         * This chassis_number is separate from MemberCars.chassis_number; setting one leaves the
         * other unchanged, so code that updates both must call both setters.
         */
        public void setChassis_number(String chassis_number) {
            this.chassis_number = chassis_number;
        }
    }

    /**
     * The member's car as strings: plate data, car name, brand icon, four numbered brand id/name
     * pairs, store, dates, mileage, and engine and chassis numbers. Most values have setters, so
     * an edited car can be written back into this object without building a new one.
     */
    public static class MemberCars implements Serializable {
        private String id;
        private String plate_number;
        private String plate_area;
        private String car_name;
        private String brand_icon;
        /**
         * The brand1 to brand4 pairs are stored independently; brand2_name, brand4_name,
         * plate_area and store_id have setters but no getters, so those values can be set but not
         * read back through this class.
         */
        private String brand1_id;
        private String brand1_name;
        private String brand2_id;
        private String brand2_name;
        private String brand3_id;
        private String brand3_name;
        private String brand4_id;
        private String brand4_name;
        private String store_id;
        /**
         * buy_date, reg_plate_date and mileage are text and need parsing before any date or
         * distance math; buy_date and engine_number have getters only.
         */
        private String buy_date;
        private String mileage;
        private String reg_plate_date;
        private String engine_number;
        private String chassis_number;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public void setPlate_number(String plate_number) {
            this.plate_number = plate_number;
        }

        public void setPlate_area(String plate_area) {
            this.plate_area = plate_area;
        }

        public String getCar_name() {
            return car_name;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        public String getBrand_icon() {
            return brand_icon;
        }

        public void setBrand_icon(String brand_icon) {
            this.brand_icon = brand_icon;
        }

        public String getBrand1_id() {
            return brand1_id;
        }

        public void setBrand1_id(String brand1_id) {
            this.brand1_id = brand1_id;
        }

        public String getBrand1_name() {
            return brand1_name;
        }

        public void setBrand1_name(String brand1_name) {
            this.brand1_name = brand1_name;
        }

        public String getBrand2_id() {
            return brand2_id;
        }

        public void setBrand2_id(String brand2_id) {
            this.brand2_id = brand2_id;
        }

        public void setBrand2_name(String brand2_name) {
            this.brand2_name = brand2_name;
        }

        public String getBrand3_id() {
            return brand3_id;
        }

        public void setBrand3_id(String brand3_id) {
            this.brand3_id = brand3_id;
        }

        public String getBrand3_name() {
            return brand3_name;
        }

        public void setBrand3_name(String brand3_name) {
            this.brand3_name = brand3_name;
        }

        public String getBrand4_id() {
            return brand4_id;
        }

        public void setBrand4_id(String brand4_id) {
            this.brand4_id = brand4_id;
        }

        public void setBrand4_name(String brand4_name) {
            this.brand4_name = brand4_name;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getBuy_date() {
            return buy_date;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getReg_plate_date() {
            return reg_plate_date;
        }

        public void setReg_plate_date(String reg_plate_date) {
            this.reg_plate_date = reg_plate_date;
        }

        public String getEngine_number() {
            return engine_number;
        }

        public String getChassis_number() {
            return chassis_number;
        }

        public void setChassis_number(String chassis_number) {
            this.chassis_number = chassis_number;
        }
    }

    /**
     * Store linked to the member; both id and name have setters, so a changed store can be written
     * into this same object.
     */
    public static class MemberStores implements Serializable {
        private String store_id;
        private String store_name;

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
    }

    /**
     * 各类订单待支付/待评价的数目
     */
    public static class MemberOrder implements Serializable {
        /**
         * Counts come in pairs per prefix (res, tc, ol, pg, goods), one Payment and one Evaluaion
         * value each, plus goodsDepositPayment. All are read-only strings, so showing a count of
         * "3" as a number means parsing it to 3 and coping with null.
         */
        private String resPayment;
        private String resEvaluaion;
        private String tcPayment;
        private String tcEvaluaion;
        private String olPayment;
        private String olEvaluaion;
        private String pgPayment;
        private String pgEvaluaion;
        private String goodsPayment;
        private String goodsEvaluaion;
        private String goodsDepositPayment;

        public String getResPayment() {
            return resPayment;
        }

        public String getResEvaluaion() {
            return resEvaluaion;
        }

        public String getTcPayment() {
            return tcPayment;
        }

        public String getTcEvaluaion() {
            return tcEvaluaion;
        }

        public String getOlPayment() {
            return olPayment;
        }

        public String getOlEvaluaion() {
            return olEvaluaion;
        }

        public String getPgPayment() {
            return pgPayment;
        }

        public String getPgEvaluaion() {
            return pgEvaluaion;
        }

        public String getGoodsPayment() {
            return goodsPayment;
        }

        public String getGoodsEvaluaion() {
            return goodsEvaluaion;
        }

        public String getGoodsDepositPayment() {
            return goodsDepositPayment;
        }
    }

    /**
     * Entry of member_like_cars, giving a brand's id, brand_father, name and icon as read-only
     * strings.
     */
    public static class LbCarItem implements Serializable {
        private String brand_id;
        private String brand_father;
        private String brand_name;
        private String brand_icon;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_father() {
            return brand_father;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getBrand_icon() {
            return brand_icon;
        }
    }

    /**
     * Entry of member_like_goods, naming a points good by id, name and image.
     */
    public static class LbPointItem implements Serializable {
        private String pgoods_id;
        private String pgoods_name;
        private String pgoods_image;

        public String getPgoods_id() {
            return pgoods_id;
        }

        public String getPgoods_name() {
            return pgoods_name;
        }

        public String getPgoods_image() {
            return pgoods_image;
        }
    }

    /**
     * Entry of member_like_stores, with store id, name, logo and address.
     */
    public static class LbStoreItem implements Serializable {
        private String store_id;
        private String store_name;
        private String store_logo;
        private String store_address;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getStore_address() {
            return store_address;
        }
    }
}
