/*
 * Presenter for the volume screen, which reads the doorbell's speaker and microphone volumes and
 * writes them either singly or together. All requests go through an AudioBusiness built in
 * execute, so execute must run before any of them. Writes subscribe with a BaseXmlObserver that
 * records its Disposable, shows a saving loader and reports a fixed success or failure string. The
 * read instead uses plain Consumers and, on failure, still shows the volumes stored on the
 * doorbell. View calls happen on the main thread and, apart from the read's loader, only while the
 * view is alive.
 */
package hik.pm.business.doorbell.presenter.config;

import hik.pm.business.doorbell.R;
import hik.pm.service.business.doorbell.audio.AudioBusiness;
import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.data.doorbell.store.DoorbellManager;
import hik.pm.service.isapi.base.BaseXmlObserver;
import hik.pm.service.isapi.error.BaseHttpError;
import hik.pm.service.isapi.error.ErrorManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class VolumeConfigPresenter implements IVolumeConfigContract.IVolumeConfigPresenter {
    private IVolumeConfigContract.IVolumeConfigView view;
    private CompositeDisposable disposables = new CompositeDisposable();
    private AudioBusiness business;
    private String deviceId;
    /**
     * Kept so that the read's error path can fall back to the volumes stored on this object.
     */
    private Doorbell doorbell;

    public VolumeConfigPresenter(IVolumeConfigContract.IVolumeConfigView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void execute(Object... params) {
        deviceId = (String) params[0];
        doorbell = DoorbellManager.getInstance().getDoorbellBySerialNo(deviceId);
        business = new AudioBusiness(doorbell);
    }

    @Override
    public void loadVolume() {
        // subscribeOn(mainThread) starts the subscription on the main thread, so the loader in
        // doOnSubscribe is shown there, and it is shown without an isAlive check.
        business.loadVolumes().doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showLoading(R.string.business_doorbell_kGetVolume);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Doorbell>() {
                    @Override
                    public void accept(Doorbell doorbell) throws Exception {
                        if (view.isAlive()) {
                            view.dismissLoading();
                            view.showVolume(doorbell.getSpeakerVolume(), doorbell.getMicrophoneVolume());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!view.isAlive()) {
                            return;
                        }
                        // Fall back to the cached values of the doorbell
                        view.dismissLoading();
                        view.showVolume(doorbell.getSpeakerVolume(), doorbell.getMicrophoneVolume());
                        // ErrorManager turns the raw Throwable into a BaseHttpError to obtain a
                        // message for the view.
                        view.showError(ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage());
                    }
                });
    }

    @Override
    public void setVolume(int dValue) {
        // Writes only the speaker volume; the Boolean result is not inspected, so any successful
        // response reports that the configuration succeeded.
        business.setSpeakerVolume(dValue).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseXmlObserver<Boolean>(null) {
            @Override
            public void onStart(Disposable d) {
                disposables.add(d);
                if (view.isAlive()) {
                    view.showLoading(R.string.business_doorbell_kSaveing);
                }
            }

            @Override
            public void onSuccess(Boolean model) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showSuccess(R.string.business_doorbell_kConfigSucceed);
                }
            }

            @Override
            public void onFailure(BaseHttpError error) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    // Failures show a fixed string rather than the error's own message.
                    view.showError(R.string.business_doorbell_kConfigFailed);
                }
            }
        });
    }

    @Override
    public void previewVolume(int dValue) {
        // Writes only the microphone volume, using the same loader and messages as setVolume.
        business.setMicrophoneVolume(dValue).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseXmlObserver<Boolean>(null) {
            @Override
            public void onStart(Disposable d) {
                disposables.add(d);
                if (view.isAlive()) {
                    view.showLoading(R.string.business_doorbell_kSaveing);
                }
            }

            @Override
            public void onSuccess(Boolean model) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showSuccess(R.string.business_doorbell_kConfigSucceed);
                }
            }

            @Override
            public void onFailure(BaseHttpError error) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showError(R.string.business_doorbell_kConfigFailed);
                }
            }
        });
    }

    @Override
    public void applyVolume(int speakerVolume, int microphoneVolume) {
        // setVolumes takes the microphone value first, so the arguments are passed in the reverse
        // of this method's parameter order.
        business.setVolumes(microphoneVolume, speakerVolume).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseXmlObserver<Doorbell>(null) {
            @Override
            public void onStart(Disposable d) {
                disposables.add(d);
                if (view.isAlive()) {
                    view.showLoading(R.string.business_doorbell_kSaveing);
                }
            }

            @Override
            public void onSuccess(Doorbell model) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showSuccess(R.string.business_doorbell_kConfigSucceed);
                }
            }

            @Override
            public void onFailure(BaseHttpError error) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showError(R.string.business_doorbell_kConfigFailed);
                }
            }
        });
    }
}
