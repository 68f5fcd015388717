/*
 * Holds the member values used to tell whether the current user is new or entering for the first
 * time. These are the registration and first-login flags, car count, weekday, platform, first and
 * last purchases with their channels, login count and login times. Every field is kept as a
 * String. Only the two flags are interpreted here, and their getters turn the raw text into a
 * boolean.
 */
package com.car.cjj.android.sensors;

/**
 * 判断当前用户是否是首次进入的信息封装
 * @package com.car.cjj.android.sensors
 */

public class MemberInfo {

    /**
     * 是否注册过了
     */
    private String if_reg;

    /**当前用户符合的车辆数*/
    private String cars_count;

    /**当前是星期几*/
    private String day;
    /**判断用户是否是新用户或者第一次登录 0是 1否*/
    private String if_first;
    private String platformType;//平台类型
    /**用户的最近一次购买*/
    private String member_last_product;
    /**用户的最近一次购买渠道*/
    private String member_last_product_channel;
    /**用户的第一次购买*/
    private String member_first_product;
    /**用户的第一次购买渠道*/
    private String member_first_product_channel;
    /**用户登录次数*/
    private String member_login_num;
    /**用户上次登陆的具体时间*/
    private String member_old_login_time;
    /**用户这次登陆的时间*/
    private String member_time;

    public String getMember_time() {
        return member_time;
    }

    public void setMember_time(String member_time) {
        this.member_time = member_time;
    }

    public String getMember_old_login_time() {
        return member_old_login_time;
    }

    public void setMember_old_login_time(String member_old_login_time) {
        this.member_old_login_time = member_old_login_time;
    }

    /**
     * The login count is stored as text exactly as received; nothing here parses or checks it as a
     * number.
     */
    public String getMember_login_num() {
        return member_login_num;
    }

    public void setMember_login_num(String member_login_num) {
        this.member_login_num = member_login_num;
    }

    public String getMember_first_product_channel() {
        return member_first_product_channel;
    }

    public void setMember_first_product_channel(String member_first_product_channel) {
        this.member_first_product_channel = member_first_product_channel;
    }

    public String getMember_first_product() {
        return member_first_product;
    }

    public void setMember_first_product(String member_first_product) {
        this.member_first_product = member_first_product;
    }

    public String getMember_last_product_channel() {
        return member_last_product_channel;
    }

    public void setMember_last_product_channel(String member_last_product_channel) {
        this.member_last_product_channel = member_last_product_channel;
    }

    public String getMember_last_product() {
        return member_last_product;
    }

    public void setMember_last_product(String member_last_product) {
        this.member_last_product = member_last_product;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    /**
     * Returns true only when if_first is exactly the string "0"; "1", null or any other text gives
     * false. Calling equals on the literal keeps a null field from throwing. This getter returns a
     * boolean while setIf_first takes the raw String.
     */
    public boolean getIf_first() {
        try {
            //值为"0"时返回true
            if ("0".equals(if_first)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public void setIf_first(String if_first) {
        this.if_first = if_first;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCars_count() {
        return cars_count;
    }

    public void setCars_count(String cars_count) {
        this.cars_count = cars_count;
    }

    /**
     * Applies the same rule as getIf_first to if_reg. Only the exact string "0" yields true, while
     * "1", " 0" with a space, or null yield false.
     */
    public boolean getIf_reg() {
        try {
            //值为"0"时返回true
            if ("0".equals(if_reg)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public void setIf_reg(String if_reg) {
        this.if_reg = if_reg;
    }
}
