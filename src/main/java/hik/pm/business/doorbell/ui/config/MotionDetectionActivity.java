/*
 * Full-screen editor for a doorbell's motion detection area, drawn as a grid of PIECES_COUNT cells
 * laid over a captured image. Cell states live in itemStates, which the FlowAdapter wraps.
 * AutoFlowLayout handles tap and slide selection, and the listeners here recolor each cell. The
 * presenter calls showSensitivityLevels with checked cell indexes, and Save hands the layout's
 * data back to it. presenter.saveSensitivity runs once the first-use help dialog has been
 * acknowledged, or at once if it was acknowledged on an earlier visit.
 */
package hik.pm.business.doorbell.ui.config;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.pm.business.doorbell.R;
import hik.pm.business.doorbell.presenter.config.IMotionDetectionConfigContract;
import hik.pm.business.doorbell.presenter.config.MotionDetectionConfigPresenter;
import hik.pm.business.doorbell.util.BaseActivity;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;
import hik.pm.tool.utils.SharedPreferenceUtil;

import java.util.List;

public class MotionDetectionActivity extends BaseActivity implements IMotionDetectionConfigContract.IMotionDetectionConfigView {
    private MotionDetectionConfigPresenter presenter;

    private AutoFlowLayout flowLayout;
    private View rootView;
    private String deviceSerial;
    private LayoutInflater inflater;
    /**
     * Number of grid cells; itemStates has one entry per cell.
     */
    public static final int PIECES_COUNT = 396;
    private int[] itemStates = new int[PIECES_COUNT];
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the grid and image can use the whole screen height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView = View.inflate(this, R.layout.business_doorbell_activity_motion_detection, null);
        setContentView(rootView);
        // Order matters. initIntent sets deviceSerial and inflater, which initViews uses, and
        // initPresenter must run before showFirstTimeDialog, which may call the presenter at once.
        initIntent();
        initViews();
        initPresenter();
        showFirstTimeDialog();
    }

    @Override
    protected void onContentViewSet() {

    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceSerial = intent.getStringExtra("DEVICE_SERIAL");
        }
        inflater = LayoutInflater.from(this);
    }

    private void initViews() {

        final ImageView iv = (ImageView) findViewById(R.id.iv);
        ImageCapturer.getInstance().loadImage(deviceSerial, 1, true, iv);
        flowLayout = (AutoFlowLayout) findViewById(R.id.afl_content);
        // Multi-check lets any number of cells be selected at the same time.
        flowLayout.setMultiChecked(true);
        flowLayout.setAdapter(new FlowAdapter(itemStates) {
            @Override
            public View getView(int position) {

                // Each cell is a freshly inflated view that ignores position. The colors come from
                // the click and slide listeners, not from itemStates.
                return inflater.inflate(R.layout.business_doorbell_grid_motion_item, null);
            }
        });
        flowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Colors a cell by whether it is in the checked set: checked cells turn
                // half-transparent red, unchecked ones turn clear.
                if (flowLayout.getCheckedViews().contains(view)) {
                    view.setBackgroundColor(getResources().getColor(R.color.business_doorbell_red));
                    view.setAlpha(0.5f);
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.business_doorbell_colorClear));
                }
            }
        });
        flowLayout.setOnSlidingCheckListener(new AutoFlowLayout.OnSlidingCheckListener() {
            @Override
            public void onSlidingCheck(int position, View view) {
                // Applies the same coloring to cells swept during a sliding gesture.
                if (flowLayout.getCheckedViews().contains(view)) {
                    view.setBackgroundColor(getResources().getColor(R.color.business_doorbell_red));
                    view.setAlpha(0.5f);
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.business_doorbell_colorClear));
                }
            }
        });
        TextView cancelTv = (TextView) findViewById(R.id.cancel_tv);
        TextView saveTv = (TextView) findViewById(R.id.save_tv);
        TextView clear_tv = (TextView) findViewById(R.id.clear_tv);
        final RelativeLayout rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the layout's current data to the presenter; on success showSaveSucceed
                // closes the screen.
                presenter.saveDetectionAreas(flowLayout.getData());
            }
        });
        clear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flowLayout.clearChecked();
            }
        });
        // Posted so it runs after layout, when getTotalWidth reflects the measured grid. The image
        // is then sized to the grid width so the cells sit over it.
        rootView.post(new Runnable() {
            @Override
            public void run() {

                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                layoutParams.width = flowLayout.getTotalWidth();
                iv.setLayoutParams(layoutParams);

            }
        });


    }

    private void showFirstTimeDialog() {
        // show_dialog records that the help dialog was acknowledged; the default of false marks a
        // first visit.
        boolean show_dialog = SharedPreferenceUtil.get("show_dialog", false);
        if (show_dialog) {
            presenter.saveSensitivity();
        } else {
            final Dialog dialog = new Dialog(this, R.style.Mydialog);
            View view = LayoutInflater.from(this).inflate(R.layout.business_doorbell_dialog, null);
            TextView know_tv = (TextView) view.findViewById(R.id.know_tv);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            //设置弹出框的宽度
            layoutParams.width = dm.widthPixels;
            layoutParams.height = dm.heightPixels;
            view.setLayoutParams(layoutParams);
            know_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acknowledging stores the flag so later visits skip the dialog, then carries
                    // on the same way as the already-flagged path.
                    SharedPreferenceUtil.put("show_dialog", true);
                    dialog.dismiss();
                    presenter.saveSensitivity();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The first back press clears the flag, closes the dialog and leaves the
                    // screen, so the dialog appears again next time. Returning false still leaves
                    // the event to default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (event.getRepeatCount() == 0) {
                            SharedPreferenceUtil.put("show_dialog", false);
                            dialog.dismiss();
                            MotionDetectionActivity.this.finish();
                        }
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showSensitivityLevels(List<Integer> data) {
        for (Integer integer : data) {
            // Each value is a cell index; the matching child view is marked checked in the layout.
            View view = flowLayout.getChildAt(integer);
            flowLayout.setItemChecked(integer.intValue(), view);
        }
    }

    @Override
    public void showSaveSucceed() {
        showSuccess(getString(R.string.business_doorbell_kConfigSucceed));
        // Finishing waits one second so the success message is seen before the screen closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MotionDetectionActivity.this.finish();
            }
        }, 1000);

    }

    private void initPresenter() {
        presenter = new MotionDetectionConfigPresenter(this);
        presenter.execute(deviceSerial);
    }
}
