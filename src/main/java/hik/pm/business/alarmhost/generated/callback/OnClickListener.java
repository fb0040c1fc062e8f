/*
 * Adapts a position-aware callback to Android's View click listener, passing the stored position
 * along with each clicked view.
 */
package hik.pm.business.alarmhost.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {

    public interface Listener {
        void onViewClick(int position, View view);
    }

    final Listener listener;
    final int position;

    public OnClickListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Forwards every click with the position fixed at construction.
        listener.onViewClick(position, view);
    }

}
