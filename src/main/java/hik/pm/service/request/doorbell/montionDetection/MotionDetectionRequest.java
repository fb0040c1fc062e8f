/*
 * Reads and updates motion detection on a doorbell video channel over ISAPI. The getter parses the
 * MotionDetection reply and turns its sensitivity and hex grid map into a MotionDetectionInfo
 * holding a flat list of 0/1 digits. The two setters each build a partial configuration with
 * detection enabled, serialize it with SimpleXmlUtils and PUT it to the same endpoint. They return
 * the parsed XmlResponseStatus stream without mapping it. In the grid map, every 6 hex digits
 * carry 22 digits plus 2 padding bits, and hexToBinary and binaryToHex convert between that form
 * and the flat list.
 */
package hik.pm.service.request.doorbell.montionDetection;

import hik.pm.service.corerequest.base.SCRISAPIRequest;
import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.data.doorbell.entity.MotionDetectionInfo;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitXmlHelper;
import hik.pm.service.isapi.entity.XmlResponseStatus;
import hik.pm.service.isapi.utils.SimpleXmlUtils;
import hik.pm.service.request.doorbell.montionDetection.bean.LayoutBean;
import hik.pm.service.request.doorbell.montionDetection.bean.MotionDetection;
import hik.pm.service.request.doorbell.montionDetection.bean.MotionDetectionLayout;
import hik.pm.service.request.doorbell.montionDetection.bean.Sensitivity;
import hik.pm.service.request.doorbell.montionDetection.bean.SensitivityLayout;
import hik.pm.service.request.doorbell.montionDetection.bean.SetMotionDetection;
import hik.pm.service.request.doorbell.montionDetection.bean.SetMotionDetectionLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 可视对讲设备移动侦测配置请求接口类
 */

public class MotionDetectionRequest extends SCRISAPIRequest implements IMotionDetectionRequest {

    public MotionDetectionRequest(Doorbell device) {
        super(device);
    }

    @Override
    public Observable<MotionDetectionInfo> getMotionDetection(int channelNo) {
        return ObservableHelper.parseXmlWithHandler(
                getApiService().getMotionDetection(serialNo, channelNo),
                MotionDetection.class, null)
                .map(new Function<MotionDetection, MotionDetectionInfo>() {
                    @Override
                    public MotionDetectionInfo apply(MotionDetection md) {
                        return toMotionDetectionInfo(md);
                    }
                });
    }

    @Override
    public Observable setDetectionAreas(int channelNo, List<Integer> detectionAreas) {
        SetMotionDetection mMotionDetection = new SetMotionDetection();
        mMotionDetection.setEnabled(true);
        SetMotionDetectionLayout setMotionDetectionLayout = new SetMotionDetectionLayout();
        LayoutBean layoutBean = new LayoutBean();
        StringBuilder builder = new StringBuilder();
        // Each entry is appended as its decimal digits, so entries are expected to be 0 or 1.
        for (Integer area : detectionAreas) {
            builder.append(area.intValue());
        }
        // binaryToHex runs outside the try below. For a list shorter than 396 entries it throws
        // IndexOutOfBoundsException straight to the caller. For a length not divisible by 4 it
        // returns null, which is set as the grid map.
        layoutBean.setGridMap(binaryToHex(builder.toString()));
        setMotionDetectionLayout.setLayout(layoutBean);
        mMotionDetection.setMotionDetectionLayout(setMotionDetectionLayout);
        try {
            String putXmlStr = SimpleXmlUtils.toXml(mMotionDetection);
            // There is no map to Boolean here, so subscribers receive the parsed XmlResponseStatus
            // itself.
            return ObservableHelper.parseXmlWithHandler(
                    getApiService().
                            setMotionDetection(serialNo, channelNo, putXmlStr),
                    XmlResponseStatus.class, null);
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.error(e);
        }
    }

