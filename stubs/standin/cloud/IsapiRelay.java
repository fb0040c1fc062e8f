// Stand-in for the EZVIZ cloud's ISAPI relay (a cloud that can't be had), part of
// CloudStandInServer: "<base>[<url prefix>]ISAPI/...", the device named by the header
// EZO-DeviceSerial, a token the state issued in EZO-AccessToken. The device's ISAPI resources are
// kept as path -> body (the query is not part of the key): GET answers the stored body, a PUT is
// put over it as a device keeps what a write leaves out (and over its item in the list above it),
// POST stores the body (a POST search answers the stored results), DELETE removes it; writes answer an ISAPI ResponseStatus (XML, or JSON
// when the URL asks format=json). Unknown devices and resources answer 404; an offline device is
// answered as the open API answers it, code 20007 (in EZO-Code too).
// The device stand-in of the device SDK (com.hikvision.netsdk.StandInDevice) answers for its own
// serial, so the relay and the LAN calls read and write one state for that device.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hikvision.netsdk.StandInDevice;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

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
                device.isapi.put(key, req.body); // any other POST stores its body
                return status(Response.Status.OK, key, json, 1, "OK", "ok");
            case "PUT": {
                // as a device: it keeps what the body leaves out, and an item written (".../zones/1") shows in its list (".../zones")
                device.isapi.put(key, merge(device.isapi.get(key), req.body, null));
                String list = key.substring(0, key.lastIndexOf('/'));
                if (device.isapi.containsKey(list)) {
                    device.isapi.put(list, merge(device.isapi.get(list), req.body, key.substring(list.length() + 1)));
                }
                return status(Response.Status.OK, key, json, 1, "OK", "ok");
            }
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

    /**
     * The stored body with the written one put over it (XML: the n-th element of a name over the n-th, JSON: objects
     * merged, other values replaced), as sent where it leaves nothing out; with an id, put over the stored item of the
     * written one's name (the element, or the JSON wrapper such as "Zone") whose id is id, none: the stored body.
     */
    private static String merge(String stored, String written, String id) {
        try {
            if (stored.trim().startsWith("<")) {
                DocumentBuilder parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document into = parser.parse(new InputSource(new StringReader(stored)));
                Element from = parser.parse(new InputSource(new StringReader(written))).getDocumentElement();
                Element item = id == null ? into.getDocumentElement() : null;
                NodeList named = into.getElementsByTagName(from.getNodeName());
                for (int i = 0; item == null && i < named.getLength(); i++) {
                    Element idOf = child((Element) named.item(i), "id", 0);
                    item = idOf != null && id.equals(idOf.getTextContent().trim()) ? (Element) named.item(i) : null;
                }
                if (item == null || !item.getNodeName().equals(from.getNodeName())) {
                    return id == null ? written : stored;
                }
                merge(item, from);
                if (id == null && item.isEqualNode(from)) {
                    return written;
                }
                StringWriter out = new StringWriter();
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.transform(new DOMSource(into), new StreamResult(out));
                return out.toString();
            }
            JsonObject into = JsonParser.parseString(stored).getAsJsonObject();
            JsonObject from = JsonParser.parseString(written).getAsJsonObject();
            String name = id == null ? null : from.keySet().iterator().next();
            JsonObject item = id == null ? into : item(into, name, id);
            if (item == null) {
                return stored;
            }
            merge(item, id == null ? from : from.getAsJsonObject(name));
            return id == null && into.equals(from) ? written : into.toString();
        } catch (RuntimeException | IOException | ParserConfigurationException | SAXException | TransformerException e) {
            return id == null ? written : stored; // nothing stored, or another kind of body
        }
    }

    private static void merge(Element into, Element from) {
        Map<String, Integer> seen = new HashMap<>();
        for (Node node = from.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                Element old = child(into, node.getNodeName(), seen.merge(node.getNodeName(), 1, Integer::sum) - 1);
                if (old != null && child((Element) node, null, 0) != null) {
                    merge(old, (Element) node);
                } else if (old != null) {
                    into.replaceChild(into.getOwnerDocument().importNode(node, true), old);
                } else {
                    into.appendChild(into.getOwnerDocument().importNode(node, true));
                }
            }
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> member : from.entrySet()) {
            JsonElement old = into.get(member.getKey());
            if (old != null && old.isJsonObject() && member.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), member.getValue().getAsJsonObject());
            } else {
                into.add(member.getKey(), member.getValue());
            }
        }
    }

    /** The n-th child element of parent with the name (any name if null), or null. */
    private static Element child(Element parent, String name, int n) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (name == null || name.equals(node.getNodeName())) && n-- == 0) {
                return (Element) node;
            }
        }
        return null;
    }

    /** The first object under json that is a member named name whose id is id, or null. */
    private static JsonObject item(JsonElement json, String name, String id) {
        for (JsonElement element : json.isJsonArray() ? json.getAsJsonArray() : new JsonArray()) {
            JsonObject found = item(element, name, id);
            if (found != null) {
                return found;
            }
        }
        for (Map.Entry<String, JsonElement> member : json.isJsonObject() ? json.getAsJsonObject().entrySet()
                : Collections.<Map.Entry<String, JsonElement>>emptySet()) {
            JsonElement idOf = member.getValue().isJsonObject() ? member.getValue().getAsJsonObject().get("id") : null;
            JsonObject found = member.getKey().equals(name) && idOf != null && idOf.isJsonPrimitive()
                    && idOf.getAsString().equals(id) ? member.getValue().getAsJsonObject() : item(member.getValue(), name, id);
            if (found != null) {
                return found;
            }
        }
        return null;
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
