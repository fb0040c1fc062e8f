/*
 * Turns push notifications into message objects and fills in their display fields. An
 * offline-notification Intent supplies an id, a comma-separated ext string and a text, and the
 * first ext field picks the kind: alarm, extended alarm, leave, talk or call. A position-based
 * parser builds the entity, and alarm and leave messages are then completed by looking up the
 * device by serial. For alarms, the device category selects a BaseMessageParser subclass that
 * rewrites the description and the real-play, playback and review flags. One shared instance is
 * used, and the Context is read from EzvizMessageHelper when the class is first initialized, so it
 * must be set before then.
 */
package hik.pm.service.ezviz.message.business.parse;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask;
import hik.pm.service.ezviz.message.R;
import hik.pm.service.ezviz.message.business.parse.inner.AccessControlMessageParser;
import hik.pm.service.ezviz.message.business.parse.inner.AlarmHostMessageParser;
import hik.pm.service.ezviz.message.business.parse.inner.BaseMessageParser;
import hik.pm.service.ezviz.message.business.parse.inner.DoorbellMessageParser;
import hik.pm.service.ezviz.message.business.parse.inner.FrontBackMessageParser;
import hik.pm.service.ezviz.message.business.parse.inner.GasDetectorMessageParser;
import hik.pm.service.ezviz.message.business.parse.inner.IndoorMessageParser;
import hik.pm.service.ezviz.message.business.parse.inner.SmartLockMessageParser;
import hik.pm.service.ezviz.message.business.parse.inner.SwitchMessageParser;
import hik.pm.service.ezviz.message.common.EzvizMessageHelper;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;
import hik.pm.service.ezviz.message.data.entity.BaseMessage;
import hik.pm.service.ezviz.message.data.entity.LeaveMessage;
import hik.pm.service.ezviz.message.data.entity.TalkMessage;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.LogUtil;

/**
 * Title:ParseMessageBusiness.java
 * <p>
 * Description:解析消息数据
 * </p>
 */

public class ParseMessageBusiness {
    private static String TAG = "ParseMessageBusiness";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile ParseMessageBusiness instance = null;
    /**
     * Copied once at class initialization; a later change to EzvizMessageHelper.context is not
     * picked up by this field.
     */
    private static Context context = EzvizMessageHelper.context;

    /**
     * The outer check avoids locking once the instance exists; the inner check, under the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static ParseMessageBusiness getInstance() {
        if (instance == null) {
            synchronized (ParseMessageBusiness.class) {
                if (instance == null) {
                    instance = new ParseMessageBusiness();
                }
            }
        }
        return instance;
    }

    private ParseMessageBusiness() {

    }

    /**
     * 对AlarmMessage的messageDescription字段进行填充
     *
     * @param message AlarmMessage
     */
    public void parseAlarmMessage(AlarmMessage message) {
        // A null input returns with no effect, for example when parsePushAlarmMessage rejected the
        // push.
        if (message == null) {
            return;
        }
        //获取设备类别
        DeviceCategory deviceCategory = DeviceCategory.UNKNOWN;
        //根据SerialNumber去查询设备，获取设备列表中的数据
        DeviceModel deviceModel = new GetDeviceBySerialTask().getDeviceBySerial(message.getDeviceSerial());
        // A found device overrides any existing name and supplies the category; otherwise an
        // existing name is kept and only an empty one falls back to the serial.
        if (deviceModel != null) {
            //查询到设备
            deviceCategory = deviceModel.getCategory();
            //从DeviceModel中获取设备名称
            message.setDeviceName(deviceModel.getName());
        } else {
            //未查询到设备，DeviceName赋值SerialNumber
            if (TextUtils.isEmpty(message.getDeviceName())) {
                message.setDeviceName(message.getDeviceSerial());
            }
        }

        // Runs before the category parser. Parsers prepend text to getMessageDescription(), so
        // whatever description the message holds after this call becomes the tail of the final
        // text.
        MessageParserKt.fillAlarmMessage(message, context);

        BaseMessageParser parser = null;
        // Only the listed categories get a parser. UNKNOWN (device not found) and any other
        // category leave the description and support flags unchanged.
        switch (deviceCategory) {
            case ACCESS_CONTROL:
                //门禁主机
                parser = new AccessControlMessageParser(message);
                break;
            case ALARM_HOST:
            case AXIOM_HUB_ALARM_HOST:
                //防盗报警
                parser = new AlarmHostMessageParser(message);
                break;
            case DOORBELL:
                //门铃
                parser = new DoorbellMessageParser(message);
                break;
            case FRONT_BACK:
                parser = new FrontBackMessageParser(message);
                break;
            case INTELLIGENT_FIRE_CONTROL:
                //燃气感应器
                parser = new GasDetectorMessageParser(message);
                break;
            case SMART_LOCK:
                //智能锁
                parser = new SmartLockMessageParser(message);
                break;
            case SWITCH:
                parser = new SwitchMessageParser(message);
                break;
            case VIDEO_INTERCOM:
                //室内机(可能带有智能锁告警消息)
                if (isSmartLockMessage(message.getCustomType())) {
                    parser = new SmartLockMessageParser(message);
                } else {
                    parser = new IndoorMessageParser(message);
                }
                break;
        }
        if (parser != null) {
            parser.parse();
        }
    }

