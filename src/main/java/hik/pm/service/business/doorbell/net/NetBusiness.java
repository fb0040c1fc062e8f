/*
 * Fetches the device's IP address through an IP request bound to the doorbell, turns the IPAddress
 * result into its string and caches that string on the doorbell before passing it on. It extends
 * no base class and adds no subscribeOn of its own.
 */
package hik.pm.service.business.doorbell.net;

import hik.pm.service.coredata.switches.entity.IPAddress;
import hik.pm.service.corerequest.universal.ip.IIpRequest;
import hik.pm.service.corerequest.universal.ip.IpRequest;
import hik.pm.service.data.doorbell.entity.Doorbell;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class NetBusiness implements INetBusiness {
    private Doorbell doorbell;
    private IIpRequest ipRequest;

    public NetBusiness(Doorbell doorbell) {
        this.doorbell = doorbell;
        this.ipRequest = new IpRequest(doorbell);
    }


    public Observable<String> fetchIpAddress() {
        return this.ipRequest
                .getIpAddress()
                .map(
                        new Function<IPAddress, String>() {
                            @Override
                            public String apply(IPAddress ipAddress) {
                                String address = ipAddress.getIpAddress();
                                // Caching inside map means it happens once per emitted address,
                                // and only while subscribed.
                                doorbell.setIPAddress(address);
                                return address;
                            }
                        });

    }
}
