/*
 * Plain holder for one page of a card search: the cards found, the search id, a total count and a
 * flag named for whether more results remain. It has no logic, and the setters store references as
 * given, so the list stays shared with whoever set it.
 */
package hik.pm.service.request.accesscontrol.common.result;

import hik.pm.service.data.accesscontrol.entity.card.CardInfo;

import java.util.List;

public class CardSearchResult {
    private List<CardInfo> mCardInfoList;
    private String mSearchId;
    private int mTotalCount;
    private boolean mNoMore;

    public List<CardInfo> getCardInfoList() {
        return mCardInfoList;
    }

    public void setCardInfoList(List<CardInfo> cardInfoList) {
        mCardInfoList = cardInfoList;
    }

    public String getSearchId() {
        return mSearchId;
    }

    public void setSearchId(String searchId) {
        mSearchId = searchId;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public boolean isNoMore() {
        return mNoMore;
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
    }
}
