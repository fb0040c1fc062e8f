// Stand-in for the UMeng SDK's stateless envelope builder: only the context it is given.
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {
    public static Context mContext;
}
