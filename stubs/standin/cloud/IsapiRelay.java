// Stand-in for the EZVIZ cloud's ISAPI relay (a cloud that can't be had), part of
// CloudStandInServer: "<base>[<url prefix>]ISAPI/...", the device named by the header
// EZO-DeviceSerial, a token the state issued in EZO-AccessToken. The device's ISAPI resources are
// kept as path -> body (the query is not part of the key): GET answers the stored body, PUT and
// POST store the body (a POST search answers the stored results), DELETE removes it; writes answer an ISAPI ResponseStatus (XML, or JSON
// when the URL asks format=json). Unknown devices and resources answer 404; an offline device is
// answered as the open API answers it, code 20007 (in EZO-Code too).
// The device stand-in of the device SDK (com.hikvision.netsdk.StandInDevice) answers for its own
// serial, so the relay and the LAN calls read and write one state for that device.
package standin.cloud;

import com.hikvision.netsdk.StandInDevice;

import fi.iki.elonen.NanoHTTPD.Response;
import standin.cloud.CloudStandInServer.Req;
import standin.cloud.CloudState.Device;

class IsapiRelay {
    private final CloudState state;

    IsapiRelay(CloudStandInServer server) {
        this.state = server.getState();
    }

    /** The relay answers the device's reply with the header EZO-Code 200 (a refused token goes without it). */
    Response handle(Req req) {
        Response response = answer(req);
        int code = response.getStatus().getRequestStatus();
        if (code != 401 && response.getHeader("EZO-Code") == null) {
            response.addHeader("EZO-Code", "200");
            response.addHeader("EZO-Message", "OK");
        }
        return response;
    }

    private Response answer(Req req) {
        String key = "/" + req.path.substring(req.path.indexOf("ISAPI/"));
        boolean json = req.query != null && req.query.contains("format=json");
        if (state.byToken(req.header("EZO-AccessToken")) == null) {
            return CloudStandInServer.status(401, "Unauthorized");
        }
        String serial = req.header("EZO-DeviceSerial");
        Device device = state.devices.get(serial);
        boolean shared = serial != null && serial.equals(StandInDevice.get().serialNo);
        if (device == null && !shared) {
            return status(Response.Status.NOT_FOUND, key, json, 4, "Invalid Operation", "deviceNotExist");
        }
        if (device != null && device.status != 1) {
            Response offline = EzvizOpenApi.fail(EzvizOpenApi.DEVICE_OFFLINE, "device offline");
            offline.addHeader("EZO-Code", EzvizOpenApi.DEVICE_OFFLINE);
            offline.addHeader("EZO-Message", "device offline");
            return offline;
        }
        if (shared) {
            return shared(req, key, json);
        }
        switch (req.method) {
            case "GET": {
                String body = device.isapi.get(key);
                if (body == null) {
                    return status(Response.Status.NOT_FOUND, key, json, 4, "Invalid Operation", "notSupport");
                }
                String mime = body.trim().startsWith("<") ? "application/xml" : CloudStandInServer.JSON;
                return CloudStandInServer.text(Response.Status.OK, mime, body);
            }
            case "POST":
                // a search (its body holds a "...SearchCond") answers the stored results
                if (req.body != null && req.body.contains("SearchCond") && device.isapi.containsKey(key)) {
                    return CloudStandInServer.text(Response.Status.OK, CloudStandInServer.JSON, device.isapi.get(key));
                }
                // fall through: any other POST stores its body
            case "PUT":
                device.isapi.put(key, req.body);
                return status(Response.Status.OK, key, json, 1, "OK", "ok");
            case "DELETE":
                if (device.isapi.remove(key) == null) {
                    return status(Response.Status.NOT_FOUND, key, json, 4, "Invalid Operation", "notSupport");
                }
                return status(Response.Status.OK, key, json, 1, "OK", "ok");
            default:
                return null;
        }
    }

    private static Response shared(Req req, String key, boolean json) {
        String[] answer = StandInDevice.get().isapi(req.method + " " + key, req.body);
        if (answer == null) {
            return status(Response.Status.NOT_FOUND, key, json, 4, "Invalid Operation", "notSupport");
        }
        if ("GET".equals(req.method)) {
            String mime = answer[0].trim().startsWith("<") ? "application/xml" : CloudStandInServer.JSON;
            return CloudStandInServer.text(Response.Status.OK, mime, answer[0]);
        }
        return status(Response.Status.OK, key, json, 1, "OK", "ok");
    }

    private static Response status(Response.Status http, String url, boolean json, int code,
            String statusString, String subStatusCode) {
        String body = json
                ? "{\"requestURL\":\"" + url + "\",\"statusCode\":" + code + ",\"statusString\":\""
                + statusString + "\",\"subStatusCode\":\"" + subStatusCode + "\",\"errorCode\":"
                + (code == 1 ? 0 : 1) + ",\"errorMsg\":\"" + subStatusCode + "\"}"
                : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ResponseStatus version=\"2.0\" "
                + "xmlns=\"http://www.isapi.org/ver20/XMLSchema\"><requestURL>" + url + "</requestURL>"
                + "<statusCode>" + code + "</statusCode><statusString>" + statusString + "</statusString>"
                + "<subStatusCode>" + subStatusCode + "</subStatusCode></ResponseStatus>";
        return CloudStandInServer.text(http, json ? CloudStandInServer.JSON : "application/xml", body);
    }
}
