/*
 * A bottom popup with a message, a cancel button and a confirm button, full screen width and
 * content height, built against an Activity. The constructor inflates and wires the views, hides
 * the soft keyboard and sets focus, outside-touch and animation behaviour. show() dims the whole
 * activity window before anchoring the popup at the bottom of the decor view, and the dismiss
 * listener restores full opacity and clears the dim flag. Cancel dismisses; confirm only calls the
 * listener.
 */
package hik.pm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import hik.pm.widget.sweettoast.R;

public class CommonPopupWindow extends PopupWindow {

    private OnConfirmListener confirmListener = null;

    private Activity activity;
    private View contentView;
    private TextView detailView;
    private TextView cancelView;
    private TextView confirmView;

    public CommonPopupWindow(Activity activity) {
        super(activity);

        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.widget_st_common_popup_window, null);
        detailView = (TextView) contentView.findViewById(R.id.detail);
        cancelView = (TextView) contentView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView = (TextView) contentView.findViewById(R.id.confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the popup; the listener has to call dismiss if it
                // should close.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//响应屏幕宽度 点击足够方便
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden when the popup is constructed, not each time show() is called.
        imm.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);

        setFocusable(true);
        setAnimationStyle(R.style.widget_st_CommonPopWindowAnimation);
        setOutsideTouchable(true);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        //设置弹出后软键盘不会漂浮在PopupWindow上面
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Undoes both window changes made in show(), whether the popup was closed by cancel, an
        // outside touch or dismiss().
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = CommonPopupWindow.this.activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                CommonPopupWindow.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                CommonPopupWindow.this.activity.getWindow().setAttributes(lp);
            }
        });//添加半透明处理
    }

    public void show() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Lowers the opacity of the whole activity window to 0.48; the dim flag and this value are
        // reset in the dismiss listener.
        lp.alpha = 0.48f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);

        // Anchored to the decor view with zero offsets, so the popup sits at the bottom edge,
        // centred across the screen width.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Takes the View visibility constants, e.g. View.GONE removes the message from the layout.
     */
    public CommonPopupWindow setDetailVisibility(int visibility) {
        detailView.setVisibility(visibility);
        return this;
    }

    public CommonPopupWindow setDetailText(@StringRes int resid) {
        detailView.setText(activity.getString(resid));
        return this;
    }

    public CommonPopupWindow setDetailText(String msgText) {
        detailView.setText(msgText);
        return this;
    }

    public CommonPopupWindow setConfirmText(@StringRes int resid) {
        confirmView.setText(activity.getString(resid));
        return this;
    }

    public CommonPopupWindow setConfirmTextColor(@ColorRes int colorid) {
        // The argument is a color resource id, resolved through the activity's theme before being
        // applied.
        confirmView.setTextColor(ContextCompat.getColor(activity, colorid));
        return this;
    }

    public CommonPopupWindow setConfirmText(String confirmText) {
        confirmView.setText(confirmText);
        return this;
    }

    public CommonPopupWindow setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
