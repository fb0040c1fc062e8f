/*
 * RxJava Function that takes the "OutputModuleCap" section of a parsed response Map and turns it
 * into an OutputModuleCapability with ExpandDeviceMapParser.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import hik.pm.business.isapialarmhost.model.entity.OutputModuleCapability;

import io.reactivex.functions.Function;

import java.util.Map;

class OutputModuleCapFunction implements Function<Map, OutputModuleCapability> {

    @Override
    public OutputModuleCapability apply(Map rebootPlan) throws Exception {
        return ExpandDeviceMapParser
                .parseOutputModuleCapability((Map) rebootPlan.get("OutputModuleCap"));
    }
}
