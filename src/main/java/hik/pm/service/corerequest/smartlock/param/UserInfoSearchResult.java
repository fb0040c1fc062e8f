/*
 * Pairs a list of users from a search with a flag that tells whether more users remain beyond
 * those returned.
 */
package hik.pm.service.corerequest.smartlock.param;

import hik.pm.service.coredata.smartlock.entity.UserInfo;

import java.util.List;

/*
 类描述：用户信息搜索结果
*/
public class UserInfoSearchResult {

    /* 用户列表 */
    private List<UserInfo> mUserInfoList;
    /* 是否还有更多用户 */
    private boolean mHasMore;

    /*---------------------------------------以下是访问函数---------------------------------------*/
    public List<UserInfo> getUserInfoList() {
        // Returns the stored list reference itself, not a copy, so a caller's edits show up here.
        // It is null until setUserInfoList is called.
        return mUserInfoList;
    }

    public void setUserInfoList(List<UserInfo> userInfoList) {
        this.mUserInfoList = userInfoList;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public void setHasMore(boolean mHasMore) {
        this.mHasMore = mHasMore;
    }

}
