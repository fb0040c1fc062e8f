/*
 * Keeps one process-wide list of indoor devices and a pointer to the device currently being
 * operated on. A private lock guards the list, and getDevices returns a shallow copy so callers
 * can iterate without holding that lock. setCurrentDevice looks the serial up through
 * getDeviceBySerial, so a device has to be added before it can become current.
 */
package hik.pm.service.cd.visualintercom.store;

import android.text.TextUtils;

import hik.pm.service.cd.visualintercom.entity.IndoorDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IndoorDeviceStore
{
    /**
     * Volatile so that the double-checked locking in getInstance does not hand a half-built store
     * to another thread.
     */
    private static volatile IndoorDeviceStore instance;

    /**
     * Not guarded by lock, and it keeps pointing at a device even after removeDevice or clear
     * drops that device from the list.
     */
    private IndoorDevice currentDevice = null;

    private ArrayList<IndoorDevice> devices = new ArrayList<IndoorDevice>();

    private final Object lock = new Object();

    private IndoorDeviceStore()
    { }

    public static IndoorDeviceStore getInstance()
    {
        if (instance == null)
        {
            synchronized (IndoorDeviceStore.class)
            {
                if (instance == null)
                {
                    instance = new IndoorDeviceStore();
                }
            }
        }
        return instance;
    }

    //当前操作的室内机
    public void setCurrentDevice(String deviceAccessKey)
    {
        // Becomes null when the key is empty or no listed device matches, and that null replaces
        // any earlier choice.
        currentDevice = getDeviceBySerial(deviceAccessKey);
    }

    public IndoorDevice getCurrentDevice()
    {
        return currentDevice;
    }

    public ArrayList<IndoorDevice> getDevices()
    {
        synchronized (lock)
        {
            // The list is new but the IndoorDevice objects inside it are shared.
            return (ArrayList<IndoorDevice>) this.devices.clone();
        }
    }

    public void addDevices(List<IndoorDevice> devices)
    {
        synchronized (lock)
        {
            // There is no duplicate check, so a device added twice is listed twice and lookups
            // return the first copy.
            this.devices.addAll(devices);
        }
    }

    public void removeDevice(IndoorDevice device)
    {
        synchronized (lock)
        {
            this.devices.remove(device);
        }
    }

    public void clear()
    {
        synchronized (lock)
        {
            this.devices.clear();
        }
    }

    // 获取室内机
    public IndoorDevice getDeviceBySerial(String deviceSerial)
    {
        synchronized (lock)
        {
            if (TextUtils.isEmpty(deviceSerial))
            {
                return null;
            }

            IndoorDevice device;
            Iterator iterator = devices.iterator();
            while (iterator.hasNext())
            {
                device = (IndoorDevice) iterator.next();

                // Returns the first device in insertion order whose serial matches.
                if (deviceSerial.equals(device.getDeviceSerial()))
                {
                    return device;
                }
            }
            return null;
        }
    }

    // 当前删除的室内机监听器
    public interface OnDeleteCurrentIndoorDeviceListener
    {
    }
}
