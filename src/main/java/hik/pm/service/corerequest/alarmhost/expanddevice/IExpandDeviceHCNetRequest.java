/*
 * Declares expansion-device requests for outputs, sirens, remote controls, repeaters and output
 * modules. Results come wrapped in SCRResponse, typed with the entity list for reads and left raw
 * for changes. Batch changes go through configure methods that take a ConfigType, while
 * configureSiren takes a boolean add flag instead.
 */
package hik.pm.service.corerequest.alarmhost.expanddevice;

import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.service.coredata.alarmhost.entity.Signal;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;
import java.util.Map;

public interface IExpandDeviceHCNetRequest {

    /**
     * Names the change a configure call makes to the listed devices: adding, deleting or modifying
     * them.
     */
    enum ConfigType {
        ADD,
        DELETE,
        MOD
    }

    SCRResponse<Map<String, Signal>> getSignalMap();

    SCRResponse<List<Output>> getOutputList();

    SCRResponse<List<Output>> getOutputs();

    SCRResponse addOutputs(List<Output> outputs);

    SCRResponse deleteOutputs(List<Output> outputs);

    SCRResponse addOutput(Output output);

    SCRResponse<List<Siren>> getSirens();

    SCRResponse configureSirens(List<Siren> sirens, ConfigType configType);

    SCRResponse configureSiren(Siren siren, boolean add);

    SCRResponse deleteSirens(List<Siren> sirens);

    SCRResponse<List<RemoteControl>> getRemoteControls(String mDeviceSerial);

    SCRResponse addRemoteControls(List<RemoteControl> list);

    SCRResponse configureRemoteControls(List<RemoteControl> list);

    SCRResponse modifyRemoteControls(List<RemoteControl> list);

    SCRResponse deleteRemoteControls(List<RemoteControl> rc);

    SCRResponse<List<Repeater>> getRepeaters();

    SCRResponse configureRepeaters(List<Repeater> repeaters, ConfigType configType);

    SCRResponse<List<OutputModule>> getOutputModules();

    SCRResponse configureOutputModules(List<OutputModule> outputModules, ConfigType configType);
}
