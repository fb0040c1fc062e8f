/*
 * Checks that SharedPreferenceUtil2 stores values unchanged when unencrypted and as ciphertext in
 * the encrypted modes, all in the same file. Reading that file with the plain instance shows
 * exactly what was written to disk. The older SharedPreferenceUtil, when initialised on the same
 * file with its flag set to true, also stores ciphertext there.
 */
package hik.pm.tool.utils.persisitence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import hik.pm.tool.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferenceUtil2Test {
    @Before
    public void setUp() {
        // Every test uses the same file name, so the plain and encrypted instances read and write
        // the same entries.
        SharedPreferenceUtil2.init("prefs_data", RuntimeEnvironment.getApplication());
    }

    @Test
    public void plainModeKeepsValuesAsTheyAre() {
        SharedPreferenceUtil2 plain = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION);
        plain.putValue("SP_KEY_GUIDE_20", true);
        plain.put("name", "door");
        plain.put("ids", new ArrayList<>(Arrays.asList("a", "b")));

        // Each getter returns its default when the key is absent, as the "none" case below shows.
        assertTrue(plain.getValue("SP_KEY_GUIDE_20", false));
        assertEquals("door", plain.get("name", ""));
        assertEquals(Arrays.asList("a", "b"), plain.get("ids", new ArrayList<String>()));
        assertEquals("none", plain.get("absent", "none"));
        plain.remove("name");
        assertFalse(plain.contains("name"));
    }

    @Test
    public void encryptedModeStoresCipherTextAndReadsThePlainValueBack() {
        SharedPreferenceUtil2 encrypted = SharedPreferenceUtil2.getInstance(EncryptionType.MOBILE_UTILITY);
        SharedPreferenceUtil2 raw = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION);
        // Written encrypted, then read raw below, to see what is actually stored.
        encrypted.put("password", "12345abc");

        String stored = raw.get("password", "");
        assertNotEquals("", stored);
        assertNotEquals("12345abc", stored);
        assertEquals("12345abc", encrypted.get("password", ""));
        // the random key is kept, encrypted, in the same file
        assertTrue(raw.contains("SP_ENCRYPT_KEY"));

        // The same file name as SharedPreferenceUtil2, so raw reads below can see what this API
        // stored.
        SharedPreferenceUtil.initialize(RuntimeEnvironment.getApplication(), "prefs_data", true);
        SharedPreferenceUtil.put("token", "t-1");
        assertEquals("t-1", SharedPreferenceUtil.get("token", ""));
        assertNotEquals("t-1", raw.get("token", ""));

        // the device key store mode (the host registers its key store stand-in)
        SharedPreferenceUtil2 keyStore = SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE);
        keyStore.put("account", "installer@example");
        assertNotEquals("installer@example", raw.get("account", ""));
        // The key-store cipher text contains a bracket; the test checks only for that character,
        // not its meaning.
        assertTrue(raw.get("account", "").contains("]"));
        assertEquals("installer@example", keyStore.get("account", ""));
    }

}
