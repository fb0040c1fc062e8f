/*
 * Feeds canned Retrofit responses to ObservableHelper.parseXml and parseJson and checks which
 * become a value and which become an ISAPIException. reply builds a successful response carrying
 * EZO headers. xmlStatus builds an ISAPI ResponseStatus body. error subscribes to an observable
 * and returns its first error.
 */
package hik.pm.service.isapi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.isapi.entity.ResponseStatus;
import hik.pm.service.isapi.entity.XmlResponseStatus;
import hik.pm.service.isapi.error.DeviceException;
import hik.pm.service.isapi.error.ISAPIException;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import okhttp3.Headers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/** The rules by which an ISAPI reply relayed by the cloud becomes a result or an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObservableHelperTest {

    @Before
    public void setUp() {
        // Gaia is initialised with the application before any ObservableHelper call in the tests.
        Gaia.init(RuntimeEnvironment.getApplication());
    }

    private static Observable<Response<String>> reply(String ezoCode, String body) {
        // A null code gives a response with no EZO headers at all. Otherwise EZO-Code is set with
        // a fixed EZO-Message of "msg". Response.success always carries HTTP 200, so only the
        // headers and the body decide the outcome.
        Headers headers = ezoCode == null ? Headers.of() : Headers.of("EZO-Code", ezoCode, "EZO-Message", "msg");
        return Observable.just(Response.success(body, headers));
    }

    /**
     * Only statusCode and subStatusCode vary; requestURL and statusString are fixed.
     */
    private static String xmlStatus(int statusCode, String subStatusCode) {
        return "<ResponseStatus version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">"
                + "<requestURL>/ISAPI/System/reboot</requestURL><statusCode>" + statusCode + "</statusCode>"
                + "<statusString>s</statusString><subStatusCode>" + subStatusCode + "</subStatusCode></ResponseStatus>";
    }

    private static <T> ISAPIException error(Observable<T> observable) throws InterruptedException {
        // Waits up to 15 s and asserts that no value came. The first error is cast to
        // ISAPIException, so an error of another type fails with a ClassCastException, and no
        // error at all fails on get(0).
        TestObserver<T> observer = observable.test();
        observer.await(15, TimeUnit.SECONDS);
        observer.assertNoValues();
        return (ISAPIException) observer.errors().get(0);
    }

    @Test
    public void deviceSuccessIsParsedFromXmlAndJson() {
        // EZO-Code 200 with XML statusCode 1 comes through as a value, with both status fields
        // parsed.
        XmlResponseStatus xml = ObservableHelper.parseXml(reply("200", xmlStatus(1, "ok")), XmlResponseStatus.class)
                .blockingFirst();
        assertEquals(1, xml.getStatusCode());
        assertEquals("ok", xml.getSubStatusCode());

        // A JSON status with statusCode 0 under EZO-Code 200 also comes through as a value.
        ResponseStatus json = ObservableHelper.parseJson(reply("200",
                "{\"statusCode\":0,\"statusString\":\"OK\",\"subStatusCode\":\"ok\",\"errorCode\":0}"),
                ResponseStatus.class).blockingFirst();
        assertEquals(0, json.getStatusCode());
    }

    @Test
    public void deviceStatusErrorsCarryTheirSubStatusOrDescription() throws Exception {
        // statusCode 4 with subStatusCode badXmlContent gives a custom error that carries the
        // sub-status.
        ISAPIException invalid = error(ObservableHelper.parseXml(reply("200", xmlStatus(4, "badXmlContent")),
                XmlResponseStatus.class));
        assertTrue(invalid.isCustom());
        assertEquals("badXmlContent", invalid.getSubStatusCode());

        // statusCode 2 with subStatusCode deviceBusy gives a non-custom error whose cause is a
        // DeviceException carrying the description asserted below.
        ISAPIException busy = error(ObservableHelper.parseXml(reply("200", xmlStatus(2, "deviceBusy")),
                XmlResponseStatus.class));
        assertFalse(busy.isCustom());
        assertEquals("设备忙", ((DeviceException) busy.getCause()).getErrorDescription());
    }

    @Test
    public void relayErrorsBecomeEzvizErrors() throws Exception {
        // EZO-Code 20007 with an empty body becomes an EzvizSdkError whose code, 120007, is 100000
        // above the header's code.
        ISAPIException relay = error(ObservableHelper.parseXml(reply("20007", ""), XmlResponseStatus.class));
        assertEquals("EzvizSdkError", relay.getErrorPair().getErrorType());
        assertEquals(120007, relay.getErrorPair().getErrorCode());

        // With no EZO-Code header, a JSON reply becomes an error as well; only the error's
        // presence is checked.
        error(ObservableHelper.parseJson(reply(null, "{}"), ResponseStatus.class));
    }
}
