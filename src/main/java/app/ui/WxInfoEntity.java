package app.ui;

import java.util.List;

/**
 * Plain mutable holder with no validation. Any field may be null except sex, which stays 0 until
 * set.
 */
public final class WxInfoEntity {
    private int sex;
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
     * Returns the stored list itself, or null if it was never set.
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

    public void setCity(String paramString) {
        this.city = paramString;
    }

    public void setCountry(String paramString) {
        this.country = paramString;
    }

    public void setHeadImgUrl(String paramString) {
        this.headImgUrl = paramString;
    }

    /**
     * The login data is held by reference, not copied.
     */
    public void setLoginResult(LoginResult paramLoginResult) {
        this.loginResult = paramLoginResult;
    }

    public void setNickname(String paramString) {
        this.nickname = paramString;
    }

    public void setOpenId(String paramString) {
        this.openId = paramString;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getPrivilege.
     */
    public void setPrivilege(List<String> paramList) {
        this.privilege = paramList;
    }

    public void setProvince(String paramString) {
        this.province = paramString;
    }

    public void setSex(int paramInt) {
        this.sex = paramInt;
    }

    public void setUnionId(String paramString) {
        this.unionId = paramString;
    }

    /**
     * Output labels differ from the field names (openid, headimgurl, unionid, loginResultEntity).
     * Null fields print as "null", and privilege and loginResult print through their own toString.
     */
    @Override
    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("WXInfoEntity{openid='");
        localStringBuilder.append(this.openId);
        localStringBuilder.append('\'');
        localStringBuilder.append(", nickname='");
        localStringBuilder.append(this.nickname);
        localStringBuilder.append('\'');
        localStringBuilder.append(", sex=");
        localStringBuilder.append(this.sex);
        localStringBuilder.append(", province='");
        localStringBuilder.append(this.province);
        localStringBuilder.append('\'');
        localStringBuilder.append(", city='");
        localStringBuilder.append(this.city);
        localStringBuilder.append('\'');
        localStringBuilder.append(", country='");
        localStringBuilder.append(this.country);
        localStringBuilder.append('\'');
        localStringBuilder.append(", headimgurl='");
        localStringBuilder.append(this.headImgUrl);
        localStringBuilder.append('\'');
        localStringBuilder.append(", unionid='");
        localStringBuilder.append(this.unionId);
        localStringBuilder.append('\'');
        localStringBuilder.append(", privilege=");
        localStringBuilder.append(this.privilege);
        localStringBuilder.append(", loginResultEntity=");
        localStringBuilder.append(this.loginResult);
        localStringBuilder.append('}');
        return localStringBuilder.toString();
    }
}
