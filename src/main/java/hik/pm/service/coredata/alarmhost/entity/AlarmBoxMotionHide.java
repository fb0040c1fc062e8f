/*
 * Plain holder for six on/off flags saying which motion-detection, privacy-mask and
 * video-exception linkage options an alarm box supports. It has no persistence or JSON
 * annotations. Every flag starts false, so a fresh instance reports nothing as supported until its
 * setters run.
 */
package hik.pm.service.coredata.alarmhost.entity;

public class AlarmBoxMotionHide {
    /*********移动侦测设备支持多种联动方式配置*********/
    /**
     * 移动侦测支持使能
     */
    private boolean motionAlarmEnable;
    /**
     * 隐私遮蔽支持使能
     */
    private boolean hideAlarmEnable;
    /**
     * 移动侦测-上传中心支持使能
     */
    private boolean motion_uploadCenter;
    /**
     * 移动侦测-联动报警输出支持使能
     */
    private boolean motion_alarmLinkage;

    /**
     * 视频图像异常-上传中心支持使能
     */
    private boolean video_uploadCenter;
    /**
     * 视频图像异常-联动报警输出支持使能
     */
    private boolean video_alarmLinkage;

    public boolean isMotionAlarmEnable() {
        return motionAlarmEnable;
    }

    public void setMotionAlarmEnable(boolean motionAlarmEnable) {
        this.motionAlarmEnable = motionAlarmEnable;
    }

    public boolean isHideAlarmEnable() {
        return hideAlarmEnable;
    }

    public void setHideAlarmEnable(boolean hideAlarmEnable) {
        this.hideAlarmEnable = hideAlarmEnable;
    }

    /**
     * The underscore names carry through to the accessors, so any bean-style mapper that builds
     * property names from them will see the underscores too.
     */
    public boolean isMotion_uploadCenter() {
        return motion_uploadCenter;
    }

    public void setMotion_uploadCenter(boolean motion_uploadCenter) {
        this.motion_uploadCenter = motion_uploadCenter;
    }

    public boolean isMotion_alarmLinkage() {
        return motion_alarmLinkage;
    }

    public void setMotion_alarmLinkage(boolean motion_alarmLinkage) {
        this.motion_alarmLinkage = motion_alarmLinkage;
    }

    /**
     * The video-exception pair mirrors the motion pair above. Each flag is set on its own, and
     * nothing keeps the two pairs in step.
     */
    public boolean isVideo_uploadCenter() {
        return video_uploadCenter;
    }

    public void setVideo_uploadCenter(boolean video_uploadCenter) {
        this.video_uploadCenter = video_uploadCenter;
    }

    public boolean isVideo_alarmLinkage() {
        return video_alarmLinkage;
    }

    public void setVideo_alarmLinkage(boolean video_alarmLinkage) {
        this.video_alarmLinkage = video_alarmLinkage;
    }
}
