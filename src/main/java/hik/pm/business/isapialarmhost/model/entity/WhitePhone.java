/*
 * Plain holder for one phone-whitelist entry: a number, its call-interval settings, arm, disarm
 * and clear-alarm rights, and two report types. It has no locking, no Jackson annotations and no
 * checks, so each setter stores its value exactly as given.
 */
package hik.pm.business.isapialarmhost.model.entity;

public class WhitePhone {
    /**
     * Numeric id; nothing here keeps it unique or ties it to a position.
     */
    private int mId;
    private boolean mEnable;   //此白名单是否启用
    /**
     * Unlike the string fields of TimeSchedule, the strings here start as null, not empty, until
     * set.
     */
    private String mPhoneNum;  //电话号码
    private String mInterval;  //呼叫间隔
    private String mCustomInterval;     //自定义呼叫间隔
    /**
     * The three rights are independent flags that all start false, so a new entry grants none of
     * them until set.
     */
    private boolean mArmRight;          //布防权限
    private boolean mDisarmRight;       //撤防权限
    private boolean mClearAlarmRight;   //清防权限
    private String mZoneReport;        //防区报告类型
    private String mNonZoneReport;     //非防区报告类型

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.mPhoneNum = phoneNum;
    }

    public String getInterval() {
        return mInterval;
    }

    public void setInterval(String interval) {
        this.mInterval = interval;
    }

    public String getCustomInterval() {
        return mCustomInterval;
    }

    public void setCustomInterval(String customInterval) {
        this.mCustomInterval = customInterval;
    }

    public boolean isArmRight() {
        return mArmRight;
    }

    public void setArmRight(boolean armRight) {
        this.mArmRight = armRight;
    }

    public boolean isDisarmRight() {
        return mDisarmRight;
    }

    public void setDisarmRight(boolean disarmRight) {
        this.mDisarmRight = disarmRight;
    }

    public boolean isClearAlarmRight() {
        return mClearAlarmRight;
    }

    public void setClearAlarmRight(boolean clearAlarmRight) {
        this.mClearAlarmRight = clearAlarmRight;
    }

    public String getZoneReport() {
        return mZoneReport;
    }

    public void setZoneReport(String zoneReport) {
        this.mZoneReport = zoneReport;
    }

    public String getNonZoneReport() {
        return mNonZoneReport;
    }

    public void setNonZoneReport(String nonZoneReport) {
        this.mNonZoneReport = nonZoneReport;
    }
}
