/*
 * Declares a task whose result type is Boolean and error type is ErrorPair, with an empty
 * RequestValues class as its request.
 */
package hik.pm.business.alarmhost.model.task.alarm_box;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetAlarmBoxImageConfigureAbilityTask extends BaseTask<GetAlarmBoxImageConfigureAbilityTask.RequestValues,Boolean, ErrorPair> {
    @Override
    protected void onExecute(GetAlarmBoxImageConfigureAbilityTask.RequestValues requesetValues) {
    }

    public static final class RequestValues {

    }
}
