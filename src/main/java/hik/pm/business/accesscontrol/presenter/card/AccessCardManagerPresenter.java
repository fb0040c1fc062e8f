/*
 * Drives the card list screen: it loads all cards of one device through CardBusiness, shows them
 * on the main thread, and uses a 30-second timeout that cancels the load and reports an error if
 * the device does not answer. The finished field is shared by the result handlers and the timeout,
 * so the timeout acts only while no result or error has arrived. Refreshing and selecting read the
 * shared AccessCardManager store rather than the device. init must run before loadCards.
 */
package hik.pm.business.accesscontrol.presenter.card;

import android.os.Handler;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.business.accesscontrol.card.CardBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.store.AccessCardManager;
import hik.pm.service.data.accesscontrol.store.AccessControlDeviceManager;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AccessCardManagerPresenter implements AccessCardManagerContract.IPresenter {
    private AccessCardManagerContract.IView view;
    /**
     * Handler() binds to the Looper of the constructing thread, so the presenter must be built on
     * a thread that has one, normally the main thread, where the timeout then runs.
     */
    private Handler handler = new Handler();
    /**
     * Set to false when a load starts and to true once a result, an error or the timeout has ended
     * it.
     */
    private boolean finished = false;
    // Ends the card loading manually when the device does not answer in time
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (! finished) {
                finished = true;
                // Disposing first stops a late answer from reaching the handlers after the timeout
                // has already reported.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                ErrorPair errorPair = HCNetSdkError.getInstance().getErrorPair(10);
                LogUtil.e("AccessCardManagerPresenter", "time out ,manual finish");
                view.hideLoading();
                view.showLoadError(errorPair.getDescription(), true);
            }
        }
    };
    private CardBusiness cardBusiness;
    private Disposable disposable;

    public AccessCardManagerPresenter(AccessCardManagerContract.IView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void init(Object... params) {
        // params[0] must be the device serial String; cardBusiness stays null until this runs, so
        // loadCards cannot work before init.
        String serialNo = (String) params[0];
        AccessControlDevice device = AccessControlDeviceManager.getInstance().findDeviceBySerialNo(serialNo);
        cardBusiness = new CardBusiness(device);
    }

    @Override
    public void loadCards() {
        LogUtil.log("AccessCardManagerPresenter", "loadCardList: ");
        // Reset so the timeout posted below can act on this new load.
        finished = false;
        view.showLoading("");
        cardBusiness.loadAllCards()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<CardInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that the timeout and release can cancel the pending load.
                        disposable = d;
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
                        finished = true;
                        // Cancels the pending timeout; the finished flag covers the case where the
                        // timeout is posted only after this runs.
                        handler.removeCallbacks(timeoutTask);
                        // The answer is asynchronous and the view may have closed meanwhile; the
                        // flag and the timeout are settled before returning, so nothing is left
                        // pending.
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        // This local shadows the field, which was already set to true above; it
                        // carries the store's loaded-everything flag to the view.
                        boolean finished = AccessCardManager.getInstance().isCardsLoadedAll();
                        view.showCards(cardList, finished);
                    }

                    private void handleLoadError(Throwable t) {
                        finished = true;
                        handler.removeCallbacks(timeoutTask);
                        if (!view.isActive()) {
                            return;
                        }
                        // Expects every error to be a SentinelsException carrying an ErrorPair;
                        // any other Throwable would fail this cast.
                        ErrorPair error = ((SentinelsException) t).getError();

                        // The list on screen is cleared only when the store holds no cards, so
                        // cards loaded earlier stay visible beside the error.
                        boolean clearCards = AccessCardManager.getInstance().getCards().isEmpty();
                        view.hideLoading();
                        view.showLoadError(error.getDescription(), clearCards);
                    }
                });
        // The timeout of 1000 * 30 = 30000 ms is posted after subscribing; if the load already
        // finished synchronously, removeCallbacks ran before this post, and the later run finds
        // finished true and does nothing.
        handler.postDelayed(timeoutTask, 1000 * 30);
    }

    @Override
    public void refreshCards() {
        // Shows the store's current cards again without contacting the device.
        List<CardInfo> cards = AccessCardManager.getInstance().getCards();
        boolean finished = AccessCardManager.getInstance().isCardsLoadedAll();
        view.showCards(cards, finished);
    }

    @Override
    public void onAddCard() {
        view.openAddCard();
    }

    @Override
    public void onSearch() {
        view.openSearch();
    }

    @Override
    public void selectCard(int position) {
        List<CardInfo> cards = AccessCardManager.getInstance().getCards();
        // position must be a valid index into the store's list, which the view is taken to show in
        // the same order; otherwise get throws.
        CardInfo cardInfo = cards.get(position);
        view.showCardDetail(cardInfo);
    }

    @Override
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Empties the shared card store, so a later screen starts from an empty store.
        AccessCardManager.getInstance().clearCards();
        // A null token removes every pending callback and message on this handler, the timeout
        // included.
        handler.removeCallbacksAndMessages(null);
    }
}
