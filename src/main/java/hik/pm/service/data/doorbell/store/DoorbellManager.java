/*
 * Keeps a process-wide list of doorbells looked up by EzvizDevice serial number, with all access
 * synchronized on that list. updateDoorbells replaces the list with a fresh device list but reuses
 * existing Doorbell objects for serials already known, so settings held on those objects survive a
 * refresh. getDoorbells hands out a copy for iteration.
 */
package hik.pm.service.data.doorbell.store;

import androidx.annotation.NonNull;

import hik.pm.service.data.doorbell.entity.Doorbell;

import java.util.ArrayList;
import java.util.List;

public class DoorbellManager {
    private static volatile DoorbellManager instance;
    private final ArrayList<Doorbell> doorbells = new ArrayList<>();

    public static DoorbellManager getInstance() {
        if (instance == null) {
            synchronized (DoorbellManager.class) {
                if (instance == null) {
                    instance = new DoorbellManager();
                }
            }
        }
        return instance;
    }

    private DoorbellManager() {
    }

    public void updateDoorbells(@NonNull List<Doorbell> doorbells) {
        synchronized (this.doorbells) {
            // Gathers cached doorbells whose serial number is absent from the new list.
            List<Doorbell> trashDoorbells = new ArrayList<>();
            for (Doorbell oldDoorbell : this.doorbells) {
                String serialNo = oldDoorbell.getEzvizDevice().getSerialNo();
                boolean isTrash = true;
                for (Doorbell newDoorbell : doorbells) {
                    if (serialNo.equals(newDoorbell.getEzvizDevice().getSerialNo())) {
                        isTrash = false;
                        break;
                    }
                }
                if (isTrash) {
                    trashDoorbells.add(oldDoorbell);
                }
            }

            for (int i = 0; i < doorbells.size(); i++) {
                Doorbell newDoorbell = doorbells.get(i);
                String serialNo = newDoorbell.getEzvizDevice().getSerialNo();
                // This re-enters the monitor already held, which Java allows because its locks are
                // reentrant.
                Doorbell doorbell = getDoorbellBySerialNo(serialNo);
                if (doorbell != null) {
                    // 保留已有的门铃对象，仅更新其 EzvizDevice
                    doorbell.setEzvizDevice(newDoorbell.getEzvizDevice());
                    // The caller's list is changed in place: the cached object takes the new one's
                    // index.
                    doorbells.set(i, doorbell);
                }
            }
            this.doorbells.clear();
            // The order of the new list is kept, and doorbells not in it are dropped from the
            // cache.
            this.doorbells.addAll(doorbells);
        }
    }

    public List<Doorbell> getDoorbells() {
        synchronized (this.doorbells) {
            // Shallow copy: the list is new but the Doorbell objects are the cached ones.
            return (ArrayList<Doorbell>) this.doorbells.clone();
        }
    }

    public Doorbell getDoorbellBySerialNo(@NonNull String deviceSerial) {
        synchronized (this.doorbells) {
            for (Doorbell doorbell : doorbells) {
                // With duplicate serials the first match wins; no match returns null.
                if (deviceSerial.equals(doorbell.getEzvizDevice().getSerialNo())) {
                    return doorbell;
                }
            }
            return null;
        }
    }

    public void removeDoorbell(@NonNull Doorbell doorbell) {
        synchronized (doorbells) {
            doorbells.remove(doorbell);
        }
    }
}
