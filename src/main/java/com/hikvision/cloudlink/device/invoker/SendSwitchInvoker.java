package com.hikvision.cloudlink.device.invoker;

/**
 * 交换机modul
 */
@Deprecated
public class SendSwitchInvoker {

}
