package hik.pm.service.sinstaller.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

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
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ServiceSiaActivityLoginPasswordBinding binding = DataBindingUtil.getBinding(root);

        assertSame(activity.binding, binding);
        assertSame(activity.findViewById(R.id.phone), binding.phoneInput);
        assertSame(binding.titleLayout, DataBindingUtil.getBinding(binding.titleLayout.getRoot()));
        // The screen hides the back arrow of the included title.
        assertEquals(View.GONE, activity.findViewById(R.id.title_back).getVisibility());
    }
}
