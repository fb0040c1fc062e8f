/*
 * Keeps one process-wide cache of alarm host view models, keyed by device serial, and remembers
 * which host was updated last. updateViewModel converts an AlarmHostDevice into a view model,
 * stores it under its serial and marks it current. getViewModel and getCurrentViewModel read from
 * that cache. Every map access runs under the private lock, and some methods are also synchronized
 * on the instance. Because getCurrentViewModel re-reads the map, a clear hides the current host
 * until it is updated again.
 */
package hik.pm.business.isapialarmhost.presenter.manager;

import hik.pm.business.isapialarmhost.presenter.alarmhost.AlarmHostModelConverter;
import hik.pm.business.isapialarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.tool.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 报警主机类型的设备 AlarmHostViewModel 管理器
 */

public class AlarmHostViewModelManager {
    
    /**
     * currentViewModel is the view model most recently put by updateViewModel.
     */
    private AlarmHostViewModel currentViewModel;
    /**
     * Guards both the map and currentViewModel, so a reader never sees one of them changed without
     * the other.
     */
    private final Object lock = new Object();
    private final AlarmHostModelConverter converter = new AlarmHostModelConverter();
    /**
     * Keyed by the serial of each converted view model. Updating the same serial twice replaces
     * the earlier entry.
     */
    private Map<String, AlarmHostViewModel> viewModels = new HashMap<String, AlarmHostViewModel>();
    private volatile static AlarmHostViewModelManager instance = null;
    private AlarmHostViewModelManager (){
    }

    /**
     * Uses double-checked locking: the volatile field lets later calls skip the class lock once
     * the single instance exists.
     */
    public static AlarmHostViewModelManager getInstance() {
        if (instance == null) {
            synchronized (AlarmHostViewModelManager.class) {
                if (instance == null) {
                    instance = new AlarmHostViewModelManager();
                }
            }
        }
        return instance;
    }
    
    public synchronized AlarmHostViewModel getViewModel(String serial) {
        synchronized (lock){
            return viewModels.get(serial);
        }
    }
    
    /*
    * 更新 View Model
    */
    public synchronized void updateViewModel(AlarmHostDevice device) {
        // A null device is ignored, and the map and the current view model stay as they were.
        synchronized (lock){
            if (device == null) {
                return;
            }
            LogUtil.debug("更新报警主机设备的ViewModel---开始");
            AlarmHostViewModel viewModel = converter.convertDevice(device);
            viewModels.put(viewModel.getSerial(), viewModel);
            currentViewModel = viewModel;
        }
    }

    /**
     * Only empties the map and leaves currentViewModel set. getCurrentViewModel then finds no
     * entry for that serial and returns null until the host is updated again.
     */
    public synchronized void clear() {
        synchronized (lock){
            viewModels.clear();
        }
    }
    
    public AlarmHostViewModel getCurrentViewModel() {
        synchronized (lock){
            // Returns the map's entry for the current serial, not the field itself. This is why
            // clearing the map also hides the current host.
            return currentViewModel == null ? null : viewModels.get(currentViewModel.getSerial());
        }
    }
    
}
