/*
 * A dialog with a message, a cancel button and a confirm button, whose views are inflated and
 * wired in the constructor so the chained setters can run before it is shown. The content is
 * attached and sized in onCreate. Cancel dismisses the dialog, while confirm only calls the
 * registered listener and leaves dismissal to it.
 */
package hik.pm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import hik.pm.widget.sweettoast.DensityUtil;
import hik.pm.widget.sweettoast.R;

/**
 * 通用dialog
 */

public class CommonDialog extends Dialog {

    private OnConfirmListener confirmListener = null;

    private View contentView;
    private TextView detailView;
    private TextView cancelView;
    private TextView confirmView;
    private View dividerView;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.widget_st_CommonDialog);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so it has no layout params until setContentView attaches it
        // in onCreate.
        contentView = inflater.inflate(R.layout.widget_st_common_dialog, null);
        detailView = (TextView) contentView.findViewById(R.id.detail);
        cancelView = (TextView) contentView.findViewById(R.id.cancel);
        confirmView = (TextView) contentView.findViewById(R.id.confirm);
        dividerView = contentView.findViewById(R.id.divider);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss; a listener that wants the dialog closed must call
                // dismiss itself, and with no listener the tap does nothing.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before getLayoutParams below, because attaching the view is what gives it
        // layout params; the size is then fixed at 270 by 154 dp.
        setContentView(contentView);
        //设置宽高
        ViewGroup.LayoutParams p = contentView.getLayoutParams();
        p.width = DensityUtil.dpToPx(getContext(),270);
        p.height = DensityUtil.dpToPx(getContext(),154);
    }

    public CommonDialog setDetailText(@StringRes int resid) {
        detailView.setText(getContext().getString(resid));
        return this;
    }

    public CommonDialog setDetailText(String msgText) {
        detailView.setText(msgText);
        return this;
    }

    public CommonDialog setConfirmText(@StringRes int resid) {
        confirmView.setText(getContext().getString(resid));
        return this;
    }

    public CommonDialog hideCancel() {
        cancelView.setVisibility(View.GONE);
        // The divider goes with the cancel button, so the confirm button stands alone.
        dividerView.setVisibility(View.GONE);
        return this;
    }

    public CommonDialog setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
