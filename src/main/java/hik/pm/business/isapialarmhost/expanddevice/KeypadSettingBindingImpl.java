package hik.pm.business.isapialarmhost.expanddevice;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;

/**
 * Views of business_isah_activity_keypad_setting found by id; the root carries the tag layout/business_isah_activity_keypad_setting_0.
 */
public class KeypadSettingBindingImpl extends KeypadSettingBinding {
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

    // one bit per variable, then a full rebind
    private long mDirtyFlags = -1L;

    public KeypadSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private KeypadSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
            mDirtyFlags = 0x2L;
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
    public void setViewModel(@Nullable hik.pm.business.isapialarmhost.viewmodel.expanddevice.KeypadSettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        hik.pm.business.isapialarmhost.viewmodel.expanddevice.KeypadSettingViewModel viewModel = mViewModel;
        if (viewModel != null) {
            this.titleBar.setTitle(viewModel.getKeypadTitle().get());
            this.deviceNameItem.setRightText(viewModel.getKeypadName().get());
            this.subSystemItem.setRightText(viewModel.getSubSystemText().get());
        }
    }
}
