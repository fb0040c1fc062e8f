/*
 * Shows a sensitivity slider whose value is grouped into three bands. The bands are 0-1, 2-3 and
 * 4, and each has its own picture and point text. onCreate reads the serial, builds the views,
 * creates the presenter with the serial, then asks it to load the value. The three show callbacks
 * detach the slider listener while they set the band, then attach it again. Both the save view and
 * the title bar's right button send the current progress to saveSensitivity.
 */
package hik.pm.business.doorbell.ui.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import hik.pm.business.doorbell.R;
import hik.pm.business.doorbell.presenter.config.ISensitivityConfigContract;
import hik.pm.business.doorbell.presenter.config.SensitivityConfigPresenter;
import hik.pm.business.doorbell.util.BaseActivity;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.titlebar.TitleBar;

public class SensitivityActivity extends BaseActivity implements ISensitivityConfigContract.ISensitivityConfigView {
    private String deviceSerial;

    private SensitivityConfigPresenter presenter;
    private SeekBar mSeekbar;
    private ImageView mImageView;
    private TextView mIn;
    private TextView mPoint;
    private View save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_doorbell_activity_sensitivity);
        Intent intent = getIntent();
        // If the intent is null or lacks the extra, deviceSerial stays null and is passed to the
        // presenter as null.
        if (intent != null) {
            deviceSerial = intent.getStringExtra("DEVICE_SERIAL");
        }
        // Views must exist before the presenter is created, because its callbacks write to
        // mSeekbar, mImageView, mIn and mPoint.
        initViews();
        initPresenter();
        // Loading comes after initPresenter, because execute has already handed the serial to the
        // presenter.
        loadData();
    }

    @Override
    protected void onContentViewSet() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_doorbell_kMotionDetectionSensitivity);
        titleBar.setLeftIcon(R.mipmap.business_doorbell_back_icon_dark);
        titleBar.setRightVisible(false);
        titleBar.setTitleBarBackground(android.R.color.white);
        titleBar.setTitleTextColor(R.color.editTextViewTextColor);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button is hidden by setRightVisible(false). Its listener still sends the same
        // progress as the save view.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveSensitivity(mSeekbar.getProgress());
            }
        });
        StatusBarUtil.setLightMode(this);
    }

    private void initViews() {
        mSeekbar = findViewById(R.id.sensitivity_seekbar);
        mImageView = findViewById(R.id.sensitivity_iv);
        mIn = findViewById(R.id.tv_in);
        mPoint = findViewById(R.id.mPoint_tv);
        mSeekbar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveSensitivity(mSeekbar.getProgress());
            }
        });
    }

    private void initPresenter() {
        presenter = new SensitivityConfigPresenter(this);
        presenter.execute(new Object[]{deviceSerial});
    }

    private void loadData() {
        presenter.loadSensitivity();
    }

    @Override
    public void showLowSensitivity(int mSensitivity) {
        // The listener is detached so that setProgress cannot trigger onProgressChanged and pick a
        // band from the number alone. For example, showLowSensitivity(3) keeps the body band. With
        // the listener attached, setProgress(3) would switch to the dog band.
        mSeekbar.setOnSeekBarChangeListener(null);
        showBodyLevel(mSensitivity);
        mSeekbar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    @Override
    public void showMediumSensitivity(int sensitivity) {
        mSeekbar.setOnSeekBarChangeListener(null);
        showDogLevel(sensitivity);
        mSeekbar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    private void showBodyLevel(int sensitivity) {
        // mIn is visible only in the middle band. The other two bands hide it.
        mIn.setVisibility(View.INVISIBLE);
        mSeekbar.setProgress(sensitivity);
        mImageView.setImageResource(R.mipmap.business_doorbell_sensitivity_pic_body_bg);
        mPoint.setText(R.string.business_doorbell_kBodyPoint);
    }

    private void showDogLevel(int sensitivity) {
        mIn.setVisibility(View.VISIBLE);
        mSeekbar.setProgress(sensitivity);
        mImageView.setImageResource(R.mipmap.business_doorbell_sensitivity_pic_dog_bg);
        mPoint.setText(R.string.business_doorbell_kDogPoint);
    }

    private void showMosquitoLevel(int sensitivity) {
        mIn.setVisibility(View.INVISIBLE);
        mSeekbar.setProgress(sensitivity);
        mImageView.setImageResource(R.mipmap.business_doorbell_sensitivity_pic_mosquito_bg);
        mPoint.setText(R.string.business_doorbell_kMosquitoPoint);
    }

    @Override
    public void showHighSensitivity(int oldSensitivity) {
        mSeekbar.setOnSeekBarChangeListener(null);
        showMosquitoLevel(oldSensitivity);
        mSeekbar.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // For example, progress 1 shows the body band, 3 the dog band and 4 the mosquito band.
            // A value outside 0..4 matches no branch and leaves the display unchanged.
            if (progress >= 0 && progress <= 1) {
                showBodyLevel(progress);
            } else if (progress == 2 || progress == 3) {
                showDogLevel(progress);
            } else if (progress == 4) {
                showMosquitoLevel(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

}
