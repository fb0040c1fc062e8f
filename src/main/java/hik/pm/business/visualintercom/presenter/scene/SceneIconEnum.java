/*
 * Maps a scene icon id to three resource ids: a selector drawable, a header background and an icon
 * background. Each static lookup walks values() in declaration order and returns the fields of the
 * constant whose id matches. Any unmatched id falls back to SCENE_TYPE_INVALID.
 */
package hik.pm.business.visualintercom.presenter.scene;

import hik.pm.business.visualintercom.R;

public enum SceneIconEnum {
    /**
     * Fallback for unknown ids, which is also matched directly by id -1. Its selector and icon
     * background are the same custom resources SCENE_TYPE_ALL_SELF uses.
     */
    SCENE_TYPE_INVALID(-1, R.drawable.business_visual_intercom_scene_icon_custom_selector,
            R.mipmap.business_visual_intercom_head_photo_lock_bg,
            R.mipmap.business_vi_icon_security_custom_bg),
    SCENE_TYPE_HOME(0, R.drawable.business_visual_intercom_scene_icon_home_selector,
            R.mipmap.business_visual_intercom_head_photo_at_home_bg,
            R.mipmap.business_vi_icon_security_at_home),
    SCENE_TYPE_LEAVE(1, R.drawable.business_visual_intercom_scene_icon_out_selector,
            R.mipmap.business_visual_intercom_head_photo_out_bg,
            R.mipmap.business_vi_icon_security_go_out_bg),
    SCENE_TYPE_SLEEP(2, R.drawable.business_visual_intercom_scene_icon_sleep_selector,
            R.mipmap.business_visual_intercom_head_photo_sleep_bg,
            R.mipmap.business_vi_icon_security_gsleep_bg),
    SCENE_TYPE_ALL_ON(3, R.drawable.business_visual_intercom_scene_icon_allon_selector,
            R.mipmap.business_visual_intercom_head_photo_lock_bg,
            R.mipmap.icon_security_fullopen_bg),
    SCENE_TYPE_ALL_OFF(4, R.drawable.business_visual_intercom_scene_icon_alloff_selector,
            R.mipmap.business_visual_intercom_head_photo_lock_bg,
            R.mipmap.icon_security_fullpass_bg),
    SCENE_TYPE_VIDEO(5, R.drawable.business_visual_intercom_scene_icon_video_selector,
            R.mipmap.business_visual_intercom_head_photo_lock_bg,
            R.mipmap.icon_security_entertainment_bg),
    SCENE_TYPE_VISIT(6, R.drawable.business_visual_intercom_scene_icon_visit_selector,
            R.mipmap.business_visual_intercom_head_photo_lock_bg,
            R.mipmap.icon_security_visitor_bg),
    /**
     * Ids run from -1 to 7 across the nine constants with no repeats, so each lookup matches at
     * most one constant.
     */
    SCENE_TYPE_ALL_SELF(7, R.drawable.business_visual_intercom_scene_icon_custom_selector,
            R.mipmap.business_visual_intercom_head_photo_lock_bg,
            R.mipmap.business_vi_icon_security_custom_bg),
    ;

    /**
     * The scene icon id that the lookups compare against, as used by NewBuildScenePresenter's
     * iconId and SceneViewModel's icon index.
     */
    private int id;
    private int selectorRes;
    private int headBgRes;
    private int iconBgRes;

    SceneIconEnum(int id, int selectorRes, int headBgRes, int iconBgRes) {
        this.id = id;
        this.selectorRes = selectorRes;
        this.headBgRes = headBgRes;
        this.iconBgRes = iconBgRes;
    }

    public int getId() {
        return id;
    }

    public int getSelectorRes() {
        return selectorRes;
    }

    public int getHeadBgRes() {
        return headBgRes;
    }

    /**
     * For example, id 2 returns SCENE_TYPE_SLEEP's selector, while id 42 matches nothing and
     * returns SCENE_TYPE_INVALID's custom selector.
     */
    public static int getSelectorResById(int id) {
        for(SceneIconEnum icon: values()){
            if(icon.getId() == id){
                return icon.getSelectorRes();
            }
        }
        return SCENE_TYPE_INVALID.getSelectorRes();
    }

    /**
     * Same walk as getSelectorResById. Several constants share one header background, so different
     * ids can return the same resource.
     */
    public static int getHeadBgResById(int id) {
        for(SceneIconEnum icon: values()){
            if(icon.getId() == id){
                return icon.getHeadBgRes();
            }
        }
        return SCENE_TYPE_INVALID.getHeadBgRes();
    }

    public int getIconBgRes() {
        return iconBgRes;
    }

    /**
     * Same walk again, returning the icon background. An unknown id gets SCENE_TYPE_INVALID's
     * custom icon background.
     */
    public static int getIconBgResById(int id){
        for(SceneIconEnum icon: values()){
            if(icon.getId() == id){
                return icon.getIconBgRes();
            }
        }
        return SCENE_TYPE_INVALID.getIconBgRes();
    }
}
