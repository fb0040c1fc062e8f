/*
 * Holds the user-name choice made on a picker screen: either a typed custom name or one checked
 * preset from groups built from the user-name library. initUserNameData fills the groups once,
 * loading the library from assets through UserNameLibraryStore if it has not been parsed yet.
 * getUserName then prefers the custom name over the first checked preset. The reset methods clear
 * the custom name, collapse every group and uncheck the preset items, all on the one instance from
 * getInstance.
 */
package hik.pm.service.coredata.smartlock.store;

import android.content.Context;
import android.text.TextUtils;

import hik.pm.service.coredata.smartlock.entity.UserNameGroup;
import hik.pm.service.coredata.smartlock.entity.UserNameType;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户名称数据实体类
 */
public class UserNameDataStore {
    private static volatile UserNameDataStore mSingleton; // 单例对象
    private String mCustomUserName; // 自定义输入的用户名称
    private ArrayList<UserNameGroup> mUserNameGroups; // 用户名称分组数据(也可以说是分组选择的数据)

    private UserNameDataStore() {
        mCustomUserName = "";
        mUserNameGroups = new ArrayList<>();
    }

    public static UserNameDataStore getInstance() {
        if (mSingleton == null) {
            synchronized (UserNameDataStore.class) {
                if (mSingleton == null) {
                    mSingleton = new UserNameDataStore();
                }
            }
        }
        return mSingleton;
    }

    /**
     * 获取自定义用户名
     */
    public String getCustomUserName() {
        return mCustomUserName;
    }

    /**
     * 设置自定义用户名
     *
     * @param customUserName 用户名
     */
    public void setCustomUserName(String customUserName) {
        mCustomUserName = customUserName;
    }

    /**
     * 初始化用户名称数据
     *
     * @param context 上下文
     */
    public void initUserNameData(Context context) {
        // 用户名称列表已有数据,不需要进行初始化操作
        if (!mUserNameGroups.isEmpty()) {
            // Later calls keep the existing groups, and their expand state, instead of rebuilding
            // them from the library.
            return;
        }

        // 获取用户名称列表详情
        List<UserNameType> userNameTypes = UserNameLibraryStore.getInstance().getUserNameTypesWithClone();
        // If parsing fails the list stays empty, no groups are added, and the next call tries to
        // parse again.
        if (userNameTypes.isEmpty()) {
            // 解析用户名称库
            UserNameLibraryStore.getInstance().parseUserNameLibrary(context);
            // 重新拿用户数据
            userNameTypes = UserNameLibraryStore.getInstance().getUserNameTypesWithClone();
        }
        //获取用户名称列表数据成功后,将列表数据转换成用户名称组数据,方便列表界面做展开与关闭操作
        for (UserNameType userNameType : userNameTypes) {
            // 创建用户名称组
            UserNameGroup userNameGroup = new UserNameGroup(userNameType);
            // 将组分类添加到分组列表中（操作组的展开、关闭操作）
            mUserNameGroups.add(userNameGroup);
        }
    }

    /**
     * 获取选择的数据
     */
    public List<UserNameGroup> getUserNameGroupWithClone() {
        // ArrayList.clone is shallow, so callers get their own list but the same group objects; a
        // group's expand state changed through it shows in the store.
        return (ArrayList<UserNameGroup>) mUserNameGroups.clone();
    }

    /**
     * 获取用户名称
     *
     * @return 如果用户输入了用户名称，则优先返回用户输入的名称，否则返回选中的preset用户，
     * 如果用户没有做出任何选择则返回空字符串
     */
    public String getUserName() {
        // 如果有自定义添加的用户，则返回添加的用户
        if (!TextUtils.isEmpty(mCustomUserName)) {
            // TextUtils.isEmpty treats null and "" alike, so a cleared or never-set custom name
            // falls through to the presets.
            return mCustomUserName;
        }
        // 找到用户选中的用户选项信息
        for (UserNameGroup userNameGroup : mUserNameGroups) {
            // 子项
            for (UserNameGroup.GroupItemDetail detail : userNameGroup.getGroupDetailsWithClone()) {
                // Groups and items are scanned in list order and the first checked item wins, e.g.
                // with items checked in groups one and two, the group-one name is returned.
                if (detail.isChecked()) {
                    return detail.getUserName();
                }
            }
        }

        // Reached when there is no custom name and no checked item.
        return "";
    }

    /**
     * 重置用户名称数据
     */
    public void resetUserNameData() {
        // 重新自定义用户名
        resetCustomUserName();
        // 重新设定选中数据
        resetUserNameGroup();
    }

    /**
     * 设置自定义用户名为空
     */
    public void resetCustomUserName() {
        mCustomUserName = "";
    }

    /**
     * 设置选中数据为空
     */
    public void resetUserNameGroup() {
        // 重置展开操作状态
        resetGroupExpand();
        // 重置子选项取消选中
        resetGroupDetailChoose();
    }

    /**
     * 重置组的展开操作
     */
    public void resetGroupExpand() {
        for (UserNameGroup userNameGroup : mUserNameGroups) {
            userNameGroup.setExpand(false);
        }
    }

    /**
     * 重置子选项取消选中
     */
    public void resetGroupDetailChoose() {
        for (UserNameGroup userNameGroup : mUserNameGroups) {
            // 子项
            List<UserNameGroup.GroupItemDetail> groupDetails = userNameGroup.getGroupDetailsWithClone();
            for (UserNameGroup.GroupItemDetail groupItemDetail : groupDetails) {
                groupItemDetail.setChecked(false);
            }
        }
    }
}
