/*
 * Maps the AppInfo element of the update check's XML reply with Simple XML. strict=false lets
 * unknown elements pass, and every field here is optional. A missing element leaves its field at
 * null, or 0 for versionCode, so callers must handle those values.
 */
package com.hikvision.cloudlink.my.update.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The release on offer, as the update check's reply names it (Params/AppInfo).
 */
@Root(name = "AppInfo", strict = false)
public class AppInfo {
    @Element(name = "PackageName", required = false)
    private String packageName;

    @Element(name = "VersionCode", required = false)
    private int versionCode;

    @Element(name = "VersionName", required = false)
    private String versionName;

    @Element(name = "Address", required = false)
    private String address;

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAddress() {
        return address;
    }
}
