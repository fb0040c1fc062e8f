/*
 * Declares the asynchronous lookup of a device's IP address as a single observable result.
 */
package hik.pm.service.corerequest.universal.ip;

import hik.pm.service.coredata.switches.entity.IPAddress;

import io.reactivex.Observable;

public interface IIpRequest {

    /**
     * 获取IP地址
     * @return Observable<IPAddress>
     */
    Observable<IPAddress> getIpAddress();
}
