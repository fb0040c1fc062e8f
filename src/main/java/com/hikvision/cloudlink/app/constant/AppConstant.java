/*
 * An empty public class with no fields or methods.
 */
package com.hikvision.cloudlink.app.constant;

public class AppConstant {
}
