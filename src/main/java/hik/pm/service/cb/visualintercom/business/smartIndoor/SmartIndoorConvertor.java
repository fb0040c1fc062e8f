/*
 * Converts a smart indoor capability to and from its stored realm record by copying the serial
 * number, version, the four scene limits and the area-name flag field by field. The detector list
 * is the one field that changes shape: it is stored as a single comma-separated string of type
 * keys and rebuilt by scanning every known detector type.
 */
package hik.pm.service.cb.visualintercom.business.smartIndoor;

import android.text.TextUtils;

import hik.pm.service.cd.visualintercom.constant.DeployConstant;
import hik.pm.service.cd.visualintercom.database.IndoorCapRealm;
import hik.pm.service.cd.visualintercom.entity.SceneCap;
import hik.pm.service.cd.visualintercom.entity.SmartIndoorCapability;

import java.util.ArrayList;

class SmartIndoorConvertor {
    static IndoorCapRealm toRealm(SmartIndoorCapability capability) {
        IndoorCapRealm realm = new IndoorCapRealm();

        realm.setSerialNo(capability.getSerialNo());

        realm.setVersion(capability.getVersion());
        SceneCap sceneCap = capability.getSceneCap();
        // Flattens the nested scene limits into four realm columns, which toCapability later
        // regroups into a new SceneCap.
        realm.setSceneNumMin(sceneCap.getNumMin());
        realm.setSceneNumMax(sceneCap.getNumMax());
        realm.setSceneNameMin(sceneCap.getNameMin());
        realm.setSceneNameMax(sceneCap.getNameMax());

        realm.setSupportAreaNameModify(capability.isSupportAreaNameModify());

        realm.setSupportDetectors(joinDetectorTypes(capability.getAllSupportDetectorList()));

        return realm;
    }

    /**
     * A null realm, such as when nothing has been stored for the device, gives null rather than an
     * empty capability.
     */
    static SmartIndoorCapability toCapability(IndoorCapRealm realm) {
        if (realm == null) {
            return null;
        }

        SmartIndoorCapability capability = new SmartIndoorCapability();

        capability.setSerialNo(realm.getSerialNo());
        capability.setVersion(realm.getVersion());
        SceneCap sceneCap = new SceneCap();
        sceneCap.setNumMin(realm.getSceneNumMin());
        sceneCap.setNumMax(realm.getSceneNumMax());
        sceneCap.setNameMin(realm.getSceneNameMin());
        sceneCap.setNameMax(realm.getSceneNameMax());
        capability.setSceneCap(sceneCap);

        capability.setSupportAreaNameModify(realm.isSupportAreaNameModify());

        capability.setSupportDetectorList(parseDetectorTypes(realm.getSupportDetectors()));

        return capability;
    }

    /**
     * Returns an empty, non-null list for a null or empty string, so callers never receive null.
     */
    private static ArrayList<DeployConstant.DETECTOR_TYPE> parseDetectorTypes(String detectorTypes) {
        ArrayList<DeployConstant.DETECTOR_TYPE> result = new ArrayList<>();
        if (TextUtils.isEmpty(detectorTypes)) {
            return result;
        }

        // Walks the enum, not the string, so the result follows enum declaration order and drops
        // duplicates and keys the enum does not know.
        for (DeployConstant.DETECTOR_TYPE t : DeployConstant.DETECTOR_TYPE.values()) {
            // The test is a substring match on the whole stored string, not a split on commas.
            if (detectorTypes.contains(t.getKey())) {
                result.add(t);
            }
        }

        return result;
    }

    private static  String joinDetectorTypes(ArrayList<DeployConstant.DETECTOR_TYPE> list) {
        // Returns early because the trailing-comma removal below would fail on an empty builder.
        if (list.isEmpty()) {
            return "";
        }

        StringBuilder result = new StringBuilder();

        for (DeployConstant.DETECTOR_TYPE t : list) {
            result.append(t.getKey()).append(",");
        }

        // Each key is followed by a comma, so this drops only the last one; two types give both
        // keys joined by a single comma.
        result.deleteCharAt(result.length() - 1);

        return result.toString();
    }
}
