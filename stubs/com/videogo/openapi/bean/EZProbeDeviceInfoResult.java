// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: the outcome of probing a
// device serial on the platform; a failed probe carries its error instead of throwing it.
package com.videogo.openapi.bean;

import com.videogo.exception.BaseException;

public class EZProbeDeviceInfoResult {
    private BaseException baseException;

    public BaseException getBaseException() {
        return baseException;
    }

    public void setBaseException(BaseException baseException) {
        this.baseException = baseException;
    }
}
