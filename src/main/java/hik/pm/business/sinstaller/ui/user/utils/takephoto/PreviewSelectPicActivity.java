/*
 * Shows the image paths handed over by the picker, one per page in a swipeable pager, with a
 * current/total counter. initViews must run before loadExtras, because loadExtras fills the pager
 * adapter and the labels it creates. Commit posts the paths as an ImagePathEvent, then posts a
 * SelectPicFinishEvent that closes the picker, and then finishes itself. Back closes only this
 * screen.
 */
package hik.pm.business.sinstaller.ui.user.utils.takephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import hik.pm.business.sinstaller.R;
import hik.pm.business.sinstaller.ui.user.utils.takephoto.event.ImagePathEvent;
import hik.pm.business.sinstaller.ui.user.utils.takephoto.event.SelectPicFinishEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PreviewSelectPicActivity extends AppCompatActivity {
    private MutipleTouchViewPager viewPager;

    private ImgPagerAdapter pagerAdapter;
    private ArrayList<String> paths;
    private TextView currentNumView, countView;
    private Button commitButton;
    private int maxNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_installer_takephoto_activity_select_pic);
        initViews();
        loadExtras();
        setListeners();
    }

    private void setListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so the first page shows 1.
                currentNumView.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The paths are posted before the finish event, so the picker is still registered
                // when they are sent.
                EventBus.getDefault().post(new ImagePathEvent(paths));
                EventBus.getDefault().post(new SelectPicFinishEvent());
                finish();
            }
        });
    }

    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paths = bundle.getStringArrayList("paths");
            maxNum = bundle.getInt("maxNum");
        }

        // For 3 paths with maxNum 9, the counter shows "/3" and the commit label is formatted with
        // 3 and 9.
        pagerAdapter.setData(paths, true);
        countView.setText("/" + paths.size());
        commitButton.setText(String.format(getString(R.string.business_installer_takephoto_commit_photo), paths.size(), maxNum));
    }

    private void initViews() {
        viewPager = (MutipleTouchViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new ImgPagerAdapter(this, true);
        viewPager.setAdapter(pagerAdapter);

        currentNumView = (TextView) findViewById(R.id.tv_current_num);
        countView = (TextView) findViewById(R.id.tv_count_num);
        commitButton = (Button) findViewById(R.id.commit);
        // Enabled from the start because the picker only enables its preview control when at least
        // one path is selected.
        commitButton.setEnabled(true);
    }

}
