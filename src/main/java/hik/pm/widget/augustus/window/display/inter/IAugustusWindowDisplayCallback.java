package hik.pm.widget.augustus.window.display.inter;

import android.view.View;

import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;

/**
 * 功能：窗口内容回调
 */

public interface IAugustusWindowDisplayCallback {
    /**
     * 窗口中心按钮点击回调
     */
    interface OnCenterBtnClickListener {
        /**
         * 窗口中心按钮点击回调
         *
         * @param type 中心按钮类型
         * @param view 被点击的视图
         */
        void onCenterBtnClick(WINDOW_CENTER_BTN_TYPE type, View view);
    }
}
