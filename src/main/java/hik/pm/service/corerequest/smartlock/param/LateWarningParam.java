/*
 * Builds late-warning XML bodies: a paged search condition and a configuration body taken from a
 * LateWarning entity. The search ID is static, so every instance and the static setter share one
 * value, and getQueryXml regenerates it whenever it is empty. Each query asks for 20 results
 * starting at the stored position, with an optional comma-joined user id filter. getConfigXml
 * reads mLateWarning directly, so setLateWarning must be called before it.
 */
package hik.pm.service.corerequest.smartlock.param;

import android.text.TextUtils;

import hik.pm.service.coredata.smartlock.entity.LateWarning;
import hik.pm.service.coredata.smartlock.util.SearchIdGenerator;

import java.util.ArrayList;
import java.util.List;

public class LateWarningParam {

    private static final String TAG = "LateWarningParam";
    /**
     * Fixed page size written as maxResults in every query. Callers advance searchPosition to page
     * through results.
     */
    private static final int DEFAULT_RESULT_SIZE = 20;
    private String mLockSerial = "";

    private int mLockID = 0;
    /**
     * Static, so it is created once when the class loads and is shared by all instances. Changing
     * it through setSearchID affects every later query.
     */
    private static String mSearchID = SearchIdGenerator.createSearchId(TAG);
    private int mSearchPosition = 0;
    /**
     * Owned by this object. setUserInfoList copies the caller's ids into it rather than keeping
     * the caller's list.
     */
    private List<String> mUserInfoList = new ArrayList<>();
    private int mUserID = 0;
    private LateWarning mLateWarning;

    public String getLockSerial() {
        return mLockSerial;
    }

    public void setLockSerial(String lockSerial) {
        this.mLockSerial = lockSerial;
    }

    public int getLockID() {
        return mLockID;
    }

    public void setLockID(int lockID) {
        this.mLockID = lockID;
    }

    /**
     * Passing null or an empty string makes the next getQueryXml generate a fresh ID from TAG.
     */
    public static void setSearchID(String searchID) {
        LateWarningParam.mSearchID = searchID;
    }

    public void setSearchPosition(int searchPosition) {
        this.mSearchPosition = searchPosition;
    }

    public void setUserInfoList(List<String> userInfoList) {
        // Clearing first makes the call replace the previous ids instead of appending to them. A
        // null argument makes ArrayList.addAll throw.
        this.mUserInfoList.clear();
        this.mUserInfoList.addAll(userInfoList);
    }

    /**
     * Returns the internal list itself, so edits by the caller change what the next query sends.
     */
    public List<String> getUserInfoList() {
        return this.mUserInfoList;
    }

    public int getUserID() {
        return mUserID;
    }

    public void setUserID(int userID) {
        this.mUserID = userID;
    }

    public LateWarning getLateWarning() {
        return mLateWarning;
    }

    public void setLateWarning(LateWarning lateWarning) {
        this.mLateWarning = lateWarning;
    }

    public String getQueryXml() {
        // Restores a usable search ID if one was cleared through setSearchID, so a query is never
        // written with an empty searchID.
        if (TextUtils.isEmpty(mSearchID)) {
            mSearchID = SearchIdGenerator.createSearchId(TAG);
        }
        String xmlTemp;
        String xmlSearchUsers = getSearchUserInfoConditionXml();
        // An empty user list produces no userIdList element, which leaves the search unfiltered by
        // user.
        if (TextUtils.isEmpty(xmlSearchUsers)) {

            xmlTemp = "<LateWarningCondition " + "version=\"2.0\" " + "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                    + "<searchID>" + mSearchID + "</searchID>\n" + "<searchResultPosition>" + mSearchPosition
                    + "</searchResultPosition>\n" + "<maxResults>" + DEFAULT_RESULT_SIZE + "</maxResults>\n"
                    + "</LateWarningCondition>\n";
        } else {
            xmlTemp = "<LateWarningCondition " + "version=\"2.0\" " + "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                    + "<searchID>" + mSearchID + "</searchID>\n" + "<searchResultPosition>" + mSearchPosition
                    + "</searchResultPosition>\n" + "<maxResults>" + DEFAULT_RESULT_SIZE + "</maxResults>\n"
                    + xmlSearchUsers + "</LateWarningCondition>\n";
        }
        return xmlTemp;
    }

    /**
     * Joins the ids with commas: ["3","7","12"] gives <userIdList>3,7,12</userIdList> followed by
     * a newline. The ids are written without escaping.
     */
    private String getSearchUserInfoConditionXml() {
        if (mUserInfoList.isEmpty()) {
            return "";
        } else {
            StringBuilder xml = new StringBuilder();
            xml.append("<userIdList>");
            xml.append(mUserInfoList.get(0));
            for (int i = 1, size = mUserInfoList.size(); i < size; i++) {
                xml.append(",");
                xml.append(mUserInfoList.get(i));
            }
            xml.append("</userIdList>\n");

            return xml.toString();
        }
    }

    /* 获取迟到提醒下发配置 */
    public String getConfigXml() {

        // Dereferences mLateWarning without a null check, so it throws if setLateWarning was never
        // called.
        boolean enabled = mLateWarning.isEnable();
        String startTime = mLateWarning.getStartTime();
        String endTime = mLateWarning.getEndTime();
        List<Boolean> weekInfoList = mLateWarning.getWeekInfo();
        String xmlHead = "<LateWarningCfg " + "version=\"2.0\" "
                + "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" + "<enabled>" + enabled + "</enabled>\n"
                + "<TimeList>\n";

        String xmlTail = "</TimeList>\n</LateWarningCfg>\n";
        List<String> weeks = new ArrayList<>();
        // The list index selects the weekday through getWeekDayString, and each true entry yields
        // one Action with the shared start and end times. For example
        // [true,false,true,false,false,false,false] yields a Monday Action and a Wednesday Action.
        // A null element throws when it is unboxed.
        for (int index = 0, size = weekInfoList.size(); index < size; index++) {
            Boolean info = weekInfoList.get(index);
            if (info) {
                String xmlStr = "<Action>\n" + "<week>" + getWeekDayString(index) + "</week>\n" + "<startTime>"
                        + startTime + "</startTime>\n" + "<endTime>" + endTime + "</endTime>\n" + "</Action>\n";
                weeks.add(xmlStr);
            }
        }
        StringBuilder xmlTemp = new StringBuilder();
        xmlTemp.append(xmlHead);
        for (String xmlStr : weeks) {
            xmlTemp.append(xmlStr);
        }
        xmlTemp.append(xmlTail);
        return xmlTemp.toString();
    }

    /**
     * Index 0 is Monday through 5 Saturday. The default branch maps 6 and every other value,
     * including negative or larger indexes, to Sunday.
     */
    public String getWeekDayString(int index) {
        String strWeekDay = "";
        switch (index) {
            case 0:
                strWeekDay = "Monday";
                break;
            case 1:
                strWeekDay = "Tuesday";
                break;
            case 2:
                strWeekDay = "Wednesday";
                break;
            case 3:
                strWeekDay = "Thursday";
                break;
            case 4:
                strWeekDay = "Friday";
                break;
            case 5:
                strWeekDay = "Saturday";
                break;
            default:
                strWeekDay = "Sunday";
                break;
        }
        return strWeekDay;
    }

}
