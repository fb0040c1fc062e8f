/*
 * Copies expand-device capability data between entity objects and their database realm records,
 * field by field. Each of the two capability types has two static methods: one builds the realm
 * record and one rebuilds the entity. Both directions use the same field pairing, so saving an
 * entity and loading it back restores every mapped field. The realm-to-entity methods turn a null
 * record into null, so the database layer can pass a missing row straight through. The
 * entity-to-realm methods expect a non-null argument.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import hik.pm.business.isapialarmhost.model.database.realm.OutputCapabilityRealm;
import hik.pm.business.isapialarmhost.model.database.realm.OutputModuleCapabilityRealm;
import hik.pm.business.isapialarmhost.model.entity.OutputCapability;
import hik.pm.business.isapialarmhost.model.entity.OutputModuleCapability;

/**
 * ISAPI业务数据库对象转换器
 */

public class ExpandDeviceModelConverter {

    // 扩展设备能力
    public static OutputModuleCapabilityRealm toModuleCapabilityRealm(
            OutputModuleCapability extendCapability) {
        // Fields are paired by position, not by name: serialNo goes to moduleId, version to
        // moduleName, idMin to moduleType, and so on down to method going to description.
        // toModuleCapability must keep exactly this pairing in reverse, or a saved capability will
        // come back with its values in the wrong fields.
        OutputModuleCapabilityRealm realm = new OutputModuleCapabilityRealm();
        realm.setModuleId(extendCapability.getSerialNo());
        realm.setModuleName(extendCapability.getVersion());
        realm.setModuleType(extendCapability.getIdMin());
        realm.setSlotIndex(extendCapability.getIdMax());
        realm.setPortCount(extendCapability.getNameMin());
        realm.setChannelCount(extendCapability.getNameMax());
        realm.setMaxOutputs(extendCapability.getSeqMin());
        realm.setPriority(extendCapability.getSeqMax());
        realm.setDescription(extendCapability.getMethod());
        return realm;

    }

    public static OutputModuleCapability toModuleCapability(
            OutputModuleCapabilityRealm extendCapability) {
        // A null record yields null rather than an entity with every field unset, so callers can
        // tell "nothing stored" apart from stored empty values.
        if (extendCapability == null) {
            return null;
        }
        OutputModuleCapability realm = new OutputModuleCapability();
        realm.setSerialNo(extendCapability.getModuleId());
        realm.setVersion(extendCapability.getModuleName());
        realm.setIdMin(extendCapability.getModuleType());
        realm.setIdMax(extendCapability.getSlotIndex());
        realm.setNameMin(extendCapability.getPortCount());
        realm.setNameMax(extendCapability.getChannelCount());
        realm.setSeqMin(extendCapability.getMaxOutputs());
        realm.setSeqMax(extendCapability.getPriority());
        realm.setMethod(extendCapability.getDescription());
        return realm;
    }

    // 扩展设备能力
    public static OutputCapabilityRealm toCapabilityRealm(
            OutputCapability outputCapability) {
        // This uses the same positional scheme as the module mapping: linkage is stored in
        // delayTime, durationMin in polarity and durationMax in maxCurrent. Any change to a
        // pairing here needs the mirror change in toCapability.
        OutputCapabilityRealm realm = new OutputCapabilityRealm();
        realm.setOutputId(outputCapability.getSerialNo());
        realm.setOutputName(outputCapability.getVersion());
        realm.setOutputType(outputCapability.getIdMin());
        realm.setOutputIndex(outputCapability.getIdMax());
        realm.setOutputLabel(outputCapability.getNameMin());
        realm.setHoldTime(outputCapability.getNameMax());
        realm.setDelayTime(outputCapability.getLinkage());
        realm.setPolarity(outputCapability.getDurationMin());
        realm.setMaxCurrent(outputCapability.getDurationMax());
        return realm;

    }

    public static OutputCapability toCapability(
            OutputCapabilityRealm outputCapability) {
        // Null in, null out, matching toModuleCapability, so a lookup with no stored record gives
        // null to the caller.
        if (outputCapability == null) {
            return null;
        }
        OutputCapability realm = new OutputCapability();
        realm.setSerialNo(outputCapability.getOutputId());
        realm.setVersion(outputCapability.getOutputName());
        realm.setIdMin(outputCapability.getOutputType());
        realm.setIdMax(outputCapability.getOutputIndex());
        realm.setNameMin(outputCapability.getOutputLabel());
        realm.setNameMax(outputCapability.getHoldTime());
        realm.setLinkage(outputCapability.getDelayTime());
        realm.setDurationMin(outputCapability.getPolarity());
        realm.setDurationMax(outputCapability.getMaxCurrent());
        return realm;
    }

}
