/*
 * Exposes the six views of a message row as final fields and holds the row's model, which the
 * subclass turns into view content. The subclass supplies the views through the constructor and
 * implements setModel so that a new model schedules a rebind.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.sinstaller.message.MessageListItemViewModel;

/** Binding of layout/sinstaller_message_content_item: one operation log row and its model. */
public abstract class SinstallerMessageContentItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView messageOperator;

  @NonNull
  public final TextView messageContent;

  /**
   * Null until setModel is called; it is protected so the subclass can read it when it binds.
   */
  @Nullable
  protected MessageListItemViewModel mModel;

  protected SinstallerMessageContentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ImageView messageIcon, TextView messageTitle, TextView messageTime,
      TextView messageOperator, TextView messageContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.messageIcon = messageIcon;
    this.messageTitle = messageTitle;
    this.messageTime = messageTime;
    this.messageOperator = messageOperator;
    this.messageContent = messageContent;
  }

  /**
   * Implementations store the model and schedule a rebind; getModel returns only what was stored
   * this way.
   */
  public abstract void setModel(@Nullable MessageListItemViewModel model);

  @Nullable
  public MessageListItemViewModel getModel() {
    return mModel;
  }
}
