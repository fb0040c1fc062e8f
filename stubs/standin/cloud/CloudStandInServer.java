// Stand-in for the clouds the app talks to, which can't be had: one small HTTP server (NanoHTTPD)
// on 127.0.0.1 that answers, from its in-memory CloudState, the paths that the project's Retrofit
// interfaces and the EZVIZ SDK stand-in call:
//   api/lapp/..., api/device/..., api/deviceconfig/...   EZVIZ open API (EzvizOpenApi)
//   .../ISAPI/...  with header EZO-DeviceSerial           ISAPI relay (IsapiRelay)
//   b/..., c/..., v1/..., agreement/..., config/...       installer cloud (InstallerApi)
//   device/v1/..., /b/device/v1/add/{project}, file/...   link cloud (LinkApi)
//   api/push/getui/sdk/(un)register, .../exportApp        push registration, app update (here)
//   files/{name}                                          files uploaded or captured (here)
// Unknown paths answer 404. Start: new CloudStandInServer().startServer(); getBaseUrl() is
// "http://127.0.0.1:<port>/"; seed and read through getState().
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class CloudStandInServer extends NanoHTTPD {
    static final String JSON = "application/json;charset=UTF-8";
    static final Gson GSON = new Gson();
    private final CloudState state = new CloudState();
    private final EzvizOpenApi ezviz = new EzvizOpenApi(this);
    private final InstallerApi installer = new InstallerApi(this);
    private final LinkApi link = new LinkApi(this);
    private final IsapiRelay isapi = new IsapiRelay(this);

    public CloudStandInServer() {
        this(0);
    }

    public CloudStandInServer(int port) {
        super("127.0.0.1", port);
    }

    public CloudStandInServer startServer() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
        return this;
    }

    /** "http://127.0.0.1:<port>/": the base of every path above. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    public CloudState getState() {
        return state;
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            Req req = Req.parse(session);
            Response response;
            synchronized (state) {
                response = route(req);
            }
            return response != null ? response : text(Response.Status.NOT_FOUND, "text/plain", "Not Found");
        } catch (Exception e) {
            return text(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    private Response route(Req req) {
        String path = req.path;
        if (path.contains("ISAPI/")) {
            return isapi.handle(req);
        }
        if (path.startsWith("api/lapp/") || path.startsWith("api/device/") || path.startsWith("api/deviceconfig/")) {
            return ezviz.handle(req);
        }
        if (path.startsWith("api/push/getui/sdk/")) {
            return push(req);
        }
        if (path.endsWith("exportApp")) {
            return appUpdate();
        }
        if (path.startsWith("files/") && "GET".equals(req.method)) {
            byte[] bytes = state.files.get(path.substring("files/".length()));
            return bytes == null ? null : newFixedLengthResponse(Response.Status.OK,
                    path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream",
                    new java.io.ByteArrayInputStream(bytes), bytes.length);
        }
        if (path.startsWith("api-link/")) {
            // the front-back API's paths: the link cloud's, under the host root
            req.path = path.substring("api-link/".length());
        }
        Response response = installer.handle(req);
        return response != null ? response : link.handle(req);
    }

    /** Getui push registration of a user's client id: {"resultCode": "200" | "100" params missing}. */
    private Response push(Req req) {
        String user = req.p("username");
        String token = req.p("token");
        JsonObject out = new JsonObject();
        if (isEmpty(user) || isEmpty(token)) {
            out.addProperty("resultCode", "100");
        } else {
            if (req.path.endsWith("unregister")) {
                state.pushRegistrations.remove(user);
            } else {
                state.pushRegistrations.put(user, token);
            }
            out.addProperty("resultCode", "200");
        }
        return json(out);
    }

    /** The release on offer, as the update check's XML (<Body><Status/><Params><AppInfo/></Params></Body>). */
    private Response appUpdate() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Body><Status>200</Status><Params><AppInfo>"
                + "<VersionCode>" + state.releaseVersionCode + "</VersionCode>"
                + "<VersionName>" + escape(state.releaseVersionName) + "</VersionName>"
                + "<Address>" + escape(state.releaseAddress) + "</Address>"
                + "</AppInfo></Params></Body>";
        return text(Response.Status.OK, "application/xml;charset=UTF-8", xml);
    }

    /** Keeps the bytes and answers the URL they are served at. */
    String storeFile(String name, byte[] bytes) {
        String key = state.newId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        state.files.put(key, bytes);
        return getBaseUrl() + "files/" + key;
    }

    // ---- answers ----

    static Response text(Response.IStatus status, String mime, String body) {
        return newFixedLengthResponse(status, mime, body);
    }

    static Response json(JsonElement body) {
        return text(Response.Status.OK, JSON, GSON.toJson(body));
    }

    /** The installer and link clouds' envelope: code 0, data (both "msg" and "message"). */
    static Response ok(Object data) {
        return envelope(0, "success", data);
    }

    static Response fail(int code, String message) {
        return envelope(code, message, null);
    }

    private static Response envelope(int code, String message, Object data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", message);
        out.addProperty("message", message);
        out.addProperty("source", 0);
        if (data != null) {
            out.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return json(out);
    }

    /** A bare HTTP status (the installer cloud's 701: session expired). */
    static Response status(final int code, final String description) {
        return text(new Response.IStatus() {
            @Override
            public String getDescription() {
                return code + " " + description;
            }

            @Override
            public int getRequestStatus() {
                return code;
            }
        }, "text/plain", description);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One request: path without the leading "/", headers, parameters, JSON body, uploads. */
    static class Req {
        String method;
        String path;
        String query;
        Map<String, String> headers;
        final Map<String, String> params = new LinkedHashMap<>();
        /** Uploaded parts by part name, in the order sent (a repeated name is name, name1, name2 ...). */
        final Map<String, byte[]> uploads = new LinkedHashMap<>();
        /** The file name each uploaded part was sent with, by part name. */
        final Map<String, String> uploadNames = new HashMap<>();
        String body = "";
        JsonElement json = JsonNull.INSTANCE;

        static Req parse(IHTTPSession session) throws IOException, ResponseException {
            Req req = new Req();
            req.method = session.getMethod().name();
            req.path = session.getUri().replaceFirst("^/+", "");
            // NanoHTTPD keeps the last query string on a kept-alive connection; a request of its own
            // query has its parameters (the body's come later)
            req.query = session.getParameters().isEmpty() ? null : session.getQueryParameterString();
            req.headers = session.getHeaders();
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(files);
            }
            for (Map.Entry<String, java.util.List<String>> e : session.getParameters().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    req.params.put(e.getKey(), e.getValue().get(0));
                }
            }
            if (files.containsKey("postData")) {
                req.body = files.get("postData");
            } else if (files.containsKey("content") && Files.isRegularFile(Paths.get(files.get("content")))) {
                req.body = new String(Files.readAllBytes(Paths.get(files.get("content"))), StandardCharsets.UTF_8);
            }
            // NanoHTTPD keeps the files of a part name as name, name1, name2 ... in the order sent,
            // and the file name each was sent with as that key's parameter
            java.util.List<String> parts = new java.util.ArrayList<>(files.keySet());
            parts.removeIf(key -> "postData".equals(key) || "content".equals(key));
            parts.sort(java.util.Comparator.comparing((String key) -> partName(key, files)).thenComparingInt(key -> partIndex(key, files)));
            for (String key : parts) {
                req.uploads.put(key, Files.readAllBytes(Paths.get(files.get(key))));
                java.util.List<String> sentAs = session.getParameters().get(key);
                if (sentAs != null && !sentAs.isEmpty()) {
                    req.uploadNames.put(key, sentAs.get(0));
                }
            }
            String trimmed = req.body.trim();
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                try {
                    req.json = JsonParser.parseString(trimmed);
                } catch (RuntimeException e) {
                    req.json = JsonNull.INSTANCE;
                }
            }
            return req;
        }

        /** The part name a file key stands for: "file1" is the second part named "file" when "file" was sent too. */
        private static String partName(String key, Map<String, String> files) {
            String name = key.replaceFirst("\\d+$", "");
            return !name.equals(key) && files.containsKey(name) ? name : key;
        }

        /** The place of a file key among the parts of its name: 0 for name, n for name{n}. */
        private static int partIndex(String key, Map<String, String> files) {
            String name = partName(key, files);
            return name.equals(key) ? 0 : Integer.parseInt(key.substring(name.length()));
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** A parameter from the form or query, else from a JSON object body. */
        String p(String name) {
            String value = params.get(name);
            if (value == null && json.isJsonObject()) {
                JsonElement e = json.getAsJsonObject().get(name);
                value = e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return value;
        }

        int i(String name, int defaultValue) {
            try {
                String value = p(name);
                return value == null ? defaultValue : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }
}
