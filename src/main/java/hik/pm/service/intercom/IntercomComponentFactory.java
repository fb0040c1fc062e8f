/*
 * Picks an intercom component implementation from the runtime type of the parameter object; an
 * EZVIZ cloud-device param yields an EZVIZ component, which is built and initialized in its
 * constructor.
 */
package hik.pm.service.intercom;

import hik.pm.service.intercom.component.EZVIZDeviceIntercomComponent;
import hik.pm.service.intercom.component.IIntercomComponent;
import hik.pm.service.intercom.param.EZVIZDeviceIntercomComponentParam;
import hik.pm.service.intercom.param.IntercomComponentParam;
import hik.pm.service.intercom.param.LocalDeviceIntercomComponentParam;

public class IntercomComponentFactory {
    /**
     * 对讲组件创建工厂
     */
    public static IIntercomComponent create(IntercomComponentParam param) {
        /* 萤石云设备 */
        if (param instanceof EZVIZDeviceIntercomComponentParam) {
            // The param is passed as the base type; the component casts it back to the EZVIZ param
            // type when reading it.
            return new EZVIZDeviceIntercomComponent(param);
        }
        /* 局域网设备 */
        else if (param instanceof LocalDeviceIntercomComponentParam) {
        }
        return null;
    }
}
