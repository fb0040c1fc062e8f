/*
 * Presenter for the motion-detection screen. It shows a live preview from the doorbell's first
 * camera, reads the device's detection-area flags and writes new ones back. execute must run
 * first, because it resolves the doorbell from the serial number and builds the
 * MotionDetectionBusiness that every request goes through. The preview also needs the window
 * passed as execute's second parameter. Each request observes on the main thread, registers its
 * Disposable in the shared CompositeDisposable, toggles the loading indicator and reports to the
 * view only while view.isAlive() holds, and area flags read back are reduced to enabled indices
 * before reaching the view.
 */
package hik.pm.business.doorbell.presenter.config;

import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.business.doorbell.R;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.business.doorbell.motionDetection.MotionDetectionBusiness;
import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.data.doorbell.entity.MotionDetectionInfo;
import hik.pm.service.data.doorbell.store.DoorbellManager;
import hik.pm.service.isapi.base.BaseXmlObserver;
import hik.pm.service.isapi.entity.XmlResponseStatus;
import hik.pm.service.isapi.error.BaseHttpError;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.param.entity.AugustusEZVIZParam;
import hik.pm.widget.augustus.window.display.param.entity.AugustusPlayView;
import hik.pm.widget.augustus.window.display.param.entity.LivePlayParam;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends LivePlayCallbackHandler, whose onPlayFail hook it overrides to stop a failed preview.
 */
public class MotionDetectionConfigPresenter extends LivePlayCallbackHandler implements IMotionDetectionConfigContract.IMotionDetectionConfigPresenter {
    private IMotionDetectionConfigContract.IMotionDetectionConfigView view;
    /**
     * Holds every subscription this presenter starts, added either in an observer's onStart or
     * directly in updateDetectionAreas.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null when DoorbellManager knows no doorbell with deviceId, in which case loadSensitivity
     * does nothing.
     */
    private Doorbell doorbell;
    private MotionDetectionBusiness business;
    private String deviceId;
    /**
     * Set only when execute receives a second parameter, yet start and loadSensitivity dereference
     * it.
     */
    private AugustusWindowDisplay windowDisplay;

    public MotionDetectionConfigPresenter(IMotionDetectionConfigContract.IMotionDetectionConfigView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Stops and then clears any running preview so the screen begins with an empty window.
        windowDisplay.getLivePlayController().stopPlay();
        windowDisplay.getLivePlayController().clearLivePlay();
    }

    @Override
    public void execute(Object... params) {
        // params[0] must be the device serial number as a String, params[1] (the area screen's) the
        // preview window. A missing serial throws, and any other type fails the cast.
        deviceId = (String) params[0];
        if (params.length > 1) {
            windowDisplay = (AugustusWindowDisplay) params[1];
        }
        // The business object below is built even when this lookup returns null.
        doorbell = DoorbellManager.getInstance().getDoorbellBySerialNo(deviceId);

        business = new MotionDetectionBusiness(doorbell);
    }

    @Override
    public void loadSensitivity() {
        if (doorbell == null) {
            return;
        }

        // Only the first camera is previewed, and a null or empty camera list starts no playback
        // at all.
        List<EZCameraInfo> cameraInfoList = doorbell.getEzvizDevice().getCameraList();
        if (cameraInfoList != null && !cameraInfoList.isEmpty()) {
            AugustusEZVIZParam ezvizParam = new AugustusEZVIZParam(doorbell.getEzvizDevice().getSerialNo(),
                    cameraInfoList.get(0).getCameraNo(), "");
            // The preview renders into the window's own surface view, which is wrapped together
            // with the EZVIZ source into a single LivePlayParam for the controller.
            AugustusPlayView playView = new AugustusPlayView(windowDisplay.getSurfaceView());
            LivePlayParam livePlayParam = new LivePlayParam(playView, ezvizParam);
            windowDisplay.getLivePlayController().startLivePlay(livePlayParam);
        }
    }


    @Override
    public void onPlayFail(IAugustusWindowDisplayProxy proxy, ErrorPair error) {
        // Stops the proxy that reported the failure, and no error is passed on to the view.
        proxy.stopPlay();
    }

    @Override
    public void saveSensitivity() {
        // Reads the current MotionDetectionInfo from the device and hands its detection-area list
        // to updateDetectionAreas; nothing is written to the device here.
        business.loadMotionDetectionInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseXmlObserver<MotionDetectionInfo>(null) {
            @Override
            public void onStart(Disposable d) {
                disposables.add(d);
                if (view.isAlive()) {
                    view.showLoading(R.string.business_doorbell_kGettingMotionDetectionInfo);
                }
            }

            @Override
            public void onSuccess(MotionDetectionInfo model) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    // A null model only dismisses the loader and leaves the shown areas unchanged.
                    if (model != null) {
                        updateDetectionAreas(model.getDetectionAreas());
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
     * Boxes each level into a list in the same order, so index i of levels stays area i on the
     * device; for example {0,1,1} is sent as [0,1,1], and an empty array sends an empty list.
     */
    public void saveDetectionAreas(int[] levels) {
        List<Integer> detectionAreas = new ArrayList<>();
        for (int i = 0; i < levels.length; i++) {
            detectionAreas.add(levels[i]);
        }

        business.updateDetectionAreas(detectionAreas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseXmlObserver<XmlResponseStatus>(null) {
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
                            view.showSaveSucceed();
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
     * Turns per-area flags into the indices of enabled areas on an io thread, then shows them on
     * the main thread while the view is alive.
     */
    private void updateDetectionAreas(List<Integer> areaArray) {
        disposables.add(Flowable.just(areaArray).map(new Function<List<Integer>, List<Integer>>() {
            @Override
            public List<Integer> apply(List<Integer> list) throws Exception {
                // Collect the indices of the enabled areas
                List<Integer> fixedInts = new ArrayList<>();
                for (int i = 0;i < list.size();i++) {
                    // Only a value of exactly 1 counts, so [0,1,1,0,2] yields [1,2]; a null
                    // element throws a NullPointerException when it is unboxed.
                    if (list.get(i) == 1) {
                        fixedInts.add(i);
                    }
                }

                return fixedInts;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (view.isAlive()) {
                            view.showSensitivityLevels((List<Integer>) o);
                        }
                    }
                }));
    }
}
