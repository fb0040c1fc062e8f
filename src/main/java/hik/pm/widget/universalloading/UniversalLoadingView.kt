/*
 * Shows a device page that switches between two states. The loading state has a shimmer
 * placeholder, an expanded and draggable app bar, and a hidden settings icon. The other state
 * collapses the app bar and hands a page status to reloadView. Device name and images come from
 * XML attributes read in init before inflation, or from setters later. The host reacts through
 * four nullable callbacks: two are wired to the back and settings icons and two to reloadView's
 * callbacks, and a reload also puts the view back into the loading state.
 */
package hik.pm.widget.universalloading

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import android.widget.ImageView
import android.widget.TextView

class UniversalLoadingView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var deviceName: String? = null
    private var deviceImageDrawable: Drawable? = null
    private var deviceReflectionDrawable: Drawable? = null

    var setPageListener: (() -> Unit)? = null
    var backPageListener: (() -> Unit)? = null
    var reloadDataListener: (() -> Unit)? = null
    var goNetworkListener: (() -> Unit)? = null

    /**
     * initAttributes must run first, because initView applies the name and drawables it stores.
     * With the order swapped, those fields would still be null and the XML values would be
     * ignored.
     */
    init {
        initAttributes()
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.widget_ul_universal_loadig_view, this)

        // After notifying the host, the view switches itself to loading with the default
        // arguments. The host then only has to call setLoadingState(false, status) once the load
        // ends.
        findViewById<ReloadView>(R.id.reloadView).reLoadData = {
            reloadDataListener?.invoke()
            setLoadingState()
        }
        findViewById<ReloadView>(R.id.reloadView).reStartConnect = {
            goNetworkListener?.invoke()
        }
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            backPageListener?.invoke()
        }
        findViewById<ImageView>(R.id.setting_iv).setOnClickListener {
            setPageListener?.invoke()
        }
        // Each stored value is applied only when it is non-null. Otherwise the inflated layout's
        // own content stays.
        deviceImageDrawable?.let {
            findViewById<ImageView>(R.id.deviceImage).setImageDrawable(it)
        }
        deviceReflectionDrawable?.let {
            findViewById<ImageView>(R.id.deviceReflectionImage).setImageDrawable(it)
        }
        deviceName?.let {
            findViewById<TextView>(R.id.deviceNameTv).text = it
        }
    }

    private fun initAttributes() {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.widget_ul_universal_loading, 0, 0
        ).apply {
            deviceName = getString(R.styleable.widget_ul_universal_loading_deviceName)
            deviceImageDrawable = getDrawable(R.styleable.widget_ul_universal_loading_device_iv)
            deviceReflectionDrawable =
                getDrawable(R.styleable.widget_ul_universal_loading_device_reflection_iv)
            // recycle() releases the TypedArray once all three values are copied into fields, so
            // it must not be read after this.
            recycle()
        }
    }

    /**
     * For example, setLoadingState() starts the shimmer, expands the app bar, hides the settings
     * icon and enables dragging and nesting. setLoadingState(false, status) hides the shimmer,
     * collapses the app bar, shows the settings icon, disables both and passes status to
     * reloadView. defaultPageStatus is passed on even while loading.
     */
    fun setLoadingState(loading: Boolean = true, defaultPageStatus: DefaultPageStatus = DefaultPageStatus.deviceOffline) {
        findViewById<ShimmerView>(R.id.shimmerView).setShimmerRunning(loading)
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(loading, true)
        findViewById<ReloadView>(R.id.reloadView).setPageStatus(loading, defaultPageStatus)
        findViewById<ImageView>(R.id.setting_iv).visibility = if (loading) View.GONE else View.VISIBLE

        if (!loading) {
            setAppBarLayout(false)
            findViewById<NoNestedLayout>(R.id.noNestedLayout).setNestedEnable(false)

        } else {
            setAppBarLayout(true)
            findViewById<NoNestedLayout>(R.id.noNestedLayout).setNestedEnable(true)
        }
    }

    // Allows or blocks dragging the app bar by touch
    private fun setAppBarLayout(canDrag: Boolean) {
        // Posting moves the behavior lookup to a later UI-thread turn, when the CoordinatorLayout
        // may have attached one. If the behavior is not an AppBarLayout.Behavior, nothing changes.
        findViewById<AppBarLayout>(R.id.appBarLayout).post {
            val layoutParams = findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior
            if (behavior is AppBarLayout.Behavior) {
                // Each call installs a new callback that returns the captured flag, so the most
                // recent call decides whether dragging is allowed.
                behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return canDrag
                    }
                })
            }
        }
    }

    fun setDeviceName(name: String) {
        this.deviceName = name
        findViewById<TextView>(R.id.deviceNameTv).text = name
    }

    /**
     * Unlike the XML attribute path, the image setters take a resource id and write only to the
     * ImageView, not to the stored drawable fields.
     */
    fun setDeviceImage(@DrawableRes imageRes: Int) {
        findViewById<ImageView>(R.id.deviceImage).setImageResource(imageRes)

    }

    fun setDeviceReflectionImage(@DrawableRes imageRes: Int) {
        findViewById<ImageView>(R.id.deviceReflectionImage).setImageResource(imageRes)

    }
}
