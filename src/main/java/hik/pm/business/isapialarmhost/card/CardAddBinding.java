/*
 * Data-binding base for the add-card screen. It holds fixed references to the screen's views,
 * which a subclass constructor hands in once. It also holds a bindable view model, which the
 * subclass's setViewModel stores and then pushes into those views.
 */
package hik.pm.business.isapialarmhost.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.card.CardAddViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public abstract class CardAddBinding extends ViewDataBinding {
    /**
     * Takes views a subclass has already located and stores each one in a public final field, so
     * the set of views cannot change for the life of the binding.
     */
    protected CardAddBinding(Object bindingComponent, View root, int localFieldCount,
                             EditText cardNumberEdit, LSettingItem cardTypeItem, Button confirmButton,
                             View divider, ImageView getCardNumberButton,
                             LSettingItem cardNameItem, LSettingItem cardOtherItem,
                             TitleBar titleBar, ResetEditText cardNameEdit) {
        super(bindingComponent, root, localFieldCount);
        this.cardNumberEdit = cardNumberEdit;
        this.cardTypeItem = cardTypeItem;
        this.confirmButton = confirmButton;
        this.divider = divider;
        this.getCardNumberButton = getCardNumberButton;
        this.cardNameItem = cardNameItem;
        this.cardOtherItem = cardOtherItem;
        this.titleBar = titleBar;
        this.cardNameEdit = cardNameEdit;
    }

    @NonNull
    public final EditText cardNumberEdit;

    @NonNull
    public final LSettingItem cardTypeItem;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView getCardNumberButton;

    @NonNull
    public final LSettingItem cardNameItem;

    @NonNull
    public final LSettingItem cardOtherItem;

    @NonNull
    public final ResetEditText cardNameEdit;

    @NonNull
    public final TitleBar titleBar;

    @Bindable
    protected CardAddViewModel viewModel;

    /**
     * Implementations store the model, mark every model-backed view for update and request a
     * rebind, rather than writing the views immediately.
     */
    public abstract void setViewModel(@Nullable CardAddViewModel viewModel);
}
