/*
 * Plain mutable holder for a user profile: two id strings, nickname, sex, avatar URL, two birthday
 * strings, location, a token, two counters and three flags, each with a getter and setter. Every
 * string field starts as the empty string, not null, so callers can read them before any setter
 * runs; only a setter given null can make one null.
 */
package com.pelnemex.man.model;

public class UserInfoModel {
    /**
     * id has no initializer, so it starts at 0.
     */
    private int id;
    private String openID = "";
    private String unionID = "";

    private String nick = "";//用户昵称
    /**
     * sex starts at 1, not 0, so a profile that was never filled in reads as 1.
     */
    private int sex = 1;//用户性别
    private String headUrl = "";//用户头像

    private String birthday = "";
    private String birthdayCN = "";

    private String province = "";//用户所在省份
    private String city = "";//用户所在城市
    private String country = "";//用户所在国家

    private String token = "";//token认证

    /**
     * The two counters start at 0, while enable and bcn start at 1.
     */
    private int otherNum = 0;
    private int likeNum = 0;
    private int enable = 1;
    private int bcn = 1;

    /**
     * clicked starts false and changes only through setClicked.
     */
    private boolean clicked = false;

    public int getBcn() {
        return bcn;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirthdayCN() {
        return birthdayCN;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getEnable() {
        return enable;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getId() {
        return id;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getNick() {
        return nick;
    }

    public String getOpenID() {
        return openID;
    }

    public int getOtherNum() {
        return otherNum;
    }

    public String getProvince() {
        return province;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUnionID() {
        return unionID;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setBcn(int bcn) {
        this.bcn = bcn;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBirthdayCN(String birthdayCN) {
        this.birthdayCN = birthdayCN;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public void setOtherNum(int otherNum) {
        this.otherNum = otherNum;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }
}
