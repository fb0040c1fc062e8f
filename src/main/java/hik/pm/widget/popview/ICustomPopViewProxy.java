/*
 * Declares two hooks for a proxy: one receives each newly built PopView, the other supplies the
 * item count and the size of one item.
 */
package hik.pm.widget.popview;

import android.graphics.Point;

/**
 * 显示自定义气泡弹窗
 */

public interface ICustomPopViewProxy {
    /**
     * 注册接口，可使用{@link PopView}的属性设定方法
     */
    interface Callback{
        void onPopViewCreated(PopView popView);
    }
    interface OnSizeCallback{
        int getCount();
        Point getBaseSize();
    }
}
