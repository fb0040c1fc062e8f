package hik.pm.widget.modify.dialog;

/**
 * The input a ModifyNameDialog shows: a plain edit box, a reset edit box or a password box.
 */
public enum DialogMode {
    EDIT_MODE,
    INPUT_MODE,
    PASSWORD_MODE
}
