/*
 * Keeps the expand-device screen's views in step with three ObservableBoolean flags of
 * ExpandDeviceViewModel and sets up its title bar. Each source of change sets a bit in dirtyFlags:
 * bits 1, 2 and 4 come from the empty, content and error flags, bit 8 from setViewModel and bit 16
 * from invalidateAll. A requested rebind runs executeBindings, which takes and clears those bits
 * under the object lock. It then re-reads only the flags whose bits are set and applies
 * View.VISIBLE or View.GONE to the matching view. Observer registrations are refreshed in the same
 * pass, so a replaced view model stops driving the views.
 */
package hik.pm.business.alarmhost.expanddevice;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.alarmhost.BR;
import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.business.alarmhost.viewmodel.expanddevice.ExpandDeviceViewModel;
import hik.pm.widget.titlebar.TitleBar;

public class ExpandDeviceBindingImpl extends ExpandDeviceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * mapBindings puts the view with id refresh_view in slot 5 of the bindings array, which
     * becomes refreshLayout.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 16.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        viewsWithIds.put(R.id.refresh_view, 5);
    }

    public ExpandDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills a six-slot array from the view tree: 0 root layout, 1 titleBar, 2
        // deviceList, 3 statusTextView, 4 tipTextView, 5 refreshLayout.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includedLayouts, viewsWithIds));
    }

    private ExpandDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves one observer slot for each ObservableBoolean, matching local field ids 0
        // to 2 in onFieldChange.
        super(bindingComponent, root, 3, (TextView) bindings[3], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[5], (TextView) bindings[4], (TitleBar) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags mapBindings used to locate these views. refreshLayout was found by id,
        // so it is not cleared here.
        this.rootLayout.setTag(null);
        this.statusTextView.setTag(null);
        this.deviceList.setTag(null);
        this.tipTextView.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the title bar is configured and all three views get a
        // visibility even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 16 alone is enough because every visibility mask in
            // executeBindings (25, 26, 28) includes it, and it is the only bit that sets up the
            // title bar.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setViewModel(@Nullable ExpandDeviceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 recomputes all three visibilities, since every mask contains 8, but leaves the
            // title bar untouched.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0
        // emptyVisible, 1 contentVisible, 2 errorVisible. Returning true asks the base class to
        // schedule a rebind.
        switch (localFieldId) {
            case 0:
                return this.onFirstBooleanChanged((ObservableBoolean) object, fieldId);
            case 1:
                return this.onSecondBooleanChanged((ObservableBoolean) object, fieldId);
            case 2:
                return this.onThirdBooleanChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFirstBooleanChanged(ObservableBoolean observableBoolean, int fieldId) {
        // ObservableBoolean.set notifies with BR._all, so only that id marks bit 1 dirty. Any
        // other id is ignored and no rebind follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onSecondBooleanChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as the first handler, using bit 4 for errorVisible.
     */
    private boolean onThirdBooleanChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a flag that changes while the views are being
        // updated sets a fresh bit and triggers another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ExpandDeviceViewModel viewModel = this.viewModel;
        int tipTextViewVisibility = 0;
        int deviceListVisibility = 0;
        int statusTextViewVisibility = 0;
        ObservableBoolean viewModelEmptyVisible = null;
        ObservableBoolean viewModelErrorVisible = null;
        boolean viewModelEmptyVisibleBoolean = false;
        boolean viewModelContentVisibleBoolean = false;
        ObservableBoolean viewModelContentVisible = null;
        boolean viewModelErrorVisibleBoolean = false;

        // 31 covers bits 1 through 16, that is, any reason to recompute.
        if ((dirtyFlags & 31L) != 0L) {
            // 25 = 16 + 8 + 1: a rebuild after invalidateAll, a new view model or an emptyVisible
            // change. Example: setViewModel alone gives 8, and 8 & 25 = 8, so this branch runs.
            if ((dirtyFlags & 25L) != 0L) {
                if (viewModel != null) {
                    viewModelEmptyVisible = viewModel.getEmptyVisible();
                }
                // Runs even when the view model is null, so the previous model's registration is
                // replaced with none and its changes no longer reach this binding.
                updateRegistration(0, viewModelEmptyVisible);

                if (viewModelEmptyVisible != null) {
                    // A null view model or null flag leaves the boolean false, which gives
                    // View.GONE.
                    viewModelEmptyVisibleBoolean = viewModelEmptyVisible.get();
                }
                if ((dirtyFlags & 25L) != 0L) {
                    dirtyFlags |= viewModelEmptyVisibleBoolean ? 1024L : 512L;
                }
                // viewModel.emptyVisible.get() ? View.VISIBLE : View.GONE
                deviceListVisibility = (viewModelEmptyVisibleBoolean) ? View.VISIBLE : View.GONE;
            }

            // 26 = 16 + 8 + 2, the contentVisible bit. A change to emptyVisible alone gives 1 & 26
            // = 0 and skips this block.
            if ((dirtyFlags & 26L) != 0L) {
                if (viewModel != null) {
                    viewModelContentVisible = viewModel.getContentVisible();
                }
                updateRegistration(1, viewModelContentVisible);

                if (viewModelContentVisible != null) {
                    viewModelContentVisibleBoolean = viewModelContentVisible.get();
                }
                if ((dirtyFlags & 26L) != 0L) {
                    dirtyFlags |= viewModelContentVisibleBoolean ? 64L : 32L;
                }
                // viewModel.contentVisible.get() ? View.VISIBLE : View.GONE
                statusTextViewVisibility = (viewModelContentVisibleBoolean) ? View.VISIBLE : View.GONE;
            }

            // 28 = 16 + 8 + 4, the errorVisible bit.
            if ((dirtyFlags & 28L) != 0L) {
                if (viewModel != null) {
                    viewModelErrorVisible = viewModel.getErrorVisible();
                }
                updateRegistration(2, viewModelErrorVisible);

                if (viewModelErrorVisible != null) {
                    viewModelErrorVisibleBoolean = viewModelErrorVisible.get();
                }
                if ((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= viewModelErrorVisibleBoolean ? 256L : 128L;
                }
                // viewModel.errorVisible.get() ? View.VISIBLE : View.GONE
                tipTextViewVisibility = (viewModelErrorVisibleBoolean) ? View.VISIBLE : View.GONE;
            }
        }

        // Uses the same masks as the recompute blocks, so a view is touched only when its value
        // was recomputed. Otherwise the default 0, which is View.VISIBLE, would be applied.
        if ((dirtyFlags & 26L) != 0) {
            this.statusTextView.setVisibility(statusTextViewVisibility);
        }
        if ((dirtyFlags & 25L) != 0) {
            this.deviceList.setVisibility(deviceListVisibility);
        }
        if ((dirtyFlags & 28L) != 0) {
            this.tipTextView.setVisibility(tipTextViewVisibility);
        }
        // Only bit 16 sets up the title bar. This runs after invalidateAll, including the
        // constructor's first bind, and not on later flag or view-model changes.
        if ((dirtyFlags & 16L) != 0) {
            MyBindingAdapter.setTitleText(this.titleBar, this.titleBar.getResources().getString(R.string.business_ah_kExpandDevice));
            MyBindingAdapter.setTitleBarEnabled(this.titleBar, false);
            MyBindingAdapter.setTitleBarStyle(this.titleBar, true);
            MyBindingAdapter.setBackIcon(this.titleBar, true);
        }
    }
}
