/*
 * Pushes a switch view model's state onto a detail layout: device name, type and working time
 * texts, CPU and memory usage rings, and a PoE ring with its weekly peak text. Seven observables
 * of the view model are registered as local fields 0 to 6, and each change sets one bit in
 * mDirtyFlags. setViewModel sets bit value 128 and invalidateAll sets 256. After requestRebind
 * from those setters, or after a change handler returns true, executeBindings takes a snapshot of
 * the bits and recomputes and writes only the views whose masks overlap it.
 */
package hik.pm.business.switches.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import hik.pm.business.switches.BR;
import hik.pm.business.switches.R;
import hik.pm.business.switches.view.MySwipeRefreshLayout;
import hik.pm.business.switches.view.SwitchBindingAdapter;
import hik.pm.business.switches.viewmodel.SwitchViewModel;
import hik.pm.business.switches.widget.CircleProgressBar;
import hik.pm.business.switches.widget.SwitchPortView;

public class BusinessSwActivityDetailBindingImpl extends BusinessSwActivityDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views reached only by id, each mapped to its slot in the bindings array; slots 0 to 16 hold
     * the root and the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final FrameLayout cpuUsageLayout;

    @NonNull
    private final CircleProgressBar cpuProgressBar;

    @NonNull
    private final FrameLayout memoryUsageLayout;

    @NonNull
    private final CircleProgressBar memoryProgressBar;

    @NonNull
    private final FrameLayout poeLayout;

    @NonNull
    private final CircleProgressBar poeProgressBar;

    @NonNull
    private final Space cpuSpace;

    @NonNull
    private final Space memorySpace;

    /**
     * -1 marks everything pending until invalidateAll narrows it to 256. Bits 1 to 64 are the
     * seven observables, 128 is the view model, and 256 is a full rebind.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.coordinatorLayout, 17);
        sViewsWithIds.put(R.id.appBarLayout, 18);
        sViewsWithIds.put(R.id.ivBack, 19);
        sViewsWithIds.put(R.id.ivTopology, 20);
        sViewsWithIds.put(R.id.setting_iv, 21);
        sViewsWithIds.put(R.id.tvRunningTime, 22);
        sViewsWithIds.put(R.id.clSwitchBaseInfo, 23);
        sViewsWithIds.put(R.id.ll, 24);
        sViewsWithIds.put(R.id.tvPortDetail, 25);
        sViewsWithIds.put(R.id.rvPort, 26);
    }

    public BusinessSwActivityDetailBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 27 slots: the 17 root and bound views plus the 10 views listed by id above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 27, sIncludes, sViewsWithIds));
    }

    private BusinessSwActivityDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments are positional and must follow the base constructor's parameter order, not
        // slot order. The 7 is the number of observable fields, ids 0 to 6, that
        // updateRegistration may use.
        super(dataBindingComponent, view, 7, (AppBarLayout) bindings[18], (LinearLayout) bindings[23], (CoordinatorLayout) bindings[17], (TextView) bindings[3], (ImageView) bindings[19], (ImageView) bindings[20], (LinearLayout) bindings[24], (SwitchPortView) bindings[2], (MySwipeRefreshLayout) bindings[0], (RecyclerView) bindings[26], (ImageView) bindings[21], (TextView) bindings[8], (TextView) bindings[1], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[7], (TextView) bindings[25], (TextView) bindings[22], (TextView) bindings[4]);
        this.tvDeviceName.setTag(null);
        this.cpuUsageLayout = (FrameLayout) bindings[11];
        this.cpuUsageLayout.setTag(null);
        this.cpuProgressBar = (CircleProgressBar) bindings[12];
        this.cpuProgressBar.setTag(null);
        this.memoryUsageLayout = (FrameLayout) bindings[13];
        this.memoryUsageLayout.setTag(null);
        this.memoryProgressBar = (CircleProgressBar) bindings[14];
        this.memoryProgressBar.setTag(null);
        this.poeLayout = (FrameLayout) bindings[15];
        this.poeLayout.setTag(null);
        this.poeProgressBar = (CircleProgressBar) bindings[16];
        this.poeProgressBar.setTag(null);
        this.cpuSpace = (Space) bindings[5];
        this.cpuSpace.setTag(null);
        this.memorySpace = (Space) bindings[6];
        this.memorySpace.setTag(null);
        this.switchPortView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.tvCpuUsage.setTag(null);
        this.tvDeviceType.setTag(null);
        this.tvMemoryUsage.setTag(null);
        this.tvPoeUsage.setTag(null);
        this.tvWeekPoeCrest.setTag(null);
        this.tvWorkTime.setTag(null);
        setRootTag(view);
        // Requests a full rebind only after every view reference has been assigned.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 256 alone is enough because every mask in executeBindings includes it.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers must equal the ids passed to updateRegistration in executeBindings. An
        // unknown id returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeV1CpuUsage((ObservableFloat) object, fieldId);
            case 1:
                return onChangeV1WeeksPoeCrest((ObservableFloat) object, fieldId);
            case 2:
                return onChangeV1DeviceName((ObservableField) object, fieldId);
            case 3:
                return onChangeV1WorkTime((ObservableField) object, fieldId);
            case 4:
                return onChangeV1PoeCurrentUsedPower((ObservableFloat) object, fieldId);
            case 5:
                return onChangeV1MemoryUsage((ObservableFloat) object, fieldId);
            case 6:
                return onChangeV1PoeFullPower((ObservableFloat) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a change of the whole value (BR.all) marks bit 1; any other field id returns false and
     * is ignored. The six handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeV1CpuUsage(ObservableFloat observableFloat, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeV1WeeksPoeCrest(ObservableFloat observableFloat, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeV1DeviceName(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeV1WorkTime(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeV1PoeCurrentUsedPower(ObservableFloat observableFloat, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeV1MemoryUsage(ObservableFloat observableFloat, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeV1PoeFullPower(ObservableFloat observableFloat, int fieldId) {
        if (fieldId != BR.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and reset happen under the monitor, so a change arriving during the
            // writes below sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once. A null model leaves every value at its default: cpuUsage 0.0 still shows the
        // CPU views, while poeFullPower 0.0 hides the PoE views.
        SwitchViewModel switchViewModel = this.viewModel;
        float cpuUsage;
        int cpuVisibility;
        String weeksPoeCrestText;
        String deviceName;
        String workTime;
        String deviceType;
        float poeCurrentUsedPower;
        float memoryUsage;
        int memoryVisibility;
        float poeFullPower;
        int poeVisibility;
        // bits 0-6 mark the observables of the view model, bit 7 the view model itself
        if ((511 & dirtyFlags) != 0) {
            // 385 = 256 + 128 + 1: CPU values are recomputed on a full rebind, a new view model,
            // or a CPU usage change.
            if ((dirtyFlags & 385) != 0) {
                ObservableFloat cpuUsageField = switchViewModel != null ? switchViewModel.getCpuUsage() : null;
                // Registering again on each pass moves the listener to the current model's field,
                // or drops it when the field is null.
                updateRegistration(0, cpuUsageField);
                cpuUsage = cpuUsageField != null ? cpuUsageField.get() : 0.0f;
                // Negative usage hides the CPU views. -1.0 gives 8 (GONE), while 0.0 or 37.5 gives
                // 0 (VISIBLE).
                boolean showCpu = cpuUsage >= 0.0f;
                dirtyFlags |= showCpu ? 1024 : 512;
                cpuVisibility = showCpu ? 0 : 8;
            } else {
                cpuUsage = 0.0f;
                cpuVisibility = 0;
            }
            if ((dirtyFlags & 386) != 0) {
                ObservableFloat weeksPoeCrestField = switchViewModel != null ? switchViewModel.getWeeksPOECrest() : null;
                updateRegistration(1, weeksPoeCrestField);
                float weeksPoeCrest = weeksPoeCrestField != null ? weeksPoeCrestField.get() : 0.0f;
                // The resource string is a format pattern that takes the weekly peak as a Float. A
                // null field formats the default 0.0f.
                weeksPoeCrestText = String.format(this.tvWeekPoeCrest.getResources().getString(R.string.business_sw_kWeekPOECrest), Float.valueOf(weeksPoeCrest));
            } else {
                weeksPoeCrestText = null;
            }
            // 388 = 256 + 128 + 4. Strings default to null, so a missing field sets the name text
            // to null.
            if ((dirtyFlags & 388) != 0) {
                ObservableField<String> deviceNameField = switchViewModel != null ? switchViewModel.getDeviceName() : null;
                updateRegistration(2, deviceNameField);
                deviceName = deviceNameField != null ? deviceNameField.get() : null;
            } else {
                deviceName = null;
            }
            if ((dirtyFlags & 392) != 0) {
                ObservableField<String> workTimeField = switchViewModel != null ? switchViewModel.getWorkTime() : null;
                updateRegistration(3, workTimeField);
                workTime = workTimeField != null ? workTimeField.get() : null;
            } else {
                workTime = null;
            }
            // Device type comes from a plain getter, not an observable, so it is refreshed only on
            // a full rebind or a new view model (384 = 256 + 128).
            if ((dirtyFlags & 384) != 0 && switchViewModel != null) {
                deviceType = switchViewModel.getDeviceType();
            } else {
                deviceType = null;
            }
            // Current PoE draw only feeds the ring's progress; it has no effect on visibility.
            if ((dirtyFlags & 400) != 0) {
                ObservableFloat poeCurrentUsedPowerField = switchViewModel != null ? switchViewModel.getPoeCurrentUsedPower() : null;
                updateRegistration(4, poeCurrentUsedPowerField);
                poeCurrentUsedPower = poeCurrentUsedPowerField != null ? poeCurrentUsedPowerField.get() : 0.0f;
            } else {
                poeCurrentUsedPower = 0.0f;
            }
            // Memory follows the CPU rule: a value below zero, such as -1.0, hides its ring
            // layout, spacer and text.
            if ((dirtyFlags & 416) != 0) {
                ObservableFloat memoryUsageField = switchViewModel != null ? switchViewModel.getMemoryUsage() : null;
                updateRegistration(5, memoryUsageField);
                memoryUsage = memoryUsageField != null ? memoryUsageField.get() : 0.0f;
                boolean showMemory = memoryUsage >= 0.0f;
                dirtyFlags |= showMemory ? 4096 : 2048;
                memoryVisibility = showMemory ? 0 : 8;
            } else {
                memoryUsage = 0.0f;
                memoryVisibility = 0;
            }
            if ((dirtyFlags & 448) != 0) {
                ObservableFloat poeFullPowerField = switchViewModel != null ? switchViewModel.getPoeFullPower() : null;
                updateRegistration(6, poeFullPowerField);
                poeFullPower = poeFullPowerField != null ? poeFullPowerField.get() : 0.0f;
                // Unlike CPU and memory, PoE needs a strictly positive total. 0.0 hides the PoE
                // layout and both PoE texts; 15.0 shows them.
                boolean showPoe = poeFullPower > 0.0f;
                dirtyFlags |= showPoe ? 16384 : 8192;
                poeVisibility = showPoe ? 0 : 8;
            } else {
                poeVisibility = 0;
                poeFullPower = 0.0f;
            }
        } else {
            poeVisibility = 0;
            poeFullPower = 0.0f;
            cpuUsage = 0.0f;
            cpuVisibility = 0;
            weeksPoeCrestText = null;
            deviceName = null;
            workTime = null;
            deviceType = null;
            memoryUsage = 0.0f;
            memoryVisibility = 0;
            poeCurrentUsedPower = 0.0f;
        }
        // The writes below reuse the masks of the computations above, so a view is touched only
        // when its inputs were recomputed in this pass.
        if ((388 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvDeviceName, deviceName);
        }
        if ((385 & dirtyFlags) != 0) {
            // Visibility is applied to the layout, spacer and text together, so the three always
            // agree.
            this.cpuUsageLayout.setVisibility(cpuVisibility);
            SwitchBindingAdapter.bindProgress(this.cpuProgressBar, cpuUsage);
            this.cpuSpace.setVisibility(cpuVisibility);
            this.tvCpuUsage.setVisibility(cpuVisibility);
        }
        if ((416 & dirtyFlags) != 0) {
            this.memoryUsageLayout.setVisibility(memoryVisibility);
            SwitchBindingAdapter.bindProgress(this.memoryProgressBar, memoryUsage);
            this.memorySpace.setVisibility(memoryVisibility);
            this.tvMemoryUsage.setVisibility(memoryVisibility);
        }
        // The maximum comes from the total PoE power and is bound before the current usage below.
        // When both bits are set, the progress is written after the new maximum.
        if ((448 & dirtyFlags) != 0) {
            this.poeLayout.setVisibility(poeVisibility);
            SwitchBindingAdapter.bindMaxProgress(this.poeProgressBar, poeFullPower);
            this.tvPoeUsage.setVisibility(poeVisibility);
            this.tvWeekPoeCrest.setVisibility(poeVisibility);
        }
        if ((400 & dirtyFlags) != 0) {
            SwitchBindingAdapter.bindProgress(this.poeProgressBar, poeCurrentUsedPower);
        }
        if ((dirtyFlags & 384) != 0) {
            SwitchBindingAdapter.bindSwitchType(this.switchPortView, deviceType);
            TextViewBindingAdapter.setText(this.tvDeviceType, deviceType);
        }
        if ((dirtyFlags & 386) != 0) {
            TextViewBindingAdapter.setText(this.tvWeekPoeCrest, weeksPoeCrestText);
        }
        if ((dirtyFlags & 392) != 0) {
            TextViewBindingAdapter.setText(this.tvWorkTime, workTime);
        }
    }

    @Override // hik.pm.business.switches.databinding.BusinessSwActivityDetailBinding
    public void setViewModel(@Nullable SwitchViewModel switchViewModel) {
        // Stores the model first, then marks bit 128 and requests a rebind. Since 128 is in every
        // mask, the next executeBindings recomputes every value from the new model and registers
        // all seven observables again.
        this.viewModel = switchViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(BR.scanViewModel);
        super.requestRebind();
    }
}
