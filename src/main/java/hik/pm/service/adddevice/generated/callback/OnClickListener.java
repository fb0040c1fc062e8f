/*
 * Adapts Android's View.OnClickListener to a single Listener callback and passes along the viewId
 * fixed at construction. One Listener can therefore serve several views and tell clicks apart by
 * that id.
 */
package hik.pm.service.adddevice.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int viewId;

    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onClick(android.view.View view) {
        // The id comes from the constructor, not from view.getId(), so it is whatever number the
        // creator assigned.
        listener._internalCallbackOnClick(viewId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int viewId, android.view.View view);
    }
}
