/*
 * Loads a list of user name types from a bundled JSON asset and serves copies of it. loadLibrary
 * reads the asset through readAssetFile, parses it with Gson into a UserNameLibrary, and swaps its
 * types into a shared list. getUserNameTypes hands out a clone taken under the same lock. Until
 * loadLibrary succeeds, callers get an empty list.
 */
package hik.pm.business.smartlock.model.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.coredata.smartlock.entity.UserNameLibrary;
import hik.pm.service.coredata.smartlock.entity.UserNameType;
import hik.pm.tool.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 *  用户名库管理
 */
public class UserNameLibraryManager {

    private static volatile UserNameLibraryManager instance;
    /**
     * Shared list that is also its own monitor: both loading and reading synchronise on it.
     */
    private ArrayList<UserNameType> userNameTypes;

    private UserNameLibraryManager() {
        userNameTypes = new ArrayList<>();
    }

    public static UserNameLibraryManager getInstance() {
        if (instance == null) {
            synchronized (UserNameLibraryManager.class) {
                if (instance == null) {
                    instance = new UserNameLibraryManager();
                }
            }
        }
        return instance;
    }

    /**
     * An empty or failed read only logs and returns, leaving the previously loaded types in place.
     */
    public void loadLibrary() {
        String json = readAssetFile(Gaia.getAppContext(), "smartlock_username_library.json");
        if (TextUtils.isEmpty(json)) {
            LogUtil.e("UserNameLibraryManager", "getJson failed");
            return;
        }

        synchronized (userNameTypes) {
            // Cleared before parsing, so if Gson yields null the list ends up empty rather than
            // keeping the old types.
            userNameTypes.clear();

            UserNameLibrary userNameLibrary = new Gson().fromJson(json, UserNameLibrary.class);
            if (userNameLibrary != null) {
                userNameTypes.addAll(userNameLibrary.types);
            }
        }
    }

    public List<UserNameType> getUserNameTypes() {
        synchronized (userNameTypes) {
            // Shallow copy: the caller may iterate or modify the returned list freely, but the
            // UserNameType elements themselves are shared.
            return (List<UserNameType>) userNameTypes.clone();
        }
    }

    /**
     * 读取Asset文件中存储的内容
     */
    private static String readAssetFile(Context context, String fileName) {

        BufferedReader reader = null;
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        try {
            is = context.getAssets().open(fileName);
            if (is == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line;
            // Lines are appended with no separator, so line breaks are dropped; JSON parses the
            // same without them. On an IOException the text read so far is returned, which is an
            // empty string if opening failed, and loadLibrary treats that as a failure.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after both the success path and the failure path, so the reader and stream are
        // closed in either case unless a close itself throws.
        try {
            if (reader != null) {
                reader.close();
            }
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
