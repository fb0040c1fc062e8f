/*
 * Lays out the header, the wrapped refreshable view and the footer in a vertical LinearLayout, and
 * hides the two loading layouts with negative padding so that scrolling this view reveals them.
 * Touch handling uses the subclass's readiness checks to decide which end a drag belongs to, then
 * scrolls by half the finger distance. The state moves between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH depending on whether the scroll exceeds the loading layout's content size.
 * REFRESHING or MANUAL_REFRESHING scrolls the layout fully into view and calls the listener, and
 * onRefreshComplete sets the state and the scroll back to rest. mode says which ends may pull;
 * currentMode records which end the current pull or refresh uses.
 */
package hik.pm.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stacks a header loading layout, the refreshable view and a footer loading layout, with the two
 * loading layouts scrolled out of sight. Dragging the refreshable view past its start or end scrolls
 * a loading layout in; releasing it once the layout is fully shown starts a refresh, which lasts
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * Makes the header and footer layouts; by default a PullToRefreshHeader and a footer that
     * offers more.
     */
    public abstract static class LoadingLayoutCreator {
        public abstract LoadingLayout createLoadingLayout(Context context, boolean headerOrFooter, Orientation orientation);
    }

    /**
     * The scroll moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * End used by the current pull or refresh; it picks which loading layout setState and
     * pullEvent drive.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    /**
     * When true, touches during a refresh go to the refreshable view instead of being taken here.
     */
    private boolean scrollingWhileRefreshingEnabled;
    private boolean footerRefreshEnabled = true;
    /**
     * Minimum finger travel before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * initialMotionY is the down point and fixes the pull distance; lastMotionY is the latest
     * point and is used to detect the direction.
     */
    private float initialMotionY;
    private float lastMotionY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 lets the wrapped view take all the space left after the header
        // and footer.
        super.addView(wrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // Installs the default header and footer; a later setLoadingLayoutCreator replaces them.
        setLoadingLayoutCreator(new LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context c, boolean headerOrFooter, Orientation orientation) {
                return headerOrFooter ? new PullToRefreshHeader(c) : new PullToRefreshFooter(c, PullToRefreshFooter.Style.MORE);
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        if (headerLayout != null) {
            // The old layouts are removed first so that a second creator does not stack extra
            // header and footer views.
            removeView(headerLayout);
            removeView(footerLayout);
        }
        headerLayout = creator.createLoadingLayout(getContext(), true, Orientation.VERTICAL);
        footerLayout = creator.createLoadingLayout(getContext(), false, Orientation.VERTICAL);
        // The header goes first and the footer last, around the wrapper.
        super.addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateLoadingLayouts();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so that the loading layouts' heights are read after the layout pass that sizes
        // them.
        post(new Runnable() {
            @Override
            public void run() {
                hideLoadingLayouts();
            }
        });
    }

    private void hideLoadingLayouts() {
        // Negative top and bottom padding pushes the header above and the footer below the visible
        // area; a scroll of minus the header height shows the header, and plus the footer height
        // shows the footer.
        setPadding(0, -headerLayout.getHeight(), 0, -footerLayout.getHeight());
        requestLayout();
    }

    private void updateLoadingLayouts() {
        // INVISIBLE rather than GONE keeps each layout's height, so the padding and scroll maths
        // stay the same whatever the mode.
        headerLayout.setVisibility(mode.showHeaderLoadingLayout() ? VISIBLE : INVISIBLE);
        footerLayout.setVisibility(mode.showFooterLoadingLayout() && footerRefreshEnabled ? VISIBLE : INVISIBLE);
    }

    @Override
    public final Mode getMode() {
        return mode;
    }

    @Override
    public final void setMode(Mode mode) {
        this.mode = mode;
        updateLoadingLayouts();
    }

    @Override
    public final T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final State getState() {
        return state;
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        return true;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    /**
     * With false a pull from the end no longer refreshes and the footer stays hidden, as when
     * there is nothing more to load.
     */
    public void setFooterRefreshEnabled(boolean enabled) {
        footerRefreshEnabled = enabled;
        updateLoadingLayouts();
    }

    @Override
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    /**
     * Shows the header refreshing and tells the listener, as a pull from the start does.
     */
    @Override
    public final void setRefreshing() {
        // Ignored while a refresh is already running.
        if (!isRefreshing()) {
            currentMode = Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING);
        }
    }

    @Override
    public final void onRefreshComplete() {
        // Only the layout of the end that refreshed is told it has finished; RESET then puts both
        // layouts and the scroll back to rest.
        if (isRefreshing()) {
            (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).onRefreshComplete();
            setState(State.RESET);
        }
    }

    final void setHeaderScroll(int value) {
        // Scrolls this whole layout: negative values reveal the header, positive values the
        // footer.
        scrollTo(0, value);
    }

    final void setState(State newState) {
        state = newState;
        // Pull and refresh states act on the layout of the current end.
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                // RESET clears the drag and puts both layouts and the scroll back to rest.
                beingDragged = false;
                headerLayout.onReset();
                footerLayout.onReset();
                setHeaderScroll(0);
                break;
            case PULL_TO_REFRESH:
                layout.onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                layout.onRefreshing();
                // Holds the loading layout fully in view for the length of the refresh.
                setHeaderScroll(currentMode == Mode.PULL_FROM_END ? footerLayout.getHeight() : -headerLayout.getHeight());
                if (onRefreshListener != null) {
                    // fromHeader is true for a refresh from the start, including one begun by
                    // setRefreshing.
                    onRefreshListener.onRefresh(this, currentMode != Mode.PULL_FROM_END);
                }
                break;
            default:
                break;
        }
    }

    private boolean canPullFromEnd() {
        // A pull from the end needs the mode, footerRefreshEnabled and the view being at its end.
        return mode.showFooterLoadingLayout() && footerRefreshEnabled && isReadyForPullEnd();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        // While refreshing with scrolling allowed, every touch passes through to the refreshable
        // view.
        if (isRefreshing() && scrollingWhileRefreshingEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // During a refresh with scrolling not allowed, moves are taken here so the content
                // stays still.
                if (isRefreshing()) {
                    return true;
                }
                float diff = event.getY() - lastMotionY;
                // Direction decides the end: a finger moving down at the start picks the header,
                // and one moving up at the end picks the footer. A move past the slop toward an
                // end that is not ready only updates lastMotionY.
                if (Math.abs(diff) > touchSlop) {
                    if (diff > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        beingDragged = true;
                    } else if (diff < 0 && canPullFromEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        beingDragged = true;
                    }
                    lastMotionY = event.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture for onTouchEvent.
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh() || (isRefreshing() && scrollingWhileRefreshingEnabled)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = event.getY();
                // Claims the down only when a pull could start from either end, so that later
                // events arrive here.
                return mode.showHeaderLoadingLayout() && isReadyForPullStart() || canPullFromEnd();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, a pull past the layout size starts the refresh; a shorter one
                // resets, unless a refresh is already running.
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else if (!isRefreshing()) {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        boolean fromEnd = currentMode == Mode.PULL_FROM_END;
        // The pull distance is the down point minus the current point, halved, then clamped to the
        // current end's sign: at most 0 for the header and at least 0 for the footer. A finger
        // moving from 100 to 300 gives -100.
        int newScroll = fromEnd
                ? Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION)
                : Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        LoadingLayout layout = fromEnd ? footerLayout : headerLayout;
        setHeaderScroll(newScroll);
        int size = layout.getContentSize(Orientation.VERTICAL);
        // Progress callbacks and state changes are skipped at zero scroll and during a refresh.
        if (newScroll != 0 && !isRefreshing()) {
            // onPullStart fires while the state is still RESET, at the first non-zero scroll of a
            // pull.
            if (state == State.RESET) {
                layout.onPullStart();
            }
            // onPull gets the pull as a fraction of the content size: scroll -40 with size 80
            // gives 0.5, and a size of 0 reports 0.
            layout.onPull(size == 0 ? 0 : Math.abs(newScroll) / (float) size);
            // Up to the content size the state is PULL_TO_REFRESH; beyond it the state is
            // RELEASE_TO_REFRESH. With size 80, scroll -40 enters PULL_TO_REFRESH, -100 moves to
            // RELEASE_TO_REFRESH, and dropping back to -60 returns to PULL_TO_REFRESH.
            if (state != State.PULL_TO_REFRESH && size >= Math.abs(newScroll)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && size < Math.abs(newScroll)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }
}
