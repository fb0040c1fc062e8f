/*
 * Holds one batch of door-opening records as a list of OpenDoorInfo objects, along with a total
 * count, a search ID string and a no-more flag, each set and read through plain accessors.
 * OpenDoorInfo carries the fields of one record. Its getInformation method turns a numeric
 * open-door type into a localized description taken from this module's string resources.
 */
package hik.pm.service.coredata.smartlock.entity;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import hik.pm.service.coredata.smartlock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门记录实体
 *
 */
public class OpenDoorLog {
    private static final String TAG = OpenDoorLog.class.getSimpleName();
    /**
     * Starts as an empty ArrayList, so a new log returns an empty list rather than null.
     */
    private List<OpenDoorInfo> mOpenDoorInfoList = new ArrayList<>();
    /**
     * Stored exactly as passed to setTotalCount and not derived from the list size, so the two can
     * differ, for example a total of 50 with 20 records in the list.
     */
    private int mTotalCount;
    /**
     * Stored and returned unchanged; null until setSearchID is called.
     */
    private String mSearchID;
    /**
     * Backing field for isNoMore and setNoMore; false until set.
     */
    private boolean mNorMore;
    private static Application mApplication;
    private static final String APP_GET_APPLICATION = "getApplication";
    private static final String CMP_APP = "App";

    @NonNull
    public List<OpenDoorInfo> getOpenDoorInfoList() {
        return mOpenDoorInfoList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setOpenDoorInfoList(@NonNull List<OpenDoorInfo> openDoorInfoList) {
        mOpenDoorInfoList = openDoorInfoList;
    }

    public String getSearchID() {
        return mSearchID;
    }

    public void setSearchID(String searchID) {
        mSearchID = searchID;
    }

    public boolean isNoMore() {
        return mNorMore;
    }

    public void setNoMore(boolean noMore) {
        this.mNorMore = noMore;
    }


    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public int getTotalCount() {
        return mTotalCount;
    }


    /**
     * One record of the log; its fields start at 0 or null and are filled only through the
     * setters.
     */
    public static class OpenDoorInfo {
        private int mLockID;
        private String mUserName;
        private String mUserType;
        private String mUserRemark;
        private int mOpenDoorType;
        private String mLogTime;

        public int getLockID() {
            return mLockID;
        }

        public void setLockID(int lockID) {
            mLockID = lockID;
        }

        public String getUserName() {
            return mUserName;
        }

        public void setUserName(String userName) {
            mUserName = userName;
        }

        public String getUserType() {
            return mUserType;
        }

        public void setUserType(String userType) {
            mUserType = userType;
        }

        public String getUserRemark() {
            return mUserRemark;
        }

        public void setUserRemark(String userRemark) {
            mUserRemark = userRemark;
        }

        public int getOpenDoorType() {
            return mOpenDoorType;
        }

        public void setOpenDoorType(int openDoorType) {
            mOpenDoorType = openDoorType;
        }

        public String getLogTime() {
            return mLogTime;
        }

        public void setLogTime(String logTime) {
            mLogTime = logTime;
        }

        /**
         * Describes the code passed in, not mOpenDoorType, so pass getOpenDoorType() to describe
         * this record. A null context returns an empty string before any lookup. Otherwise the
         * text comes from Context.getString, in the context's current locale.
         */
        public String getInformation(Context context, int openDoorType) {
            if (context == null) {
                return "";
            }
            // Codes 1 to 9 and 11 to 24 each map to one string resource. For example, 3 returns
            // the business_sl_kOpenDoorWithCard text. Codes 10, 0, negatives and anything above 24
            // fall to the default and return an empty string, the same result as a null context.
            switch (openDoorType) {
                case 1:
                    return context.getString(R.string.business_sl_kOpenDoorWithFingerprint);
                case 2:
                    return context.getString(R.string.business_sl_kOpenDoorWithPassword);
                case 3:
                    return context.getString(R.string.business_sl_kOpenDoorWithCard);
                case 4:
                    return context.getString(R.string.business_sl_kOpenDoorWithAntiHijackingFingerprint);
                case 5:
                    return context.getString(R.string.business_sl_kOpenDoorWithAntiHijackingPassword);
                case 6:
                    return context.getString(R.string.business_sl_kOpenDoorWithRemote);
                case 7:
                    return context.getString(R.string.business_sl_kOpenDoorWithKey);
                case 8:
                    return context.getString(R.string.business_sl_kOpenDoorWithTmpPwd);
                case 9:
                    return context.getString(R.string.business_sl_kOpenDoorWithRemoteControl);
                case 11:
                    return context.getString(R.string.business_sl_kOpenDoorWithFingerprintAndPswd);
                case 12:
                    return context.getString(R.string.business_sl_kOpenDoorWithCardAndPswd);
                case 13:
                    return context.getString(R.string.business_sl_kOpenDoorWithDoubleFingerprint);
                case 14:
                    return context.getString(R.string.business_sl_kOpenDoorWithAtjkAndFingerprint);
                case 15:
                    return context.getString(R.string.business_sl_kOpenDoorWithAtjkFingerprintAndPswd);
                case 16:
                    return context.getString(R.string.business_sl_kOpenDoorWithAtjkFingerprintAndAtjkPswd);
                case 17:
                    return context.getString(R.string.business_sl_kOpenDoorWithDoubleAtjkFingerprint);
                case 18:
                    return context.getString(R.string.business_sl_kOpenDoorWithAtjkPswdAndCard);
                case 19:
                    return context.getString(R.string.business_sl_kOpenDoorPasswordPlusPassword);
                case 20:
                    return context.getString(R.string.business_sl_kOpenDoorPasswordPlusFingerprint);
                case 21:
                    return context.getString(R.string.business_sl_kOpenDoorPasswordPlusCard);
                case 22:
                    return context.getString(R.string.business_sl_kOpenDoorFingerprintPlusCard);
                case 23:
                    return context.getString(R.string.business_sl_kOpenDoorCardPlusCard);
                case 24:
                    return context.getString(R.string.business_sl_kOpenDoorCardPlusFringerprint);
                default:
                    return "";
            }
        }
    }
}
