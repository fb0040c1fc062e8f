/*
 * Robolectric tests of the preset SweetToast dialogs, each shown on a real activity. The tests
 * advance the main looper's clock to check which toasts close by themselves and which stay open,
 * and they check that views such as the details line appear only once they are filled.
 */
package hik.pm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import hik.pm.widget.sweettoast.R;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SweetToastTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void errorToastShowsItsTitleAndGoesAfterTheDefaultTimeout() {
        SweetToast toast = new ErrorSweetToast(activity).setTitle("Save failed").enableDefaultTimeout();
        toast.show();
        assertTrue(toast.isShowing());
        assertEquals("Save failed", ((TextView) toast.findViewById(R.id.st_title)).getText().toString());
        assertTrue(toast.findViewById(R.id.error_x).isShown());

        // idleFor moves the main looper's clock forward 3 s and runs every task due by then, so
        // this passes only if the default timeout is 3 s or less.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(toast.isShowing());
    }

    @Test
    public void loadingToastStaysUntilDismissed() {
        SweetToast toast = new MaterialLoadingSweetToast(activity).setTitle("Loading");
        toast.show();
        // The loading toast never called enableDefaultTimeout, so it is still shown after 5 s,
        // longer than the error toast needed to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(toast.isShowing());
        assertTrue(toast.findViewById(R.id.material_progress).isShown());
        toast.dismiss();
        assertFalse(toast.isShowing());
    }

    @Test
    public void detailsHiddenUntilSet() {
        SweetToast toast = new SuccessSweetToast(activity).setTitle("Saved");
        toast.show();
        // isShown is false while the details view, or any of its ancestors, is not visible;
        // setDetails is what makes it visible.
        assertFalse(toast.findViewById(R.id.st_details).isShown());
        toast.setDetails("Name changed");
        assertTrue(toast.findViewById(R.id.st_details).isShown());
    }
}
