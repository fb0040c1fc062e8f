/*
 * Constructing an instance fetches the front-back API from Gaia and calls onDevicesUpdated,
 * skipping the call when none is returned.
 */
package com.hikvision.cloudlink.device.invoker;

import hik.pm.business.frontback.api.IFrontBackApi;
import hik.pm.frame.gaia.core.Gaia;

public class SendFrontBackInvoker {
    public SendFrontBackInvoker(){
        IFrontBackApi api = Gaia.getApi(IFrontBackApi.class);
        if(api != null){
            api.onDevicesUpdated();
        }
    }
}
