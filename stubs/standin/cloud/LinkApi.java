// Stand-in for the link cloud (a cloud that can't be had), part of CloudStandInServer: the paths
// of the CloudLink Retrofit interfaces (ICloudLinkDeviceApi, NewProjectApi) and of EzvizApi
// (RetrofitEzvizHelper). Answers are {"code":0,"msg":..,"data":..}; every path needs the bearer
// token (or "t") that a login issued, else code 701.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response;
import standin.cloud.CloudStandInServer.Req;
import standin.cloud.CloudState.Account;
import standin.cloud.CloudState.Camera;
import standin.cloud.CloudState.Device;
import standin.cloud.CloudState.Project;

class LinkApi {
    private final CloudStandInServer server;
    private final CloudState state;
    private final EzvizOpenApi ezviz;

    LinkApi(CloudStandInServer server) {
        this.server = server;
        this.state = server.getState();
        this.ezviz = new EzvizOpenApi(server);
    }

    static Account bearer(CloudState state, Req req) {
        String authorization = req.header("authorization");
        return authorization != null && authorization.startsWith("Bearer ")
                ? state.byToken(authorization.substring("Bearer ".length()).trim()) : null;
    }

    /** Null when the path is not the link cloud's. */
    Response handle(Req req) {
        String path = req.path;
        if (path.equals("open/config/v1/global")) { // the app's global settings, open to all
            JsonObject data = new JsonObject();
            data.addProperty("flowCardUrl", state.flowCardUrl);
            return CloudStandInServer.ok(data);
        }
        if (!path.startsWith("device/v1/") && !path.startsWith("b/device/v1/add/") && !path.equals("c/device/v1/add")
                && !path.equals("b/enterprise/updateEnterprise") && !path.equals("file/v1/uploadFileAuth")) {
            return null;
        }
        Account account = bearer(state, req);
        if (account == null) {
            account = state.byToken(req.header("t"));
        }
        if (account == null) {
            return CloudStandInServer.fail(701, "unauthorized");
        }
        if (path.startsWith("b/device/v1/add/") || path.equals("c/device/v1/add")) {
            return add(req, account, path.startsWith("b/") ? path.substring("b/device/v1/add/".length()) : null);
        }
        switch (path) {
            case "device/v1/ezviz/accessToken": {
                JsonArray data = new JsonArray();
                for (int type = 0; type < 2; type++) {
                    JsonObject token = new JsonObject();
                    token.addProperty("accessToken", state.issueToken(account));
                    token.addProperty("appKey", account.appKey);
                    token.addProperty("type", type);
                    data.add(token);
                }
                return CloudStandInServer.ok(data);
            }
            case "b/enterprise/updateEnterprise":
                // the approval page sends the enterprise's own names; the application waits for review
                account.status = "2";
                account.enterpriseType = CloudStandInServer.isEmpty(req.p("enterpriseType")) ? account.enterpriseType : req.p("enterpriseType");
                account.companyEmail = req.p("contactEmail") != null ? req.p("contactEmail") : account.companyEmail;
                if (req.json.isJsonObject() && req.json.getAsJsonObject().has("identityInfo")) {
                    JsonObject identity = req.json.getAsJsonObject().getAsJsonObject("identityInfo");
                    JsonObject licence = req.json.getAsJsonObject().getAsJsonObject("enterpriseInfo");
                    account.applicationPics.clear();
                    account.applicationPics.add(identity.get("frontImageUrl").getAsString());
                    account.applicationPics.add(identity.get("backImageUrl").getAsString());
                    account.applicationPics.add(licence.get("imageUrl").getAsString());
                }
                for (String key : new String[]{"enterpriseName", "detailedAddress", "contactName", "phone"}) {
                    String value = req.p(key);
                    if (value != null) {
                        switch (key) {
                            case "enterpriseName":
                                account.companyName = value;
                                break;
                            case "detailedAddress":
                                account.companyAddress = value;
                                break;
                            case "contactName":
                                account.linkman = value;
                                break;
                            default:
                                account.companyPhone = value;
                                break;
                        }
                    }
                }
                return CloudStandInServer.ok(true);
            case "file/v1/uploadFileAuth": {
                JsonArray urls = new JsonArray();
                // one address a file, in the order sent, each file under the name it was sent with
                for (Map.Entry<String, byte[]> upload : req.uploads.entrySet()) {
                    String name = req.uploadNames.get(upload.getKey());
                    urls.add(server.storeFile(CloudStandInServer.isEmpty(name) ? upload.getKey() : name, upload.getValue()));
                }
                return CloudStandInServer.ok(urls);
            }
            default:
                return device(req, account);
        }
    }

