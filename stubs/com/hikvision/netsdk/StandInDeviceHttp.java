/* Stand-in for the web server of a device (its ISAPI and the "PreNetwork" pages of its hotspot),
 * which can't be had: a small HTTP server (NanoHTTPD) on 127.0.0.1 that answers every request from
 * the in-memory StandInDevice, as StandInDevice.isapi does for the device SDK (GET reads a stored
 * body or the default, PUT/POST store the body, DELETE removes). Writes answer a ResponseStatus,
 * in JSON when the query asks for format=json, else in XML. Start: new StandInDeviceHttp()
 * .startServer(); getBaseUrl() is "http://127.0.0.1:<port>/". */
package com.hikvision.netsdk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class StandInDeviceHttp extends NanoHTTPD {
    private final StandInDevice device = StandInDevice.get();

    public StandInDeviceHttp() {
        super("127.0.0.1", 0);
    }

    public StandInDeviceHttp startServer() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    @Override
    public Response serve(IHTTPSession session) {
        String body = "";
        Method method = session.getMethod();
        // NanoHTTPD keeps the last query string on a kept-alive connection; a request of its own
        // query has its parameters (read before the body adds any)
        String query = session.getParameters().isEmpty() ? null : session.getQueryParameterString();
        if (method == Method.PUT || method == Method.POST) {
            Map<String, String> files = new HashMap<>();
            try {
                session.parseBody(files);
            } catch (IOException | ResponseException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
            }
            // NanoHTTPD keeps a PUT body in a file and a raw POST body under "postData"
            body = files.containsKey("postData") ? files.get("postData") : read(files.get("content"));
        }
        String[] answer = device.isapi(method.name() + " " + session.getUri()
                + (query == null ? "" : "?" + query), body);
        if (answer == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        boolean json = query != null && query.contains("format=json");
        String out = method == Method.GET ? answer[0]
                : json ? "{\"statusCode\":1,\"statusString\":\"OK\",\"subStatusCode\":\"ok\"}" : answer[1];
        String mime = out.trim().startsWith("{") ? "application/json" : "application/xml";
        return newFixedLengthResponse(Response.Status.OK, mime, out);
    }

    private static String read(String file) {
        if (file == null) {
            return "";
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)),
                    java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
