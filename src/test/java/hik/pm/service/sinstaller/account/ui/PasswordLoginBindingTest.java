/*
 * Checks PasswordLoginActivity's data binding and its password field. The first test reads the
 * binding back from the content root and compares it with the activity's binding field, the phone
 * input and the included title's binding. The second clicks the eye view twice and watches the
 * password field's transformation method.
 */
package hik.pm.service.sinstaller.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import hik.pm.service.sinstaller.account.R;
import hik.pm.service.sinstaller.account.databinding.ServiceSiaActivityLoginPasswordBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The password login screen gets its views through its data-binding layout and the included title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordLoginBindingTest {

    @Test
    public void screenIsBoundThroughItsLayoutAndIncludedTitle() {
        PasswordLoginActivity activity = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        // The first child of the content frame is the root the binding was inflated onto, and
        // DataBindingUtil.getBinding returns the binding attached to it.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ServiceSiaActivityLoginPasswordBinding binding = DataBindingUtil.getBinding(root);

        // assertSame checks that the activity holds this exact binding, not a second inflation.
        assertSame(activity.binding, binding);
        assertSame(activity.findViewById(R.id.phone), binding.phoneInput);
        // The included title has its own binding attached to its root, and it is the same object
        // the parent exposes as titleLayout.
        assertSame(binding.titleLayout, DataBindingUtil.getBinding(binding.titleLayout.getRoot()));
        // The screen hides the back arrow of the included title.
        assertEquals(View.GONE, activity.findViewById(R.id.title_back).getVisibility());
    }

    /** The password is masked as it is typed; the eye shows it, and hides it again. */
    @Test
    public void passwordIsMaskedAsTypedAndTheEyeShowsIt() {
        PasswordLoginActivity activity = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        // The password field has the id code_sms, used here as it stands.
        EditText password = activity.findViewById(R.id.code_sms);
        password.setText("Secret123");
        // PasswordTransformationMethod masks the text, and any other method leaves it readable.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        activity.findViewById(R.id.pwd_eye).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // A second click brings the masking back, so the eye toggles rather than only revealing.
        activity.findViewById(R.id.pwd_eye).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
