/*
 * Forwards a confirmed verify code to the handler's view model through putDeviceRouse and ignores
 * cancel; handler must be set beforehand.
 */
package hik.pm.business.augustus.video.handler;

import hik.pm.business.augustus.video.dialog.VerifyCodeInputView;

import org.jetbrains.annotations.NotNull;

class VerifyCodeOperateListener implements VerifyCodeInputView.OnOperateListener {

    BaseHandler handler;

    @Override
    public void onConfirm(@NotNull String code) {
        handler.mainViewModel.putDeviceRouse(code);
    }

    @Override
    public void onCancel() {

    }
}
