/*
 * Base for network HCNet requests that are created without any device.
 */
package hik.pm.service.cr.network.request;

import hik.pm.service.corerequest.base.SCRHCNetRequest;

public abstract class SCRNetWorkHCNetBaseRequest extends SCRHCNetRequest {

    protected SCRNetWorkHCNetBaseRequest(){
        super(null);
    }
}
