package hik.pm.widget.modify.dialog;

/**
 * Told when SucceedView's tick animation starts, is cancelled and finishes.
 */
public interface OnShowAnimationListener {

    void onShowStarted();

    void onShowCanceled();

    void onShowFinished();
}
