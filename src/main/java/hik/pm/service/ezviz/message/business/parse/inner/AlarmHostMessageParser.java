/*
 * Builds alarm-host descriptions and playback links from the message's customType and customInfo
 * strings. parseCustomType reads a single key=value and prepends a zone, partition, channel,
 * serial or alarm-center label. parseCustomInfo reads space-separated pairs through
 * parseCustomInfoMap, prepends a module label for ModNo and records an associated serial and
 * channel. resetSupportFlags runs last, as ordered by BaseMessageParser.parse, and checks the
 * associated or own channel against the device's camera list before setting the real-play,
 * playback and review flags. Every prepended piece is joined to the existing description with ':'.
 */
package hik.pm.service.ezviz.message.business.parse.inner;

import android.content.Context;
import android.text.TextUtils;

import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask;
import hik.pm.service.ezviz.message.R;
import hik.pm.service.ezviz.message.common.EzvizMessageHelper;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 防盗主机解析类
 */
public class AlarmHostMessageParser extends BaseMessageParser {

    /**
     * An instance field read when each parser is created, unlike the static context in the base
     * class.
     */
    protected Context context2 = EzvizMessageHelper.context;

    public AlarmHostMessageParser(AlarmMessage message) {
        super(message);
    }

    @Override
    void parseCustomType() {
        String customType = message.getCustomType();
        if (TextUtils.isEmpty(customType)) {
            return;
        }

        // Only the first '=' pair matters: "zoneNo=3" gives key "zoneNo" and value "3", while
        // "zoneNo=" splits to one element and is ignored.
        String[] split = customType.split("=");
        if (split.length <= 1) {
            return;
        }

        String key = split[0];
        if (TextUtils.isEmpty(key)) {
            return;
        }

        String description = "";
        switch (key) {
            case "zoneNo":
                // Zones are shown one-based, so zoneNo=0 becomes the defence-area label followed
                // by 1. A non-empty zone name from AlarmHostStore replaces that label.
                int channelNo = Integer.parseInt(split[1]);
                String channelDesc = context2.getString(R.string.service_em_kAlarmHostDefenceArea) + (channelNo + 1);
                AlarmHostDevice alarmHostDevice = AlarmHostStore.getInstance().getDevice(message.getDeviceSerial());
                if (alarmHostDevice != null && alarmHostDevice.getZone(channelNo) != null) {
                    //如果有防区名称，优先使用防区名称
                    String nameFromDev = alarmHostDevice.getZone(channelNo).getZoneName();
                    if (!TextUtils.isEmpty(nameFromDev)) {
                        channelDesc = nameFromDev;
                    }
                }

                description = channelDesc;

                String customInfoMore = buildDescription(parseCustomInfoMap());
                //防区号需要拼上CustomInfo的字段
                if (!TextUtils.isEmpty(customInfoMore)) {
                    description += customInfoMore;
                }
                break;
            case "partitionNo":
                // Partition numbers are shown as received, so partitionNo=2 gives the subsystem
                // label followed by 2.
                int partitionNo = Integer.parseInt(split[1]);
                description = context2.getString(R.string.service_em_kAlarmHostSubSystem) + partitionNo;
                String customInfo = message.getCustomInfo();
                // Breaking here keeps the final prepend, so the partition text appears even when
                // customInfo is empty.
                if (TextUtils.isEmpty(customInfo)) {
                    break;
                }
                // Unlike parseCustomInfoMap, tokens are split at every space and only those with
                // exactly one '=' are kept, so "username=a b" yields username "a". Only username
                // is used.
                String[] spaceSplit = customInfo.split(" ");
                if (spaceSplit.length == 0) {
                    break;
                }
                Map<String, String> items = new HashMap<>();
                for (String part : spaceSplit) {
                    String[] pair = part.split("=");
                    if (pair.length != 2) {
                        continue;
                    }
                    items.put(pair[0], pair[1]);
                }
                if (items.isEmpty()) {
                    break;
                }
                if (items.containsKey("username")) {
                    final String postfix = context2.getString(R.string.service_em_kAlarmHostUserName,
                            items.get("username"));
                    description += ":" + postfix;
                }
                break;
            case "chanNo":
                final int chanNo = Integer.parseInt(split[1]);
                //设置一些关联信息
                message.setAssociateChannelNo(chanNo);
                description = context2.getString(R.string.service_em_kAlarmHostChannel) + chanNo;
                break;
            case "externalDeviceSerialNum":
                final String tupSerialNum = split[1];
                message.setAssociateDeviceSerial(tupSerialNum);
                final String SN_str = context2.getString(R.string.service_em_kAlarmHostSerialNumber);
                description = SN_str + tupSerialNum;
                break;
            case "channelNo":
                final String channelNumber = split[1];
                description = context2.getString(R.string.service_em_kAlarmCenterNo, channelNumber);
                break;
        }

        // For zoneNo=0 with no user data the result is "<area label>1:" followed by the previous
        // description. Unhandled keys leave the description unchanged.
        if (!TextUtils.isEmpty(description)) {
            description += ":" + message.getMessageDescription();
            message.setMessageDescription(description);
        }
    }

