/*
 * Constructing an instance fetches the visual intercom API from Gaia and calls its
 * updateDeviceList, skipping the call when none is returned.
 */
package com.hikvision.cloudlink.device.invoker;

import hik.pm.business.visualintercom.api.IVisualIntercomApi;
import hik.pm.frame.gaia.core.Gaia;

/**
 * 可视对讲modul
 */
public class SendVisualIntercomInvoker {
    public SendVisualIntercomInvoker() {
        IVisualIntercomApi api = Gaia.getApi(IVisualIntercomApi.class);
        if(api != null){
            api.updateDeviceList();
        }
    }
}
