/*
 * Binds the alarm host layout to an AlarmHostViewModel. The public constructor maps the inflated
 * view tree, including an included status layout, into a slot array, and the private constructor
 * pulls the views out of it. Setters and observable callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later consumes those bits, reads viewModel.armingIcon, pushes
 * it onto the status image and then runs the included layout's own bindings. The included binding
 * is also invalidated, checked for pending work and given the lifecycle owner alongside this one.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.view.alarmhost.MySwipeRefreshLayout;
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.AlarmHostViewModel;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.widget.tablayout.SlidingTabLayout;

public class BusinessIsahAlarmHostActivityBindingImpl extends BusinessIsahAlarmHostActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 15 is the number of binding slots. Slot 1, the collapsing toolbar, contains the included
        // status layout, whose binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1
                , new String[]{"business_isah_alarm_host_staus_view"}
                , new int[]{3}
                , new int[]{R.layout.business_isah_alarm_host_staus_view});
        // Views with ids take slots 4 to 14. Slots 0 to 2 are found through binding tags, and slot
        // 3 holds the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.coordinator_layout, 5);
        sViewsWithIds.put(R.id.appbar_layout, 6);
        sViewsWithIds.put(R.id.device_iv, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.iv_back, 9);
        sViewsWithIds.put(R.id.buttonBarLayout, 10);
        sViewsWithIds.put(R.id.toolbar_username, 11);
        sViewsWithIds.put(R.id.setting_iv, 12);
        sViewsWithIds.put(R.id.tablayout, 13);
        sViewsWithIds.put(R.id.viewpager, 14);
    }

    // views
    @NonNull
    private final ImageView statusDeviceIv;
    // included status view
    @Nullable
    private final BusinessIsahAlarmHostStausViewBinding statusViewBinding;
    // bit 0: armingIcon changed, bit 1: viewModel set, bit 2: rebind everything
    private long dirtyFlags = -1L;

    public BusinessIsahAlarmHostActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private BusinessIsahAlarmHostActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields: slot 0, used for armingIcon. Binding slot 0 is the
        // root FrameLayout.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[6]
                , (ButtonBarLayout) bindings[10]
                , (CollapsingToolbarLayout) bindings[1]
                , (CoordinatorLayout) bindings[5]
                , (ImageView) bindings[7]
                , (FrameLayout) bindings[0]
                , (ImageView) bindings[9]
                , (MySwipeRefreshLayout) bindings[4]
                , (ImageView) bindings[12]
                , (SlidingTabLayout) bindings[13]
                , (Toolbar) bindings[8]
                , (TextView) bindings[11]
                , (ViewPager) bindings[14]
        );
        // Clears the tags that mapBindings used to find these views, which leaves the tags free
        // for app code.
        this.collapsingToolbarLayout.setTag(null);
        this.frameLayout.setTag(null);
        // Slot 3 holds the included layout's binding object rather than a view. Registering it as
        // contained routes its rebind requests through this binding.
        statusViewBinding = (BusinessIsahAlarmHostStausViewBinding) bindings[3];
        setContainedBinding(statusViewBinding);
        this.statusDeviceIv = (ImageView) bindings[2];
        this.statusDeviceIv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x4 alone lies within the 0x7 mask that
            // executeBindings tests, so it is enough to rebind the whole layout.
            dirtyFlags = 0x4L;
        }
        statusViewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included status layout also counts, because executeBindings runs it
        // too.
        if (statusViewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AlarmHostViewModel viewModel) {
        // The model is stored first, then bit 0x2 is set under the lock, so the next pass reads
        // the new model. The rebind is posted rather than run here.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner, so any LiveData it binds follows the same
        // lifecycle.
        statusViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered. Any other id returns false, which schedules no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelArmingIcon((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelArmingIcon(ObservableInt ViewModelArmingIcon, int fieldId) {
        // ObservableInt reports a change of its value as BR._all. Other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change arriving during the pass
        // therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlarmHostViewModel viewModel = this.viewModel;
        ObservableInt ViewModelArmingIcon = null;
        int viewModelArmingIconGet = 0;

        // Any of the three bits leads to a reread. For example, setting armingIcon to a new value
        // fires slot 0 and sets 0x1, and this block then reads the new int.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.armingIcon
                ViewModelArmingIcon = viewModel.getArmingIcon();
            }
            // Registering on every pass moves the listener to the current model's armingIcon. With
            // a null model this passes null, and slot 0 stops observing.
            updateRegistration(0, ViewModelArmingIcon);

            if (ViewModelArmingIcon != null) {
                // read viewModel.armingIcon.get()
                viewModelArmingIconGet = ViewModelArmingIcon.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model or no armingIcon, 0 is passed to the adapter.
            MyBindingAdapter.setImageResourceId(this.statusDeviceIv, viewModelArmingIconGet);
        }
        // This binding's own views are set first, then the included status layout's pending
        // bindings run.
        executeBindingsOn(statusViewBinding);
    }
}
