/*
 * Wraps the scene endpoints for one device, turning device replies into Scene objects or Boolean
 * results. Each method builds its request with the serial kept by the base class. It hands the
 * call to the inherited getObservable with a JSON parser, then maps the parsed result.
 * getSceneList flattens the nested Scenes reply and marks the current scene. The write methods
 * ignore the parsed status and emit a fixed value once the call completes.
 */
package hik.pm.service.cr.visualintercom.request.scene

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.cd.visualintercom.entity.Scene
import hik.pm.service.cd.visualintercom.entity.SceneActions
import hik.pm.service.cd.visualintercom.entity.ZoneCfg
import hik.pm.service.isapi.entity.ResponseStatus
import hik.pm.service.cr.visualintercom.base.VisualIntercomIsapiBaseRequest
import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.api.RetrofitHelper
import hik.pm.service.isapi.api.RetrofitXmlHelper
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ManagerSceneIsapiRequest constructor(
    entityDevice: EntityDevice
) : VisualIntercomIsapiBaseRequest(entityDevice) {

    companion object {
        /**
         * Companion values are created on first access and then shared by every instance, so
         * requests differ only by the serial header.
         */
        private val jsonApi: ISceneApi =
            RetrofitHelper.getInstance().createService(ISceneApi::class.java)
        private val xmlApi: ISceneApi =
            RetrofitXmlHelper.getInstance().createService(ISceneApi::class.java)
    }

    fun getSceneList(): Observable<ArrayList<Scene>> {
        return getObservable<Map<*, *>>(jsonApi.getSceneList(deviceSerial), ObservableHelper::parseJson)
            .map {
                val sceneList = ArrayList<Scene>()
                // Each cast assumes the shape Scenes.nowScene and
                // Scenes.SceneList[].SceneActions.ZoneCfg.zoneEnable. A missing key gives null,
                // which fails its cast, and an exception thrown inside map reaches subscribers as
                // an error.
                val scenes = it["Scenes"] as Map<String, *>
                val nowScene = scenes["nowScene"] as Int
                val sceneListRemote = scenes["SceneList"] as List<Map<String, *>>
                for (remote in sceneListRemote) {
                    val scene = Scene()
                    val id = remote["id"] as Int
                    val iconIndex = remote["iconIndex"] as Int
                    val sceneName = remote["sceneName"] as String
                    val sceneActions = remote["SceneActions"] as Map<String, *>
                    val zoneCfg = sceneActions["ZoneCfg"] as Map<String, *>
                    // Because of type erasure, this cast checks only that the value is a List;
                    // element types are not checked until an element is used as an Int.
                    val zoneEnable = zoneCfg["zoneEnable"] as List<Int>
                    val actions = SceneActions()
                    val cfg = ZoneCfg()
                    cfg.zoneEnable = zoneEnable

                    actions.zoneCfg = cfg
                    scene.id = id
                    scene.iconIndex = iconIndex
                    scene.sceneName = sceneName
                    scene.sceneActions = actions

                    // A scene is marked when its id equals nowScene; e.g. with nowScene 2 and ids
                    // 1, 2, 3 only id 2 is selected, and none is selected if no id matches.
                    scene.isSelected = (id == nowScene)
                    sceneList.add(scene)
                }
                sceneList
            }
            .subscribeOn(Schedulers.io())
    }

    fun addScene(id: Int, iconIndex: Int, sceneName: String, zoneEnable: String):
            Observable<Scene> {
        val scene = Scene()
        scene.iconIndex = iconIndex
        scene.sceneName = sceneName
        scene.zoneEnable = zoneEnable
        // The body comes from Scene's own serializer, and the emitted Scene is this locally built
        // object, not one read back from the device.
        val postData = scene.addSceneJson
        return getObservable<ResponseStatus>(
            jsonApi.addScene(
                deviceSerial,
                postData
            ), ObservableHelper::parseJson
        )
            .map { scene }
            .subscribeOn(Schedulers.io())
    }

    fun modifyScene(id: Int, iconIndex: Int, sceneName: String, zoneEnable: String):
            Observable<Boolean> {
        val scene = Scene()
        scene.id = id
        scene.iconIndex = iconIndex
        scene.sceneName = sceneName
        scene.zoneEnable = zoneEnable
        val postData = scene.modifySceneNewJson
        // A successful call maps to true, and a failed one arrives as an error, so this stream
        // only ever emits true.
        return getObservable<ResponseStatus>(
            jsonApi.modifyScene(
                deviceSerial,
                id,
                postData
            ), ObservableHelper::parseJson
        )
            .map { true }
    }

    fun deleteScene(id: Int): Observable<Boolean> {
        // The scene to remove is named only by the id in the URL path, so no body is sent.
        return getObservable<ResponseStatus>(jsonApi.deleteScene(deviceSerial, id), ObservableHelper::parseJson)
            .map { true }
            .subscribeOn(Schedulers.io())
    }

    fun changeScene(id: Int): Observable<Boolean> {
        // The id is placed directly into the JSON text; e.g. id 3 yields a body whose
        // SceneNowMode.sceneId is 3, with trimIndent removing the shared leading indentation.
        val postData = """
                 {
                    "SceneNowMode":{
                        "sceneId":$id
                     }
                }
        """.trimIndent()
        return getObservable<ResponseStatus>(
            jsonApi.changeScene(
                deviceSerial,
                postData
            ), ObservableHelper::parseJson
        )
            .map { true }
    }

}
