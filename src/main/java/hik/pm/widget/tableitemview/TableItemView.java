/*
 * Builds one table row from an inflated layout: optional left and right icons, a main text and a
 * sub text, optional top and bottom divider lines, and a clickable content area. Construction
 * first inflates the layout and looks up the child views, then applies the XML attributes through
 * the same public setters that callers use later. Divider placement is chosen by an integer style:
 * hidden, full width, or inset by a dimension resource on the left or on the right.
 */
package hik.pm.widget.tableitemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * 设置控件的属性有两种方式：
 *
 * 1、XML文件中设置属性
 *
 * 2、通过方法set设置
 *    2.1、setLeftIcon()
 *    2.1、setLeftVisible()
 *    2.1、setRightIcon()
 *    2.1、setRightVisible()
 *    2.1、setTopLine()
 *    2.1、setBottomLine()
 *    2.1、setMainText()
 *    2.1、setMainText()
 *    2.1、setSubText()
 *    2.1、setItemClickListener()
 *    2.1、setClickable()
 *
 */
public class TableItemView extends LinearLayout {
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView mainText;
    private TextView subText;
    private LinearLayout topLineLayout;
    private LinearLayout bottomLineLayout;
    private LinearLayout contentLayout;
    /**
     * Used only while attributes are parsed; it is recycled at the end of initAttributes and must
     * not be read after that.
     */
    private TypedArray attributes;

    /**
     * Inset in pixels for the short divider styles, read from a dimension resource when the views
     * are created.
     */
    private int lineMargin;

    public TableItemView(Context context) {
        this(context, null);
    }

