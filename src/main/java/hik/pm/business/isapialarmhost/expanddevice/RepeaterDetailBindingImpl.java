/*
 * Binds a repeater detail layout to a RepeaterViewModel by copying three observables (sequence,
 * statusResId and tamperResId) into three text views. Changes travel as bits in dirtyFlags.
 * setViewModel, invalidateAll and the onChange handlers set bits under the object's lock, and the
 * base class then schedules a rebind. executeBindings takes and clears the bits, then re-reads,
 * re-registers and updates only the groups whose mask matches. Registration slots 0 to 2 in
 * executeBindings must match the onFieldChange case with the same number.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.RepeaterViewModel;

public class RepeaterDetailBindingImpl extends RepeaterDetailBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Pending-change bits as listed in the flag mapping at the end. Every write after the
     * constructor's first one happens inside synchronized(this).
     */
    private long dirtyFlags;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Views found by ID are stored in slots 4 to 8 of the array mapBindings builds. Slot 0 is
        // the root and slots 1 to 3 hold the other TextViews passed to the base class, which gives
        // the array size of 9.
        viewIdMap.put(R.id.title_bar, 4);
        viewIdMap.put(R.id.serial_ll, 5);
        viewIdMap.put(R.id.signal_iv, 6);
        viewIdMap.put(R.id.signal_tv, 7);
        viewIdMap.put(R.id.state_ll, 8);
    }

    public RepeaterDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    private RepeaterDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding may register, one per onFieldChange
        // case. The remaining arguments are matched to the base constructor purely by position.
        super(bindingComponent, root, 3
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (hik.pm.widget.titlebar.TitleBar) bindings[4]
        );
        // -1 marks everything dirty until invalidateAll, at the end of this constructor, replaces
        // it with the 0x10 bit.
        this.dirtyFlags = -1L;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views.
        this.rootLayout.setTag((Object)null);
        this.serialText.setTag((Object)null);
        this.countText.setTag((Object)null);
        this.signalValueText.setTag((Object)null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is part of all three masks in executeBindings (0x19, 0x1a and 0x1c), so the
            // next pass re-reads and re-applies every value.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void setViewModel(@Nullable RepeaterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is also in all three masks, so a new view model makes each observable be
            // read again and re-registered. With a null model the reads fall back to null and 0.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the base class schedule a rebind. A slot number outside 0 to 2
        // returns false and is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSerial((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelSignal((androidx.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSerial(androidx.databinding.ObservableField<java.lang.String> ViewModelSerial, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignal(androidx.databinding.ObservableInt ViewModelSignal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(androidx.databinding.ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means that a change arriving during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> ViewModelSerial = null;
        java.lang.String viewModelSerialGet = null;
        int viewModelJavaLangObjectNullViewModelCountGet = 0;
        int viewModelSignalGetViewModelJavaLangObjectNullViewModelSignalGet = 0;
        androidx.databinding.ObservableInt ViewModelSignal = null;
        androidx.databinding.ObservableInt ViewModelCount = null;
        hik.pm.business.isapialarmhost.viewmodel.expanddevice.RepeaterViewModel ViewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


                // Example: if only tamperResId changed, dirtyFlags is 0x4. Then 0x4 & 0x19 and 0x4
                // & 0x1a are both 0, while 0x4 & 0x1c is 0x4, so only the tamperResId group runs
                // and only countText is updated.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.sequence
                            ViewModelSerial = ViewModel.sequence;
                        }
                        // Points slot 0's listener at the current observable, or drops it when the
                        // observable is null, so that later changes route to onFieldChange case 0.
                        updateRegistration(0, ViewModelSerial);


                        if (ViewModelSerial != null) {
                            // read ViewModel.sequence.get()
                            viewModelSerialGet = ViewModelSerial.get();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.statusResId
                            ViewModelSignal = ViewModel.statusResId;
                        }
                        updateRegistration(1, ViewModelSignal);


                        if (ViewModelSignal != null) {
                            // read ViewModel.statusResId.get()
                            viewModelSignalGetViewModelJavaLangObjectNullViewModelSignalGet = ViewModelSignal.get();
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {


                        if (ViewModel != null) {
                            // read ViewModel.tamperResId
                            ViewModelCount = ViewModel.tamperResId;
                        }
                        updateRegistration(2, ViewModelCount);


                        if (ViewModelCount != null) {
                            // read ViewModel.tamperResId.get()
                            viewModelJavaLangObjectNullViewModelCountGet = ViewModelCount.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialText, viewModelSerialGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The int goes to TextView.setText(int), which treats it as a string resource ID, not
            // as a number to display. The same applies to signalValueText below.
            this.countText.setText(viewModelJavaLangObjectNullViewModelCountGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.signalValueText.setText(viewModelSignalGetViewModelJavaLangObjectNullViewModelSignalGet);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.serial
        flag 1 (0x2L): viewModel.signal
        flag 2 (0x4L): viewModel.count
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
