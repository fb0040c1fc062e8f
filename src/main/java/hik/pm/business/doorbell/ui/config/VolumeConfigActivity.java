/*
 * Edits speaker and microphone volume with two seek bars that share one listener. The listener
 * tells the bars apart by identity. A value of 0 shows the closed icon and any other value shows
 * the open icon. Each label shows the bar's value. Values from the presenter are capped at 10
 * before display. Releasing the speaker bar calls setVolume, releasing the microphone bar calls
 * previewVolume, and the save button sends both values through applyVolume.
 */
package hik.pm.business.doorbell.ui.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.doorbell.R;
import hik.pm.business.doorbell.presenter.config.IVolumeConfigContract;
import hik.pm.business.doorbell.presenter.config.VolumeConfigPresenter;
import hik.pm.business.doorbell.util.BaseActivity;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.titlebar.TitleBar;

public class VolumeConfigActivity extends BaseActivity implements IVolumeConfigContract.IVolumeConfigView {
    private ImageView speakerIcon;
    private SeekBar speakerSeekBar;
    private TextView speakerVolumeText;
    private ImageView microphoneIcon;
    private SeekBar microphoneSeekBar;
    private TextView microphoneVolumeText;
    private Button saveButton;

    private IVolumeConfigContract.IVolumeConfigPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.business_doorbell_activity_volume_config, null);
        setContentView(v);

        initViews();
        // Presenter
        String deviceSerial = getIntent().getExtras().getString("DEVICE_SERIAL");
        presenter = new VolumeConfigPresenter(this);
        presenter.execute(new Object[]{deviceSerial});
        // Called after execute, so the presenter already has the serial.
        presenter.loadVolume();
    }

    @Override
    protected void onContentViewSet() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_doorbell_kVolumeConfig);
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
        StatusBarUtil.setLightMode(this);
    }

    private void initViews() {
        speakerIcon = (ImageView) findViewById(R.id.speaker_volume_icon);
        speakerSeekBar = (SeekBar) findViewById(R.id.speaker_volume_seekbar);
        // Both bars share volumeListener, and its callbacks check which bar fired.
        speakerSeekBar.setOnSeekBarChangeListener(volumeListener);
        speakerVolumeText = (TextView) findViewById(R.id.speaker_volume);
        microphoneIcon = (ImageView) findViewById(R.id.microphone_volume_icon);
        microphoneSeekBar = (SeekBar) findViewById(R.id.microphone_volume_seekbar);
        microphoneSeekBar.setOnSeekBarChangeListener(volumeListener);
        microphoneVolumeText = (TextView) findViewById(R.id.microphone_volume);
        saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applyVolume(speakerSeekBar.getProgress(), microphoneSeekBar.getProgress());
            }
        });
    }

    /**
     * 显示音量信息
     *
     * @param speaker    扬声器音量
     * @param microphone 麦克风音量
     */
    @Override
    public void showVolume(int speaker, int microphone) {
        // Both listeners are detached so that setProgress here does not run onProgressChanged. The
        // icons and labels are set directly below, then the listeners are attached again at the
        // end.
        speakerSeekBar.setOnSeekBarChangeListener(null);
        microphoneSeekBar.setOnSeekBarChangeListener(null);
        // The icon is chosen from the raw value before the cap. For example, 15 still shows the
        // open icon.
        if (speaker == 0) {
            speakerIcon.setImageResource(R.mipmap.business_doorbell_voice_close_bg);
        } else {
            speakerIcon.setImageResource(R.mipmap.business_doorbell_voice_open_bg);
        }
        // Values above 10 are capped, so 15 shows as 10 on both the bar and the label. Values of
        // 10 or less pass through unchanged.
        speaker = (speaker > 10) ? 10 : speaker;
        speakerSeekBar.setProgress(speaker);
        speakerVolumeText.setText(String.valueOf(speaker));
        if (microphone == 0) {
            microphoneIcon.setImageResource(R.mipmap.business_doorbell_voice_close_bg);
        } else {
            microphoneIcon.setImageResource(R.mipmap.business_doorbell_voice_open_bg);
        }
        microphone = (microphone > 10) ? 10 : microphone;
        microphoneSeekBar.setProgress(microphone);
        microphoneVolumeText.setText(String.valueOf(microphone));
        speakerSeekBar.setOnSeekBarChangeListener(volumeListener);
        microphoneSeekBar.setOnSeekBarChangeListener(volumeListener);
    }

    private SeekBar.OnSeekBarChangeListener volumeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Identity comparison picks which icon and label to update. A bar other than these two
            // changes nothing.
            if (seekBar == speakerSeekBar) {
                if (progress == 0) {
                    speakerIcon.setImageResource(R.mipmap.business_doorbell_voice_close_bg);
                } else {
                    speakerIcon.setImageResource(R.mipmap.business_doorbell_voice_open_bg);
                }
                speakerVolumeText.setText(String.valueOf(progress));
            } else if (seekBar == microphoneSeekBar) {
                if (progress == 0) {
                    microphoneIcon.setImageResource(R.mipmap.business_doorbell_voice_close_bg);
                } else {
                    microphoneIcon.setImageResource(R.mipmap.business_doorbell_voice_open_bg);
                }
                microphoneVolumeText.setText(String.valueOf(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // This runs once when a drag ends, not on every step, so the presenter gets only the
            // final value of that bar.
            if (seekBar == speakerSeekBar) {
                presenter.setVolume(seekBar.getProgress());
            } else if (seekBar == microphoneSeekBar) {
                presenter.previewVolume(seekBar.getProgress());
            }
        }
    };
}
