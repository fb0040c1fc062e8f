/*
 * Declares what a video screen exposes to the code that drives it: its context and root view, the
 * device name and serial text, PTZ and playback switches with their getters, alarm message
 * display, and recording and loading state.
 */
package hik.pm.business.augustus.video.handler;

import android.content.Context;
import android.view.View;

import hik.pm.service.ezviz.message.data.entity.AlarmMessage;

public interface IVideoFragmentCompact {
    Context getContext();

    void showAlarmMessage(AlarmMessage lastMessage);

    void setDeviceName(String text);

    void setPtzEnabled(boolean enable);

    boolean isPtzEnabled();

    void setDeviceSerial(String text);

    void setPlaybackEnabled(boolean enable);

    boolean isPlaybackEnabled();

    boolean isRecording();

    boolean isLoading();

    View getView();
}
