/*
 * A ListView that measures its own rows whenever the parent does not fix its height exactly. It
 * then takes the sum of the row heights plus dividers as its height, capped by the parent's limit
 * under AT_MOST. Under EXACTLY it keeps the height that ListView measured.
 */
package hik.pm.business.isapialarmhost.view.alarmhost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

public class AreaListView extends ListView {
    public AreaListView(Context context) {
        super(context);
    }

    public AreaListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AreaListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // 如果不是精确值，那么重新计算视图
        if (mode != MeasureSpec.EXACTLY ) {
            ListAdapter listAdapter = getAdapter();
            int totalHeight = 0;
            if (listAdapter != null && !listAdapter.isEmpty()) {
                int count = listAdapter.getCount();
                int measuredCount = 0;

                // At most the first 99 rows are measured, and each is built fresh with a null
                // convertView. Example: 3 rows of 50px with 2px dividers give 150 + 3 × 2 = 156px.
                for(; measuredCount < count && measuredCount < 99; ++measuredCount) {
                    View listViewItem = listAdapter.getView(measuredCount, null, this);
                    if (listViewItem instanceof ViewGroup) {
                        // Only ViewGroup rows get WRAP_CONTENT layout params before measuring;
                        // other rows are measured with the params they already have.
                        listViewItem.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    }

                    listViewItem.measure(widthMeasureSpec, heightMeasureSpec);//设置Item的整个大小
                    totalHeight += listViewItem.getMeasuredHeight();
                }
                totalHeight += getDividerHeight() * measuredCount;
            }

            // 再次判定超出最大值时，以设定的最大值为基准
            if (mode == MeasureSpec.AT_MOST) {
                // Under AT_MOST the total is clipped to the given size; under UNSPECIFIED it is
                // used as is.
                if(totalHeight > size) {
                    totalHeight = size;
                }
            }
            size = totalHeight;
        } else{
            // 如果是精确值的话，把 Item 视图的实际值做个存放
            size = getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), size);
    }
}
