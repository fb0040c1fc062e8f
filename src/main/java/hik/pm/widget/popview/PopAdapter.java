/*
 * A RecyclerView adapter that turns an array of ResArray entries into rows, each with an icon and
 * a MarqueeTextView label. The layout choice, row height and icon size are read when a holder is
 * created, and the text size when it is bound, so these should be set before the list first lays
 * out. getItemCount reads the array directly, so setItems must come before the adapter is used.
 * Heights and widths are given in dp and converted to pixels for each row.
 */
package hik.pm.widget.popview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.tool.utils.DensityUtil;
import hik.pm.widget.text.textview.MarqueeTextView;

/**
 * PopView的默认数据适配类
 */
public class PopAdapter extends RecyclerView.Adapter {
    /**
     * 菜单列表的点击回调
     */
    public interface OnPopItemClickListener{
    }

    /**
     * ViewHolder 里对应的PopView的项
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        //与目的布局文件对应的控件
        public final View root;
        public ImageView icon;
        public MarqueeTextView label;
        /**
         * Set on every bind to the entry this holder currently shows.
         */
        ResArray item;

        public ViewHolder(View root) {
            super(root);
            this.root = root;
        }
    }

    private ResArray[] items;
    private IconLocation iconLocation;
    /**
     * TextView.setTextSize(float) treats this value as sp.
     */
    private float textSize = 14;//默认

    private Context context;
    /**
     * In dp, converted in createItemHolder; it stays 0 until setItemHeight is called.
     */
    private int itemHeight;
    private int iconHeight;
    private int iconWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public PopAdapter(Context context){
        this.context = context;
    }

    /**
     * 调节每一个Item的高度
     * @param height dp
     */
    public void setItemHeight(int height){
        this.itemHeight = height;
    }

    /**
     * 设置item里图片高宽
     * @param height dp 图片高
     * @param width dp 图片宽
     */
    public void setIconSize(int height, int width){
        this.iconHeight = height;
        this.iconWidth = width;
    }

    public void setIconLocation(IconLocation iconLocation) {
        this.iconLocation = iconLocation;
    }


    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置item里的资源名称 和 图片资源id
     */
    public void setItems(ResArray[] items) {
        this.items = items;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        //使用的布局
        View v = null;
        // Any value other than LEFT, including null, selects the right-icon layout.
        if (iconLocation == IconLocation.LEFT){

            v = LayoutInflater.from(context)
                    .inflate(R.layout.widget_pv_pop_item_left, parent, false);
        }
        else{
            v = LayoutInflater.from(context)
                    .inflate(R.layout.widget_pv_pop_item_right, parent, false);
        }
        //设置每一项的高度
        int pxHeight = DensityUtil.dip2px(parent.getContext(), itemHeight);
        // Full width, with the fixed height converted from dp.
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,pxHeight));

        //绑定及配置控件
        MarqueeTextView label = (MarqueeTextView) v.findViewById(R.id.pop_item_string);
        ImageView icon = (ImageView) v.findViewById(R.id.pop_item_icon);
        // Changes the icon's params from the inflated layout, replacing its XML size.
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(parent.getContext(), iconHeight);
        layoutParams.width = DensityUtil.dip2px(parent.getContext(), iconWidth);
        icon.setLayoutParams(layoutParams);

        ViewHolder holder = new ViewHolder(v);
        //绑定view
        holder.label = label;
        holder.icon = icon;

        return holder;
    }

    public void bindItem(ViewHolder holder, int position) {
        // Both the icon and the text come from resource ids in the entry, so both must be valid
        // resources.
        holder.item = items[position];
        holder.icon.setImageResource(holder.item.iconRes);
        holder.label.setTextSize(textSize);
        holder.label.setText(holder.item.textResId);
    }

    @Override
    public int getItemCount() {
        // Throws if setItems was never called, since the array is read directly.
        return items.length;
    }

}
