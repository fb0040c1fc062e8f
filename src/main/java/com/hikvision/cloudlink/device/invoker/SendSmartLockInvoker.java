/*
 * Constructing an instance fetches the smart lock API from Gaia and calls onDevicesUpdated,
 * skipping the call when none is returned.
 */
package com.hikvision.cloudlink.device.invoker;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.frame.gaia.core.Gaia;

public class SendSmartLockInvoker {

    public SendSmartLockInvoker() {
        ISmartLockApi api = Gaia.getApi(ISmartLockApi.class);
        if (api != null){
            api.onDevicesUpdated();
        }
    }
}
