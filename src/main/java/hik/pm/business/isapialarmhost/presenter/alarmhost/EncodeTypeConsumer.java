/*
 * Stores a fetched encode-type string on the cached AlarmHostViewModel for deviceSerial, which
 * must be set before use; if the manager holds no view model for that serial, the value is
 * dropped.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;

import io.reactivex.functions.Consumer;

class EncodeTypeConsumer implements Consumer<String> {
    String deviceSerial;

    @Override
    public void accept(String s) throws Exception {
        AlarmHostViewModel alarmHostViewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
        if (alarmHostViewModel != null) {
            alarmHostViewModel.setEncodeType(s);
        }
    }
}
