/*
 * Keeps the keypad setting screen in step with a KeypadSettingViewModel through a bit mask of
 * pending changes. Bits 0 to 10 stand for the eleven observable fields in the slots
 * executeBindings registers, bit 11 for a new view model and bit 12 for a full rebind.
 * onFieldChange and setViewModel only set bits and ask for a rebind. executeBindings later takes
 * the mask, clears it and rewrites only the rows whose own bit, or the view model or full-rebind
 * bit, is set. After construction, every read or write of the mask holds the binding's own lock.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.KeypadSettingViewModel;

/**
 * Views of business_isah_activity_keypad_setting found by id; the root carries the tag layout/business_isah_activity_keypad_setting_0.
 * Each row follows the view model field it shows: its text, or whether the hub supports it.
 */
public class KeypadSettingBindingImpl extends KeypadSettingBinding {
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is kept for the root,
     * so the ids take slots 1 to 12.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.delete_button, 2);
        sViewsWithIds.put(R.id.device_name_item, 3);
        sViewsWithIds.put(R.id.sub_system_enable_item, 4);
        sViewsWithIds.put(R.id.sub_system_item, 5);
        sViewsWithIds.put(R.id.buzzer_enable_item, 6);
        sViewsWithIds.put(R.id.card_enable_item, 7);
        sViewsWithIds.put(R.id.armdisarm_enable_item, 8);
        sViewsWithIds.put(R.id.led_setting_item, 9);
        sViewsWithIds.put(R.id.led_enable_item, 10);
        sViewsWithIds.put(R.id.lock_setting_item, 11);
        sViewsWithIds.put(R.id.lock_enable_item, 12);
    }

    // one bit per observed field (its slot in executeBindings), then the view model, then a full rebind
    private static final long VIEW_MODEL = 1L << 11;
    private static final long ALL = 1L << 12;
    /**
     * -1 sets every bit, so the binding counts as pending from the moment it exists; the
     * constructor's invalidateAll then narrows the mask to ALL.
     */
    private long mDirtyFlags = -1L;

    public KeypadSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots hold the root at 0 plus the twelve views in sViewsWithIds; null means no other
        // layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private KeypadSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 observer slots, one for each slot 0 to 10 that executeBindings registers a field in.
        super(bindingComponent, root, 11
                , (hik.pm.widget.titlebar.TitleBar) bindings[1]
                , (android.widget.Button) bindings[2]
                , (hik.pm.widget.settingview.LSettingItem) bindings[3]
                , (hik.pm.widget.settingview.LSettingItem) bindings[4]
                , (hik.pm.widget.settingview.LSettingItem) bindings[5]
                , (hik.pm.widget.settingview.LSettingItem) bindings[6]
                , (hik.pm.widget.settingview.LSettingItem) bindings[7]
                , (hik.pm.widget.settingview.LSettingItem) bindings[8]
                , (hik.pm.widget.settingview.LSettingItem) bindings[9]
                , (hik.pm.widget.settingview.LSettingItem) bindings[10]
                , (hik.pm.widget.settingview.LSettingItem) bindings[11]
                , (hik.pm.widget.settingview.LSettingItem) bindings[12]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the mask rather than adding to it loses nothing, since dirty() treats ALL
            // as a change in every slot.
            mDirtyFlags = ALL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable KeypadSettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 11 makes dirty() true for every slot, so a new view model has all its fields
            // re-read and re-registered.
            mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // a field's value change arrives as _all
        if (fieldId != BR._all) {
            // Any other property id is ignored, and returning false requests no rebind.
            return false;
        }
        synchronized (this) {
            // For example, a new begin time reported from slot 7 sets bit 1 << 7 = 128.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** True when the field at slot changed, or the view model, or all. */
    private static boolean dirty(long dirtyFlags, int slot) {
        // With a mask of 128 (slot 7 only), slot 7 is dirty and slot 8 is not, unless bit 11 or 12
        // is also set.
        return (dirtyFlags & ((1L << slot) | VIEW_MODEL | ALL)) != 0;
    }

    /** Listens to the field at slot and reads it. */
    private <T> T read(int slot, ObservableField<T> field) {
        // Registering before reading puts this slot's listener on the field and drops the
        // observable that held the slot before, so after a view model swap the old fields no
        // longer trigger rebinds.
        updateRegistration(slot, field);
        return field.get();
    }

    /** Listens to the flag at slot: its rows show while it is set. */
    private int shownWhile(int slot, ObservableBoolean flag) {
        updateRegistration(slot, flag);
        return flag.get() ? View.VISIBLE : View.GONE;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the mask in one locked step means that a change arriving while
            // the views are written sets a fresh bit for the next pass and is not wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KeypadSettingViewModel viewModel = mViewModel;
        if (viewModel == null) {
            // With no view model, the cleared bits are dropped and the rows keep what they last
            // showed; setting a model later sets bit 11 and refills every row.
            return;
        }
        if (dirty(dirtyFlags, 0)) {
            this.titleBar.setTitle(read(0, viewModel.getKeypadTitle()));
        }
        if (dirty(dirtyFlags, 1)) {
            this.deviceNameItem.setRightText(read(1, viewModel.getKeypadName()));
        }
        if (dirty(dirtyFlags, 2)) {
            this.subSystemItem.setRightText(read(2, viewModel.getSubSystemText()));
        }
        if (dirty(dirtyFlags, 3)) {
            this.buzzerEnableItem.setVisibility(shownWhile(3, viewModel.getBuzzerSupported()));
        }
        if (dirty(dirtyFlags, 4)) {
            this.cardEnableItem.setVisibility(shownWhile(4, viewModel.getSwipingCardSupported()));
        }
        if (dirty(dirtyFlags, 5)) {
            this.armdisarmEnableItem.setVisibility(shownWhile(5, viewModel.getArmByKeySupported()));
        }
        if (dirty(dirtyFlags, 6)) {
            // One support flag shows or hides both LED rows together.
            int led = shownWhile(6, viewModel.getLedCfgSupported());
            this.ledEnableItem.setVisibility(led);
            this.ledSettingItem.setVisibility(led);
        }
        // A change at either end rebuilds the whole text, so both fields are read and registered;
        // with only bit 8 set, the begin time is still read.
        if (dirty(dirtyFlags, 7) || dirty(dirtyFlags, 8)) {
            // the LED hours, e.g. 08:00-20:00
            this.ledSettingItem.setRightText(read(7, viewModel.getBeginTime()) + "-" + read(8, viewModel.getEndTime()));
        }
        if (dirty(dirtyFlags, 9)) {
            int lock = shownWhile(9, viewModel.getModuleLockSupported());
            this.lockEnableItem.setVisibility(lock);
            this.lockSettingItem.setVisibility(lock);
        }
        if (dirty(dirtyFlags, 10)) {
            // in seconds, as the lock time list reads them
            ObservableInt lockedTime = viewModel.getLockedTime();
            // This is an ObservableInt, so it is registered here directly rather than through
            // read(); a value of 30 shows as 30s.
            updateRegistration(10, lockedTime);
            this.lockSettingItem.setRightText(lockedTime.get() + "s");
        }
    }
}
