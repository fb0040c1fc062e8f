/*
 * Adapts View.OnClickListener to a shared Listener. Each instance carries a fixed actionId and
 * forwards every click with it, so one Listener can tell its click sources apart with a switch.
 */
package hik.pm.service.network.setting.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int actionId;
    public OnClickListener(Listener listener, int actionId) {
         this.listener = listener;
         this.actionId = actionId;
    }
    @Override
    public void onClick(android.view.View view) {
        // The listener given at construction must not be null, or the first click throws here.
        this.listener.onViewClick(this.actionId, view);
    }
    public interface Listener {
        void onViewClick(int actionId, android.view.View view);
    }
}
