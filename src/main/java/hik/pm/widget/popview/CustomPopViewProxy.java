/*
 * Builds a PopView lazily on the first show, loading it with the content view, callbacks, arrow
 * style and size held by the proxy, and reuses it for later shows. Most settings are read only at
 * creation time; setContentSize is the only setter that also updates an existing PopView. When an
 * OnSizeCallback is present, the size it yields replaces any size from setContentSize.
 */
package hik.pm.widget.popview;

import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 自定义布局的气泡弹窗代理
 * <p> {@link CustomPopViewProxy}把{@link PopView}的设置与使用方法简化
 * <p> 使用时，须设置{@link PopView}经常复用的属性。例如: {@link PopView#setContentSizeForViewInPopover}
 */

public class CustomPopViewProxy implements ICustomPopViewProxy {
    private ICustomPopViewProxy.Callback callback;
    private OnSizeCallback sizeCallback;

    private final ViewGroup parent;

    private View contentView;
    private PopViewCallback delegateCallback;
    private PopView.OnConfigurationChangedListener configChangedListener;
    private Point contentSize;
    /**
     * Shared by all proxies; each constructor reloads it from the colour resource.
     */
    private static int arrowColor = Color.parseColor("#CC000000");

    /**
     * 创建和配置proxy
     * @param parent 父布局
     */
    public CustomPopViewProxy(@NonNull ViewGroup parent){
        this.parent = parent;
        arrowColor = ContextCompat.getColor(parent.getContext(), R.color.widget_pv_bg_color);
    }

    /**
     * 设置popView布局文件
     * @param resLayout 布局R文件里的id
     */
    public void setContentLayout(@LayoutRes int resLayout) {
        // Inflated without a parent, so the root element's layout attributes from the XML are not
        // applied.
        contentView = View.inflate(parent.getContext(), resLayout, null);
    }

    /**
     * 设置popView的大小
     * @see PopView#setContentSizeForViewInPopover
     */
    public void setContentSize(@NonNull Point contentSize) {
        this.contentSize = contentSize;
        // Before creation the size is stored and applied later in createPopView.
        if (null != popView) {
            popView.setContentSizeForViewInPopover(this.contentSize);
        }
    }

    public void showAtAnchor(View anchor, int popViewLocation) {
        showAtAnchorOptions(anchor, popViewLocation, true);
    }

    public void showAtAnchorOptions(View anchor, int pvLocation, boolean animated) {
        // The anchor is bound only when the PopView is created; later calls still pass their
        // anchor to show but do not rebind it.
        if(null == popView){
            createPopView();
            popView.bindAnchor(anchor, pvLocation);
        }
        popView.show(anchor, pvLocation, animated);
    }

    public void dismiss() {
        if (null != popView) {
            // Does nothing before the first show.
            popView.close(false);
        }
    }

    public View getContentView() {
        return contentView;
    }

    private PopView popView;
    private void createPopView() {
        popView = new PopView(parent,contentView);

        //设置自身边框大小
        int pxOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, parent.getContext().getResources().getDisplayMetrics());
        popView.setPaddingOffset(pxOffset);

        if(null != callback){
            // Runs before the proxy sets its own listener, arrow colour, arrow size, delegate and
            // size, so those override the same settings made here; the padding offset is set
            // earlier, so the callback can change it.
            callback.onPopViewCreated(popView);//传PopView对象, 完全自定义气泡弹窗
        }

        //设置气泡弹窗布局监听
        popView.setOnConfigurationChanged(configChangedListener);
        //设置箭头的颜色
        popView.setDrawArrowColor(arrowColor);

        //设置箭头的大小
        int arrowWidthDp = 11, arrowHeightDp = 6;
        // An 11 × 6 dp arrow becomes 33 × 18 px at density 3.0.
        int arrowWidthPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, arrowWidthDp, parent.getContext().getResources().getDisplayMetrics());
        int arrowHeightPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, arrowHeightDp, parent.getContext().getResources().getDisplayMetrics());

        popView.setArrowSize(arrowWidthPx, arrowHeightPx);
        //设置气泡弹窗PopView监听
        popView.setDelegateCallback(delegateCallback);
        //设置每一项的大小
        if (null != sizeCallback) {
            int itemCount = sizeCallback.getCount();
            Point itemSize = sizeCallback.getBaseSize();
            //设置动态栏的大小,上下左右各留出5dp的空隙
            contentSize = new Point(itemSize.x + pxOffset * 2, itemSize.y * itemCount + pxOffset * 2);
        }
        //设置点击气泡弹窗对应view，弹出气泡弹窗的大小
        popView.setContentSizeForViewInPopover(contentSize);
    }
}
