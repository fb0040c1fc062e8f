/*
 * Lists room names from roomModels with a single view type. It marks as selected the item whose
 * room id equals selectedPosition and passes clicks with the bound position to itemClickListener.
 */
package hik.pm.service.adddevice.presentation.room;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.service.adddevice.R;

import java.util.List;

public class RoomPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RoomViewModel> roomModels;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private int selectedPosition;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new RoomPositionHolder(inflater.inflate(R.layout.service_ad_room_position_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // getItemViewType always returns 1, so this branch runs for every item.
        if(getItemViewType(position)==1){
            ((RoomPositionHolder)viewHolder).nameText.setText(roomModels.get(position).getRoomName());
            // selectedPosition is compared with the room id, not with the list index; both
            // outcomes are set because holders are reused.
            if(roomModels.get(position).getRoomId()==selectedPosition){
                viewHolder.itemView.setSelected(true);
            } else{ viewHolder.itemView.setSelected(false);}
        }
        // The reported position is the one at bind time and is updated only when the item is bound
        // again.
        bindClickListener(viewHolder,position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return roomModels!=null? roomModels.size():0;
    }
    private void bindClickListener(RecyclerView.ViewHolder holder, int pos){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(view,pos);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public static class RoomPositionHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        RoomPositionHolder(View view){
            super(view);
            nameText=(TextView) view.findViewById(R.id.roomName_tv);
        }
    }
}
