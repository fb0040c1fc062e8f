/*
 * Transparent, full-width dialog that shows one QR bitmap inside a square frame, with a close
 * button. The bitmap comes in through setBitmap and is placed into the image view when onCreate
 * builds the content. It therefore has to be set before the dialog is first shown.
 */
package hik.pm.tool.wifiqrcodeutil.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalsabex.cmp.function.wifiqrcodeutil.R;

import hik.pm.tool.utils.ScreenUtil;

public class QRImageDialog extends Dialog {

    private View qrLayout;
    private ImageView cancelButton;
    private ImageView qrImage;
    private Bitmap bitmap;

    public QRImageDialog(@NonNull Context context) {
        super(context, R.style.tool_wifiqrcodeutil_dialogTransparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tool_wifiqrcodeutil_qrcode_image);

        //set whole dialog width
        this.getWindow().getAttributes().width = ScreenUtil.getScreenWidth(this.getContext());

        //set qr content layout's width and height
        qrLayout = findViewById(R.id.qr_layout);

        // The frame is a square whose side is the screen width minus 90 dp; on a 1080 px screen
        // where 90 dp is 270 px, that gives 810 px.
        int qr_layout_border_padding = ScreenUtil.dpToPx(this.getContext(), 90);
        int qr_layout_width = ScreenUtil.getScreenWidth(this.getContext());
        int qr_content_size = qr_layout_width - qr_layout_border_padding;

        ViewGroup.LayoutParams layoutParams = qrLayout.getLayoutParams();
        layoutParams.width = qr_content_size;
        layoutParams.height = qr_content_size;

        //set qr image's size
        int qr_image_size = ScreenUtil.getScreenWidth(this.getContext()) - ScreenUtil.dpToPx(this.getContext(), 135);
        // The image side is the screen width minus 135 dp, which makes it 45 dp smaller than the
        // frame on each axis; on the same screen that is 675 px.
        qrImage = (ImageView) findViewById(R.id.qr_image);
        ViewGroup.LayoutParams layoutParams1 = qrImage.getLayoutParams();
        layoutParams1.width = qr_image_size;
        layoutParams1.height = qr_image_size;

        qrImage.setImageBitmap(bitmap);

        //close button
        cancelButton = (ImageView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * The bitmap is only stored here; one set after the first show is not pushed into the image
     * view.
     */
    public void setBitmap(Bitmap src) {
        this.bitmap = src;
    }
}
