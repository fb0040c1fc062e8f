/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.hikvision.cloudlink.device.invoker;

public class SendAlarmHostInvoker {

}
