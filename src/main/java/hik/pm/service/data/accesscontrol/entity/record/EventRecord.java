/*
 * Holds one access control event: time, card number, user name, direction, and major and minor
 * type, all set through plain setters. Derived views trim the time to the part after 'T', treat a
 * record without a card number as simple, and count it as legal only for a legal card pass.
 */
package hik.pm.service.data.accesscontrol.entity.record;

import android.text.TextUtils;

import hik.pm.service.data.accesscontrol.constant.RecordConstant;

/**
 * <p> 事件记录实体类 </p>
 */
public class EventRecord {
    private String mTime;
    private String mCardNo;
    private String mUserName;
    private RecordConstant.RecordDirection mDirection = RecordConstant.RecordDirection.DIRECTION_INVALID;
    private RecordConstant.RecordMajorType mMajorType;
    private RecordConstant.RecordMinorType mMinorType;

    public RecordConstant.RecordMinorType getMinorType() {
        return mMinorType;
    }

    public void setMinorType(RecordConstant.RecordMinorType minorType) {
        mMinorType = minorType;
    }

    public RecordConstant.RecordMajorType getMajorType() {
        return mMajorType;
    }

    public void setMajorType(RecordConstant.RecordMajorType majorType) {
        mMajorType = majorType;
    }

    public String getTime() {
        return mTime;
    }

    public String getShowingTime() {
        if (TextUtils.isEmpty(mTime)) {
            return "";
        }
        // Returns the text between the first and second 'T', so a value like "dateT08:30:00" gives
        // "08:30:00". A non-empty time must contain a 'T'.
        return mTime.split("T")[1];
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getCardNo() {
        return mCardNo;
    }

    public void setCardNo(String cardNo) {
        mCardNo = cardNo;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public RecordConstant.RecordDirection getDirection() {
        return mDirection;
    }

    public void setDirection(RecordConstant.RecordDirection direction) {
        this.mDirection = direction;
    }

    public boolean isSimple() {
        // True for a null or an empty card number alike.
        return TextUtils.isEmpty(mCardNo);
    }

    /**
     * 返回此记录合法验证是否通过
     */
    public boolean isLegal() {
        if (mMinorType == null) {
            return false;
        }

        // Only MINOR_LEGAL_CARD_PASS counts; other passing types such as
        // MINOR_FINGERPRINT_COMPARE_PASS or MINOR_MULTI_VERIFY_SUCCESS return false.
        return RecordConstant.RecordMinorType.MINOR_LEGAL_CARD_PASS == mMinorType;
    }
}
