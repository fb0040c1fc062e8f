/*
 * Carries a temporary visitor passcode request and renders it as TemporaryPasswordCond XML. The
 * start and end setters pass their input through toTime before storing it, so the getters return
 * the converted form and not the text the caller supplied. toXml writes the full set of add
 * fields. toDeleteXml writes only passwordID and operation. Only visitorName is escaped; every
 * other value is concatenated verbatim.
 */
package hik.pm.service.corerequest.smartlock.param;

import android.text.TextUtils;

public class TemporaryPasscodeParam {
    private String startTime;
    private String endTime;

    private int passwordID;
    private String operation;
    private String visitorName;

    private String mMaxSwipeTime;
    private int mSmartLockID;
    private int mEffectiveUnlockingDuration = 5;
    private String mSmartSerailNo;
    private String mPassword;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        // The value is stored after conversion, so every space becomes "T": "day 08:00" is stored
        // as "dayT08:00". A null argument throws NullPointerException inside toTime.
        this.startTime = toTime(startTime);
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        // This converts the value the same way as setStartTime, so the two times always share one
        // format. Passing null throws.
        this.endTime = toTime(endTime);
    }

    public int getPasswordID() {
        return passwordID;
    }

    public void setPasswordID(int passwordID) {
        this.passwordID = passwordID;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public int getSmartLockID() {
        return mSmartLockID;
    }

    public void setSmartLockID(int mSmartLockID) {
        this.mSmartLockID = mSmartLockID;
    }

    public String getMaxSwipeTime() {
        return mMaxSwipeTime;
    }

    public void setMaxSwipeTime(String mMaxSwipeTime) {
        this.mMaxSwipeTime = mMaxSwipeTime;
    }

    public int getEffectiveUnlockingDuration() {
        return mEffectiveUnlockingDuration;
    }

    public void setEffectiveUnlockingDuration(int mEffectiveUnlockingDuration) {
        this.mEffectiveUnlockingDuration = mEffectiveUnlockingDuration;
    }

    public String getSmartSerailNo() {
        return mSmartSerailNo;
    }

    public void setSmartSerailNo(String mSmartSerailNo) {
        this.mSmartSerailNo = mSmartSerailNo;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public String toXml() {
        // The fields are written in a fixed order: passwordID, operation, visitorName, swipeTime
        // (taken from mMaxSwipeTime), startTime, endTime and password. A field that was never set
        // is written as the text "null" by string concatenation.
        return "<TemporaryPasswordCond version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<passwordID>" + passwordID + "</passwordID>\n" +
                "<operation>" + operation + "</operation>\n" +
                "<visitorName>" + escapeXml(visitorName) + "</visitorName>\n" +
                "<swipeTime>" + mMaxSwipeTime + "</swipeTime>\n" +
                "<startTime>" + startTime + "</startTime>\n" +
                "<endTime>" + endTime + "</endTime>\n" +
                "<password>" + mPassword + "</password>\n" +
                "</TemporaryPasswordCond>\n";
    }

    public String toDeleteXml() {
        // The delete form keeps only the ID and the operation. Times, visitor name, swipe time and
        // password are left out even if they are set.
        return "<TemporaryPasswordCond version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<passwordID>" + passwordID + "</passwordID>\n" +
                "<operation>" + operation + "</operation>\n" +
                "</TemporaryPasswordCond>\n";
    }

    /**
     * 转换成设备要求的时间格式
     */
    private String toTime(String time) {
        String timeStr;
        // String.replace swaps every space, not just the first one, so "a b c" becomes "aTbTc".
        timeStr = time.replace(" ", "T");
        return timeStr;
    }

    /**
     * 转义文本中的XML特殊字符，null原样返回
     */
    private static String escapeXml(String value) {
        // htmlEncode turns &, <, >, the double quote and the apostrophe into entities. For
        // example, a visitor named "O'Neil" is written as "O&#39;Neil".
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
