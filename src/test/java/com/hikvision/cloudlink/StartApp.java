/*
 * A Robolectric test class whose single test drives the app from start to finish. startClouds
 * points the start-up's URL settings at the CloudStandInServer before the Application exists.
 * start then re-points the clients that the start-up configured, binds the manifest's services,
 * launches the launcher activity, and sends the optional login, channel and route messages. follow
 * is the shared loop: it idles the main looper, taps texts in -Dpress, answers permission
 * requests, swipes pagers, and builds each activity that starts, which show then prints and saves.
 * The fields current and instrumentation carry the shown activity and the host's Instrumentation
 * between these steps.
 */
package com.hikvision.cloudlink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount;
import hik.pm.service.isapi.api.BaseRetrofitHelper;
import hik.pm.service.trust.device.TrustRetrofits;
import hik.pm.widget.augustus.window.ShownSurfaceView;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import standin.cloud.CloudStandInServer;
import standin.cloud.CloudState;
import standin.cloud.StandInClouds;

/**
 * The README's start command (not a test): runs the app in its host, Robolectric. The manifest's
 * Application is created and runs its start-up (its cloud base URLs pointed at the cloud stand-in
 * on 127.0.0.1, started first), the launcher activity is launched and followed
 * (splash time passes, dialogs and buttons named in -Dpress are tapped), then what a Flutter page
 * would send is handed to the app: with -Dlogin (a phone number) the Flutter login's token of that
 * account (login_channel), -Dchannel, -Dmethod and -Dparams (JSON), then, a second later as a user
 * taps, -Droute (e.g. nativePage?open_device_detail) with -Droute.params (JSON, or -Dparams when no
 * channel is named). Each screen that opens is printed and saved as a PNG under target/start/. A
 * service of the manifest that the app binds is bound as Android binds it.
 * As on a device, the SurfaceViews shown (video windows) have a surface and the external storage
 * is mounted.
 *
 * mvn -q test -Dtest=StartApp -Droute='nativePage?open_device_detail' -Dparams='{"deviceSerial":"X"}'
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShownSurfaceView.class)
public class StartApp {
    private static CloudStandInServer clouds;
    /**
     * Texts to tap when they are found on a shown TextView. The match is exact and case-sensitive
     * with no trimming, so -Dpress='Agree, Allow' looks for " Allow" with a leading space.
     */
    private final List<String> press = Arrays.asList(System.getProperty("press", "Agree,Allow,Start").split(","));
    /**
     * The activity follow built most recently; dialogs are reported over it, permission results go
     * to it and routes open from it. It stays null until an activity is launched.
     */
    private Activity current;
    /**
     * The host's own Instrumentation, saved before any activity runs so follow can put it back
     * after each launch.
     */
    private Instrumentation instrumentation;

    /** Runs before the App is created: the settings its start-up reads name the cloud stand-in. */
    @BeforeClass
    public static void startClouds() throws Exception {
        // This runs in @BeforeClass because the Application's start-up reads these system
        // properties. All four settings share one base URL, and the update URL adds api/1.0/ to
        // it.
        clouds = new CloudStandInServer().startServer();
        String url = clouds.getBaseUrl();
        System.setProperty("cloud.manager.url", url);
        System.setProperty("cloud.url", url);
        System.setProperty("ezviz.api.url", url);
        System.setProperty("appupdate.url", url + "api/1.0/");
    }

    private static Field instrumentationField() throws Exception {
        // ActivityThread.mInstrumentation is a private framework field; it is reached by
        // reflection so it can be both read and written back.
        Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        return field;
    }

    @AfterClass
    public static void stopClouds() {
        // Runs once after the class and stops the server that startClouds started.
        clouds.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Read before any activity is launched, while the field still holds the host's own object.
        instrumentation = (Instrumentation) instrumentationField().get(RuntimeEnvironment.getActivityThread());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's storage is mounted
        // the ISAPI relay and trust clients are given their base URLs by the start-up: re-point them
        BaseRetrofitHelper.setBaseUrl(clouds.getBaseUrl() + "api/hikvision/");
        TrustRetrofits.INSTANCE.updateTrust(clouds.getBaseUrl());
        hik.pm.service.sentinelsinstaller.request.upgrade.UpgradeRetrofit.INSTANCE.setBaseUrl(clouds.getBaseUrl());
        System.out.println("== App " + app.getClass().getName() + " started; clouds at " + clouds.getBaseUrl());
        // Events the app sends to Flutter under this name are only printed, so zone updates appear
        // in the log.
        FlutterBoostPlugin.singleton().addFlutterEventListener("flutter_update_zone",
                (name, args) -> System.out.println("== event to Flutter: " + name + " " + args));
        // Services are bound before the launcher starts, so an activity that binds one in onCreate
        // already finds its binder registered.
        bindManifestServices(app);

        // The query is limited to this package, and only the first activity it returns is
        // launched.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("== no launcher activity in the manifest");
        } else {
            follow(main.setClassName(app, launchers.get(0).activityInfo.name));
        }

        String route = System.getProperty("route");
        String channel = System.getProperty("channel");
        // -Dparams is parsed even when no channel or route is given, so invalid JSON ends the run
        // here. '{"deviceSerial":"X"}' becomes a map from deviceSerial to "X"; nested objects and
        // arrays become maps and lists through toValue.
        Map<String, Object> params = toMap(new JSONObject(System.getProperty("params", "{}")));
        String login = System.getProperty("login");
        // Login needs FlutterBoost; a null platform() means the app's start-up did not configure
        // it.
        if (login != null && !login.isEmpty() && FlutterBoost.instance().platform() != null) {
            CloudState state = clouds.getState();
            // The server state issues a token for the account with this phone number, and the
            // token is handed to the login_channel handler the way a Flutter page would send it.
            String token = state.issueToken(state.account(login));
            System.out.println("== login_channel app_get_token: the token of " + login);
            FlutterBoost.instance().engineProvider().getDartExecutor().handleMessageFromDart("login_channel",
                    new MethodCall("app_get_token", java.util.Collections.singletonMap("getToken", token)), new PrintingResult());
            // The condition given to idleUntil is that the app's FlutterTokenAccount reports a
            // non-empty alternate token.
            StandInClouds.idleUntil(() -> !FlutterTokenAccount.Companion.getInstance().getAlternateToken().isEmpty());
        }
        if (channel != null && !channel.isEmpty()) {
            if (FlutterBoost.instance().platform() == null) {
                System.out.println("== FlutterBoost is not configured: no channel is registered");
            } else {
                String method = System.getProperty("method");
                System.out.println("== channel " + channel + " " + method + " " + params);
                FlutterBoost.instance().engineProvider().getDartExecutor().handleMessageFromDart(channel,
                        new MethodCall(method, params), new PrintingResult());
                // follow(null) picks up whatever activity the channel call started, without
                // launching an intent of its own.
                follow(null);
                // the app's work off the main thread goes on while the user looks at the page
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        if (route != null && !route.isEmpty()) {
            if (FlutterBoost.instance().platform() == null) {
                System.out.println("== FlutterBoost is not configured: the route has nowhere to go");
            } else {
                // With a channel named, -Dparams was sent to the channel, so the route reads
                // -Droute.params. Without one, -Droute=X -Dparams='{"a":1}' sends {a=1} to the
                // route.
                Map<String, Object> routeParams = channel == null ? params
                        : toMap(new JSONObject(System.getProperty("route.params", "{}")));
                System.out.println("== route " + route + " " + routeParams);
                // The container opens from the current activity when there is one, and from the
                // Application otherwise.
                FlutterBoost.instance().platform().openContainer(current != null ? current : app, route,
                        new HashMap<>(), 0, routeParams);
                follow(null);
            }
        }
    }

    /** Launches the intent (or the next one that the app started) and each page that follows. */
    private void follow(Intent intent) throws Exception {
        // At most 12 steps, so a cycle of dialogs or pages cannot run forever. Each step handles
        // one event: a dialog tap, a permission answer, a tap or swipe on the current screen, or
        // one new activity.
        for (int step = 0; step < 12; step++) {
            idle();
            // A showing dialog is handled first. A tap inside it restarts the step so its effect
            // is idled before anything else; a dialog with nothing to tap lets the step go on.
            if (tapIn(ShadowDialog.getLatestDialog())) {
                continue;
            }
            // The given intent is used only in the first step; after that, the next activity the
            // app started is taken from the application shadow's queue.
            Intent next = intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            intent = null;
            // A runtime permission request shows up as a started activity with this action, so it
            // is answered rather than launched.
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                answerPermissions(next);
                continue;
            }
            if (next == null) {
                // When nothing has started, the run ends unless the current screen has a listed
                // text to tap or a pager to swipe.
                if (current != null && (tapIn(current.getWindow().getDecorView()) || swipe(current.getWindow().getDecorView()))) {
                    continue;
                }
                return;
            }
            Class<? extends Activity> type;
            try {
                // The class is taken from the intent's component, so only explicit intents are
                // followed.
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + next.getComponent().getClassName() + " is not in the build yet (README: Parts still out)");
                return;
            }
            // setup() takes the activity through create, start, post-create, resume and visible
            // before it is shown.
            current = Robolectric.buildActivity(type, next).setup().get();
            // LoadingActivity wraps the process's Instrumentation; the host keeps its own, which
            // records the pages started and hands results back
            instrumentationField().set(RuntimeEnvironment.getActivityThread(), instrumentation);
            idle();
            show(current);
        }
    }

    /** As Android binds a service of the manifest for bindService: each one made, its binder handed out. */
    private static void bindManifestServices(Application app) throws Exception {
        // Every service the manifest declares is created and asked for its binder with an explicit
        // intent naming it.
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Intent intent = new Intent().setClassName(app, info.name);
            IBinder binder = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get()
                    .onBind(intent);
            if (binder != null) {
                // Only services that return a binder are registered; a later bindService with an
                // equal intent gets this component and binder.
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, info.name), binder);
            }
        }
    }

    private void idle() {
        // Advances the main looper's clock 3 seconds and runs the tasks that fall due, so splash
        // delays and short timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The system's permission dialog: "Allow" in -Dpress grants what the page asked for, else it is denied. */
    private void answerPermissions(Intent asked) {
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        boolean allow = press.contains("Allow");
        System.out.println("== permissions " + Arrays.toString(names) + (allow ? " allowed" : " denied"));
        // One result per requested name, in the same order, all granted or all denied.
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // The grant is also recorded on the application, so later permission checks see it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // The extras carry the names and their results, in the form a permission request's result
        // takes.
        shadowOf(current).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** With nothing to tap, a pager with pages left is swiped to its next page. */
    private boolean swipe(View view) {
        // Searches depth-first: the first pager with an adapter and pages left is moved, and a
        // pager already on its last page is passed over.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            // next is zero-based and the printed number is one-based: from page 0 of 3, next is 1
            // and "page 2" is printed; from page 2 of 3, next is 3, which is not below 3, so there
            // is no swipe.
            int next = pager.getCurrentItem() + 1;
            if (next < pager.getAdapter().getCount()) {
                System.out.println("== swipe to page " + (next + 1));
                // Passing false skips smooth scrolling, so the new page is current at once.
                pager.setCurrentItem(next, false);
                idle();
                // getChildAt indexes the pager's child views rather than its pages; the texts are
                // printed only when a child exists at that index.
                if (pager.getChildAt(next) != null) {
                    printTexts(pager.getChildAt(next), "   ");
                }
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (swipe(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean tapIn(Dialog dialog) {
        // A dismissed dialog can still be the latest one but is no longer showing, so it is
        // skipped.
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        System.out.println("== dialog over " + name(current));
        printTexts(dialog.getWindow().getDecorView(), "   ");
        return tapIn(dialog.getWindow().getDecorView());
    }

    private boolean tapIn(View view) {
        // Depth-first, with at most one tap per call: the first shown TextView whose whole text is
        // in press is clicked. Buttons are TextViews, so they match too.
        if (view instanceof TextView && view.isShown() && press.contains(((TextView) view).getText().toString())) {
            System.out.println("== tap \"" + ((TextView) view).getText() + "\"");
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapIn(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== screen " + name(activity) + " title \"" + activity.getTitle() + "\"");
        View root = activity.getWindow().getDecorView();
        printTexts(root, "   ");
        // A decor view that has never been laid out has width 0; laying it out at 1080x1920 gives
        // the bitmap a size.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // Files are named by the activity's simple class name, so a later screen of the same class
        // overwrites the earlier PNG.
        File file = new File("target/start/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        // A RuntimeException while making or drawing the bitmap is printed and the run goes on; an
        // I/O error while writing the file is thrown from show.
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + file.getAbsolutePath());
        } catch (RuntimeException e) {
            System.out.println("   no PNG: " + e);
        }
    }

    private static String name(Activity activity) {
        return activity == null ? "(none)" : activity.getClass().getName();
    }

    private static void printTexts(View view, String indent) {
        // Hidden subtrees are skipped whole. The indent is passed down unchanged, so every text
        // prints at the same level.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws Exception {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toValue(((JSONArray) value).get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null; strings, numbers and booleans pass through as
        // org.json returns them.
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * Prints whatever a channel handler answers, whether success, error or not implemented.
     */
    private static class PrintingResult implements MethodChannel.Result {
        @Override
        public void success(Object result) {
            System.out.println("== answer: " + result);
        }

        @Override
        public void error(String code, String message, Object details) {
            System.out.println("== error: " + code + " " + message + " " + details);
        }

        @Override
        public void notImplemented() {
            System.out.println("== not implemented");
        }
    }
}
