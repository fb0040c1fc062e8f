/*
 * Constructing an instance fetches the IISAPIAlarmHostApi from Gaia and calls its
 * updateDeviceList, skipping the call when none is returned.
 */
package com.hikvision.cloudlink.device.invoker;

import hik.pm.business.isapialarmhost.api.IISAPIAlarmHostApi;
import hik.pm.frame.gaia.core.Gaia;

public class SendIsapiAlarmHostInvoker {
    public SendIsapiAlarmHostInvoker(){
        IISAPIAlarmHostApi api = Gaia.getApi(IISAPIAlarmHostApi.class);
        if (api != null){
            api.updateDeviceList();
        }
    }
}
