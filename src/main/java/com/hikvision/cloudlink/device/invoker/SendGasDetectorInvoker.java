/*
 * Constructing an instance fetches the combustible gas detector API from Gaia and calls its
 * updateDeviceList, skipping the call when no API is returned.
 */
package com.hikvision.cloudlink.device.invoker;

import hik.pm.business.combustiblegas.api.ICombustibleGasDetectorApi;
import hik.pm.frame.gaia.core.Gaia;

public class SendGasDetectorInvoker {
    public SendGasDetectorInvoker(){
        ICombustibleGasDetectorApi api = Gaia.getApi(ICombustibleGasDetectorApi.class);
        if(api != null){
            api.updateDeviceList();
        }
    }
}
