/*
 * Exposes one device's SD-card format operations as RxJava Observables. The constructor binds
 * request objects to the given device. Both public methods pass the disk ID straight to the
 * storage request and return its Observable unchanged, so a format started by formatStorage is
 * followed with queryFormatResult on the same ID.
 */
package hik.pm.service.corebusiness.universal;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.corerequest.universal.ip.IIpRequest;
import hik.pm.service.corerequest.universal.ip.IpRequest;
import hik.pm.service.corerequest.universal.storage.FormatQueryResult;
import hik.pm.service.corerequest.universal.storage.IStorageRequest;
import hik.pm.service.corerequest.universal.storage.StorageRequest;

import io.reactivex.Observable;

public class UniversalBusiness implements IUniversalBusiness {
    private String serialNo;
    private IIpRequest ipRequest;
    private IStorageRequest storageRequest;

    /**
     * Throws a NullPointerException if device, or the result of its getEzvizDevice(), is null.
     */
    public UniversalBusiness(EntityDevice device) {
        serialNo = device.getEzvizDevice().getSerialNo();
        ipRequest = new IpRequest(device);
        storageRequest = new StorageRequest(device);
    }

    /**
     * 格式化指定的SD卡
     */
    public Observable<Boolean> formatStorage(int diskID) {
        return storageRequest.formatStorage2(diskID);
    }

    /**
     * 查询SD卡格式化状态
     */
    public Observable<FormatQueryResult> queryFormatResult(int diskID) {
        return storageRequest.getFormatStatus(diskID);
    }

}
