/*
 * Receives callbacks from the WeChat SDK. A share result arrives at this activity and is passed to
 * the IWXAPI it creates in onCreate. Each response is logged, a successful one also sends the
 * local broadcast "sinstaller.binding.share", and the activity then finishes after every response.
 * Incoming requests are ignored.
 */
package com.hikvision.cloudlink.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can be reused for a new callback, so the new intent replaces the stored one
        // and is handled again.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXEntryActivity", "onPayFinish, errCode = " + resp.errCode + resp.errStr);
        Log.d("WXEntryActivity", "onResp: " + resp.transaction);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.d("WXEntryActivity", "onResp: 分享被拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d("WXEntryActivity", "onResp: 分享取消");
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Broadcast the successful share locally
                Intent intent = new Intent("sinstaller.binding.share");
                // A local broadcast only reaches receivers registered in this app's process.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            default:
                Log.d("WXEntryActivity", "onResp: 分享返回");
                break;
        }
        // Runs after every result code, so the activity never stays on screen.
        finish();
    }
}
