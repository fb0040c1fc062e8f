/*
 * Builds its screen in code: a single padded TextView shows the prompt text under the help-manual
 * title.
 */
package hik.pm.service.adddevice.presentation.add;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import hik.pm.service.adddevice.R;

/**
 * The net box's association help: how to put the box and the lock into pairing.
 */
public class AssociateHelpManualActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.service_ad_kAssociateHelpManual);
        TextView textView = new TextView(this);
        // This converts 16 dp to pixels, giving 32 px at density 2.0; the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.service_ad_kNetBox_prompting_sound);
        setContentView(textView);
    }
}
