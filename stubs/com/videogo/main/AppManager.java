// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: the SDK's server info (the
// STUN server of the cloud), asked of the server at "api/lapp/server/info" once and kept.
package com.videogo.main;

import com.google.gson.Gson;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.LogUtil;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private ServerInfo serverInfo;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Asks the server until it answers; a failed request throws, as the SDK's callers expect. */
    public synchronized ServerInfo getServerInfo() throws BaseException {
        if (serverInfo == null) {
            try {
                serverInfo = new Gson().fromJson(EzvizAPI.getInstance().post("api/lapp/server/info"),
                        ServerInfo.class);
            } catch (BaseException e) {
                LogUtil.e("AppManager", "getServerInfo: " + e.getMessage());
                throw e;
            }
        }
        return serverInfo;
    }

    public static class ServerInfo {
        private String stun1Addr = "";
        private int stun1Port;

        public String getStun1Addr() {
            return stun1Addr;
        }

        public int getStun1Port() {
            return stun1Port;
        }
    }
}
