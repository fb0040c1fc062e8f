/*
 * A FrameLayout that inflates the page item layout into itself in every constructor, so each new
 * instance already holds the background container and number text that PageIndicatorsView looks up
 * by id.
 */
package hik.pm.widget.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class PageItemLayout extends FrameLayout {
    private Context context;

    public PageItemLayout(Context context) {
        super(context);
        this.context = context;
        inflateItemLayout();
    }

    public PageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateItemLayout();
    }

    public PageItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateItemLayout();
    }

    private void inflateItemLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated views as children of this layout.
        inflater.inflate(R.layout.widget_pi_pageitem_layout, this, true);
    }
}
