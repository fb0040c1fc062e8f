/*
 * Process-wide registry of indoor unit view models keyed by device serial, created lazily as a
 * singleton. addIndoorDevice converts each IndoorDevice through IndoorModelConverter and stores
 * the result. getIndoorViewModel and getCurrentIndoor read the stored models back, and all map
 * access runs under one lock.
 */
package hik.pm.business.visualintercom.presenter.manager;

import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorModelConverter;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;

import java.util.HashMap;
import java.util.Map;

public class IndoorViewModelManager {
    private final Object lock = new Object();
    private final IndoorModelConverter modelConverter = new IndoorModelConverter();
    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other threads
     * without locking on every call.
     */
    private volatile static IndoorViewModelManager instance;
    private Map<String, IndoorViewModel> indoorViewModels = new HashMap<>();
    private IndoorViewModel currentIndoor;

    private IndoorViewModelManager() {
    }

    public static IndoorViewModelManager getInstance() {
        if (instance == null) {
            synchronized (IndoorViewModelManager.class) {
                if (instance == null) {
                    instance = new IndoorViewModelManager();
                }
            }
        }
        return instance;
    }

    public IndoorViewModel getIndoorViewModel(String indoorSerial){
        synchronized (lock){
            return indoorViewModels.get(indoorSerial);
        }
    }

    public void addIndoorDevice(IndoorDevice indoorDevice){
        synchronized (lock){
            if(indoorDevice == null){
                return;
            }
            IndoorViewModel indoorViewModel = modelConverter.toViewModel(indoorDevice);
            // A device whose serial is already stored replaces the earlier view model and every
            // list that model held.
            indoorViewModels.put(indoorViewModel.getDeviceSerial(), indoorViewModel);
        }
    }

    public void clearIndoorDevices(){
        synchronized (lock){
            indoorViewModels.clear();
        }
    }

    public void setCurrentIndoor(IndoorViewModel indoorViewModel) {
        this.currentIndoor = indoorViewModel;
    }

    public IndoorViewModel getCurrentIndoor(){
        synchronized (lock) {
            // Looks up the remembered serial instead of returning currentIndoor itself. It
            // therefore gives the latest model stored for that serial, or null after
            // clearIndoorDevices. setCurrentIndoor must first have been given a non-null model.
            return indoorViewModels.get(currentIndoor.getDeviceSerial());
        }
    }
}
