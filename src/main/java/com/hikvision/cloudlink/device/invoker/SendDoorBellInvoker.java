/*
 * Constructing an instance fetches the doorbell API from Gaia and calls devicesUpdated, skipping
 * the call when none is returned.
 */
package com.hikvision.cloudlink.device.invoker;

import hik.pm.business.doorbell.api.IDoorbellApi;
import hik.pm.frame.gaia.core.Gaia;

public class SendDoorBellInvoker {
    public SendDoorBellInvoker(){
        IDoorbellApi api = Gaia.getApi(IDoorbellApi.class);
        if(api != null){
            api.devicesUpdated();
        }
    }
}
