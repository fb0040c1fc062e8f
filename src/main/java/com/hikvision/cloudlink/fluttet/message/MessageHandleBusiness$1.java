/*
 * Image download callback that uses its stored context to show either a success toast with the
 * save-succeeded text or an error toast with the save-failed text; both toasts dismiss themselves
 * and can be cancelled.
 */
package com.hikvision.cloudlink.fluttet.message;

import android.content.Context;

import com.hikvision.cloudlink.R;

import hik.pm.service.ezviz.image.loader.ImageUtil;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

class MessageHandleBusiness$1 implements ImageUtil.ImageDownLoadCallBack {
    Context context;

    @Override
    public void onSuccess() {
        new SuccessSweetToast(context).defaultStyle().contentText(context.getString(R.string.sentinels_kSaveSucceed)).autoDismiss(true).cancelable(true).show();
    }

    @Override
    public void onFailure() {
        new ErrorSweetToast(context).defaultStyle().contentText(context.getString(R.string.sentinels_kSaveFailed)).autoDismiss(true).cancelable(true).show();
    }
}
