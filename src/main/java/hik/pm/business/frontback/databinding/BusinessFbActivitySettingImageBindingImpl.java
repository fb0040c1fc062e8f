/*
 * Drives the image-setting screen from an ImageSettingViewModel. Fifteen observable fields decide
 * which rows, layouts and preview views are visible, the range and position of two seek bars, and
 * the right-hand text of the second setting item. Each field owns one dirty bit from 0x1 to
 * 0x4000, the view model owns 0x8000 and a full invalidation owns 0x10000. onFieldChange and
 * setViewModel only set bits and request a rebind; executeBindings takes the bits under the lock,
 * re-registers the affected fields, computes values and writes only the views whose mask matched.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.device.viewmodel.ImageSettingViewModel;
import hik.pm.widget.refresh_layout.loading.CameraLoading;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessFbActivitySettingImageBindingImpl extends BusinessFbActivitySettingImageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    /**
     * Bits 0x1 to 0x4000 belong to local fields 0 to 14, 0x8000 to the view model and 0x10000 to
     * invalidateAll. Outside the constructor, this is read or written only while holding this
     * object's lock.
     */
    private long dirtyFlags;
    /**
     * These container layouts have bound visibility but are not exposed by the base class. They
     * are kept here so executeBindings can show or hide them.
     */
    @NonNull
    private final LinearLayout fourthLayout;
    @NonNull
    private final LinearLayout thirdLayout;
    @NonNull
    private final LinearLayout secondLayout;
    @NonNull
    private final LinearLayout rootLayout;

    public BusinessFbActivitySettingImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // There are seventeen views. Slots 0 to 11 carry bound expressions and are not in the id
        // table, so mapBindings finds them by their binding tags. Slots 12 to 16 come through the
        // id table in the static block.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 17, includedLayouts, viewIds));
    }

    private BusinessFbActivitySettingImageBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 15 sizes the listener slots for the fields registered as 0 to 14 in executeBindings. The
        // array indices below follow the base constructor's parameter order, not slot order.
        super(bindingComponent, view, 15
                , (LinearLayout) bindings[13]
                , (ImageView) bindings[1]
                , (LSettingItem) bindings[4]
                , (LSettingItem) bindings[5]
                , (RelativeLayout) bindings[2]
                , (SeekBar) bindings[11]
                , (CameraLoading) bindings[15]
                , (RecyclerView) bindings[16]
                , (LSettingItem) bindings[6]
                , (TitleBar) bindings[12]
                , (TextView) bindings[14]
                , (LSettingItem) bindings[3]
                , (SeekBar) bindings[9]
        );
        this.dirtyFlags = -1;
        // Every view that a binding expression writes, plus the root, has its mapping tag cleared
        // here. The id-only views are left untouched.
        this.imageView.setTag(null);
        this.firstSettingItem.setTag(null);
        this.secondSettingItem.setTag(null);
        this.relativeLayout.setTag(null);
        this.seekBar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondLayout = (LinearLayout) bindings[10];
        this.secondLayout.setTag(null);
        this.thirdLayout = (LinearLayout) bindings[7];
        this.thirdLayout.setTag(null);
        this.fourthLayout = (LinearLayout) bindings[8];
        this.fourthLayout.setTag(null);
        this.thirdSettingItem.setTag(null);
        this.fourthSettingItem.setTag(null);
        this.secondSeekBar.setTag(null);
        setRootTag(view);
        // Starting a full pass here means the first frame reflects the view model, or the
        // null-model values if none has been set yet: hidden rows and zeroed seek bars.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 65536 is 0x10000, which every mask in executeBindings contains, so every bound view
            // property is rewritten on the next pass.
            this.dirtyFlags = 65536;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is waiting for executeBindings, including a field change that has
     * not been drawn yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ImageSettingViewModel viewModel) {
        // The field is written before the bit is set, so the pass that requestRebind schedules
        // sees the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8000 is also part of every mask. A replaced or null view model makes the next pass
            // re-read all fifteen fields and re-register their listeners.
            this.dirtyFlags |= 0x8000;
        }
        // Announces the change to property listeners of this binding under BR.viewModel,
        // separately from the view refresh requested next.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the updateRegistration slots in executeBindings: for example,
        // slot 0 is supportSupplementLight, slot 8 is notEncrypted and slot 14 is
        // whiteBrightnessMin. Keep both sides in step when adding a field.
        switch (localFieldId) {
            case 0:
                return onEnabledChanged((ObservableField) object, fieldId);
            case 1:
                return onMinChanged((ObservableInt) object, fieldId);
            case 2:
                return onValueChanged((ObservableInt) object, fieldId);
            case 3:
                return onCheckedChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onSeekMaxChanged((ObservableInt) object, fieldId);
            case 5:
                return onOptionOneChanged((ObservableField) object, fieldId);
            case 6:
                return onOptionTwoChanged((ObservableField) object, fieldId);
            case 7:
                return onOptionThreeChanged((ObservableField) object, fieldId);
            case 8:
                return onSwitchChanged((ObservableField) object, fieldId);
            case 9:
                return onOptionFourChanged((ObservableField) object, fieldId);
            case 10:
                return onSeekProgressChanged((ObservableInt) object, fieldId);
            case 11:
                return onRightTextChanged((ObservableField) object, fieldId);
            case 12:
                return onOptionFiveChanged((ObservableField) object, fieldId);
            case 13:
                return onThumbChanged((ObservableInt) object, fieldId);
            case 14:
                return onSeekMinChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onEnabledChanged(ObservableField<Boolean> P_ObservableField, int fieldId) {
        // Each handler reacts only to a whole-value notification. It ORs in its own bit and
        // returns true so that the base class schedules a rebind; any other property id leaves the
        // flags alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    private boolean onMinChanged(ObservableInt P_ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    private boolean onValueChanged(ObservableInt P_ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4;
                return true;
            }
        }
        return false;
    }

    private boolean onCheckedChanged(ObservableBoolean P_ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x8;
                return true;
            }
        }
        return false;
    }

    private boolean onSeekMaxChanged(ObservableInt P_ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x10;
                return true;
            }
        }
        return false;
    }

    private boolean onOptionOneChanged(ObservableField<Boolean> P_ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x20;
                return true;
            }
        }
        return false;
    }

    private boolean onOptionTwoChanged(ObservableField<Boolean> P_ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x40;
                return true;
            }
        }
        return false;
    }

    private boolean onOptionThreeChanged(ObservableField<Boolean> P_ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x80;
                return true;
            }
        }
        return false;
    }

    private boolean onSwitchChanged(ObservableField<Boolean> P_ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x100;
                return true;
            }
        }
        return false;
    }

    private boolean onOptionFourChanged(ObservableField<Boolean> P_ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x200;
                return true;
            }
        }
        return false;
    }

    private boolean onSeekProgressChanged(ObservableInt P_ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x400;
                return true;
            }
        }
        return false;
    }

    private boolean onRightTextChanged(ObservableField<String> P_ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x800;
                return true;
            }
        }
        return false;
    }

    private boolean onOptionFiveChanged(ObservableField<Boolean> P_ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000;
                return true;
            }
        }
        return false;
    }

    private boolean onThumbChanged(ObservableInt P_ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000;
                return true;
            }
        }
        return false;
    }

    private boolean onSeekMinChanged(ObservableInt P_ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int seekMaxValue;
        int thirdLayoutVisibility;
        int fourthLayoutVisibility;
        int firstSettingItemVisibility;
        int fourthSettingItemVisibility;
        int imageViewVisibility;
        int relativeLayoutVisibility;
        int irBrightnessValue;
        int value;
        int secondSettingItemVisibility;
        String secondSettingItemRightText;
        int thirdSettingItemVisibility;
        int secondLayoutVisibility;
        int secondSeekMax;
        synchronized (this) {
            // Taking and zeroing the bits under the lock means that a field change arriving during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The view model is read once into a local so that the whole pass works against a single
        // instance.
        ImageSettingViewModel viewModel = this.viewModel;
        // 0x1ffff covers all seventeen bits. When none is set, every value keeps its default, and
        // no write below runs either.
        long dirtyFlags2 = dirtyFlags & 0x1ffff;
        if (dirtyFlags2 != 0) {
            long dirtyFlags_8 = dirtyFlags & 0x18001;
            if (dirtyFlags_8 != 0) {
                // Slot 0, supportSupplementLight, decides whether the third setting item is shown.
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // field hides the item.
                ObservableField<Boolean> supportSupplementLightViewModelSupportSupplementLight = viewModel != null ? viewModel.getSupportSupplementLight() : null;
                updateRegistration(0, supportSupplementLightViewModelSupportSupplementLight);
                boolean supportSupplementLightGet = ViewDataBinding.safeUnbox(supportSupplementLightViewModelSupportSupplementLight != null ? supportSupplementLightViewModelSupportSupplementLight.get() : null);
                if (dirtyFlags_8 != 0) {
                    if (supportSupplementLightGet) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                thirdSettingItemVisibility = supportSupplementLightGet ? View.VISIBLE : View.GONE;
            } else {
                // The zero defaults on skipped branches are never applied, because each write at
                // the end is gated by the same mask that skipped the computation.
                thirdSettingItemVisibility = 0;
            }
            // A change to either bound of the first seek bar sets bit 0x2 or 0x10. Both bits are
            // in mask 0x18012, so both bounds are re-read together.
            if ((dirtyFlags & 0x18012) != 0) {
                ObservableInt brightnessMin = viewModel != null ? viewModel.getBrightnessMin() : null;
                ObservableInt brightnessMax = viewModel != null ? viewModel.getBrightnessMax() : null;
                updateRegistration(1, brightnessMin);
                updateRegistration(4, brightnessMax);
                int brightnessMinGet = brightnessMin != null ? brightnessMin.get() : 0;
                int brightnessMaxGet = brightnessMax != null ? brightnessMax.get() : 0;
                // The range is measured from the minimum. For example, a minimum of 20 and a
                // maximum of 100 give the bar a max of 80; with both fields missing it gets 0.
                seekMaxValue = brightnessMaxGet - brightnessMinGet;
            } else {
                seekMaxValue = 0;
            }
            if ((dirtyFlags & 0x18004) != 0) {
                ObservableInt whiteBrightnessViewModelWhiteBrightness = viewModel != null ? viewModel.getWhiteBrightness() : null;
                updateRegistration(2, whiteBrightnessViewModelWhiteBrightness);
                // Registering slot 2 ties whiteBrightness changes to bit 0x4, which drives only
                // the second seek bar's progress.
                value = whiteBrightnessViewModelWhiteBrightness != null ? whiteBrightnessViewModelWhiteBrightness.get() : 0;
            } else {
                value = 0;
            }
            long dirtyFlags_ = dirtyFlags & 0x18008;
            if (dirtyFlags_ != 0) {
                ObservableBoolean viewModelLightOn = viewModel != null ? viewModel.getLightOn() : null;
                updateRegistration(3, viewModelLightOn);
                // lightOn is a primitive ObservableBoolean, so no unboxing is needed. A missing
                // view model reads as false and hides the third layout.
                boolean lightOnViewModelLightOnGet = viewModelLightOn != null ? viewModelLightOn.get() : false;
                if (dirtyFlags_ != 0) {
                    if (lightOnViewModelLightOnGet) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                thirdLayoutVisibility = lightOnViewModelLightOnGet ? View.VISIBLE : View.GONE;
            } else {
                thirdLayoutVisibility = 0;
            }
            long dirtyFlags_2 = dirtyFlags & 0x18020;
            if (dirtyFlags_2 != 0) {
                // whiteLightEnabled controls the fourth layout. As with the other Boolean fields,
                // only true shows it.
                ObservableField<Boolean> whiteLightEnabledViewModelWhiteLightEnabled = viewModel != null ? viewModel.getWhiteLightEnabled() : null;
                updateRegistration(5, whiteLightEnabledViewModelWhiteLightEnabled);
                boolean whiteLightEnabledGet = ViewDataBinding.safeUnbox(whiteLightEnabledViewModelWhiteLightEnabled != null ? whiteLightEnabledViewModelWhiteLightEnabled.get() : null);
                if (dirtyFlags_2 != 0) {
                    if (whiteLightEnabledGet) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                fourthLayoutVisibility = whiteLightEnabledGet ? View.VISIBLE : View.GONE;
            } else {
                fourthLayoutVisibility = 0;
            }
            long dirtyFlags_3 = dirtyFlags & 0x18040;
            if (dirtyFlags_3 != 0) {
                // supportCorridor alone decides whether the first setting item is visible.
                ObservableField<Boolean> supportCorridorViewModelSupportCorridor = viewModel != null ? viewModel.getSupportCorridor() : null;
                updateRegistration(6, supportCorridorViewModelSupportCorridor);
                boolean supportCorridorGet = ViewDataBinding.safeUnbox(supportCorridorViewModelSupportCorridor != null ? supportCorridorViewModelSupportCorridor.get() : null);
                if (dirtyFlags_3 != 0) {
                    if (supportCorridorGet) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                firstSettingItemVisibility = supportCorridorGet ? View.VISIBLE : View.GONE;
            } else {
                firstSettingItemVisibility = 0;
            }
            long dirtyFlags_4 = dirtyFlags & 0x18080;
            if (dirtyFlags_4 != 0) {
                // supportWdr alone decides whether the fourth setting item is visible.
                ObservableField<Boolean> supportWdrViewModelSupportWdr = viewModel != null ? viewModel.getSupportWdr() : null;
                updateRegistration(7, supportWdrViewModelSupportWdr);
                boolean supportWdrGet = ViewDataBinding.safeUnbox(supportWdrViewModelSupportWdr != null ? supportWdrViewModelSupportWdr.get() : null);
                if (dirtyFlags_4 != 0) {
                    if (supportWdrGet) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                fourthSettingItemVisibility = supportWdrGet ? View.VISIBLE : View.GONE;
            } else {
                fourthSettingItemVisibility = 0;
            }
            long dirtyFlags_5 = dirtyFlags & 0x18100;
            if (dirtyFlags_5 != 0) {
                // notEncrypted is the only field that drives two views, and its single mask,
                // 0x18100, gates both of their writes.
                ObservableField<Boolean> notEncryptedViewModelNotEncrypted = viewModel != null ? viewModel.getNotEncrypted() : null;
                updateRegistration(8, notEncryptedViewModelNotEncrypted);
                boolean notEncryptedGet = ViewDataBinding.safeUnbox(notEncryptedViewModelNotEncrypted != null ? notEncryptedViewModelNotEncrypted.get() : null);
                if (dirtyFlags_5 != 0) {
                    dirtyFlags |= notEncryptedGet ? 0x1000000L : 0x800000L;
                    dirtyFlags |= notEncryptedGet ? 0x40000000L : 0x20000000L;
                }
                // the image shows when not encrypted, the placeholder layout otherwise
                imageViewVisibility = notEncryptedGet ? View.VISIBLE : View.GONE;
                relativeLayoutVisibility = notEncryptedGet ? View.GONE : View.VISIBLE;
            } else {
                relativeLayoutVisibility = 0;
                imageViewVisibility = 0;
            }
            long dirtyFlags_6 = dirtyFlags & 0x18200;
            if (dirtyFlags_6 != 0) {
                // irLightEnabled shows or hides the second layout, which is mapped view 10.
                ObservableField<Boolean> irLightEnabledViewModelIrLightEnabled = viewModel != null ? viewModel.getIrLightEnabled() : null;
                updateRegistration(9, irLightEnabledViewModelIrLightEnabled);
                boolean irLightEnabledGet = ViewDataBinding.safeUnbox(irLightEnabledViewModelIrLightEnabled != null ? irLightEnabledViewModelIrLightEnabled.get() : null);
                if (dirtyFlags_6 != 0) {
                    if (irLightEnabledGet) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                secondLayoutVisibility = irLightEnabledGet ? View.VISIBLE : View.GONE;
            } else {
                secondLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x1c400) != 0) {
                ObservableInt whiteBrightnessMax = viewModel != null ? viewModel.getWhiteBrightnessMax() : null;
                ObservableInt whiteBrightnessMin = viewModel != null ? viewModel.getWhiteBrightnessMin() : null;
                updateRegistration(10, whiteBrightnessMax);
                // Both bounds share one mask, 0x1c400, so a change to either one recomputes the
                // second bar's range. For example, a minimum of 10 and a maximum of 60 give a max
                // of 50.
                updateRegistration(14, whiteBrightnessMin);
                int whiteBrightnessMaxGet = whiteBrightnessMax != null ? whiteBrightnessMax.get() : 0;
                int whiteBrightnessMinGet = whiteBrightnessMin != null ? whiteBrightnessMin.get() : 0;
                secondSeekMax = whiteBrightnessMaxGet - whiteBrightnessMinGet;
            } else {
                secondSeekMax = 0;
            }
            if ((dirtyFlags & 0x18800) != 0) {
                ObservableField<String> rightTextViewModelFlipStatusText = viewModel != null ? viewModel.getFlipStatusText() : null;
                updateRegistration(11, rightTextViewModelFlipStatusText);
                if (rightTextViewModelFlipStatusText != null) {
                    secondSettingItemRightText = rightTextViewModelFlipStatusText.get();
                } else {
                    // A missing view model or field leaves the right text null, and setRightText
                    // receives it as it is.
                    secondSettingItemRightText = null;
                }
            } else {
                secondSettingItemRightText = null;
            }
            long dirtyFlags_7 = dirtyFlags & 0x19000;
            if (dirtyFlags_7 != 0) {
                // supportFlip controls only the second item's visibility. Its right text comes
                // separately, from flipStatusText through bit 0x800.
                ObservableField<Boolean> supportFlipViewModelSupportFlip = viewModel != null ? viewModel.getSupportFlip() : null;
                updateRegistration(12, supportFlipViewModelSupportFlip);
                boolean supportFlipGet = ViewDataBinding.safeUnbox(supportFlipViewModelSupportFlip != null ? supportFlipViewModelSupportFlip.get() : null);
                if (dirtyFlags_7 != 0) {
                    if (supportFlipGet) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                secondSettingItemVisibility = supportFlipGet ? View.VISIBLE : View.GONE;
            } else {
                secondSettingItemVisibility = 0;
            }
            if ((dirtyFlags & 0x1a000) != 0) {
                // irBrightness is read only when bit 0x2000 or one of the view-model bits is set,
                // and a missing field gives a progress of 0.
                ObservableInt irBrightness = viewModel != null ? viewModel.getIrBrightness() : null;
                updateRegistration(13, irBrightness);
                if (irBrightness != null) {
                    irBrightnessValue = irBrightness.get();
                } else {
                    irBrightnessValue = 0;
                }
            } else {
                irBrightnessValue = 0;
            }
        } else {
            secondSettingItemRightText = null;
            secondSettingItemVisibility = 0;
            irBrightnessValue = 0;
            secondLayoutVisibility = 0;
            thirdSettingItemVisibility = 0;
            thirdLayoutVisibility = 0;
            fourthLayoutVisibility = 0;
            seekMaxValue = 0;
            secondSeekMax = 0;
            firstSettingItemVisibility = 0;
            fourthSettingItemVisibility = 0;
            relativeLayoutVisibility = 0;
            imageViewVisibility = 0;
            value = 0;
        }
        // The writes follow the computations, each gated by the mask that produced its value, so a
        // single field change touches only the views tied to that field.
        if ((dirtyFlags & 0x18100) != 0) {
            this.imageView.setVisibility(imageViewVisibility);
            this.relativeLayout.setVisibility(relativeLayoutVisibility);
        }
        if ((dirtyFlags & 0x18040) != 0) {
            this.firstSettingItem.setVisibility(firstSettingItemVisibility);
        }
        if ((dirtyFlags & 0x19000) != 0) {
            this.secondSettingItem.setVisibility(secondSettingItemVisibility);
        }
        if ((dirtyFlags & 0x18800) != 0) {
            this.secondSettingItem.setRightText(secondSettingItemRightText);
        }
        if ((dirtyFlags & 0x18012) != 0) {
            // Setting the range before the progress lets the bar clamp the new progress against
            // the new range rather than the old one. The second bar below keeps the same order.
            this.seekBar.setMax(seekMaxValue);
        }
        if ((dirtyFlags & 0x1a000) != 0) {
            // SeekBarBindingAdapter.setProgress skips the call when the bar already shows this
            // progress, which avoids extra progress-change callbacks.
            SeekBarBindingAdapter.setProgress(this.seekBar, irBrightnessValue);
        }
        if ((dirtyFlags & 0x18200) != 0) {
            this.secondLayout.setVisibility(secondLayoutVisibility);
        }
        if ((dirtyFlags & 0x18008) != 0) {
            this.thirdLayout.setVisibility(thirdLayoutVisibility);
        }
        if ((dirtyFlags & 0x18020) != 0) {
            this.fourthLayout.setVisibility(fourthLayoutVisibility);
        }
        if ((dirtyFlags & 0x18001) != 0) {
            this.thirdSettingItem.setVisibility(thirdSettingItemVisibility);
        }
        if ((dirtyFlags & 0x18080) != 0) {
            this.fourthSettingItem.setVisibility(fourthSettingItemVisibility);
        }
        if ((dirtyFlags & 0x1c400) != 0) {
            this.secondSeekBar.setMax(secondSeekMax);
        }
        if ((dirtyFlags & 0x18004) != 0) {
            SeekBarBindingAdapter.setProgress(this.secondSeekBar, value);
        }
    }

    static {
        // Only the five views without bound expressions are listed here, as slots 12 to 16 of the
        // mapped array. The tagged slots 0 to 11 need no entry.
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.titleBar, 12);
        viewIds.put(R.id.captureFail, 13);
        viewIds.put(R.id.tvCaptureFail, 14);
        viewIds.put(R.id.loadingView, 15);
        viewIds.put(R.id.rvNightVision, 16);
    }
}
