/*
 * RxJava Function that takes the "OutputCap" section of a parsed response Map and parses it into
 * an OutputCapability with ExpandDeviceMapParser.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import hik.pm.business.isapialarmhost.model.entity.OutputCapability;

import io.reactivex.functions.Function;

import java.util.Map;

class OutputCapFunction implements Function<Map, OutputCapability> {

    @Override
    public OutputCapability apply(Map rebootPlan) throws Exception {
        return ExpandDeviceMapParser.parseOutputCapability(
                (Map) rebootPlan.get("OutputCap")
        );
    }
}
