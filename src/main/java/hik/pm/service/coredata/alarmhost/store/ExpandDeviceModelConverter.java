/*
 * Stateless field-by-field copying between the linkage capability models and their Realm
 * persistence classes, in both directions. The model-to-Realm methods build a new Realm object
 * from a model. The Realm-to-model methods build a new model and pass null through. Each direction
 * sets the same fields, so a field added to a class must be added to both methods of its pair.
 */
package hik.pm.service.coredata.alarmhost.store;

import hik.pm.service.coredata.alarmhost.database.realm.OutputCapabilityRealm;
import hik.pm.service.coredata.alarmhost.database.realm.OutputModuleCapabilityRealm;
import hik.pm.service.coredata.alarmhost.entity.OutputCapability;
import hik.pm.service.coredata.alarmhost.entity.OutputModuleCapability;

/**
 * Realm与Model类转换
 */
public class ExpandDeviceModelConverter {
    /**
     * 瑞智联动能力Model转瑞智联动能力Realm
     * @param model 瑞智联动能力
     * @return 瑞智联动能力Realm
     */
    public static OutputModuleCapabilityRealm convertOutputModuleCapabilityRealm(OutputModuleCapability model) {
        // There is no null check on model, so a null argument throws a NullPointerException at the
        // first getter.
        OutputModuleCapabilityRealm realm = new OutputModuleCapabilityRealm();
        realm.setSerialNo(model.getSerialNo());
        realm.setVersion(model.getVersion());
        realm.setIdMin(model.getIdMin());
        realm.setIdMax(model.getIdMax());
        realm.setNameMin(model.getNameMin());
        realm.setNameMax(model.getNameMax());
        realm.setSeqMin(model.getSeqMin());
        realm.setSeqMax(model.getSeqMax());
        // Method is copied last. The copy covers serial, version, id, name and seq ranges, and
        // method.
        realm.setMethod(model.getMethod());
        return realm;
    }

    /**
     * 瑞智联动能力Realm转瑞智联动能力Model
     * @param realm 瑞智联动能力Realm
     * @return 瑞智联动能力Model
     */
    public static OutputModuleCapability convertOutputModuleCapability(OutputModuleCapabilityRealm realm) {
        // A Realm lookup that found nothing comes back as null, so callers get null instead of an
        // empty model.
        if (realm == null) {
            return null;
        }
        OutputModuleCapability model = new OutputModuleCapability();
        model.setSerialNo(realm.getSerialNo());
        model.setVersion(realm.getVersion());
        model.setIdMin(realm.getIdMin());
        model.setIdMax(realm.getIdMax());
        model.setNameMin(realm.getNameMin());
        model.setNameMax(realm.getNameMax());
        model.setSeqMin(realm.getSeqMin());
        model.setSeqMax(realm.getSeqMax());
        model.setMethod(realm.getMethod());
        return model;
    }

    /**
     * 联动能力Model转联动能力Realm
     * @param model 联动能力
     * @return 联动能力Realm
     */
    public static OutputCapabilityRealm convertOutputCapabilityRealm(OutputCapability model) {
        // Like the method above, a null model is not guarded against here.
        OutputCapabilityRealm realm = new OutputCapabilityRealm();
        realm.setSerialNo(model.getSerialNo());
        realm.setVersion(model.getVersion());
        realm.setIdMin(model.getIdMin());
        realm.setIdMax(model.getIdMax());
        realm.setNameMin(model.getNameMin());
        realm.setNameMax(model.getNameMax());
        realm.setLinkage(model.getLinkage());
        realm.setDurationMin(model.getDurationMin());
        realm.setDurationMax(model.getDurationMax());
        // The three boolean flags are copied from the is-getters and must be mirrored in
        // convertOutputCapability.
        realm.setDurationEnable(model.isDurationEnable());
        realm.setSupportMinorType(model.isSupportMinorType());
        realm.setSupportRelateSys(model.isSupportRelateSys());
        return realm;
    }

    /**
     * 联动能力Realm转联动能力Model
     * @param realm 联动能力Realm
     * @return 联动能力Model
     */
    public static OutputCapability convertOutputCapability(OutputCapabilityRealm realm) {
        // Null in, null out, as in convertOutputModuleCapability.
        if (realm == null) {
            return null;
        }
        OutputCapability model = new OutputCapability();
        model.setSerialNo(realm.getSerialNo());
        model.setVersion(realm.getVersion());
        model.setIdMin(realm.getIdMin());
        model.setIdMax(realm.getIdMax());
        model.setNameMin(realm.getNameMin());
        model.setNameMax(realm.getNameMax());
        model.setLinkage(realm.getLinkage());
        model.setDurationMin(realm.getDurationMin());
        model.setDurationMax(realm.getDurationMax());
        // Durations and flags mirror convertOutputCapabilityRealm field for field.
        model.setDurationEnable(realm.isDurationEnable());
        model.setSupportMinorType(realm.isSupportMinorType());
        model.setSupportRelateSys(realm.isSupportRelateSys());
        return model;
    }
}
