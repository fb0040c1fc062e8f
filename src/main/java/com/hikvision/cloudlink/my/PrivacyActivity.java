/*
 * Shows the privacy policy in a WebView with JavaScript off and long presses consumed. If
 * UserAgreementStore already holds agreements, the privacy entry's URL loads at once. Otherwise
 * the list is fetched through HikCloudAccount, saved into the store, and its privacy entry loaded
 * on the main thread. Links in the page open inside the same WebView. onBackPressed is not
 * overridden, so the back key leaves the screen rather than walking the WebView history.
 */
package com.hikvision.cloudlink.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.cloudlink.R;

import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.sentinelsinstaller.data.user.Agreement;
import hik.pm.service.sentinelsinstaller.data.user.UserAgreementStore;
import hik.pm.tool.statusbar.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 隐私政策
 */
public class PrivacyActivity extends AppCompatActivity {

    private WebView webView;
    public String localPolicyUrl = "file:///android_asset/privacy/Privacy policy_ZH.htm";
    /**
     * Holds the fetch subscription, so onDestroy can drop a result that arrives after the screen
     * closes.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, android.R.color.white);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.sentinels_about_web_activity);
        initViews();
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.back_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.eula_webview);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.sentinels_kPrivacyPolicy));
        webView.setLongClickable(true);
        webView.setOnLongClickListener(PrivacyActivity::consumeLongClick);
        webView.getSettings().setJavaScriptEnabled(false);

        // A non-null list in the store skips the network call. If that list has no privacy entry,
        // the page is left blank.
        if(UserAgreementStore.getInstance().getUserAgreements() != null) {
            Agreement agreement = UserAgreementStore.getInstance().getPrivacyService();
            if(agreement != null) {
                webView.loadUrl(agreement.getAgreementUrl());
            }
        } else {
            disposables.add(HikCloudAccount.getUserAgreements()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAgreementsLoaded, PrivacyActivity::logError));
        }

        // Handles links clicked later in the loaded page: it loads them in this same WebView and
        // returns true to mark them handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * Saves the fetched list into the shared store before reading the privacy entry, so a screen
     * opened later finds the list and skips the fetch.
     */
    private void onAgreementsLoaded(List<Agreement> agreements) throws Exception {
        UserAgreementStore.getInstance().setUserAgreements(agreements);
        Agreement agreement = UserAgreementStore.getInstance().getPrivacyService();
        if(agreement != null) {
            webView.loadUrl(agreement.getAgreementUrl());
        }
    }

    /**
     * A failed fetch is only logged, leaving the page empty.
     */
    private static void logError(Throwable throwable) throws Exception {
        GaiaLog.debugWithThrowable("PrivacyActivity", "error", throwable);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        // CompositeDisposable.dispose is idempotent, so this check only skips a redundant call.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    /**
     * Always returns true, which consumes the long press so no selection or context menu appears.
     */
    private static boolean consumeLongClick(View view) {
        return true;
    }
}
