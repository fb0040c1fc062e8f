/*
 * Parses one page of a user search reply into a caller-supplied UserInfoSearchResult rather than
 * returning a value. It first stores any non-empty searchID in SetuserInfoParam's static state,
 * then reads whether responseStatusStrg is "MORE", then converts every child of UserInfoList into
 * a UserInfo. The result's list and hasMore flag are set together and only when the whole page was
 * read; on a missing UserInfoList or a parse failure the result is left as the caller passed it,
 * and SmartLockError gets code 4. The searchID update happens before those checks, so it is kept
 * even when the page itself is rejected.
 */
package hik.pm.service.corerequest.smartlock.parse;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.corerequest.smartlock.error.SmartLockError;
import hik.pm.service.corerequest.smartlock.param.SetuserInfoParam;
import hik.pm.service.corerequest.smartlock.param.UserInfoSearchResult;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class UserInfoListXmlParse {
    private static final String TAG = "UserInfoListXmlParse";

    /**
     * 解析用户列表XML
     *
     * @param xml 待解析的xml
     */
    public static void parseUserInfoList(@NonNull String xml, @NonNull UserInfoSearchResult result) {
        // The method reports nothing through its return value; callers have to inspect the result
        // object, which stays unchanged on every early return.
        try {
            Document document = DocumentHelper.parseText(xml);
            if (document == null) {
                return;
            }

            Element root = document.getRootElement();
            if (root == null) {
                return;
            }

            /* 刷新searchID */
            String searchId = getElementText(root.element("searchID"));
            // An empty or missing searchID leaves the previously stored one in place, so a reply
            // without it continues the earlier search.
            if (!TextUtils.isEmpty(searchId)) {
                SetuserInfoParam.setSearchID(searchId);
            }

            // Exact, case-sensitive match: any other status, or a missing element (which gives
            // ""), means no more pages.
            boolean hasMore = getElementText(root.element("responseStatusStrg")).equals("MORE");

            Element userListElement = root.element("UserInfoList");
            // A reply without the list counts as an error even when the search ID was already
            // refreshed above.
            if (userListElement == null) {
                SmartLockError.getInstance().getErrorPair(4);
                return;
            }

            List<UserInfo> list = new ArrayList<>();
            // Every child element is treated as a user, whatever its tag name.
            Iterator<Element> iterator = userListElement.elementIterator();

            while (iterator.hasNext()) {
                UserInfo info = new UserInfo();
                Element userElement = iterator.next();

                info.setUserId(getElementInt(userElement.element("userId")));
                info.setUserName(getElementText(userElement.element("userName")));
                info.setUserRemark(getElementText(userElement.element("userRemark")));
                String userType = getElementText(userElement.element("userType"));
                // Type names map to 1 administrator, 2 host, 3 visitor, 4 normal; an empty or
                // unknown name leaves the type at the UserInfo default.
                if (!TextUtils.isEmpty(userType)) {
                    if (userType.equals("administrator")) {
                        info.setUserType(1);
                    } else if (userType.equals("host")) {
                        info.setUserType(2);
                    } else if (userType.equals("visitor")) {
                        info.setUserType(3);
                    } else if (userType.equals("normal")) {
                        info.setUserType(4);
                    }
                }

                // Counts are set only when their element exists, so an absent element keeps the
                // entity default, while a present but non-numeric one is set to 0.
                Element element = userElement.element("fingerprintNum");
                if (element != null) {
                    info.setFingerprintNum(getElementInt(element));
                }
                element = userElement.element("cardNum");
                if (element != null) {
                    info.setCardNum(getElementInt(element));
                }
                element = userElement.element("passwordNum");
                if (element != null) {
                    info.setPasswordNum(getElementInt(element));
                }

                list.add(info);
            }
            // Both values are written together, after the whole list is built, so a caller never
            // sees the list without its matching hasMore flag.
            result.setUserInfoList(list);
            result.setHasMore(hasMore);
        } catch (DocumentException e) {
            LogUtil.e(TAG, "parseUserInfo error");
            SmartLockError.getInstance().getErrorPair(4);
        }
    }

    /**
     * Returns "" for a missing element, otherwise the text of the element and all its descendants.
     */
    private static String getElementText(Element element) {
        String ret = "";
        if (element != null) {
            ret = element.getStringValue();
        }
        return ret;
    }

    /**
     * Falls back to 0, with a log line, when the text is missing or not an integer.
     */
    private static int getElementInt(Element element) {
        int ret = 0;
        try {
            ret = Integer.parseInt(getElementText(element));
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "Format Error");
        }
        return ret;
    }
}
