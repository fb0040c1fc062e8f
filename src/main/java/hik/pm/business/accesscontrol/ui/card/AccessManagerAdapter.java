/*
 * A list adapter that renders CardInfo items as rows showing the user name and card number. Row
 * views are reused, with a view holder stored in each view's tag. setCards swaps in a new list
 * reference and notifies the list view.
 */
package hik.pm.business.accesscontrol.ui.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.pm.business.accesscontrol.R;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;

import java.util.List;

class AccessManagerAdapter extends BaseAdapter {

    private List<CardInfo> cards;
    private LayoutInflater inflater;

    void setCards(List<CardInfo> cards) {
        // The list is held by reference, so clearCards empties the same list object the caller
        // passed in.
        this.cards = cards;
        notifyDataSetChanged();
    }

    void clearCards() {
        if (cards != null) {
            cards.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setCards is first
        // called.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, and the activity passes it on as the selected
        // card's index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccessViewHolder holder;
        if (convertView == null) {
            if (inflater == null) {
                // The inflater is created lazily from the first parent's context and then reused.
                inflater = LayoutInflater.from(parent.getContext());
            }
            convertView = inflater.inflate(
                    R.layout.business_access_control_item_layout, parent, false);
            holder = new AccessViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AccessViewHolder) convertView.getTag();
        }
        holder.bind(cards.get(position));
        return convertView;
    }

    private static class AccessViewHolder {

        TextView nameView;
        TextView cardNumberView;

        /**
         * The two text views are looked up once per inflated row, so rebinding a recycled row
         * needs no further lookups.
         */
        AccessViewHolder(View view) {
            nameView = view.findViewById(R.id.name);
            cardNumberView = view.findViewById(R.id.card_number);
        }

        void bind(CardInfo info) {
            nameView.setText(info.getUserName());
            cardNumberView.setText(info.getCardNo());
        }
    }
}
