/*
 * Base for the module's screens that carry a TitleBar. Each of the three setContentView overloads
 * first sets the content and then calls the subclass's initTitleBar, so the title bar view already
 * exists when it is looked up.
 */
package hik.pm.service.network.config.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import hik.pm.widget.titlebar.TitleBar;

/**
 * 使用TitleBar的基类Activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    public TitleBar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        initTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitleBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initTitleBar();
    }

    /**
     * Subclasses find and set up titleBar here. It runs after every setContentView call, so it
     * runs again if the content is replaced.
     */
    protected abstract void initTitleBar();
}
