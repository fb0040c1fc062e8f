/*
 * Keeps a lazily created singleton that maps device serial numbers to their expanded-row views, so
 * other code can find the view for a device. The map is static and guarded by its own lock object,
 * separate from the class lock used to create the instance.
 */
package hik.pm.business.isapialarmhost.view.manager;

import hik.pm.business.isapialarmhost.presenter.alarmhost.IAlarmHostItemContract;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description 报警主机列表展开子项 view manger </p>
 */
public class AlarmHostItemViewManager {
    private static volatile AlarmHostItemViewManager instance;
    private static final Object lock = new Object();
    private static final Map<String, IAlarmHostItemContract.IAlarmHostItemView> viewMap = new HashMap<>();

    public static AlarmHostItemViewManager getInstance(){
        if(instance == null){
            synchronized (AlarmHostItemViewManager.class){
                if(instance == null){
                    instance = new AlarmHostItemViewManager();
                }
            }
        }
        return instance;
    }

    private AlarmHostItemViewManager(){}

    /**
     * A second put for the same serial replaces the earlier view; views stay referenced until
     * clearViews.
     */
    public void putView(String deviceSerial,IAlarmHostItemContract.IAlarmHostItemView itemView){
        synchronized (lock){
            viewMap.put(deviceSerial,itemView);
        }
    }

    public IAlarmHostItemContract.IAlarmHostItemView getView(String deviceSerial){
        synchronized (lock){
            // Returns null for a serial that was never put, or after clearViews.
            return viewMap.get(deviceSerial);
        }
    }

    public void clearViews(){
        synchronized (lock){
            viewMap.clear();
        }
    }
}
