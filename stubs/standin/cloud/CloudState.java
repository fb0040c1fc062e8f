// Stand-in for the clouds the app talks to (EZVIZ open API, installer and link clouds, ISAPI
// relay, push and app-update servers), which can't be had: the in-memory state that
// CloudStandInServer answers from. A run or test seeds it (accounts, devices, projects, messages,
// ISAPI resources) and reads it back; every write the app sends changes it.
package standin.cloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class CloudState {
    /** Upgrade status codes of the EZVIZ open API. */
    public static final int UPGRADE_NONE = -1;
    public static final int UPGRADE_RUNNING = 0;
    public static final int UPGRADE_REBOOTING = 1;
    public static final int UPGRADE_DONE = 2;

    final AtomicInteger ids = new AtomicInteger(1000);
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<String, Project> projects = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<OperationLog> operationLogs = new ArrayList<>();
    public final List<Agreement> agreements = new ArrayList<>();
    public final Map<String, String> pushRegistrations = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** The random codes that owners' apps show to bind a project: code → the owner's mobile. */
    public final Map<String, String> ownerCodes = new LinkedHashMap<>();
    public final List<Location> locations = new ArrayList<>();
    /** The installer home's banners ({picUrl, clickUrl, title}) and tools ({toolName, type, clickUrl}, then a group's link names and addresses). */
    public final List<String[]> homeBanners = new ArrayList<>();
    public final List<String[]> homeTools = new ArrayList<>();
    final Map<String, Account> tokens = new LinkedHashMap<>();
    final Map<String, String> smsUuids = new LinkedHashMap<>();
    final Map<String, Account> sessions = new LinkedHashMap<>();
    /** App release offered by the update server (version code 0: none). */
    public int releaseVersionCode;
    public String releaseVersionName = "";
    public String releaseAddress = "";
    /** The installer cloud's industry types (id is the position from 1) and demo video. */
    public final List<String> industryTypes = new ArrayList<>(java.util.Arrays.asList("Home", "Shop", "Office", "Factory"));
    public String demoVideoUrl = "";
    /** The link cloud's page of a SIM card's data plan, "{#iccid}" standing for the card ("": none). */
    public String flowCardUrl = "";
    /** The STUN server the EZVIZ SDK is told about. */
    public String stunAddress = "127.0.0.1";
    public int stunPort = 6002;
    /** The EZVIZ account that the SDK's login page signs in (created on first use). */
    public String ezvizLoginMobile = "ezviz";

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ---- seeding and reading ----

    /** The account of this phone number, created (with no password) on first use. */
    public synchronized Account account(String mobile) {
        Account account = accounts.get(mobile);
        if (account == null) {
            account = new Account(newId(), mobile);
            accounts.put(mobile, account);
        }
        return account;
    }

    /** The device with this serial; a new one belongs to no account until it is added. */
    public synchronized Device device(String serial) {
        Device device = devices.get(serial);
        if (device == null) {
            device = new Device(serial);
            devices.put(serial, device);
        }
        return device;
    }

    public synchronized Project project(Account owner, String name) {
        Project project = new Project(newId(), owner.id, name);
        projects.put(project.id, project);
        return project;
    }

    public synchronized Message message(Device device, boolean leave, String name) {
        Message message = new Message(newId(), device.serial, leave, name);
        messages.add(message);
        return message;
    }

    public synchronized Agreement agreement(int type, String name, String url) {
        Agreement agreement = new Agreement(newId(), type, name, url);
        agreements.add(agreement);
        return agreement;
    }

    /** A new token for the account (the installer cloud's "t", a bearer or an EZVIZ token). */
    public synchronized String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public synchronized Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The code the SMS gateway would have sent to this phone (null if none was asked). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized List<Device> devicesOf(Account account) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (account != null && account.id.equals(device.accountId)) {
                list.add(device);
            }
        }
        return list;
    }

    synchronized List<Device> devicesOf(Project project) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (project.id.equals(device.projectId)) {
                list.add(device);
            }
        }
        return list;
    }

    synchronized void log(Account operator, int type, Device device, String desc) {
        OperationLog log = new OperationLog(operator != null ? operator.name : "", type, desc);
        if (device != null) {
            log.projectId = device.projectId;
            log.deviceSerial = device.serial;
            log.deviceName = device.name;
            log.deviceType = device.model;
            log.deviceVersion = device.version;
        }
        operationLogs.add(0, log);
    }

    // ---- the records ----

    public static class Account {
        public final String id;
        public final String mobile;
        /** As the app sends it (already hashed and encrypted by the app). */
        public String password;
        public String name = "";
        public String pic = "";
        /** Installer status as the app reads it: "0" not applied, "1"/"4" certified, "2" under review, "3" refused. */
        public String status = "0";
        public String companyName = "";
        public String companyAddress = "";
        public String linkman = "";
        public String companyPhone = "";
        public String companyPic = "";
        /** The category of the installer's last company application (the approval page's enterpriseType). */
        public String enterpriseType = "";
        /** The last company application's contact e-mail and its pictures (ID card front, back, licence: uploaded files' URLs). */
        public String companyEmail = "";
        public final List<String> applicationPics = new ArrayList<>();
        public String appKey = "stand-in-app-key";
        public final List<String> signedAgreements = new ArrayList<>();
        public final List<String> iccids = new ArrayList<>();

        Account(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.name = mobile;
        }
    }

    public static class Device {
        public final String serial;
        public String name;
        /** The model ("deviceType" in the clouds' answers). */
        public String model = "DS-STANDIN";
        public String category = "IPC";
        /** The link cloud's page type (IPC, NVR, NetBox, AlarmHost, ...). */
        public String detailPage = "IPC";
        public String subCategory = "";
        public String validateCode = "ABCDEF";
        public int status = 1;
        public int defence;
        public int isEncrypt;
        /** The EZVIZ SDK's "|"-separated extension flags of the device. */
        public String supportExtShort = "";
        public String version = "V1.0.0 build 200101";
        public String newestVersion = "V1.0.0 build 200101";
        public String upgradeDesc = "";
        public int upgradeStatus = UPGRADE_NONE;
        public int upgradeProgress;
        /** Status reads that report the device restarting (1) once its upgrade reaches 100. */
        public int rebootReads;
        public String accountId;
        public String projectId;
        public int deliverStatus;
        public int trustStatus;
        public String remark = "";
        /** 0 added by an installer, 1 by the end user. */
        public int source = 1;
        public int shareStatus;
        public int lightSwitch;
        public int soundSwitch;
        public int battery = 100;
        public int signal = 5;
        /** The defence (arming) plan: enabled flag and {startTime, endTime, week} entries. */
        public int defencePlanEnable = 1;
        public final List<String[]> defencePlans = new ArrayList<>();
        /** The ICCIDs of the SIM cards the device (a 4G camera) has held. */
        public final List<String> iccids = new ArrayList<>();
        /** Recordings on the device's storage: {start, end} in epoch milliseconds. */
        public final List<long[]> records = new ArrayList<>();
        public String ip = "127.0.0.1";
        public int cmdPort = 8000;
        public int streamPort = 8000;
        public final List<Camera> cameras = new ArrayList<>();
        public final List<Storage> storages = new ArrayList<>();
        /** Capability flags of the link cloud ("support_talk" -> "1", ...). */
        public final Map<String, String> capabilities = new LinkedHashMap<>();
        /** ISAPI resources reached through the relay: "/ISAPI/...[?format=json]" -> body. */
        public final Map<String, String> isapi = new LinkedHashMap<>();

        Device(String serial) {
            this.serial = serial;
            this.name = serial;
            cameras.add(new Camera(1, serial + "-1"));
            storages.add(new Storage(1, "hdd1")); // the app numbers disks from 1 (SD card 1, eMMC 2)
            capabilities.put("support_upgrade", "1");
            capabilities.put("support_talk", "1");
            capabilities.put("support_isapi", "1");
        }

        public Device camera(int channelNo, String name) {
            cameras.removeIf(c -> c.channelNo == channelNo);
            cameras.add(new Camera(channelNo, name));
            return this;
        }

        Camera camera(int channelNo) {
            for (Camera camera : cameras) {
                if (camera.channelNo == channelNo) {
                    return camera;
                }
            }
            return null;
        }
    }

    public static class Camera {
        public final int channelNo;
        public String name;
        public int status = 1;
        public int videoLevel = 2;
        /** The PTZ command the camera runs (turning or zooming: the SDK's command ordinal), -1 when still. */
        public int ptz = -1;

        Camera(int channelNo, String name) {
            this.channelNo = channelNo;
            this.name = name;
        }
    }

    public static class Storage {
        public final int index;
        public final String name;
        /** 0 normal, 3 formatting. */
        public int status;
        public int formatRate;

        Storage(int index, String name) {
            this.index = index;
            this.name = name;
        }
    }

    public static class Project {
        public final String id;
        public final String ownerAccountId;
        public String name;
        public String ownerName = "";
        public String ownerPhone = "";
        public String address = "";
        public String remark = "";
        public String industryType = "";
        public String createTime = now().replace(' ', 'T'); // as the installer cloud writes it
        public int frozenStatus;
        /** When the project is or will be frozen, as the installer cloud writes it (frozenTimeStr). */
        public String frozenTime = "";
        public int bindStatus;

        Project(String id, String ownerAccountId, String name) {
            this.id = id;
            this.ownerAccountId = ownerAccountId;
            this.name = name;
        }
    }

    public static class Message {
        public final String id;
        public final String serial;
        public final boolean leave;
        public final String name;
        public int channelNo = 1;
        public int type;
        public String time = now();
        public String picUrl = "";
        public int read;
        public int duration;

        Message(String id, String serial, boolean leave, String name) {
            this.id = id;
            this.serial = serial;
            this.leave = leave;
            this.name = name;
        }
    }

    public static class OperationLog {
        public final String operator;
        public final int type;
        public final String desc;
        public final String time = now();
        public String projectId;
        public String deviceSerial = "";
        public String deviceName = "";
        public String deviceType = "";
        public String deviceVersion = "";

        OperationLog(String operator, int type, String desc) {
            this.operator = operator;
            this.type = type;
            this.desc = desc;
        }
    }

    public static class Agreement {
        public final String id;
        public final int type;
        public final String name;
        public final String url;

        Agreement(String id, int type, String name, String url) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.url = url;
        }
    }

    public static class Location {
        public final String code;
        public final String name;
        public final List<Location> children = new ArrayList<>();

        public Location(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }
}
