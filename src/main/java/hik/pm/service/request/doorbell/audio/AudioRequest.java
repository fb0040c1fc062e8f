/*
 * Reads and writes the audio input and output volume of a doorbell channel over ISAPI. Each call
 * gets an AudioApiService from the shared RetrofitXmlHelper and addresses the device by the
 * inherited serialNo. It then hands the raw reply to ObservableHelper.parseXmlWithHandler along
 * with the bean class to parse into. The getters map the parsed bean to its first volume entry.
 * The setters wrap one volume value in a one-element list bean, serialize it with SimpleXmlUtils
 * and map the parsed status to a Boolean. The input and output paths mirror each other and differ
 * only in bean types and endpoint.
 */
package hik.pm.service.request.doorbell.audio;

import hik.pm.service.corerequest.base.SCRISAPIRequest;
import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitXmlHelper;
import hik.pm.service.isapi.entity.XmlResponseStatus;
import hik.pm.service.isapi.utils.SimpleXmlUtils;
import hik.pm.service.request.doorbell.audio.bean.AudioIn;
import hik.pm.service.request.doorbell.audio.bean.AudioInVolume;
import hik.pm.service.request.doorbell.audio.bean.AudioOut;
import hik.pm.service.request.doorbell.audio.bean.AudioOutVolume;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 可视对讲设备音频请求接口类
 */

public class AudioRequest extends SCRISAPIRequest implements IAudioRequest {

    public AudioRequest(Doorbell device) {
        super(device);
    }

    @Override
    public Observable<Integer> getAudioInVolume(int channelNo) {
        // Only the first entry of the parsed AudioInVolumelist is read, and any further entries in
        // the reply are ignored.
        return ObservableHelper.parseXmlWithHandler(
                getApiService().getAudioIn(serialNo, channelNo),
                AudioIn.class, null)
                .map(new Function<AudioIn, Integer>() {
                    @Override
                    public Integer apply(AudioIn audioIn) {
                        // A null parse result is logged and mapped to null instead of a volume.
                        if (audioIn == null) {
                            LogUtil.info("AudioConfigRequest", "获取音频输入失败");
                            return null;
                        } else {
                            LogUtil.info("AudioConfigRequest", "获取音频输入成功：" + audioIn.getData().get(0).getVolume());
                            return audioIn.getData().get(0).getVolume();
                        }
                    }
                });
    }


    @Override
    public Observable<Boolean> setAudioInVolume(int channelNo, int volumeValue) {
        try {
            // The request body is an AudioIn holding exactly one AudioInVolume that carries
            // volumeValue; no range check is made on the value here.
            AudioIn audioIn = new AudioIn();
            List<AudioInVolume> audioInVolumes = new ArrayList<>();
            AudioInVolume audioInVolume = new AudioInVolume();
            audioInVolume.setVolume(volumeValue);
            audioInVolumes.add(audioInVolume);
            audioIn.setData(audioInVolumes);
            // If serialization or the call setup throws, the trace is printed and the caller
            // receives an Observable that fails with it.
            String audIn = SimpleXmlUtils.toXml(audioIn);
            return ObservableHelper.parseXmlWithHandler(
                    getApiService().setAudioIn(serialNo, channelNo, audIn),
                    XmlResponseStatus.class, null)
                    .map(new Function<XmlResponseStatus, Boolean>() {
                        @Override
                        public Boolean apply(XmlResponseStatus xmlResponseStatus) throws Exception {
                            // Any non-null parsed status counts as success, and its contents are
                            // not inspected.
                            return xmlResponseStatus != null;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.error(e);
        }
    }

    @Override
    public Observable<Integer> getAudioOutVolume(int channelNo) {
        return ObservableHelper.parseXmlWithHandler(
                getApiService().getAudioOut(serialNo, channelNo),
                AudioOut.class, null)
                .map(new Function<AudioOut, Integer>() {
                    @Override
                    public Integer apply(AudioOut audioOut) {
                        // A null bean, a null list and an empty list are all handled alike, logged
                        // and mapped to null; otherwise the first AudioOutVolume's volume is
                        // returned.
                        if (audioOut == null || audioOut.getData() == null || audioOut.getData().isEmpty()) {
                            LogUtil.info("AudioConfigRequest", "获取音频输入失败");
                            return null;
                        } else {
                            LogUtil.info("AudioConfigRequest", "获取音频输入成功：" + audioOut.getData().get(0).getVolume());
                            return audioOut.getData().get(0).getVolume();
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> setAudioOutVolume(int channelNo, int volumeValue) {
        try {
            // Same one-entry construction as the input setter, using AudioOut and AudioOutVolume.
            // Serialization failures are printed and returned as a failing Observable.
            AudioOut audioOut = new AudioOut();
            List<AudioOutVolume> audioInVolumes = new ArrayList<>();
            AudioOutVolume audioOutVolume = new AudioOutVolume();
            audioOutVolume.setVolume(volumeValue);
            audioInVolumes.add(audioOutVolume);
            audioOut.setData(audioInVolumes);
            String audOut = SimpleXmlUtils.toXml(audioOut);
            return ObservableHelper.parseXmlWithHandler(
                    getApiService().setAudioOut(serialNo, channelNo, audOut),
                    XmlResponseStatus.class, null)
                    .map(new Function<XmlResponseStatus, Boolean>() {
                        @Override
                        public Boolean apply(XmlResponseStatus xmlResponseStatus) throws Exception {
                            return xmlResponseStatus != null;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.error(e);
        }
    }

    /**
     * 获取服务实例
     *
     * @return 服务实例
     */
    private AudioApiService getApiService() {
        // createService is called on every request instead of being cached in a field.
        return RetrofitXmlHelper.getInstance().createService(AudioApiService.class);
    }
}