    /**
     * 对LeaveMessage的描述性字段进行填充
     *
     * @param message LeaveMessage
     */
    public void parseLeaveMessage(LeaveMessage message) {
        if (message == null) {
            return;
        }

        // The description is set before the device lookup and does not depend on it.
        message.setMessageDescription(context.getString(R.string.service_em_kLeaveMessage));

        //根据SerialNumber去查询设备，获取设备列表中的数据
        DeviceModel deviceModel = new GetDeviceBySerialTask().getDeviceBySerial(message.getDeviceSerial());
        if (deviceModel != null) {
            //从DeviceModel中获取设备名称
            message.setDeviceName(deviceModel.getName());
        } else {
            //未查询到设备，DeviceName赋值SerialNumber
            if (TextUtils.isEmpty(message.getDeviceName())) {
                message.setDeviceName(message.getDeviceSerial());
            }
        }
    }

    /**
     * 解析离线通知相关逻辑
     *
     * @param intent 通知Intent
     * @return 具体的信息实例
     */
    public BaseMessage parseOfflineNotificationPush(Intent intent) {
        if (intent == null) {
            LogUtil.error(TAG, "parseOfflineNotificationPush failed, intent is null");
            return null;
        }

        String id = intent.getStringExtra("NOTIFICATION_ID");
        String ext = intent.getStringExtra("NOTIFICATION_EXT");
        String message = intent.getStringExtra("NOTIFICATION_MESSAGE");

        LogUtil.info(TAG, "parseOfflineNotificationPush : id = " + id + ", ext = " + ext + ", message = " + message);

        return parseNotificationPush(id, ext, message);
    }

