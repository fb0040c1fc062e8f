/*
 * Runs the three-step alarm parse shared by the device-specific parsers: parse() calls
 * parseCustomType, then parseCustomInfo, then resetSupportFlags, so the flag logic can use links
 * set by the first two. Every step changes the AlarmMessage passed to the constructor.
 */
package hik.pm.service.ezviz.message.business.parse.inner;

import android.content.Context;

import hik.pm.service.ezviz.message.common.EzvizMessageHelper;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;

/**
 * 设备消息解析基础解析类
 */
public abstract class BaseMessageParser {
    protected AlarmMessage message;
    /**
     * Static, so it is read once when this class is initialized.
     */
    protected static Context context = EzvizMessageHelper.context;

    public BaseMessageParser(AlarmMessage message) {
        this.message = message;
    }

    public void parse() {
        //解析告警自定义信息字段customType
        parseCustomType();
        //解析告警自定义信息字段customInfo
        parseCustomInfo();
        //重设支持实时预览、回放、查看的标志位
        resetSupportFlags();
    }

    /**
     * 重设是否支持实时预览、是否支持回放、是否支持查看的标志位，默认全部为false。
     */
    void resetSupportFlags() {
        message.setIsSupportRealPlay(false);
        message.setIsSupportPlayback(false);
        message.setIsSupportReview(false);
    }

    abstract void parseCustomType();

    abstract void parseCustomInfo();
}
