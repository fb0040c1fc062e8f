package hik.pm.widget.modify.dialog;

/**
 * Told of a ModifyNameDialog's outcome: the text confirmed, a cancel, and the end of the success
 * tick shown after showSuccess.
 */
public interface OnShowingListener {

    void onConfirm(String text);

    void onCancel();

    default void onSucceedShown() {
    }
}
