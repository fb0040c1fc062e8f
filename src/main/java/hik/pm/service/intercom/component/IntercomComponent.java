/*
 * Base intercom component that holds the param, exception listener, started flag, shared lock and
 * last error for subclasses. Its start, stop and speakerphone methods do nothing, and start and
 * stop report success.
 */
package hik.pm.service.intercom.component;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.mediaplayer.audio.AudioEngine;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.intercom.param.IntercomComponentParam;

public class IntercomComponent implements IIntercomComponent {
    /**
     * Set once by init; the constructor looks up AudioManager only if init ran first, so
     * components built earlier have none.
     */
    static Application application;

    protected AudioEngine audioEngine = null;
    protected IntercomComponentParam componentParam = null;
    protected IntercomExceptionListener exceptionListener = null;
    private boolean started = false;
    protected boolean speakerphoneOn = false;
    /**
     * Subclasses synchronize start and stop on this object, so the two never overlap on one
     * component.
     */
    protected final Object lock = new Object();
    /**
     * Code -1 marks that no specific error has been recorded; subclasses test for it before
     * choosing a fallback.
     */
    protected ErrorPair error = new ErrorPair("UnknownError",-1);

    private AudioManager audioManager;

    public IntercomComponent(IntercomComponentParam param) {
        componentParam = param;

        if(application != null) {
            audioManager = (AudioManager)application.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public static void init(Application app) {
        // Only the first application is kept; later calls are ignored.
        if(application == null) {
            application = app;
        }
    }

    // 获取对讲参数
    protected IntercomComponentParam getParam() {
        return componentParam;
    }

    // 设置对讲异常监听器
    @Override
    public void setExceptionListener(IIntercomComponent.IntercomExceptionListener listener) {
        exceptionListener = listener;
    }

    // 是否开启对讲
    public boolean isStarted() {
        return started;
    }

    protected void setStarted(boolean started) {
        this.started = started;
    }

    // 获取错误
    @Override
    public ErrorPair getError() {
        return error;
    }

    @Override
    public void setSpeakerphoneOn(boolean on) {
    }

    // 开启对讲
    @Override
    public boolean startIntercom() {
        return true;
    }

    @Override
    public boolean stopIntercom() {
        return true;
    }
}
