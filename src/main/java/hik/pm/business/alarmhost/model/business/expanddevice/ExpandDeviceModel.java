/*
 * Implements remote-control management for an alarm host over ISAPI as RxJava chains. Listing
 * fetches the configuration, decodes it to a map and turns each RemoteCtrl entry into a
 * RemoteControl. Adding builds on listing to pick the lowest id not yet in use, then PUTs the
 * filled-in entry. Nothing is cached between calls: each operation asks RetrofitHelper for a
 * service and contacts the device again.
 */
package hik.pm.business.alarmhost.model.business.expanddevice;

import android.text.TextUtils;

import hik.pm.business.alarmhost.common.JacksonUtil;
import hik.pm.business.alarmhost.error.AxiomHubHttpException;
import hik.pm.business.alarmhost.error.ISAPISubStatusHandler;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.business.alarmhost.model.entity.RemoteCtrlCap;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ExpandDeviceModel implements IExpandDeviceModel {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ExpandDeviceModel instance;

    public static ExpandDeviceModel getInstance() {
        if (instance == null) {
            synchronized (ExpandDeviceModel.class) {
                if (instance == null) {
                    instance = new ExpandDeviceModel();
                }
            }
        }
        return instance;
    }


    private ExpandDeviceApiService getApiService() {
        return RetrofitHelper.getInstance().createService(ExpandDeviceApiService.class);
    }

    /**
     * 更新单个遥控器配置
     *
     * @param deviceSerial  设备序列号
     * @param remoteControl 遥控器
     */
    public Observable<Response<String>> updateRemoteControl(final String deviceSerial, final RemoteControl remoteControl) {
        // The body is whatever JacksonUtil.toJson produces for the entity, and the entity's device
        // id becomes the {id} path segment, so the id must be set before calling.
        String remoteControlXmlBody = JacksonUtil.toJson(remoteControl);
        return getApiService().updateRemoteCtrl(deviceSerial, remoteControl.getDeviceId(), remoteControlXmlBody);
    }

    /**
     * 添加遥控器：取一个空闲编号并写入配置
     *
     * @param deviceSerial 设备序列号
     * @param sequence     遥控器序号
     * @param label        标签
     */
    @Override
    public Observable<Response<String>> addRemoteControl(final String deviceSerial,
                                                         final String sequence, final String label,
                                                         final RemoteCtrlCap tempRemoteCtrlCap) {
        // Errors from listing or from reading the capability surface in this Observable's onError;
        // the PUT's Response is emitted as it comes, whatever its HTTP status.
        return getFreeRemoteControl(deviceSerial, tempRemoteCtrlCap)
                .observeOn(Schedulers.io())
                .flatMap(new Function<RemoteControl, ObservableSource<Response<String>>>() {
                    @Override
                    public ObservableSource<Response<String>> apply(RemoteControl remoteControl) throws Exception {
                        // getFreeRemoteControl returns -1 when every id up to the capability's
                        // supportType is taken; here that becomes error code 10 and no request is
                        // sent.
                        if (remoteControl.getDeviceId() == -1) {
                            return Observable.error(new AxiomHubHttpException(10, "已添加遥控器数达到上限"));
                        } else {
                            // Only these four fields are set on top of the id, so the rest of the
                            // body comes from a newly constructed RemoteControl.
                            remoteControl.setRelated(true);
                            remoteControl.setSequence(sequence);
                            remoteControl.setLabel(label);
                            remoteControl.setEnabled(true);
                            return updateRemoteControl(deviceSerial, remoteControl);
                        }
                    }
                });
    }

    /**
     * 获得一个可用的 RemoteControl
     *
     * @param deviceSerial 设备序列号
     * @return 可用的 RemoteControl, 无空闲编号时其编号为 -1
     */
    private Observable<RemoteControl> getFreeRemoteControl(String deviceSerial, final RemoteCtrlCap remoteCtrlCap) {

        // Passing true means only entries with a non-empty sequence count as occupied, so an id
        // held by an entry without a sequence can be handed out again.
        return getRemoteControlList(deviceSerial, true)
                .map(new Function<List<RemoteControl>, RemoteControl>() {
                    @Override
                    public RemoteControl apply(List<RemoteControl> remoteControls) throws Exception {
                        List<Integer> freeIdList = new ArrayList<>();
                        // Candidate ids run from 1 to supportType inclusive; a supportType of 0 or
                        // less leaves the list empty and yields -1.
                        for (int i = 1; i < remoteCtrlCap.getSupportType() + 1; i++) {
                            freeIdList.add(i);
                        }
                        List<Integer> hasIdList = new ArrayList<>();
                        for (RemoteControl remoteControl : remoteControls) {
                            hasIdList.add(remoteControl.getDeviceId());
                        }
                        // Example: supportType 4 and occupied ids [1, 3] leave [2, 4], so id 2 is
                        // chosen; occupied [1, 2, 3, 4] leaves nothing and gives -1. Duplicate or
                        // out-of-range occupied ids simply match nothing extra.
                        freeIdList.removeAll(hasIdList);
                        RemoteControl remoteControl = null;
                        if (freeIdList.size() > 0) {
                            int freeId = freeIdList.get(0);
                            remoteControl = new RemoteControl();
                            remoteControl.setDeviceId(freeId);
                        } else {
                            remoteControl = new RemoteControl();
                            remoteControl.setDeviceId(-1);
                        }
                        return remoteControl;
                    }
                });
    }

    /**
     * 获取多个遥控器配置
     *
     * @param deviceSerial 设备序列号
     * @param hasSequence  为 true 时只返回序号不为空的遥控器
     */
    @Override
    public Observable<List<RemoteControl>> getRemoteControlList(final String deviceSerial, final boolean hasSequence) {
        // The response is decoded into a raw Map by ObservableHelper, with ISAPISubStatusHandler
        // passed as the handler; each element of the List entry is then unwrapped from its
        // RemoteCtrl key.
        return ObservableHelper.parseJsonWithHandler(
                getApiService().getRemoteCtrl(deviceSerial),
                Map.class, ISAPISubStatusHandler.getInstance())
                .map(new Function<Map, List<RemoteControl>>() {
                    @Override
                    public List<RemoteControl> apply(Map map) throws Exception {
                        // A response without a List entry makes this null, and the loop then
                        // throws, which RxJava delivers as onError.
                        List remoteCtrlOriginList = (List) map.get("List");
                        List<RemoteControl> remoteControls = new ArrayList<>();
                        for (int i = 0; i < remoteCtrlOriginList.size(); i++) {
                            Map<String, Map> remoteControlMap = (Map) remoteCtrlOriginList.get(i);
                            RemoteControl remoteControl = ExpandDeviceMapParser.parseRemoteControl(remoteControlMap.get("RemoteCtrl"));
                            // Entries that fail to parse come back null and are dropped, so they
                            // do not fail the whole list.
                            if (remoteControl != null) {
                                if (hasSequence) {
                                    // TextUtils.isEmpty treats both null and an empty string as
                                    // empty.
                                    if (!TextUtils.isEmpty(remoteControl.getSequence())) {
                                        remoteControls.add(remoteControl);
                                    }
                                } else {
                                    remoteControls.add(remoteControl);
                                }
                            }
                        }
                        return remoteControls;
                    }
                });
    }

    /**
     * 获取遥控器配置信息
     *
     * @param deviceSerial 设备序列号
     */
    public Observable<String> getRemoteCtrlInfo(String deviceSerial) {
        // Returns the same GET's body as a string without parsing, for callers that handle the
        // configuration text themselves.
        return ObservableHelper.toStringBody(getApiService().getRemoteCtrl(deviceSerial));
    }


}
