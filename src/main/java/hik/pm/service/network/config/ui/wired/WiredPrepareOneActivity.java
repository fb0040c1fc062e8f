/*
 * First of two preparation screens for wired setup. Its button opens the second step, while the
 * back arrow and the back key only close this screen.
 */
package hik.pm.service.network.config.ui.wired;

import android.os.Bundle;
import android.view.View;

import hik.pm.service.network.config.R;
import hik.pm.service.network.config.ui.BaseActivity;
import hik.pm.widget.titlebar.TitleBar;

public class WiredPrepareOneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_nc_preparation_step_one_activity);
        setupButtons();
    }

    private void setupButtons() {
        // Tapping the confirmation button moves on to WiredPrepareTwoActivity. This screen is not
        // finished, so going back from step two returns here.
        findViewById(R.id.have_good_connection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WiredPrepareTwoActivity.start(WiredPrepareOneActivity.this);
            }
        });
    }

    @Override
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftVisible(true);
        titleBar.setRightVisible(false);
        // The "(1/2)" suffix marks this step within the two-screen preparation flow.
        titleBar.setTitle(getString(R.string.service_nc_kPrepare)+"(1/2)");
        titleBar.setLeftIcon(R.drawable.service_nc_titlebar_back_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }
}
