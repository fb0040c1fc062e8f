/*
 * Holds the account's profile fields, copied from the SDK user info at construction. Every string
 * field starts as an empty string, and a null user info leaves them all empty, so isUsernameEmpty
 * is how the data source tells a blank account from a real one. The avatar bitmap is the only
 * field set after construction, through setAvatar.
 */
package hik.pm.service.ezviz.account.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.videogo.openapi.bean.EZUserInfo;

public class Account {
    private String username = "";
    private String nickname = "";
    private String avatarUrl = "";
    private Bitmap avatar = null;
    private String areaDomain = "";
    private String phoneNumber = "";
    private boolean initialized = false;

    public Account(EZUserInfo userInfo) {
        if (userInfo != null) {
            this.username = userInfo.getUsername();
            this.nickname = userInfo.getNickname();
            this.avatarUrl = userInfo.getAvatarUrl();
            this.areaDomain = userInfo.getAreaDomain();
            // The SDK info's phone number is not copied, so this field is always empty.
            this.phoneNumber = "";
        } else {
            this.username = "";
            this.nickname = "";
            this.avatarUrl = "";
            this.areaDomain = "";
            this.phoneNumber = "";
        }
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }


    public boolean isUsernameEmpty() {
        return TextUtils.isEmpty(username);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("Username:");
        sb.append(username);
        sb.append(" NickName:");
        sb.append(nickname);
        sb.append(" AvatarUrl:");
        sb.append(avatarUrl);
        sb.append(" AreaDomain:");
        sb.append(areaDomain);
        sb.append(" PhoneNumber: ");
        sb.append(phoneNumber);

        return sb.toString();
    }
}
