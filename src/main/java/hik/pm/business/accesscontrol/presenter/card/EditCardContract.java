/*
 * Contract for editing one card: the presenter modifies or deletes it, and the view also supplies
 * a Context so the presenter can read string resources for its messages.
 */
package hik.pm.business.accesscontrol.presenter.card;

import android.content.Context;

import hik.pm.business.accesscontrol.presenter.IBasePresenter;
import hik.pm.business.accesscontrol.presenter.IBaseView;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;

public interface EditCardContract {
    interface IPresenter extends IBasePresenter {
        void modifyCard(CardInfo cardInfo);
        void deleteCard(CardInfo cardInfo);
    }

    interface IView extends IBaseView<IPresenter> {
        Context getContext();
    }
}
