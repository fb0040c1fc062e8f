/*
 * Lets the user pick between two defence states, open (1) or closed (2), and returns the choice to
 * the caller. The starting state comes from the DEFENCE_STATUS extra, which defaults to 1, and any
 * other value marks the closed option. Tapping the option that is already selected does nothing.
 * Tapping the other option moves the check mark, returns the value under DEFENCE_STATUS with
 * result code 1 and finishes. Closing with the title bar's back button returns no data, and
 * DetectorInfoActivity then keeps its old status.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.util.StatusBarUtil;
import hik.pm.widget.titlebar.TitleBar;

public class DetectorStatusActivity extends Activity implements
        View.OnClickListener {
    private View openStatusLayout;                    //常开布局
    private View closeStatusLayout;                   //常闭布局

    private ImageView openCheckedMark;                //常开已选标识
    private ImageView closeCheckedMark;               //常闭已选标识

    /**
     * Always 1 or 2 after a tap; before any tap it holds whatever the caller passed.
     */
    private int defenceStatus;                        //用于页面间传参点

    private TitleBar titleBar;

    private boolean isNewDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(this).inflate(R.layout.business_visual_intercom_activity_detector_status, null);
        setContentView(contentView);
        // Extras must be read before initViews, because initViews places the check mark from
        // defenceStatus.
        readIntentExtras();
        initViews();
        setListeners();
    }

    private void readIntentExtras() {
        isNewDetector = getIntent().getBooleanExtra("EXTRA_DETECTOR_NEW", false);
        defenceStatus = getIntent().getIntExtra("DEFENCE_STATUS", 1);
    }

    private void initViews() {
        initTitleBar();

        openStatusLayout = findViewById(R.id.detector_status_open_layout);
        closeStatusLayout = findViewById(R.id.detector_status_close_layout);

        openCheckedMark = findViewById(R.id.detector_open_status_checked_mark);
        closeCheckedMark = findViewById(R.id.detector_close_status_checked_mark);

        if (defenceStatus == 1) {
            openCheckedMark.setVisibility(View.VISIBLE);
            closeCheckedMark.setVisibility(View.INVISIBLE);
        } else {
            closeCheckedMark.setVisibility(View.VISIBLE);
            openCheckedMark.setVisibility(View.INVISIBLE);
        }
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);

        titleBar.setTitle(getString(R.string.business_visual_intercom_kDefenceAreaDetectorStatus));
        titleBar.setRightVisible(false);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_back_icon);
        titleBar.setTitleTextColor(android.R.color.black);
        titleBar.setTitleBarBackground(android.R.color.white);

        StatusBarUtil.setStatusBarLightMode(this);
    }

    private void setListeners() {
        openStatusLayout.setOnClickListener(this);
        closeStatusLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == openStatusLayout) {
            // Sends a result only on a real change. Reselecting the current option leaves the
            // screen open.
            if (defenceStatus != 1) {
                defenceStatus = 1;
                submitStatus();
            }
        } else if (v == closeStatusLayout) {
            if (defenceStatus != 2) {
                defenceStatus = 2;
                submitStatus();
            }
        }
    }

    private void submitStatus() {
        if (defenceStatus == 1) {
            openCheckedMark.setVisibility(View.VISIBLE);
            closeCheckedMark.setVisibility(View.INVISIBLE);
        } else {
            closeCheckedMark.setVisibility(View.VISIBLE);
            openCheckedMark.setVisibility(View.INVISIBLE);
        }

        Intent intent = new Intent();
        intent.putExtra("DEFENCE_STATUS", defenceStatus);
        // The result code is 1, not RESULT_OK. The caller checks only that data is present, so
        // this value is still applied.
        setResult(1, intent);
        finish();
    }
}
