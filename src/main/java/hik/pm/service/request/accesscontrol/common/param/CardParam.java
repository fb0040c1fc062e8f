/*
 * Holds the paging and filter values for a card search and renders them as an XML SearchCondition
 * body. Callers set the search id, start position, page size and optional user name and card
 * number, then call toXml. The name and number start as empty strings, so unset filters render as
 * empty elements.
 */
package hik.pm.service.request.accesscontrol.common.param;

import android.text.TextUtils;

public class CardParam {
    private String mSearchId;
    /**
     * The empty default renders an empty userName element rather than the text null.
     */
    private String mUserName = "";
    private String mCardNumber = "";
    private int mFrom;
    private int mCount;

    public String getSearchId() {
        return mSearchId;
    }

    public void setSearchId(String searchId) {
        mSearchId = searchId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String cardNumber) {
        mCardNumber = cardNumber;
    }

    public int getFrom() {
        return mFrom;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * Values are inserted as written, except the user name, which is XML-escaped. An unset
     * mSearchId prints as the text null. With mFrom 20 and mCount 10 the request asks for ten
     * results starting at position 20.
     */
    public String toXml() {
        // String.valueOf turns a null user name into the text null instead of throwing. htmlEncode
        // then escapes characters such as & and <, so a name like A&B is sent as A&amp;B.
        return "<SearchCondition version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">"
                + "<searchID>"
                + mSearchId
                + "</searchID>"
                + "<searchResultPosition>"
                + mFrom
                + "</searchResultPosition>"
                + "<maxResults>"
                + mCount
                + "</maxResults>"
                + "<userName>"
                + TextUtils.htmlEncode(String.valueOf(mUserName))
                + "</userName>"
                + "<cardNo>"
                + mCardNumber
                + "</cardNo>"
                + "</SearchCondition>";
    }
}
