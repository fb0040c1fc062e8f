package hik.pm.service.imagemanager.utils.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Shows the screen an activity is opened from, blurred, behind it: execute takes a small picture
 * of the current screen (scaled down to a tenth, which blurs it when scaled back up), and
 * setBackground puts it, with the alpha and filter colour set, as the next activity's window
 * background.
 */
public final class BlurBehind {
    private static final BlurBehind INSTANCE = new BlurBehind();
    private Bitmap blurred;
    private int alpha = 100;
    private int filterColor = -1;

    private BlurBehind() {
    }

    public static BlurBehind getInstance() {
        return INSTANCE;
    }

    public void execute(Activity activity, OnBlurCompleteListener listener) {
        View view = activity.getWindow().getDecorView();
        int width = Math.max(1, view.getWidth() / 10);
        int height = Math.max(1, view.getHeight() / 10);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(0.1f, 0.1f);
        view.draw(canvas);
        blurred = bitmap;
        listener.onBlurComplete();
    }

    public BlurBehind withAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public BlurBehind withFilterColor(int filterColor) {
        this.filterColor = filterColor;
        return this;
    }

    public void setBackground(Activity activity) {
        if (blurred == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), blurred);
        drawable.setAlpha(alpha);
        if (filterColor != -1) {
            drawable.setColorFilter(filterColor, PorterDuff.Mode.DST_ATOP);
        }
        activity.getWindow().setBackgroundDrawable(drawable);
    }
}
