/*
 * Drives the auto-register screen by running host requests off the main thread and reporting
 * results back to the view. resetAlarmHost and loadZones each subscribe on the io scheduler,
 * observe on the Android main thread, and map success or failure to view calls. Every callback
 * first checks that the view is still attached and active, so results that arrive after detachView
 * or after the screen goes inactive are dropped. resetAlarmHost shows a registering state and on
 * success has the view query the register result; loadZones turns a completed zone fetch into a
 * success report.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.task.alarmhost.AutoDetectorRegisterTask;
import hik.pm.business.alarmhost.model.task.alarmhost.GetAlarmHostAreaDataTask;
import hik.pm.business.alarmhost.presenter.area.AlarmAreaModelConverter;
import hik.pm.service.corebusiness.alarmhost.area.AreaBusiness;
import hik.pm.service.corebusiness.alarmhost.host.AlarmHostBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.detector.Zone;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AutoRegisterPresenter implements IAutoRegisterContract.IAutoRegisterPresenter{
    private IAutoRegisterContract.IAutoRegisterView view;
    private AutoDetectorRegisterTask autoDetectorRegisterTask;
    private GetAlarmHostAreaDataTask getAlarmHostAreaDataTask;
    private AlarmAreaModelConverter alarmAreaModelConverter;

    public AutoRegisterPresenter(IAutoRegisterContract.IAutoRegisterView view) {
        this.view = view;
        autoDetectorRegisterTask = new AutoDetectorRegisterTask();
        getAlarmHostAreaDataTask = new GetAlarmHostAreaDataTask();
        alarmAreaModelConverter = new AlarmAreaModelConverter();
    }

    /**
     * Puts the view into its registering state with an empty message before the request starts;
     * success returns it to ready and hands control to queryRegisterResult, failure returns it to
     * ready and passes on the error description.
     */
    @Override
    public void resetAlarmHost(String deviceSerial) {
        view.showRegistering("");
        new AlarmHostBusiness(deviceSerial).resetAlarmHost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean o) throws Exception {
                        // detachView sets view to null, so this check keeps a late result from
                        // reaching a closed screen.
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        view.showReadyState();
                        view.queryRegisterResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        SentinelsException sentinelsException = (SentinelsException) throwable;
                        view.showReadyState();
                        view.onRegisterError(sentinelsException.getError().getDescription());
                    }
                });
    }

    /**
     * Does not show a registering state itself. The zone list is not read: any successful fetch is
     * reported as onRegisterSuccess and any failure as onRegisterFailed with the error
     * description, each after showReadyState.
     */
    @Override
    public void loadZones(String deviceSerial) {
        new AreaBusiness(deviceSerial).getZones()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Zone>>() {
                    @Override
                    public void accept(List<Zone> zones) throws Exception {
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        view.showReadyState();
                        view.onRegisterSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        view.showReadyState();
                        SentinelsException sentinelsException = (SentinelsException) throwable;
                        view.onRegisterFailed(sentinelsException.getError().getDescription());
                    }
                });
    }

    /**
     * Drops the view reference; requests still running carry on, but their callbacks return early.
     */
    @Override
    public void detachView() {
        view = null;
    }
}
