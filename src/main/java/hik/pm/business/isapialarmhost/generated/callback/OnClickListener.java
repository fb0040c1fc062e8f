/*
 * Adapts an Android view click into a Listener.onItemClick call, passing the position fixed at
 * construction so one listener type can serve many list items.
 */
package hik.pm.business.isapialarmhost.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int position;

    public interface Listener {
        void onItemClick(int position, View view);
    }

    public OnClickListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.listener.onItemClick(this.position, view);
    }
}
