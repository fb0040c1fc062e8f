/*
 * Keeps the settings rows and title bar in step with a CardOrRemoteControlSettingViewModel,
 * tracking one bit per observable in mDirtyFlags. The setter and the field listeners only set bits
 * and request a rebind. executeBindings then takes and clears all bits at once, re-reads and
 * re-registers only the observables whose bits are set, and writes their values into the views.
 * Bit 0x200 marks a new view model and 0x400 a full invalidation; every read mask includes both,
 * so either one refreshes every field.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.CardOrRemoteControlSettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessIsahCardorremotecontrolSettingActivityBindingImpl extends BusinessIsahCardorremotecontrolSettingActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are located by id instead of by tag.
     * enable_item fills slot 6 and delete_btn fills slot 7 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    /**
     * Bits 0x1 to 0x100 follow onFieldChange indices 0 to 8, 0x200 is a new view model and 0x400
     * is a full invalidation. It starts at -1, but the constructor's invalidateAll overwrites it
     * with 0x400. Every read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewIdMap.put(R.id.enable_item, 6);
        sViewIdMap.put(R.id.delete_btn, 7);
    }

    public BusinessIsahCardorremotecontrolSettingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array. Slot 0 is the root, slots 1 to 5 are views found by
        // their binding tags, and slots 6 and 7 come from sViewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewIdMap));
    }

    private BusinessIsahCardorremotecontrolSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 sizes the base class's observable slots to match indices 0 to 8 in onFieldChange.
        // Each cast must agree with the slot layout from mapBindings.
        super(bindingComponent, root, 9
                , (LSettingItem) bindings[4]
                , (Button) bindings[7]
                , (LSettingItem) bindings[6]
                , (LSettingItem) bindings[2]
                , (LSettingItem) bindings[3]
                , (LSettingItem) bindings[5]
                , (TitleBar) bindings[1]
        );
        // The binding tags were needed only to locate these views, so they are reset to null.
        // enableItem and deleteButton were found by id and carry no such tag.
        this.cardItem.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remoteControlItem.setTag(null);
        this.detailItem.setTag(null);
        this.switchItem.setTag(null);
        this.titleBar.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind, so the rows show view-model values before any field
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough, because 0x400 is contained in every mask tested
            // in executeBindings and already covers any narrower pending bits.
            mDirtyFlags = 0x400L;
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
    public void setViewModel(@Nullable CardOrRemoteControlSettingViewModel ViewModel) {
        // The model is stored before the bit is set so the next pass reads it. That pass calls
        // updateRegistration with the new model's observables, or null, which replaces the
        // listeners held for the old model.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies listeners of this binding's own viewModel property, separately from the view
        // refresh requested next.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
        // The index is the slot given to updateRegistration in executeBindings. Returning true
        // makes the base class schedule a rebind, and an unrecognised index returns false. For
        // example, a change reported for slot 4 reaches onTitleChanged and sets bit 0x10.
        switch (index) {
            case 0:
                return onEnableChanged((ObservableBoolean) localFieldObj, fieldId);
            case 1:
                return onNumberLabelChanged((ObservableField<String>) localFieldObj, fieldId);
            case 2:
                return onOperationVisibleChanged((ObservableBoolean) localFieldObj, fieldId);
            case 3:
                return onNumberChanged((ObservableField<String>) localFieldObj, fieldId);
            case 4:
                return onTitleChanged((ObservableField<String>) localFieldObj, fieldId);
            case 5:
                return onCardTypeVisibleChanged((ObservableBoolean) localFieldObj, fieldId);
            case 6:
                return onSubSystemTextChanged((ObservableField<String>) localFieldObj, fieldId);
            case 7:
                return onCardTypeChanged((ObservableField<String>) localFieldObj, fieldId);
            case 8:
                return onNameChanged((ObservableField<String>) localFieldObj, fieldId);
        }
        return false;
    }

    private boolean onEnableChanged(ObservableBoolean Enabled, int fieldId) {
        // Only BR._all, the whole-value change that ObservableBoolean and ObservableField report
        // when set, marks the bit. Any other field id returns false, so no rebind is scheduled for
        // it.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern with bit 0x2. Each handler below owns the next bit, up to 0x100 for index 8.
     */
    private boolean onNumberLabelChanged(ObservableField<String> NumberLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onOperationVisibleChanged(ObservableBoolean OperationVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onNumberChanged(ObservableField<String> Number, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onCardTypeVisibleChanged(ObservableBoolean CardTypeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubSystemTextChanged(ObservableField<String> SubSystemText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onCardTypeChanged(ObservableField<String> CardType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onNameChanged(ObservableField<String> Name, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that lands during this
        // pass sets fresh bits and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelEnableDetailLayoutVISIBLEViewVISIBLEGONE = 0;
        String viewModelLeftTextGet = null;
        boolean viewModelOperationVisibleGet = false;
        String viewModelNumberGet = null;
        String viewModelTitleGet = null;
        boolean viewModelCardTypeVisibleGet = false;
        String viewModelSubSystemTextGet = null;
        String viewModelCardTypeGet = null;
        String viewModelNameGet = null;
        // A local copy gives this pass a single model even if setViewModel is called while it
        // runs.
        CardOrRemoteControlSettingViewModel viewModel = this.viewModel;
        boolean enabledGet = false;
        ObservableBoolean viewModelEnabled = null;
        ObservableField<String> viewModelNumberLabel = null;
        ObservableBoolean viewModelOperationVisible = null;
        ObservableField<String> viewModelNumber = null;
        ObservableField<String> viewModelTitle = null;
        ObservableBoolean viewModelCardTypeVisible = null;
        ObservableField<String> viewModelSubSystemText = null;
        ObservableField<String> viewModelCardType = null;
        ObservableField<String> viewModelName = null;

        if ((dirtyFlags & 0x7ffL) != 0) {
            // 0x601 is 0x400 (full invalidation), 0x200 (new model) and 0x1 (Enabled changed). For
            // example, after setViewModel dirtyFlags is 0x200, so this block runs, and so does
            // every block below.
            if ((dirtyFlags & 0x601L) != 0) {

                if (viewModel != null) {
                    // read viewModel.Enabled
                    viewModelEnabled = viewModel.getEnabled();
                }
                // updateRegistration(0, ...) is called whether or not the observable is null, and before its value
                // is read.
                updateRegistration(0, viewModelEnabled);


                // With no model or no Enabled observable, enabledGet stays false and detailItem is
                // set to GONE.
                if (viewModelEnabled != null) {
                    // read viewModel.Enabled.get()
                    enabledGet = viewModelEnabled.get();
                }
                if(enabledGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }


                // read viewModel.Enabled.get() ? View.VISIBLE : View.GONE
                viewModelEnableDetailLayoutVISIBLEViewVISIBLEGONE = ((enabledGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Each block from here repeats one pattern: its own field bit plus 0x600, then
        // registration, then the read. Registering a null observable drops any listener kept from
        // a previous model.
        if ((dirtyFlags & 0x602L) != 0) {


                if (viewModel != null) {
                    // read viewModel.NumberLabel
                    viewModelNumberLabel = viewModel.getNumberLabel();
                }
                updateRegistration(1, viewModelNumberLabel);


                // NumberLabel becomes detailItem's left text, and Number later becomes its right
                // text.
                if (viewModelNumberLabel != null) {
                    // read viewModel.NumberLabel.get()
                    viewModelLeftTextGet = viewModelNumberLabel.get();
                }
        }
        if ((dirtyFlags & 0x604L) != 0) {


                // OperationVisible later decides whether switchItem is shown, through
                // MyBindingAdapter.
                if (viewModel != null) {
                    // read viewModel.OperationVisible
                    viewModelOperationVisible = viewModel.getOperationVisible();
                }
                updateRegistration(2, viewModelOperationVisible);


                if (viewModelOperationVisible != null) {
                    // read viewModel.OperationVisible.get()
                    viewModelOperationVisibleGet = viewModelOperationVisible.get();
                }
        }
        if ((dirtyFlags & 0x608L) != 0) {


                if (viewModel != null) {
                    // read viewModel.Number
                    viewModelNumber = viewModel.getNumber();
                }
                updateRegistration(3, viewModelNumber);


                if (viewModelNumber != null) {
                    // read viewModel.Number.get()
                    viewModelNumberGet = viewModelNumber.get();
                }
        }
        if ((dirtyFlags & 0x610L) != 0) {


                if (viewModel != null) {
                    // read viewModel.Title
                    viewModelTitle = viewModel.getTitle();
                }
                updateRegistration(4, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.Title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x620L) != 0) {


                // CardTypeVisible controls cardItem's visibility, while CardType below supplies
                // cardItem's right text.
                if (viewModel != null) {
                    // read viewModel.CardTypeVisible
                    viewModelCardTypeVisible = viewModel.getCardTypeVisible();
                }
                updateRegistration(5, viewModelCardTypeVisible);


                if (viewModelCardTypeVisible != null) {
                    // read viewModel.CardTypeVisible.get()
                    viewModelCardTypeVisibleGet = viewModelCardTypeVisible.get();
                }
        }
        if ((dirtyFlags & 0x640L) != 0) {


                if (viewModel != null) {
                    // read viewModel.SubSystemText
                    viewModelSubSystemText = viewModel.getSubSystemText();
                }
                updateRegistration(6, viewModelSubSystemText);


                if (viewModelSubSystemText != null) {
                    // read viewModel.SubSystemText.get()
                    viewModelSubSystemTextGet = viewModelSubSystemText.get();
                }
        }
        if ((dirtyFlags & 0x680L) != 0) {


                if (viewModel != null) {
                    // read viewModel.CardType
                    viewModelCardType = viewModel.getCardType();
                }
                updateRegistration(7, viewModelCardType);


                if (viewModelCardType != null) {
                    // read viewModel.CardType.get()
                    viewModelCardTypeGet = viewModelCardType.get();
                }
        }
        // Example: only Name changed, so dirtyFlags is 0x100. 0x100 & 0x700 is nonzero here, but
        // the result is zero for every other mask, so only the title bar is updated.
        if ((dirtyFlags & 0x700L) != 0) {


                if (viewModel != null) {
                    // read viewModel.Name
                    viewModelName = viewModel.getName();
                }
                updateRegistration(8, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.Name.get()
                    viewModelNameGet = viewModelName.get();
                }
        }
        // View writes come after all the reads, each guarded by the same mask as the read that
        // produced its value. A view whose bits are clear keeps its current text and visibility.
        if ((dirtyFlags & 0x620L) != 0) {

            // cardItem's visibility goes through MyBindingAdapter, whereas detailItem below is set
            // directly to VISIBLE or GONE.
            MyBindingAdapter.setViewVisible(this.cardItem, viewModelCardTypeVisibleGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.cardItem.setRightText(viewModelCardTypeGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // remoteControlItem shows the Title observable as its right text.
            this.remoteControlItem.setRightText(viewModelTitleGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.detailItem.setVisibility(viewModelEnableDetailLayoutVISIBLEViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.detailItem.setLeftText(viewModelLeftTextGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.detailItem.setRightText(viewModelNumberGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            MyBindingAdapter.setViewVisible(this.switchItem, viewModelOperationVisibleGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // switchItem's right text comes from SubSystemText, and its visibility comes from
            // OperationVisible above.
            this.switchItem.setRightText(viewModelSubSystemTextGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            MyBindingAdapter.setTitleBarTitle(this.titleBar, viewModelNameGet);
        }
    }
}