    public TableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Views must be found before attributes are applied, because every setter that
        // initAttributes calls writes to these child views.
        initViews();
        initAttributes(context, attrs);
    }

    private void initViews() {
        inflate(getContext(), R.layout.widget_tiv_table_item_view, this);

        topLineLayout = findViewById(R.id.table_item_top_line);
        bottomLineLayout = findViewById(R.id.table_item_bottom_line);
        contentLayout = findViewById(R.id.table_item_content);
        leftImage = findViewById(R.id.table_item_left_image);
        rightImage = findViewById(R.id.table_item_right_image);
        mainText = findViewById(R.id.table_item_main_text);
        subText = findViewById(R.id.table_item_sub_text);

        // getDimension returns a float in pixels; the cast drops the fractional part.
        lineMargin = (int) getResources().getDimension(R.dimen.widget_tiv_line_margin);
    }

    /**
     * 初始化xml属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        attributes = context.obtainStyledAttributes(attrs, R.styleable.tiv);

        // 设置主显示文字
        mainText.setText(attributes.getString(R.styleable.tiv_mainText));
        // The size is applied in raw pixels because getDimension has already converted the sp or
        // dp value to pixels.
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                attributes.getDimension(R.styleable.tiv_mainTextSize, getResources().getDimension(R.dimen.widget_tiv_text_size_17sp)));
        mainText.setTextColor(attributes.getColor(R.styleable.tiv_mainTextColor, ContextCompat.getColor(getContext(), R.color.widget_tiv_main_text_color)));

        // 设置副显示文字
        subText.setText(attributes.getString(R.styleable.tiv_subText));
        subText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                attributes.getDimension(R.styleable.tiv_subTextSize, getResources().getDimension(R.dimen.widget_tiv_text_size_14sp)));
        subText.setTextColor(attributes.getColor(R.styleable.tiv_subTextColor, ContextCompat.getColor(getContext(), R.color.widget_tiv_sub_text_color)));

        // 设置左、右icon可见与否
        setLeftVisible(attributes.getBoolean(R.styleable.tiv_leftVisible, true));
        // Both icons are visible unless the XML turns them off.
        setRightVisible(attributes.getBoolean(R.styleable.tiv_rightVisible, true));

        // 设置 TableItemView 上下是否有line
        setTopLine(attributes.getInt(R.styleable.tiv_topLine, LineStyle.NO));
        // Both dividers default to LineStyle.NO, so a row has no lines unless the XML asks for
        // them.
        setBottomLine(attributes.getInt(R.styleable.tiv_bottomLine, LineStyle.NO));

        // Without an XML image, the left icon falls back to a launcher mipmap and the right icon
        // to a right-arrow mipmap.
        setLeftIcon(attributes.getResourceId(R.styleable.tiv_leftImage, R.mipmap.widget_tiv_ic_launcher));
        setRightIcon(attributes.getResourceId(R.styleable.tiv_rightImage,R.mipmap.widget_tiv_list_arrows_right_normal));

        // Defaults to clickable; the overridden setClickable also passes the flag on to the
        // content area.
        setClickable(attributes.getBoolean(R.styleable.tiv_clickable, true));

        // The height is written into the existing layout params before the first layout pass, so
        // no setLayoutParams call is made.
        contentLayout.getLayoutParams().height = (int) attributes.getDimension(R.styleable.tiv_tivHeight, getResources().getDimension(R.dimen.widget_tiv_height));

        attributes.recycle();
    }

    /**
     * 设置左边的icon
     *
     * @param resource 图片资源
     */
    public void setLeftIcon(@DrawableRes int resource) {
        checkViewNotNull(leftImage);
        leftImage.setImageResource(resource);
    }

    /**
     * 设置右边的icon
     *
     * @param resource 图片资源
     */
    public void setRightIcon(@DrawableRes int resource) {
        checkViewNotNull(rightImage);
        rightImage.setImageResource(resource);
    }

    /**
     * 设置左边的icon是否可见
     */
    public void setLeftVisible(boolean visible) {
        checkViewNotNull(leftImage);

        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        leftImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置右边的icon是否可见
     */
    public void setRightVisible(boolean visible) {
        checkViewNotNull(rightImage);

        rightImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置TableItemView上部是否有linearLayout
     *
     * LineStyle.NO：无
     * LineStyle.LONG：长的（margin 0dp）
     * 1：短的（左侧留 margin）
     * 2：短的（右侧留 margin）
     *
     * @param strategy line 样式
     *
     * @see LineStyle
     */
    public void setTopLine(final int strategy) {
        setLineStyle(topLineLayout, strategy);
    }

    /**
     * 设置TableItemView底部是否有linearLayout
     *
     * LineStyle.NO：无
     * LineStyle.LONG：长的（margin 0dp）
     * 1：短的（左侧留 margin）
     * 2：短的（右侧留 margin）
     *
     * @param strategy line 样式
     *
     * @see LineStyle
     */
    public void setBottomLine(final int strategy) {
        setLineStyle(bottomLineLayout, strategy);
    }

    /**
     * 设置TableItemView是否有linearLayout
     */
    private void setLineStyle(final View view, final @LineStyle int strategy) {
        checkViewNotNull(view);

        // Only the two divider views are accepted; any other view is ignored without an error.
        if (view != topLineLayout && view != bottomLineLayout) {
            return;
        }

        // NO is 3, which is distinct from LONG (0) and from the inset styles 1 and 2. It hides the
        // line with GONE, so the line takes no space.
        if (strategy == LineStyle.NO) {
            view.setVisibility(GONE);
            return;
        } else {
            view.setVisibility(VISIBLE);
        }

        // The cast assumes the divider's parent is a LinearLayout. The params object is changed in
        // place and then set again, so the view is laid out anew.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

        // For example, with a lineMargin of 16 px, style 1 gives margins (16, 0, 0, 0) and style 2
        // gives (0, 0, 16, 0). Any other value shows the line but keeps its earlier margins.
        switch (strategy) {
            case LineStyle.LONG:
                params.setMargins(0, 0, 0, 0);
                break;
            case 1:
                // 左侧留 margin 的短 line
                params.setMargins(lineMargin, 0, 0, 0);
                break;
            case 2:
                // 右侧留 margin 的短 line
                params.setMargins(0, 0, lineMargin, 0);
                break;
        }

        view.setLayoutParams(params);
    }

    /**
     * 设置主显示文字
     */
    public void setMainText(@StringRes int resId) {
        checkViewNotNull(mainText);

        mainText.setText(resId);
    }

    /**
     * 设置主显示文字
     */
    public void setMainText(String text) {
        checkViewNotNull(mainText);

        mainText.setText(text);
    }

    /**
     * 设置显示文字
     */
    public void setSubText(@StringRes int resId) {
        checkViewNotNull(subText);

        subText.setText(resId);
    }

    /**
     * 设置显示文字
     */
    public void setSubText(String text) {
        checkViewNotNull(subText);

        subText.setText(text);
    }

    /**
     * A null listener is ignored, so any earlier listener stays attached. Clicks are delivered on
     * the content area, not on this view.
     */
    public void setItemClickListener(final OnClickListener listener) {
        if (listener != null) {
            contentLayout.setOnClickListener(listener);
        }
    }

    @Override
    public void setClickable(final boolean clickable) {
        // Both this view and the content area are updated, because the content area is the view
        // that receives the item click listener.
        super.setClickable(clickable);

        contentLayout.setClickable(clickable);
    }

    /**
     * Every public setter calls this first. It throws an unchecked RuntimeException, so a view
     * that was not found in the inflated layout fails at once.
     */
    private void checkViewNotNull(View view) {
        if (view == null) {
            throw new RuntimeException("View is NULL !");
        }
    }

    /**
     * A plain annotation that holds int constants and marks setLineStyle's parameter; the inset
     * values 1 and 2 have no named constant.
     */
    public @interface LineStyle {
        /** 没有 Line. */
        int NO = 0x00000003;

        /** 长的 Line. */
        int LONG = 0x00000000;
    }
}
