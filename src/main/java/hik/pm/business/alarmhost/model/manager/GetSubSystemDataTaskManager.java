/*
 * Tracks subsystem-loading tasks and the callbacks waiting on them, both keyed by device serial,
 * and holds the converter that the task callback uses. When a task finishes, notifyTaskResult
 * calls each waiting callback once. It then drops that serial's task and callback list, so a later
 * request starts fresh.
 */
package hik.pm.business.alarmhost.model.manager;

import hik.pm.business.alarmhost.common.BaseCallBack;
import hik.pm.business.alarmhost.model.task.alarmhost.GetAlarmHostSubSystemDataTask;
import hik.pm.business.alarmhost.presenter.subsystem.SubSystemModelConverter;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类管理所有的GetAlarmHostSubSystemDataTask任务
 */
public class GetSubSystemDataTaskManager {

    private Map<String, GetAlarmHostSubSystemDataTask> taskMap = new HashMap<>();
    private Map<String, List<BaseCallBack>> callbackMap = new HashMap<>();
    private final Object taskLock = new Object();
    SubSystemModelConverter modelConverter = new SubSystemModelConverter();


    private GetSubSystemDataTaskManager() {

    }

    /**
     * A null errorPair means success: each callback gets onSuccess. Otherwise each callback gets
     * onFailure with the same pair. A serial with no callbacks still has its task entry removed.
     */
    final void notifyTaskResult(String deviceSerial, ErrorPair errorPair) {
        List<BaseCallBack> callBacks = callbackMap.get(deviceSerial);
        if (callBacks != null) {
            for (BaseCallBack callback : callBacks) {
                if (errorPair == null) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(errorPair);
                }
            }
        }
        taskMap.remove(deviceSerial);
        callbackMap.remove(deviceSerial);
    }
}
