/*
 * Fetches and caches the signed-in account through one process-wide instance. getAccount asks the
 * SDK for user info, wraps it in an Account, and downloads the avatar bitmap from the account's
 * URL. It keeps the result in a field shared by every caller. Passing force drops that cache
 * before the fetch, and an SDK failure leaves the cache null, so null is the failure result
 * callers check.
 */
package hik.pm.service.ezviz.account.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZUserInfo;

import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.ezviz.account.model.Account;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AccountDataSource {
    private Account account = null;
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile AccountDataSource instance = null;

    public static AccountDataSource getInstance() {
        if (instance == null) {
            synchronized (AccountDataSource.class) {
                if (instance == null) {
                    instance = new AccountDataSource();
                }
            }
        }

        return instance;
    }

    private AccountDataSource() {

    }

    /**
     * Synchronized so concurrent callers share one fetch and one cached Account. A cached account
     * with an empty username counts as missing and is fetched again. The SDK call and the avatar
     * download both run on the calling thread.
     */
    public synchronized Account getAccount(boolean force) {
        if (force) {
            clearAccount();
        }

        if (account == null || account.isUsernameEmpty()) {
            try {
                EZUserInfo userInfo = EZSDK.getInstance().getUserInfo2();
                account = new Account(userInfo);
                if(!TextUtils.isEmpty(account.getAvatarUrl())){
                    Bitmap bitmap=null;
                    URL url = null;
                    try {
                        url = new URL(account.getAvatarUrl());
                        // If the download or decode fails, the bitmap stays null but the account
                        // is still cached and returned without an avatar.
                        try (InputStream in = url.openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    account.setAvatar(bitmap);
                }
            } catch (BaseException e) {
                LogUtil.debug("获取萤石账号失败，错误码：" + e.getErrorCode());
                // Reset so a failed fetch returns null instead of the half-built account, and the
                // next call tries again.
                account = null;

                e.printStackTrace();
                EzvizSdkError.getInstance().getErrorPair(e.getErrorCode());
            }
        }else{
            GaiaLog.debug("AccountDataSource","getAccount: 从缓存取数据");
        }

        return account;
    }

    private void clearAccount() {
        account = null;
    }
}
