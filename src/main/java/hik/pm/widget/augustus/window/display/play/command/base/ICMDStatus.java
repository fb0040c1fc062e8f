/*
 * Status enums shared by commands and receivers for recording, audio, playback, zoom, PTZ,
 * panorama, playback speed and command lifecycle. CMD implements this interface, so subclasses
 * name these types unqualified.
 */
package hik.pm.widget.augustus.window.display.play.command.base;

public interface ICMDStatus {

    // 录像状态事件通知
    enum RecordStatus {
        OPEN,// 打开录像
        CLOSE// 关闭录像
    }

    // 音频状态事件通知
    enum AudioStatus {
        OPEN, // 打开音频
        CLOSE// 关闭音频
    }

    // 播放状态事件通知
    enum PlayStatus {
        RESUME, // 播放
        PAUSE // 暂停
    }

    // 电子放大状态事件通知
    enum EnlargeStatus {
        OPEN, // 已放大倍数
        ZOOMING,
        CLOSE // 关闭放大
    }

    // 电子鱼眼状态事件通知
    enum PTZStatus {
        OPEN, // 打开云台
        CLOSE// 关闭云台
    }

    // 全景展开状态事件通知
    enum FishWideStatus {
        OPEN, // 全景展开
        CLOSE// 关闭全景
    }

    /**
     * Constants are in ascending rate order, and next and previous depend on this declaration
     * order.
     */
    enum SpeedStatus {
        SIXTEENTH("1/16X"),
        OKTA("1/8X"),
        QUARTER("1/4X"),
        HALF("1/2X"),
        ONE("1X"),
        DOUBLE("2X"),
        FOURFOLD("4X"),
        EIGHTFOLD("8X"),
        SIXTEENFOLD("16X");

        /**
         * Display text for the rate, for example 1/4X.
         */
        public String label;

        SpeedStatus(String label) {
            this.label = label;
        }

        /**
         * Steps one rate up and stays put at the top: ONE.next() is DOUBLE, and SIXTEENFOLD.next()
         * is SIXTEENFOLD.
         */
        public SpeedStatus next() {
            if (this.ordinal() < values().length - 1) {
                return values()[this.ordinal() + 1];
            }
            return this;
        }

        /**
         * Steps one rate down, clamped at SIXTEENTH: HALF.previous() is QUARTER, and
         * SIXTEENTH.previous() is SIXTEENTH.
         */
        public SpeedStatus previous() {
            if (this.ordinal() > 0) {
                return values()[this.ordinal() - 1];
            }
            return this;
        }
    }

    enum CommandStatus {
        IDLE, // 空闲状态
        REQUEST_STAR,
        STARTING, // 开始播放中
        START_FAIL,
        PLAYING,
        REQUEST_STOP,
        STOPING,
        PLAY_EXCEPTION,
        SWITCH_STREAM,
        PLAY_END
    }

}