    private Map<String, String> parseCustomInfoMap() {
        //在customInfo 之中还有一部分字段是可以描述消息的
        //需要拼在描述之中
        Map<String, String> items = new HashMap<>();
        String customInfo = message.getCustomInfo();
        if (TextUtils.isEmpty(customInfo)) {
            return items;
        }

        String[] fields = customInfo.split(" ");
        if (fields.length == 0) {
            return items;
        }

        /*
         * customInfo样例字符串：
         * username=xxx devname=IP CAMERA 2
         * userNo=2 devname=IP CAMERA 3
         *
         * 从后向前查找'='，'='之后的内容为value，
         * '='之前到上一个空格之间的内容为key，value中可以含有空格
         */

        StringBuilder builder = new StringBuilder(customInfo);
        String value = "";
        boolean skipFlag = false;
        // Scans backwards so values may contain spaces. For "userNo=2 devname=IP CAMERA 3", the
        // last '=' gives value "IP CAMERA 3" and cuts the builder to "userNo=2 devname". The next
        // space then gives key "devname". The remaining '=' gives value "2" with key "userNo",
        // which has no space, so the loop stops. Spaces met before any '=' belong to a value and
        // are skipped.
        for (int index = builder.length() - 1; index >= 0; index--) {
            // customInfo and builder agree at every index still to be scanned, because deletions
            // only remove the tail from the current index on.
            char currentIndex = customInfo.charAt(index);

            if (currentIndex == '=') {
                value = builder.substring(index + 1, builder.length());
                builder.delete(index, builder.length());
                // Text before the first key is dropped: in "a b=c", "b" becomes the key and "a" is
                // never stored. A repeated key ends up with its leftmost value, since that one is
                // put last.
                if (!builder.toString().contains(" ")) {
                    //最后一段 只有一个等号，直接退出循环
                    items.put(builder.toString(), value);
                    break;
                }
                skipFlag = true;
                continue;
            }

            if (currentIndex == ' ' && skipFlag) {
                String key = builder.substring(index + 1, builder.length());
                builder.delete(index, builder.length());
                items.put(key, value);
                value = "";
                skipFlag = false;
                continue;
            }

        }
        return items;
    }

