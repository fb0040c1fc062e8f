/*
 * Fetches a device's network interface list over ISAPI, parses the XML into NetworkInterfaceList,
 * and reduces it to the single IP address of the default connection. The request and the mapping
 * run on the I/O scheduler, and the result is emitted as one IPAddress.
 */
package hik.pm.service.corerequest.universal.ip;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.switches.entity.IPAddress;
import hik.pm.service.corerequest.base.SCRISAPIRequest;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.api.RetrofitXmlHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IpRequest extends SCRISAPIRequest implements IIpRequest {

    public IpRequest(EntityDevice device) {
        super(device);
    }

    /**
     * Builds a new service proxy on each call from the shared XML Retrofit helper.
     */
    private IpInfoApiService getApiService() {
        return RetrofitXmlHelper.getInstance().createService(IpInfoApiService.class);
    }

    @Override
    public Observable<IPAddress> getIpAddress() {
        // The inherited serialNo picks the target device through the request header.
        Observable<NetworkInterfaceList> remoteObservable =
                ObservableHelper.parseXmlWithHandler(
                        getApiService().getNetworkInterfaces(serialNo),
                        NetworkInterfaceList.class,
                        null);

        // subscribeOn below moves the HTTP call and this mapping off the subscriber's thread onto
        // the I/O scheduler.
        return remoteObservable.map(new Function<NetworkInterfaceList, IPAddress>() {
            @Override
            public IPAddress apply(NetworkInterfaceList networkInterfaceList) throws Exception {
                // A null list, or one without interfaces, maps to an empty address.
                if (null == networkInterfaceList || null == networkInterfaceList.getInterfaces())
                    return new IPAddress();

                IPAddress ipAddress = new IPAddress();
                // Only the first interface flagged as default is used; later ones are never
                // checked, even if it has no address. Without one, the address stays empty.
                for (NetworkInterface networkInterface : networkInterfaceList.getInterfaces()) {
                    if (networkInterface.isDefaultConnection()) {
                        List<IPAddress> IPAddresses = networkInterface.getIpAddresses();
                        // When the default interface lists no addresses, the empty IPAddress
                        // created above is returned.
                        if (null != IPAddresses)
                            ipAddress = IPAddresses.get(0);
                        break;
                    }
                }
                return ipAddress;
            }
        }).subscribeOn(Schedulers.io());
    }
}
