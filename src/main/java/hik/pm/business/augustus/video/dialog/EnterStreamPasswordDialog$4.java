package hik.pm.business.augustus.video.dialog;

import hik.pm.widget.sweetdialog.SweetDialog;

class EnterStreamPasswordDialog$4 implements SweetDialog.OnSweetClickListener {
    EnterStreamPasswordDialog passwordDialog;

    EnterStreamPasswordDialog$4(EnterStreamPasswordDialog passwordDialog) {
        this.passwordDialog = passwordDialog;
    }

    /**
     * Dismisses without releasing, so the instance keeps its dialog and context.
     */
    @Override
    public void onClick(SweetDialog sweetDialog) {
        passwordDialog.dismiss(false);
    }
}
