/*
 * Holds a process-wide list of channel view models and looks them up by device serial and channel
 * number. The list is only read and cleared under a private lock. getInstance creates the single
 * instance lazily with double-checked locking.
 */
package hik.pm.business.isapialarmhost.presenter.manager;

import android.text.TextUtils;

import hik.pm.business.isapialarmhost.presenter.alarmhost.ChannelModelConverter;
import hik.pm.business.isapialarmhost.presenter.alarmhost.ChannelViewModel;

import java.util.ArrayList;

public class ChannelViewModelManager {
    
    private volatile static ChannelViewModelManager instance = null;
    private ArrayList<ChannelViewModel> viewModels = new ArrayList<ChannelViewModel>();
    private final Object lock = new Object();
    private ChannelModelConverter converter = new ChannelModelConverter();
    private ChannelViewModelManager (){
    }

    public static ChannelViewModelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelViewModelManager.class) {
                if (instance == null) {
                    instance = new ChannelViewModelManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Empties the list under the same lock that lookups use, so a scan in progress never sees it
     * change.
     */
    public void clear() {
        synchronized (lock){
            viewModels.clear();
        }
    }
    
    public ChannelViewModel getViewModel(String deviceSerial, int channelNo) {
        // An empty or null serial, or a negative channel number, returns null at once without
        // taking the lock.
        if (TextUtils.isEmpty(deviceSerial) || channelNo < 0) {
            return null;
        }
        synchronized (lock){
            // Scans the list in order, so when entries repeat, the first one with the same serial
            // and channel number wins. A miss returns null.
            for (ChannelViewModel viewModel : viewModels) {
                if (deviceSerial.equals(viewModel.getDeviceSerial()) && channelNo == viewModel.getChannelNo()) {
                    return viewModel;
                }
            }
            return null;
        }
    }
}
