/*
 * Picks a play component by the parameter's runtime type: a FilePCParam yields a FilePC, and any
 * other value, including null, yields null.
 */
package hik.pm.service.imagemanager.business.playcomponent;

import hik.pm.service.imagemanager.business.param.BasePCParam;
import hik.pm.service.imagemanager.business.param.FilePCParam;

public class PlayComponentFactory
{
    public static IPlayComponent createComponent(BasePCParam param) {
        if (param instanceof FilePCParam) {
            return new FilePC(param);
        }

        return null;
    }
}
