/*
 * Fills three text views of the network-mode fragment from the first, second and third text
 * observables of an AddDeviceInputInfoViewModel. Bits 0x1, 0x2 and 0x4 of dirtyFlags mark those
 * observables, 0x8 a new input-info view model and 0x20 a full invalidate. Setters and change
 * callbacks set bits and request a rebind, and executeBindings reads and re-registers only the
 * observables whose masks match. The DeviceAddViewModel is only stored and drives no view.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.adddevice.BR;
import hik.pm.service.adddevice.R;

public class ServiceAdNetworkmodeFragmentBindingImpl extends ServiceAdNetworkmodeFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 4 to 11; slots 1 to 3 are the three text views with expressions
        // and slot 0 is the root, giving 12 slots.
        sViewsWithIds.put(R.id.ll, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.iv, 7);
        sViewsWithIds.put(R.id.paintboard, 8);
        sViewsWithIds.put(R.id.netWorkPoint, 9);
        sViewsWithIds.put(R.id.checkbox, 10);
        sViewsWithIds.put(R.id.next_btn, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final TextView secondTextView;

    /**
     * The all-ones start value is replaced by 0x20 in the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ServiceAdNetworkmodeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ServiceAdNetworkmodeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, one per text field. bindings[3] becomes firstTextView and
        // bindings[1] thirdTextView, so slot order does not follow text order.
        super(bindingComponent, root, 3
                , (hik.pm.service.network.setting.ui.widget.SmoothCheckBox) bindings[10]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.Button) bindings[11]
                , (hik.pm.service.adddevice.presentation.widget.PaintBoard) bindings[8]
                , (TextView) bindings[3] , (View) bindings[6]
                , (TextView) bindings[1]
                );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondTextView = (TextView) bindings[2];
        this.secondTextView.setTag(null);
        this.firstTextView.setTag(null);
        this.thirdTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask used by executeBindings (0x2f, 0x29, 0x2a, 0x2c), so one
                // pass sets all three texts.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setInputInfoViewModel(@Nullable hik.pm.service.adddevice.presentation.add.AddDeviceInputInfoViewModel InputInfoViewModel) {
        this.inputInfoViewModel = InputInfoViewModel;
        synchronized(this) {
            // Bit 0x8 is in all three text masks, so a new view model re-reads every text and
            // moves the listeners to its observables.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.inputInfoViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel ViewModel) {
        // Unlike the other setter, this sets no bit, sends no change notice and requests no
        // rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the first text, 1 the second and 2 the third; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTextField0((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTextField1((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTextField2((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextField0(ObservableField<String> TextField0, int fieldId) {
        // Only BR._all, the id ObservableField.set reports, marks the field dirty; the two
        // handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField1(ObservableField<String> TextField1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField2(ObservableField<String> TextField2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock lets changes made during the pass
        // schedule a new one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // inputInfoViewModel.getThirdText()
        ObservableField<String> inputInfoViewModelThirdText = null;
        // inputInfoViewModel.getThirdText().get()
        String thirdText = null;
        // inputInfoViewModel.getFirstText()
        ObservableField<String> inputInfoViewModelFirstText = null;
        // inputInfoViewModel.getSecondText()
        ObservableField<String> inputInfoViewModelSecondText = null;
        // inputInfoViewModel.getFirstText().get()
        String firstText = null;
        // inputInfoViewModel.getSecondText().get()
        String secondText = null;
        // inputInfoViewModel
        hik.pm.service.adddevice.presentation.add.AddDeviceInputInfoViewModel inputInfoViewModel = this.inputInfoViewModel;

        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                    if (inputInfoViewModel != null) {
                        // read inputInfoViewModel.getFirstText()
                        inputInfoViewModelFirstText = inputInfoViewModel.getFirstText();
                    }

                    // A null observable, from a null view model or field, unregisters slot 0 and
                    // leaves firstText null, which clears firstTextView.
                    updateRegistration(0, inputInfoViewModelFirstText);


                    if (inputInfoViewModelFirstText != null) {
                        // read inputInfoViewModel.getFirstText().get()
                        firstText = inputInfoViewModelFirstText.get();
                    }
            }
            // Example: getSecondText().set(...) sets 0x2; 0x2 & 0x2a is nonzero but 0x2 & 0x29 and
            // 0x2 & 0x2c are 0, so only secondTextView is rewritten.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (inputInfoViewModel != null) {
                        // read inputInfoViewModel.getSecondText()
                        inputInfoViewModelSecondText = inputInfoViewModel.getSecondText();
                    }

                    updateRegistration(1, inputInfoViewModelSecondText);


                    if (inputInfoViewModelSecondText != null) {
                        // read inputInfoViewModel.getSecondText().get()
                        secondText = inputInfoViewModelSecondText.get();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (inputInfoViewModel != null) {
                        // read inputInfoViewModel.getThirdText()
                        inputInfoViewModelThirdText = inputInfoViewModel.getThirdText();
                    }

                    updateRegistration(2, inputInfoViewModelThirdText);


                    if (inputInfoViewModelThirdText != null) {
                        // read inputInfoViewModel.getThirdText().get()
                        thirdText = inputInfoViewModelThirdText.get();
                    }
            }
        }
        // Each write mask equals its read mask, so a view is written only in a pass that read its
        // text.
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.secondTextView, secondText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.firstTextView, firstText);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            TextViewBindingAdapter.setText(this.thirdTextView, thirdText);
        }
    }
}
