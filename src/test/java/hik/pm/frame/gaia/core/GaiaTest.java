/*
 * Checks Gaia's registration path under Robolectric: the Gaia$$Generate$$ classes in the generate
 * package supply API and lifecycle mappings, Gaia.init takes them in and calls the lifecycles, and
 * Gaia.getApi resolves interfaces through them. FreshProcessHost clears Gaia's init flags and
 * lifecycle listeners before each test, so init runs afresh here. DataStore.apiClasses is static,
 * so the cache test empties it itself before loading.
 */
package hik.pm.frame.gaia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import hik.pm.frame.gaia.exception.ApiNotImplementedException;
import hik.pm.frame.gaia.interfaces.external.IGaiaLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GaiaTest {
    /**
     * Class names as stored in the GAIA_MAP cache set; each names one of the registration classes,
     * so the cache can hold one module while the classpath has both.
     */
    private static final String TEST_LIB = "hik.pm.frame.gaia.generate.Gaia$$Generate$$testlib";
    private static final String OTHER_LIB = "hik.pm.frame.gaia.generate.Gaia$$Generate$$otherlib";

    public interface IEchoApi {
    }

    public static class EchoApi implements IEchoApi {
    }

    public interface IOtherApi {
    }

    public static class OtherApi implements IOtherApi {
    }

    public static class Lifecycle implements IGaiaLifecycle {
        static Application created;

        @Override
        public void onAppCreate(Application context) {
            created = context;
        }
    }

    interface IMissingApi {
    }

    @Test
    public void initRegistersTheGeneratedApisAndLifecycles() {
        Gaia.init(RuntimeEnvironment.getApplication());

        assertTrue(Lifecycle.created != null);
        // getApi hands back an EchoApi, and the next call returns that same object.
        IEchoApi api = Gaia.getApi(IEchoApi.class);
        assertTrue(api instanceof EchoApi);
        assertSame(api, Gaia.getApi(IEchoApi.class));
        try {
            // Neither registration class maps IMissingApi, so getApi must throw
            // ApiNotImplementedException; fail() catches a silent return.
            Gaia.getApi(IMissingApi.class);
            fail();
        } catch (ApiNotImplementedException expected) {
        }
    }

    @Test
    public void mappingComesFromTheCacheUntilTheVersionChangesOrGaiaIsEnabled() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(hik.pm.frame.gaia.utils.PackageUtils.isVersionChanged(context));
        SharedPreferences cache = context.getSharedPreferences("SP_GAIA_CACHE", Context.MODE_PRIVATE);
        cache.edit().putStringSet("GAIA_MAP", Collections.singleton(TEST_LIB)).commit();
        // With a cache naming only testlib and an empty map, loadMapping that finds IEchoApi but
        // not IOtherApi shows the mapping was read from the cache, since a classpath scan would
        // have added otherlib as well.
        DataStore.apiClasses.clear();

        Mediator.loadMapping(context);
        assertTrue(DataStore.apiClasses.containsKey(IEchoApi.class.getName()));
        assertFalse(DataStore.apiClasses.containsKey(IOtherApi.class.getName()));

        // Enabling Gaia makes loadMapping pick up otherlib and rewrite the cache with both names;
        // the finally turns it off again so a failing load cannot leave later tests enabled.
        Gaia.setEnabled(true);
        try {
            Mediator.loadMapping(context);
        } finally {
            Gaia.setEnabled(false);
        }
        assertTrue(DataStore.apiClasses.containsKey(IOtherApi.class.getName()));
        Set<String> rescanned = new HashSet<>(cache.getStringSet("GAIA_MAP", null));
        assertTrue(rescanned.containsAll(java.util.Arrays.asList(TEST_LIB, OTHER_LIB)));
    }
}
