/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had.
 * This is the one in-memory device behind HCNetSDK, the project's JNA twin (hik.pm.sdk.hcnetsdk) and
 * the SADP stand-in: whatever address is asked, this device answers, and no network is touched.
 * ISAPI resources are kept as path -> body; binary configs as (command, channel) -> field values, so a
 * change made through one call is read back by the next, whichever binding made it. */
package com.hikvision.netsdk;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInDevice {

    /** Error codes this stand-in reports through NET_DVR_GetLastError. */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NOT_LOGGED_IN = 7;
    public static final int ERROR_BAD_PARAM = 17;
    public static final int ERROR_NOT_SUPPORTED = 23;
    public static final int ERROR_NOT_FOUND = 29;
    /** A door password other than {@link #doorPassword}: a lock opened by password, an access-control app key. */
    public static final int ERROR_WRONG_DOOR_PASSWORD = 0x7A3;

    /** A set command and the get command whose state it writes, as the callers pair them. */
    private static final Map<Integer, Integer> SET_TO_GET = new HashMap<>();

    static {
        SET_TO_GET.put(2002, 2001); // alarm sub-system parameters
        SET_TO_GET.put(6180, 6179); // picture config (motion, hide alarm)
        SET_TO_GET.put(1200, 1201); // alarm-in (zone) parameters
        SET_TO_GET.put(306, 307);   // Wi-Fi config
    }

    /** A list config (by zone numbers) and the per-zone config whose state each entry shows. */
    private static final Map<Integer, Integer> LIST_TO_ZONE = new HashMap<>();

    static {
        LIST_TO_ZONE.put(2227, 1182); // zone parameters (intercom defence areas)
        LIST_TO_ZONE.put(2237, 1201); // zone parameters V50 (alarm hosts)
        LIST_TO_ZONE.put(2229, 2209); // zone channel linkage
    }

    public static int zoneCommand(int listCommand) {
        Integer zone = LIST_TO_ZONE.get(listCommand);
        return zone != null ? zone : listCommand;
    }

    private static final StandInDevice INSTANCE = new StandInDevice();

    public static StandInDevice get() {
        return INSTANCE;
    }

    /** Identity, reported by login and SADP discovery. */
    public String serialNo = "STANDIN0000000001";
    public String macAddress = "00-00-00-00-00-01";
    public String ipAddress = "127.0.0.1";
    public String subnetMask = "255.255.255.0";
    public String gateway = "127.0.0.1";
    public int port = 8000;
    public int httpPort = 80;
    public String deviceType = "STANDIN";
    public String softwareVersion = "V1.0.0";
    public boolean activated = true;
    public String password = "";
    /** The door password, which a DoorPasswordCheck compares with the typed one, and a lock opened by password (HCNetSDK) and an app key (AppKeyConfiguration) must carry. */
    public String doorPassword = "";

    private final Map<String, String> resources = new LinkedHashMap<>();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, Map<String, Object>> configs = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    /** Each smart lock's users (by lock id): user id -> userName, userRemark, userType, *Num counts. */
    private final Map<String, Map<Integer, Map<String, String>>> lockUsers = new HashMap<>();
    /** The box's open-door log: {lockID, logTime (yyyy-MM-ddTHH:mm:ss), userName, openDoorType}. */
    private final List<String[]> doorLog = new ArrayList<>();
    /** An access-control device's cards: card number -> user name. */
    private final Map<String, String> accessCards = new LinkedHashMap<>();
    /** Its event records: {time (yyyy-MM-ddTHH:mm:ss), majorType, minorType, cardNo, userName}. */
    private final List<String[]> eventRecords = new ArrayList<>();
    private final Map<Integer, String> users = new HashMap<>();
    private int nextUserId = 0;
    private int nextHandle = 0;
    private final ThreadLocal<Integer> lastError = new ThreadLocal<Integer>() {
        @Override
        protected Integer initialValue() {
            return ERROR_NONE;
        }
    };

    private StandInDevice() {
        putPlainDefaults();
    }

    /**
     * What a GET answers before anything was stored: the plainest bodies that the callers' parsers
     * read (one smart lock, closed and disarmed; two scenes and one room of an indoor station).
     * A "*" path segment stands for any one segment.
     */
    private void putPlainDefaults() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        defaults.put("/ISAPI/VideoIntercom/SmartLock/lockMatched", xml + "<SmartLockList><SmartLock>"
                + "<lockID>1</lockID><lockSerialNo>" + "STANDINLOCK0001" + "</lockSerialNo><online>true</online>"
                + "<voltageState>normal</voltageState><voltage>6.0</voltage><lockName>Lock 1</lockName>"
                + "<defenceCtrl>disarm</defenceCtrl><majorVersion>1</majorVersion><minorVersion>0</minorVersion>"
                + "<reviseVersion>0</reviseVersion><buildDate>20200101</buildDate><lockType>smartLock</lockType>"
                + "</SmartLock></SmartLockList>");
        defaults.put("/ISAPI/SmartLock/*/SmartLockStatus", xml + "<SmartLockStatus><voltage>100</voltage>"
                + "<strength>100</strength><doorStatus>Close</doorStatus><online>true</online>"
                + "<defenceCtrl>disarm</defenceCtrl></SmartLockStatus>");
        defaults.put("/ISAPI/SmartLock/capabilities", xml + "<SmartLockCap>"
                + "<isSupportSmartLockStatus>true</isSupportSmartLockStatus>"
                + "<isSupportSilentModeCfg>true</isSupportSilentModeCfg></SmartLockCap>");
        defaults.put("/ISAPI/VideoIntercom/SmartHome/scenes", "{\"Scenes\":{\"nowScene\":1,\"SceneList\":["
                + "{\"id\":1,\"iconIndex\":0,\"sceneName\":\"At home\"},"
                + "{\"id\":2,\"iconIndex\":1,\"sceneName\":\"Go out\"}]}}");
        defaults.put("/ISAPI/VideoIntercom/scene/nowMode", xml + "<SceneNowMode><nowMode>atHome</nowMode>"
                + "<sceneId>0</sceneId></SceneNowMode>");
        // the device hotspot's security data (salt, iterations, challenge) and the networks it sees
        defaults.put("/PreNetwork/SecurityAndAccessPoint", "{\"AccessPointList\":[{\"ssid\":\"StandInWifi\","
                + "\"networkMode\":\"11bgn\",\"securityMode\":\"WPA2-personal\",\"signalStrength\":80}],"
                + "\"SecurityInfo\":{\"salt\":\"" + serialNo + "\",\"iterations\":100,\"challenge\":\"c0ffee\"}}");
        defaults.put("/ISAPI/VideoIntercom/SmartHome/rooms", "{\"Rooms\":{\"RoomList\":["
                + "{\"id\":1,\"roomName\":\"Living room\",\"numOfDevices\":0,\"numOfOnlineDevices\":0}]}}");
    }

    private String defaultBody(String path) {
        String body = defaults.get(path);
        if (body != null) {
            return body;
        }
        String[] segments = path.split("/");
        for (Map.Entry<String, String> e : defaults.entrySet()) {
            String[] pattern = e.getKey().split("/");
            if (pattern.length != segments.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                match = pattern[i].equals("*") || pattern[i].equals(segments[i]);
            }
            if (match) {
                return e.getValue();
            }
        }
        return null;
    }

    // ---- state a test or a run seeds and reads ----

    /** Stores the body of an ISAPI resource ("/ISAPI/..."; a query string is ignored). */
    public synchronized void put(String path, String body) {
        resources.put(key(path), body);
    }

    /** The stored body of a resource, or null (none stored, or removed). */
    public synchronized String body(String path) {
        return resources.get(key(path));
    }

    public synchronized void remove(String path) {
        resources.put(key(path), null);
    }

    /** The body a GET answers when nothing was stored under the path ("*" matches one segment). */
    public synchronized void putDefault(String path, String body) {
        defaults.put(key(path), body);
    }

    /** The field values of a binary config (by its get command); created empty on first use. */
    public synchronized Map<String, Object> config(int command, int channel) {
        Integer get = SET_TO_GET.get(command);
        String k = (get != null ? get : command) + "/" + channel;
        Map<String, Object> map = configs.get(k);
        if (map == null) {
            map = new HashMap<>();
            configs.put(k, map);
        }
        return map;
    }

    /** Every request the device was sent ("GET /ISAPI/...", "SET 2002/1", ...), oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Back to a fresh device: no resources, configs, users or recorded requests. */
    public synchronized void reset() {
        resources.clear();
        defaults.clear();
        putPlainDefaults();
        configs.clear();
        requests.clear();
        users.clear();
        lockUsers.clear();
        doorLog.clear();
        accessCards.clear();
        eventRecords.clear();
        doorPassword = "";
        activated = true;
        lastError.set(ERROR_NONE);
    }

    // ---- what the SDK bindings call ----

    public int lastError() {
        return lastError.get();
    }

    public void setLastError(int error) {
        lastError.set(error);
    }

    public boolean fail(int error) {
        lastError.set(error);
        return false;
    }

    public boolean ok() {
        lastError.set(ERROR_NONE);
        return true;
    }

    /** A login on any address succeeds with a new user id; the address is only recorded. */
    public synchronized int login(String address, int port, String user) {
        int id = nextUserId++;
        users.put(id, address + ":" + port + "/" + user);
        requests.add("LOGIN " + address + ":" + port);
        ok();
        return id;
    }

    public synchronized boolean logout(int userId) {
        return users.remove(userId) != null ? ok() : fail(ERROR_NOT_LOGGED_IN);
    }

    /** User ids are accepted when logged in here or handed out elsewhere (a transfer id is >= 0). */
    public boolean checkUser(int userId) {
        return userId >= 0 || fail(ERROR_NOT_LOGGED_IN);
    }

    public synchronized int newHandle() {
        ok();
        return nextHandle++;
    }

    public synchronized void record(String request) {
        requests.add(request);
    }

    /**
     * Answers one ISAPI request ("METHOD /path[?query]" with an optional body): GET returns the
     * stored body or the default (GET /SDK/activateStatus answers whether the device is activated),
     * PUT and POST store the body, DELETE removes. Returns {output, status} or null (with the last
     * error set) when the resource is unknown.
     */
    public synchronized String[] isapi(String request, String body) {
        String line = request.trim();
        int eol = line.indexOf('\n');
        if (eol >= 0) {
            line = line.substring(0, eol).trim();
        }
        String[] parts = line.split("\\s+");
        if (parts.length < 2) {
            fail(ERROR_BAD_PARAM);
            return null;
        }
        String method = parts[0].toUpperCase();
        String path = key(parts[1]);
        requests.add(method + " " + parts[1] + (body == null || body.isEmpty() ? "" : "\n" + body));
        String out;
        switch (method) {
            case "GET":
                out = path.equals("/ISAPI/AccessControl/DoorPasswordCheck") ? doorPasswordCheck(parts[1])
                        : path.equals("/SDK/activateStatus") ? "<ActivateStatus><Activated>" + activated + "</Activated></ActivateStatus>"
                        : resources.containsKey(path) ? resources.get(path) : defaultBody(path);
                // a removed resource is kept as null so that its default does not come back
                if (out == null) {
                    fail(ERROR_NOT_FOUND);
                    return null;
                }
                break;
            case "PUT":
            case "POST": {
                String text = body == null ? "" : body;
                // an access-control door takes the app key that is its door password, and no other
                if (path.equals("/ISAPI/VideoIntercom/AppKeyConfiguration") && !doorPassword.equals(tag(text, "appKeyCode"))) {
                    fail(ERROR_WRONG_DOOR_PASSWORD);
                    return null;
                }
                resources.put(path, text);
                out = path.equals("/ISAPI/VideoIntercom/OpenDoorLog") ? openDoorLog(text)
                        : path.startsWith("/ISAPI/AccessControl/") ? accessControlRequest(path, parts[1], text)
                        : path.matches("/ISAPI/SmartLock/\\d+/TemporaryPassword") ? temporaryPassword(path, text)
                        : "POST".equals(method) && path.equals("/ISAPI/VideoIntercom/SmartHome/devices") ? addSmartHomeDevice(text)
                        : lockUserRequest(path, text);
                break;
            }
            case "DELETE":
                if ((resources.containsKey(path) ? resources.get(path) : defaultBody(path)) == null) {
                    fail(ERROR_NOT_FOUND);
                    return null;
                }
                resources.put(path, null);
                out = "";
                break;
            default:
                fail(ERROR_NOT_SUPPORTED);
                return null;
        }
        ok();
        String status = "GET".equals(method) ? "" : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<ResponseStatus><requestURL>" + path + "</requestURL><statusCode>1</statusCode>"
                + "<statusString>OK</statusString><subStatusCode>ok</subStatusCode></ResponseStatus>";
        return new String[]{out, status};
    }

    // ---- an indoor station's smart-home devices ----

    /**
     * A station's add of a smart-home device ({"Device":{MACAddress, deviceName, roomId}}): the
     * device gets the next free id, is kept under devices/{id} as paired ("complete", online, no
     * buttons) and is answered as such.
     */
    private String addSmartHomeDevice(String body) {
        int id = 1;
        while (resources.get("/ISAPI/VideoIntercom/SmartHome/devices/" + id) != null) {
            id++;
        }
        String device = "{\"Device\":{\"id\":" + id + ",\"connectStatus\":\"complete\",\"deviceName\":\""
                + jsonValue(body, "deviceName") + "\",\"roomId\":" + jsonValue(body, "roomId") + ",\"MACAddress\":\""
                + jsonValue(body, "MACAddress") + "\",\"deviceType\":\"\",\"deviceClass\":\"\",\"online\":true,"
                + "\"numOfButtons\":0,\"ButtonList\":[]}}";
        resources.put("/ISAPI/VideoIntercom/SmartHome/devices/" + id, device);
        return device;
    }

    /** The plain value of a JSON field (a string's content or a number), or "" when absent. */
    private static String jsonValue(String body, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\"" + name + "\"\\s*:\\s*(?:\"([^\"]*)\"|(-?\\d+))").matcher(body);
        return !m.find() ? "" : m.group(1) != null ? m.group(1) : m.group(2);
    }

    // ---- smart-lock users ----

    /**
     * The users of lock {@code lockId}, by user id; a lock starts with one administrator (user 1,
     * a fingerprint and a password). A test or run adds or changes users through the returned map.
     */
    public synchronized Map<Integer, Map<String, String>> lockUsers(int lockId) {
        Map<Integer, Map<String, String>> list = lockUsers.get(String.valueOf(lockId));
        if (list == null) {
            list = new java.util.TreeMap<>();
            lockUsers.put(String.valueOf(lockId), list);
            putLockUser(lockId, 1, "Admin", "administrator", 1, 0, 1);
        }
        return list;
    }

    public synchronized void putLockUser(int lockId, int userId, String name, String type,
                                         int fingerprints, int cards, int passwords) {
        Map<String, String> user = new LinkedHashMap<>();
        user.put("userName", name);
        user.put("userRemark", "");
        user.put("userType", type);
        user.put("fingerprintNum", String.valueOf(fingerprints));
        user.put("cardNum", String.valueOf(cards));
        user.put("passwordNum", String.valueOf(passwords));
        lockUsers(lockId).put(userId, user);
    }

    /**
     * The lock-user requests of a PUT or POST: a UserInfoCondition search answers one page of the
     * lock's users; a LateWarningResult search the late warnings stored for the asked users; a
     * UserInfo action renames a user; a DelUserInfo removes the user (delUser true)
     * or that user's credentials of one verify mode. Any other path answers "".
     */
    private String lockUserRequest(String path, String body) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("^/ISAPI/SmartLock/(\\d+)/(UserInfoCondition|UserInfo|LateWarningResult|UserID/(\\d+)/DelUserInfo)$")
                .matcher(path);
        if (!m.matches()) {
            return "";
        }
        Map<Integer, Map<String, String>> list = lockUsers(Integer.parseInt(m.group(1)));
        if (m.group(3) != null) {
            int userId = Integer.parseInt(m.group(3));
            String mode = tag(body, "verifyMode");
            if ("true".equals(tag(body, "delUser"))) {
                list.remove(userId);
            } else if (list.containsKey(userId) && mode != null) {
                list.get(userId).put(mode.equals("fingerprint") ? "fingerprintNum" : mode + "Num", "0");
            }
            return "";
        }
        if (m.group(2).equals("LateWarningResult")) {
            // each asked user's late-warning settings, as its LateWarningCfg was last written
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<LateWarningSearch>")
                    .append("<searchID>").append(tag(body, "searchID")).append("</searchID>")
                    .append("<responseStatusStrg>OK</responseStatusStrg><LateWarningList>");
            String ids = tag(body, "userIdList");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                String cfg = resources.get("/ISAPI/SmartLock/" + m.group(1) + "/UserID/" + id.trim() + "/LateWarningCfg");
                String times = cfg == null ? null : tag(cfg, "TimeList");
                xml.append("<LateWarning><userID>").append(id.trim()).append("</userID><enabled>")
                        .append(cfg == null ? "false" : tag(cfg, "enabled")).append("</enabled>")
                        .append(times == null ? "" : "<TimeList>" + times + "</TimeList>").append("</LateWarning>");
            }
            return xml.append("</LateWarningList></LateWarningSearch>").toString();
        }
        if (m.group(2).equals("UserInfo")) {
            String id = tag(body, "userId");
            Map<String, String> user = id == null ? null : list.get(Integer.parseInt(id.trim()));
            if (user != null) {
                user.put("userName", tag(body, "userName"));
                user.put("userRemark", tag(body, "userRemark"));
            }
            return "";
        }
        String position = tag(body, "searchResultPosition");
        String max = tag(body, "maxResults");
        int from = position == null ? 0 : Integer.parseInt(position.trim());
        int count = max == null ? list.size() : Integer.parseInt(max.trim());
        List<Integer> ids = new ArrayList<>(list.keySet());
        int to = Math.min(ids.size(), from + count);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<UserInfoSearch>")
                .append("<searchID>").append(tag(body, "searchID")).append("</searchID>")
                .append("<responseStatusStrg>").append(to < ids.size() ? "MORE" : from >= to ? "NO MATCH" : "OK")
                .append("</responseStatusStrg><numOfMatches>").append(Math.max(0, to - from))
                .append("</numOfMatches><totalMatches>").append(ids.size()).append("</totalMatches><UserInfoList>");
        for (int i = from; i < to; i++) {
            xml.append("<UserInfo><userId>").append(ids.get(i)).append("</userId>");
            for (Map.Entry<String, String> e : list.get(ids.get(i)).entrySet()) {
                xml.append('<').append(e.getKey()).append('>').append(e.getValue() == null ? "" : e.getValue())
                        .append("</").append(e.getKey()).append('>');
            }
            xml.append("</UserInfo>");
        }
        return xml.append("</UserInfoList></UserInfoSearch>").toString();
    }

    /**
     * A visitor's temporary passcode: "add" keeps it, valid, in the lock's TemporaryPasswordList
     * under the first free passwordID and answers the form the lock takes it in (extraInfo 1: typed
     * as 67#code#). Other operations answer "".
     */
    private String temporaryPassword(String path, String body) {
        if (!"add".equals(tag(body, "operation"))) {
            return "";
        }
        String list = resources.get(path + "List");
        if (list == null) {
            list = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<TemporaryPasswordList></TemporaryPasswordList>";
        }
        int id = 1;
        while (list.contains("<passwordID>" + id + "</passwordID>")) {
            id++;
        }
        resources.put(path + "List", list.replace("</TemporaryPasswordList>", "<TemporaryPassword><passwordID>" + id
                + "</passwordID><visitorName>" + tag(body, "visitorName") + "</visitorName><swipeTime>"
                + tag(body, "swipeTime") + "</swipeTime><startTime>" + tag(body, "startTime") + "</startTime><endTime>"
                + tag(body, "endTime") + "</endTime><visitorValid>true</visitorValid></TemporaryPassword></TemporaryPasswordList>"));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ResponseStatus><statusCode>1</statusCode>"
                + "<extraInfo>1</extraInfo></ResponseStatus>";
    }

    /** One entry of the box's open-door log (time as yyyy-MM-ddTHH:mm:ss, local). */
    public synchronized void putOpenDoorLog(int lockId, String logTime, String userName, int openDoorType) {
        doorLog.add(new String[]{String.valueOf(lockId), logTime, userName, String.valueOf(openDoorType)});
    }

    /**
     * An OpenDoorCondition search: the lock's entries from startTime to endTime, newest first,
     * one page from searchResultPosition (MORE while more are left).
     */
    private String openDoorLog(String body) {
        String lockId = String.valueOf(tag(body, "lockID")).trim();
        String start = String.valueOf(tag(body, "startTime")).trim();
        String end = String.valueOf(tag(body, "endTime")).trim();
        List<String[]> found = new ArrayList<>();
        for (String[] entry : doorLog) {
            if (entry[0].equals(lockId) && entry[1].compareTo(start) >= 0 && entry[1].compareTo(end) <= 0) {
                found.add(entry);
            }
        }
        found.sort((a, b) -> b[1].compareTo(a[1]));
        String position = tag(body, "searchResultPosition");
        String max = tag(body, "maxResults");
        int from = position == null ? 0 : Integer.parseInt(position.trim());
        int to = Math.min(found.size(), from + (max == null ? found.size() : Integer.parseInt(max.trim())));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<OpenDoorLogResult>")
                .append("<searchID>").append(tag(body, "searchID")).append("</searchID>")
                .append("<responseStatusStrg>").append(to < found.size() ? "MORE" : from >= to ? "NO MATCH" : "OK")
                .append("</responseStatusStrg><totalMatches>").append(found.size()).append("</totalMatches><LogDataList>");
        for (int i = from; i < to; i++) {
            String[] entry = found.get(i);
            xml.append("<LogData><lockID>").append(entry[0]).append("</lockID><userName>").append(entry[2])
                    .append("</userName><userType>normal</userType><openDoorType>").append(entry[3])
                    .append("</openDoorType><logTime>").append(entry[1]).append("</logTime></LogData>");
        }
        return xml.append("</LogDataList></OpenDoorLogResult>").toString();
    }

    // ---- access control: cards and event records ----

    /** The cards the access-control device holds (card number -> user name); tests add or read them here. */
    public synchronized Map<String, String> accessCards() {
        return accessCards;
    }

    /** One event record of the access-control device (time as yyyy-MM-ddTHH:mm:ss, local). */
    public synchronized void putEventRecord(String time, int majorType, int minorType, String cardNo, String userName) {
        eventRecords.add(new String[]{time, String.valueOf(majorType), String.valueOf(minorType), cardNo, userName});
    }

    /**
     * The access-control requests of a PUT or POST: MobileCardInformation (query userName, cardNo)
     * enables, disables or renames a card by its sign; a UserInformation search answers one page of
     * the cards whose user name and card number contain the asked ones; an EventRecordSearch one
     * page of the records from startTime to endTime, newest first. Any other path answers "".
     */
    private String accessControlRequest(String path, String line, String body) {
        if (path.equals("/ISAPI/AccessControl/MobileCardInformation")) {
            Map<String, String> query = new HashMap<>();
            int q = line.indexOf('?');
            for (String pair : q < 0 ? new String[0] : line.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            String sign = String.valueOf(tag(body, "sign")).trim();
            if (sign.equals("disableCard")) {
                accessCards.remove(query.get("cardNo"));
            } else if (query.get("cardNo") != null) {
                accessCards.put(query.get("cardNo"), String.valueOf(tag(body, "userName")));
            }
            return "";
        }
        List<String[]> found = new ArrayList<>();
        String root;
        if (path.equals("/ISAPI/AccessControl/UserInformation")) {
            root = "CardInfoSearch";
            String name = String.valueOf(tag(body, "userName") == null ? "" : tag(body, "userName"));
            String number = String.valueOf(tag(body, "cardNo") == null ? "" : tag(body, "cardNo"));
            for (Map.Entry<String, String> card : accessCards.entrySet()) {
                if (card.getKey().contains(number) && card.getValue().contains(name)) {
                    found.add(new String[]{card.getKey(), card.getValue()});
                }
            }
        } else if (path.equals("/ISAPI/AccessControl/EventRecordSearch")) {
            root = "EventRecordSearch";
            String start = String.valueOf(tag(body, "startTime")).trim();
            String end = String.valueOf(tag(body, "endTime")).trim();
            for (String[] record : eventRecords) {
                if (record[0].compareTo(start) >= 0 && record[0].compareTo(end.length() > 19 ? end.substring(0, 19) : end) <= 0) {
                    found.add(record);
                }
            }
            found.sort((a, b) -> b[0].compareTo(a[0]));
        } else {
            return "";
        }
        String position = tag(body, "searchResultPosition");
        String max = tag(body, "maxResults");
        int from = position == null ? 0 : Integer.parseInt(position.trim());
        int to = Math.min(found.size(), from + (max == null ? found.size() : Integer.parseInt(max.trim())));
        boolean cards = root.equals("CardInfoSearch");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<").append(root).append('>')
                .append("<searchID>").append(tag(body, "searchID")).append("</searchID>")
                .append("<responseStatusStrg>").append(to < found.size() ? "MORE" : from >= to ? "NO MATCH" : "OK")
                .append("</responseStatusStrg><totalMatches>").append(found.size()).append("</totalMatches>")
                .append(cards ? "<UserInfoList>" : "<RecordList>");
        for (int i = from; i < to; i++) {
            String[] e = found.get(i);
            if (cards) {
                xml.append("<UserInfo><cardNo>").append(e[0]).append("</cardNo><userName>").append(e[1])
                        .append("</userName></UserInfo>");
            } else {
                xml.append("<Record><majorType>").append(e[1]).append("</majorType><minorType>").append(e[2])
                        .append("</minorType><time>").append(e[0]).append("</time><cardNo>").append(e[3])
                        .append("</cardNo><userName>").append(e[4]).append("</userName></Record>");
            }
        }
        return xml.append(cards ? "</UserInfoList>" : "</RecordList>").append("</").append(root).append('>').toString();
    }

    /** A door password check (query doorNo, password): success when the password is the door password. */
    private String doorPasswordCheck(String line) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[?&]password=([^&]*)").matcher(line);
        boolean right = m.find() && doorPassword.equals(java.net.URLDecoder.decode(m.group(1), StandardCharsets.UTF_8));
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DoorPasswordCheck><checkStatus>"
                + (right ? "success" : "failed") + "</checkStatus></DoorPasswordCheck>";
    }

    /** The text of the first element of that name in a body, or null. */
    private static String tag(String body, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("<" + name + "(?:\\s[^>]*)?>(.*?)</" + name + ">", java.util.regex.Pattern.DOTALL)
                .matcher(body);
        return m.find() ? m.group(1) : null;
    }

    /** Copies a stored binary config into a structure (public fields by name). */
    public synchronized boolean getConfig(int userId, int command, int channel, Object struct) {
        if (!checkUser(userId)) {
            return false;
        }
        if (struct == null) {
            return fail(ERROR_BAD_PARAM);
        }
        requests.add("GET " + command + "/" + channel);
        fromMap(config(command, channel), struct);
        return ok();
    }

    /**
     * Stores a structure's public fields as the binary config of a set command; fields that other
     * structures of the same config show (and this one does not carry) are kept.
     */
    public synchronized boolean setConfig(int userId, int command, int channel, Object struct) {
        if (!checkUser(userId)) {
            return false;
        }
        if (struct == null) {
            return fail(ERROR_BAD_PARAM);
        }
        requests.add("SET " + command + "/" + channel);
        Map<String, Object> map = config(command, channel);
        map.putAll(toMap(struct));
        return ok();
    }

    // ---- structures as field maps ----

    /** A structure's public instance fields as name -> value (arrays copied, nested ones as maps). */
    public static Map<String, Object> toMap(Object struct) {
        Map<String, Object> map = new HashMap<>();
        for (Field f : struct.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Object v = copyOut(f.get(struct));
                if (v != NOT_DATA) {
                    map.put(f.getName(), v);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** Writes the values of a field map into the structure's fields of the same names. */
    public static void fromMap(Map<String, Object> map, Object struct) {
        for (Field f : struct.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !map.containsKey(f.getName())) {
                continue;
            }
            try {
                Object cur = f.get(struct);
                Object v = map.get(f.getName());
                Object n = copyIn(v, cur, f.getType());
                if (n != cur && !Modifier.isFinal(f.getModifiers())) {
                    f.set(struct, n);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final Object NOT_DATA = new Object();

    private static boolean isValue(Class<?> c) {
        return c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class
                || c == Character.class || c == String.class;
    }

    private static Object copyOut(Object v) {
        if (v == null) {
            return null;
        }
        Class<?> c = v.getClass();
        if (isValue(c)) {
            return v;
        }
        if (c.isArray()) {
            int n = Array.getLength(v);
            if (c.getComponentType().isPrimitive()) {
                Object a = Array.newInstance(c.getComponentType(), n);
                System.arraycopy(v, 0, a, 0, n);
                return a;
            }
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                list.add(copyOut(Array.get(v, i)));
            }
            return list;
        }
        if (c.getName().startsWith("com.sun.jna.") || c.getName().startsWith("java.")) {
            return NOT_DATA; // pointers and the like are no device state
        }
        return toMap(v);
    }

    @SuppressWarnings("unchecked")
    private static Object copyIn(Object v, Object cur, Class<?> type) {
        if (v == null || v == NOT_DATA) {
            return cur;
        }
        if (type.isArray() && cur != null && v.getClass().isArray()
                && type.getComponentType() == v.getClass().getComponentType()) {
            System.arraycopy(v, 0, cur, 0, Math.min(Array.getLength(v), Array.getLength(cur)));
            return cur;
        }
        if (type.isArray() && cur != null && v instanceof List) {
            List<Object> list = (List<Object>) v;
            int n = Math.min(list.size(), Array.getLength(cur));
            for (int i = 0; i < n; i++) {
                Object item = Array.get(cur, i);
                Object x = copyIn(list.get(i), item, type.getComponentType());
                if (x != item) {
                    Array.set(cur, i, x);
                }
            }
            return cur;
        }
        if (v instanceof Map && cur != null) {
            fromMap((Map<String, Object>) v, cur);
            return cur;
        }
        if (v instanceof Number && type.isPrimitive()) {
            Number num = (Number) v;
            if (type == byte.class) return num.byteValue();
            if (type == short.class) return num.shortValue();
            if (type == int.class) return num.intValue();
            if (type == long.class) return num.longValue();
            if (type == float.class) return num.floatValue();
            if (type == double.class) return num.doubleValue();
        }
        return type.isInstance(v) || type.isPrimitive() ? v : cur;
    }

    /** An array of fresh structures, for structure fields that hold a fixed number of entries. */
    @SuppressWarnings("unchecked")
    public static <T> T[] array(Class<T> type, int count) {
        T[] a = (T[]) Array.newInstance(type, count);
        try {
            for (int i = 0; i < count; i++) {
                a[i] = type.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return a;
    }

    /** Bytes of a string into a fixed buffer, NUL-terminated when it fits. */
    public static int copyString(String s, byte[] buffer) {
        if (buffer == null || s == null) {
            return 0;
        }
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        int n = Math.min(b.length, buffer.length);
        System.arraycopy(b, 0, buffer, 0, n);
        if (n < buffer.length) {
            buffer[n] = 0;
        }
        return n;
    }

    private static String key(String path) {
        String p = path.trim();
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        if (p.startsWith("http://") || p.startsWith("https://")) {
            int slash = p.indexOf('/', p.indexOf("//") + 2);
            p = slash >= 0 ? p.substring(slash) : "/";
        }
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
