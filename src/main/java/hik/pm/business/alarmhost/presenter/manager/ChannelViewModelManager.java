/*
 * Holds a channel model converter and a list of channel view models behind a private lock. The
 * private constructor stops other classes from creating it.
 */
package hik.pm.business.alarmhost.presenter.manager;

import hik.pm.business.alarmhost.presenter.alarmhost.ChannelModelConverter;
import hik.pm.business.alarmhost.presenter.alarmhost.ChannelViewModel;

import java.util.ArrayList;

public class ChannelViewModelManager {
    private final Object lock = new Object();
    private ChannelModelConverter modelConverter = new ChannelModelConverter();
    private ArrayList<ChannelViewModel> channelViewModels = new ArrayList<>();

    private ChannelViewModelManager() {
    }
}