    @Override
    public Observable setSensitivity(int channelNo, int motionDetectionSensitivity) {
        // Only the enable flag and the sensitivity level are filled in; no grid map is set.
        Sensitivity sensitivity = new Sensitivity();
        sensitivity.setEnabled(true);
        SensitivityLayout sensitivityLayout = new SensitivityLayout();
        sensitivityLayout.setSensitivityLevel(motionDetectionSensitivity);
        sensitivity.setMotionDetectionLayout(sensitivityLayout);
        try {
            String sensXml = SimpleXmlUtils.toXml(sensitivity);
            return ObservableHelper.parseXmlWithHandler(
                    getApiService().setMotionDetection(serialNo, channelNo, sensXml),
                    XmlResponseStatus.class, null);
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
    private MotionDetectionApiService getApiService() {
        return RetrofitXmlHelper.getInstance().createService(MotionDetectionApiService.class);
    }

    /**
     * xml到entity转化
     *
     * @return 移动侦测信息实体
     */
    private MotionDetectionInfo toMotionDetectionInfo(MotionDetection md) {
        MotionDetectionLayout motionDetectionLayout = md.getMotionDetectionLayout();
        int sensitivityLevel = motionDetectionLayout.getSensitivityLevel();
        List<Integer> ias = new ArrayList<Integer>();
        // 获取16进制字符串并转化为2进制数组
        char[] chars = hexToBinary(motionDetectionLayout.getLayoutBean().getGridMap()).toCharArray();
        // Example: a grid map of FFFFFC becomes 22 binary characters, all 1, so ias gets 22
        // entries of 1.
        for (char c : chars) {
            ias.add(Integer.parseInt(String.valueOf(c)));
        }
        MotionDetectionInfo motionDetectionInfo = new MotionDetectionInfo();
        motionDetectionInfo.setDetectionSensitivity(sensitivityLevel);
        motionDetectionInfo.setDetectionAreas(ias);
        return motionDetectionInfo;
    }

    /**
     * 16进制转2进制
     *
     * @param hex 16进制
     * @return 2进制
     */
    private String hexToBinary(String hex) {
        // Each hex digit is converted on its own. The 0000 prefix left-pads it, so its last four
        // characters are its 4 bits.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        StringBuilder binary = new StringBuilder();
        for (int i = 0; i < hex.length(); i = i + 1) {
            String hexString = "0000" + Integer.toBinaryString(Integer.parseInt(hex.substring(i, i + 1), 16));
            // Every sixth digit (i = 5, 11, ...) keeps only its two high bits, dropping the
            // padding added by binaryToHex, so 6 digits give 22 bits. For example, C gives 1100,
            // of which 11 is kept.
            if (((i + 1) % 6) == 0) {
                binary.append(hexString.substring(hexString.length() - 4, hexString.length() - 2));
            } else {
                binary.append(hexString.substring(hexString.length() - 4));
            }
        }
        return binary.toString();
    }

    /**
     * 2进制转16进制（每22位后补两个0凑成24位）
     *
     * @param binary 2进制
     * @return 16进制
     */
    private String binaryToHex(String binary) {
        if (binary == null || binary.equals("") || binary.length() % 4 != 0) {
            return null;
        }
        List<String> strList = new ArrayList<>();
        char[] strChar = binary.toCharArray();
        for (int i = 0; i < strChar.length; i++) {
            strList.add(String.valueOf(strChar[i]));
        }
        List<String> newList = new ArrayList<>(strList);
        // Inserts two 0 digits after every 22 input digits: at indices 22 and 23, then 46 and 47,
        // and so on, 18 times (i = 21 to 429), which turns 396 digits into 432. Each insertion
        // needs the list to already reach that index, so an input shorter than 396 digits makes
        // add throw IndexOutOfBoundsException.
        for (int i = 21; i < 432; ) {
            newList.add(i + 1, String.valueOf(0));
            newList.add(i + 2, String.valueOf(0));
            i = i + 24;
        }
        StringBuilder builder = new StringBuilder();
        for (String s : newList) {
            builder.append(s);
        }
        binary = builder.toString();
        StringBuffer hex = new StringBuffer();
        // Each 4-digit group is read most significant bit first and written as one lowercase hex
        // digit. For example, 1100 gives 8+4 = 12, written as c, so 432 digits become 108 hex
        // digits.
        for (int i = 0; i < binary.length(); i += 4) {
            String bina = binary.substring(i, i + 4);
            int tmp = 0;
            for (int j = 0; j < 4; j++) {
                tmp += Integer.parseInt(bina.substring(0 + j, 0 + j + 1)) << (4 - j - 1);
            }
            hex.append(Integer.toHexString(tmp));
        }
        return hex.toString();
    }
}
