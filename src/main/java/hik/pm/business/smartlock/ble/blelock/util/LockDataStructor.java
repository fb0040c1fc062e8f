/*
 * Translates between the byte frames of a Bluetooth door lock and the smart-lock entity objects,
 * using stateless static methods. Every parser first requires an exact array length through
 * checkLength. It returns null, -1 or 0 when the length is wrong or an enum code is out of range;
 * otherwise it reads fields at fixed offsets and ignores the remaining bytes. Most encoders
 * allocate a zero-filled array of fixed size and write fields at fixed offsets, so unwritten bytes
 * stay zero. Multibyte integers go through ByteUtil, which decides their byte order.
 */
package hik.pm.business.smartlock.ble.blelock.util;

import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockAbility;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockDoorEvent;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockSilentConfig;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockStatus;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockUserInfo;
import hik.pm.business.smartlock.ble.util.ByteUtil;
import hik.pm.service.coredata.smartlock.entity.TimeSegment;
import hik.pm.service.coredata.smartlock.entity.UserValidTime;
import hik.pm.service.coredata.smartlock.entity.VoicePromptCfg;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/***
 * 蓝牙门锁指令解析器
 */
public class LockDataStructor {

    /***
     * 检查待解析字节码长度
     * @param targetLength 目标字节码长度
     * @param original 待解析的字节码
     * @return 长度是否匹配
     */
    private static boolean checkLength(int targetLength, byte[] original) {
        // Only an exact match passes: a null array fails, and so does one byte too many or too
        // few, so a 5-byte frame is rejected by a 4-byte parser.
        if (original != null && original.length == targetLength) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 解析蓝牙门锁的状态
     * @param original 待解析的字节码
     * @return 门锁状态
     */
    public static BluetoothLockStatus parseLockStatus(byte[] original) {
        // The status frame is 4 bytes; bytes 2 and 3 are never read.
        if (!checkLength(4, original)) {
            return null;
        }
        // Byte 0 is used as a DoorStatus ordinal. Java bytes are signed, so 0x80 and above arrive
        // negative and are rejected by the range check, as is any value of 6 or more. Example:
        // 0x02 gives CLOSED.
        int contactStatus = original[0];
        BluetoothLockStatus.DoorStatus[] doorStatuses = BluetoothLockStatus.DoorStatus.values();
        if (contactStatus < 0 || contactStatus >= doorStatuses.length) {
            return null;
        }
        BluetoothLockStatus status = new BluetoothLockStatus();
        status.setDoorStatus(doorStatuses[contactStatus]);
        // The extra status is the raw signed byte, so 0xFF is stored as -1.
        status.setExtraStatus(original[1]);
        return status;
    }


    /***
     * 根据int构造负载
     * @param sourcePayload int 参数
     * @return 构造后的指令负载
     */
    public static byte[] encodeIntPayload(int sourcePayload) {
        // The result is always 8 bytes: the int's four bytes at 0..3 and zeros at 4..7.
        byte[] payload = new byte[8];
        System.arraycopy(ByteUtil.intToBytes(sourcePayload), 0, payload, 0, 4);
        return payload;
    }


    /***
     * 根据short构造负载
     * @param sourcePayload short 参数
     * @return 构造后的指令负载
     */
    public static byte[] encodeShortPayload(short sourcePayload) {
        // 8-byte payload with the short's two bytes at 0..1 and zeros at 2..7.
        byte[] payload = new byte[8];
        System.arraycopy(ByteUtil.shortToBytes(sourcePayload), 0, payload, 0, 2);
        return payload;
    }

    /***
     * 将蓝牙门锁返回的字节码解析为用户信息
     * @param original 待解析的字节码
     * @return 用户信息
     */
    public static BluetoothLockUserInfo parseUserInfo(byte[] original) {
        // A user record frame is exactly 28 bytes: name at 0..7, disabled flag at 8, type at 9, id
        // at 10..11, visitor window at 12..21 and remaining uses at 24.
        if (!checkLength(28, original)) {
            return null;
        }
        BluetoothLockUserInfo.UserType[] userTypes = BluetoothLockUserInfo.UserType.values();
        // Byte 9 must be a UserType ordinal from 0 to 2; a negative or larger code returns null
        // before any object is built.
        if (original[9] < 0 || original[9] >= userTypes.length) {
            return null;
        }
        BluetoothLockUserInfo userInfo = new BluetoothLockUserInfo();


        //解析用户名
        byte[] userNameCode = Arrays.copyOfRange(original, 0, 8);
        // Decoded with the platform default charset, and trailing zero bytes are kept as NUL
        // characters, so a 3-byte name comes back as 8 characters. A byte 8 of 0 means enabled;
        // any other value marks the user disabled.
        userInfo.setUserName(new String(userNameCode));

        //解析用户状态
        userInfo.setEnabled(original[8] == 0);
        // Indexing is safe here because the earlier check limited byte 9 to 0..2.
        BluetoothLockUserInfo.UserType userType = userTypes[original[9]];
        userInfo.setUserType(userType);
        byte[] userIdByte = Arrays.copyOfRange(original, 10, 12);
        int userId = ByteUtil.bytesToShort(userIdByte);
        userInfo.setUserId(userId);

        //解析时间段
        if (userType == BluetoothLockUserInfo.UserType.VISITOR) {
            // Only visitors carry a validity window. For other types the time segment stays null
            // and remaining uses stay 0.
            TimeSegment timeSegment = new TimeSegment();
            //年
            byte[] startYearByte = Arrays.copyOfRange(original, 12, 14);
            int startYear = ByteUtil.bytesToShort(startYearByte);
            byte[] endYearByte = Arrays.copyOfRange(original, 14, 16);
            int endYear = ByteUtil.bytesToShort(endYearByte);
            timeSegment.setStartYear(startYear);
            timeSegment.setStopYear(endYear);

            //月
            timeSegment.setStartMonth(original[16]);
            timeSegment.setStopMonth(original[17]);

            //日期
            timeSegment.setStartDay(original[18]);
            timeSegment.setStopDay(original[19]);

            //时刻
            timeSegment.setStartHour(original[20]);
            timeSegment.setStopHour(original[21]);
            // Byte 24 holds the remaining uses as a signed byte. Bytes 22, 23 and 25..27 are not
            // read.
            userInfo.setRemainingTimes(original[24]);
            userInfo.setTimeSegment(timeSegment);
        }
        return userInfo;
    }


    /***
     * 将蓝牙门锁返回的字节码解析为用户信息的子集
     * @param original 待解析的字节码
     * @return 用户信息
     */
    public static BluetoothLockUserInfo parseCompactUserInfo(byte[] original) {
        // A compact frame is 18 bytes; only bytes 0..12 are read and 13..17 are ignored.
        if (!checkLength(18, original)) {
            return null;
        }
        BluetoothLockUserInfo userInfo = new BluetoothLockUserInfo();
        // The first 10 bytes are copied as an opaque credential. Index, flags and mode are single
        // signed bytes, so 0xFF becomes -1.
        userInfo.setCredential(Arrays.copyOfRange(original, 0, 10));
        userInfo.setIndex((int) original[10]);
        userInfo.setFlags((int) original[11]);
        userInfo.setMode((int) original[12]);
        return userInfo;
    }

    /***
     * 根据short构造负载
     * @param sourcePayload short 参数
     * @return 构造后的指令负载
     */
    public static byte[] encodeShortPayloadPadded(short sourcePayload) {
        // Produces the same layout as encodeShortPayload: the short's two bytes at 0..1 and zeros
        // at 2..7.
        byte[] payload = new byte[8];
        System.arraycopy(ByteUtil.shortToBytes(sourcePayload), 0, payload, 0, 2);
        return payload;
    }


    /***
     * 解析时间段信息
     * @param original 待解析的字节码
     * @return 时间段信息
     */
    public static TimeSegment parseTimeSegment(byte[] original) {
        // Expects the 24-byte layout that encodeTimeSegment writes: start fields at 4..8 and stop
        // fields at 12..16. The command bytes 0..3 and the bytes after 16 are not read.
        if (!checkLength(24, original)) {
            return null;
        }
        TimeSegment timeSegment = new TimeSegment();
        //年
        byte[] startYearByte = Arrays.copyOfRange(original, 4, 6);
        timeSegment.setStartYear(ByteUtil.bytesToShort(startYearByte));

        byte[] stopYearByte = Arrays.copyOfRange(original, 12, 14);
        timeSegment.setStopYear(ByteUtil.bytesToShort(stopYearByte));
        //月
        timeSegment.setStartMonth(original[6]);
        timeSegment.setStopMonth(original[14]);

        //日期
        timeSegment.setStartDay(original[7]);
        timeSegment.setStopDay(original[15]);

        //时刻
        timeSegment.setStartHour(original[8]);
        timeSegment.setStopHour(original[16]);
        return timeSegment;

    }


    /***
     * 组装过期时间的指令字节码
     * @param cmd 指令类型
     * @param timeSegment 时间段
     * @return 指令简单的字节码
     */
    public static byte[] encodeTimeSegment(short cmd, TimeSegment timeSegment) {
        // Layout of the 24-byte frame: command at 0..1, start year, month, day and hour at 4..8,
        // stop fields at 12..16, 0xFF at 20, zeros elsewhere.
        byte[] commandBytes = new byte[24];

        byte[] cmdBytes = ByteUtil.shortToBytes(cmd);
        System.arraycopy(cmdBytes, 0, commandBytes, 0, 2);

        //年 //月 //日期 //时刻
        byte[] startYearBytes = ByteUtil.shortToBytes(timeSegment.getStartYear());
        System.arraycopy(startYearBytes, 0, commandBytes, 4, 2);
        // Month, day and hour are cast to byte, keeping only their low 8 bits; an hour of 23 is
        // written as 0x17.
        commandBytes[6] = (byte) timeSegment.getStartMonth();
        commandBytes[7] = (byte) timeSegment.getStartDay();
        commandBytes[8] = (byte) timeSegment.getStartHour();

        byte[] stopYearBytes = ByteUtil.shortToBytes(timeSegment.getStopYear());
        System.arraycopy(stopYearBytes, 0, commandBytes, 12, 2);
        commandBytes[14] = (byte) timeSegment.getStopMonth();
        commandBytes[15] = (byte) timeSegment.getStopDay();
        commandBytes[16] = (byte) timeSegment.getStopHour();
        // Byte 20 is set to 0xFF in every frame; parseTimeSegment does not read it.
        commandBytes[20] = (byte) 0xff;
        return commandBytes;

    }


    /***
     * 构造指令字节流
     * @param cmd short 指令类型
     * @return byte[] 指令(2个字节)+两个参数字节+4个空字节
     */
    public static byte[] encodeHeader(short cmd, int value1, int value2) {
        // Each value keeps only its low 8 bits, so value1 = 300 writes 44. Bytes 4..7 stay zero.
        byte[] commandBytes = new byte[8];
        byte[] cmdBytes = ByteUtil.shortToBytes(cmd);
        System.arraycopy(cmdBytes, 0, commandBytes, 0, cmdBytes.length);
        commandBytes[2] = (byte) value1;
        commandBytes[3] = (byte) value2;
        return commandBytes;
    }

    /**
     * Builds the 32-byte add-user frame: name at 0..7, user type at 8 and credential type at 9,
     * followed by credential data and, for user type 3, a validity window at 16..30. If the GB2312
     * charset is missing, the exception is swallowed and the name bytes stay zero.
     */
    public static byte[] encodeUserInfo(String userName, int userType,
                                        int credentialType, int credential1,
                                        int credential2, String extraCredential,
                                        UserValidTime userValidTime) {
        byte[] commandBytes = new byte[32];
        try {
            // Only 8 bytes are reserved for the name. A longer GB2312 encoding is cut to 8
            // bytes. A null userName throws outside the try.
            byte[] userNameBytes = userName.getBytes("GB2312");
            System.arraycopy(userNameBytes, 0, commandBytes, 0, Math.min(userNameBytes.length, 8));
        } catch (UnsupportedEncodingException e) {

        }

        // The user type and credential type keep only their low 8 bits.
        commandBytes[8] = (byte) userType;
        commandBytes[9] = (byte) credentialType;

        // Credential type 1 needs a decimal string in extraCredential and writes it as a 4-byte
        // int at 12..15; a non-numeric or null string throws NumberFormatException. Type 4 puts
        // two single bytes at 10 and 11 instead. Other types write no credential data.
        if (credentialType == 0x01) {
            //卡号
            byte[] cardNumber = ByteUtil.intToBytes(Integer.parseInt(extraCredential));
            System.arraycopy(cardNumber, 0, commandBytes, 12, cardNumber.length);
        } else if (credentialType == 0x04) {
            commandBytes[10] = (byte) credential1;
            commandBytes[11] = (byte) credential2;
        }

        // The window is written only for user type 3, and only then is userValidTime read, so it
        // may be null for other types.
        if (userType == 0x03) {
            //访客
            Calendar startTime = Calendar.getInstance();
            // Start and end dates come from millisecond timestamps read in the default time zone,
            // so the same instant can give a different day under another zone.
            startTime.setTimeInMillis(userValidTime.getStartDate());
            Calendar endTime = Calendar.getInstance();
            endTime.setTimeInMillis(userValidTime.getEndDate());
            //开始年
            byte[] startYearByte = ByteUtil.shortToBytes(startTime.get(Calendar.YEAR));
            byte[] endYearByte = ByteUtil.shortToBytes(endTime.get(Calendar.YEAR));
            System.arraycopy(startYearByte, 0, commandBytes, 16, startYearByte.length);

            System.arraycopy(endYearByte, 0, commandBytes, 18, endYearByte.length);
            //开始月
            int startMonth = startTime.get(Calendar.MONTH) + 1;
            // Calendar months start at 0, so both months add 1: January becomes 1 and December
            // becomes 12.
            int stopMonth = endTime.get(Calendar.MONTH) + 1;

            commandBytes[20] = (byte) startMonth;

            commandBytes[21] = (byte) stopMonth;

            //开始日
            commandBytes[22] = (byte) startTime.get(Calendar.DATE);

            commandBytes[23] = (byte) endTime.get(Calendar.DATE);

            //开始、结束的小时和分钟
            commandBytes[24] = (byte) (userValidTime.getStartTime() / 3600);

            commandBytes[25] = (byte) (userValidTime.getEndTime() / 3600);
            // Start and end times are treated as seconds of the day. For 30600, 30600/3600 = 8
            // goes to byte 24 and 30600%3600/60 = 30 goes to byte 26, giving 08:30.
            commandBytes[26] = (byte) (userValidTime.getStartTime() % 3600 / 60);
            commandBytes[27] = (byte) (userValidTime.getEndTime() % 3600 / 60);

            // Week availability is cast to one byte at 30; bytes 28, 29 and 31 stay zero.
            commandBytes[30] = (byte) userValidTime.getWeekAvail();
        }
        return commandBytes;
    }

    /**
     * Builds a 12-byte per-user command: user id at 0..1, command code at 2, a flag of 1 at byte 5
     * when disabled, then command data. Code 1 parses extraValue as a decimal card number into
     * 8..11 and throws NumberFormatException if it is not numeric. Code 4 puts value1 and value2
     * at bytes 3 and 4. Any other code adds nothing beyond these fields.
     */
    public static byte[] encodeUserCommand(int userId, int cmd, int value1, int value2, String extraValue, boolean disabled) {
        byte[] commandBytes = new byte[12];
        byte[] userIdBytes = ByteUtil.shortToBytes(userId);
        System.arraycopy(userIdBytes, 0, commandBytes, 0, userIdBytes.length);
        commandBytes[2] = (byte) cmd;
        if (disabled) {
            commandBytes[5] = 0x01;
        }
        if (cmd == 0x01) {
            //卡号
            byte[] cardNumber = ByteUtil.intToBytes(Integer.parseInt(extraValue));
            System.arraycopy(cardNumber, 0, commandBytes, 8, cardNumber.length);
        } else if (cmd == 0x04) {
            commandBytes[3] = (byte) value1;
            commandBytes[4] = (byte) value2;
        }

        return commandBytes;
    }

    /**
     * Returns the sign-extended first byte of an 8-byte reply, or -1 for a wrong length. A first
     * byte of 0xFF also gives -1.
     */
    public static int parseStatusCode(byte[] original) {
        if (!checkLength(8, original)) {
            return -1;
        }
        return (int) original[0];
    }

    /**
     * Follows the same rule as parseStatusCode: the signed first byte of an 8-byte reply, or -1
     * when the length differs.
     */
    public static int parseResultCode(byte[] original) {
        if (!checkLength(8, original)) {
            return -1;
        }
        return (int) original[0];
    }

    /**
     * Takes a 12-byte ability frame but reads only bytes 0 and 1. Bit 0x01 of byte 0 is
     * fingerprint and 0x40 of byte 0 is password; bits 0x04, 0x08 and 0x10 of byte 1 are card,
     * remote and bluetooth. Each flag becomes 1 or 0.
     */
    public static BluetoothLockAbility parseAbility(byte[] original) {
        if (!checkLength(12, original)) {
            return null;
        }

        BluetoothLockAbility lockAbility = new BluetoothLockAbility();
        byte[] abilityMask = Arrays.copyOfRange(original, 0, 8);
        // Fingerprint needs no comparison because masking with 0x01 already gives 0 or 1. Example:
        // byte 0 = 0x41 and byte 1 = 0x1C set all five flags to 1.
        int fingerPrint = (abilityMask[0] & 0x01);
        int password = (abilityMask[0] & 0x40);
        int card = (abilityMask[1] & 0x04);
        int remote = (abilityMask[1] & 0x08);
        int bluetooth = (abilityMask[1] & 0x10);
        lockAbility.setFingerprint(fingerPrint);
        lockAbility.setPassword(password == 64 ? 1 : 0);
        lockAbility.setCard(card == 4 ? 1 : 0);
        lockAbility.setRemote(remote == 8 ? 1 : 0);
        lockAbility.setBluetooth(bluetooth == 0x10 ? 1 : 0);
        return lockAbility;
    }

    /**
     * Decodes the low four bits of byte 0 of a 4-byte frame as voice prompt switches, the reverse
     * of encodeVoicePromptCfg. Bytes 1..3 and the upper four bits are ignored.
     */
    public static VoicePromptCfg parseVoicePromptCfg(byte[] original) {
        if (!checkLength(4, original)) {
            return null;
        }

        VoicePromptCfg voicePromptCfg = new VoicePromptCfg();
        int greetings = (original[0] & 0x01);
        int backLock = (original[0] & 0x02);
        int unLocked = (original[0] & 0x04);
        int lock = (original[0] & 0x08);
        // Each masked value is compared with its own bit; a byte of 0x05 gives greetings and
        // unlocked true, and back lock and lock false.
        voicePromptCfg.setGreetings(greetings == 1);
        voicePromptCfg.setBackLock(backLock == 2);
        voicePromptCfg.setUnlocked(unLocked == 4);
        voicePromptCfg.setLock(lock == 8);
        return voicePromptCfg;
    }

    /***
     * 门锁语音状态
     * @param config 待编码的语音配置
     * @return 编码后的字节码
     */
    public static byte[] encodeVoicePromptCfg(VoicePromptCfg config) {
        // Sets one bit in byte 0 for each enabled switch and leaves bytes 1..3 zero; all four
        // enabled gives 0x0F. A null config throws NullPointerException.
        byte[] commandBytes = new byte[4];
        boolean greetings = config.isGreetings();
        boolean backLock = config.isBackLock();
        boolean unlocked = config.isUnlocked();
        boolean lock = config.isLock();

        if (greetings) {
            commandBytes[0] |= 0x01;
        }

        if (backLock) {
            commandBytes[0] |= 0x02;
        }

        if (unlocked) {
            commandBytes[0] |= 0x04;
        }

        if (lock) {
            commandBytes[0] |= 0x08;
        }

        return commandBytes;
    }

    /***
     * 解析设备端以4个字节为结尾的字节码
     * @param original 设备端返回的字节码
     * @return 有效指令码
     */
    public static int parseByteCode4(byte[] original) {
        // Only a 4-byte frame is accepted. The first byte comes back sign-extended, so 0xC8
        // returns -56 rather than 200, and 0xFF returns the same -1 as a length failure.
        if (!checkLength(4, original)) {
            return -1;
        }
        return original[0];
    }

    /**
     * Writes the low 8 bits of the value into byte 0 of a 4-byte array, with zeros elsewhere; 256
     * becomes 0.
     */
    public static byte[] encodeByteValue4(int originValue) {
        byte[] commandBytes = new byte[4];
        commandBytes[0] = (byte) originValue;
        return commandBytes;
    }

    /**
     * The 8-byte counterpart of parseByteCode4, with the same sign extension and -1 for a wrong
     * length.
     */
    public static int parseByteCode8(byte[] original) {
        if (!checkLength(8, original)) {
            return -1;
        }
        return original[0];
    }

    /**
     * The 8-byte counterpart of encodeByteValue4: low 8 bits at byte 0 and zeros at 1..7.
     */
    public static byte[] encodeByteValue8(int originValue) {
        byte[] commandBytes = new byte[8];
        commandBytes[0] = (byte) originValue;
        return commandBytes;
    }

    /**
     * Decodes a 12-byte silent-period frame: enabled flag at 0, weekday bits at 1, and start and
     * end as 4-byte ints at 4..7 and 8..11. Bytes 2 and 3 are ignored.
     */
    public static BluetoothLockSilentConfig parseSilentConfig(byte[] original) {
        if (!checkLength(12, original)) {
            return null;
        }
        BluetoothLockSilentConfig config = new BluetoothLockSilentConfig();
        // Only exactly 0x01 enables; 0x02 or 0xFF leave the feature off.
        config.setEnabled(original[0] == 0x01);
        byte dayBits = original[1];
        byte[] weekDays = ByteUtil.toBitArray(dayBits);
        List<Integer> weekDayList = new ArrayList<>();
        // Element positions in the bit array become 1-based day numbers, so ones at positions 0
        // and 4 give [1, 5]. ByteUtil.toBitArray decides which bit of the byte lands at which
        // position.
        for (int i = 0; i < weekDays.length; i++) {
            if (weekDays[i] == 1) {
                weekDayList.add(i + 1);
            }
        }
        config.setWeekdays(weekDayList);
        int startTime = ByteUtil.bytesToInt(Arrays.copyOfRange(original, 4, 8));
        int endTime = ByteUtil.bytesToInt(Arrays.copyOfRange(original, 8, 12));
        config.setStartTime(startTime);
        config.setEndTime(endTime);
        return config;
    }

    /**
     * Packs three ints as consecutive 4-byte fields at offsets 0, 4 and 8 of a 12-byte array.
     */
    public static byte[] encodeThreeInts(int value1, int value2, int value3) {
        byte[] commandBytes = new byte[12];
        System.arraycopy(ByteUtil.intToBytes(value1), 0, commandBytes, 0, 4);
        System.arraycopy(ByteUtil.intToBytes(value2), 0, commandBytes, 4, 4);
        System.arraycopy(ByteUtil.intToBytes(value3), 0, commandBytes, 8, 4);
        return commandBytes;
    }

    /**
     * Decodes a 16-byte door event: name at 0..7, time at 8..11, event type code at 12 and result
     * at 13, where 0 means success. Bytes 14 and 15 are ignored, and the lock id and operator
     * fields stay unset.
     */
    public static BluetoothLockDoorEvent parseDoorEvent(byte[] original) {
        if (!checkLength(16, original)) {
            return null;
        }
        BluetoothLockDoorEvent.EventType[] eventTypes = BluetoothLockDoorEvent.EventType.values();
        // Byte 12 must be an EventType ordinal from 0 to 17. For example 5 gives KEY, while 18, or
        // any byte of 0x80 and above, returns null.
        if (original[12] < 0 || original[12] >= eventTypes.length) {
            return null;
        }

        BluetoothLockDoorEvent doorEvent = new BluetoothLockDoorEvent();
        //事件用户名
        String userName = new String(Arrays.copyOfRange(original, 0, 8));

        // The name is decoded with the default charset, and trailing zero bytes stay as NUL
        // characters in the string.
        doorEvent.setUserName(userName);

        //事件时间
        int timestamp = ByteUtil.bytesToInt(Arrays.copyOfRange(original, 8, 12));

        doorEvent.setTime(timestamp);
        //事件类型
        doorEvent.setEventType(eventTypes[original[12]]);


        //操作结果
        doorEvent.setSuccess(original[13] == 0x00);
        return doorEvent;
    }

    /**
     * Writes timeZoneOffset + 28800 as a 4-byte int at 0..3 of an 8-byte array; an offset of 3600
     * sends 32400. Offsets near Integer.MAX_VALUE wrap around in int arithmetic.
     */
    public static byte[] encodeLocalTime(int timeZoneOffset) {
        byte[] commandBytes = new byte[8];
        //加8小时(28800秒)
        System.arraycopy(ByteUtil.intToBytes(timeZoneOffset + 28800), 0, commandBytes, 0, 4);
        return commandBytes;
    }

    /**
     * Returns the 4-byte int at 0..3 of an 8-byte reply. Unlike the other parsers, a wrong length
     * yields 0, so a real timestamp of 0 looks the same.
     */
    public static int parseTimestamp(byte[] original) {
        if (!checkLength(8, original)) {
            return 0;
        }
        return ByteUtil.bytesToInt(Arrays.copyOfRange(original, 0, 4));
    }

    /**
     * Builds a 20-byte name field. A 25-byte conversion keeps its first 20 bytes, and a 5-byte one
     * is followed by 15 zeros. The string is converted twice: once for the length and once for the
     * copy.
     */
    public static byte[] encodeName(String name) {
        byte[] commandBytes = new byte[20];
        int length = hik.pm.tool.utils.ByteUtil.stringToBytes(name).length;
        if (length > 20) {
            length = 20;
        }

        System.arraycopy(hik.pm.tool.utils.ByteUtil.stringToBytes(name), 0, commandBytes, 0, length);
        return commandBytes;
    }

    /**
     * Builds a frame whose size depends on the inputs: 2-byte length fields at 0..1 and 2..3,
     * zeros at 4..7, then the SSID bytes from 8 and the password right after. A 5-byte SSID and an
     * 8-byte password give 21 bytes, with the password at 13..20.
     */
    public static byte[] encodeNamePair(String ssid, String password) {
        byte[] ssidBytes = hik.pm.tool.utils.ByteUtil.stringToBytes(ssid);
        byte[] passwordByte = hik.pm.tool.utils.ByteUtil.stringToBytes(password);
        byte[] commandBytes = new byte[4 + 4 + ssidBytes.length + passwordByte.length];

        byte[] ssidLength = ByteUtil.intToBytes(ssidBytes.length);
        // Only the first two of the four bytes from ByteUtil.intToBytes are kept, so which half of
        // the length is sent depends on that helper's byte order.
        System.arraycopy(ssidLength, 0, commandBytes, 0, 2);

        byte[] passwordLength = ByteUtil.intToBytes(passwordByte.length);
        System.arraycopy(passwordLength, 0, commandBytes, 2, 2);

        System.arraycopy(ssidBytes, 0, commandBytes, 8, ssidBytes.length);

        System.arraycopy(passwordByte, 0, commandBytes, 8 + ssidBytes.length, passwordByte.length);
        return commandBytes;
    }

    /**
     * Builds an 8-byte frame: the first two bytes of value1's 4-byte form at 0..1, the low 8 bits
     * of value2 at 2, and zeros at 3..7.
     */
    public static byte[] encodeShortAndByte(int value1, int value2) {
        byte[] commandBytes = new byte[8];
        System.arraycopy(ByteUtil.intToBytes(value1), 0, commandBytes, 0, 2);
        commandBytes[2] = (byte) value2;
        return commandBytes;
    }
}
