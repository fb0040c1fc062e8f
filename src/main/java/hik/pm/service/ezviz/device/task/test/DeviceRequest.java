/*
 * Abstract request base type for DeviceTask, with a source-only Task annotation.
 */
package hik.pm.service.ezviz.device.task.test;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class DeviceRequest {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Task {


    }
}
