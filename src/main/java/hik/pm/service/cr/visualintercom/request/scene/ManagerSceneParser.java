/*
 * Decodes scene-related device replies: an XML reply naming the current scene mode, and JSON
 * replies for a created scene, the scene list and a scene's actions. The XML path uses dom4j with
 * external entities resolved to empty input. The JSON paths use JacksonUtil.parseMap and cast each
 * level of the map tree. Failures are absorbed rather than thrown: parseNowMode falls back to 0,
 * and parseScene and parseSceneActions return null after reporting error 5. parseSceneList returns
 * whatever it built before the error.
 */
package hik.pm.service.cr.visualintercom.request.scene;

import hik.pm.service.cd.visualintercom.entity.Scene;
import hik.pm.service.cd.visualintercom.entity.SceneActions;
import hik.pm.service.cd.visualintercom.entity.SceneButtonValue;
import hik.pm.service.cd.visualintercom.entity.SceneDevice;
import hik.pm.service.cd.visualintercom.entity.ZoneCfg;
import hik.pm.service.corerequest.base.XmlUtil;
import hik.pm.service.cr.visualintercom.error.VisualIntercomError;
import hik.pm.service.cr.visualintercom.util.JacksonUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

class ManagerSceneParser {
    /**
     * Maps the nowMode text to an index: atHome is 0, goOut 1, goToBed 2 and custom 3. An absent
     * element, unknown text or unparsable XML also gives 0, so callers cannot tell these cases
     * from atHome.
     */
    static int parseNowMode(String content) {
        try {
            SAXReader reader = new SAXReader();
            // 外部实体一律解析为空内容
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document document = reader.read(new StringReader(content));
            if (null == document) {
                return 0;
            }
            Element root = document.getRootElement();
            if (null == root) {
                return 0;
            }

            // 当前情景模式
            Element nowMode = root.element("nowMode");
            if (null == nowMode) {
                return 0;
            }

            String sceneMode = XmlUtil.getElementText(nowMode);
            if (sceneMode.equals("atHome")) {
                return 0;
            } else if (sceneMode.equals("goOut")) {
                return 1;
            } else if (sceneMode.equals("goToBed")) {
                return 2;
            } else if (sceneMode.equals("custom")) {
                return 3;
            }
        } catch (DocumentException e) {
            return 0;
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    static Scene parseScene(Scene scene, String content) {
        Map<String, Object> root = JacksonUtil.parseMap(content);
        if (root == null) {
            return null;
        }
        try {
            Map<String, Object> scenesObj = (Map<String, Object>) root.get("Scene");
            int id = (Integer) scenesObj.get("id");
            scene.setId(id);
            return scene;
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportError();
        return null;
    }

    @SuppressWarnings({"unchecked"})
    static List<Scene> parseSceneList(String content) {
        List<Scene> sceneList = new ArrayList<Scene>();
        try {
            Map<String, Object> root = JacksonUtil.parseMap(content);
            Map<String, Object> scenes = (Map<String, Object>) root.get("Scenes");
            // nowScene is read before SceneList. If nowScene is absent, the unboxing throws and
            // the whole result comes back as an empty list.
            int sceneId = (Integer) scenes.get("nowScene");
            List<Object> list = (List<Object>) scenes.get("SceneList");
            // A missing SceneList gives an empty list with no error reported.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> scene = (Map<String, Object>) list.get(i);
                    Scene sceneObj = new Scene();

                    int id = (Integer) scene.get("id");

                    // A missing or non-integer iconIndex keeps 0 for just this scene, without
                    // stopping the loop.
                    int iconIndex = 0;
                    try {
                        iconIndex = (Integer) scene.get("iconIndex");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String sceneName = (String) scene.get("sceneName");

                    sceneObj.setId(id);
                    sceneObj.setIconIndex(iconIndex);
                    sceneObj.setSceneName(sceneName);
                    // Each scene whose id equals nowScene is marked selected. For example,
                    // nowScene 2 with ids 1, 2 and 3 selects only the second entry.
                    if (sceneId == id) {
                        sceneObj.setSelected(true);
                    } else {
                        sceneObj.setSelected(false);
                    }
                    sceneList.add(sceneObj);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sceneList;
    }


    @SuppressWarnings({"unchecked", "rawtypes"})
    static SceneActions parseSceneActions(String content) {
        Map<String, Object> root = JacksonUtil.parseMap(content);
        if (root == null) {
            return null;
        }
        try {
            Map<String, Object> sceneActions = (Map<String, Object>) root.get("SceneActions");

            SceneActions sceneAction = new SceneActions();
            ZoneCfg zoneCfg = new ZoneCfg();
            Map<String, Object> zoneCfgs = (Map<String, Object>) sceneActions.get("ZoneCfg");
            // zoneEnable is stored as the raw list taken from the JSON tree, and its element types
            // are not checked.
            List zones = (List) zoneCfgs.get("zoneEnable");
            zoneCfg.setZoneEnable(zones);

            List<SceneDevice> devs = new ArrayList<>();
            List<Object> list = (List<Object>) sceneActions.get("Devices");
            for (int i = 0; i < list.size(); i++) {
                SceneDevice device = new SceneDevice();
                Map<String, Object> roomMap = (Map<String, Object>) list.get(i);
                int id = (Integer) roomMap.get("id");
                device.setId(id);

                List<SceneButtonValue> buttonActons = new ArrayList<>();
                // This is looked up under the key ButtonActons exactly. A device entry without
                // that key makes size() throw, and the whole result becomes null.
                List<Object> buttonList = (List<Object>) roomMap.get("ButtonActons");
                for (int j = 0; j < buttonList.size(); j++) {
                    SceneButtonValue buttonValue = new SceneButtonValue();
                    Map<String, Object> buttonMap = (Map<String, Object>) buttonList.get(j);
                    int buttonId = (Integer) buttonMap.get("id");
                    String action = (String) buttonMap.get("action");
                    buttonValue.setId(buttonId);
                    buttonValue.setAction(action);

                    // value is unboxed for every button whatever its action. A button without a
                    // value therefore fails the entire actions parse.
                    int value = (Integer) buttonMap.get("value");
                    // Each of the four recognised actions stores the same action and value. Any
                    // other action keeps the action set above and leaves the value unset.
                    if ("setValue".equals(action)) {
                        buttonValue.setAction(action);
                        buttonValue.setValue(value);
                    } else if ("turnOn".equals(action)) {
                        buttonValue.setAction(action);
                        buttonValue.setValue(value);
                    } else if ("turnOff".equals(action)) {
                        buttonValue.setAction(action);
                        buttonValue.setValue(value);
                    } else if ("press".equals(action)) {
                        buttonValue.setAction(action);
                        buttonValue.setValue(value);
                    }
                    buttonActons.add(buttonValue);
                }
                device.setButtonActions(buttonActons);
                devs.add(device);
            }
            sceneAction.setZoneCfg(zoneCfg);
            sceneAction.setSceneDevices(devs);

            return sceneAction;
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportError();
        return null;
    }

    /**
     * Looks up error code 5 through the VisualIntercomError singleton whenever a JSON reply cannot
     * be read.
     */
    private static void reportError() {
        VisualIntercomError.getInstance().getErrorPair(5);
    }
}
