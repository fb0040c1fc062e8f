// Stand-in for the EZVIZ open API (a cloud that can't be had), part of CloudStandInServer: the
// "api/lapp/..." paths that the EZVIZ SDK stand-in posts and TrustRetrofits calls, the upgrade
// paths "api/device/..." of UpgradeRetrofit and the "api/deviceconfig/..." plan paths of
// EzHttpHelper. Answers are {"code":"200","msg":..,"data":..} ("result"-wrapped for api/device,
// "meta" for api/deviceconfig); every call needs an accessToken the state issued.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD.Response;
import standin.cloud.CloudStandInServer.Req;
import standin.cloud.CloudState.Account;
import standin.cloud.CloudState.Camera;
import standin.cloud.CloudState.Device;
import standin.cloud.CloudState.Message;
import standin.cloud.CloudState.Storage;

class EzvizOpenApi {
    static final String TOKEN_INVALID = "10002";
    static final String PARAM_ERROR = "10001";
    static final String DEVICE_NOT_EXIST = "20002";
    static final String DEVICE_OFFLINE = "20007";
    static final String DEVICE_ADDED_BY_SELF = "20017";
    static final String DEVICE_NOT_OWNED = "20018";
    static final String NO_NEW_VERSION = "20032";
    private final CloudStandInServer server;
    private final CloudState state;

    EzvizOpenApi(CloudStandInServer server) {
        this.server = server;
        this.state = server.getState();
    }

