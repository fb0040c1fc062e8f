package hik.pm.business.switches;

import standin.cloud.CloudState;

/**
 * Test set-up shared by the topology and switch page tests: two switches of the account, the branch
 * switch on port 1 of the root switch (its uplink is its port 8), a camera on port 2 of the root and
 * one on port 3 of the branch; what each switch tells of its ports (its MAC table, port states and
 * power) is kept by the cloud stand-in's ISAPI relay.
 */
public final class SwitchNetwork {
    public static final String ROOT = "SW0000061";
    public static final String BRANCH = "SW0000062";
    public static final String ROOT_CAMERA = "CA0000061";
    public static final String BRANCH_CAMERA = "CA0000062";

    private SwitchNetwork() {
    }

    /** The account's devices as the Flutter home page hands them over ("deviceJson"). */
    public static String deviceJson() {
        return "[" + device(ROOT, "Core switch", "DS-3E7610X", "Switch") + ","
                + device(BRANCH, "Hall switch", "DS-3E1309P-E", "Switch") + ","
                + device(ROOT_CAMERA, "Gate camera", "DS-2CD1023", "IPC") + ","
                + device(BRANCH_CAMERA, "Hall camera", "DS-2CD1043", "IPC") + "]";
    }

    private static String device(String serial, String name, String model, String page) {
        return "{\"deviceSerial\":\"" + serial + "\",\"deviceName\":\"" + name + "\",\"deviceType\":\"" + model
                + "\",\"detailPage\":\"" + page + "\",\"status\":1,\"trustStatus\":1}";
    }

    /** Puts the two switches on the relay of the cloud stand-in. */
    public static void putOn(CloudState state) {
        CloudState.Device root = state.device(ROOT);
        root.isapi.put("/ISAPI/Transfers/Switches/topology/search", topology(
                own(ROOT, "10.0.0.1"),
                port(1, mac(BRANCH, "10.0.0.2"), mac(BRANCH_CAMERA, "10.0.0.12")),
                port(2, mac(ROOT_CAMERA, "10.0.0.11"))));
        root.isapi.put("/ISAPI/System/discoveryMode", "<DiscoveryMode><ISDiscoveryMode>discoverable"
                + "</ISDiscoveryMode><SADP>true</SADP></DiscoveryMode>");
        root.isapi.put("/ISAPI/Transfers/Switches/workState", workState(1, 2));
        // what the switch page reads besides: status and PoE power, port names, which ports restart
        root.isapi.put("/ISAPI/System/status", "<DeviceStatus><deviceUpTime>7200</deviceUpTime><deviceStatus>normal"
                + "</deviceStatus><POEPowerList><POEPower><usedPower>12.5</usedPower><fullPower>60</fullPower>"
                + "<weekPOECrest>20</weekPOECrest></POEPower></POEPowerList></DeviceStatus>");
        root.isapi.put("/ISAPI/Transfers/Switches/basicInfo", "<SwitchesBasicInfo><PortInfoList>"
                + "<PortInfo><id>1</id><portName>Hall</portName><portType>electrical</portType></PortInfo>"
                + "<PortInfo><id>2</id><portName>Gate</portName><portType>electrical</portType></PortInfo>"
                + "</PortInfoList></SwitchesBasicInfo>");
        root.isapi.put("/ISAPI/Transfers/Switches/portCfg/portControl/capabilities",
                "{\"SwitchPortControlListCap\":[{\"id\":1,\"portRestartEnabled\":true},"
                + "{\"id\":2,\"portRestartEnabled\":true,\"cancelAlarm\":true}]}");
        CloudState.Device branch = state.device(BRANCH);
        branch.isapi.put("/ISAPI/Transfers/Switches/topology/search", topology(
                own(BRANCH, "10.0.0.2"),
                port(8, mac(ROOT, "10.0.0.1"), mac(ROOT_CAMERA, "10.0.0.11")),
                port(3, mac(BRANCH_CAMERA, "10.0.0.12"))));
        branch.isapi.put("/ISAPI/Transfers/Switches/workState", workState(3, 8));
    }

    private static String topology(String... ports) {
        return "{\"SwitchTopologySearchRes\":{\"searchID\":\"1\",\"responseStatus\":true,\"responseStatusStrg\":\"OK\","
                + "\"totalMatches\":" + ports.length + ",\"numOfMatches\":" + ports.length + ",\"SwitchTopologyList\":["
                + String.join(",", ports) + "]}}";
    }

    /** The entry of the switch itself (its "port" is 4294967295, no neighbour). */
    private static String own(String serial, String ip) {
        return port(4294967295L, mac(serial, ip));
    }

    private static String port(long id, String... macs) {
        return "{\"SwitchTopology\":{\"id\":" + id + ",\"PortMacList\":[" + String.join(",", macs) + "]}}";
    }

    private static String mac(String serial, String ip) {
        return "{\"PortMac\":{\"mac\":\"mac-" + serial + "\",\"seq\":\"" + serial + "\",\"ipAddress\":\"" + ip + "\"}}";
    }

    private static String workState(int... connected) {
        StringBuilder ports = new StringBuilder();
        for (int id : connected) {
            ports.append("<SwitchPortState><id>").append(id).append("</id><linkState>connected</linkState>"
                    + "<portRunType>electrical</portRunType></SwitchPortState>");
        }
        return "<SwitchesWorkState><panelPortType>portNO2</panelPortType><PortStateList>" + ports
                + "</PortStateList></SwitchesWorkState>";
    }
}
