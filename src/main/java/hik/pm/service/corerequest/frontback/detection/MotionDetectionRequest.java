/*
 * Reads and writes a channel's motion-detection region and sensitivity as ISAPI XML.
 * getMotionDetectionInfo sends a GET, parses the reply into MotionDetection, and converts its hex
 * gridMap with hexToBinary into a list of 0/1 cells, 18 rows of 22. setMotionDetection does the
 * reverse: binaryToHex packs such a list into a grid-type SetMotionDetection, which is serialized
 * and sent with PUT. Both conversions use one layout, where each 22-cell row is padded with two
 * zero bits to 24 bits, which is six hex digits per row.
 */
package hik.pm.service.corerequest.frontback.detection;

import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.coredata.frontback.entity.Grid;
import hik.pm.service.coredata.frontback.entity.LayoutBean;
import hik.pm.service.coredata.frontback.entity.MotionDetection;
import hik.pm.service.coredata.frontback.entity.MotionDetectionInfo;
import hik.pm.service.coredata.frontback.entity.MotionDetectionLayout;
import hik.pm.service.coredata.frontback.entity.SetMotionDetection;
import hik.pm.service.coredata.frontback.entity.SetMotionDetectionLayout;
import hik.pm.service.corerequest.frontback.FrontBackBaseRequest;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitXmlHelper;
import hik.pm.service.isapi.entity.XmlResponseStatus;
import hik.pm.service.isapi.utils.SimpleXmlUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

/**
 * 正背面前/前动检设置
 */
public class MotionDetectionRequest extends FrontBackBaseRequest {
    public MotionDetectionRequest(@NotNull CloudDevice cloudDevice) {
        super(cloudDevice);
    }

    /**
     * When dev_index is non-empty, the channel is forced to 1 and the index goes into the devIndex
     * query. Otherwise the query value stays null, and Retrofit leaves it out of the URL. serialNo
     * is the field inherited from FrontBackBaseRequest.
     */
    public Observable<MotionDetectionInfo> getMotionDetectionInfo(int channelIndex, String dev_index) {
        String req_dev_index = null;
        if (dev_index != null && !dev_index.isEmpty()) {
            channelIndex = 1;
            req_dev_index = dev_index;
        }

        Observable<Response<String>> responseObservable = getApiService().getMotionDetection(serialNo, channelIndex, req_dev_index);
        return ObservableHelper.parseXmlWithHandler(responseObservable, MotionDetection.class, null)
                .map(new Function<MotionDetection, MotionDetectionInfo>() {
                    @Override
                    public MotionDetectionInfo apply(MotionDetection motionDetection) {
                        return toMotionDetectionInfo(motionDetection);
                    }
                });
    }

