/*
 * Simple XML model of one NetworkInterface element, holding its id, its IP address entries and
 * whether it is the default connection. Unknown child elements are ignored because the root is not
 * strict.
 */
package hik.pm.service.corerequest.universal.ip;

import hik.pm.service.coredata.switches.entity.IPAddress;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "NetworkInterface", strict = false)
public class NetworkInterface {

    @Element(name = "id")
    private int id;

    @ElementList(inline = true, entry = "IPAddress", required = false)
    private List<IPAddress> ipAddresses;

    @Element(name = "defaultConnection")
    private boolean defaultConnection;

    public List<IPAddress> getIpAddresses() {
        return ipAddresses;
    }

    public boolean isDefaultConnection() {
        return defaultConnection;
    }
}
