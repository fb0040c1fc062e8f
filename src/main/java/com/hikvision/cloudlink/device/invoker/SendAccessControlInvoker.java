/*
 * Constructing an instance fetches the access control API from Gaia and calls its
 * updateDeviceList, doing nothing when no API is returned.
 */
package com.hikvision.cloudlink.device.invoker;

import hik.pm.business.accesscontrol.api.IAccessControlApi;
import hik.pm.frame.gaia.core.Gaia;

public class SendAccessControlInvoker {
    public SendAccessControlInvoker(){
        IAccessControlApi api = Gaia.getApi(IAccessControlApi.class);
        if(api != null){
            api.updateDeviceList();
        }
    }
}
