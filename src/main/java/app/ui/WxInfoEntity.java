/*
 * Mutable data holder for a user profile and its login result, filled through setters, read
 * through getters, and printed field by field by toString.
 */
package app.ui;

import java.util.List;

public final class WxInfoEntity {
    /**
     * An int that stays 0 until setSex is called; nothing in the class gives its values a meaning.
     */
    private int sex;
    /**
     * openId, unionId and the other string fields stay null until set, and toString then prints
     * them as null.
     */
    private String openId;
    private String nickname;
    /**
     * 省份
     */
    private String province;
    private String city;
    /**
     * 国家
     */
    private String country;
    /**
     * 头像
     */
    private String headImgUrl;
    private String unionId;
    /**
     * 用户特权信息
     */
    private List<String> privilege;
    /**
     * 登录相关信息
     */
    private LoginResult loginResult;

    /**
     * Leaves every field at its default: null for references and 0 for sex.
     */
    public WxInfoEntity() {
    }

    public String getCity() {
        return this.city;
    }

    public String getCountry() {
        return this.country;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public LoginResult getLoginResult() {
        return this.loginResult;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getOpenId() {
        return this.openId;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it shows up in
     * this object.
     */
    public List<String> getPrivilege() {
        return this.privilege;
    }

    public String getProvince() {
        return this.province;
    }

    public int getSex() {
        return this.sex;
    }

    public String getUnionId() {
        return this.unionId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Keeps the given reference as is, so later changes the caller makes to that list are visible
     * through getPrivilege.
     */
    public void setPrivilege(List<String> privilege) {
        this.privilege = privilege;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * Labels differ from field names: openId prints as openid, headImgUrl as headimgurl, unionId
     * as unionid and loginResult as loginResultEntity, and the class name is written WXInfoEntity.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("WXInfoEntity{openid='");
        builder.append(this.openId);
        builder.append('\'');
        builder.append(", nickname='");
        builder.append(this.nickname);
        builder.append('\'');
        builder.append(", sex=");
        builder.append(this.sex);
        builder.append(", province='");
        builder.append(this.province);
        builder.append('\'');
        builder.append(", city='");
        builder.append(this.city);
        builder.append('\'');
        builder.append(", country='");
        builder.append(this.country);
        builder.append('\'');
        builder.append(", headimgurl='");
        builder.append(this.headImgUrl);
        builder.append('\'');
        builder.append(", unionid='");
        builder.append(this.unionId);
        builder.append('\'');
        builder.append(", privilege=");
        // Appended through String.valueOf, so a null list prints as null and any other list uses
        // its own toString.
        builder.append(this.privilege);
        builder.append(", loginResultEntity=");
        // Appended the same way, so this part of the text comes from LoginResult's toString, or
        // null when unset.
        builder.append(this.loginResult);
        builder.append('}');
        return builder.toString();
    }
}
