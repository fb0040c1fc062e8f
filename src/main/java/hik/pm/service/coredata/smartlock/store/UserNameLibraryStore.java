/*
 * Loads the preset user-name library from an asset JSON file into a list of name types and hands
 * out copies of it. parseUserNameLibrary reads the file with getJson, decodes it with Gson and
 * replaces the held list. getUserNameTypesWithClone returns a shallow copy, which is empty until a
 * parse succeeds.
 */
package hik.pm.service.coredata.smartlock.store;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import hik.pm.service.coredata.smartlock.entity.UserNameLibrary;
import hik.pm.service.coredata.smartlock.entity.UserNameType;
import hik.pm.tool.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户名称库信息实体类
 */
public class UserNameLibraryStore {
    private static final String TAG = "UserNameLibraryStore";
    // 单例对象
    private static volatile UserNameLibraryStore mSingleton;
    // 用户名称列表详情
    private ArrayList<UserNameType> mUserNameTypes;

    public static UserNameLibraryStore getInstance() {
        if (mSingleton == null) {
            synchronized (UserNameLibraryStore.class) {
                if (mSingleton == null) {
                    mSingleton = new UserNameLibraryStore();
                }
            }
        }
        return mSingleton;
    }

    private UserNameLibraryStore() {
        mUserNameTypes = new ArrayList<>();
    }

    public void parseUserNameLibrary(Context context) {
        String json = getJson(context, "smartlock_username_library.json");
        // An empty result, whether from an empty asset or a read that failed before any line,
        // leaves the earlier list untouched.
        if (TextUtils.isEmpty(json)) {
            LogUtil.e(TAG, "getJson failed");
            return;
        }

        // The list is cleared before decoding, so a null decode result leaves it empty rather than
        // stale.
        mUserNameTypes.clear();

        // 解析数据
        UserNameLibrary usernameLibrary = new Gson().fromJson(json, UserNameLibrary.class);
        if (usernameLibrary != null) {
            mUserNameTypes.addAll(usernameLibrary.types);
        }
    }

    public List<UserNameType> getUserNameTypesWithClone() {
        // Callers may add or remove items without affecting the store, but they share the
        // UserNameType objects.
        return (List<UserNameType>) mUserNameTypes.clone();
    }

    /**
     * 获取json文件的中的内容
     *
     * @return 去除换行字符的文件内容
     */
    private static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        BufferedReader br = null;
        try {
            in = context.getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String line = null;
            // readLine drops line terminators and none are added back. JSON still parses, since
            // line breaks there are only whitespace.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // An IOException mid-read keeps the lines read so far, and control still reaches the
            // closes below.
            e.printStackTrace();
        }
        try {
            if (br != null) {
                br.close();
            }
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
