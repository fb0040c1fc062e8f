/*
 * Binds a card list row to a plain Card: setCard stores it and sets bit 0x1, and the next
 * executeBindings copies enabled, seq and name into the switch and the two texts. Nothing is
 * observed: the field count is 0 and onFieldChange always returns false. Edits made inside a Card
 * object therefore reach the views only when setCard is called again.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;

public class BusinessIsahCardListItemLayoutBindingImpl extends BusinessIsahCardListItemLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 4, the more button, is found by its view id; slots 1 to 3 come from tagged views.
        sViewsWithIds.put(R.id.card_item_more, 4);
    }
    // views
    @SuppressWarnings("FieldCanBeLocal")
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Bit 0x1 marks a new card and 0x2 a full rebind; the -1 start is replaced with 0x2 by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BusinessIsahCardListItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludedLayouts, sViewsWithIds));
    }
    private BusinessIsahCardListItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so no value in this row registers for change callbacks.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.enableSwitch.setTag(null);
        this.seqText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCard(@Nullable hik.pm.service.coredata.alarmhost.entity.Card Card) {
        this.card = Card;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setCard during the pass marks a new bit
        // and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cardEnabled = false;
        java.lang.String cardSeq = null;
        hik.pm.service.coredata.alarmhost.entity.Card card = this.card;
        java.lang.String cardName = null;

        // Mask 0x3 means a new card or a full rebind. Both bits lead to the same reads and writes,
        // so either one refreshes all three views together.
        if ((dirtyFlags & 0x3L) != 0) {



                if (card != null) {
                    cardEnabled = card.isEnabled();
                    cardSeq = card.getSeq();
                    cardName = card.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableSwitch, cardEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seqText, cardSeq);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, cardName);
        }
    }
}