    private Response add(Req req, Account account, String projectId) {
        Device device = state.devices.get(req.p("deviceSerial"));
        if (device == null) {
            return CloudStandInServer.fail(InstallerApi.DEVICE_NOT_EXIST, "device not exist");
        }
        if (device.accountId != null) {
            return CloudStandInServer.fail(InstallerApi.DEVICE_EXISTS, "device already added");
        }
        if (!device.validateCode.equals(req.p("validateCode"))) {
            return CloudStandInServer.fail(InstallerApi.PARAM_ERROR, "validate code error");
        }
        if (projectId != null) {
            Project project = state.projects.get(projectId);
            if (project == null || !project.ownerAccountId.equals(account.id)) {
                return CloudStandInServer.fail(InstallerApi.NOT_FOUND, "project not found");
            }
            device.projectId = project.id;
        }
        device.accountId = account.id;
        device.source = projectId != null ? 0 : 1;
        state.log(account, 1, device, "add");
        return CloudStandInServer.ok(linkDevice(device));
    }

    /** The calls on one device of the account. */
    private Response device(Req req, Account account) {
        Device device = state.devices.get(req.p("deviceSerial"));
        if (device == null || !account.id.equals(device.accountId)) {
            return CloudStandInServer.fail(InstallerApi.DEVICE_NOT_EXIST, "device not exist");
        }
        switch (req.path) {
            case "device/v1/capacity/getBySerial": {
                JsonObject data = new JsonObject();
                for (Map.Entry<String, String> capability : device.capabilities.entrySet()) {
                    data.addProperty(capability.getKey(), capability.getValue());
                }
                JsonArray qualities = new JsonArray();
                String[] rates = {"512", "1024", "2048"};
                for (int level = 0; level < rates.length; level++) {
                    JsonObject q = new JsonObject();
                    q.addProperty("videoBitRate", rates[level]);
                    q.addProperty("streamType", level == 2 ? "1" : "2");
                    q.addProperty("videoLevel", String.valueOf(level));
                    qualities.add(q);
                }
                data.add("video_quality_capacity", qualities);
                return CloudStandInServer.ok(data);
            }
            case "device/v1/detailByDeviceSerial": {
                // an NVR's channels name the camera behind each (none here) and its name on the NVR
                JsonObject detail = linkDevice(device);
                JsonArray channels = detail.getAsJsonArray("cameraList");
                for (int i = 0; i < channels.size(); i++) {
                    JsonObject channel = channels.get(i).getAsJsonObject();
                    channel.addProperty("ipcSerial", "");
                    channel.addProperty("webCameraName", channel.get("cameraName").getAsString());
                }
                return CloudStandInServer.ok(detail);
            }
            case "device/v1/version/info":
                return CloudStandInServer.ok(EzvizOpenApi.version(device));
            case "device/v1/version/upgrade":
                return EzvizOpenApi.startUpgrade(device, account) ? CloudStandInServer.ok(true)
                        : CloudStandInServer.fail(Integer.parseInt(EzvizOpenApi.NO_NEW_VERSION), "no new version");
            case "device/v1/upgrade/status":
                return CloudStandInServer.ok(EzvizOpenApi.upgradeStatus(device));
            case "device/v1/updateName": {
                String name = req.p("deviceName");
                if (CloudStandInServer.isEmpty(name)) {
                    return CloudStandInServer.fail(InstallerApi.PARAM_ERROR, "deviceName empty");
                }
                device.name = name;
                state.log(account, 3, device, "rename");
                return CloudStandInServer.ok(true);
            }
            case "device/v1/updateCameraName":
            case "device/v1/updateWebCameraName": {
                String name = req.p(req.path.endsWith("WebCameraName") ? "webName" : "cameraName");
                CloudState.Camera camera = device.camera(req.i("channelNo", -1));
                if (camera == null || CloudStandInServer.isEmpty(name)) {
                    return CloudStandInServer.fail(InstallerApi.PARAM_ERROR, "channel or name missing");
                }
                camera.name = name;
                return CloudStandInServer.ok(true);
            }
            case "device/v1/delete":
                state.log(account, 2, device, "delete");
                device.accountId = null;
                device.projectId = null;
                return CloudStandInServer.ok(true);
            case "device/v1/iccid/listByDeviceSerial": {
                JsonArray data = new JsonArray();
                for (String iccid : device.iccids) {
                    data.add(iccid);
                }
                return CloudStandInServer.ok(data);
            }
            case "device/v1/status/get": {
                JsonObject data = new JsonObject();
                data.addProperty("battryStatus", device.battery);
                data.addProperty("lockSignal", device.signal);
                return CloudStandInServer.ok(data);
            }
            case "device/v1/defence/setStatus":
                device.defence = req.i("isDefence", device.defence);
                return CloudStandInServer.ok("");
            case "device/v1/defence/plan/set":
                device.defencePlanEnable = req.i("enable", device.defencePlanEnable);
                EzvizOpenApi.setPlans(device, req.p("timerDefenceQos"));
                return CloudStandInServer.ok("");
            case "device/v1/defence/plan/get": {
                JsonArray data = new JsonArray();
                data.add(EzvizOpenApi.planInfo(device));
                return CloudStandInServer.ok(data);
            }
            case "device/v1/light/switch/status":
                return CloudStandInServer.ok(switchStatus(device, device.lightSwitch));
            case "device/v1/sound/switch/status/get":
                return CloudStandInServer.ok(switchStatus(device, device.soundSwitch));
            case "device/v1/light/switch/set":
                device.lightSwitch = req.i("enable", device.lightSwitch);
                return CloudStandInServer.ok(true);
            case "device/v1/sound/switch/status/set":
                device.soundSwitch = req.i("enable", device.soundSwitch);
                return CloudStandInServer.ok(true);
            case "device/v1/monitor/capture":
                return device.status == 1 ? CloudStandInServer.ok(ezviz.capture(device))
                        : CloudStandInServer.fail(Integer.parseInt(EzvizOpenApi.DEVICE_OFFLINE), "device offline");
            case "device/v1/encrypt/on":
                device.isEncrypt = 1;
                return CloudStandInServer.ok(true);
            case "device/v1/encrypt/off":
                if (!device.validateCode.equals(req.p("validateCode"))) {
                    return CloudStandInServer.fail(InstallerApi.PARAM_ERROR, "validate code error");
                }
                device.isEncrypt = 0;
                return CloudStandInServer.ok(true);
            default:
                return null;
        }
    }

