/*
 * Maps the XML update response, rooted at Body, onto fields through Simple XML. Unknown elements
 * are ignored because strict is false.
 */
package com.hikvision.cloudlink.my.update.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name="Body", strict = false)
public class CheckUpdateEntity {

    @Element(name="Status")
    private int status;

    /**
     * AppInfo is read from inside a Params element under Body, not directly under the root.
     */
    @Element(name="AppInfo")
    @Path(value="Params")
    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public String toString() {
        return "Status=" + status + ", PackageName=" + appInfo.getPackageName() + ", " +
                "VersionCode=" + appInfo.getVersionCode() + ", VersionName=" + appInfo.getVersionName()
                + ", Address=" + appInfo.getAddress();
    }
}
