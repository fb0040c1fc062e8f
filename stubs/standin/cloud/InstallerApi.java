// Stand-in for the installer cloud (a cloud that can't be had), part of CloudStandInServer: the
// paths of the CloudManger Retrofit interfaces (ICloudDeviceApi, ISentinelsInstallerApi,
// IMineProjectApi, IMessageApi, ITokenApi, IUserInfoApi, HomeInstallerApi, IMallApi, IAppApi).
// Answers are {"code":0,"message":..,"data":..}. Logins (v1/...) need nothing and answer a
// session cookie and the token "t"; every other path needs that session, the header "t" or a
// bearer token, else HTTP 701 (session expired), which SessionInterceptor retries with "t".
// The SMS gateway is not rebuilt: CloudState.smsCode(mobile) is the code it would have sent.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD.Response;
import standin.cloud.CloudStandInServer.Req;
import standin.cloud.CloudState.Account;
import standin.cloud.CloudState.Agreement;
import standin.cloud.CloudState.Device;
import standin.cloud.CloudState.Location;
import standin.cloud.CloudState.OperationLog;
import standin.cloud.CloudState.Project;

class InstallerApi {
    static final String SESSION_COOKIE = "SMB-SESSION";
    static final int PARAM_ERROR = 102;
    static final int NOT_FOUND = 103;
    static final int NO_AUTH_DELETE_DEVICE = 400103;
    static final int DEVICE_NOT_EXIST = 400102;
    static final int DEVICE_EXISTS = 400104;
    static final int SMS_NO_PHONE = 100003;
    static final int PASSWORD_ERROR = 100007;
    static final int NO_USER = 100011;
    static final int SMS_CODE_ERROR = 110001;
    static final int REGISTERED = 120007;
    private final CloudStandInServer server;
    private final CloudState state;
    private final Random random = new Random();

    InstallerApi(CloudStandInServer server) {
        this.server = server;
        this.state = server.getState();
    }

