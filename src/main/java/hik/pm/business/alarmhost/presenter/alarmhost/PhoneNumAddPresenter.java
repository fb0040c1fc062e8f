/*
 * Presenter that sends phone settings to an alarm host, looked up by serial number, and reports
 * the outcome to a view. Each save first shows an adding or modifying message. It then runs the
 * device call on an IO thread and delivers the result on the Android main thread. Both callbacks
 * act only while the view reports itself active, and they hide the loading state before showing a
 * toast, dialog or error text. The white-list save rebuilds the entry and turns its
 * comma-separated zone list into a string of one 0 or 1 digit per zone before sending it.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import android.text.TextUtils;

import hik.pm.business.alarmhost.R;
import hik.pm.service.corebusiness.alarmhost.host.AlarmHostBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumAddPresenter implements IPhoneNumAddContract.IPhoneNumAddPresenter {

    /**
     * View given at construction; every callback reads it, so it has to stay usable for as long as
     * a request can still complete.
     */
    private IPhoneNumAddContract.IPhoneNumAddView view;

    public PhoneNumAddPresenter(IPhoneNumAddContract.IPhoneNumAddView view) {
        this.view = view;
    }

    @Override
    public void savePhoneParam(String deviceSerial, PhoneParam phoneParam, boolean isAdd) {
        // isAdd only picks the message resource; the same addPhoneParam request is sent whether
        // the entry is new or edited.
        int message = isAdd ? R.string.business_ah_kAdding : R.string.business_ah_kModifying;
        view.showMessage(message);

        // A new AlarmHostBusiness is built for each call from the given serial. subscribeOn moves
        // the request off the caller's thread, and observeOn brings both callbacks back to the
        // main thread so they can touch the view.
        new AlarmHostBusiness(deviceSerial).addPhoneParam(phoneParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A result that arrives after the view stops being active is dropped
                        // without any view call.
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showSuccessToast();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // The failure is expected as a SentinelsException, whose description is
                            // handed to the view.
                            SentinelsException sentinelsException = (SentinelsException) throwable;
                            view.showRequestError(sentinelsException.getError().getDescription());
                        }
                    }
                });
    }

    @Override
    public void saveWhitePhone(String deviceSerial, WhitePhone whitePhone, int zoneNum, boolean isAdd) {
        // As in savePhoneParam, isAdd only chooses the text; addWhitePhone is sent in both cases.
        int message = isAdd ? R.string.business_ah_kAdding : R.string.business_ah_kModifying;
        view.showMessage(message);

        // A fresh WhitePhone is filled field by field, so the zone report rewritten below changes
        // only the copy and leaves the caller's object as it was.
        WhitePhone newItem = new WhitePhone();

        //重新编辑布防报告的报警防区
        newItem.setEnable(whitePhone.isEnable());
        newItem.setPhoneNum(whitePhone.getPhoneNum());
        newItem.setId(whitePhone.getId());
        newItem.setInterval(whitePhone.getInterval());
        newItem.setCustomInterval(whitePhone.getCustomInterval());

        newItem.setArmRight(whitePhone.isArmRight());
        newItem.setDisarmRight(whitePhone.isDisarmRight());
        newItem.setClearAlarmRight(whitePhone.isClearAlarmRight());

        // zoneReport arrives as comma-separated zone indices. A null or empty value leaves
        // enableZones empty, so every position built below becomes 0.
        String zoneReport = whitePhone.getZoneReport();
        List<Integer> enableZones = new ArrayList<Integer>();
        if (!TextUtils.isEmpty(zoneReport)) {
            String[] zoneString = zoneReport.split(",");
            for (String str : zoneString) {
                try {
                    // Integer.parseInt does not trim, so a piece such as " 2" or an empty piece
                    // between commas throws and is skipped after printing the stack trace.
                    enableZones.add(Integer.parseInt(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        StringBuilder zoneReports = new StringBuilder();
        // Builds one digit per zone index from 0 to zoneNum-1. With zoneReport "1,3" and zoneNum 5
        // the result is "01010". Indices at or above zoneNum, or negative ones, are dropped, and a
        // zoneNum of 0 gives an empty string.
        for (int i = 0; i < zoneNum; i++) {
            if (enableZones.contains(i)) {
                zoneReports.append(1);
            } else {
                zoneReports.append(0);
            }
        }
        newItem.setZoneReport(zoneReports.toString());
        newItem.setNonZoneReport(whitePhone.getNonZoneReport());

        new AlarmHostBusiness(deviceSerial).addWhitePhone(newItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // Unlike savePhoneParam, success here shows a dialog rather than a
                            // toast, and failure goes to showFailureMessage.
                            view.showSuccessDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            SentinelsException sentinelsException = (SentinelsException) throwable;
                            view.showFailureMessage(sentinelsException.getError().getDescription());
                        }
                    }
                });
    }
}