    private static JsonObject switchStatus(Device device, int enable) {
        JsonObject status = new JsonObject();
        status.addProperty("channelNo", 1);
        status.addProperty("deviceSerial", device.serial);
        status.addProperty("enable", enable);
        return status;
    }

    static JsonObject linkDevice(Device device) {
        JsonObject d = new JsonObject();
        d.addProperty("deviceName", device.name);
        d.addProperty("deviceSerial", device.serial);
        d.addProperty("deviceType", device.model);
        d.addProperty("deviceIcon", "");
        d.addProperty("deviceVersion", device.version);
        d.addProperty("detailPage", device.detailPage);
        d.addProperty("status", device.status);
        d.addProperty("defence", device.defence);
        d.addProperty("subCategory", device.subCategory);
        d.addProperty("channelTotal", String.valueOf(device.cameras.size()));
        d.addProperty("isEncrypt", device.isEncrypt);
        d.addProperty("trustStatus", device.trustStatus);
        d.addProperty("deliverStatus", device.deliverStatus);
        d.addProperty("isEzvizDevice", 1);
        d.addProperty("offLineTimeStr", "");
        d.addProperty("shareStatus", device.shareStatus);
        d.addProperty("remark", device.remark);
        d.addProperty("category", device.category);
        d.addProperty("cameraCount", device.cameras.size());
        d.addProperty("supportWeb", 0);
        d.addProperty("canVideoPic", true);
        d.addProperty("secCategoryName", "");
        d.addProperty("secDescription", "");
        JsonArray cameras = new JsonArray();
        for (Camera camera : device.cameras) {
            cameras.add(EzvizOpenApi.camera(device, camera));
        }
        d.add("cameraList", cameras);
        return d;
    }
}
