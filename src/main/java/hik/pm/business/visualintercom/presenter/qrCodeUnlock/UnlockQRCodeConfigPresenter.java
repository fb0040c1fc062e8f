/*
 * Drives the QR-code unlock configuration screen. The constructor binds itself to the view and
 * captures the current indoor device and the configuration business object. configQRCode then
 * fetches the device's unlock configuration as an Rx stream, with the view showing a loading
 * message meanwhile. When a value arrives it generates a square QR code and reports success or the
 * current error; when the stream fails it shows the exception's error message. The subscription is
 * kept in configDisposable so dispose can cancel it and reset the business state.
 */
package hik.pm.business.visualintercom.presenter.qrCodeUnlock;

import hik.pm.business.visualintercom.R;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cb.visualintercom.business.qrcodeunlock.QRCodeUnlockConfigBusiness;
import hik.pm.service.cb.visualintercom.error.IndoorException;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.tool.utils.DensityUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class UnlockQRCodeConfigPresenter implements IUnlockQRCodeConfigContract.IUnlockQRCodeConfigPresenter{
    private IUnlockQRCodeConfigContract.IUnlockQRCodeConfigView view;
    private IndoorDevice device;
    private QRCodeUnlockConfigBusiness business;
    private Disposable configDisposable;

    public UnlockQRCodeConfigPresenter(IUnlockQRCodeConfigContract.IUnlockQRCodeConfigView view) {
        this.view = view;
        // The view is wired to this presenter before anything else runs, so the view can call back
        // as soon as construction ends.
        this.view.setPresenter(this);
        // The device is captured once here, so a later change of the current device does not
        // affect this presenter.
        device = IndoorDeviceStore.getInstance().getCurrentDevice();
        business = QRCodeUnlockConfigBusiness.getInstance();
    }

    @Override
    public void start(Object... objs) {

    }

    @Override
    public void dispose() {
        // configDisposable stays null until configQRCode has subscribed, so dispose is callable
        // before any configuration.
        if (configDisposable != null) {
            configDisposable.dispose();
        }
        // The business state is reset even when no configuration was started.
        QRCodeUnlockConfigBusiness.getInstance().reset();
    }

    @Override
    public int getQRCodeUnlockType() {
        // Returns the business object's valid-hours value.
        return QRCodeUnlockConfigBusiness.getInstance().getValidHours();
    }

    @Override
    public int getQRCodeConfigState() {
        // Returns the business object's type value.
        return QRCodeUnlockConfigBusiness.getInstance().getType();
    }

    @Override
    public void configQRCode() {
        // Both subscription and delivery run on the Android main thread, so the loading dialog and
        // all view calls below happen on the UI thread.
        business.fetchUnlockConfig(device)
        .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showLoading(view.getContext().getString(R.string.business_visual_intercom_kConfigingQRCode));
            }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Only the latest subscription is kept, so a second configQRCode call replaces the
                // one dispose would cancel.
                configDisposable = disposable;

            }

            @Override
            public void onNext(Boolean onNext) {
                handleResult(onNext);
            }

            private void handleResult(Boolean result) {
                // Skips all UI work once the screen is no longer active, so a late result never
                // touches a closed view.
                if (view.isActive()){
                    // One width value is used for both sides, so the generated QR code is always
                    // square, 300dp converted to pixels for this screen.
                    int qrCodeWidth = DensityUtil.dp2px(view.getContext(), 300.0f);
                    boolean isSuccess = business.generateQrCode(qrCodeWidth, qrCodeWidth);
                    // Loading is hidden before either outcome is shown.
                    view.hideLoading();
                    if(isSuccess){
                        view.showConfigSuccess();
                    }else {
                        // On failure the message comes from GaiaError's current error, not from
                        // the stream value.
                        view.showError(GaiaError.getCurrentError().getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (view.isActive()){
                    view.hideLoading();
                    // The stream's errors are treated as IndoorException, whose wrapped error
                    // supplies the message shown.
                    IndoorException indoorException = (IndoorException) throwable;
                    view.showError(indoorException.getError().getErrorMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
