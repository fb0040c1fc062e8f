/*
 * Combiner for an Rx zip that joins a parsed output-module capability and an output capability
 * into one ExpandDeviceAbility. Both parts are tagged with the host serial held in serialNo, so
 * that serial must be set before the zip runs.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import hik.pm.business.isapialarmhost.model.entity.ExpandDeviceAbility;
import hik.pm.business.isapialarmhost.model.entity.OutputCapability;
import hik.pm.business.isapialarmhost.model.entity.OutputModuleCapability;

import io.reactivex.functions.BiFunction;

class AbilityZipFunction implements BiFunction<OutputModuleCapability, OutputCapability, ExpandDeviceAbility> {

    String serialNo;

    @Override
    public ExpandDeviceAbility apply(OutputModuleCapability module,
                                     OutputCapability modCapability) throws Exception {

        // If either part is missing, no ability is built and null is returned without tagging
        // anything.
        if (module == null || modCapability == null) {
            return null;
        }

        ExpandDeviceAbility ability = new ExpandDeviceAbility();
        module.setSerialNo(serialNo);
        modCapability.setSerialNo(serialNo);
        ability.setOutputModuleCapability(module);
        ability.setOutputCapability(modCapability);

        return ability;
    }
}
