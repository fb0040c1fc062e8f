/*
 * Declares the view fields and the card variable for one card list row: a more button, an enable
 * switch, a sequence text and a name text. A subclass constructor assigns each view once. setCard,
 * left to the subclass, stores a Card and copies its values into these views.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.coredata.alarmhost.entity.Card;

public abstract class BusinessIsahCardListItemLayoutBinding extends ViewDataBinding {
    // bindable variables
    @Bindable
    protected Card card;
    @NonNull
    public final android.widget.ImageView moreButton;
    @NonNull
    public final SwitchCompat enableSwitch;
    @NonNull
    public final TextView seqText;
    @NonNull
    public final TextView nameText;

    /**
     * @param _bindingComponent   The binding components.
     * @param _root               The root view of your layout.
     * @param _localFieldCount    The number of observed fields.
     */
    protected BusinessIsahCardListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
                  , ImageView mMoreButton
                  , SwitchCompat mEnableSwitch
                  , TextView mSeqText
                  , TextView mNameText
            ) {
        // The local field count passed on here sizes the observable registrations of the base
        // binding.
        super(_bindingComponent, _root, _localFieldCount);

        moreButton = mMoreButton;

        enableSwitch = mEnableSwitch;

        seqText = mSeqText;

        nameText = mNameText;

    }

    /**
     * BusinessIsahCardListItemLayoutBindingImpl stores the card, marks it dirty and schedules a
     * rebind; null is accepted there.
     */
    public abstract void setCard(@Nullable Card card);
}
