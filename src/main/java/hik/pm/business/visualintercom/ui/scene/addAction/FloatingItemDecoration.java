/*
 * Item decoration for a vertical linear list split into sections. Positions keyed in headerTitles
 * get a band of headerHeight above them holding the section title, and every other row gets a
 * divider strip above it. The current section's title is also pinned at the top of the list and
 * pushed up as the next section arrives. getItemOffsets reserves the space, onDraw paints dividers
 * and headers into it beneath the rows, and onDrawOver paints the pinned header over them.
 * headerHeight starts at 0 and headerTitles empty, so headers take no space until setHeaderHeight
 * and setHeaderTitles are called.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;

import java.util.HashMap;
import java.util.Map;

public class FloatingItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private Paint headerTitlePaint;
    private Paint headerBackgroundPaint;
    private int dividerWidth;
    private int dividerHeight;
    private int headerHeight;

    private float titleHeight;
    private float titleBaseline;
    /**
     * Maps the adapter position of a section's first row to its title; an unmapped row belongs to
     * the nearest mapped position before it.
     */
    private Map<Integer, String> headerTitles = new HashMap<>();
    private Context context;
    private boolean floatingEnabled = true;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public FloatingItemDecoration(Context context) {
        // Takes the theme's list divider drawable; its intrinsic height becomes the gap above each
        // non-header row.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        dividerHeight = divider.getIntrinsicHeight();
        dividerWidth = divider.getIntrinsicWidth();
        initPaints(context);
    }

    public FloatingItemDecoration(Context context, @ColorInt int dividerColor,
                                  @Dimension float dividerWidth, @Dimension float dividerHeight) {
        divider = new ColorDrawable(dividerColor);
        // Sizes arrive in dp and are converted to pixels, so 1 on a 3x density screen becomes 3
        // px; the int cast truncates any fraction.
        this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerWidth, context.getResources().getDisplayMetrics());
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerHeight, context.getResources().getDisplayMetrics());
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.context = context;
        headerTitlePaint = new Paint();
        headerTitlePaint.setAntiAlias(true);
        headerTitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0f, context.getResources().getDisplayMetrics()));
        headerTitlePaint.setColor(context.getResources().getColor(R.color.room_head_color));
        Paint.FontMetrics fontMetrics = headerTitlePaint.getFontMetrics();

        // Height of the whole text box; bottom is the distance below the baseline, used when
        // placing text vertically.
        titleHeight = fontMetrics.bottom - fontMetrics.top;

        titleBaseline = fontMetrics.bottom;

        headerBackgroundPaint = new Paint();
        headerBackgroundPaint.setAntiAlias(true);
        headerBackgroundPaint.setColor(context.getResources().getColor(R.color.room_head_background_color));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawStickyHeaders(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (!floatingEnabled)
            return;

        // Requires a LinearLayoutManager; any other manager fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        String headerTitle = findHeaderTitle(position);
        if (TextUtils.isEmpty(headerTitle))
            return;
        boolean overlapped = false;
        // push the floating header up when the next group's header reaches it
        if (findHeaderTitle(position + 1) != null && !headerTitle.equals(findHeaderTitle(position + 1))) {
            // The view fetched is the first visible row, the last of its section when the next
            // position starts a new title. Once its bottom rises above headerHeight the canvas
            // shifts up by the difference: bottom at 25 with headerHeight 40 moves the pinned
            // header up 15 px.
            View nextHeaderView = parent.findViewHolderForAdapterPosition(position).itemView;
            if (nextHeaderView.getTop() + nextHeaderView.getMeasuredHeight() < headerHeight) {
                overlapped = true;
                // Saved so the matching restore below undoes the translation before later drawing.
                c.save();
                c.translate(0, nextHeaderView.getTop() + nextHeaderView.getMeasuredHeight() - headerHeight);
            }
        }

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        float topY = parent.getPaddingTop() + headerHeight;
        c.drawRect(left, parent.getPaddingTop(), right, topY, headerBackgroundPaint);
        float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        // Centers the text box in the band: with paddingTop 0, headerHeight 40, titleHeight 20 and
        // titleBaseline 4, topY is 40 and the baseline lands at 40 - 10 - 4 = 26.
        float y = topY - (headerHeight - titleHeight) / 2 - titleBaseline;
        c.drawText(headerTitle, x, y, headerTitlePaint);

        if (overlapped)
            c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the adapter position, so headerTitles keys must follow adapter order.
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        if (headerTitles.containsKey(position)) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    private String findHeaderTitle(int position) {
        // Walks backward to the nearest mapped position and returns null when the list begins
        // before any header, e.g. position 3 with only key 5 mapped.
        while (position >= 0) {
            if (headerTitles.containsKey(position))
                return headerTitles.get(position);
            position--;
        }
        return null;
    }

    private void drawStickyHeaders(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!headerTitles.containsKey(params.getViewLayoutPosition())) {
                // Places the divider inside the offset getItemOffsets reserved, just above the
                // child's top margin.
                int top = child.getTop() - params.topMargin - dividerHeight;
                divider.setBounds(left, top, right, top + dividerHeight);
                divider.draw(c);
            } else {
                int top = child.getTop() - params.topMargin - headerHeight;

                c.drawRect(left, top, right, top + headerHeight, headerBackgroundPaint);
                float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
                float y = top + headerHeight - (headerHeight - titleHeight) / 2 - titleBaseline;
                c.drawText(headerTitles.get(params.getViewLayoutPosition()), x, y, headerTitlePaint);
            }
        }
    }

    public void setHeaderTitles(Map<Integer, String> headerTitles) {
        // Copies the entries, so later changes to the caller's map have no effect until this is
        // called again.
        this.headerTitles.clear();
        this.headerTitles.putAll(headerTitles);
    }

    public void setHeaderHeight(@Dimension final int headerHeight) {
        this.headerHeight = headerHeight;
    }
}
