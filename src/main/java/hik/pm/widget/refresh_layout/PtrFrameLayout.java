/*
 * Slides one content view down to reveal a header and start a refresh. onInterceptTouchEvent and
 * onTouchEvent share downY and dragging. A drag begins only when the finger moves down past the
 * touch slop and canPull agrees; the content then follows at half the finger's distance. On
 * release, a pull that reached the header's height calls autoRefresh, and a shorter one calls
 * refreshComplete. Nothing pulls or refreshes until setPtrHandlerByDefault has set a handler and
 * built the header.
 */
package hik.pm.widget.refresh_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import hik.pm.widget.R;

/**
 * Holds one content view under a refresh header. Pulling the content down (when the handler allows
 * it) reveals the header; releasing past the header's height starts a refresh, shown until
 * refreshComplete.
 */
public class PtrFrameLayout extends FrameLayout {

    /**
     * Divides the finger's travel, so a 224 px drag moves the content 112 px.
     */
    private static final float RESISTANCE = 2f;

    private TextView header;
    private View content;
    private PtrHandler handler;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    /**
     * True from the start of a refresh until refreshComplete; it blocks new pulls and a second
     * autoRefresh.
     */
    private boolean refreshing;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sets the handler and puts the default header (a status line) above the content.
     */
    public void setPtrHandlerByDefault(PtrHandler handler) {
        this.handler = handler;
        if (header == null) {
            header = new TextView(getContext());
            header.setGravity(Gravity.CENTER);
            header.setText(R.string.widget_ptr_pull_to_refresh);
            // 56 dp converted to pixels, for example 168 px at density 3. This height is also how
            // far the content must be pulled before a release starts a refresh.
            int height = (int) (56 * getResources().getDisplayMetrics().density);
            header.setHeight(height);
            // INVISIBLE rather than GONE keeps the header laid out at full height, so getHeight()
            // stays valid for the threshold checks while it is hidden.
            header.setVisibility(INVISIBLE);
            // Index 0 draws the header beneath the content, so it shows only where the content has
            // been moved down.
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
    }

    private View content() {
        // Found lazily and then cached. The loop takes the last child that is not the header, and
        // the method returns null while there is no such child.
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    content = getChildAt(i);
                }
            }
        }
        return content;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the header refreshing and starts the handler's refresh once the header is out, as a
     * full pull does (not from within the caller: a refresh completed meanwhile starts none).
     */
    public void autoRefresh() {
        if (refreshing || handler == null) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.setText(R.string.widget_ptr_refreshing);
        // The handler is set only by setPtrHandlerByDefault, which also builds the header, so
        // header is non-null here. Moving the content by the header's full height reveals all of
        // the header.
        content().setTranslationY(header.getLayoutParams().height);
        post(() -> {
            if (refreshing) {
                handler.onRefreshBegin(this);
            }
        });
    }

    public void refreshComplete() {
        refreshing = false;
        // content() fills the cached field if needed, so the field can be used directly after this
        // check.
        if (content() != null) {
            content.setTranslationY(0);
        }
        if (header != null) {
            header.setVisibility(INVISIBLE);
            header.setText(R.string.widget_ptr_pull_to_refresh);
        }
    }

    private boolean canPull() {
        // checkCanDoRefresh is asked last, and only after content() has filled the field that is
        // passed to it.
        return isEnabled() && handler != null && !refreshing && content() != null
                && handler.checkCanDoRefresh(this, content, header);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop counts; upward or short moves leave the
                // touch to the children.
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the children, and its events
        // arrive in onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning false when no pull is possible means this view gets no further events
                // from this gesture.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                if (dragging) {
                    // Travel above the down point is clamped to 0. For example, 400 px of travel
                    // gives an offset of 200, which is past a 168 px header, so the text reads
                    // release to refresh.
                    float offset = Math.max(0, ev.getY() - downY) / RESISTANCE;
                    content.setTranslationY(offset);
                    header.setVisibility(VISIBLE);
                    header.setText(offset >= header.getHeight()
                            ? R.string.widget_ptr_release_to_refresh : R.string.widget_ptr_pull_to_refresh);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Judged from where the content was left, not from the finger. At or past the
                    // header's height a refresh starts; otherwise refreshComplete puts the content
                    // back and resets the header.
                    if (content.getTranslationY() >= header.getHeight()) {
                        autoRefresh();
                    } else {
                        refreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Events that are not part of a drag get the normal FrameLayout handling.
        return super.onTouchEvent(ev);
    }
}
