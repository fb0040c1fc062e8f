/*
 * Wraps one UserNameType as a display group: the type string becomes the group name, and each item
 * string becomes a checkable GroupItemDetail. The group also has its own expand flag, and it
 * counts as checked when any of its details is checked.
 */
package hik.pm.service.coredata.smartlock.entity;

import java.util.ArrayList;

public class UserNameGroup {
    private String mGroupName;
    private ArrayList<GroupItemDetail> mGroupDetails = new ArrayList<>();
    private boolean mIsExpand;

    public UserNameGroup(UserNameType userNameType){
        mGroupName = userNameType.type;
        mGroupDetails.clear();
        // A null items list gives an empty group, for which isChecked returns false.
        if (userNameType.items != null){
            for (UserNameType.UserNameItem detail : userNameType.items){
                mGroupDetails.add(new GroupItemDetail(detail.item));
            }
        }
    }

    public String getGroupName() {
        return mGroupName;
    }

    /**
     * Shallow copy: the list is new but the details are shared, so setChecked on a returned detail
     * changes what isChecked reports.
     */
    public ArrayList<GroupItemDetail> getGroupDetailsWithClone(){
        return (ArrayList<GroupItemDetail>)mGroupDetails.clone();
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void setExpand(boolean mIsExpand) {
        this.mIsExpand = mIsExpand;
    }

    public boolean isChecked(){
        for (GroupItemDetail userNameBean : mGroupDetails){
            if (userNameBean.isChecked()){
                return true;
            }
        }
        return false;
    }

    public class GroupItemDetail {
        private String mUserName;
        private boolean mIsChecked;
        private boolean mIsGroupExpand;

        public GroupItemDetail(String name) {
            mUserName = name;
        }

        public String getUserName() {
            return mUserName;
        }

        public boolean isChecked() {
            return mIsChecked;
        }

        public void setChecked(boolean mIsChecked) {
            this.mIsChecked = mIsChecked;
        }
    }
}
