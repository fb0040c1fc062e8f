package standin.cloud;

import java.util.Collections;

import hik.pm.service.isapi.api.BaseRetrofitHelper;
import hik.pm.service.isapi.api.IsapiRequestInfo;
import hik.pm.service.isapi.api.RetrofitConfig;
import hik.pm.service.isapi.api.RetrofitFactory;
import hik.pm.service.isapi.api.TokenProvider;

/**
 * Test set-up shared by the tests that reach the clouds: points the program's cloud clients
 * (RetrofitFactory's installer and link clouds, the ISAPI relay) at one base URL, signed with
 * one token, as the start-up does with the signed-in account.
 */
public final class StandInClouds {
    private StandInClouds() {
    }

    /** Signs the cloud clients in at baseUrl (a cloud stand-in server's) with token; returns token. */
    public static String signIn(String baseUrl, final String token) {
        BaseRetrofitHelper.setBaseUrl(baseUrl + "api/hikvision/");
        RetrofitFactory.init(new RetrofitConfig(baseUrl, baseUrl, "key", "1.0", "client", new TokenProvider() {
            @Override
            public String getToken() {
                return token;
            }

            @Override
            public String getRefreshToken() {
                return "";
            }

            @Override
            public String getAccountId() {
                return "";
            }

            @Override
            public IsapiRequestInfo buildRequestInfo(String deviceSerial) {
                return new IsapiRequestInfo(token, "", Collections.<String, String>emptyMap());
            }
        }));
        return token;
    }

    /** No cloud reached: the clients point at this machine with no token. */
    public static void signedOut() {
        signIn("http://127.0.0.1/", "");
    }
}
