/*
 * Shows the about screen: a fixed version label, plus links that open the license, EULA and
 * privacy screens or start an update check. The update check goes through VersionChecker, with
 * this activity passed in as the IUpdateView. Through that interface the activity reports its
 * context and, via the alive flag, whether it is still active. The flag is set at the end of
 * onCreate and cleared in onDestroy, where the pending check's Disposable is also disposed. onStop
 * cancels any toast the checker is showing.
 */
package com.hikvision.cloudlink.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.cloudlink.R;
import com.hikvision.cloudlink.my.update.IUpdateView;
import com.hikvision.cloudlink.my.update.VersionChecker;

import hik.pm.tool.statusbar.StatusBarUtil;

import io.reactivex.disposables.Disposable;

/**
 * 关于页面
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener, IUpdateView {

    private View backIcon;
    private TextView versionView;
    private TextView updateView;
    private TextView openSourceLicenseView;
    private TextView eulaView;
    private TextView privacyPolicyView;

    /**
     * True from the end of onCreate until onDestroy, and returned by isActive to the update
     * checker.
     */
    private boolean alive;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, android.R.color.white);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.sentinels_activity_about);
        initViews();
        setClickListeners();
        alive = true;
    }

    private void initViews() {
        backIcon = findViewById(R.id.back_icon);
        // The version label is a hard-coded string, not read from the package info.
        String versionText = "Version 2.0.8(Build 20210517)";
        versionView = (TextView) findViewById(R.id.version);
        versionView.setText(versionText);
        updateView = (TextView) findViewById(R.id.update);
        openSourceLicenseView = (TextView) findViewById(R.id.open_source_license);
        eulaView = (TextView) findViewById(R.id.eula);
        privacyPolicyView = (TextView) findViewById(R.id.privacy_policy);
    }

    private void setClickListeners() {
        backIcon.setOnClickListener(this);
        updateView.setOnClickListener(this);
        openSourceLicenseView.setOnClickListener(this);
        eulaView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
    }

    /**
     * One listener serves all five clickable views and dispatches on the view id. Any other id
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.update:
                checkUpdate();
                break;
            case R.id.open_source_license:
                startActivity(new Intent(this, LicenseActivity.class));
                break;
            case R.id.eula:
                startActivity(new Intent(this, EULAActivity.class));
                break;
            case R.id.privacy_policy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            default:
        }
    }

    @Override
    public boolean isActive() {
        return alive;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any VersionChecker toast once this screen is no longer visible.
        VersionChecker.getInstance().cancelToast();
    }

    @Override
    protected void onDestroy() {
        // Cleared before disposing, so an isActive query made during teardown already sees false.
        alive = false;
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Holds only the most recent check. Each click on update reassigns it, so onDestroy disposes
     * only the latest one.
     */
    private Disposable updateDisposable;
    private void checkUpdate() {
        // Passes this activity as the view the checker reports back to.
        updateDisposable = VersionChecker.getInstance().checkUpdate(this, true);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
