/*
 * Concrete binding for the add-card layout that keeps its views in step with a CardAddViewModel
 * through a bit set of pending changes. setViewModel, invalidateAll and the nine observable
 * listeners only set bits in dirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits, reads just the view-model values the bits guard, and writes only the matching
 * views. Every access to dirtyFlags happens under the object's lock, while the view reads and
 * writes run outside it.
 */
package hik.pm.business.isapialarmhost.card;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.card.CardAddViewModel;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public class CardAddBindingImpl extends CardAddBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no expressions, placed at fixed slots 8, 9 and 10 of the
        // bindings array; mapBindings fills the remaining slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.get_card_number, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.confirm_add, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final RelativeLayout relativeLayout;
    /**
     * Bits 0x1 to 0x100 stand for local observable slots 0 to 8, 0x200 for a new view model and
     * 0x400 for a full invalidation. The constructor's invalidateAll replaces the initial value
     * before any bind.
     */
    private long dirtyFlags = -1L;

    public CardAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 11 slots, indices 0 to 10, which the private constructor casts into the typed
        // view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CardAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable slots that onFieldChange and updateRegistration
        // use.
        super(bindingComponent, root, 9
                , (EditText) bindings[5]
                , (LSettingItem) bindings[6]
                , (Button) bindings[10]
                , (View) bindings[9]
                , (ImageView) bindings[8]
                , (LSettingItem) bindings[3]
                , (LSettingItem) bindings[7]
                , (TitleBar) bindings[1]
                , (ResetEditText) bindings[2]
        );
        // Clears the tag each located view carried, so later tag users do not see a layout marker.
        this.cardNumberEdit.setTag(null);
        this.cardTypeItem.setTag(null);
        this.cardNameItem.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[4];
        this.relativeLayout.setTag(null);
        this.cardOtherItem.setTag(null);
        this.titleBar.setTag(null);
        this.cardNameEdit.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 is 0x400, which is part of every group mask (each ends in 0x6xx) and is the
            // only bit that sets up the title bar, so the next pass binds everything.
            this.dirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable CardAddViewModel viewModel) {
        // The field is assigned before the bit is set so the next executeBindings reads the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x200 is in every group mask except the title bar's, so a new model refreshes every
            // model-backed view.
            this.dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; each slot sets its own bit,
        // as in slot 4 setting 0x10.
        switch (localFieldId) {
            case 0:
                return onChangeBooleanFlag0((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBooleanFlag1((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeFieldFlag2((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeFieldFlag3((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeBooleanFlag4((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeFieldFlag5((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeFieldFlag6((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeBooleanFlag7((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeFieldFlag8((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBooleanFlag0(ObservableBoolean BooleanFlag0, int fieldId) {
        // Only a change of the whole observable, as sent by set(), counts. Returning true makes
        // the base class schedule executeBindings.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;

    }

    private boolean onChangeBooleanFlag1(ObservableBoolean BooleanFlag1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;

    }

    private boolean onChangeFieldFlag2(ObservableField<String> FieldFlag2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;

    }

    private boolean onChangeFieldFlag3(ObservableField<String> FieldFlag3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;

    }

    private boolean onChangeBooleanFlag4(ObservableBoolean BooleanFlag4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;

    }

    private boolean onChangeFieldFlag5(ObservableField<String> FieldFlag5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;

    }

    private boolean onChangeFieldFlag6(ObservableField<String> FieldFlag6, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;

    }

    private boolean onChangeBooleanFlag7(ObservableBoolean BooleanFlag7, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;

    }

    private boolean onChangeFieldFlag8(ObservableField<String> FieldFlag8, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change arriving mid-pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CardAddViewModel viewModel = this.viewModel;
        int cardNameItemVisibility = 0;
        String cardNumberText = null;
        boolean cardOtherEnabled = false;
        String cardOtherText = null;
        int cardNumberLayoutVisibility = 0;
        String cardNameText = null;
        String cardTypeText = null;
        boolean cardTypeEnabled = false;
        String cardNameItemText = null;

        // 0x7ff covers every bit from 0x1 to 0x400; the higher bits are only set inside this
        // method.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Slot 0 (bit 0x1) plus the new-model and full-invalidate bits. If only the
            // hybrid-host flag changes, dirtyFlags is 0x1, so this group and the visibility write
            // below are the only work done.
            if ((dirtyFlags & 0x601L) != 0) {

                    ObservableBoolean viewModelCardNameItemVisible = null;
                    if (viewModel != null) {
                        // With no view model the observable stays null, updateRegistration then
                        // drops slot 0's listener, and the item ends up GONE.
                        viewModelCardNameItemVisible = viewModel.getHybridHost();
                    }
                    // Registers a listener so later set() calls on this observable come back
                    // through onFieldChange case 0, replacing any observable earlier held in the
                    // slot.
                    updateRegistration(0, viewModelCardNameItemVisible);

                    boolean cardNameItemVisible = false;
                    if (viewModelCardNameItemVisible != null) {
                        cardNameItemVisible = viewModelCardNameItemVisible.get();
                    }
                    if ((dirtyFlags & 0x601L) != 0) {
                        if (cardNameItemVisible) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // View.VISIBLE when shown, View.GONE otherwise
                    cardNameItemVisibility = ((cardNameItemVisible) ? (0) : (8));
            }

            // Slot 1 (bit 0x2) enables or disables the sub-system item; a missing model leaves it
            // disabled.
            if ((dirtyFlags & 0x602L) != 0) {

                    ObservableBoolean viewModelCardOtherEnabled = null;
                    if (viewModel != null) {
                        viewModelCardOtherEnabled = viewModel.getSupportSubSystem();
                    }
                    updateRegistration(1, viewModelCardOtherEnabled);

                    cardOtherEnabled = false;
                    if (viewModelCardOtherEnabled != null) {
                        cardOtherEnabled = viewModelCardOtherEnabled.get();
                    }
            }

            // Slot 2 (bit 0x4) supplies the card number edit text.
            if ((dirtyFlags & 0x604L) != 0) {

                    String cardNumberValue = null;
                    ObservableField<String> viewModelCardNumber = null;
                    if (viewModel != null) {
                        viewModelCardNumber = viewModel.getCardSeq();
                    }
                    updateRegistration(2, viewModelCardNumber);

                    if (viewModelCardNumber != null) {
                        cardNumberValue = viewModelCardNumber.get();
                    }
                    cardNumberText = cardNumberValue;
            }

            // Slot 3 (bit 0x8) supplies the sub-system item's right text.
            if ((dirtyFlags & 0x608L) != 0) {

                    String cardOtherValue = null;
                    ObservableField<String> viewModelCardOtherText = null;
                    if (viewModel != null) {
                        viewModelCardOtherText = viewModel.getSubSystemName();
                    }
                    updateRegistration(3, viewModelCardOtherText);

                    if (viewModelCardOtherText != null) {
                        cardOtherValue = viewModelCardOtherText.get();
                    }
                    cardOtherText = cardOtherValue;
            }

            // Slot 4 (bit 0x10) drives the visibility of the relative layout at slot 4 of the
            // bindings array.
            if ((dirtyFlags & 0x610L) != 0) {

                    ObservableBoolean viewModelCardNumberLayoutVisible = null;
                    if (viewModel != null) {
                        viewModelCardNumberLayoutVisible = viewModel.getSyncAddMode();
                    }
                    updateRegistration(4, viewModelCardNumberLayoutVisible);

                    boolean cardNumberLayoutVisible = false;
                    if (viewModelCardNumberLayoutVisible != null) {
                        cardNumberLayoutVisible = viewModelCardNumberLayoutVisible.get();
                    }
                    if ((dirtyFlags & 0x610L) != 0) {
                        if (cardNumberLayoutVisible) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // View.VISIBLE when shown, View.GONE otherwise
                    cardNumberLayoutVisibility = ((cardNumberLayoutVisible) ? (0) : (8));
            }

            // Slot 5 (bit 0x20) supplies the text of the name edit field.
            if ((dirtyFlags & 0x620L) != 0) {

                    String cardNameValue = null;
                    ObservableField<String> viewModelCardName = null;
                    if (viewModel != null) {
                        // The same getCardName observable is also registered in slot 8, so one
                        // set() on it marks both 0x20 and 0x100 and refreshes the edit field and
                        // the item's right text together.
                        viewModelCardName = viewModel.getCardName();
                    }
                    updateRegistration(5, viewModelCardName);

                    if (viewModelCardName != null) {
                        cardNameValue = viewModelCardName.get();
                    }
                    cardNameText = cardNameValue;
            }

            // Slot 6 (bit 0x40) supplies the card type item's right text.
            if ((dirtyFlags & 0x640L) != 0) {

                    String cardTypeValue = null;
                    ObservableField<String> viewModelCardTypeText = null;
                    if (viewModel != null) {
                        viewModelCardTypeText = viewModel.getCardTypeName();
                    }
                    updateRegistration(6, viewModelCardTypeText);

                    if (viewModelCardTypeText != null) {
                        cardTypeValue = viewModelCardTypeText.get();
                    }
                    cardTypeText = cardTypeValue;
            }

            // Slot 7 (bit 0x80) enables or disables the card type item.
            if ((dirtyFlags & 0x680L) != 0) {

                    ObservableBoolean viewModelCardTypeEnabled = null;
                    if (viewModel != null) {
                        viewModelCardTypeEnabled = viewModel.getSupportCardType();
                    }
                    updateRegistration(7, viewModelCardTypeEnabled);

                    cardTypeEnabled = false;
                    if (viewModelCardTypeEnabled != null) {
                        cardTypeEnabled = viewModelCardTypeEnabled.get();
                    }
            }

            // Slot 8 (bit 0x100) feeds the name item's right text.
            if ((dirtyFlags & 0x700L) != 0) {

                    String cardNameItemValue = null;
                    ObservableField<String> viewModelCardNameItemText = null;
                    if (viewModel != null) {
                        viewModelCardNameItemText = viewModel.getCardName();
                    }
                    updateRegistration(8, viewModelCardNameItemText);

                    if (viewModelCardNameItemText != null) {
                        cardNameItemValue = viewModelCardNameItemText.get();
                    }
                    cardNameItemText = cardNameItemValue;
            }
        }
        // View writes happen only after every read above. Each uses the same mask as its read
        // group, so a view is touched only when its value was recomputed.
        if ((dirtyFlags & 0x604L) != 0) {

                // TextViewBindingAdapter.setText returns early when the text is unchanged, so
                // typing that feeds back through the model does not reset the cursor.
                TextViewBindingAdapter.setText(this.cardNumberEdit, cardNumberText);
        }
        if ((dirtyFlags & 0x680L) != 0) {

                this.cardTypeItem.setEnabled(cardTypeEnabled);
        }
        if ((dirtyFlags & 0x640L) != 0) {

                this.cardTypeItem.setRightText(cardTypeText);
        }
        if ((dirtyFlags & 0x601L) != 0) {

                this.cardNameItem.setVisibility(cardNameItemVisibility);
        }
        if ((dirtyFlags & 0x700L) != 0) {

                this.cardNameItem.setRightText(cardNameItemText);
        }
        if ((dirtyFlags & 0x610L) != 0) {

                this.relativeLayout.setVisibility(cardNumberLayoutVisibility);
        }
        if ((dirtyFlags & 0x602L) != 0) {

                this.cardOtherItem.setEnabled(cardOtherEnabled);
        }
        if ((dirtyFlags & 0x608L) != 0) {

                this.cardOtherItem.setRightText(cardOtherText);
        }
        // Only a full invalidation sets 0x400, so these fixed title bar settings run on the first
        // bind and after invalidateAll, but not on setViewModel.
        if ((dirtyFlags & 0x400L) != 0) {

                MyBindingAdapter.setTitleBarVisible(this.titleBar, false);
                MyBindingAdapter.setTitleBarTitle(this.titleBar, this.titleBar.getResources().getString(R.string.business_isah_kAddCard));
                this.titleBar.setLeftVisible(true);
                MyBindingAdapter.setViewVisible(this.titleBar, true);
        }
        if ((dirtyFlags & 0x620L) != 0) {

                TextViewBindingAdapter.setText(this.cardNameEdit, cardNameText);
        }
    }
}
