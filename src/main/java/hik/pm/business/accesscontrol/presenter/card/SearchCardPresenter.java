/*
 * Backs the card search screen for one device: searchCards asks CardBusiness for cards matching a
 * keyword and shows the result on the main thread, while selectCard and release work on the
 * device-card list of the shared AccessCardManager store. Whether a failed search clears the list
 * depends on whether the keyword differs from the store's current search id. init must run with
 * the serial first.
 */
package hik.pm.business.accesscontrol.presenter.card;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.business.accesscontrol.card.CardBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.store.AccessCardManager;
import hik.pm.service.data.accesscontrol.store.AccessControlDeviceManager;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchCardPresenter implements SearchCardContract.IPresenter {
    private SearchCardContract.IView view;
    private CardBusiness cardBusiness;

    public SearchCardPresenter(SearchCardContract.IView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void init(Object... params) {
        // params[0] must be the device serial String; cardBusiness is null until this runs.
        String serialNo = (String) params[0];
        AccessControlDevice device = AccessControlDeviceManager.getInstance().findDeviceBySerialNo(serialNo);
        cardBusiness = new CardBusiness(device);
    }

    @Override
    public void searchCards(String keyword) {
        view.showLoading("");
        // Captured before the request starts, so it compares against the id stored when this
        // search began; keyword must not be null. Example: with stored id "12", keyword "12" gives
        // false and an error keeps the earlier results, while keyword "34" gives true and the list
        // is cleared.
        final boolean searchChanged = !keyword.equals(AccessCardManager.getInstance().getDeviceSearchId());
        cardBusiness.searchCards(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<CardInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<CardInfo> cardList) {
                        handleCards(cardList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleLoadError(e);
                    }

                    private void handleCards(List<CardInfo> cardList) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        // The flag comes from the device-card side of the store, not from the
                        // full-list flag used by the card list screen.
                        boolean finished = AccessCardManager.getInstance().isDeviceCardsLoadedAll();
                        view.showCards(cardList, finished);
                    }

                    private void handleLoadError(Throwable t) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        // Assumes a SentinelsException that carries an ErrorPair.
                        ErrorPair errorPair = ((SentinelsException) t).getError();
                        view.showLoadError(errorPair.getDescription(), searchChanged);
                    }
                });
    }

    @Override
    public void selectCard(int position) {
        List<CardInfo> cards = AccessCardManager.getInstance().getDeviceCards();
        // position must index the store's device-card list in the order the view shows it; an
        // invalid index throws.
        CardInfo cardInfo = cards.get(position);
        view.showCardDetail(cardInfo);
    }

    @Override
    public void release() {
        // Clears the store's device-card results, the list that selectCard reads.
        AccessCardManager.getInstance().clearDeviceCards();
    }
}
