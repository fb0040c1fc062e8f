/*
 * Keeps the ezviz input screen's views in step with a DeviceAddRequestViewModel through a
 * dirty-flag mask. setViewModel, invalidateAll and onFieldChange set bits under the object's lock,
 * and executeBindings takes and clears them before pushing values into the views. Bit 1 stands for
 * the row labels and visibilities, and bits 2, 4 and 8 for the serial, verification-code and name
 * boxes. A pass with any bit set therefore refreshes the rows, but it touches a box only when that
 * box's bit is set. Each pass re-registers observable slots 0 to 8, and onFieldChange maps slots
 * 6, 7 and 8 back to the box bits.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import hik.pm.service.adddevice.BR;
import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.presentation.add.DeviceAddRequestViewModel;

/**
 * Binds the four row labels to the view model (owning device, sub-systems, keypad, wireless
 * receiver) and shows the wireless-receiver row while a siren is possible, the keypad row while a
 * chime is; the serial, verification-code and name boxes show the view model's macAddress,
 * verifyCode and deviceName when those change (what is typed stays). The other views are found by id.
 */
public class ServiceAdEzvizinputinfoFragmentBindingImpl extends ServiceAdEzvizinputinfoFragmentBinding {
    /**
     * No layouts are included, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 5 to 16 are found by id, while
     * slot 0 (root) and slots 1 to 4 (the four labels) are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.addButton, 5);
        sViewsWithIds.put(R.id.belongDeviceLayout, 6);
        sViewsWithIds.put(R.id.serialNoClear, 7);
        sViewsWithIds.put(R.id.serialNoEdit, 8);
        sViewsWithIds.put(R.id.verifyCodeEdit, 9);
        sViewsWithIds.put(R.id.subSystemLayout, 10);
        sViewsWithIds.put(R.id.keypadLayout, 11);
        sViewsWithIds.put(R.id.verifyCodeClear, 12);
        sViewsWithIds.put(R.id.layoutFourth, 13);
        sViewsWithIds.put(R.id.deviceNameClear, 14);
        sViewsWithIds.put(R.id.deviceNameEdit, 15);
        sViewsWithIds.put(R.id.wirelessReceiverLayout, 16);
    }

    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set, so the first pass refreshes everything; 0 means nothing is
     * pending.
     */
    private long dirtyFlags = -1L;

    public ServiceAdEzvizinputinfoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array: root at 0, labels at 1 to 4, and id-mapped views
        // at 5 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ServiceAdEzvizinputinfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching updateRegistration calls 0 to 8; the casts
        // follow the superclass constructor's parameter order, so indexes and order must change
        // together.
        super(bindingComponent, root, 9,
                (Button) bindings[5], (LinearLayout) bindings[6], (ImageView) bindings[7],
                (TextInputEditText) bindings[8], (TextInputEditText) bindings[9], (LinearLayout) bindings[10],
                (TextView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[11],
                (ImageView) bindings[12], (TextView) bindings[3], (LinearLayout) bindings[13],
                (ImageView) bindings[14], (TextInputEditText) bindings[15], (TextView) bindings[4],
                (LinearLayout) bindings[16]);
        this.rootLayout = (FrameLayout) bindings[0];
        // The binding tags are cleared only after mapBindings has used them to find the views, and
        // before setRootTag ties this binding to root.
        this.rootLayout.setTag(null);
        this.labelFirst.setTag(null);
        this.labelSecond.setTag(null);
        this.labelThird.setTag(null);
        this.labelFourth.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0xF is 1|2|4|8: the rows plus all three boxes.
            dirtyFlags = 0xFL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable DeviceAddRequestViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // A new view model sets all four bits, so the boxes take its values even over text
            // already typed.
            dirtyFlags |= 0xFL;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // a box is set again only when its own field changes; any other field rebinds the rows
        if (fieldId == BR._all) {
            synchronized (this) {
                // Example: verifyCode sits in slot 7, so its change sets bit 4 and the next pass
                // rewrites verifyCodeEdit alone among the boxes; a change in slots 0 to 5 sets bit
                // 1.
                dirtyFlags |= localFieldId == 6 ? 2L : localFieldId == 7 ? 4L : localFieldId == 8 ? 8L : 1L;
            }
            return true;
        }
        // Any fieldId other than BR._all leaves the flags unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that lands during this
            // pass sets bits for the next pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if (flags == 0L) {
            return;
        }
        DeviceAddRequestViewModel viewModel = this.viewModel;
        // With no view model, every field is null: the labels get null text and both optional rows
        // are hidden.
        ObservableField<String> deviceSerial = viewModel != null ? viewModel.getDeviceSerial() : null;
        ObservableField<String> subSystemName = viewModel != null ? viewModel.getSelectedSubSystemName() : null;
        ObservableField<String> keypadName = viewModel != null ? viewModel.getKeypadName() : null;
        ObservableField<String> moduleSerial = viewModel != null ? viewModel.getModuleSerial() : null;
        ObservableBoolean sirenEnabled = viewModel != null ? viewModel.getSirenEnabled() : null;
        ObservableBoolean chimeEnabled = viewModel != null ? viewModel.getChimeEnabled() : null;
        // Pointing each slot at the current model's observables drops the listeners on a replaced
        // model's fields; null clears the slot.
        updateRegistration(0, deviceSerial);
        updateRegistration(1, subSystemName);
        updateRegistration(2, keypadName);
        updateRegistration(3, moduleSerial);
        updateRegistration(4, sirenEnabled);
        updateRegistration(5, chimeEnabled);
        ObservableField<String> macAddress = viewModel != null ? viewModel.getMacAddress() : null;
        ObservableField<String> verifyCode = viewModel != null ? viewModel.getVerifyCode() : null;
        ObservableField<String> deviceName = viewModel != null ? viewModel.getDeviceName() : null;
        // Slots 6, 7 and 8 must stay the ones that onFieldChange maps to bits 4, 8 and 2 in that
        // order (2, 4, 8).
        updateRegistration(6, macAddress);
        updateRegistration(7, verifyCode);
        updateRegistration(8, deviceName);
        // A keypadName change (slot 2, bit 1) skips all three boxes.
        if ((flags & 2L) != 0) {
            TextViewBindingAdapter.setText(this.serialNoEdit, macAddress != null ? macAddress.get() : null);
        }
        if ((flags & 4L) != 0) {
            TextViewBindingAdapter.setText(this.verifyCodeEdit, verifyCode != null ? verifyCode.get() : null);
        }
        if ((flags & 8L) != 0) {
            TextViewBindingAdapter.setText(this.deviceNameEdit, deviceName != null ? deviceName.get() : null);
        }
        // Labels and row visibility are written on every pass that has any bit set.
        TextViewBindingAdapter.setText(this.labelFirst, deviceSerial != null ? deviceSerial.get() : null);
        TextViewBindingAdapter.setText(this.labelSecond, subSystemName != null ? subSystemName.get() : null);
        TextViewBindingAdapter.setText(this.labelThird, keypadName != null ? keypadName.get() : null);
        TextViewBindingAdapter.setText(this.labelFourth, moduleSerial != null ? moduleSerial.get() : null);
        // A null or false observable hides the row with GONE, so the row takes no space.
        this.wirelessReceiverLayout.setVisibility(sirenEnabled != null && sirenEnabled.get() ? View.VISIBLE : View.GONE);
        this.keypadLayout.setVisibility(chimeEnabled != null && chimeEnabled.get() ? View.VISIBLE : View.GONE);
    }
}
