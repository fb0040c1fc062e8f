/*
 * Wraps the ICardRequest calls for one access-control device as RxJava Singles and Completables
 * that run on the io scheduler. Each one turns a failed SCRResponse into a SentinelsException
 * built from GaiaError's current error. Results are cached in the process-wide AccessCardManager:
 * loadAllCards pages through the full card list, searchCards pages through a per-name result list,
 * and add, modify and delete update the cache only after the device accepts the change. Paging is
 * based on the cached count, so calling a load again continues after the cards already held
 * instead of starting over. Nothing runs until a returned source is subscribed.
 */
package hik.pm.service.business.accesscontrol.card;

import androidx.annotation.NonNull;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.store.AccessCardManager;
import hik.pm.service.request.accesscontrol.card.CardRequest;
import hik.pm.service.request.accesscontrol.card.ICardRequest;
import hik.pm.service.request.accesscontrol.common.param.CardParam;
import hik.pm.service.request.accesscontrol.common.result.CardSearchResult;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CardBusiness implements ICardBusiness {
    /**
     * Built from the device passed to the constructor; every operation below goes through it
     * synchronously inside subscribe.
     */
    private ICardRequest request;

    public CardBusiness(AccessControlDevice device) {
        request = new CardRequest(device);
    }

    /**
     * 分页加载全部卡片，从已加载的数量处继续请求
     **/
    public Single<List<CardInfo>> loadAllCards() {
        return Single.create(new SingleOnSubscribe<List<CardInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<CardInfo>> emitter) {
                CardParam param = new CardParam();
                // Sends back the search id from the previous page so the device continues the same
                // search.
                param.setSearchId(AccessCardManager.getInstance().getSearchId());
                // Example: with 60 cards cached, from=60 and count=30 asks for the next page of up
                // to 30 cards.
                param.setFrom(AccessCardManager.getInstance().getCards().size());
                param.setCount(30);
                SCRResponse<CardSearchResult> response = request.searchCards(param);
                if (response.isSuccess()) {
                    CardSearchResult result = response.getData();

                    // Hands the page, the new search id and the no-more flag to the manager, then
                    // emits the manager's whole list rather than just this page.
                    AccessCardManager.getInstance().addCards(result.getCardInfoList(),
                            result.getSearchId(),
                            result.isNoMore());

                    emitter.onSuccess(AccessCardManager.getInstance().getCards());
                } else {
                    // The failure detail is taken from GaiaError's current error, not from the
                    // response.
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 根据人员姓名查找卡片，姓名变化时从头开始查找
     */
    public Single<List<CardInfo>> searchCards(@NonNull final String userName) {
        return Single.create(new SingleOnSubscribe<List<CardInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<CardInfo>> emitter) {
                AccessCardManager manager = AccessCardManager.getInstance();
                // tag marks a new search: true when userName differs from the name stored by the
                // previous call, which is replaced before the request is sent.
                boolean tag = false;
                if (!userName.equals(manager.getDeviceSearchId())) {
                    tag = true;
                    manager.setDeviceSearchId(userName);
                }
                CardParam param = new CardParam();
                // Example: the previous search for "A" holds 30 cards; searching "B" starts at 0
                // and replaces the list, while searching "B" again starts at the cached size and
                // appends.
                if (tag) {
                    param.setFrom(0);
                } else {
                    param.setFrom(manager.getDeviceCards().size());
                }
                param.setCount(30);
                param.setUserName(userName);
                SCRResponse<CardSearchResult> response = request.searchCards(param);
                if (response.isSuccess()) {
                    CardSearchResult result = response.getData();
                    if (tag) {
                        AccessCardManager.getInstance().setDeviceCards(result.getCardInfoList(),
                                result.isNoMore());
                    } else {
                        AccessCardManager.getInstance().addDeviceCards(result.getCardInfoList(),
                                result.isNoMore());
                    }
                    emitter.onSuccess(AccessCardManager.getInstance().getDeviceCards());
                } else {
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Single<String> fetchNewCardNo() {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) {
                // Emits the response's data as the new card number; raw types are used here, so
                // the value is passed on without a type check.
                SCRResponse response = request.getSignalMap();
                if (response.isSuccess()) {
                    ((SingleEmitter) emitter).onSuccess(response.getData());
                } else {
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The card joins the cache only after the device reports success; on failure the cache is
     * unchanged.
     */
    public Completable addCard(@NonNull final CardInfo cardInfo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                SCRResponse response = request.addCard(cardInfo);
                if (response.isSuccess()) {
                    AccessCardManager.getInstance().addCard(cardInfo);
                    emitter.onComplete();
                } else {
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Completable modifyCard(@NonNull final String cardNo, @NonNull final String userName) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // The request carries only the card number and the new user name; on success the
                // cache is updated from this same object.
                CardInfo info = new CardInfo();
                info.setCardNo(cardNo);
                info.setUserName(userName);
                SCRResponse response = request.modifyCard(info);
                if (response.isSuccess()) {
                    AccessCardManager.getInstance().updateCardUserName(info);
                    emitter.onComplete();
                } else {
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The card is removed from the cache only after the device confirms the delete.
     */
    public Completable deleteCard(@NonNull final CardInfo cardInfo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                SCRResponse response = request.deleteCard(cardInfo);
                if (response.isSuccess()) {
                    AccessCardManager.getInstance().removeCard(cardInfo);
                    emitter.onComplete();
                } else {
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
