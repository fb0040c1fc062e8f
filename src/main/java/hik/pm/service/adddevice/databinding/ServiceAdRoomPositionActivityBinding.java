/*
 * Abstract binding for the room-position screen, exposing two MyRecycleView lists and a TitleBar
 * as public fields set once by the subclass constructor; it has no bindable variables, so only the
 * subclass's fixed settings are applied.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.visualintercom.common.view.MyRecycleView;
import hik.pm.widget.titlebar.TitleBar;

public abstract class ServiceAdRoomPositionActivityBinding extends ViewDataBinding {

  @NonNull
  public final MyRecycleView moreRoomRecyclerView;

  @NonNull
  public final MyRecycleView roomRecyclerView;

  @NonNull
  public final TitleBar titleBar;

  protected ServiceAdRoomPositionActivityBinding(Object bindingComponent, View root,
                                                 int localFieldCount
      , MyRecycleView moreRoomRecyclerView
      , MyRecycleView roomRecyclerView, TitleBar titleBar) {
    super(bindingComponent, root, localFieldCount);
    this.moreRoomRecyclerView = moreRoomRecyclerView;
    this.roomRecyclerView = roomRecyclerView;
    this.titleBar = titleBar;
  }

}