    private BaseMessage parseNotificationPush(String id, String ext, String message) {
        // Both ext and the text are required; either one being null or empty drops the push.
        if (TextUtils.isEmpty(ext) || TextUtils.isEmpty(message)) {
            return null;
        }
        String[] split = ext.split(",");
        // String.split drops trailing empty strings, so an ext made only of commas, such as ",,",
        // gives an empty array and is rejected here.
        if (split.length == 0) {
            return null;
        }
        // A non-numeric first field leaves -1, which matches no case and returns null.
        int msgType = -1;
        try {
            msgType = Integer.parseInt(split[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Alarm (1, 4) and leave (2) entities are completed by the device lookup, while talk (3)
        // and call (99) entities are returned as parsed. If a builder returns null, the follow-up
        // call returns early and null is returned.
        switch (msgType) {
            case 1: {
                //告警消息
                AlarmMessage alarm = parsePushAlarmMessage(id, split, message);
                parseAlarmMessage(alarm);
                return alarm;
            }
            case 4: {
                //扩展告警消息
                AlarmMessage alarm = parseExtendedAlarmMessage(id, split, message);
                parseAlarmMessage(alarm);
                return alarm;
            }
            case 2: {
                //留言消息
                LeaveMessage leave = parsePushLeaveMessage(split, message);
                parseLeaveMessage(leave);
                return leave;
            }
            case 3: {
                //对讲状态消息
                return parsePushTalkMessage(split);
            }
            case 99: {
                //呼叫消息
                return parseCallMessage(split);
            }
        }
        return null;
    }

    private AlarmMessage parsePushAlarmMessage(String id, String[] params, String describe) {
        // Fixed positions are used: 1 time, 2 serial, 3 channel, 4 alarm type, 7 customInfo, 8
        // customType, and 16 the value passed to setPicUrl. Because split drops trailing empty
        // strings, trailing empty fields count against the 18-field minimum.
        if (params == null || params.length < 18) {
            GaiaLog.debug(TAG, "parsePushAlarmMessage: fields.length < 18");
            return null;
        }

        String alarmTime = params[1].trim();
        String deviceSerial = params[2].trim();
        String channelNumber = params[3].trim();
        String alarmType = params[4].trim();
        String devReceiveTime = params[16].trim();
        String customInfoStr = params[7].trim();
        String customTypeStr = params[8].trim();

        //变量格式化
        int iChannelNum = -1;
        int iAlarmType = -1;

        // A bad channel leaves -1 and still yields a message; only the alarm type is mandatory.
        try {
            iChannelNum = Integer.parseInt(channelNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            iAlarmType = Integer.parseInt(alarmType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (iAlarmType == -1) {
            //告警消息必须带告警类型,否则丢弃
            return null;
        }

        AlarmMessage alarm = new AlarmMessage();
        alarm.setID(id);
        alarm.setAlarmType(iAlarmType);
        alarm.setChannelNo(iChannelNum);
        alarm.setPicUrl(devReceiveTime);
        alarm.setTime(alarmTime);
        alarm.setDeviceSerial(deviceSerial);
        alarm.setPushDescribe(describe);
        alarm.setCustomInfo(customInfoStr);
        alarm.setCustomType(customTypeStr);
        alarm.setIsPushMessage(true);
        return alarm;
    }

    private AlarmMessage parseExtendedAlarmMessage(String id, String[] params, String describe) {
        // The layout differs from type 1: 2 time, 6 customInfo, 7 customType, 10 the setPicUrl
        // value, 11 channel, and 14 an extension field holding the alarm type and serial.
        if (params == null || params.length < 15) {
            GaiaLog.debug(TAG, "parsePushAlarmMessage: fields.length < 18");
            return null;
        }

        String alarmTime = params[2].trim();
        String customInfoStr = params[6].trim();
        String customTypeStr = params[7].trim();
        String devReceiveTime = params[10].trim();
        String channelNumber = params[11].trim();
        String extendedInfo = params[14].trim();
        // Extension pairs are read by position, not by key: "a=10000|b=D123" gives type "10000"
        // and serial "D123". A missing pair or '=' throws ArrayIndexOutOfBoundsException and the
        // message is dropped. Values are not trimmed, so "a= 10000" fails to parse and is dropped
        // below.
        String[] extendedInfoArray = extendedInfo.split("\\|");
        String alarmType;
        String deviceSerial;
        try {
            alarmType = extendedInfoArray[0].split("=")[1];
            deviceSerial = extendedInfoArray[1].split("=")[1];
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }

        //变量格式化
        int iChannelNum = -1;
        int iAlarmType = -1;

        try {
            iChannelNum = Integer.parseInt(channelNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            iAlarmType = Integer.parseInt(alarmType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (iAlarmType == -1) {
            //告警消息必须带告警类型,否则丢弃
            return null;
        }

        AlarmMessage alarm = new AlarmMessage();
        alarm.setID(id);
        alarm.setAlarmType(iAlarmType);
        alarm.setChannelNo(iChannelNum);
        alarm.setPicUrl(devReceiveTime);
        alarm.setTime(alarmTime);
        alarm.setDeviceSerial(deviceSerial);
        alarm.setPushDescribe(describe);
        alarm.setCustomInfo(customInfoStr);
        alarm.setCustomType(customTypeStr);
        alarm.setIsPushMessage(true);
        return alarm;
    }

    private LeaveMessage parsePushLeaveMessage(String[] params, String describe) {

        // Positions are 1 time, 2 serial, 5 message ID and 6 duration.
        if (params == null || params.length < 7) {
            GaiaLog.debug(TAG, "parsePushLeaveMessage: fields.length < 7");
            return null;
        }

        String leaveTime = params[1].trim();
        String deviceSerial = params[2].trim();
        String msgID = params[5].trim();
        LeaveMessage leave = new LeaveMessage();
        leave.setDeviceSerial(deviceSerial);
        leave.setTime(leaveTime);
        leave.setID(msgID);
        leave.setPushDescribe(describe);
        // A non-numeric duration is only logged, so setMsgDuration is skipped and the entity keeps
        // its default.
        try {
            leave.setMsgDuration(Integer.parseInt(params[6].trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leave;
    }

    private TalkMessage parseCallMessage(String[] params) {
        // Field 1 is the message ID and field 2 a "key:type" token decoded by parseTalkType;
        // neither is trimmed.
        if (params == null || params.length < 3) {
            LogUtil.error(TAG, "parseCallMessage: fields.length < 2");
            return null;
        }
        String msgID = params[1];
        int type = parseTalkType(params[2]);
        LogUtil.debug(TAG, "parseCallMessage: 呼叫消息ID = " + msgID);
        LogUtil.debug(TAG, "parseCallMessage: 呼叫消息TYPE = " + type);
        TalkMessage call = new TalkMessage();
        call.setID(msgID);
        call.setTalkType(type);
        return call;
    }

    private TalkMessage parsePushTalkMessage(String[] params) {
        // Field 1 is the numeric talk type (-1 when not a number) and field 3 the serial.
        if (params == null || params.length < 4) {
            LogUtil.error(TAG, "parsePushTalkMessage: fields.length < 4");
            return null;
        }
        int type = -1;
        try {
            type = Integer.parseInt(params[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String deviceSerial = params[3];
        TalkMessage chat = new TalkMessage();
        chat.setDeviceSerial(deviceSerial);
        chat.setTalkType(type);
        return chat;
    }

    /**
     * Takes the part after the first ':': "type:3" gives 3, while "3" (no ':') or "type:x" give
     * -1. Parts after index 1, as in "a:3:b", are ignored.
     */
    private int parseTalkType(String param) {
        int type = -1;
        String[] fields = param.split(":");
        int length = fields.length;
        if (length < 2) return type;
        String typeStr = fields[1];
        try {
            type = Integer.parseInt(typeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * customType is decoded as Base64 holding GB2312 text; the message counts as a smart-lock
     * alarm when that text contains "SmartlockSN". Empty input gives false.
     */
    public boolean isSmartLockMessage(String customType) {
        if (!TextUtils.isEmpty(customType)) {
            byte[] bytesInGB2312 = Base64.decode(customType, Base64.DEFAULT);
            String customTypeStr = ByteUtil.bytesToStringWithCharset(bytesInGB2312, "GB2312");
            //判断是否是智能锁告警消息，如果是则返回true
            if (!TextUtils.isEmpty(customTypeStr) && customTypeStr.contains("SmartlockSN")) {
                return true;
            }
        }
        return false;
    }
}
