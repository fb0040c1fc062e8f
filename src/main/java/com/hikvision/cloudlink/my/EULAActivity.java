/*
 * Shows the license agreement in a WebView with JavaScript turned off and long presses consumed.
 * If the shared UserAgreementStore already holds agreements, the URL comes from there. Otherwise
 * HikCloudAccount fetches them, the result arrives on the main thread, is saved into the store,
 * and is then loaded. Links tapped in the page load in the same WebView, and the back key steps
 * through its history before closing the screen. The fetch subscription lives in a
 * CompositeDisposable, which onDestroy disposes before destroying the WebView.
 */
package com.hikvision.cloudlink.my;

import android.annotation.SuppressLint;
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
 * EULA
 */
@SuppressLint("SetJavaScriptEnabled")
public class EULAActivity extends AppCompatActivity {

    private WebView webView;

    /**
     * Disposed in onDestroy, so a fetch result that arrives late is not delivered to the destroyed
     * WebView.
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
        ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.eula_webview);

        webView = (WebView) findViewById(R.id.eula_webview);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.sentinels_kEULA));
        webView.setLongClickable(true);

        // Returning true from this listener consumes long presses, so the WebView shows no text
        // selection or context menu.
        webView.setOnLongClickListener(EULAActivity::consumeLongClick);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every clicked link inside this WebView rather than in an outside app.
                // Returning true tells the WebView the navigation was handled here.
                webView.loadUrl(url);
                return true;
            }
        });

        // A non-null list means the agreements were fetched earlier. If that list has no license
        // agreement, the page stays blank and no new fetch is made.
        if (UserAgreementStore.getInstance().getUserAgreements() != null) {
            Agreement agreement = UserAgreementStore.getInstance().getLicenseAgreement();
            if (agreement != null) {
                webView.loadUrl(agreement.getAgreementUrl());
            }
        } else {
            disposables.add(HikCloudAccount.getUserAgreements()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAgreementsLoaded, EULAActivity::logError));
        }
    }

    /**
     * Runs on the main thread because of observeOn, so it can touch the WebView. The list is saved
     * into the store first, so later screens find it there.
     */
    private void onAgreementsLoaded(List<Agreement> agreements) throws Exception {
        UserAgreementStore.getInstance().setUserAgreements(agreements);
        Agreement agreement = UserAgreementStore.getInstance().getLicenseAgreement();
        if (agreement != null) {
            webView.loadUrl(agreement.getAgreementUrl());
        }
    }

    /**
     * A failed fetch is only logged, and the page stays empty.
     */
    private static void logError(Throwable throwable) throws Exception {
        GaiaLog.debugWithThrowable("EULAActivity", "error", throwable);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the pages opened inside the WebView before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops any pending delivery before the WebView is destroyed.
        disposables.dispose();
        webView.destroy();
        super.onDestroy();
    }

    private static boolean consumeLongClick(View v) {
        return true;
    }
}
