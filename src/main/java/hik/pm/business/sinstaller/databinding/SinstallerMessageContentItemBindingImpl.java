/*
 * Maps the six message-row views with ids into slots 1 to 6 and stores the model through setModel
 * or setVariable. executeBindings then writes the model's values into the views. Two dirty bits
 * are used: 0x1 marks a new model and 0x2 marks a full invalidation. Either bit makes
 * hasPendingBindings true, and a rebind clears both.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import hik.pm.business.sinstaller.BR;
import hik.pm.business.sinstaller.R;
import hik.pm.business.sinstaller.message.MessageListItemViewModel;

/**
 * Binds layout/sinstaller_message_content_item to its model: icon, title, time, operator and the
 * log text, which shows whole only while the row is expanded.
 */
public class SinstallerMessageContentItemBindingImpl extends SinstallerMessageContentItemBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
   * binding runs.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_layout, 1);
    sViewsWithIds.put(R.id.message_icon, 2);
    sViewsWithIds.put(R.id.message_title, 3);
    sViewsWithIds.put(R.id.message_time, 4);
    sViewsWithIds.put(R.id.message_operator, 5);
    sViewsWithIds.put(R.id.message_content, 6);
  }

  public SinstallerMessageContentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus six views. No included layouts are passed, hence null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private SinstallerMessageContentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3],
        (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // BR.model is the id of the layout's model variable; any other id returns false, telling the
    // caller this binding has no such variable.
    if (BR.model == variableId) {
      // An object of another type here throws ClassCastException.
      setModel((MessageListItemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable MessageListItemViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding hear that the model changed; requestRebind then schedules
    // executeBindings.
    notifyPropertyChanged(BR.model);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared under the same lock that setModel uses, before the model is read, so a
    // setModel arriving during this pass marks the binding dirty again rather than being lost.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    MessageListItemViewModel model = mModel;
    // A null model leaves every view showing whatever it last showed.
    if (model == null) {
      return;
    }
    messageIcon.setImageResource(model.getIconResId());
    messageTitle.setText(model.getTitleResId());
    messageTime.setText(model.getTimeLabel());
    messageOperator.setText(model.getOperatorDesc());
    messageContent.setText(model.getLogContent());
    // Collapsed rows show one line of the log, and expanded rows lift the limit. For example, a
    // four-line log shows only its first line until isExpanded turns true and a rebind runs.
    messageContent.setMaxLines(model.isExpanded() ? Integer.MAX_VALUE : 1);
  }
}
