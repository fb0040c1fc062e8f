/*
 * Parses a late-warning list XML response into LateWarning objects. Each child of LateWarningList
 * becomes one warning holding a user ID, an enabled flag, marked weekdays and a start/end time.
 * The readers turn missing nodes into "", 0 or false rather than failing. A non-empty searchID is
 * stored statically through LateWarningParam.setSearchID, so it outlives this call. Text that is
 * not well-formed gives an empty list, while a missing document, root or LateWarningList gives
 * null.
 */
package hik.pm.service.corerequest.smartlock.parse;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.service.coredata.smartlock.entity.LateWarning;
import hik.pm.service.corerequest.smartlock.error.SmartLockError;
import hik.pm.service.corerequest.smartlock.param.LateWarningParam;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class LateWarningXmlParse {
    /**
     * Callers must handle both failure forms: null (no document, no root or no LateWarningList)
     * and an empty list (unparseable text).
     */
    public static List<LateWarning> parseLateWarnings(@NonNull String xMLStrings) {
        List<LateWarning> lateWarnings = new ArrayList<>();
        Document document;
        Element lateWarningListElement;
        try {
            document = DocumentHelper.parseText(xMLStrings);
            if (document == null) {
                return null;
            }
            Element rootElement = document.getRootElement();
            if (rootElement == null) {
                return null;
            }

            //是否分页
            String searchID = getText(rootElement.element("searchID"));
            // Only a non-empty searchID replaces the stored one. A response without it leaves the
            // previously stored value in place.
            if (!TextUtils.isEmpty(searchID)) {
                LateWarningParam.setSearchID(searchID);
            }
            getText(rootElement.element("responseStatusStrg")).equals("MORE");

            lateWarningListElement = rootElement.element("LateWarningList");
            if (null == lateWarningListElement) {
                SmartLockError.getInstance().getErrorPair(4);
                return null;
            }
            // Every child of LateWarningList is treated as one user's entry, whatever its tag
            // name.
            Iterator lateWarningInfoElementIterator = lateWarningListElement.elementIterator();
            Element lateWarningInfoElement;
            Element timeListElement;
            Element timeInfoElement;

            while (lateWarningInfoElementIterator.hasNext()) {
                LateWarning lateWarning = new LateWarning();
                lateWarningInfoElement = (Element) lateWarningInfoElementIterator.next();
                int userId = getIntValue(lateWarningInfoElement.element("userID"));
                boolean enabled = getBooleanValue(lateWarningInfoElement.element("enabled"));
                lateWarning.setUserId(userId);
                lateWarning.setEnable(enabled);
                timeListElement = lateWarningInfoElement.element("TimeList");
                if (null != timeListElement) {
                    //如果存在Action节点，设置week全部为false
                    Element timeAction = timeListElement.element("Action");
                    // When an Action node is present, all weekday flags are cleared before the
                    // loop below marks days. Without it, any flags already true in getWeekInfo
                    // stay true and the marked days are added to them.
                    if (null != timeAction) {
                        List<Boolean> weekList = lateWarning.getWeekInfo();
                        for (int i = 0, len = weekList.size(); i < len; i++) {
                            weekList.set(i, false);
                        }
                    }
                    Iterator timeListInfoElementIterator = timeListElement.elementIterator();
                    String startTime = "";
                    String endTime = "";
                    while (timeListInfoElementIterator.hasNext()) {
                        timeInfoElement = (Element) timeListInfoElementIterator.next();
                        //转为int
                        int intWeek = getWeekIndex(getText(timeInfoElement.element("week")));
                        lateWarning.getWeekInfo().set(intWeek, true);
                        // The times are overwritten on each entry, so only the last entry's times
                        // survive. For example, Monday 08:00-09:00 followed by Tuesday 10:00-11:00
                        // leaves 10:00 and 11:00 on the warning, with both days marked.
                        startTime = getText(timeInfoElement.element("startTime"));
                        endTime = getText(timeInfoElement.element("endTime"));
                    }
                    // Empty times, from an empty TimeList or from missing nodes in the last entry,
                    // leave the LateWarning's own start and end values untouched.
                    if (!TextUtils.isEmpty(startTime)) {
                        lateWarning.setStartTime(startTime);
                    }
                    if (!TextUtils.isEmpty(endTime)) {
                        lateWarning.setEndTime(endTime);
                    }
                }
                lateWarnings.add(lateWarning);
            }
        } catch (DocumentException e) {
            LogUtil.e("LateWarningXmlParse", "parseLateWarningList error");
            SmartLockError.getInstance().getErrorPair(4);
            // Warnings already parsed before the failure are dropped, so the caller never receives
            // a partial list.
            lateWarnings = new ArrayList<>();
        }
        return lateWarnings;
    }

    /**
     * 星期转为下标，周一为0，未知值按周日(6)处理
     */
    private static int getWeekIndex(String week) {
        // The match is exact and case-sensitive, so "monday" falls to index 6. Callers pass
        // getText output, which is "" rather than null for a missing node, so the switch never
        // sees null.
        switch (week) {
            case "Monday":
                return 0;
            case "Tuesday":
                return 1;
            case "Wednesday":
                return 2;
            case "Thursday":
                return 3;
            case "Friday":
                return 4;
            case "Saturday":
                return 5;
            default:
                return 6;
        }
    }

    /**
     * Returns "" for a missing element, which lets callers use equals and TextUtils checks without
     * a null test. dom4j's getStringValue joins the text of all descendants.
     */
    private static String getText(Element elm) {
        String returnValue = "";
        if (null != elm) {
            returnValue = elm.getStringValue();
        }
        return returnValue;
    }

    /**
     * 方法名:getIntValue
     * 方法描述:获取int型数据 <Element为null或非int类型值时返回0>
     */
    private static int getIntValue(Element elm) {
        int returnValue = 0;
        try {
            // A missing node ("") fails to parse and yields 0. So do surrounding whitespace such
            // as " 12 " and values beyond int range such as "2147483648".
            returnValue = Integer.parseInt(getText(elm));
        } catch (NumberFormatException nfe) {
            LogUtil.e("LateWarningXmlParse", "Format Error");
        }
        return returnValue;
    }

    /**
     * 方法名:getBooleanValue
     * 方法描述:获取Boolean型数据<Element为null或非boolean类型值时为false>
     */
    private static boolean getBooleanValue(Element elm) {
        boolean returnValue = false;
        if (null != elm) {
            // Boolean.parseBoolean ignores case, so "TRUE" gives true, while "1" or "yes" give
            // false.
            returnValue = Boolean.parseBoolean(getText(elm));
        }
        return returnValue;
    }
}
