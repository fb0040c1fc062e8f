/*
 * Simple XML root that collects inline NetworkInterface entries. When none are present, the list
 * stays null rather than empty.
 */
package hik.pm.service.corerequest.universal.ip;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "NetworkInterfaceList", strict = false)
public class NetworkInterfaceList {

    @ElementList(inline = true, entry = "NetworkInterface", required = false)
    private List<NetworkInterface> interfaces;

    public List<NetworkInterface> getInterfaces() {
        return interfaces;
    }
}
