/*
 * Adds pull-up loading to the pull-down refresh container. On each layout pass it looks for a
 * RecyclerView as its first child and hands a MessageListAdapter its footer view.
 * dispatchTouchEvent watches every touch before normal handling and records where the finger
 * started and where it is now. On release, startLoad runs if the list shows its last item, no load
 * is pending, the finger moved up by at least the touch slop and loading is enabled. startLoad
 * shows the footer and calls onLoadListener, and the loading flag blocks further loads until
 * setLoading(false) hides the footer and clears the recorded positions.
 */
package hik.pm.business.sinstaller.message

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import hik.pm.business.sinstaller.R

class RefreshLayout @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : SwipeRefreshLayout(context, set) {
    private var recyclerView: RecyclerView? = null
    private var startY = 0
    private var loading = false
    private var lastY = 0
    var onLoadListener: (() -> Unit)? = null
    private var enableLoadMore = true
    /**
     * Smallest upward travel, in pixels, that counts as a pull-up.
     */
    private val touchSlop: Int
    private val footerView: View

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        footerView = View.inflate(context, R.layout.sinstaller_message_list_footer, null)
    }

    fun setEnableLoadMore(enable: Boolean) {
        this.enableLoadMore = enable
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The search repeats on every layout pass until a RecyclerView is found; after that the
        // stored reference is kept.
        if (recyclerView == null) {
            findRecyclerView(this)
        }
    }

    private fun findRecyclerView(view: View) {
        if (view is ViewGroup) {
            if (view.childCount > 0) {
                // Only the first direct child is checked; nested descendants are never searched.
                val childAt = view.getChildAt(0)
                if (childAt is RecyclerView) {
                    recyclerView = childAt
                    val adapter = recyclerView!!.adapter
                    // The footer is attached only if the adapter is already set when the list is
                    // first found.
                    if (recyclerView!!.adapter != null && adapter is MessageListAdapter) {
                        adapter.setFooterView(footerView)
                    }
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used, so scrolling of the list itself does not shift
                // the recorded values.
                startY = ev.rawY.toInt()
                lastY = startY
            }
            MotionEvent.ACTION_MOVE -> lastY = ev.rawY.toInt()
            MotionEvent.ACTION_UP -> if (shouldLoadMore()) {
                startLoad()
            }
        }
        // Events are only observed here and are always passed on, so refresh and scrolling behave
        // as usual.
        return super.dispatchTouchEvent(ev)
    }

    fun shouldLoadMore(): Boolean {
        return isAtBottom() && !loading && isDragDistanceEnough() && enableLoadMore
    }

    private fun isAtBottom(): Boolean {
        var bottom = false
        if (recyclerView != null) {
            // The cast throws if the list uses a layout manager that is not a LinearLayoutManager.
            val manager = recyclerView!!.layoutManager as LinearLayoutManager
            // True when the last visible position is the final index, e.g. with itemCount 10,
            // position 9 > 8 passes but 8 does not.
            bottom = manager.findLastVisibleItemPosition() > manager.itemCount - 2
        }
        return bottom
    }

    private fun isDragDistanceEnough(): Boolean {
        // Upward movement lowers rawY, e.g. start 800, last 760 and slop 24 give 40 >= 24.
        return startY - lastY >= touchSlop
    }

    fun startLoad() {
        // The flag is set before the listener runs, so another release during the load cannot
        // start a second one.
        setLoading(true)
        onLoadListener?.invoke()
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        if (isLoading) {
            setAdapterLoading(true)
        } else {
            setAdapterLoading(false)
            // Clearing both positions makes the drag distance 0, so an old gesture cannot trigger
            // the next load.
            startY = 0
            lastY = 0
        }
    }

    private fun setAdapterLoading(show: Boolean) {
        val adapter = recyclerView?.adapter
        if (adapter is MessageListAdapter) {
            adapter.setShowFooter(show)
        }
    }
}
