/*
 * Maps a core-data Card to a new CardViewModel by copying id, seq, name and the enabled flag; the
 * card consumers use it through their presenter's converter field.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import androidx.annotation.NonNull;

import hik.pm.service.coredata.alarmhost.entity.Card;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class CardModelConverter extends MvpBaseModelConverter<Card, CardViewModel> {
    /**
     * The card must be non-null; each call returns a fresh view model.
     */
    public CardViewModel convertCard(@NonNull Card card) {
        CardViewModel cardViewModel = new CardViewModel();
        cardViewModel.setId(card.getId());
        cardViewModel.setSeq(card.getSeq());
        cardViewModel.setName(card.getName());
        cardViewModel.setEnabled(card.isEnabled());
        return cardViewModel;
    }
}
