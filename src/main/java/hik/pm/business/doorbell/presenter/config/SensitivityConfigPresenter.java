/*
 * Presenter for the sensitivity screen, which reads the device's motion-detection sensitivity and
 * writes a new one. Both requests go through a MotionDetectionBusiness built in execute, so
 * execute must run before either of them. The device level and the view's index differ by one:
 * reads pass level-1 to the view, grouped into low, medium and high bands, and saves send index+1.
 * Each request observes on the main thread, keeps its Disposable in the shared CompositeDisposable
 * and only touches the view while it is alive.
 */
package hik.pm.business.doorbell.presenter.config;

import hik.pm.business.doorbell.R;
import hik.pm.service.business.doorbell.motionDetection.MotionDetectionBusiness;
import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.data.doorbell.entity.MotionDetectionInfo;
import hik.pm.service.data.doorbell.store.DoorbellManager;
import hik.pm.service.isapi.base.BaseXmlObserver;
import hik.pm.service.isapi.entity.XmlResponseStatus;
import hik.pm.service.isapi.error.BaseHttpError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SensitivityConfigPresenter implements ISensitivityConfigContract.ISensitivityConfigPresenter {
    private ISensitivityConfigContract.ISensitivityConfigView view;
    private CompositeDisposable disposables = new CompositeDisposable();
    private MotionDetectionBusiness business;
    private String deviceId;

    public SensitivityConfigPresenter(ISensitivityConfigContract.ISensitivityConfigView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void execute(Object... params) {
        deviceId = (String) params[0];
        // The lookup result is passed straight to the business object and is not kept in a field.
        Doorbell doorbell = DoorbellManager.getInstance().getDoorbellBySerialNo(deviceId);
        business = new MotionDetectionBusiness(doorbell);
    }

    public void loadSensitivity() {
        // Of the info read back, only the detection sensitivity is used.
        business.loadMotionDetectionInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseXmlObserver<MotionDetectionInfo>(null) {
            @Override
            public void onStart(Disposable d) {
                disposables.add(d);
                if (view.isAlive()) {
                    view.showLoading(R.string.business_doorbell_kGettingSensitivityInfo);
                }
            }

            @Override
            public void onSuccess(MotionDetectionInfo model) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    if (model != null) {
                        showSensitivity(model.getDetectionSensitivity());
                    }
                }
            }

            @Override
            public void onFailure(BaseHttpError error) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showError(error.getErrorMessage());
                }
            }
        });
    }

    /**
     * For example, index 2 from the view saves level 3, which showSensitivity later maps back to
     * the medium band with index 2.
     */
    public void saveSensitivity(final int index) {
        // The device counts sensitivity levels from 1
        business.updateDetectionSensitivity(index+1).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseXmlObserver<XmlResponseStatus>(null) {
            @Override
            public void onStart(Disposable d) {
                disposables.add(d);
                if (view.isAlive()) {
                    view.showLoading(R.string.business_doorbell_kSaveing);
                }
            }

            @Override
            public void onSuccess(XmlResponseStatus model) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showSuccess(R.string.business_doorbell_kConfigSucceed);
                }
            }

            @Override
            public void onFailure(BaseHttpError error) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showError(error.getErrorMessage());
                }
            }
        });
    }

    /**
     * Picks the band from the level and passes level-1 as the view's index: 1 to 2 is low, 3 to 4
     * is medium, and 5 or more is high, so level 4 calls showMediumSensitivity(3).
     */
    private void showSensitivity(int level) {
        if (level >= 1 && level <= 2) {
            view.showLowSensitivity(level-1);
        } else if (level >= 3 && level <= 4) {
            view.showMediumSensitivity(level-1);
        } else if (level >= 5) {
            view.showHighSensitivity(level-1);
        } else {
            // Zero or negative levels fall through to the low band with index 0.
            view.showLowSensitivity(0);
        }
    }
}