    Response handle(Req req) {
        String path = req.path;
        if (path.equals("api/lapp/token/get")) {
            Account account = state.account(state.ezvizLoginMobile);
            JsonObject data = new JsonObject();
            data.addProperty("accessToken", state.issueToken(account));
            data.addProperty("expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
            return ok(data);
        }
        String token = req.p("accessToken");
        Account account = state.byToken(token);
        boolean upgrade = path.startsWith("api/device/");
        boolean config = path.startsWith("api/deviceconfig/");
        if (account == null) {
            return upgrade ? result(TOKEN_INVALID, "accessToken invalid", null)
                    : config ? meta(10002, "accessToken invalid", null)
                    : fail(TOKEN_INVALID, "accessToken invalid");
        }
        if (upgrade) {
            return upgradeApi(req, account);
        }
        if (config) {
            return configApi(req, account);
        }
        switch (path.substring("api/lapp/".length())) {
            case "token/logout":
                state.tokens.remove(token);
                return ok(null);
            case "user/info": {
                JsonObject data = new JsonObject();
                data.addProperty("username", account.mobile);
                data.addProperty("nickname", account.name);
                data.addProperty("avatarUrl", account.pic);
                data.addProperty("areaDomain", server.getBaseUrl());
                return ok(data);
            }
            case "device/list": {
                List<Device> devices = state.devicesOf(account);
                JsonArray data = new JsonArray();
                int size = Math.max(1, req.i("pageSize", 10));
                int start = req.i("pageStart", 0) * size;
                for (int i = start; i < Math.min(devices.size(), start + size); i++) {
                    data.add(deviceInfo(devices.get(i)));
                }
                return ok(data);
            }
            case "device/search": {
                Device device = state.devices.get(req.p("deviceSerial"));
                if (device == null) {
                    return fail(DEVICE_NOT_EXIST, "device not exist");
                }
                if (device.accountId != null) {
                    return device.accountId.equals(account.id)
                            ? fail(DEVICE_ADDED_BY_SELF, "device added by yourself")
                            : fail(DEVICE_NOT_OWNED, "device added by another user");
                }
                return device.status == 1 ? ok(null) : fail(DEVICE_OFFLINE, "device offline");
            }
            case "server/info": {
                JsonObject data = new JsonObject();
                data.addProperty("stun1Addr", state.stunAddress);
                data.addProperty("stun1Port", state.stunPort);
                return ok(data);
            }
            case "stream/token/list": {
                JsonArray data = new JsonArray();
                for (int i = 0; i < 5; i++) {
                    data.add(UUID.randomUUID().toString());
                }
                return ok(data);
            }
            case "trust/device/v2/list":
                return trustList(req, account);
            case "alarm/device/list":
                return messages(req, account, false);
            case "leave/message/list":
                return messages(req, account, true);
            case "alarm/read":
                return markRead(req.p("alarmIds"), account);
            case "leave/message/read":
                return markRead(req.p("msgIds"), account);
            case "alarm/delete":
                return deleteMessages(req.p("alarmIds"), account);
            case "leave/message/delete":
                return deleteMessages(req.p("msgIds"), account);
            case "message/unread/count": {
                boolean leave = "leave".equals(req.p("type"));
                String serial = req.p("deviceSerial");
                int count = 0;
                for (Message m : state.messages) {
                    if (m.leave == leave && m.read == 0 && visible(m, serial, account)) {
                        count++;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("count", count);
                return ok(data);
            }
            default:
                return deviceApi(req, account);
        }
    }

    /** The device calls: the device must belong to the token's account. */
    private Response deviceApi(Req req, Account account) {
        Device device = state.devices.get(req.p("deviceSerial"));
        if (device == null) {
            return fail(DEVICE_NOT_EXIST, "device not exist");
        }
        if (!account.id.equals(device.accountId)) {
            return fail(DEVICE_NOT_OWNED, "device not owned by the user");
        }
        Camera camera = device.camera(req.i("channelNo", 1));
        switch (req.path.substring("api/lapp/".length())) {
            case "device/info":
                return ok(deviceInfoEx(device));
            case "device/delete":
                device.accountId = null;
                device.projectId = null;
                state.log(account, 2, device, "delete");
                return ok(null);
            case "device/name/update": {
                String name = req.p("deviceName");
                if (CloudStandInServer.isEmpty(name)) {
                    return fail(PARAM_ERROR, "deviceName empty");
                }
                device.name = name;
                return ok(null);
            }
            case "device/version/info":
                return ok(version(device));
            case "device/upgrade":
                return startUpgrade(device, account) ? ok(null) : fail(NO_NEW_VERSION, "no new version");
            case "device/upgrade/status":
                return ok(upgradeStatus(device));
            case "device/capture": {
                if (camera == null) {
                    return fail(PARAM_ERROR, "channel not exist");
                }
                if (device.status != 1) {
                    return fail(DEVICE_OFFLINE, "device offline");
                }
                JsonObject data = new JsonObject();
                data.addProperty("picUrl", capture(device));
                return ok(data);
            }
            case "device/format/disk": {
                for (Storage storage : device.storages) {
                    if (storage.index == req.i("diskIndex", 1)) {
                        storage.status = 3;
                        storage.formatRate = 0;
                        return ok(null);
                    }
                }
                return fail(PARAM_ERROR, "disk not exist");
            }
            case "device/format/status": {
                JsonArray data = new JsonArray();
                for (Storage storage : device.storages) {
                    if (storage.status == 3) {
                        storage.formatRate = Math.min(100, storage.formatRate + 50);
                        if (storage.formatRate == 100) {
                            storage.status = 0;
                        }
                    }
                    JsonObject s = new JsonObject();
                    s.addProperty("index", storage.index);
                    s.addProperty("name", storage.name);
                    s.addProperty("status", storage.status);
                    s.addProperty("formatRate", storage.formatRate);
                    data.add(s);
                    if (storage.status == 0) {
                        storage.formatRate = 0; // the end is reported once at 100; an idle disk reads 0
                    }
                }
                return ok(data);
            }
            case "device/ptz/start":
            case "device/ptz/stop":
                return camera != null ? ok(null) : fail(PARAM_ERROR, "channel not exist");
            case "device/video/level/set":
                if (camera == null) {
                    return fail(PARAM_ERROR, "channel not exist");
                }
                camera.videoLevel = req.i("videoLevel", camera.videoLevel);
                return ok(null);
            case "video/by/time": {
                long start = Long.parseLong(req.p("startTime"));
                long end = Long.parseLong(req.p("endTime"));
                JsonArray data = new JsonArray();
                for (long[] record : device.records) {
                    if (record[1] > start && record[0] < end) {
                        JsonObject r = new JsonObject();
                        r.addProperty("startTime", Math.max(start, record[0]));
                        r.addProperty("endTime", Math.min(end, record[1]));
                        data.add(r);
                    }
                }
                return ok(data);
            }
            default:
                return null;
        }
    }

    /** UpgradeRetrofit's calls: {"result":{"code":"200","msg":..,"data":..}}. */
    private Response upgradeApi(Req req, Account account) {
        Device device = state.devices.get(req.p("deviceSerial"));
        if (device == null || !account.id.equals(device.accountId)) {
            return result(DEVICE_NOT_EXIST, "device not exist", null);
        }
        switch (req.path) {
            case "api/device/getVersionInfo":
                return result("200", "success", version(device));
            case "api/device/upgrade":
                return startUpgrade(device, account) ? result("200", "success", upgradeStatus(device))
                        : result(NO_NEW_VERSION, "no new version", null);
            case "api/device/upgrade/status":
                return result("200", "success", upgradeStatus(device));
            default:
                return null;
        }
    }

    /** EzHttpHelper's timer-defence plan: {"meta":{"code":200,"message":..}, ...}. */
    private Response configApi(Req req, Account account) {
        Device device = state.devices.get(req.p("deviceSerial"));
        if (device == null || !account.id.equals(device.accountId)) {
            return meta(20002, "device not exist", null);
        }
        if (req.path.endsWith("devconfig/v1/defence") && "PUT".equals(req.method)) {
            device.defencePlanEnable = req.i("enable", 1);
            setPlans(device, req.p("timerDefenceQos"));
            return meta(200, "success", null);
        }
        if (req.path.endsWith("devconfig/v2/base/plan") && "GET".equals(req.method)) {
            JsonArray vos = new JsonArray();
            vos.add(planInfo(device));
            return meta(200, "success", vos);
        }
        return null;
    }

    static void setPlans(Device device, String qos) {
        device.defencePlans.clear();
        if (CloudStandInServer.isEmpty(qos)) {
            return;
        }
        for (JsonElement e : JsonParser.parseString(qos).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String week = o.has("week") ? o.get("week").getAsString() : o.has("period") ? o.get("period").getAsString() : "";
            device.defencePlans.add(new String[]{o.get("startTime").getAsString(), o.get("endTime").getAsString(), week});
        }
    }

    /** One TimingPlanInfo: {enable, timingBasicPlanVos:[{index,startTime,endTime,week:[..]}]}. */
    static JsonObject planInfo(Device device) {
        JsonObject info = new JsonObject();
        info.addProperty("enable", device.defencePlanEnable);
        JsonArray plans = new JsonArray();
        int index = 0;
        for (String[] plan : device.defencePlans) {
            JsonObject p = new JsonObject();
            p.addProperty("index", index++);
            p.addProperty("startTime", plan[0]);
            p.addProperty("endTime", plan[1]);
            JsonArray week = new JsonArray();
            for (String day : plan[2].split(",")) {
                if (!day.isEmpty()) {
                    week.add(day);
                }
            }
            p.add("week", week);
            plans.add(p);
        }
        info.add("timingBasicPlanVos", plans);
        return info;
    }

    private Response trustList(Req req, Account account) {
        List<JsonObject> channels = new ArrayList<>();
        for (Device device : state.devicesOf(account)) {
            if (device.trustStatus != 1) {
                continue;
            }
            for (Camera camera : device.cameras) {
                JsonObject c = new JsonObject();
                c.addProperty("cameraName", camera.name);
                c.addProperty("category", device.category);
                c.addProperty("channelNo", camera.channelNo);
                c.addProperty("customName", device.name);
                c.addProperty("deviceName", device.name);
                c.addProperty("deviceSerial", device.serial);
                c.addProperty("deviceTrustId", device.serial + "-" + camera.channelNo);
                c.addProperty("deviceType", device.model);
                c.addProperty("currentVersion", device.version);
                c.addProperty("status", device.status);
                c.addProperty("supportExtShort", device.supportExtShort);
                channels.add(c);
            }
        }
        int size = Math.max(1, req.i("pageSize", 50));
        int page = req.i("pageStart", 0);
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(channels.size(), (page + 1) * size); i++) {
            list.add(channels.get(i));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("page", page);
        pageInfo.addProperty("size", size);
        pageInfo.addProperty("total", channels.size());
        JsonObject out = new JsonObject();
        out.add("deviceList", list);
        out.add("page", pageInfo);
        out.addProperty("message", "success");
        out.addProperty("code", 200);
        return CloudStandInServer.json(out);
    }

    private Response messages(Req req, Account account, boolean leave) {
        String serial = req.p("deviceSerial");
        String start = req.p("startTime");
        String end = req.p("endTime");
        List<Message> found = new ArrayList<>();
        for (Message m : state.messages) {
            if (m.leave == leave && visible(m, serial, account) && inRange(m.time, start, end)) {
                found.add(m);
            }
        }
        int size = Math.max(1, req.i("pageSize", 10));
        int from = req.i("pageStart", 0);
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            Message m = found.get(i);
            Device device = state.devices.get(m.serial);
            JsonObject o = new JsonObject();
            o.addProperty("deviceSerial", m.serial);
            o.addProperty("deviceName", device != null ? device.name : m.serial);
            if (leave) {
                o.addProperty("msgId", m.id);
                o.addProperty("contentType", m.type);
                o.addProperty("duration", m.duration);
                o.addProperty("internalCreateTime", m.time);
                o.addProperty("msgStatus", m.read);
            } else {
                o.addProperty("alarmId", m.id);
                o.addProperty("alarmName", m.name);
                o.addProperty("alarmType", m.type);
                o.addProperty("alarmStartTime", m.time);
                o.addProperty("alarmPicUrl", m.picUrl);
                o.addProperty("cameraNo", m.channelNo);
                o.addProperty("isEncrypt", 0);
                o.addProperty("isRead", m.read);
                o.addProperty("customerType", "");
                o.addProperty("customerInfo", "");
            }
            data.add(o);
        }
        return ok(data);
    }

    private static boolean inRange(String time, String startMillis, String endMillis) {
        try {
            long t = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(time).getTime();
            return (startMillis == null || t >= Long.parseLong(startMillis))
                    && (endMillis == null || t <= Long.parseLong(endMillis));
        } catch (java.text.ParseException | NumberFormatException e) {
            return true;
        }
    }

    private boolean visible(Message m, String serial, Account account) {
        Device device = state.devices.get(m.serial);
        return device != null && account.id.equals(device.accountId)
                && (CloudStandInServer.isEmpty(serial) || serial.equals(m.serial));
    }

    private Response markRead(String ids, Account account) {
        for (Message m : state.messages) {
            if (ids != null && contains(ids, m.id) && visible(m, null, account)) {
                m.read = 1;
            }
        }
        return ok(null);
    }

    private Response deleteMessages(String ids, Account account) {
        Iterator<Message> it = state.messages.iterator();
        while (it.hasNext()) {
            Message m = it.next();
            if (ids != null && contains(ids, m.id) && visible(m, null, account)) {
                it.remove();
            }
        }
        return ok(null);
    }

    private static boolean contains(String commaList, String id) {
        for (String s : commaList.split(",")) {
            if (s.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    // ---- views and actions shared with the other clouds ----

    static boolean startUpgrade(Device device, Account account) {
        if (device.newestVersion.equals(device.version) || device.upgradeStatus == CloudState.UPGRADE_RUNNING) {
            return false;
        }
        device.upgradeStatus = CloudState.UPGRADE_RUNNING;
        device.upgradeProgress = 0;
        return true;
    }

    /**
     * Each read moves a running upgrade on by a quarter; at 100 the device restarts for its
     * {@code rebootReads}, then the new version is in place.
     */
    static JsonObject upgradeStatus(Device device) {
        if (device.upgradeStatus == CloudState.UPGRADE_RUNNING || device.upgradeStatus == CloudState.UPGRADE_REBOOTING) {
            device.upgradeProgress = Math.min(100, device.upgradeProgress + 25);
            if (device.upgradeProgress == 100 && device.rebootReads > 0) {
                device.rebootReads--;
                device.upgradeStatus = CloudState.UPGRADE_REBOOTING;
            } else if (device.upgradeProgress == 100) {
                device.upgradeStatus = CloudState.UPGRADE_DONE;
                device.version = device.newestVersion;
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("upgradeStatus", device.upgradeStatus);
        status.addProperty("upgradeProgress", device.upgradeProgress);
        return status;
    }

    static JsonObject version(Device device) {
        JsonObject v = new JsonObject();
        v.addProperty("currentVersion", device.version);
        v.addProperty("newestVersion", device.newestVersion);
        v.addProperty("isNeedUpgrade", device.newestVersion.equals(device.version) ? 0 : 1);
        v.addProperty("isUpgrading", device.upgradeStatus == CloudState.UPGRADE_RUNNING ? 1 : 0);
        v.addProperty("upgradeDesc", device.upgradeDesc);
        return v;
    }

    static JsonObject camera(Device device, Camera camera) {
        JsonObject c = new JsonObject();
        c.addProperty("deviceSerial", device.serial);
        c.addProperty("cameraNo", camera.channelNo);
        c.addProperty("cameraName", camera.name);
        c.addProperty("status", camera.status);
        c.addProperty("isShared", 0);
        c.addProperty("cameraCover", "");
        c.addProperty("videoLevel", camera.videoLevel);
        JsonArray qualities = new JsonArray();
        String[] names = {"Fluent", "Balanced", "HD"};
        for (int level = 0; level < names.length; level++) {
            JsonObject q = new JsonObject();
            q.addProperty("videoLevel", level);
            q.addProperty("videoQualityName", names[level]);
            q.addProperty("streamType", level == 2 ? 1 : 2);
            qualities.add(q);
        }
        c.add("videoQualityInfos", qualities);
        return c;
    }

    static JsonObject deviceInfo(Device device) {
        JsonObject d = new JsonObject();
        d.addProperty("deviceSerial", device.serial);
        d.addProperty("deviceName", device.name);
        d.addProperty("deviceType", device.model);
        d.addProperty("category", device.category);
        d.addProperty("cameraNum", device.cameras.size());
        JsonArray cameras = new JsonArray();
        for (Camera camera : device.cameras) {
            cameras.add(camera(device, camera));
        }
        d.add("cameraInfoList", cameras);
        d.addProperty("deviceVersion", device.version);
        d.addProperty("status", device.status);
        d.addProperty("isEncrypt", device.isEncrypt);
        d.addProperty("defence", device.defence);
        d.addProperty("supportExtShort", device.supportExtShort);
        return d;
    }

    private JsonObject deviceInfoEx(Device device) {
        JsonObject d = deviceInfo(device);
        d.addProperty("deviceID", device.serial);
        d.addProperty("belongSerial", "");
        d.addProperty("encryptPwd", device.validateCode);
        d.addProperty("deviceIP", device.ip);
        d.addProperty("localDeviceIp", device.ip);
        d.addProperty("cmdPort", device.cmdPort);
        d.addProperty("localCmdPort", device.cmdPort);
        d.addProperty("streamPort", device.streamPort);
        d.addProperty("localStreamPort", device.streamPort);
        d.addProperty("casIp", "127.0.0.1");
        d.addProperty("casPort", 6500);
        d.addProperty("ttsIp", "127.0.0.1");
        d.addProperty("ttsPort", 6600);
        d.addProperty("vtmIp", "127.0.0.1");
        d.addProperty("vtmPort", 8554);
        return d;
    }

    /** The device has no camera here: its snapshot is a plain grey picture, kept as a file. */
    String capture(Device device) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server.storeFile(device.serial + ".jpg", out.toByteArray());
    }

    // ---- envelopes ----

    static Response ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.addProperty("msg", "Operation succeeded");
        if (data != null) {
            out.add("data", data);
        }
        return CloudStandInServer.json(out);
    }

    static Response fail(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return CloudStandInServer.json(out);
    }

    private static Response result(String code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        JsonObject out = new JsonObject();
        out.add("result", result);
        return CloudStandInServer.json(out);
    }

    private static Response meta(int code, String message, JsonArray timingPlanVos) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("meta", meta);
        if (timingPlanVos != null) {
            out.add("timingPlanVos", timingPlanVos);
        }
        return CloudStandInServer.json(out);
    }
}
