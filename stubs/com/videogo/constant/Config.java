// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: its global switches.
package com.videogo.constant;

public class Config {
    public static boolean SHOW_WEBVIEW_BACK_BUTTON = false;
}
