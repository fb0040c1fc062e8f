/*
 * Maps an integer task code to a new BaseTask for the device service. The Tasks annotation lists
 * the accepted codes, and createTask switches on them. Each call returns a fresh task object,
 * which the caller then owns and runs itself. Codes outside the switch fall through to an
 * EmptyTask rather than failing.
 */
package hik.pm.service.ezviz.device.task;

import androidx.annotation.IntDef;

import hik.pm.service.ezviz.device.task.add.AddDeviceTask;
import hik.pm.service.ezviz.device.task.check.CheckDeviceExistOnPlatformTask;
import hik.pm.service.ezviz.device.task.delete.DeleteDeviceTask;
import hik.pm.service.ezviz.device.task.delete.DeleteTransferUserTask;
import hik.pm.service.ezviz.device.task.modify.ModifyDeviceNameTask;
import hik.pm.service.ezviz.device.task.query.GetCamerasTask;
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask;
import hik.pm.service.ezviz.device.task.query.GetDevicesBySerialsTask;
import hik.pm.service.ezviz.device.task.query.GetDevicesFromCacheTask;
import hik.pm.service.ezviz.device.task.query.GetDevicesTask;
import hik.pm.service.ezviz.device.task.query.GetTransferUserIdTask;
import hik.pm.service.ezviz.device.task.reset.ResetTransferUserTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.EmptyTask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeviceTasks {
    /**
     * IntDef with SOURCE retention only lets lint flag plain ints passed where a Tasks code is
     * expected; it has no effect at run time, so createTask must still cope with any other int.
     */
    @IntDef({Tasks.GET_DEVICES,Tasks.GET_DEVICE_BY_SERIAL,Tasks.GET_DEVICES_BY_SERIALS,
            Tasks.GET_CAMERAS,Tasks.GET_DEVICES_FROM_CACHE,Tasks.ADD_DEVICE,
            Tasks.DELETE_DEVICE,Tasks.MODIFY_DEVICE_NAME,
            Tasks.CHECK_DEVICE_EXIST_ON_PLATFORM,Tasks.DELETE_TRANSFER_USER,Tasks.GET_TRANSFER_USER_ID,
            Tasks.RESET_TRANSFER_USER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tasks {
        // Every code must stay distinct, because two equal constants would give duplicate case
        // labels in createTask and stop it compiling.
        int GET_DEVICES = 30;
        int GET_DEVICE_BY_SERIAL = 31;
        int GET_DEVICES_BY_SERIALS = 32;
        int GET_CAMERAS = 33;
        int GET_DEVICES_FROM_CACHE = 34;

        // Edit, platform and transfer-delete codes use low values (1, 2, 3, 10, 20), while
        // GET_TRANSFER_USER_ID and RESET_TRANSFER_USER sit at 35 and 36 beside the query codes.
        int ADD_DEVICE = 1;
        int DELETE_DEVICE = 2;
        int MODIFY_DEVICE_NAME = 10;
        int CHECK_DEVICE_EXIST_ON_PLATFORM = 20;
        int DELETE_TRANSFER_USER = 3;
        int GET_TRANSFER_USER_ID = 35;
        int RESET_TRANSFER_USER = 36;
    }

    /**
     * Builds a new task on every call; for example createTask(Tasks.DELETE_DEVICE), value 2,
     * yields a DeleteDeviceTask. GetAssociatedDeviceTask and GetDeviceEncodeTypeTask have no code
     * in this switch.
     */
    public static BaseTask createTask(@Tasks int task) {
        switch (task) {
            //query
            case Tasks.GET_DEVICES:
                return new GetDevicesTask();
            case Tasks.GET_DEVICES_BY_SERIALS:
                return new GetDevicesBySerialsTask();
            case Tasks.GET_DEVICE_BY_SERIAL:
                return new GetDeviceBySerialTask();
            case Tasks.GET_CAMERAS:
                return new GetCamerasTask();
            case Tasks.GET_DEVICES_FROM_CACHE:
                return new GetDevicesFromCacheTask();
            case Tasks.GET_TRANSFER_USER_ID:
                return new GetTransferUserIdTask();

            //edit
            case Tasks.ADD_DEVICE:
                return new AddDeviceTask();
            case Tasks.DELETE_DEVICE:
                return new DeleteDeviceTask();
            case Tasks.MODIFY_DEVICE_NAME:
                return new ModifyDeviceNameTask();

            //check platform
            case Tasks.CHECK_DEVICE_EXIST_ON_PLATFORM:
                return new CheckDeviceExistOnPlatformTask();

            //transfer
            case Tasks.DELETE_TRANSFER_USER:
                return new DeleteTransferUserTask();
            case Tasks.RESET_TRANSFER_USER:
                return new ResetTransferUserTask();

            // Any unlisted int, such as 0, gives an EmptyTask, so a wrong code produces a task of
            // that type instead of an exception.
            default:
                return new EmptyTask();
        }
    }
}
