/*
 * Runs SessionInterceptor in an OkHttp client whose next interceptor answers locally, so no
 * request leaves the process. client() sets up RetrofitFactory with a TokenProvider whose token is
 * always "T1". The answering interceptor records the "t" header of each request. It answers
 * firstCode when the header is absent and retryCode when it is present. The tests check the code
 * returned, the tokens sent and the exceptions thrown.
 */
package hik.pm.service.isapi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import hik.pm.service.isapi.api.IsapiRequestInfo;
import hik.pm.service.isapi.api.RetrofitConfig;
import hik.pm.service.isapi.api.RetrofitFactory;
import hik.pm.service.isapi.api.TokenProvider;
import hik.pm.service.isapi.error.ExitException;
import hik.pm.service.isapi.error.TokenExpiredException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The installer cloud's session rules: 701/702 retry once with the token, 703 ends the session. */
@RunWith(RobolectricTestRunner.class)
public class SessionInterceptorTest {
    /**
     * A request without the header is recorded as "null", because String.valueOf of a null String
     * gives that text.
     */
    private final List<String> tokensSent = new ArrayList<>();

    private OkHttpClient client(final int firstCode, final int retryCode) {
        RetrofitFactory.init(new RetrofitConfig("http://127.0.0.1/", "http://127.0.0.1/", "key", "1.0",
                "client", new TokenProvider() {
            @Override
            public String getToken() {
                return "T1";
            }

            @Override
            public String getRefreshToken() {
                return "uid";
            }

            @Override
            public String getAccountId() {
                return "name";
            }

            @Override
            public IsapiRequestInfo buildRequestInfo(String token) {
                // Wraps the given token with an empty second field and no extra headers.
                return new IsapiRequestInfo(token, "", java.util.Collections.<String, String>emptyMap());
            }
        }));
        // SessionInterceptor is added first, so it sees each answer from the next interceptor and
        // can resend the request through it.
        return new OkHttpClient.Builder()
                .addInterceptor(new SessionInterceptor())
                .addInterceptor(chain -> {
                    String token = chain.request().header("t");
                    tokensSent.add(String.valueOf(token));
                    // The code depends only on whether the t header is present; the body is empty
                    // plain text.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(token == null ? firstCode : retryCode).message("m")
                            .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                })
                .build();
    }

    @Test
    public void expiredSessionIsRetriedOnceWithTheToken() throws Exception {
        // 701 comes back to the first request (no header), and 200 to the retry carrying T1.
        Response response = client(701, 200).newCall(new Request.Builder().url("http://127.0.0.1/b/x").build()).execute();
        assertEquals(200, response.code());
        // Exactly two requests are made: the first without the t header, and a single retry with
        // T1.
        assertEquals("[null, T1]", tokensSent.toString());
    }

    @Test
    public void tokenExpiryTellsTheListenersAndThrows() throws Exception {
        final List<URL> expired = new ArrayList<>();
        // The listener receives the URL of the request that got 703. The list is cleared in
        // finally, so the listener does not stay registered for other tests.
        RetrofitFactory.INSTANCE.getTokenExpiredListeners().add(expired::add);
        try {
            // 703 notifies the listeners and then throws TokenExpiredException instead of
            // returning the response.
            client(703, 200).newCall(new Request.Builder().url("http://127.0.0.1/b/x").build()).execute();
            fail();
        } catch (TokenExpiredException e) {
            assertEquals("http://127.0.0.1/b/x", expired.get(0).toString());
        } finally {
            RetrofitFactory.INSTANCE.getTokenExpiredListeners().clear();
        }
    }

    @Test
    public void platformErrorWithoutItsMessageSaysTheServerFailed() throws Exception {
        try {
            // 705 with message "m" gives an ExitException whose message is the fixed server-error
            // text asserted below.
            client(705, 200).newCall(new Request.Builder().url("http://127.0.0.1/b/x").build()).execute();
            fail();
        } catch (ExitException e) {
            assertEquals("服务器异常", e.getMessage());
        }
    }
}
