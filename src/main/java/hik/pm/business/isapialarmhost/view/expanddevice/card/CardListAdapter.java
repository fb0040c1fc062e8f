/*
 * Supplies Card rows to a PinnedSectionListView through data binding. setCards swaps the backing
 * list and refreshes it. getView inflates a bound row or reuses one, fills it with the card at
 * that position and rewires its click and switch listeners. Both user actions go to the one
 * OnItemClickListener set through setOnItemClickListener; when none is set, taps and toggles are
 * ignored.
 */
package hik.pm.business.isapialarmhost.view.expanddevice.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahCardListItemLayoutBinding;
import hik.pm.service.coredata.alarmhost.entity.Card;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description 卡列表的适配器
 */
public class CardListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context context;
    private List<Card> cards = new ArrayList<>();

    private OnItemClickListener itemClickListener;

    /**
     * Callbacks for a row tap and for a user toggle of the row's enable switch, which passes the
     * switch's new checked state.
     */
    public interface OnItemClickListener{
        void onItemClick(Card item);
        void onItemCheckedChanged(Card card, boolean isOpen);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Returns false for every view type, so no row is treated as pinned.
        return false;
    }

    public CardListAdapter(Context context){
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later edits show on the
     * next refresh; the list must not be null because getCount calls size() on it.
     */
    public void setCards(List<Card> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    public Card getCard(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return getCard(i);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        BusinessIsahCardListItemLayoutBinding binding = null;
        if(convertView == null){
            binding = (BusinessIsahCardListItemLayoutBinding) DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.business_isah_card_list_item_layout,viewGroup,false);
            convertView = binding.getRoot();

        }else{
            // A recycled row already carries the binding created when it was inflated, so that
            // binding is fetched back instead of inflating again.
            binding = (BusinessIsahCardListItemLayoutBinding) DataBindingUtil.getBinding(convertView);
        }
        if(binding != null){
            binding.setCard(cards.get(position));
            // Listeners are reattached on every call because a recycled row may earlier have shown
            // a different position.
            binding.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // isPressed() filters out checked changes made from code rather than by the
                    // user's touch, so only real toggles are reported.
                    if(compoundButton.isPressed() && itemClickListener != null){
                        itemClickListener.onItemCheckedChanged(getCard(position),b);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener != null){
                        // The card is looked up by position when the tap happens, from whatever
                        // list is set at that moment.
                        itemClickListener.onItemClick(getCard(position));
                    }
                }
            });
        }
        return convertView;
    }
}
