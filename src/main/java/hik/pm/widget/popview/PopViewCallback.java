package hik.pm.widget.popview;

/**
 * Told when a PopView has been shown and when it has been closed.
 */
public interface PopViewCallback {

    void onPopViewShown(PopView popView);

    void onPopViewDismissed(PopView popView);
}
