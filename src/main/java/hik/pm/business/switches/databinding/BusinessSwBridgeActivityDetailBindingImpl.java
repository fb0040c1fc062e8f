/*
 * Keeps the bridge detail screen's views in step with a SwitchViewModel. The constructor maps the
 * layout's 29 views into fields. setViewModel and changes to nine observable values then set bits
 * in mDirtyFlags. executeBindings later reads only the values whose bits are set and pushes them
 * into text views, icon views and two circular progress bars. Bits 0x1 to 0x100 stand for the
 * observables held in local-field slots 0 to 8, 0x200 for a new view model and 0x400 for a full
 * refresh. Flags are read and cleared under the object's lock, so a bit set after that snapshot is
 * kept for the next pass.
 */
package hik.pm.business.switches.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.switches.BR;
import hik.pm.business.switches.R;

@SuppressWarnings("unchecked")
public class BusinessSwBridgeActivityDetailBindingImpl extends BusinessSwBridgeActivityDetailBinding  {

    /**
     * The layout has no included sub-layouts, so there is nothing to pass to mapBindings for
     * includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slots in the bindings array,
     * slots 13 to 28. Slots 0 to 12 hold the views that do carry expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coordinatorLayout, 13);
        sViewsWithIds.put(R.id.appBarLayout, 14);
        sViewsWithIds.put(R.id.ivBack, 15);
        sViewsWithIds.put(R.id.ivTopology, 16);
        sViewsWithIds.put(R.id.setting_iv, 17);
        sViewsWithIds.put(R.id.tvRunningTime, 18);
        sViewsWithIds.put(R.id.clBridgeBaseInfo, 19);
        sViewsWithIds.put(R.id.guideline3, 20);
        sViewsWithIds.put(R.id.guideline4, 21);
        sViewsWithIds.put(R.id.tvCPUBridge, 22);
        sViewsWithIds.put(R.id.tvLowNoise, 23);
        sViewsWithIds.put(R.id.view, 24);
        sViewsWithIds.put(R.id.tvWirelessDetail, 25);
        sViewsWithIds.put(R.id.rvWireless, 26);
        sViewsWithIds.put(R.id.tvPortDetail, 27);
        sViewsWithIds.put(R.id.rvPort, 28);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x400
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.TextView tvStatus;
    @NonNull
    private final android.widget.ImageView ivFirstIcon;
    @NonNull
    private final android.widget.ImageView ivSecondIcon;
    @NonNull
    private final hik.pm.business.switches.widget.CircleProgressBar progressBar;

    /**
     * mapBindings walks the root and fills an array of 29 slots, indexes 0 to 28, using
     * sViewsWithIds for the views located by id.
     */
    public BusinessSwBridgeActivityDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                     @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed up is the number of observable slots. It must match slots 0 to 8 used by
     * onFieldChange and updateRegistration.
     */
    private BusinessSwBridgeActivityDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 9
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (hik.pm.business.switches.widget.CircleProgressBar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (hik.pm.business.switches.view.MySwipeRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[24]
            );
        // Each of the 13 views with expressions has its tag cleared once it has been mapped into a
        // field.
        this.cpuProgressBar.setTag(null);
        this.tvDeviceName.setTag(null);
        // tvStatus, the two icons and the memory progress bar exist only in this class, so they
        // are cast from their slots here rather than passed to the base class.
        this.tvStatus = (android.widget.TextView) bindings[1];
        this.tvStatus.setTag(null);
        this.ivFirstIcon = (android.widget.ImageView) bindings[2];
        this.ivFirstIcon.setTag(null);
        this.ivSecondIcon = (android.widget.ImageView) bindings[3];
        this.ivSecondIcon.setTag(null);
        this.progressBar = (hik.pm.business.switches.widget.CircleProgressBar) bindings[9];
        this.progressBar.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.tvChannel.setTag(null);
        this.tvChannelWidth.setTag(null);
        this.tvBaseNoise.setTag(null);
        this.tvWorkTime.setTag(null);
        this.tvSsid.setTag(null);
        this.tvWorkScene.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Requests the first full bind. Without it the views would show layout defaults until
        // something marked a bit.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x400. Every mask tested in executeBindings includes 0x400, so the
     * next pass reads and writes every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True from the moment a bit is set until executeBindings snapshots and clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the new model and sets 0x200. Like 0x400, that bit is part of every mask in
     * executeBindings, so all views refresh from the new model. The method also notifies listeners
     * of BR.scanViewModel and asks for a rebind.
     */
    @Override
    public void setViewModel(@Nullable hik.pm.business.switches.viewmodel.SwitchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.scanViewModel);
        super.requestRebind();
    }

