/*
 * Holds the inputs for one ImageLoader.load call: the image URL, the shared-preference key under
 * which the decryption key is stored, an alarm ID, two routing flags, drawable IDs for the empty,
 * loading, error and failure states, and an optional listener. ImageLoader fills in secretKey from
 * shared preferences during loading and reads it again in the encrypted decoder and the success
 * listener.
 */
package hik.pm.service.ezviz.image.loader;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class ImageLoaderViewModel {
    /**
     * 图片URL
     */
    private String url;
    /**
     * 本地密钥Key
     */
    private String sharedPrefKey;
    /**
     * 图片加载监听
     */
    private ILoaderPictureListener pictureListener;
    /**
     * 告警ID
     */
    private String alarmId;
    /**
     * In ImageLoader, true sends an uncached image in the no-alarm-ID or caching-enabled branch to
     * decryption. It is also the fallback encryption flag when the URL has no isEncrypted
     * parameter.
     */
    private boolean localOnly;
    /**
     * Together with the alarm ID, this picks which of ImageLoader's two uncached branches runs.
     */
    private boolean isCacheEnabled;
    /**
     * 本地校验码
     */
    private String secretKey;
    /**
     * 当URL为空的时候显示内容
     */
    @DrawableRes
    private int emptyUrlResId;
    /**
     * 当图片正在加载的时候显示
     */
    @DrawableRes
    private int placeholderResId;
    /**
     * 当加载图片失败的时候显示
     */
    @DrawableRes
    private int errorResId;
    /**
     * 当加载图片失败或解码失败的时候显示
     */
    @DrawableRes
    private int failureResId;


    /**
     * @param getSharedPrefKey    本地Key
     * @param alarmId             告警ID
     * @param url                 图片url
     */
    public ImageLoaderViewModel(String getSharedPrefKey,
                                @NonNull String alarmId,
                                String url) throws ParamsException {
        // The fields are assigned before the check. ParamsException extends Throwable rather than
        // Exception, so catch (Exception e) does not catch it, and any instance that is obtained
        // has a non-empty alarm ID.
        this.sharedPrefKey = getSharedPrefKey;
        this.alarmId = alarmId;
        this.url = url;
        if (TextUtils.isEmpty(alarmId)) {
            throw new ParamsException("参数AlarmID不能为空！",1);
        }

    }

    public String getUrl() {
        return url;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public boolean isLocalOnly() {
        return localOnly;
    }

    public boolean isCacheEnabled() {
        return isCacheEnabled;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public void setPlaceholderResId(@DrawableRes int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public int getEmptyUrlResId() {
        return emptyUrlResId;
    }

    public void setEmptyUrlResId(@DrawableRes int emptyUrlResId) {
        this.emptyUrlResId = emptyUrlResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public void setErrorResId(@DrawableRes int errorResId) {
        this.errorResId = errorResId;
    }

    public int getFailureResId() {
        return failureResId;
    }

    public void setFailureResId(@DrawableRes int failureResId) {
        this.failureResId = failureResId;
    }

    public String getSharedPrefKey() {
        return sharedPrefKey;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public ILoaderPictureListener getPictureListener() {
        return pictureListener;
    }

    public class ParamsException extends Throwable {
        private String errorMessage;
        private int errorCode;

        public ParamsException(String message, int errorCode) {
            super(message);
            this.errorMessage = message;
            this.errorCode = errorCode;
        }

    }

    /**
     * ImageLoader calls these from Glide listeners and its decoder. onDecryptError fires when no
     * key is stored or decryption yields no bytes.
     */
    public interface ILoaderPictureListener {
        void onLoadFailed();
        void onLoadSucceeded();
        void onDecryptError();
    }
}