    /** Null when the path is not the installer cloud's. */
    Response handle(Req req) {
        switch (req.path) {
            case "v1/sendMessage": {
                String mobile = req.p("mobile");
                if (CloudStandInServer.isEmpty(mobile)) {
                    return CloudStandInServer.fail(SMS_NO_PHONE, "mobile empty");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                String uuid = UUID.randomUUID().toString();
                state.smsCodes.put(mobile, code);
                state.smsUuids.put(uuid, mobile);
                JsonObject data = new JsonObject();
                data.addProperty("uuid", uuid);
                return CloudStandInServer.ok(data);
            }
            case "v1/codeLogin": {
                String mobile = req.p("mobile");
                if (mobile == null || !codeMatches(mobile, req.p("code"))) {
                    return CloudStandInServer.fail(SMS_CODE_ERROR, "sms code error");
                }
                return login(state.account(mobile));
            }
            case "v1/smsValidate": {
                String mobile = state.smsUuids.get(req.p("uuid"));
                return mobile != null && codeMatches(mobile, req.p("code"))
                        ? CloudStandInServer.ok(true) : CloudStandInServer.fail(SMS_CODE_ERROR, "sms code error");
            }
            case "v1/registerLogin":
            case "v1/pwdForgetLogin": {
                String mobile = state.smsUuids.get(req.p("uuid"));
                String pwd = req.p("pwd");
                if (mobile == null || CloudStandInServer.isEmpty(pwd)) {
                    return CloudStandInServer.fail(PARAM_ERROR, "uuid or pwd missing");
                }
                boolean register = req.path.equals("v1/registerLogin");
                Account existing = state.accounts.get(mobile);
                if (register && existing != null && existing.password != null) {
                    return CloudStandInServer.fail(REGISTERED, "already registered");
                }
                if (!register && existing == null) {
                    return CloudStandInServer.fail(NO_USER, "no such user");
                }
                Account account = state.account(mobile);
                account.password = pwd;
                state.smsUuids.remove(req.p("uuid"));
                return login(account);
            }
            case "v1/pwdLogin": {
                Account account = state.accounts.get(req.p("mobile"));
                if (account == null || account.password == null) {
                    return CloudStandInServer.fail(NO_USER, "no such user");
                }
                return account.password.equals(req.p("pwd")) ? login(account)
                        : CloudStandInServer.fail(PASSWORD_ERROR, "password error");
            }
            case "v1/getLocationListV2": {
                JsonArray data = new JsonArray();
                for (Location location : state.locations) {
                    data.add(location(location));
                }
                return CloudStandInServer.ok(data);
            }
            case "agreement/v2/user/getAllAgreement":
                return agreements(null, authenticate(req));
            default:
                break;
        }
        if (!isInstallerPath(req.path)) {
            return null;
        }
        Account account = authenticate(req);
        if (account == null) {
            return req.header("clientId") != null ? CloudStandInServer.fail(701, "unauthorized")
                    : CloudStandInServer.status(701, "Session Expired");
        }
        Response response = serve(req, account);
        String t = req.header("t");
        if (response != null && t != null && state.byToken(t) == account && !hasSession(req, account)) {
            response.addHeader("Set-Cookie", SESSION_COOKIE + "=" + newSession(account) + "; Path=/");
        }
        return response;
    }

    private static boolean isInstallerPath(String path) {
        return path.startsWith("b/") || path.startsWith("c/") || path.startsWith("agreement/")
                || path.startsWith("config/");
    }

    private boolean codeMatches(String mobile, String code) {
        String sent = state.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        state.smsCodes.remove(mobile);
        return true;
    }

    private Response login(Account account) {
        String token = state.issueToken(account);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", account.mobile);
        data.addProperty("system", "installer");
        data.addProperty("id", account.id);
        data.addProperty("t", token);
        data.addProperty("tokenRestTime", "604800");
        data.addProperty("userStatus", account.status);
        data.addProperty("unCertifiedCompanyCreateMaxNum", 1);
        Response response = CloudStandInServer.ok(data);
        response.addHeader("Set-Cookie", SESSION_COOKIE + "=" + newSession(account) + "; Path=/");
        return response;
    }

    private String newSession(Account account) {
        String session = UUID.randomUUID().toString();
        state.sessions.put(session, account);
        return session;
    }

    private boolean hasSession(Req req, Account account) {
        String cookie = req.header("cookie");
        return cookie != null && account == state.sessions.get(cookieValue(cookie));
    }

    private static String cookieValue(String cookie) {
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
                return kv[1];
            }
        }
        return null;
    }

    /** The session cookie, else the header "t", else a bearer token. */
    Account authenticate(Req req) {
        String cookie = req.header("cookie");
        Account account = cookie != null ? state.sessions.get(cookieValue(cookie)) : null;
        if (account == null) {
            account = state.byToken(req.header("t"));
        }
        if (account == null) {
            account = LinkApi.bearer(state, req);
        }
        return account;
    }

    private Response serve(Req req, Account account) {
        switch (req.path) {
            // ---- devices of projects and of the end user ----
            case "b/project/v1/device/add": {
                Project project = ownProject(account, req.p("projectId"));
                Device device = state.devices.get(req.p("deviceSerial"));
                if (project == null) {
                    return CloudStandInServer.fail(NOT_FOUND, "project not found");
                }
                if (device == null) {
                    return CloudStandInServer.fail(DEVICE_NOT_EXIST, "device not exist");
                }
                if (device.accountId != null) {
                    return CloudStandInServer.fail(DEVICE_EXISTS, "device already added");
                }
                if (!device.validateCode.equals(req.p("validateCode"))) {
                    return CloudStandInServer.fail(PARAM_ERROR, "validate code error");
                }
                device.accountId = account.id;
                device.projectId = project.id;
                device.source = 0;
                device.deliverStatus = 0;
                device.trustStatus = 0;
                state.log(account, 1, device, "add");
                return CloudStandInServer.ok(deviceEntity(device));
            }
            case "b/project/v1/device/delete": {
                Device device = state.devices.get(req.p("deviceSerial"));
                if (device == null || !account.id.equals(device.accountId)
                        || !String.valueOf(req.p("projectId")).equals(device.projectId)) {
                    return CloudStandInServer.fail(NO_AUTH_DELETE_DEVICE, "device not in project");
                }
                removeDevice(account, device);
                return CloudStandInServer.ok(true);
            }
            case "b/project/v1/device/deleteBatch": {
                JsonElement serials = req.json.isJsonObject() ? req.json.getAsJsonObject().get("deviceSerials") : null;
                if (serials == null || !serials.isJsonArray()) {
                    return CloudStandInServer.fail(PARAM_ERROR, "deviceSerials missing");
                }
                for (JsonElement serial : serials.getAsJsonArray()) {
                    Device device = state.devices.get(serial.getAsString());
                    if (device != null && account.id.equals(device.accountId)
                            && String.valueOf(req.p("projectId")).equals(device.projectId)) {
                        removeDevice(account, device);
                    }
                }
                return CloudStandInServer.ok(true);
            }
            case "b/project/v1/device/list": {
                Project project = ownProject(account, req.p("id"));
                if (project == null) {
                    return CloudStandInServer.fail(NOT_FOUND, "project not found");
                }
                JsonArray data = new JsonArray();
                for (Device device : state.devicesOf(project)) {
                    data.add(deviceEntity(device));
                }
                return CloudStandInServer.ok(data);
            }
            case "b/project/v1/deviceInfo/update": {
                Device device = state.devices.get(req.p("deviceSerial"));
                if (device == null || !account.id.equals(device.accountId)) {
                    return CloudStandInServer.fail(DEVICE_NOT_EXIST, "device not exist");
                }
                String name = req.p("deviceName");
                if (!CloudStandInServer.isEmpty(name)) {
                    device.name = name;
                }
                if (req.p("remark") != null) {
                    device.remark = req.p("remark");
                }
                state.log(account, 3, device, "update");
                return CloudStandInServer.ok(true);
            }
            case "b/operatelog/v1/device/versionUpgrade":
            case "c/device/v1/versionUpgrade": {
                Device device = state.devices.get(req.p("deviceSerial"));
                if (device == null) {
                    return CloudStandInServer.fail(DEVICE_NOT_EXIST, "device not exist");
                }
                state.log(account, 4, device, "upgrade");
                return CloudStandInServer.ok(true);
            }
            case "c/device/v1/listPage": {
                List<JsonElement> all = new ArrayList<>();
                for (Device device : state.devicesOf(account)) {
                    all.add(deviceEntity(device));
                }
                return CloudStandInServer.ok(page(all, req.i("page", 1), req.i("pageSize", 20)));
            }
            case "config/v1/isapi/checkSupport": {
                String model = req.p("deviceType");
                for (Device device : state.devices.values()) {
                    if (device.model.equals(model)) {
                        return CloudStandInServer.ok("1".equals(device.capabilities.get("support_isapi")));
                    }
                }
                return CloudStandInServer.ok(false);
            }
            case "b/project/v1/device/iccid/addOrUpdate":
                if (req.json.isJsonArray()) {
                    for (JsonElement iccid : req.json.getAsJsonArray()) {
                        if (!account.iccids.contains(iccid.getAsString())) {
                            account.iccids.add(iccid.getAsString());
                        }
                    }
                }
                return CloudStandInServer.ok(true);
            case "b/project/v1/device/deliver": {
                Project project = ownProject(account, req.p("projectId"));
                JsonElement serials = req.json.isJsonObject() ? req.json.getAsJsonObject().get("deviceSerials") : null;
                if (project == null || serials == null || !serials.isJsonArray()) {
                    return CloudStandInServer.fail(PARAM_ERROR, "projectId or deviceSerials missing");
                }
                JsonArray data = new JsonArray();
                for (JsonElement serial : serials.getAsJsonArray()) {
                    Device device = state.devices.get(serial.getAsString());
                    boolean ok = device != null && project.id.equals(device.projectId);
                    if (ok) {
                        device.deliverStatus = 1;
                        state.log(account, 5, device, "deliver");
                    }
                    JsonObject result = new JsonObject();
                    result.addProperty("resultCode", ok ? 0 : DEVICE_NOT_EXIST);
                    result.addProperty("deviceSerial", serial.getAsString());
                    result.addProperty("resultDesc", ok ? "success" : "device not in project");
                    data.add(result);
                }
                return CloudStandInServer.ok(data);
            }
            case "b/project/v1/request/trust":
            case "c/device/v1/get/trust/authorizeUrl": {
                Project trusted = req.p("deviceSerial") == null ? ownProject(account, req.p("id")) : null;
                if (trusted != null) {
                    // a whole project's devices: the link the owner authorizes them with
                    JsonObject data = new JsonObject();
                    data.addProperty("uuid", UUID.randomUUID().toString());
                    data.addProperty("companyName", account.companyName);
                    return CloudStandInServer.ok(data);
                }
                Device device = state.devices.get(req.p("deviceSerial"));
                if (device == null || !account.id.equals(device.accountId)) {
                    return CloudStandInServer.fail(DEVICE_NOT_EXIST, "device not exist");
                }
                device.trustStatus = 1;
                JsonObject data = new JsonObject();
                data.addProperty("uuid", UUID.randomUUID().toString());
                data.addProperty("companyName", account.companyName);
                return CloudStandInServer.ok(data);
            }
            // ---- projects ----
            case "b/project/v1/list/select": {
                JsonArray data = new JsonArray();
                for (Project project : state.projects.values()) {
                    if (project.ownerAccountId.equals(account.id)) {
                        data.add(projectInfo(project));
                    }
                }
                return CloudStandInServer.ok(data);
            }
            case "b/project/v1/info/select": {
                Project project = ownProject(account, req.p("projectId") != null ? req.p("projectId") : req.p("id"));
                return project == null ? CloudStandInServer.fail(NOT_FOUND, "project not found")
                        : CloudStandInServer.ok(projectInfo(project));
            }
            case "b/project/v2/info/update": {
                String id = req.p("projectId");
                Project project = CloudStandInServer.isEmpty(id) ? state.project(account, "")
                        : ownProject(account, id);
                if (project == null) {
                    return CloudStandInServer.fail(NOT_FOUND, "project not found");
                }
                if (req.p("projectName") != null) {
                    project.name = req.p("projectName");
                }
                if (req.p("projectAddress") != null) {
                    project.address = req.p("projectAddress");
                }
                if (req.p("ownerName") != null) {
                    project.ownerName = req.p("ownerName");
                }
                if (req.p("ownerPhone") != null) {
                    project.ownerPhone = req.p("ownerPhone");
                }
                if (req.p("industryType") != null) {
                    project.industryType = req.p("industryType");
                }
                if (req.p("remark") != null) {
                    project.remark = req.p("remark");
                }
                JsonObject data = new JsonObject();
                data.addProperty("projectId", project.id);
                return CloudStandInServer.ok(data);
            }
            case "b/project/v1/info/delete": {
                Project project = ownProject(account, req.p("projectId") != null ? req.p("projectId") : req.p("id"));
                if (project == null) {
                    return CloudStandInServer.fail(NOT_FOUND, "project not found");
                }
                for (Device device : state.devicesOf(project)) {
                    removeDevice(account, device);
                }
                state.projects.remove(project.id);
                return CloudStandInServer.ok(true);
            }
            case "b/project/v1/installer/bindUser": {
                Project project = ownProject(account, req.p("projectId"));
                if (project == null) {
                    return CloudStandInServer.fail(NOT_FOUND, "project not found");
                }
                String owner = req.p("randomCode") == null ? req.p("mobile") : state.ownerCodes.get(req.p("randomCode"));
                if (owner == null) {
                    return CloudStandInServer.fail(PARAM_ERROR, "random code invalid");
                }
                project.bindStatus = 1;
                project.ownerPhone = owner;
                return CloudStandInServer.ok(true);
            }
            case "b/project/v1/applyBindUser": {
                Project project = ownProject(account, req.p("projectId"));
                if (project == null) {
                    return CloudStandInServer.fail(NOT_FOUND, "project not found");
                }
                JsonObject data = new JsonObject();
                data.addProperty("url", server.getBaseUrl() + "share/" + project.id);
                data.addProperty("title", project.name);
                data.addProperty("content", account.name);
                return CloudStandInServer.ok(data);
            }
            case "b/project/v2/random/state":
                return CloudStandInServer.ok(!state.projects.isEmpty());
            case "b/project/v1/video/demo":
                return CloudStandInServer.ok(state.demoVideoUrl);
            case "b/project/v1/industry/type/select": {
                JsonArray data = new JsonArray();
                for (int i = 0; i < state.industryTypes.size(); i++) {
                    JsonObject type = new JsonObject();
                    type.addProperty("id", String.valueOf(i + 1));
                    type.addProperty("desc", state.industryTypes.get(i));
                    data.add(type);
                }
                return CloudStandInServer.ok(data);
            }
            case "b/v1/home":
                return CloudStandInServer.ok(home(account));
            // ---- the installer and the company ----
            case "b/company/v2/info/select":
            case "b/companyAudit/v1/get/last":
                return CloudStandInServer.ok(company(account));
            case "b/installer/v2/userInfo/select": {
                JsonObject data = new JsonObject();
                data.addProperty("installerName", account.name);
                data.addProperty("installerPhone", account.mobile);
                data.addProperty("installerPic", account.pic);
                data.addProperty("status", account.status);
                return CloudStandInServer.ok(data);
            }
            case "b/installer/v1/userInfo/update":
                if (req.p("installerName") != null) {
                    account.name = req.p("installerName");
                }
                if (req.p("installerPic") != null) {
                    account.pic = req.p("installerPic");
                }
                // the company page's contact (name or phone, one at a time)
                account.linkman = nonNull(req.p("contactName"), account.linkman);
                account.companyPhone = nonNull(req.p("contactPhone"), account.companyPhone);
                return CloudStandInServer.ok(true);
            case "b/installer/v1/pic/upload": {
                String url = "";
                for (java.util.Map.Entry<String, byte[]> upload : req.uploads.entrySet()) {
                    url = server.storeFile(upload.getKey() + ".jpg", upload.getValue());
                }
                if ("2".equals(req.p("type"))) { // type 2: the installer's head image, 1: the company's
                    account.pic = url;
                } else if ("1".equals(req.p("type"))) {
                    account.companyPic = url;
                }
                return CloudStandInServer.ok(url);
            }
            case "b/v1/b2bRegister": {
                account.status = "2";
                account.companyName = nonNull(req.p("companyName"), account.companyName);
                account.companyAddress = nonNull(req.p("address"), account.companyAddress);
                account.linkman = nonNull(req.p("linkman"), account.linkman);
                account.companyPhone = nonNull(req.p("phone"), account.companyPhone);
                for (java.util.Map.Entry<String, byte[]> upload : req.uploads.entrySet()) {
                    server.storeFile(upload.getKey() + ".jpg", upload.getValue());
                }
                return CloudStandInServer.ok(company(account));
            }
            case "b/v1/pwdUpdate":
                if (account.password == null || !account.password.equals(req.p("oldPwd"))) {
                    return CloudStandInServer.fail(PASSWORD_ERROR, "password error");
                }
                account.password = req.p("newPwd");
                return CloudStandInServer.ok(true);
            case "b/installer/v1/logout":
                state.tokens.values().removeIf(a -> a == account);
                state.sessions.values().removeIf(a -> a == account);
                return CloudStandInServer.ok(true);
            case "b/v1/logoff":
                state.tokens.values().removeIf(a -> a == account);
                state.sessions.values().removeIf(a -> a == account);
                state.accounts.remove(account.mobile);
                for (Device device : state.devicesOf(account)) {
                    device.accountId = null;
                    device.projectId = null;
                }
                return CloudStandInServer.ok(true);
            // ---- tokens ----
            case "b/installer/v1/trust/accesstoken":
                return ownProject(account, req.p("id")) == null ? CloudStandInServer.fail(NOT_FOUND, "project not found")
                        : CloudStandInServer.ok(state.issueToken(account));
            case "b/installer/v1/ezviz/token": {
                JsonObject data = new JsonObject();
                data.addProperty("accessToken", state.issueToken(account));
                data.addProperty("appKey", account.appKey);
                return CloudStandInServer.ok(data);
            }
            // ---- logs and agreements ----
            case "b/operatelog/v1/listPage": {
                List<JsonElement> logs = new ArrayList<>();
                String projectId = req.p("projectId");
                for (OperationLog log : state.operationLogs) {
                    if (CloudStandInServer.isEmpty(projectId) || projectId.equals(log.projectId)) {
                        logs.add(operationRecord(log));
                    }
                }
                return CloudStandInServer.ok(page(logs, req.i("page", 1), req.i("pageSize", 20)));
            }
            case "c/agreement/v2/user/getAgreement":
            case "b/agreement/v2/user/getAgreement":
                return agreements(req.path.startsWith("b/") ? new int[]{3, 4, 7} : new int[]{3, 4}, account);
            case "c/agreement/v1/user/agreement":
            case "b/agreement/v1/user/agreement": {
                String ids = req.p("agreementIds");
                if (ids != null) {
                    for (String id : ids.split(",")) {
                        if (!account.signedAgreements.contains(id.trim())) {
                            account.signedAgreements.add(id.trim());
                        }
                    }
                }
                return CloudStandInServer.ok(null);
            }
            default:
                return null;
        }
    }

    private static String nonNull(String value, String fallback) {
        return value != null ? value : fallback;
    }

    private Project ownProject(Account account, String id) {
        Project project = id == null ? null : state.projects.get(id);
        return project != null && project.ownerAccountId.equals(account.id) ? project : null;
    }

    private void removeDevice(Account account, Device device) {
        state.log(account, 2, device, "delete");
        device.accountId = null;
        device.projectId = null;
        device.deliverStatus = 0;
        device.trustStatus = 0;
    }

    private Response agreements(int[] types, Account account) {
        JsonArray data = new JsonArray();
        for (Agreement agreement : state.agreements) {
            boolean wanted = types == null;
            for (int i = 0; types != null && i < types.length; i++) {
                wanted |= types[i] == agreement.type;
            }
            if (wanted) {
                JsonObject a = new JsonObject();
                a.addProperty("id", agreement.id);
                a.addProperty("agreementName", agreement.name);
                a.addProperty("agreementUrl", agreement.url);
                a.addProperty("isSign", account != null && account.signedAgreements.contains(agreement.id));
                a.addProperty("type", agreement.type);
                data.add(a);
            }
        }
        return CloudStandInServer.ok(data);
    }

    static JsonObject deviceEntity(Device device) {
        JsonObject d = new JsonObject();
        d.addProperty("deviceName", device.name);
        d.addProperty("deviceSerial", device.serial);
        d.addProperty("deviceType", device.model);
        d.addProperty("deliverStatus", device.deliverStatus);
        d.addProperty("remark", device.remark);
        d.addProperty("trustStatus", device.trustStatus);
        d.addProperty("category", device.category);
        d.addProperty("cameraSize", device.cameras.size());
        d.addProperty("source", device.source);
        return d;
    }

    private JsonObject projectInfo(Project project) {
        List<Device> devices = state.devicesOf(project);
        int delivered = 0;
        int trusted = 0;
        JsonArray categories = new JsonArray();
        for (Device device : devices) {
            delivered += device.deliverStatus;
            trusted += device.trustStatus;
            JsonObject c = new JsonObject();
            c.addProperty("deviceType", device.category);
            c.addProperty("channelNum", device.cameras.size());
            categories.add(c);
        }
        JsonObject p = new JsonObject();
        p.addProperty("projectId", project.id);
        p.addProperty("ownerName", project.ownerName);
        p.addProperty("projectAddress", project.address);
        p.addProperty("projectName", project.name);
        p.addProperty("remark", project.remark);
        p.addProperty("deviceNum", String.valueOf(devices.size()));
        p.addProperty("deliverNum", String.valueOf(delivered));
        p.addProperty("ownerPhone", project.ownerPhone);
        p.addProperty("createTime", project.createTime);
        p.addProperty("industryType", project.industryType);
        p.addProperty("frozenStatus", project.frozenStatus);
        p.addProperty("frozenTimeStr", project.frozenTime);
        p.addProperty("bindStatus", project.bindStatus);
        p.addProperty("waitingDeliverDeviceNum", devices.size() - delivered);
        p.addProperty("trustedDeviceNum", trusted);
        p.add("categories", categories);
        return p;
    }

    private JsonObject home(Account account) {
        int projects = 0;
        int frozen = 0;
        for (Project project : state.projects.values()) {
            if (project.ownerAccountId.equals(account.id)) {
                projects++;
                frozen += project.frozenStatus != 0 ? 1 : 0;
            }
        }
        List<Device> devices = state.devicesOf(account);
        int undelivered = 0;
        int trusted = 0;
        for (Device device : devices) {
            undelivered += device.deliverStatus == 0 ? 1 : 0;
            trusted += device.trustStatus;
        }
        JsonObject projectStat = new JsonObject();
        projectStat.addProperty("projectTotal", projects);
        projectStat.addProperty("normalTotal", projects - frozen);
        projectStat.addProperty("frozenTotal", frozen);
        projectStat.addProperty("modelOrder", 4);
        JsonObject deviceStat = new JsonObject();
        deviceStat.addProperty("deviceTotal", devices.size());
        deviceStat.addProperty("undeliverTotal", undelivered);
        deviceStat.addProperty("trustTotal", trusted);
        deviceStat.addProperty("modelOrder", 5);
        JsonObject home = new JsonObject();
        JsonObject banners = section(1);
        for (String[] b : state.homeBanners) {
            JsonObject banner = new JsonObject();
            banner.addProperty("picUrl", b[0]);
            banner.addProperty("clickUrl", b[1]);
            banner.addProperty("title", b[2]);
            banners.getAsJsonArray("content").add(banner);
        }
        home.add("banner", banners);
        JsonObject tools = section(2);
        for (String[] t : state.homeTools) {
            JsonObject tool = new JsonObject();
            tool.addProperty("iconUrl", "");
            tool.addProperty("toolName", t[0]);
            tool.addProperty("type", t[1]);
            tool.addProperty("clickUrl", t[2]);
            JsonArray details = new JsonArray(); // a group's links: name and address pairs after the third entry
            for (int i = 3; i + 1 < t.length; i += 2) {
                JsonObject detail = new JsonObject();
                detail.addProperty("groupLinkName", t[i]);
                detail.addProperty("clickUrl", t[i + 1]);
                details.add(detail);
            }
            tool.add("details", details);
            tools.getAsJsonArray("content").add(tool);
        }
        home.add("tools", tools);
        home.add("teachVideo", section(3));
        JsonObject demo = new JsonObject();
        demo.addProperty("show", projects == 0);
        demo.addProperty("modelOrder", "6");
        home.add("demoProject", demo);
        home.add("projectStat", projectStat);
        home.add("deviceStat", deviceStat);
        return home;
    }

    private static JsonObject section(int order) {
        JsonObject section = new JsonObject();
        section.add("content", new JsonArray());
        section.addProperty("modelOrder", order);
        return section;
    }

    private static JsonObject company(Account account) {
        JsonObject c = new JsonObject();
        c.addProperty("companyName", account.companyName);
        c.addProperty("address", account.companyAddress);
        c.addProperty("linkman", account.linkman);
        c.addProperty("phone", account.companyPhone);
        c.addProperty("pic", account.companyPic);
        c.addProperty("userStatus", account.status);
        c.addProperty("customerType", account.enterpriseType); // the last application's category
        c.addProperty("failReason", "");
        c.addProperty("name", account.name);
        return c;
    }

    private static JsonObject operationRecord(OperationLog log) {
        JsonObject detail = new JsonObject();
        detail.addProperty("deviceSerial", log.deviceSerial);
        detail.addProperty("deviceType", log.deviceType);
        detail.addProperty("deviceName", log.deviceName);
        detail.addProperty("deviceVersion", log.deviceVersion);
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject record = new JsonObject();
        record.addProperty("operatorDesc", log.operator);
        record.addProperty("operatorTime", log.time);
        record.addProperty("type", log.type);
        record.addProperty("operatedObjectDesc", log.deviceName);
        record.add("details", details);
        return record;
    }

    /** A page (numbered from 1) of the installer cloud: {current, pages, size, total, records}. */
    static JsonObject page(List<JsonElement> all, int current, int size) {
        size = Math.max(1, size);
        current = Math.max(1, current);
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            records.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.addProperty("size", size);
        page.addProperty("total", all.size());
        page.add("records", records);
        return page;
    }

    private static JsonObject location(Location location) {
        JsonObject l = new JsonObject();
        l.addProperty("code", location.code);
        l.addProperty("name", location.name);
        l.addProperty("flag", "");
        l.addProperty("isSelect", false);
        JsonArray children = new JsonArray();
        for (Location child : location.children) {
            children.add(location(child));
        }
        l.add("children", children);
        return l;
    }
}