    /**
     * Routes a change from the observable registered in slot localFieldId to the handler that sets
     * that slot's bit. Any slot outside 0 to 8 returns false. The slot, not the handler's name,
     * decides which view refreshes. For example, slot 0 is registered with the channel observable,
     * so onChangeViewModelName's bit 0x1 refreshes tvChannel.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRate((androidx.databinding.ObservableFloat) object, fieldId);
            case 2 :
                return onChangeViewModelType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelUsage((androidx.databinding.ObservableFloat) object, fieldId);
            case 7 :
                return onChangeViewModelDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-value notification (BR.all). Any other property id returns
     * false and schedules nothing. The same rule holds in the handlers below.
     */
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 gates the cpu usage read and cpuProgressBar.
     */
    private boolean onChangeViewModelRate(androidx.databinding.ObservableFloat ViewModelRate, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 gates the device name read and tvDeviceName.
     */
    private boolean onChangeViewModelType(androidx.databinding.ObservableField<java.lang.String> ViewModelType, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 gates the work scene read and tvWorkScene.
     */
    private boolean onChangeViewModelAddress(androidx.databinding.ObservableField<java.lang.String> ViewModelAddress, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 gates the work time read and tvWorkTime.
     */
    private boolean onChangeViewModelStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelStatus, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 gates the channel width read and tvChannelWidth.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 gates the memory usage read and progressBar.
     */
    private boolean onChangeViewModelUsage(androidx.databinding.ObservableFloat ViewModelUsage, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 gates the SSID read and tvSsid.
     */
    private boolean onChangeViewModelDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelDesc, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 gates the base noise read and tvBaseNoise.
     */
    private boolean onChangeViewModelCount(androidx.databinding.ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it reads each value whose mask matches the snapshot,
     * re-registering listeners on the observables it reads. Then it writes only the views whose
     * masks match. Example: if only the memory usage observable changes, the snapshot is 0x40. The
     * 0x7ff test passes, only the 0x640 read runs, and only progressBar is rebound.
     */
    @Override
    protected void executeBindings() {
        // Snapshotting and zeroing under the lock means a change marked while this pass runs goes
        // into the fresh mDirtyFlags instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when there is no view model or no observable:
        // null text, 0f progress and icon resource 0.
        java.lang.String viewModelChannel = null;
        float viewModelCpuUsage = 0f;
        java.lang.String viewModelDeviceName = null;
        hik.pm.business.switches.viewmodel.SwitchViewModel viewModel = mViewModel;
        int viewModelWirelessBridgeReflectIcon = 0;
        float viewModelMemoryUsage = 0f;
        int viewModelWirelessBridgeIcon = 0;
        java.lang.String viewModelWorkScene = null;
        java.lang.String viewModelWorkTime = null;
        java.lang.String viewModelChannelWidth = null;
        java.lang.String viewModelSsid = null;
        java.lang.String viewModelDeviceType = null;
        java.lang.String stringValueOfViewModelBaseNoiseGet = null;

        // 0x7ff covers all eleven bits, so an empty snapshot skips every read.
        if ((dirtyFlags & 0x7ffL) != 0) {
                // 0x601 is a full refresh, a new view model or a change in slot 0.
                if ((dirtyFlags & 0x601L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelChannel1 = null;
                        if (viewModel != null) {
                            // read scanViewModel.channel
                            viewModelChannel1 = viewModel.getChannel();
                        }
                        // Moves slot 0's listener onto the channel observable just read, so later
                        // changes to it arrive in onFieldChange as slot 0. With no view model,
                        // null is passed.
                        updateRegistration(0, viewModelChannel1);
                        // read scanViewModel.channel.get()
                        if (viewModelChannel1 != null) {
                            viewModelChannel = viewModelChannel1.get();
                        }
                }
                if ((dirtyFlags & 0x602L) != 0) {
                        androidx.databinding.ObservableFloat viewModelCpuUsage1 = null;
                        if (viewModel != null) {
                            // read scanViewModel.cpuUsage
                            viewModelCpuUsage1 = viewModel.getCpuUsage();
                        }
                        // Slot 1 is tied to the cpu usage observable. With no view model or
                        // observable the bar receives 0f.
                        updateRegistration(1, viewModelCpuUsage1);
                        // read scanViewModel.cpuUsage.get()
                        if (viewModelCpuUsage1 != null) {
                            viewModelCpuUsage = viewModelCpuUsage1.get();
                        }
                }
                if ((dirtyFlags & 0x604L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelDeviceName1 = null;
                        if (viewModel != null) {
                            // read scanViewModel.deviceName
                            viewModelDeviceName1 = viewModel.getDeviceName();
                        }
                        updateRegistration(2, viewModelDeviceName1);
                        // read scanViewModel.deviceName.get()
                        if (viewModelDeviceName1 != null) {
                            viewModelDeviceName = viewModelDeviceName1.get();
                        }
                }
                // The two icon resources and the device type are plain getters with no observable.
                // They are read only on a new view model or a full refresh, never because of
                // onFieldChange.
                if ((dirtyFlags & 0x600L) != 0) {

                        if (viewModel != null) {
                            // read scanViewModel.wirelessBridgeReflectIcon
                            viewModelWirelessBridgeReflectIcon = viewModel.getWirelessBridgeReflectIcon();
                            // read scanViewModel.wirelessBridgeIcon
                            viewModelWirelessBridgeIcon = viewModel.getWirelessBridgeIcon();
                            // read scanViewModel.deviceType
                            viewModelDeviceType = viewModel.getDeviceType();
                        }
                }
                if ((dirtyFlags & 0x608L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelWorkScene1 = null;
                        if (viewModel != null) {
                            // read scanViewModel.workScene
                            viewModelWorkScene1 = viewModel.getWorkScene();
                        }
                        // Slot 3 is tied to the work scene observable, matching bit 0x8.
                        updateRegistration(3, viewModelWorkScene1);
                        // read scanViewModel.workScene.get()
                        if (viewModelWorkScene1 != null) {
                            viewModelWorkScene = viewModelWorkScene1.get();
                        }
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelWorkTime1 = null;
                        if (viewModel != null) {
                            // read scanViewModel.workTime
                            viewModelWorkTime1 = viewModel.getWorkTime();
                        }
                        updateRegistration(4, viewModelWorkTime1);
                        // read scanViewModel.workTime.get()
                        if (viewModelWorkTime1 != null) {
                            viewModelWorkTime = viewModelWorkTime1.get();
                        }
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelChannelWidth1 = null;
                        if (viewModel != null) {
                            // read scanViewModel.channelWidth
                            viewModelChannelWidth1 = viewModel.getChannelWidth();
                        }
                        updateRegistration(5, viewModelChannelWidth1);
                        // read scanViewModel.channelWidth.get()
                        if (viewModelChannelWidth1 != null) {
                            viewModelChannelWidth = viewModelChannelWidth1.get();
                        }
                }
                if ((dirtyFlags & 0x640L) != 0) {
                        androidx.databinding.ObservableFloat viewModelMemoryUsage1 = null;
                        if (viewModel != null) {
                            // read scanViewModel.memoryUsage
                            viewModelMemoryUsage1 = viewModel.getMemoryUsage();
                        }
                        // Slot 6 is tied to the memory usage observable, matching bit 0x40.
                        updateRegistration(6, viewModelMemoryUsage1);
                        // read scanViewModel.memoryUsage.get()
                        if (viewModelMemoryUsage1 != null) {
                            viewModelMemoryUsage = viewModelMemoryUsage1.get();
                        }
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        androidx.databinding.ObservableField<java.lang.String> viewModelSsid1 = null;
                        if (viewModel != null) {
                            // read scanViewModel.ssid
                            viewModelSsid1 = viewModel.getSsid();
                        }
                        updateRegistration(7, viewModelSsid1);
                        // read scanViewModel.ssid.get()
                        if (viewModelSsid1 != null) {
                            viewModelSsid = viewModelSsid1.get();
                        }
                }
                if ((dirtyFlags & 0x700L) != 0) {
                        androidx.databinding.ObservableInt viewModelBaseNoise = null;
                        int viewModelBaseNoiseGet = 0;
                        if (viewModel != null) {
                            // read scanViewModel.baseNoise
                            viewModelBaseNoise = viewModel.getBaseNoise();
                        }
                        // Slot 8 is tied to the base noise observable, matching bit 0x100.
                        updateRegistration(8, viewModelBaseNoise);
                        if (viewModelBaseNoise != null) {
                            // The value read is an int. With no view model or no observable it
                            // stays 0, which String.valueOf then turns into the text "0" rather
                            // than an empty label.
                            viewModelBaseNoiseGet = viewModelBaseNoise.get();
                        }
                        // read String.valueOf(scanViewModel.baseNoise.get())
                        stringValueOfViewModelBaseNoiseGet = java.lang.String.valueOf(viewModelBaseNoiseGet);
                }
        }
        // Each write uses the same mask as its read. Writing in a pass that skipped the read would
        // push the null or 0 defaults over the view's current value.
        if ((dirtyFlags & 0x602L) != 0) {
            hik.pm.business.switches.view.SwitchBindingAdapter.bindProgress(this.cpuProgressBar, viewModelCpuUsage);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, viewModelDeviceName);
        }
        // tvStatus shows the device type. The two icon views show the wireless bridge icon and its
        // reflected icon, refreshed together under the 0x600 mask.
        if ((dirtyFlags & 0x600L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, viewModelDeviceType);
            hik.pm.business.switches.view.SwitchBindingAdapter.bindImageResource(this.ivFirstIcon, viewModelWirelessBridgeIcon);
            hik.pm.business.switches.view.SwitchBindingAdapter.bindImageResource(this.ivSecondIcon, viewModelWirelessBridgeReflectIcon);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // The memory usage float goes to the CircleProgressBar held only in this class.
            // cpuProgressBar above takes the cpu usage.
            hik.pm.business.switches.view.SwitchBindingAdapter.bindProgress(this.progressBar, viewModelMemoryUsage);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChannel, viewModelChannel);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChannelWidth, viewModelChannelWidth);
        }
        // tvBaseNoise receives the string built from the int. Its other TextView writes pass the
        // observable's String unchanged.
        if ((dirtyFlags & 0x700L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBaseNoise, stringValueOfViewModelBaseNoiseGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorkTime, viewModelWorkTime);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSsid, viewModelSsid);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorkScene, viewModelWorkScene);
        }
    }
}
