/*
 * Bridges an RxJava stream of Long values to the dialog's countdown label. Each emitted value is
 * shown as that number followed by "s" in the label. Errors only print their stack trace.
 */
package hik.pm.service.network.setting.ui.widget;

import hik.pm.widget.sweetdialog.SweetDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class NetworkConnectDialog$2 implements Observer<Long> {
    NetworkConnectDialog dialog;
    @Override
    public void onNext(Long aLong) {
        setCountDownText(aLong);
    }

    public void setCountDownText(Long secondNum) {
        dialog.countDownTv.setText(String.valueOf(secondNum + "s"));
    }

    @Override
    public void onComplete() {
        SweetDialog sweetDialog = dialog.dialog;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
