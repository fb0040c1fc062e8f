package hik.pm.business.isapialarmhost.area;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.generated.callback.OnClickListener;
import hik.pm.business.isapialarmhost.view.manager.DetectorTypeEnum;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaDetailViewModel;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Binds an AreaDetailViewModel to the area detail layout. Each observable field of the model has a
 * fixed slot and dirty bit, and executeBindings writes only the values whose bits are set. One
 * click listener on addressManageLayout forwards taps to toggleBypass on the current model.
 */
public class AreaDetailBindingImpl extends AreaDetailBinding implements OnClickListener.Listener {

    /**
     * This layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that carry ids but no bound values, mapped to their positions in the view array.
        // They are not cleared of tags below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_cover_layout, 26);
        sViewsWithIds.put(R.id.area_tv, 27);
    }

    @NonNull
    private final FrameLayout rootLayout;

    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Starts with every bit set, so the binding counts as pending while the superclass is being
     * built. invalidateAll at the end of the constructor replaces this with the single full-rebind
     * bit 0x10000000.
     */
    private long mDirtyFlags = -1L;

    public AreaDetailBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 28 is the size of the mapped view array. Index 0 is the root layout, and 1 to 27 are the
        // child views handed to the superclass.
        this(component, view, mapBindings(component, view, 28, sIncludes, sViewsWithIds));
    }

    private AreaDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // 27 is the number of observable slots, 0 to 26. It matches the cases in onFieldChange and
        // the updateRegistration calls. objects[26] and objects[27] are found through
        // sViewsWithIds; the rest are found by their binding tags.
        super(bindingComponent, view, 27
                , (ImageView) objects[12]
                , (TextView) objects[13]
                , (TextView) objects[27]
                , (TextView) objects[17]
                , (ImageView) objects[14]
                , (TextView) objects[15]
                , (ImageView) objects[4]
                , (TextView) objects[5]
                , (LinearLayout) objects[24]
                , (TextView) objects[25]
                , (ImageView) objects[8]
                , (TextView) objects[9]
                , (ImageView) objects[26]
                , (TextView) objects[3]
                , (ImageView) objects[1]
                , (ImageView) objects[19]
                , (TextView) objects[20]
                , (TextView) objects[2]
                , (TextView) objects[18]
                , (ImageView) objects[6]
                , (TextView) objects[7]
                , (ImageView) objects[21]
                , (TextView) objects[22]
                , (ImageView) objects[10]
                , (TextView) objects[11]
                , (TitleBar) objects[23]
                , (LinearLayout) objects[16]
        );
        this.rootLayout = (FrameLayout) objects[0];
        // The tags used to locate bound views are cleared so app code reading View.getTag does not
        // see them. setRootTag then ties the root view to this binding.
        this.rootLayout.setTag(null);
        this.alarmText.setTag(null);
        this.photoFailedIcon.setTag(null);
        this.armIcon.setTag(null);
        this.channelNameText.setTag(null);
        this.tamperIcon.setTag(null);
        this.addressManageLayout.setTag(null);
        this.abnormalStatusIcon.setTag(null);
        this.channelIcon.setTag(null);
        this.channelNumberText.setTag(null);
        this.titleBar.setTag(null);
        this.coverText.setTag(null);
        this.bypassIcon.setTag(null);
        this.bypassText.setTag(null);
        this.alarmIcon.setTag(null);
        this.linkageLayout.setTag(null);
        this.photoFailedText.setTag(null);
        this.armStatusText.setTag(null);
        this.batteryIcon.setTag(null);
        this.tamperText.setTag(null);
        this.coverStatusText.setTag(null);
        this.coverIcon.setTag(null);
        this.statusText.setTag(null);
        this.batteryText.setTag(null);
        this.addressManageText.setTag(null);
        this.addZoneText.setTag(null);
        this.setRootTag(view);
        // Created once with id 1 and this class as its callback. It is attached to
        // addressManageLayout only during a full rebind.
        this.clickListener = new OnClickListener(this, 1);
        // Schedules the first bind with every view marked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 28 alone is enough because every apply mask in
            // executeBindings includes it, so any narrower pending bits are covered. It is also
            // the only bit that attaches the click listener.
            this.mDirtyFlags = 268435456L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, per-field or global, means executeBindings still has work to do.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void setViewModel(@Nullable AreaDetailViewModel model) {
        // The field is written outside the lock. Bit 27 (134217728) then marks every view for
        // refresh, because each apply mask contains it.
        this.mViewModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 134217728L;
        }
        // Notifies anything observing this binding's viewModel property that the model was
        // swapped.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * index is the slot passed to updateRegistration in executeBindings, and this case list must
     * stay in step with those numbers. An unknown slot returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        switch (index) {
            case 0:
                return onChangeChannelNumberTextRes((ObservableInt) obj, fieldId);
            case 1:
                return onChangeAbnormalStatusVisible((ObservableBoolean) obj, fieldId);
            case 2:
                return onChangeBypassIconRes((ObservableInt) obj, fieldId);
            case 3:
                return onChangeBatteryIconRes((ObservableInt) obj, fieldId);
            case 4:
                return onChangeTamperTextRes((ObservableInt) obj, fieldId);
            case 5:
                return onChangeAlarmIconVisible((ObservableBoolean) obj, fieldId);
            case 6:
                return onChangeArmStatusTextRes((ObservableInt) obj, fieldId);
            case 7:
                return onChangeBatteryTextRes((ObservableInt) obj, fieldId);
            case 8:
                return onChangeCoverStatusTextRes((ObservableInt) obj, fieldId);
            case 9:
                return onChangeAlarmLabel((ObservableField) obj, fieldId);
            case 10:
                return onChangePhotoFailedIconVisible((ObservableBoolean) obj, fieldId);
            case 11:
                return onChangeBypassTextRes((ObservableInt) obj, fieldId);
            case 12:
                return onChangeLinkageVisible((ObservableBoolean) obj, fieldId);
            case 13:
                return onChangePhotoFailedTextRes((ObservableInt) obj, fieldId);
            case 14:
                return onChangeTamperIconVisible((ObservableBoolean) obj, fieldId);
            case 15:
                return onChangeAlarmTextVisible((ObservableBoolean) obj, fieldId);
            case 16:
                return onChangeAddZoneLabel((ObservableField) obj, fieldId);
            case 17:
                return onChangeStatusTextVisible((ObservableBoolean) obj, fieldId);
            case 18:
                return onChangeTitle((ObservableField) obj, fieldId);
            case 19:
                return onChangeBatteryIconVisible((ObservableBoolean) obj, fieldId);
            case 20:
                return onChangeChannelNameTextRes((ObservableInt) obj, fieldId);
            case 21:
                return onChangeArmIconVisible((ObservableBoolean) obj, fieldId);
            case 22:
                return onChangeDetectorType((ObservableField) obj, fieldId);
            case 23:
                return onChangeCoverIconRes((ObservableInt) obj, fieldId);
            case 24:
                return onChangeAbnormalStatusIconRes((ObservableInt) obj, fieldId);
            case 25:
                return onChangeAddressManageTextRes((ObservableInt) obj, fieldId);
            case 26:
                return onChangeChannelIconRes((ObservableInt) obj, fieldId);
            default:
                return false;
        }
    }

    /**
     * Observable primitives and ObservableField notify with BR._all, so only that id marks slot 0
     * (bit 1) dirty. Returning true makes the base class request a rebind. The handlers below
     * follow the same pattern, each setting bit 1L << slot, for example slot 9 sets 512.
     */
    private boolean onChangeChannelNumberTextRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeAbnormalStatusVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeBypassIconRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeBatteryIconRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeTamperTextRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        return true;
    }

    private boolean onChangeAlarmIconVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        return true;
    }

    private boolean onChangeArmStatusTextRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        return true;
    }

    private boolean onChangeBatteryTextRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        return true;
    }

    private boolean onChangeCoverStatusTextRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }
        return true;
    }

    private boolean onChangeAlarmLabel(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }
        return true;
    }

    private boolean onChangePhotoFailedIconVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024L;
        }
        return true;
    }

    private boolean onChangeBypassTextRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048L;
        }
        return true;
    }

    private boolean onChangeLinkageVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096L;
        }
        return true;
    }

    private boolean onChangePhotoFailedTextRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192L;
        }
        return true;
    }

    private boolean onChangeTamperIconVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384L;
        }
        return true;
    }

    private boolean onChangeAlarmTextVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768L;
        }
        return true;
    }

    private boolean onChangeAddZoneLabel(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 65536L;
        }
        return true;
    }

    private boolean onChangeStatusTextVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 131072L;
        }
        return true;
    }

    private boolean onChangeTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 262144L;
        }
        return true;
    }

    private boolean onChangeBatteryIconVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 524288L;
        }
        return true;
    }

    private boolean onChangeChannelNameTextRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1048576L;
        }
        return true;
    }

    private boolean onChangeArmIconVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2097152L;
        }
        return true;
    }

    private boolean onChangeDetectorType(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4194304L;
        }
        return true;
    }

    private boolean onChangeCoverIconRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8388608L;
        }
        return true;
    }

    private boolean onChangeAbnormalStatusIconRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16777216L;
        }
        return true;
    }

    private boolean onChangeAddressManageTextRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 33554432L;
        }
        return true;
    }

    /**
     * Slot 26 sets 67108864 (1L << 26), the highest per-field bit. Bit 27 is reserved for the view
     * model and bit 28 for a full rebind.
     */
    private boolean onChangeChannelIconRes(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all){
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 67108864L;
        }
        return true;
    }

    /**
     * Pushes pending changes to the views. Each observable owns one dirty bit, 1L << slot. Every
     * per-view test also includes bit 27 (view model replaced) and bit 28 (full rebind). So a mask
     * like 0x18000200 means slot 9 (512), or either of those two events. A view is touched only
     * when its mask matches, so views whose inputs did not change keep their current state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A change notified while the views are
        // being written sets a fresh bit and asks for another pass, rather than being wiped by a
        // later clear.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The model is read once, so the whole pass uses the same model even if setViewModel runs
        // meanwhile.
        AreaDetailViewModel model = this.mViewModel;
        int channelNumberTextRes;
        int batteryIconRes;
        int armStatusTextRes;
        int batteryTextRes;
        int coverIconRes;
        int bypassIconRes;
        int abnormalStatusVisibility;
        int tamperTextRes;
        int coverStatusTextRes;
        int photoFailedIconVisibility;
        int bypassTextRes;
        int linkageVisibility;
        int photoFailedTextRes;
        int tamperIconVisibility;
        int alarmTextVisibility;
        int statusTextVisibility;
        String title;
        int channelNameTextRes;
        int detectorTypeTextRes;
        int abnormalStatusIconRes;
        int channelIconRes;
        int addressManageTextRes;
        int alarmIconVisibility;
        int armIconVisibility;
        String addZoneLabel;
        int batteryIconVisibility;
        String alarmLabel;
        // 0x1fffffff covers bits 0 to 28. Every apply test below uses a subset of these bits. When
        // this check is false, the defaults from the else branch are never written to any view.
        if ((0x1fffffffL & dirtyFlags) != 0L) {
            // 0x18000001 is slot 0 (bit 1) plus the view-model bit 0x08000000 and the full-rebind
            // bit 0x10000000.
            if ((dirtyFlags & 0x18000001L) != 0L) {
                ObservableInt channelNumberTextResObservable;
                // With no model, every value falls back to 0, false or null, and each slot's
                // subscription is dropped.
                if (model != null) {
                    channelNumberTextResObservable = model.channelNumberTextRes;
                } else {
                    channelNumberTextResObservable = null;
                }
                // Re-subscribes slot 0 to the model's current observable, or drops the old
                // subscription when there is none. This way a replaced view model stops driving
                // the view. The slot number here must match the case in onFieldChange, and the
                // same holds for every updateRegistration call below.
                updateRegistration(0, channelNumberTextResObservable);
                if (channelNumberTextResObservable != null) {
                    channelNumberTextRes = channelNumberTextResObservable.get();
                } else {
                    channelNumberTextRes = 0;
                }
            } else {
                channelNumberTextRes = 0;
            }
            long abnormalStatusDirty = dirtyFlags & 0x18000002L;
            if (abnormalStatusDirty != 0L) {
                ObservableBoolean abnormalStatusVisibleObservable;
                if (model != null) {
                    abnormalStatusVisibleObservable = model.abnormalStatusVisible;
                } else {
                    abnormalStatusVisibleObservable = null;
                }
                updateRegistration(1, abnormalStatusVisibleObservable);
                boolean abnormalStatusVisible;
                if (abnormalStatusVisibleObservable != null) {
                    abnormalStatusVisible = abnormalStatusVisibleObservable.get();
                } else {
                    abnormalStatusVisible = false;
                }
                if (abnormalStatusDirty != 0L) {
                    dirtyFlags |= abnormalStatusVisible ? 1073741824L : 536870912L;
                }
                // A false or absent flag hides the view with INVISIBLE, which keeps its space in
                // the layout. 0 is View.VISIBLE. With no model the flag reads as false, so the
                // icon is hidden.
                if (!abnormalStatusVisible) {
                    abnormalStatusVisibility = View.INVISIBLE;
                } else {
                    abnormalStatusVisibility = 0;
                }
            } else {
                abnormalStatusVisibility = 0;
            }
            if ((dirtyFlags & 0x18000004L) != 0L) {
                ObservableInt bypassIconResObservable;
                if (model != null) {
                    bypassIconResObservable = model.bypassIconRes;
                } else {
                    bypassIconResObservable = null;
                }
                updateRegistration(2, bypassIconResObservable);
                if (bypassIconResObservable != null) {
                    bypassIconRes = bypassIconResObservable.get();
                } else {
                    bypassIconRes = 0;
                }
            } else {
                bypassIconRes = 0;
            }
            if ((dirtyFlags & 0x18000008L) != 0L) {
                ObservableInt batteryIconResObservable;
                if (model != null) {
                    batteryIconResObservable = model.batteryIconRes;
                } else {
                    batteryIconResObservable = null;
                }
                updateRegistration(3, batteryIconResObservable);
                if (batteryIconResObservable != null) {
                    batteryIconRes = batteryIconResObservable.get();
                } else {
                    batteryIconRes = 0;
                }
            } else {
                batteryIconRes = 0;
            }
            if ((dirtyFlags & 0x18000010L) != 0L) {
                ObservableInt tamperTextResObservable;
                if (model != null) {
                    tamperTextResObservable = model.tamperTextRes;
                } else {
                    tamperTextResObservable = null;
                }
                updateRegistration(4, tamperTextResObservable);
                if (tamperTextResObservable != null) {
                    tamperTextRes = tamperTextResObservable.get();
                } else {
                    tamperTextRes = 0;
                }
            } else {
                tamperTextRes = 0;
            }
            long alarmIconDirty = dirtyFlags & 0x18000020L;
            if (alarmIconDirty != 0L) {
                ObservableBoolean alarmIconVisibleObservable;
                if (model != null) {
                    alarmIconVisibleObservable = model.alarmIconVisible;
                } else {
                    alarmIconVisibleObservable = null;
                }
                updateRegistration(5, alarmIconVisibleObservable);
                boolean alarmIconVisible;
                if (alarmIconVisibleObservable != null) {
                    alarmIconVisible = alarmIconVisibleObservable.get();
                } else {
                    alarmIconVisible = false;
                }
                if (alarmIconDirty != 0L) {
                    dirtyFlags |= alarmIconVisible ? 70368744177664L : 35184372088832L;
                }
                if (!alarmIconVisible) {
                    alarmIconVisibility = View.INVISIBLE;
                } else {
                    alarmIconVisibility = 0;
                }
            } else {
                alarmIconVisibility = 0;
            }
            if ((dirtyFlags & 0x18000040L) != 0L) {
                ObservableInt armStatusTextResObservable;
                if (model != null) {
                    armStatusTextResObservable = model.armStatusTextRes;
                } else {
                    armStatusTextResObservable = null;
                }
                updateRegistration(6, armStatusTextResObservable);
                if (armStatusTextResObservable != null) {
                    armStatusTextRes = armStatusTextResObservable.get();
                } else {
                    armStatusTextRes = 0;
                }
            } else {
                armStatusTextRes = 0;
            }
            if ((dirtyFlags & 0x18000080L) != 0L) {
                ObservableInt batteryTextResObservable;
                if (model != null) {
                    batteryTextResObservable = model.batteryTextRes;
                } else {
                    batteryTextResObservable = null;
                }
                updateRegistration(7, batteryTextResObservable);
                if (batteryTextResObservable != null) {
                    batteryTextRes = batteryTextResObservable.get();
                } else {
                    batteryTextRes = 0;
                }
            } else {
                batteryTextRes = 0;
            }
            if ((0x18000100L & dirtyFlags) != 0L) {
                ObservableInt coverStatusTextResObservable;
                if (model != null) {
                    coverStatusTextResObservable = model.coverStatusTextRes;
                } else {
                    coverStatusTextResObservable = null;
                }
                updateRegistration(8, coverStatusTextResObservable);
                if (coverStatusTextResObservable != null) {
                    coverStatusTextRes = coverStatusTextResObservable.get();
                } else {
                    coverStatusTextRes = 0;
                }
            } else {
                coverStatusTextRes = 0;
            }
            if ((dirtyFlags & 0x18000200L) != 0L) {
                ObservableField<String> alarmLabelObservable;
                if (model != null) {
                    alarmLabelObservable = model.alarmLabel;
                } else {
                    alarmLabelObservable = null;
                }
                updateRegistration(9, alarmLabelObservable);
                if (alarmLabelObservable != null) {
                    alarmLabel = alarmLabelObservable.get();
                } else {
                    alarmLabel = null;
                }
            } else {
                alarmLabel = null;
            }
            long photoFailedIconDirty = dirtyFlags & 0x18000400L;
            if (photoFailedIconDirty != 0L) {
                ObservableBoolean photoFailedIconVisibleObservable;
                if (model != null) {
                    photoFailedIconVisibleObservable = model.photoFailedIconVisible;
                } else {
                    photoFailedIconVisibleObservable = null;
                }
                updateRegistration(10, photoFailedIconVisibleObservable);
                boolean photoFailedIconVisible;
                if (photoFailedIconVisibleObservable != null) {
                    photoFailedIconVisible = photoFailedIconVisibleObservable.get();
                } else {
                    photoFailedIconVisible = false;
                }
                if (photoFailedIconDirty != 0L) {
                    dirtyFlags |= photoFailedIconVisible ? 17179869184L : 8589934592L;
                }
                if (!photoFailedIconVisible) {
                    photoFailedIconVisibility = View.INVISIBLE;
                } else {
                    photoFailedIconVisibility = 0;
                }
            } else {
                photoFailedIconVisibility = 0;
            }
            if ((dirtyFlags & 0x18000800L) != 0L) {
                ObservableInt bypassTextResObservable;
                if (model != null) {
                    bypassTextResObservable = model.bypassTextRes;
                } else {
                    bypassTextResObservable = null;
                }
                updateRegistration(11, bypassTextResObservable);
                if (bypassTextResObservable != null) {
                    bypassTextRes = bypassTextResObservable.get();
                } else {
                    bypassTextRes = 0;
                }
            } else {
                bypassTextRes = 0;
            }
            long linkageDirty = dirtyFlags & 0x18001000L;
            if (linkageDirty != 0L) {
                ObservableBoolean linkageVisibleObservable;
                if (model != null) {
                    linkageVisibleObservable = model.linkageVisible;
                } else {
                    linkageVisibleObservable = null;
                }
                updateRegistration(12, linkageVisibleObservable);
                boolean linkageVisible;
                if (linkageVisibleObservable != null) {
                    linkageVisible = linkageVisibleObservable.get();
                } else {
                    linkageVisible = false;
                }
                if (linkageDirty != 0L) {
                    dirtyFlags |= linkageVisible ? 274877906944L : 137438953472L;
                }
                if (!linkageVisible) {
                    // Unlike the other flags, a hidden linkage row uses GONE and gives up its
                    // space.
                    linkageVisibility = View.GONE;
                } else {
                    linkageVisibility = 0;
                }
            } else {
                linkageVisibility = 0;
            }
            if ((dirtyFlags & 0x18002000L) != 0L) {
                ObservableInt photoFailedTextResObservable;
                if (model != null) {
                    photoFailedTextResObservable = model.photoFailedTextRes;
                } else {
                    photoFailedTextResObservable = null;
                }
                updateRegistration(13, photoFailedTextResObservable);
                if (photoFailedTextResObservable != null) {
                    photoFailedTextRes = photoFailedTextResObservable.get();
                } else {
                    photoFailedTextRes = 0;
                }
            } else {
                photoFailedTextRes = 0;
            }
            long tamperIconDirty = dirtyFlags & 0x18004000L;
            if (tamperIconDirty != 0L) {
                ObservableBoolean tamperIconVisibleObservable;
                if (model != null) {
                    tamperIconVisibleObservable = model.tamperIconVisible;
                } else {
                    tamperIconVisibleObservable = null;
                }
                updateRegistration(14, tamperIconVisibleObservable);
                boolean tamperIconVisible;
                if (tamperIconVisibleObservable != null) {
                    tamperIconVisible = tamperIconVisibleObservable.get();
                } else {
                    tamperIconVisible = false;
                }
                if (tamperIconDirty != 0L) {
                    dirtyFlags |= tamperIconVisible ? 1099511627776L : 549755813888L;
                }
                if (!tamperIconVisible) {
                    tamperIconVisibility = View.INVISIBLE;
                } else {
                    tamperIconVisibility = 0;
                }
            } else {
                tamperIconVisibility = 0;
            }
            long alarmTextDirty = dirtyFlags & 0x18008000L;
            if (alarmTextDirty != 0L) {
                ObservableBoolean alarmTextVisibleObservable;
                if (model != null) {
                    alarmTextVisibleObservable = model.alarmTextVisible;
                } else {
                    alarmTextVisibleObservable = null;
                }
                updateRegistration(15, alarmTextVisibleObservable);
                boolean alarmTextVisible;
                if (alarmTextVisibleObservable != null) {
                    alarmTextVisible = alarmTextVisibleObservable.get();
                } else {
                    alarmTextVisible = false;
                }
                if (alarmTextDirty != 0L) {
                    dirtyFlags |= alarmTextVisible ? 17592186044416L : 8796093022208L;
                }
                if (!alarmTextVisible) {
                    alarmTextVisibility = View.INVISIBLE;
                } else {
                    alarmTextVisibility = 0;
                }
            } else {
                alarmTextVisibility = 0;
            }
            if ((dirtyFlags & 0x18010000L) != 0L) {
                ObservableField<String> addZoneLabelObservable;
                if (model != null) {
                    addZoneLabelObservable = model.addZoneLabel;
                } else {
                    addZoneLabelObservable = null;
                }
                updateRegistration(16, addZoneLabelObservable);
                if (addZoneLabelObservable != null) {
                    addZoneLabel = addZoneLabelObservable.get();
                } else {
                    addZoneLabel = null;
                }
            } else {
                addZoneLabel = null;
            }
            long statusTextDirty = dirtyFlags & 0x18020000L;
            if (statusTextDirty != 0L) {
                ObservableBoolean statusTextVisibleObservable;
                if (model != null) {
                    statusTextVisibleObservable = model.statusTextVisible;
                } else {
                    statusTextVisibleObservable = null;
                }
                updateRegistration(17, statusTextVisibleObservable);
                boolean statusTextVisible;
                if (statusTextVisibleObservable != null) {
                    statusTextVisible = statusTextVisibleObservable.get();
                } else {
                    statusTextVisible = false;
                }
                if (statusTextDirty != 0L) {
                    dirtyFlags |= statusTextVisible ? 4294967296L : 2147483648L;
                }
                if (!statusTextVisible) {
                    statusTextVisibility = View.INVISIBLE;
                } else {
                    statusTextVisibility = 0;
                }
            } else {
                statusTextVisibility = 0;
            }
            if ((dirtyFlags & 0x18040000L) != 0L) {
                ObservableField<String> titleObservable;
                if (model != null) {
                    titleObservable = model.title;
                } else {
                    titleObservable = null;
                }
                updateRegistration(18, titleObservable);
                if (titleObservable != null) {
                    title = titleObservable.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            long batteryIconDirty = dirtyFlags & 0x18080000L;
            if (batteryIconDirty != 0L) {
                ObservableBoolean batteryIconVisibleObservable;
                if (model != null) {
                    batteryIconVisibleObservable = model.batteryIconVisible;
                } else {
                    batteryIconVisibleObservable = null;
                }
                updateRegistration(19, batteryIconVisibleObservable);
                boolean batteryIconVisible;
                if (batteryIconVisibleObservable != null) {
                    batteryIconVisible = batteryIconVisibleObservable.get();
                } else {
                    batteryIconVisible = false;
                }
                if (batteryIconDirty != 0L) {
                    dirtyFlags |= batteryIconVisible ? 68719476736L : 34359738368L;
                }
                if (!batteryIconVisible) {
                    batteryIconVisibility = View.INVISIBLE;
                } else {
                    batteryIconVisibility = 0;
                }
            } else {
                batteryIconVisibility = 0;
            }
            if ((dirtyFlags & 0x18100000L) != 0L) {
                ObservableInt channelNameTextResObservable;
                if (model != null) {
                    channelNameTextResObservable = model.channelNameTextRes;
                } else {
                    channelNameTextResObservable = null;
                }
                updateRegistration(20, channelNameTextResObservable);
                if (channelNameTextResObservable != null) {
                    channelNameTextRes = channelNameTextResObservable.get();
                } else {
                    channelNameTextRes = 0;
                }
            } else {
                channelNameTextRes = 0;
            }
            long armIconDirty = dirtyFlags & 0x18200000L;
            if (armIconDirty != 0L) {
                ObservableBoolean armIconVisibleObservable;
                if (model != null) {
                    armIconVisibleObservable = model.armIconVisible;
                } else {
                    armIconVisibleObservable = null;
                }
                updateRegistration(21, armIconVisibleObservable);
                boolean armIconVisible;
                if (armIconVisibleObservable != null) {
                    armIconVisible = armIconVisibleObservable.get();
                } else {
                    armIconVisible = false;
                }
                if (armIconDirty != 0L) {
                    dirtyFlags |= armIconVisible ? 4398046511104L : 2199023255552L;
                }
                if (!armIconVisible) {
                    armIconVisibility = View.INVISIBLE;
                } else {
                    armIconVisibility = 0;
                }
            } else {
                armIconVisibility = 0;
            }
            if ((0x18400000L & dirtyFlags) != 0L) {
                ObservableField<String> detectorTypeObservable;
                if (model != null) {
                    detectorTypeObservable = model.detectorType;
                } else {
                    detectorTypeObservable = null;
                }
                updateRegistration(22, detectorTypeObservable);
                // The detector type string is mapped to a text resource for coverText. null is
                // passed when there is no model or no observable.
                detectorTypeTextRes = DetectorTypeEnum.getTextRes(detectorTypeObservable != null ? detectorTypeObservable.get() : null);
            } else {
                detectorTypeTextRes = 0;
            }
            if ((dirtyFlags & 0x18800000L) != 0L) {
                ObservableInt coverIconResObservable;
                if (model != null) {
                    coverIconResObservable = model.coverIconRes;
                } else {
                    coverIconResObservable = null;
                }
                updateRegistration(23, coverIconResObservable);
                if (coverIconResObservable != null) {
                    coverIconRes = coverIconResObservable.get();
                } else {
                    coverIconRes = 0;
                }
            } else {
                coverIconRes = 0;
            }
            // 0x19000000 is slot 24 (0x01000000) plus 0x18000000.
            if ((dirtyFlags & 0x19000000L) != 0L) {
                ObservableInt abnormalStatusIconResObservable;
                if (model != null) {
                    abnormalStatusIconResObservable = model.abnormalStatusIconRes;
                } else {
                    abnormalStatusIconResObservable = null;
                }
                updateRegistration(24, abnormalStatusIconResObservable);
                if (abnormalStatusIconResObservable != null) {
                    abnormalStatusIconRes = abnormalStatusIconResObservable.get();
                } else {
                    abnormalStatusIconRes = 0;
                }
            } else {
                abnormalStatusIconRes = 0;
            }
            // 0x1a000000 is slot 25 (0x02000000) plus 0x18000000.
            if ((dirtyFlags & 0x1a000000L) != 0L) {
                ObservableInt addressManageTextResObservable;
                if (model != null) {
                    addressManageTextResObservable = model.addressManageTextRes;
                } else {
                    addressManageTextResObservable = null;
                }
                updateRegistration(25, addressManageTextResObservable);
                if (addressManageTextResObservable != null) {
                    addressManageTextRes = addressManageTextResObservable.get();
                } else {
                    addressManageTextRes = 0;
                }
            } else {
                addressManageTextRes = 0;
            }
            // 0x1c000000 is slot 26 (0x04000000) plus 0x18000000.
            if ((dirtyFlags & 0x1c000000L) != 0L) {
                ObservableInt channelIconResObservable;
                if (model != null) {
                    channelIconResObservable = model.channelIconRes;
                } else {
                    channelIconResObservable = null;
                }
                updateRegistration(26, channelIconResObservable);
                if (channelIconResObservable != null) {
                    channelIconRes = channelIconResObservable.get();
                } else {
                    channelIconRes = 0;
                }
            } else {
                channelIconRes = 0;
            }
        } else {
            // Nothing is applied to any view on this path. These assignments only satisfy definite
            // assignment for the locals used below.
            addZoneLabel = null;
            alarmLabel = null;
            title = null;
            armIconVisibility = 0;
            channelIconRes = 0;
            channelNumberTextRes = 0;
            batteryIconVisibility = 0;
            addressManageTextRes = 0;
            batteryIconRes = 0;
            alarmIconVisibility = 0;
            channelNameTextRes = 0;
            armStatusTextRes = 0;
            batteryTextRes = 0;
            alarmTextVisibility = 0;
            abnormalStatusVisibility = 0;
            abnormalStatusIconRes = 0;
            coverIconRes = 0;
            coverStatusTextRes = 0;
            statusTextVisibility = 0;
            detectorTypeTextRes = 0;
            photoFailedIconVisibility = 0;
            photoFailedTextRes = 0;
            bypassIconRes = 0;
            bypassTextRes = 0;
            tamperIconVisibility = 0;
            tamperTextRes = 0;
            linkageVisibility = 0;
        }
        // Each write below depends only on its own mask, so the order of these blocks does not
        // matter. batteryIcon and alarmText each take visibility from one slot and content from
        // another, so either part can change without the other.
        if ((dirtyFlags & 0x18200000L) != 0L) {
            this.armIcon.setVisibility(armIconVisibility);
        }
        if ((dirtyFlags & 0x18000040L) != 0L) {
            this.armStatusText.setText(armStatusTextRes);
        }
        if ((dirtyFlags & 0x18010000L) != 0L) {
            // A null label, from a missing model or an unset observable, is passed on to the view
            // as is.
            TextViewBindingAdapter.setText(this.addZoneText, addZoneLabel);
        }
        if ((dirtyFlags & 0x1c000000L) != 0L) {
            MyBindingAdapter.setImageResourceId(this.channelIcon, channelIconRes);
        }
        if ((dirtyFlags & 0x18000001L) != 0L) {
            this.channelNumberText.setText(channelNumberTextRes);
        }
        if ((0x18080000L & dirtyFlags) != 0L) {
            this.batteryIcon.setVisibility(batteryIconVisibility);
        }
        if ((0x18000008L & dirtyFlags) != 0L) {
            MyBindingAdapter.setImageResourceId(this.batteryIcon, batteryIconRes);
        }
        if ((0x18000080L & dirtyFlags) != 0L) {
            this.batteryText.setText(batteryTextRes);
        }
        // Only bit 28 attaches the listener, so this happens on the first bind or after
        // invalidateAll, not when the view model is swapped. onItemClick reads the model at click
        // time instead, so the same listener keeps working across swaps.
        if ((0x10000000L & dirtyFlags) != 0L) {
            this.addressManageLayout.setOnClickListener(clickListener);
        }
        if ((0x1a000000L & dirtyFlags) != 0L) {
            this.addressManageText.setText(addressManageTextRes);
        }
        if ((0x18000020L & dirtyFlags) != 0L) {
            this.alarmIcon.setVisibility(alarmIconVisibility);
        }
        if ((0x18100000L & dirtyFlags) != 0L) {
            this.channelNameText.setText(channelNameTextRes);
        }
        if ((0x18008000L & dirtyFlags) != 0L) {
            this.alarmText.setVisibility(alarmTextVisibility);
        }
        if ((0x18000200L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.alarmText, alarmLabel);
        }
        if ((dirtyFlags & 0x18000002L) != 0L) {
            this.abnormalStatusIcon.setVisibility(abnormalStatusVisibility);
        }
        if ((0x19000000L & dirtyFlags) != 0L) {
            MyBindingAdapter.setImageResourceId(this.abnormalStatusIcon, abnormalStatusIconRes);
        }
        if ((0x18800000L & dirtyFlags) != 0L) {
            MyBindingAdapter.setImageResourceId(this.coverIcon, coverIconRes);
        }
        if ((0x18000100L & dirtyFlags) != 0L) {
            this.coverStatusText.setText(coverStatusTextRes);
        }
        if ((0x18020000L & dirtyFlags) != 0L) {
            this.statusText.setVisibility(statusTextVisibility);
        }
        if ((0x18400000L & dirtyFlags) != 0L) {
            // coverText is driven by slot 22 (detectorType), not by the cover slots 8 and 23.
            this.coverText.setText(detectorTypeTextRes);
        }
        if ((0x18000400L & dirtyFlags) != 0L) {
            this.photoFailedIcon.setVisibility(photoFailedIconVisibility);
        }
        if ((0x18002000L & dirtyFlags) != 0L) {
            this.photoFailedText.setText(photoFailedTextRes);
        }
        if ((dirtyFlags & 0x18000004L) != 0L) {
            MyBindingAdapter.setImageResourceId(this.bypassIcon, bypassIconRes);
        }
        if ((0x18000800L & dirtyFlags) != 0L) {
            this.bypassText.setText(bypassTextRes);
        }
        if ((0x18004000L & dirtyFlags) != 0L) {
            this.tamperIcon.setVisibility(tamperIconVisibility);
        }
        if ((0x18000010L & dirtyFlags) != 0L) {
            this.tamperText.setText(tamperTextRes);
        }
        if ((0x18040000L & dirtyFlags) != 0L) {
            MyBindingAdapter.setTitleBarTitle(this.titleBar, title);
        }
        if ((dirtyFlags & 0x18001000L) != 0L) {
            this.linkageLayout.setVisibility(linkageVisibility);
        }
    }

    /**
     * Called through clickListener, the only listener this class creates, so the id argument is
     * not checked. Every click on addressManageLayout lands here.
     */
    @Override
    public final void onItemClick(int position, View view) {
        // The model is read at click time, so a model set after the listener was attached is used.
        // A click while no model is set does nothing.
        AreaDetailViewModel model = this.mViewModel;
        if ((model != null ? 1 : 0) != 0) {
            model.toggleBypass();
        }
    }
}
