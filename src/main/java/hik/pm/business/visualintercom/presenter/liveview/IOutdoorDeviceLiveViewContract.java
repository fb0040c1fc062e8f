/*
 * Declares the contract between an outdoor-device live-view presenter and its view. The presenter
 * is handed a display window and drives live play, recording, screenshot capture and window
 * switching. The view receives the matching started, stopped and result notifications, plus
 * playing, recording, selected-window and capture-enabled state to render. Both sides extend the
 * shared base contracts, so the view also gets setPresenter, loading, toast and error calls, and
 * the presenter gets start and dispose.
 */
package hik.pm.business.visualintercom.presenter.liveview;

import android.content.Context;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

public interface IOutdoorDeviceLiveViewContract {
    interface IOutdoorDeviceLiveViewPresenter extends IBasePresenter {
        /**
         * 设置显示窗口
         */
        void setDisplayWindow(AugustusWindowDisplay augustusWindowDisplay);

        /**
         * 开始直播
         */
        void startLive();

        /**
         * 停止直播
         */
        void stopLive();

        /**
         * 开始录像
         */
        void startRecord();

        /**
         * 停止录像
         */
        void stopRecord();

        /**
         * 截图
         */
        void capturePicture();

        /**
         * 是否直播中
         *
         * @return boolean
         */
        boolean isPlaying();

        /**
         * 切换取流窗口
         */
        void selectWindow(int operation);
    }

    /**
     * The view is typed on the live-view presenter, so setPresenter accepts only that presenter
     * type.
     */
    interface IOutdoorDeviceRealPlayView extends IBaseView<IOutdoorDeviceLiveViewPresenter> {

        /**
         * 显示直播开始
         */
        void showLiveStarted();

        /**
         * 显示直播停止
         */
        void showLiveStopped();

        /**
         * 显示开始录像
         */
        void showRecordStarted();

        /**
         * 显示停止录像
         */
        void showRecordStopped();

        /**
         * 显示截图结果
         */
        void showCaptureResult();

        /**
         * 设置是否正在录像中
         */
        void setRecordingState(boolean isRecording);

        /**
         * 设置是否正在直播中
         */
        void setPlayingState(boolean isPlaying);

        /**
         * 切换选取窗口
         */
        void showWindowSelected(int selectIndex);

        Context getContext();

        /**
         * 设置截图可点击
         *
         * @param isEnabled boolean
         */
        void setCaptureEnabled(boolean isEnabled);
    }
}
