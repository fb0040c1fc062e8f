package hik.pm.service.adddevice.presentation.room;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 房间列表编辑模式处理类
 */

public abstract class EditModeHandler {
    /**
     * 列表单项点击响应
     *
     * @param recyclerView recyclerView控件
     * @param holder       单项viewholder
     */
    public void onItemClick(RecyclerView recyclerView, MoreRoomAdapter.MoreRoomViewHolder holder) {

    }
}
