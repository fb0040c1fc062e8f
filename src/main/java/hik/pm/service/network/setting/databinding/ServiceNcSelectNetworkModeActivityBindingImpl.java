/*
 * Wires up the network-mode selection screen. Three layouts get click listeners that forward to an
 * ISelectNetworkModelView, and the title bar gets fixed styling plus a title from a string
 * resource. No observable fields are bound, so the only dirty bits are 1 (view replaced by
 * setView) and 2 (full rebind from invalidateAll). Listeners are created once in the constructor
 * and attached on a full rebind. Each click reads the current view at that moment, so replacing
 * the view needs no re-attachment.
 */
package hik.pm.service.network.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.network.setting.BR;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.generated.callback.OnClickListener;
import hik.pm.service.network.setting.ui.databinding.MyBindingAdapter;
import hik.pm.service.network.setting.ui.networkmode.ISelectNetworkModelView;
import hik.pm.widget.titlebar.TitleBar;

public class ServiceNcSelectNetworkModeActivityBindingImpl extends ServiceNcSelectNetworkModeActivityBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These id-only views take slots 5 to 10; slot 0 is the root and slots 1 to 4 hold the
        // title bar and the three bound layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ap_cardview, 5);
        sViewsWithIds.put(R.id.apNetworkConnect, 6);
        sViewsWithIds.put(R.id.wifi_cardview, 7);
        sViewsWithIds.put(R.id.wifiNetworkConnect, 8);
        sViewsWithIds.put(R.id.wire_cardview, 9);
        sViewsWithIds.put(R.id.netWorkPoint, 10);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Each listener carries a fixed id and reports clicks to onViewClick with that id, which picks
     * the mode callback.
     */
    @Nullable
    private final View.OnClickListener wireClickListener;
    @Nullable
    private final View.OnClickListener apClickListener;
    @Nullable
    private final View.OnClickListener wifiClickListener;
    /**
     * All bits stay set until invalidateAll replaces them with 2.
     */
    private long mDirtyFlags = -1L;

    public ServiceNcSelectNetworkModeActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ServiceNcSelectNetworkModeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (CardView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TitleBar) bindings[1]
                , (CardView) bindings[7]
                , (TextView) bindings[8]
                , (CardView) bindings[9]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.apLayout.setTag(null);
        this.wireLayout.setTag(null);
        this.wifiLayout.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // listeners
        this.wireClickListener = new OnClickListener(this, 3);
        this.apClickListener = new OnClickListener(this, 1);
        this.wifiClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings acts on, so this call is what attaches the
            // listeners and styles the title bar.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setView(@Nullable ISelectNetworkModelView view) {
        // Bit 1 is never tested in executeBindings, so the rebind requested here changes no view.
        // The new view takes effect because onViewClick reads this.view on each click.
        this.view = view;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so there is nothing to mark dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        hik.pm.service.network.setting.ui.networkmode.ISelectNetworkModelView view = this.view;

        // Runs only on a full rebind; a setView call on its own does not reach it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.apLayout.setOnClickListener(this.apClickListener);
            this.wireLayout.setOnClickListener(this.wireClickListener);
            this.wifiLayout.setOnClickListener(this.wifiClickListener);
            MyBindingAdapter.setBackIcon(this.titleBar, true);
            MyBindingAdapter.setTitleBarWhite(this.titleBar, true);
            // The title string is looked up from the title bar's resources each time a full rebind
            // runs.
            MyBindingAdapter.setTitle(this.titleBar, this.titleBar.getResources().getString(R.string.service_nc_kSelectNetworkMode));
            MyBindingAdapter.setTitleBarEnabled(this.titleBar, true);
        }
    }

    // 1 = AP mode, 2 = Wi-Fi mode, 3 = wired network mode
    @Override
    public final void onViewClick(int _internalCallbackViewClick, View callbackArg_0) {
        switch (_internalCallbackViewClick) {
            case 1: {
                // localize variables for thread safety
                hik.pm.service.network.setting.ui.networkmode.ISelectNetworkModelView view = this.view;
                // A null view makes the click a no-op, for example when a click arrives before
                // setView has been called.
                if (view != null) {
                    view.onSelectApModel(callbackArg_0);
                }
                break;
            }
            case 2: {
                hik.pm.service.network.setting.ui.networkmode.ISelectNetworkModelView view = this.view;
                if (view != null) {
                    view.onSelectWifiModel(callbackArg_0);
                }
                break;
            }
            case 3: {
                hik.pm.service.network.setting.ui.networkmode.ISelectNetworkModelView view = this.view;
                // Id 3 belongs to the wire layout's listener and goes to onSelectNetworkModel.
                if (view != null) {
                    view.onSelectNetworkModel(callbackArg_0);
                }
                break;
            }
        }
    }
}
