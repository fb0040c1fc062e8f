/*
 * Shows two sweet-dialog widgets on a Robolectric activity and checks their texts, whether the
 * image is shown, and the button callbacks. CommonDialog gets all of its texts and a listener
 * through its constructor; WarningSweetDialog is configured with chained setters.
 */
package hik.pm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import hik.pm.widget.sweetdialog.R;
import hik.pm.widget.sweetdialog.dialog.CommonDialog;
import hik.pm.widget.sweetdialog.dialog.DialogListener;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogTest {

    /**
     * Each test gets a fresh activity, because JUnit creates a new instance per test.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void commonDialogShowsItsTextsAndReportsTheChoice() {
        final List<String> choices = new ArrayList<>();
        // Arguments: -1, then title, details, left text, right text, listener; with this -1 the
        // image view stays hidden.
        CommonDialog dialog = new CommonDialog(activity, -1, "Reboot", "Reboot the device?", "Cancel", "OK",
                new DialogListener() {
                    @Override
                    public void onCancel(View v) {
                        choices.add("cancel");
                    }

                    @Override
                    public void onConfirm(View v) {
                        choices.add("confirm");
                    }
                });
        dialog.show();
        assertEquals("Reboot", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Reboot the device?", ((TextView) dialog.findViewById(R.id.details_text)).getText().toString());
        assertFalse(dialog.findViewById(R.id.custom_image).isShown());

        // The right button reports confirm and closes the dialog.
        dialog.findViewById(R.id.right_button).performClick();
        assertEquals("[confirm]", choices.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void warningDialogShowsItsImageAndButtonText() {
        // This preset shows its image without being given one.
        WarningSweetDialog dialog = new WarningSweetDialog(activity);
        // setTitleText returns the dialog, which allows the chained button call.
        dialog.setTitleText("Delete?").setLeftButton("No", false, null);
        dialog.show();
        assertTrue(dialog.findViewById(R.id.custom_image).isShown());
        assertEquals("No", ((TextView) dialog.findViewById(R.id.left_button)).getText().toString());
    }
}
