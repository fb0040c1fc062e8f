/*
 * Models an access control device on top of the base entity device. Capability checks read the
 * sub-category of the attached device, and a door list is guarded by a private lock so that clear,
 * add and copy run one at a time. Readers receive a copy of the list, so their later changes do
 * not reach it.
 */
package hik.pm.service.data.accesscontrol.entity.device;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;

import java.util.ArrayList;

/**
 * <p> 门禁设备类，门禁设备的所有通用属性等信息告放在此类中 </p>
 */
public class AccessControlDevice extends EntityDevice {
    private static final String TAG = "AccessControlDevice";

    private ArrayList<Door> mDoorList = new ArrayList<>();
    private final Object mDoorListLock = new Object();

    public boolean isSupportVideo() {
        return getEzvizDevice().getSubCategory() == DeviceSubCategory.ACCESS_CONTROL_VIDEO;
    }

    public boolean isSupportRealPlay() {
        return isSupportVideo();
    }

    public boolean isSupportPlayback() {
        return false;
    }

    public boolean isSupportAttendance() {
        return getEzvizDevice().getSubCategory() == DeviceSubCategory.ACCESS_CONTROL_ECO;
    }

    public boolean isSupportReview() {
        return false;
    }

    public void clearDoorList() {
        synchronized (mDoorListLock) {
            mDoorList.clear();
        }
    }

    public void addDoor(Door door) {
        synchronized (mDoorListLock) {
            mDoorList.add(door);
        }
    }

    public void addDoorList(ArrayList<Door> doorList) {
        synchronized (mDoorListLock) {
            mDoorList.addAll(doorList);
        }
    }

    public ArrayList<Door> getAllDoorList() {
        synchronized (mDoorListLock) {
            // clone copies the list but not its Door objects, so changing a returned Door also
            // changes the one held here.
            return (ArrayList<Door>) mDoorList.clone();
        }
    }
}
