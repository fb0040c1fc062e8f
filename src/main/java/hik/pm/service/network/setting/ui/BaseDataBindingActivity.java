/*
 * Base activity that fixes the setup order in onCreate: light status bar, then the subclass's
 * initViews, then initData, then the title bar's left button wired to back navigation. Subclasses
 * supply the views and the title bar, and initData may be left empty.
 */
package hik.pm.service.network.setting.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BaseDataBindingActivity extends AppCompatActivity {
    private static final String TAG = "BaseDataBindingActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏为文字黑色
        StatusBarUtil.setLightMode(this);
        // initViews runs before getTitleBar, so a subclass can create its title bar in initViews
        // and return it there.
        initViews();
        initData();

        TitleBar titleBar = getTitleBar();
        // A subclass without a title bar returns null, and no back handler is attached.
        if (titleBar != null) {
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.info(TAG, "finish掉界面");
                    // Calls onBackPressed rather than finish, so the normal back handling and any
                    // subclass override still apply.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 初始化控件
     */
    protected abstract void initViews();


    protected abstract TitleBar getTitleBar();


    /**
     * 初始化界面数据
     */
    public void initData() {

    }
}
