/*
 * Common per-window play state: the render target, the source description, and four sub-parameter
 * objects for enlargement, stream, fisheye and capture. The sub-objects are final and created once
 * per instance, so copyFrom and the setters change their contents instead of replacing them. The
 * constructor is package-private, so only classes in this package can extend it.
 */
package hik.pm.widget.augustus.window.display.param.entity;

import android.graphics.RectF;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import hik.pm.widget.augustus.window.display.enums.STREAM_CONFIG_TYPE;
import hik.pm.widget.augustus.window.display.param.CaptureParam;
import hik.pm.widget.augustus.window.display.param.EnlargeParam;
import hik.pm.widget.augustus.window.display.param.FishEyeParam;
import hik.pm.widget.augustus.window.display.param.StreamParam;

import java.io.Serializable;

/**
 * Class map to param for base play
 */
public abstract class BaseParam implements Serializable {
    private AugustusPlayView playView;
    private AugustusBaseParam baseParam;

    private final EnlargeParam enlargeParam = new EnlargeParam();
    private final StreamParam streamParam = new StreamParam();
    private final FishEyeParam fishEyeParam = new FishEyeParam();
    private final CaptureParam captureParam = new CaptureParam();

    BaseParam(AugustusPlayView playView, AugustusBaseParam baseParam) {
        this.playView = playView;
        this.baseParam = baseParam;
    }

    public AugustusPlayView getPlayView() {
        return playView;
    }

    public AugustusBaseParam getBaseParam() {
        return baseParam;
    }

    public void setPlayView(AugustusPlayView playView) {
        this.playView = playView;
    }

    //######################## enlarge param ###########################
    public EnlargeParam getEnlargeParam() {
        return enlargeParam;
    }

    public void setEnlargeRect(RectF originRect, RectF targetRect) {
        enlargeParam.setRects(originRect, targetRect);
    }

    //######################## stream param ############################
    public StreamParam getStreamParam() {
        return streamParam;
    }

    public void setStreamConfigType(STREAM_CONFIG_TYPE type) {
        streamParam.setStreamConfigType(type);
    }

    /**
     * Overrides must call this. LivePlayParam does so before resetting its PTZ state.
     */
    @CallSuper
    public <PARAM extends BaseParam> void copyFrom(@NonNull PARAM param) {
        // The render target and the source description are shared by reference with the other
        // parameter object, not cloned.
        playView = param.getPlayView();
        baseParam = param.getBaseParam();
        // Enlargement is cleared instead of copied, and only the stream config type comes from the
        // source. Fisheye and capture settings keep this instance's values.
        enlargeParam.reset();
        streamParam.setStreamConfigType(param.getStreamParam().getStreamConfigType());
    }

    //######################## fish param ##############################
    public FishEyeParam getFishEyeParam() {
        return fishEyeParam;
    }

    //######################## capture param ###########################
    public CaptureParam getCaptureParam() {
        return captureParam;
    }

    /**
     * Stored as the capture param's saved flag, which CaptureCmd reads to choose a bitmap capture
     * over a plain capture param.
     */
    public void setCaptureEnabled(boolean enabled) {
        captureParam.setSaved(enabled);
    }
}
