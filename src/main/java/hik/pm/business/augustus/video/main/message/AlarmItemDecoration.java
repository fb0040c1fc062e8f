/*
 * Draws day-group headers for a RecyclerView of messages, taking each adapter position's group
 * from the title a DecorationCallback returns. getItemOffsets reserves headerHeight above the
 * first item of each group and itemTopOffset above the rest, and onDraw paints headers into those
 * gaps. The topmost visible child gets a sticky header pinned to the list's top padding, with a
 * downward arrow after its title. That header is pushed up as its group's last item scrolls away.
 * The last sticky rectangle and title are kept in stickyRect and stickyText.
 */
package hik.pm.business.augustus.video.main.message;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 事件分组
 */
public class AlarmItemDecoration extends RecyclerView.ItemDecoration {
    private int headerHeight;
    private int itemTopOffset;
    private int arrowPadding;
    private int textPadding;
    private float arrowWidth;
    private float arrowHeight;

    private Paint backgroundPaint;
    private TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;

    private Paint arrowPaint;

    private DecorationCallback callback;
    private Rect stickyRect;
    private String stickyText;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (callback != null) {
            String title = callback.getGroupTitle(position);
            // A group start gets the full header height so onDraw has room to paint the title in
            // the gap; other rows get only the smaller spacing.
            if (isGroupStart(position)) {
                outRect.top = headerHeight;
            } else {
                outRect.top = itemTopOffset;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (callback != null) {
                String groupTitle = callback.getGroupTitle(position);
                // Rows whose group title is null or empty get no header drawn, though
                // getItemOffsets still reserves space for them.
                if (TextUtils.isEmpty(groupTitle)) {
                    continue;
                }
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Children after the first draw a header only when they begin a group, placed in
                // the headerHeight gap that getItemOffsets left above them.
                if (i != 0) {
                    if (this.isGroupStart(position)) {
                        int top = view.getTop() - headerHeight;
                        this.drawHeader(c, groupTitle, left, top, right, view.getTop(), false);
                    }
                } else {
                    int top = parent.getPaddingTop();
                    boolean isGroupEnd = this.isGroupEnd(position);
                    // When the top child is the last of its group, the sticky header follows that
                    // child's bottom once it would overlap, so it slides off as the next group
                    // arrives. With top padding 0, headerHeight 40 and a child bottom of 30, top
                    // becomes -10 and the header spans -10 to 30.
                    if (isGroupEnd) {
                        int bottom = view.getBottom() - headerHeight;
                        if (bottom < top) {
                            top = bottom;
                        }
                    }
                    int bottom = top + headerHeight;
                    this.drawHeader(c, groupTitle, left, top, right, bottom, true);
                    stickyRect = new Rect(left, top, right, bottom);
                    stickyText = groupTitle;
                }

            }

        }

    }

    private void drawHeader(Canvas c, String text, int left, int top, int right, int bottom, boolean sticky) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        // The baseline sits descent plus textPadding above the bottom so descenders stay inside
        // the header.
        c.drawText(text, left, bottom - fontMetrics.descent - textPadding, textPaint);
        if (sticky) {
            float textWidth = textPaint.measureText(text);
            Path path = new Path();
            float offsetX = left + textWidth + 10;
            // Centres the arrow in the span from arrowPadding to bottom minus textPadding;
            // arrowPadding 4, bottom 40, textPadding 6 and arrowHeight 8 give 4 + 15 - 4 = 15.
            float offsetY = arrowPadding + (bottom - arrowPadding - textPadding) / 2f - arrowHeight / 2;
            // Traces a triangle with its flat edge on top and its tip pointing down, starting 10
            // pixels right of the title.
            path.moveTo(offsetX, offsetY);
            path.lineTo(offsetX + arrowWidth, offsetY);
            path.lineTo(offsetX + arrowWidth / 2, offsetY + arrowHeight);
            path.close();
            c.drawPath(path, arrowPaint);
        }
    }

    /**
     * @return 是否是某一组最开始的位置
     */
    private boolean isGroupStart(int position) {
        // Position 0 always starts a group; otherwise a change of title from the previous position
        // does, and two null titles count as equal.
        if (position == 0) {
            return true;
        }

        String lastGoupId = getHeaderTitle(position - 1);
        String goupId = getHeaderTitle(position);
        return !TextUtils.equals(lastGoupId, goupId);
    }

    /**
     * @return 是否是某一组最后的位置
     */
    private boolean isGroupEnd(int position) {
        String groupId = getHeaderTitle(position);
        String nextGoupId = getHeaderTitle(position + 1);
        // The next position's title is asked of the callback even past the last item, so the
        // callback decides what an out-of-range position returns.
        return !TextUtils.equals(nextGoupId, groupId);
    }

    private String getHeaderTitle(int position) {
        if (callback != null) {
            return callback.getGroupTitle(position);
        }

        return null;
    }

    /**
     * Supplies the group title for an adapter position; neighbouring positions with equal titles
     * share one header.
     */
    public interface DecorationCallback {
        /**
         * 获取当前position item对应的group分组名称
         */
        String getGroupTitle(int position);

    }
}
