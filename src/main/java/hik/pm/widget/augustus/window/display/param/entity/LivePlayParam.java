/*
 * Live-view parameters that add voice-talk and PTZ sub-objects to the common state. The three
 * constructors accept local, EZVIZ or custom EZVIZ sources; because the custom type extends EZVIZ,
 * overload resolution picks the most specific constructor. copyFrom resets the PTZ state but keeps
 * the voice-talk settings.
 */
package hik.pm.widget.augustus.window.display.param.entity;

import androidx.annotation.NonNull;

import hik.pm.widget.augustus.window.display.param.PTZParam;
import hik.pm.widget.augustus.window.display.param.VoiceTalkParam;

/**
 * Class extends {@link BaseParam} to param for live
 */
public class LivePlayParam extends BaseParam {
    private final VoiceTalkParam voiceTalkParam = new VoiceTalkParam();
    private final PTZParam ptzParam = new PTZParam();

    public LivePlayParam(AugustusPlayView playView, AugustusLocalParam param) {
        super(playView, param);
    }

    public LivePlayParam(AugustusPlayView playView, AugustusEZVIZParam param) {
        super(playView, param);
    }

    public LivePlayParam(AugustusPlayView playView, AugustusCustomEZVIZParam param) {
        super(playView, param);
    }

    //######################## PTZ param ###############################
    public PTZParam getPtzParam() {
        return ptzParam;
    }

    @Override
    public <PARAM extends BaseParam> void copyFrom(@NonNull PARAM param) {
        super.copyFrom(param);
        // Runs after the base copy, so the PTZ state always starts from reset, whatever the source
        // object held.
        ptzParam.reset();
    }

    public void setPtzSpeed(int value) {
        ptzParam.setPresetIndex(value);
    }

    //######################## voice param #############################
    public VoiceTalkParam getVoiceTalkParam() {
        return voiceTalkParam;
    }
}
