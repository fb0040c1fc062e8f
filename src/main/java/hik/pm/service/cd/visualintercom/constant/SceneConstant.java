/*
 * Holds the scene icon resources and the scene modes with their string values; getValueByOrdinal
 * turns a mode position into that string and falls back to the custom mode.
 */
package hik.pm.service.cd.visualintercom.constant;

import hik.pm.service.cd.visualintercom.R;

public class SceneConstant {
    /**
     * Eight drawables, so the valid indexes are 0 to 7.
     */
    public static int[] sceneIcons = {
        R.mipmap.business_visual_intercom_scene_home,
        R.mipmap.business_visual_intercom_scene_leave,
        R.mipmap.business_visual_intercom_scene_sleep,
        R.mipmap.business_visual_intercom_scene_all_on,
        R.mipmap.business_visual_intercom_scene_all_off,
        R.mipmap.business_visual_intercom_scene_video,
        R.mipmap.business_visual_intercom_scene_visit,
        R.mipmap.business_visual_intercom_scene_all_self
    };

    public enum SCENE_MODE {
        SCENE_HOME("atHome"),// 在家
        SCENE_OUTDOOR("goOut"),// 外出
        SCENE_SLEEP("goToBed"),// 睡眠
        SCENE_CUSTOM("custom");

        String value;
        SCENE_MODE(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Compares the argument with each mode's ordinal: 0 to 3 give "atHome", "goOut", "goToBed"
         * and "custom", and any other number, such as -1 or 4, falls back to "custom".
         */
        public static String getValueByOrdinal(int ordinal) {
            for (SCENE_MODE sceneMode : SCENE_MODE.values()) {
                if (sceneMode.ordinal() == ordinal) {
                    return sceneMode.value;
                }
            }
            return SCENE_MODE.SCENE_CUSTOM.value;
        }
    }
}
