/*
 * Reads and writes an alarm host's expansion devices (signal strengths, repeaters, output modules,
 * outputs, sirens and remote controls) through helpers inherited from AlarmHostHCNetBaseRequest.
 * Reads pass an ISAPI request line to requestXml and hand the returned XML to XmlParser. Writes
 * assemble an XML document by string building and send it as a PUT with requestXmlWithBodyJna.
 * Most methods share one failure path: parseStatusXml on the failed response, then
 * wrapResponse(null). modifyRemoteControls, configureRemoteControls and configureSiren instead
 * return the raw response whatever its outcome, and getOutputList and addOutput also make native
 * SDK calls with the inherited userId, handling their failures through handleLastError.
 */
package hik.pm.service.corerequest.alarmhost.expanddevice;

import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMHOST_MAIN_STATUS_V40;

import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.service.coredata.alarmhost.entity.Signal;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.corerequest.alarmhost.AlarmHostHCNetBaseRequest;
import hik.pm.service.corerequest.alarmhost.host.XmlParser;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;
import java.util.Map;

/**
 * Every public method overrides the interface; the device session (userId) and the request, error
 * and wrapping helpers all come from the base class, and this class declares no fields of its own.
 */
public class ExpandDeviceHCNetRequest
        extends AlarmHostHCNetBaseRequest implements IExpandDeviceHCNetRequest {

    /**
     * Only passes the device to the base class; nothing is sent to the device until a request
     * method runs.
     */
    public ExpandDeviceHCNetRequest(EntityDevice entityDevice) {
        super(entityDevice);
    }

    @Override
    public SCRResponse<Map<String, Signal>> getSignalMap() {
        // The argument is an ISAPI request line, the method and then the URI, ended by CRLF; every
        // read in this class uses that form and sends no body.
        SCRResponse<String> response = super.requestXml("GET /ISAPI/SecurityCP/BasicParam/externalDeviceSignal\r\n");
        // The data is taken before the success check but parsed only on success; on failure the
        // response goes to parseStatusXml instead.
        String xmlSignalMap = response.getData();
        if (response.isSuccess()) {
            return wrapResponse(XmlParser.parseSignalMap(xmlSignalMap));
        }
        parseStatusXml(response);
        return wrapResponse(null);
    }

    @Override
    public SCRResponse<List<Repeater>> getRepeaters() {
        SCRResponse<String> response = super.requestXml("GET /ISAPI/SecurityCP/BasicParam/repeaterCfg\r\n");
        String xmlRepeaterCfg = response.getData();
        if (response.isSuccess()) {
            // The parser result is passed straight to wrapResponse with no check here, so whatever
            // XmlParser returns for an odd or empty document reaches the caller as the data.
            return wrapResponse(XmlParser.parseRepeaters(xmlRepeaterCfg));
        }

        parseStatusXml(response);
        return wrapResponse(null);
    }

    @Override
    public SCRResponse<List<OutputModule>> getOutputModules() {
        SCRResponse<String> response = super.requestXml("GET /ISAPI/SecurityCP/BasicParam/outputModule\r\n");
        String xmlOutputModules = response.getData();
        if (response.isSuccess()) {
            return wrapResponse(XmlParser.parseOutputModules(xmlOutputModules));
        }

        parseStatusXml(response);
        return wrapResponse(null);
    }

    @Override
    public SCRResponse<List<Output>> getOutputs() {
        // Reads the same relayList resource as getOutputList but parses it without live status and
        // makes no native SDK call.
        SCRResponse<String> response = super.requestXml("GET /ISAPI/SecurityCP/BasicParam/relayList\r\n");
        String xmlRelayList = response.getData();
        if (response.isSuccess()) {
            return wrapResponse(XmlParser.parseOutputs(xmlRelayList));
        }

        parseStatusXml(response);
        return wrapResponse(null);
    }

    @Override
    public SCRResponse<List<Output>> getOutputList() {

        List<Output> outputList;
        // Two steps must both succeed: first the relay list over ISAPI, then the host's main
        // status through NET_DVR_GetDVRConfig; the XML alone is never returned from here.
        SCRResponse<String> response = super.requestXml("GET /ISAPI/SecurityCP/BasicParam/relayList\r\n");
        if (response.isSuccess()) {
            String xmlRelayList = response.getData();
            // A fresh structure is filled by the SDK call below; its contents are used only when
            // that call returns true.
            NET_DVR_ALARMHOST_MAIN_STATUS_V40 net_dvr_alarmhost_main_status_v40 = new NET_DVR_ALARMHOST_MAIN_STATUS_V40();
            // 2072 reads the alarm host main status into the V40 structure
            if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId, 2072, 0, net_dvr_alarmhost_main_status_v40)) {
                // On native failure the XML already fetched is discarded, and handleLastError is
                // used instead of parseStatusXml because this failure comes from the SDK call
                // rather than from an XML response.
                handleLastError();
                return wrapResponse(null);
            }
            // The relays from the XML and the status structure are combined in a single parse.
            outputList = XmlParser.parseOutputsWithStatus(xmlRelayList, net_dvr_alarmhost_main_status_v40);
            return wrapResponse(outputList);
        } else {
            parseStatusXml(response);
            return wrapResponse(null);
        }
    }

    @Override
    public SCRResponse<List<Siren>> getSirens() {
        SCRResponse<String> response = super.requestXml("GET /ISAPI/SecurityCP/BasicParam/wirelessSirenCfg\r\n");
        String xmlWirelessSirenCfg = response.getData();
        if (response.isSuccess()) {
            return wrapResponse(XmlParser.parseSirens(xmlWirelessSirenCfg));
        }
        parseStatusXml(response);
        return wrapResponse(null);
    }

    @Override
    public SCRResponse<List<RemoteControl>> getRemoteControls(String serialNo) {
        // serialNo is not part of the request; it is only passed to the parser along with the XML.
        SCRResponse<String> response = super.requestXml("GET /ISAPI/SecurityCP/UserConfig/RemoteControllerUsers\r\n");
        String xmlRemoteCtrller = response.getData();
        if (response.isSuccess()) {
            return wrapResponse(XmlParser.parseRemoteControls(xmlRemoteCtrller, serialNo));
        }
        parseStatusXml(response);
        return wrapResponse(null);
    }

    @Override
    public SCRResponse configureOutputModules(List<OutputModule> outputModules, ConfigType configType) {
        StringBuilder remotelist = new StringBuilder();
        // Only ADD yields add; DELETE and every other ConfigType value become del, unlike
        // configureSirens, where other values become mod. A null configType also gives del, since
        // the comparison is by reference.
        String operation = configType ==
                ConfigType.ADD ? "add" : "del";
        for (int i = 0; i < outputModules.size(); i++) {
            // Each module gets its own namespaced ModuleParam element, with getSeq as serialNo and
            // getId unchanged as addr; for example, a module with seq 3 and id 1 under ADD yields
            // operation add, serialNo 3 and addr 1.
            remotelist.append("<ModuleParam version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">").append("\n")
                    .append("<operation>").append(operation)
                    .append("</operation>").append("\n")
                    .append("<serialNo>")
                    .append(outputModules.get(i).getSeq())
                    .append("</serialNo>").append("\n")
                    .append("<addr>").append(outputModules.get(i).getId())
                    .append("</addr>").append("\n")
                    .append("</ModuleParam>").append("\n");
        }
        // An empty list still sends the wrapper with an empty List element; nothing stops the
        // request early.
        String remoteCtrlerCfgList = "<OutputModuleCfgList  version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<List>\n"
                + remotelist.toString() + "</List>\n"
                + "</OutputModuleCfgList>"
                + "\n";
        // requestXmlWithBodyJna takes the same request-line form as requestXml plus the XML body,
        // here as a PUT.
        SCRResponse<String> response =
                super.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/BasicParam/outputModule\r\n", remoteCtrlerCfgList);

        if (response.isSuccess()) {
            // On success the original response object is returned rather than rewrapped.
            return response;
        }
        parseStatusXml(response);
        return wrapResponse(null);
    }

    @Override
    public SCRResponse addOutputs(List<Output> outputs) {
        StringBuilder remotelist = new StringBuilder();
        for (Output output : outputs) {
            // The id in the body is getId() + 1, so an Output with id 0 goes out as id 1;
            // addOutput below passes getId() to the SDK unchanged.
            remotelist.append("<Node>").append("\n")
                    .append("<id>").append(output.getId() + 1)
                    .append("</id>").append("\n")
                    .append("<name>").append(escapeXml(output.getName()))
                    .append("</name>").append("\n")
                    .append("</Node>").append("\n");
        }
        String remoteCtrlerCfgList = "<RelayList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<List>\n"
                + remotelist.toString() + "</List>\n"
                + "</RelayList>"
                + "\n";
        SCRResponse response =
                super.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/BasicParam/relayListCfg\r\n", remoteCtrlerCfgList);

        // On failure parseStatusXml reads the response first, and then it is replaced by
        // wrapResponse(null), so the caller never receives the failed response object itself.
        if (!response.isSuccess()) {
            parseStatusXml(response);
            response = wrapResponse(null);
        }
        return response;
    }

    @Override
    public SCRResponse deleteOutputs(List<Output> outputs) {
        StringBuilder remotelist = new StringBuilder();
        for (Output output : outputs) {
            // Builds the same RelayList document and PUT as addOutputs with the same id offset of
            // one, but each node carries getDuration as delay instead of a name.
            remotelist.append("<Node>").append("\n")
                    .append("<id>").append(output.getId() + 1)
                    .append("</id>").append("\n")
                    .append("<delay>").append(output.getDuration())
                    .append("</delay>").append("\n")
                    .append("</Node>").append("\n");
        }
        String remoteCtrlerCfgList = "<RelayList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<List>\n"
                + remotelist.toString() + "</List>\n"
                + "</RelayList>"
                + "\n";
        SCRResponse response =
                super.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/BasicParam/relayListCfg\r\n", remoteCtrlerCfgList);

        if (!response.isSuccess()) {
            parseStatusXml(response);
            response = wrapResponse(null);
        }
        return response;
    }

    @Override
    public SCRResponse addOutput(Output output) {
        // ensureUserId must succeed before the native call; otherwise a failed response is
        // returned and NET_DVR_SetAlarmHostOut is never called.
        if (!ensureUserId()) {
            return createResponse2(false);
        }
        // The native call takes the output's id as is and 1 or 0 from isEnable; for example, an
        // enabled output with id 2 is sent as userId, 2, 1.
        if (HCNetSDKJNAInstance.getInstance().NET_DVR_SetAlarmHostOut(userId,
                output.getId(), output.isEnable() ? 1 : 0)) {
            return createResponse2(true);
        }
        // handleLastError runs only on the native failure path, before the failed response is
        // built.
        handleLastError();
        return createResponse2(false);
    }

    @Override
    public SCRResponse configureRepeaters(List<Repeater> repeaters, ConfigType configType) {
        StringBuilder repeaterlist = new StringBuilder();
        // Uses the same mapping as configureOutputModules: only ADD gives add, and anything else
        // gives del.
        String operation = configType ==
                ConfigType.ADD ? "add" : "del";
        for (int i = 0; i < repeaters.size(); i++) {
            // A repeater is identified only by its seq, sent as serialNo; its id is not included.
            repeaterlist.append("<DeviceParam>").append("\n")
                    .append("<operation>").append(operation)
                    .append("</operation>").append("\n")
                    .append("<serialNo>").append(repeaters.get(i).getSeq())
                    .append("</serialNo>").append("\n")
                    .append("</DeviceParam>").append("\n");
        }
        String remoteCtrlerCfgList = "<RepeaterCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<List>\n"
                + repeaterlist.toString() + "</List>\n"
                + "</RepeaterCfgList>"
                + "\n";
        SCRResponse response = super.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/BasicParam/repeaterCfg\r\n", remoteCtrlerCfgList);

        if (!response.isSuccess()) {
            parseStatusXml(response);
            response = wrapResponse(null);
        }
        return response;
    }

    @Override
    public SCRResponse configureSirens(List<Siren> sirens, ConfigType configType) {
        StringBuilder repeaterlist = new StringBuilder();
        String operation;
        // Unlike the other configure methods, three operations are possible: ADD gives add, DELETE
        // gives del and any other value gives mod; a null configType makes the switch throw
        // NullPointerException.
        switch (configType) {
            case ADD:
                operation = "add";
                break;
            case DELETE:
                operation = "del";
                break;
            default:
                operation = "mod";
                break;
        }
        for (int i = 0; i < sirens.size(); i++) {
            // Each SirenParam carries the id, seq and volume together with the operation, so one
            // element layout serves add, del and mod.
            repeaterlist.append("<SirenParam>").append("\n")
                    .append("<id>").append(sirens.get(i).getId())
                    .append("</id>").append("\n")
                    .append("<operation>").append(operation)
                    .append("</operation>").append("\n")
                    .append("<serialNo>").append(sirens.get(i).getSeq())
                    .append("</serialNo>").append("\n")
                    .append("<volume>").append(sirens.get(i).getVolume())
                    .append("</volume>").append("\n")
                    .append("</SirenParam>").append("\n");
        }
        String remoteCtrlerCfgList = "<WirelessSirenCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<List>\n"
                + repeaterlist.toString() + "</List>\n"
                + "</WirelessSirenCfgList>"
                + "\n";
        SCRResponse response = super.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/BasicParam/wirelessSirenCfg\r\n", remoteCtrlerCfgList);

        if (!response.isSuccess()) {
            parseStatusXml(response);
            response = wrapResponse(null);
        }
        return response;
    }

    @Override
    public SCRResponse deleteSirens(List<Siren> sirens) {
        StringBuilder repeaterlist = new StringBuilder();
        for (int i = 0; i < sirens.size(); i++) {
            // Every siren is sent with operation mod, its seq and its escaped name; no id or
            // volume is included, and a null name is written as the text null.
            repeaterlist.append("<SirenParam>").append("\n")
                    .append("<operation>").append("mod")
                    .append("</operation>").append("\n")
                    .append("<serialNo>").append(sirens.get(i).getSeq())
                    .append("</serialNo>").append("\n")
                    .append("<sirenName>")
                    .append(escapeXml(sirens.get(i).getName()))
                    .append("</sirenName>").append("\n")
                    .append("</SirenParam >").append("\n");
        }
        String wirelessSirenCfgList = "<WirelessSirenCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">" + "\n"
                + "<List>\n"
                + repeaterlist.toString() + "</List>\n"
                + "</WirelessSirenCfgList  >"
                + "\n";
        SCRResponse response = super.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/BasicParam/wirelessSirenCfg\r\n", wirelessSirenCfgList);

        if (!response.isSuccess()) {
            parseStatusXml(response);
            response = wrapResponse(null);
        }
        return response;
    }

    @Override
    public SCRResponse configureSiren(Siren siren, boolean enabled) {
        // Builds a list holding a single siren; string concatenation renders the boolean as true
        // or false in the enabled element.
        String sirenParam = "<SirenParam  version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">" + "\n"
                + "<id>" + siren.getId() + "</id>" + "\n"
                + "<enabled>" + enabled + "</enabled>" + "\n"
                + "<serialNo>" + siren.getSeq() + "</serialNo>" + "\n"
                + "</SirenParam >" + "\n";
        String wirelessSirenCfgList = "<WirelessSirenCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">" + "\n"
                + "<List>\n"
                + sirenParam + "</List>\n"
                + "</WirelessSirenCfgList  >"
                + "\n";
        // Returns the response unchanged, so on failure the caller gets it without the
        // parseStatusXml and wrapResponse(null) step that configureSirens applies.
        return super.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/BasicParam/wirelessSirenCfg\r\n", wirelessSirenCfgList);
    }

    @Override
    public SCRResponse addRemoteControls(List<RemoteControl> remoteControls) {
        StringBuilder remoteCtrlerCfgList = new StringBuilder();
        for (int i = 0; i < remoteControls.size(); i++) {
            RemoteControl remoteControl = remoteControls.get(i);
            // TextUtils.isEmpty is true for a null or empty name, and in that case the name
            // element is left out entirely rather than sent empty; otherwise the name is escaped,
            // so A&B is sent as A&amp;B.
            if (TextUtils.isEmpty(remoteControl.getName())) {
                remoteCtrlerCfgList.append("<Node>").append("\n")
                        .append("<enable>").append("true")
                        .append("</enable>").append("\n")
                        .append("<remoteCtrllerID>")
                        .append(remoteControl.getId())
                        .append("</remoteCtrllerID>").append("\n")
                        .append("<DevSn>")
                        .append(remoteControl.getSerialNo())
                        .append("</DevSn>").append("\n")
                        .append("<subSystemID>")
                        .append(remoteControl.getJointSubsystemID())
                        .append("</subSystemID>").append("\n")
                        // for delete
                        .append("<delete>").append("false")
                        .append("</delete>").append("\n")
                        .append("</Node>").append("\n");
            } else {
                remoteCtrlerCfgList.append("<Node>").append("\n")
                        .append("<enable>").append("true")
                        .append("</enable>").append("\n")
                        .append("<remoteCtrllerID>")
                        .append(remoteControl.getId())
                        .append("</remoteCtrllerID>").append("\n")
                        .append("<name>" + escapeXml(remoteControl.getName()) + "</name>").append("\n")
                        .append("<DevSn>")
                        .append(remoteControl.getSerialNo())
                        .append("</DevSn>").append("\n")
                        .append("<subSystemID>")
                        .append(remoteControl.getJointSubsystemID())
                        .append("</subSystemID>").append("\n")
                        // for delete
                        .append("<delete>").append("false")
                        .append("</delete>").append("\n")
                        .append("</Node>").append("\n");
            }
        }
        // Both node forms go into one RemoteCtrllerCfgList, sent as a single PUT to
        // RemoteControllerUsers, the same resource that getRemoteControls reads.
        String remoteCtrlerCfgListXml = "<RemoteCtrllerCfgList   version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<List>\n"
                + remoteCtrlerCfgList.toString() + "</List>\n"
                + "</RemoteCtrllerCfgList>"
                + "\n";
        SCRResponse response = super.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/UserConfig/RemoteControllerUsers\r\n", remoteCtrlerCfgListXml);

        if (!response.isSuccess()) {
            parseStatusXml(response);
            response = wrapResponse(null);
        }
        return response;
    }

    @Override
    public SCRResponse deleteRemoteControls(List<RemoteControl> remoteControls) {
        StringBuilder remoteCtrlerCfgList = new StringBuilder();
        for (int i = 0; i < remoteControls.size(); i++) {
            // Each node holds both an id of getId() + 1 and a remoteCtrllerID of getId(), plus
            // delete true; for example, a controller with id 2 is sent with id 3 and
            // remoteCtrllerID 2.
            remoteCtrlerCfgList.append("<Node>").append("\n")
                    .append("<id>").append(remoteControls.get(i).getId() + 1)
                    .append("</id>").append("\n")
                    .append("<enable>").append(remoteControls.get(i).isEnable())
                    .append("</enable>").append("\n")
                    .append("<remoteCtrllerID>")
                    .append(remoteControls.get(i).getId())
                    .append("</remoteCtrllerID>").append("\n")
                    .append("<DevSn>")
                    .append(remoteControls.get(i).getSerialNo())
                    .append("</DevSn>").append("\n")
                    .append("<delete>").append("true")
                    .append("</delete>").append("\n")
                    .append("</Node>").append("\n");
        }
        String remoteCtrlerCfgListXml = "<RemoteCtrllerCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<List>\n"
                + remoteCtrlerCfgList.toString() + "</List>\n"
                + "</RemoteCtrllerCfgList>"
                + "\n";
        SCRResponse response = super.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/UserConfig/RemoteControllerUsers\r\n", remoteCtrlerCfgListXml);

        if (!response.isSuccess()) {
            parseStatusXml(response);
            response = wrapResponse(null);
        }
        return response;
    }

    @Override
    public SCRResponse modifyRemoteControls(List<RemoteControl> remoteControls) {
        StringBuilder remoteCtrlerCfgList = new StringBuilder();
        for (int i = 0; i < remoteControls.size(); i++) {
            // Nodes carry the getId() + 1 id, the escaped name, the serial and the subsystem, but
            // no enable, remoteCtrllerID or delete element.
            remoteCtrlerCfgList.append("<Node>").append("\n")
                    .append("<id>").append(remoteControls.get(i).getId() + 1)
                    .append("</id>").append("\n")
                    .append("<name>").append(escapeXml(remoteControls.get(i).getName()))
                    .append("</name>").append("\n")
                    .append("<DevSn>")
                    .append(remoteControls.get(i).getSerialNo())
                    .append("</DevSn>").append("\n")
                    .append("<subSystemID>")
                    .append(remoteControls.get(i).getJointSubsystemID())
                    .append("</subSystemID>").append("\n")
                    .append("</Node>").append("\n");
        }
        String remoteCtrlerCfgListXml = "<RemoteCtrllerCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<List>\n"
                + remoteCtrlerCfgList.toString() + "</List>\n"
                + "</RemoteCtrllerCfgList>"
                + "\n";
        // The response is returned as is, with no parseStatusXml step on failure.
        return super.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/UserConfig/RemoteControllerUsers\r\n", remoteCtrlerCfgListXml);
    }

    @Override
    public SCRResponse configureRemoteControls(List<RemoteControl> remoteControls) {
        StringBuilder remoteCtrlerCfgList = new StringBuilder();
        for (int i = 0; i < remoteControls.size(); i++) {
            // Nodes carry the getId() + 1 id, the enable flag from isEnable, the serial and the
            // subsystem, but no name.
            remoteCtrlerCfgList.append("<Node>").append("\n")
                    .append("<id>").append(remoteControls.get(i).getId() + 1)
                    .append("</id>").append("\n")
                    .append("<enable>").append(remoteControls.get(i).isEnable())
                    .append("</enable>").append("\n")
                    .append("<DevSn>")
                    .append(remoteControls.get(i).getSerialNo())
                    .append("</DevSn>").append("\n")
                    .append("<subSystemID>")
                    .append(remoteControls.get(i).getJointSubsystemID())
                    .append("</subSystemID>").append("\n")
                    .append("</Node>").append("\n");
        }
        String remoteCtrlerCfgListXml = "<RemoteCtrllerCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<List>\n"
                + remoteCtrlerCfgList.toString() + "</List>\n"
                + "</RemoteCtrllerCfgList>"
                + "\n";
        // Like modifyRemoteControls, this returns the raw response whatever its outcome.
        return super.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/UserConfig/RemoteControllerUsers\r\n", remoteCtrlerCfgListXml);
    }

    // Escapes XML special characters in user-given text; null stays null
    private static String escapeXml(String text) {
        // TextUtils.htmlEncode replaces ampersand, less-than, greater-than, double quote and
        // apostrophe with entities, so a<b becomes a&lt;b; all other characters pass through
        // unchanged.
        return text == null ? null : TextUtils.htmlEncode(text);
    }
}
