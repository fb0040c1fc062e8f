/*
 * Permission callback that opens RouteNativeConfig's scanner screen with its stored context once
 * permission is granted, and does nothing when permission is denied.
 */
package com.hikvision.cloudlink.fluttet;

import android.content.Context;

import hik.pm.tool.permission.OnPermission;

import java.util.List;

final class RouteNativeConfig$2 implements OnPermission {
    Context context;

    @Override
    public void onGranted(List<String> obj, boolean z) {
        RouteNativeConfig.openScanner(this.context);
    }

    @Override
    public void onDenied(List<String> list, boolean z) {
    }
}