    /**
     * Each part is prefixed with ':'. userNo wins over username, and a non-numeric userNo adds
     * nothing with no fallback to username. {userNo=2, devname=IP CAMERA 3} gives ":<user-number
     * text>:<device-name text>".
     */
    private String buildDescription(Map<String, String> items) {
        StringBuilder builder = new StringBuilder();
        if (items.isEmpty()) {
            return builder.toString();
        }
        //userNo 优先 次为username
        if (items.containsKey("userNo")) {
            try {
                int userNo = Integer.valueOf(items.get("userNo"));
                builder.append(":").append(context2.getString(R.string.service_em_kAlarmHostUserNo, userNo));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (items.containsKey("username")) {
            if (!TextUtils.isEmpty(items.get("username"))) {
                builder.append(":").append(context2.getString(R.string.service_em_kAlarmHostUserName,
                        items.get("username")));
            }
        }

        //后面再加上devname
        if (items.containsKey("devname")) {
            if (!TextUtils.isEmpty(items.get("devname"))) {
                builder.append(":").append(context2.getString(R.string.service_em_kAlarmHostDevName,
                        items.get("devname")));
            }
        }
        return builder.toString();
    }


    @Override
    void parseCustomInfo() {
        //customInfo为空格分隔的key=value形式，如：username=xxx devname=IP CAMERA 2

        Map<String, String> items = parseCustomInfoMap();
        if (items.isEmpty()) {
            return;
        }

        String deviceSerial = "";
        int channelNo = -1;
        if (items.containsKey("SerialNum")) {
            deviceSerial = items.get("SerialNum");
        }

        // chanNo takes precedence, so a ModNo alongside it adds no description; a non-numeric
        // chanNo leaves -1 and blocks the link below.
        if (items.containsKey("chanNo")) {
            try {
                channelNo = Integer.parseInt(items.get("chanNo"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (items.containsKey("ModNo")) {
            String modNo = items.get("ModNo");
            // For ModNo=4 the prefix is the module-kind label plus 4, then any user and device
            // parts, then ':' and the previous description.
            String messageDescription = getAlarmTypeName() + modNo;
            final String buildDescription = buildDescription(items);
            if (!TextUtils.isEmpty(buildDescription)) {
                messageDescription += buildDescription;
            }
            message.setMessageDescription(messageDescription + ":" + message.getMessageDescription());
        }

        //假如有两个Key值都存在，才去填充关联字段
        if (!TextUtils.isEmpty(deviceSerial) && channelNo != -1) {
            message.setAssociateDeviceSerial(deviceSerial);
            message.setAssociateChannelNo(channelNo);
        }
    }

    @Override
    void resetSupportFlags() {
        // The base reset is not called here, so the flags change only when the channel is found
        // and otherwise keep their prior values. The associated pair is used only when both parts
        // are set (-1 meaning unset); otherwise both fall back to the message's own serial and
        // channel.
        String serialNumber = message.getAssociateDeviceSerial();
        int channelNo = message.getAssociateChannelNo();
        if (TextUtils.isEmpty(serialNumber) || channelNo == -1) {
            serialNumber = message.getDeviceSerial();
            channelNo = message.getChannelNo();
        }
        if (TextUtils.isEmpty(serialNumber) || channelNo == -1) {
            return;
        }

        DeviceModel deviceModel = new GetDeviceBySerialTask().getDeviceBySerial(serialNumber);
        if (deviceModel == null) {
            return;
        }
        boolean ifFind = false;
        //判断指定的ChannelNo 能不能查询到
        for (EZCameraInfo cameraEntity : deviceModel.getCameraList()) {
            if (cameraEntity.getCameraNo() == channelNo) {
                ifFind = true;
                break;
            }
        }
        if (ifFind) {
            message.setAssociateDeviceSerial(serialNumber);
            message.setAssociateChannelNo(channelNo);
            if (deviceModel.getCategory() == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                //特殊逻辑 防盗主机
                message.setIsSupportRealPlay(false);
                message.setIsSupportPlayback(false);
                message.setIsSupportReview(true);
            } else if (deviceModel.getCategory() == DeviceCategory.ACCESS_CONTROL) {
                //特殊逻辑 门禁
                message.setIsSupportRealPlay(true);
                message.setIsSupportPlayback(false);
                message.setIsSupportReview(false);
            } else {
                message.setIsSupportRealPlay(true);
                message.setIsSupportPlayback(true);

                // In this branch review is set only for ALARM_HOST_VIDEO and otherwise keeps its
                // prior value.
                if (deviceModel.getSubCategory() == DeviceSubCategory.ALARM_HOST_VIDEO) {
                    message.setIsSupportReview(true);
                }
            }

        }
    }

    /**
     * Groups of alarm-type codes select a label for the ModNo prefix; any code not listed gets the
     * default label.
     */
    private String getAlarmTypeName() {
        int alarmId = message.getAlarmType();
        String desc;
        switch (alarmId) {
            case 12137:
            case 12138:
            case 12146:
            case 12147:
            case 12148:
            case 12149:
            case 12155:
            case 12156:
                //扩展模块
                desc = context2.getString(R.string.service_em_kAlarmHostExtensionModule);
                break;
            case 12141:
            case 12142:
            case 12150:
            case 12151:
            case 12157:
            case 12158:
                //中继器
                desc = context2.getString(R.string.service_em_kAlarmHostRepeater);
                break;
            case 12160:
            case 12161:
            case 12162:
            case 12163:
            case 12164:
            case 12165:
            case 12182:
            case 12183:
                //警号
                desc = context2.getString(R.string.service_em_kAlarmHostSiren);
                break;
            default:
                //扩展设备
                desc = context2.getString(R.string.service_em_kAlarmHostExpandedDevice);
                break;
        }
        return desc;
    }
}
