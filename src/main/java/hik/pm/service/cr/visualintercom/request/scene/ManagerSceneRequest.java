/*
 * Drives scene management on an indoor device. It reads and sets the current scene mode; creates,
 * updates, deletes and lists scenes; reads and writes a scene's actions; and sets which zones a
 * scene mode enables. Each method builds an HTTP-style request line and sends it, with or without
 * a body, through the base request class. The string reply becomes a typed SCRResponse, and
 * ManagerSceneParser parses it where data is returned. Scene modes go out as names looked up by
 * ordinal in SceneConstant.SCENE_MODE and come back as ordinal indexes from parseNowMode.
 */
package hik.pm.service.cr.visualintercom.request.scene;

import hik.pm.service.cd.visualintercom.constant.SceneConstant;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.Scene;
import hik.pm.service.cd.visualintercom.entity.SceneActions;
import hik.pm.service.cd.visualintercom.entity.SceneDevice;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.base.SCRVisualIntercomHCNetBaseRequest;
import hik.pm.service.cr.visualintercom.error.VisualIntercomError;

import java.util.List;

public class ManagerSceneRequest extends SCRVisualIntercomHCNetBaseRequest implements
        IManagerSceneRequest {
    public ManagerSceneRequest(IndoorDevice device) {
        super(device);
    }

    /**
     * Builds its own response instead of using convertResponse, and copies only the success flag.
     * On success the data is a mode index from 0 to 3, where 0 also stands for an unreadable
     * reply.
     */
    public SCRResponse<Integer> getSignalMap() {
        SCRResponse<Integer> result = new SCRResponse<>();
        String url = "GET /ISAPI/VideoIntercom/scene/nowMode\r\n";
        SCRResponse<String> response = super.queryXml(url);

        result.setSuccess(response.isSuccess());
        if (response.isSuccess()) {
            int nowMode = ManagerSceneParser.parseNowMode(response.getData());
            result.setData(nowMode);
        }
        return result;
    }

    public SCRResponse<Scene> addScene(int sceneId, int iconIndex, String sceneName, String zoneEnable,
                                       List<SceneDevice> devices) {
        Scene scene = new Scene();
        scene.setIconIndex(iconIndex);
        scene.setSceneName(sceneName);
        scene.setSeneDevices(devices);
        scene.setZoneEnable(zoneEnable);

        String url = "POST /ISAPI/VideoIntercom/SmartHome/scenes?format=json\r\n";
        // The body comes from getAddSceneJson on the scene staged above. No id is set on this
        // path, since the device's reply supplies it.
        SCRResponse<String> response = super.requestXmlWithBodyJna(url, scene.getAddSceneJson());
        SCRResponse<Scene> result = convertResponse(response);
        if (result.isSuccess()) {
            // parseScene writes the new id into scene. Even when parseScene returns null, scene is
            // still set as the data, just without an id from the reply.
            ManagerSceneParser.parseScene(scene, response.getData());
            result.setData(scene);
        }
        return result;
    }

    public SCRResponse<Boolean> deleteScene(int id) {
        String url = "DELETE /ISAPI/VideoIntercom/SmartHome/scenes/" + id + "?format=json\r\n";
        SCRResponse<String> response = super.queryXml(url);
        SCRResponse<Boolean> result = convertResponse(response);
        return result;
    }

    public SCRResponse<Boolean> updateScene(int id, int iconIndex, String sceneName,
                                            String zoneEnable, List<SceneDevice> devices) {
        Scene scene = new Scene();
        scene.setId(id);
        scene.setIconIndex(iconIndex);
        scene.setSceneName(sceneName);
        scene.setZoneEnable(zoneEnable);
        scene.setSeneDevices(devices);

        // Uses the same body builder as addScene. Here the id is set on the scene and also travels
        // in the path.
        String url = "PUT /ISAPI/VideoIntercom/SmartHome/scenes/" + scene.getId() + "?format=json\r\n";
        SCRResponse<String> response = super.requestXmlWithBodyJna(url, scene.getAddSceneJson());
        SCRResponse<Boolean> result = convertResponse(response);

        return result;
    }

    public SCRResponse<List<Scene>> getScenes() {
        List<Scene> scenes = null;

        String url = "GET /ISAPI/VideoIntercom/SmartHome/scenes?format=json\r\n";
        SCRResponse<String> response = super.queryXml(url);
        SCRResponse<List<Scene>> result = convertResponse(response);
        // parseSceneList never returns null, so on success the data is a list, possibly empty.
        if (response.isSuccess()) {
            scenes = ManagerSceneParser.parseSceneList(response.getData());
            result.setData(scenes);
        }
        return result;
    }

    public SCRResponse<Boolean> setSceneActions(SceneActions sceneActions, int sceneId) {

        String url = "PUT /ISAPI/VideoIntercom/SmartHome/scenes/" + sceneId + "/actions?format=json\r\n";
        // The body is whatever SceneActions.getJson produces. sceneId appears only in the path.
        SCRResponse<String> response = super.requestXmlWithBodyJna(url, sceneActions.getJson());
        SCRResponse<Boolean> result = convertResponse(response);
        return result;
    }

    public SCRResponse<SceneActions> getSceneActions(int sceneId) {
        String url = "GET /ISAPI/VideoIntercom/SmartHome/scenes/" + sceneId + "/actions?format=json\r\n";
        SCRResponse<String> response = super.queryXml(url);
        SCRResponse<SceneActions> result = convertResponse(response);
        if (result.isSuccess()) {
            // Null data here means the actions reply could not be read and error 5 was reported.
            SceneActions sceneActions = ManagerSceneParser.parseSceneActions(response.getData());
            result.setData(sceneActions);
        }
        return result;
    }

    public SCRResponse<Boolean> setNowMode(int sceneId) {
        String url = "PUT /ISAPI/VideoIntercom/scene/nowMode\r\n";
        // sceneId is used twice: as the ordinal looked up in SCENE_MODE for the nowMode text, and
        // as the raw value of the sceneId element.
        String xml = "<SceneNowMode version=\"2.0\" xmlns=\"http://www.isapi" +
                ".org/ver20/XMLSchema\">\n" +
                "<nowMode>" + SceneConstant.SCENE_MODE.getValueByOrdinal(sceneId) + "</nowMode>\n" +
                "<sceneId>" + sceneId + "</sceneId>\n" +
                "</SceneNowMode>\n";

        SCRResponse<String> response = super.requestXmlWithBodyJna(url, xml);
        SCRResponse<Boolean> result = convertResponse(response);
        return result;
    }

    public SCRResponse<Boolean> setSceneZoneCfg(int sceneMode, List<Integer> zones, List<Zone> defaultZones) {
        SCRResponse<Boolean> response = new SCRResponse<>();
        // A negative mode returns failure before any request is sent, after looking up error pair
        // 1.
        if (sceneMode < 0) {
            VisualIntercomError.getInstance().getErrorPair(1);
            response.setSuccess(false);
            return response;
        }

        String url = "PUT /ISAPI/SecurityCP/BasicParam/sceneZoneCfg?" +
                "sceneMode=" + SceneConstant.SCENE_MODE.getValueByOrdinal(sceneMode) + "\r\n";

        // 按防区顺序拼接启用标记：选中为 1，否则为 0
        StringBuilder zoneStr = new StringBuilder();
        // One character is appended per default zone, in list order: 1 when its id is in zones,
        // otherwise 0. For example, default ids 1, 2, 3 with zones [2] give 010. Null defaultZones
        // sends an empty zoneEnable, and null zones sends all 0s.
        if (defaultZones != null) {
            for (Zone cfg : defaultZones) {
                if (zones != null && zones.contains(cfg.getId())) {
                    zoneStr.append("1");
                } else {
                    zoneStr.append("0");
                }
            }
        }

        String body = "<SceneZoneCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n" +
                "<zoneEnable>" + zoneStr + "</zoneEnable>\r\n" +
                "</SceneZoneCfg>\r\n";

        // This call uses requestXmlWithBody rather than the JSON path. Only its success flag is
        // copied to the returned response, which carries no data.
        SCRResponse<String> result = super.requestXmlWithBody(url, body);
        response.setSuccess(result.isSuccess());
        if (!result.isSuccess()) {
            // Only on failure is the reply data handed to the inherited getRemoteControls.
            getRemoteControls(result.getData());
        }
        return response;

    }


}
