/*
 * Binds the message-setting screen to a DefencePlanViewModel: the view model's defence-plan
 * support state shows or hides mboundView1, and its no-plan state shows or hides planContainer.
 * Dirty bits track what changed: 0x1 and 0x2 for the observables in local slots 0 and 1, 0x4 for a
 * new view model, 0x8 for invalidateAll. executeBindings reads and clears the bits, re-reads and
 * re-registers only the observables whose group is dirty, then applies visibility 0 for true and 8
 * for false or null.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.device.viewmodel.DefencePlanViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessFbActivityMessageSettingBindingImpl extends BusinessFbActivityMessageSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.device_message, 4);
        sViewsWithIds.put(R.id.defencePlanRecycler, 5);
        sViewsWithIds.put(R.id.addPlanLayout, 6);
        sViewsWithIds.put(R.id.addPlanBtn, 7);
        sViewsWithIds.put(R.id.addPlanButton, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so work is pending at once; the constructor's invalidateAll
     * replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView1;

    public BusinessFbActivityMessageSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BusinessFbActivityMessageSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots, matching onFieldChange. The addPlanBtn view at index 7 is
        // stored as addPlanButtonText, and the addPlanButton view at index 8 as addPlanButton.
        super(bindingComponent, root, 2
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[6]
                , (RecyclerView) bindings[5]
                , (LSettingItem) bindings[4]
                , (LinearLayout) bindings[2]
                , (TitleBar) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.planContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in both group masks (0xd and 0xe), so the next pass refreshes both views.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DefencePlanViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DefencePlanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 is in both masks as well, so a new or null view model makes the next pass
            // re-read and re-register both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds getSupportDefencePlanState() and slot 1 holds isNoPlan(), as registered in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPlanEnable((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelIsNoPlan((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPlanEnable(ObservableField<Boolean> ViewModelPlanEnable, int fieldId) {
        // Only a BR._all change marks the slot dirty; returning true asks the base class for a
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsNoPlan(ObservableField<Boolean> ViewModelIsNoPlan, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change during this pass leaves new bits for the
        // next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int planEnableVisibility = 0;
        Boolean viewModelIsNoPlanGet = null;
        ObservableField<Boolean> viewModelIsNoPlan = null;
        int isNoPlanVisibility = 0;
        Boolean viewModelPlanEnableGet = null;
        DefencePlanViewModel viewModel = mViewModel;
        ObservableField<Boolean> viewModelPlanEnable = null;

        // Example: if only isNoPlan changed, dirtyFlags is 0x2. 0x2 & 0xd is 0 and 0x2 & 0xe is 2,
        // so only the planContainer group runs.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelPlanEnable = viewModel.getSupportDefencePlanState();
                }
                updateRegistration(0, viewModelPlanEnable);

                if (viewModelPlanEnable != null) {
                    viewModelPlanEnableGet = viewModelPlanEnable.get();
                }

                // safeUnbox maps a null Boolean to false, so a missing view model or unset field
                // hides mboundView1 instead of throwing on unboxing.
                viewModelPlanEnableGet = ViewDataBinding.safeUnbox(viewModelPlanEnableGet);

                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelPlanEnableGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                planEnableVisibility = ((ViewDataBinding.safeUnbox(viewModelPlanEnableGet)) ? (0) : (8));
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelIsNoPlan = viewModel.isNoPlan();
                }
                updateRegistration(1, viewModelIsNoPlan);

                if (viewModelIsNoPlan != null) {
                    viewModelIsNoPlanGet = viewModelIsNoPlan.get();
                }

                viewModelIsNoPlanGet = ViewDataBinding.safeUnbox(viewModelIsNoPlanGet);

                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelIsNoPlanGet) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // planContainer is visible only while isNoPlan holds true; false or null gives 8
                // (View.GONE).
                isNoPlanVisibility = ((ViewDataBinding.safeUnbox(viewModelIsNoPlanGet)) ? (0) : (8));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView1.setVisibility(planEnableVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.planContainer.setVisibility(isNoPlanVisibility);
        }
    }
}
