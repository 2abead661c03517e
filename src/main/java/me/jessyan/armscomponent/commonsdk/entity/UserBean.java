/*
 * Represents one member as a single object that is sent over the network, passed as Serializable
 * and kept as a DBFlow row. Extending BaseModel gives each instance its save, update and delete
 * calls. Most fields are plain values with a getter, a setter or both, but some have only a getter
 * and others only a setter, so code using this class can read the first group and change the
 * second, not both. The only logic is setFirendStatus, which turns a null into 0 so the int field
 * and its getter never hold a null.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A member: the logged-in user, a friend, a search or list result. It is also a local database
 * row (table UserBean, primary key imId; see UserBean_Table, which reads imId and nickname
 * directly). Numbers: sex 1 = male, 2 = female; status 1 = online, 2 = busy, -1 = offline;
 * level 1 = normal, 2 = gold, 3 = platinum; firendStatus 1 = superior (team) or friend.
 */
public class UserBean extends BaseModel implements Serializable {

    /**
     * A primitive long, so an id that was never set reads 0.
     */
    private long id;
    private String code;
    /**
     * Two UserBean objects with the same imId map to the same table row when saved.
     */
    protected String imId;
    /**
     * imPwd and token have getters only, so nothing in this class can change them once the object
     * is filled.
     */
    private String imPwd;
    private String token;
    protected String nickname;
    private String remarkName;
    private int age;
    /**
     * Unset ints such as sex, status and level read 0, which is none of the codes listed above, so
     * a 0 shows the value was never filled rather than a real code.
     */
    private int sex;
    private String avatarUrl;
    private String phoneNumber;
    private String signature;
    /**
     * birthday, province, realNameStatus, completeStatus, parentId, agent_code, packageName, the
     * two ids and showHide have only setters here, so values written through them cannot be read
     * back through this class.
     */
    private String birthday;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * distance is text, not a number, so it stays exactly as the server sends it and must be
     * parsed before any comparison.
     */
    private String distance;
    private int status;
    private int starStatus;
    private int followStatus;
    private int firendStatus;
    private int followNumber;
    private int fansNumber;
    private int albumNumber;
    /**
     * level and levelName each have only a getter, so this class cannot make the code and its text
     * disagree after they are filled.
     */
    private int level;
    private String levelName;
    private int wechatStatus;
    private int realNameStatus;
    private int completeStatus;
    private long parentId;
    private String agent_code;
    private String packageName;
    private long appointmentMethodId;
    private long appearanceId;
    private String stature;
    private String weight;
    private int maritalStatus;
    private String constellation;
    private String appointmentMethod;
    private String appearance;
    /**
     * contactUsList and giftRecordList have getters only; either stays null when it was never
     * filled, so check for null before iterating.
     */
    private List<ContactUsBean> contactUsList;
    private int lockStatus;
    private List<GiftRecordBean> giftRecordList;
    private int is_shipin;
    private long lasttimeout;
    private String phrase;
    /**
     * A boolean that is never set reads false.
     */
    private boolean showHide;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImPwd() {
        return imPwd;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStarStatus() {
        return starStatus;
    }

    public void setStarStatus(int starStatus) {
        this.starStatus = starStatus;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getFirendStatus() {
        return firendStatus;
    }

    /**
     * null counts as 0.
     */
    public void setFirendStatus(Integer firendStatus) {
        // Example: null stores 0 and 1 stores 1. Without the null check, unboxing a null Integer
        // into the int field would throw a NullPointerException.
        this.firendStatus = firendStatus == null ? 0 : firendStatus;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public int getAlbumNumber() {
        return albumNumber;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getWechatStatus() {
        return wechatStatus;
    }

    public void setWechatStatus(int wechatStatus) {
        this.wechatStatus = wechatStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setAgent_code(String agent_code) {
        this.agent_code = agent_code;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppointmentMethodId(long appointmentMethodId) {
        this.appointmentMethodId = appointmentMethodId;
    }

    public void setAppearanceId(long appearanceId) {
        this.appearanceId = appearanceId;
    }

    public String getStature() {
        return stature;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getAppointmentMethod() {
        return appointmentMethod;
    }

    public String getAppearance() {
        return appearance;
    }

    public List<ContactUsBean> getContactUsList() {
        return contactUsList;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public List<GiftRecordBean> getGiftRecordList() {
        return giftRecordList;
    }

    public int getIs_shipin() {
        return is_shipin;
    }

    public long getLasttimeout() {
        return lasttimeout;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setShowHide(boolean showHide) {
        this.showHide = showHide;
    }
}
