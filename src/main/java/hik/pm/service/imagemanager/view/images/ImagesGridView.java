package hik.pm.service.imagemanager.view.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ImagesGridView extends GridView {
    public ImagesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // measure with the largest possible height so all rows are shown inside the list
    @Override
    protected void onMeasure(int w, int h) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted to fit in the
        // remaining 30.
        super.onMeasure(w, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