    /**
     * Always builds an enabled 18×22 grid request from the row-major 0/1 cells in gridInfoDatas
     * and from newInfo's sensitivity; no other field of newInfo is read. It returns null instead
     * of an Observable when XML serialization throws.
     */
    public Observable<XmlResponseStatus> setMotionDetection(int sensor, List<Integer> gridInfoDatas, MotionDetectionInfo newInfo) {
        SetMotionDetection setMotionDetection = new SetMotionDetection();
        setMotionDetection.setEnabled(true);
        setMotionDetection.setRegionType("grid");
        Grid grid = new Grid(18, 22);
        setMotionDetection.setGrid(grid);

        SetMotionDetectionLayout setMotionDetectionLayout = new SetMotionDetectionLayout();

        LayoutBean layoutBean = new LayoutBean();

        // Each value is appended as its decimal digits, so the result is a bit string only when
        // every entry is 0 or 1.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < gridInfoDatas.size(); i++) {
            str.append(gridInfoDatas.get(i).intValue());
        }
        String girdMap = binaryToHex(str.toString());
        layoutBean.setGridMap(girdMap);
        setMotionDetectionLayout.setLayout(layoutBean);
        setMotionDetectionLayout.setSensitivityLevel(newInfo.getDetectionSensitivity());
        setMotionDetection.setMotionDetectionLayout(setMotionDetectionLayout);
        try {
            String requestContent = SimpleXmlUtils.toXml(setMotionDetection);
            Observable<Response<String>> resultObservable = getApiService().setMotionDetection(serialNo, sensor, requestContent);
            return ObservableHelper.parseXmlWithHandler(resultObservable, XmlResponseStatus.class, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private IMotionDetectionApiService getApiService() {
        return RetrofitXmlHelper.getInstance().createService(IMotionDetectionApiService.class);
    }

    /****
     * 将返回的xml对象转换为动检信息
     * @param motionDetection 返回的xml
     *
     */
    private MotionDetectionInfo toMotionDetectionInfo(MotionDetection motionDetection) {
        // Each character of the expanded bit string becomes one Integer, 0 or 1, in the same
        // row-major order that setMotionDetection accepts.
        MotionDetectionLayout layout = motionDetection.getMotionDetectionLayout();
        int sensitivity = layout.getSensitivityLevel();
        List<Integer> girdData = new ArrayList<>();
        char[] cha = hexToBinary(layout.getLayoutBean().getGridMap()).toCharArray();

        for (char aCha : cha) {
            girdData.add(Integer.parseInt(String.valueOf(aCha)));
        }
        MotionDetectionInfo detectionInfo = new MotionDetectionInfo();
        detectionInfo.setDetectionSensitivity(sensitivity);
        detectionInfo.setDetectionAreas(girdData);
        return detectionInfo;
    }

    /****
     * 十六进制数字转二进制
     * 返回的gridmap数据是十六进制，需要转为二进制用二进制描述每个块的选取状态
     * 动检区域为18*22矩阵，每行22位补0凑满24位(6个十六进制数字)，
     * 转换时每行第6个十六进制数字只取高2位，去掉补的两个0
     *
     * @param str 十六进制数据
     * @return 返回二进制数据，长度不是偶数时返回null
     */
    private String hexToBinary(String str) {
        String bin = null;
        if (str != null && str.length() % 2 == 0) {
            bin = "";
            int tmp;
            // i is incremented inside substring, so at the modulo check it is the 1-based position
            // of the digit just read; positions 6, 12 and so on end a row. For example, 'c' gives
            // 12, then "1100", and at a row end it keeps "11". A 108-digit map gives 18 × (5 × 4 +
            // 2) = 396 bits.
            for (int i = 0; i < str.length(); ) {
                // 将16进制数字字符串转换为整数表示
                tmp = Integer.parseInt(str.substring(i, ++i), 16);
                // 将整数转换为二进制字符串
                String s = Integer.toBinaryString(tmp);
                // 前面补4个0，保证至少4位
                s = "0000" + s;
                // 每行第6个十六进制数字只取高2位
                if (i % 6 == 0) {
                    s = s.substring(s.length() - 4, s.length() - 2);
                } else {
                    s = s.substring(s.length() - 4);
                }

                bin += s;
            }
        }
        return bin;
    }

    /****
     * 二进制转十六进制
     * 规则和上一个hexToBinary规则一样
     * @param binaryStr 二进制数据
     * @return 十六进制数据
     */
    private String binaryToHex(String binaryStr) {
        // Returns null when the input is null or empty, or when its length is not a multiple of 4.
        String hexStr = null;
        if (binaryStr != null && !binaryStr.equals("") && binaryStr.length() % 4 == 0) {
            List<String> strs = new ArrayList<>();
            char[] chars = binaryStr.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                strs.add(String.valueOf(chars[i]));
            }
            // The loop below inserts two zeros at a+1 and a+2 for a = 21, 45, …, 429, which is
            // eighteen rows. Each earlier insert shifts later cells by two, so a step of 24 lands
            // right after each 22-cell row. The positions assume 396 input bits; with fewer bits,
            // add throws IndexOutOfBoundsException.
            List<String> s = new ArrayList<>(strs);
            // 每行22位后补两个0，凑满24位
            for (int a = 21; a < 432; a += 24) {
                s.add(a + 1, String.valueOf(0));
                s.add(a + 2, String.valueOf(0));
            }
            StringBuilder str = new StringBuilder();
            for (String aS : s) {
                str.append(aS);
            }
            String value = str.toString();
            StringBuffer sb = new StringBuffer();
            // Each four characters form one nibble with weights 8, 4, 2 and 1. For example, "1011"
            // gives 11 and is written as lowercase "b". The 432 padded bits give 108 digits.
            for (int i = 0; i < value.length(); i = i + 4) {
                int sum = 0;
                for (int j = 0; j < 4; ++j) {
                    int v = Integer.parseInt(value.substring(i + j, i + j + 1));
                    sum += (v << (4 - j - 1));
                }
                sb.append(Integer.toHexString(sum));
            }
            hexStr = sb.toString();
        }
        return hexStr;
    }
}
