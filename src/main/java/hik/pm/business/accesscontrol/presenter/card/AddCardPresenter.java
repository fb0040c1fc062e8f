/*
 * Backs the add-card screen for one device: loadNewCardNo asks CardBusiness for a new card number,
 * and addCard sends a filled CardInfo to the device. Both results arrive on the main thread and
 * are dropped once the view is no longer active. Subscriptions are not kept, so release has
 * nothing to cancel and a pending request goes on after the screen closes. init must be called
 * with the device serial before either request.
 */
package hik.pm.business.accesscontrol.presenter.card;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.business.accesscontrol.card.CardBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.store.AccessControlDeviceManager;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AddCardPresenter implements AddCardContract.IPresenter {
    private AddCardContract.IView view;
    private CardBusiness cardBusiness;

    public AddCardPresenter(AddCardContract.IView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void addCard(CardInfo cardInfo) {
        cardBusiness.addCard(cardInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // The result arrives asynchronously and the screen may have closed by
                        // then; in that case the view is not touched.
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        view.showToast("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideProgress();
                        // Assumes the error is a SentinelsException; its ErrorPair supplies the
                        // text shown.
                        ErrorPair errorPair = ((SentinelsException) e).getError();
                        view.showError(errorPair.getDescription());
                    }
                });
    }

    @Override
    public void loadNewCardNo() {
        // Progress is shown before the request and hidden in both outcomes as long as the view is
        // still active.
        view.showProgress();
        cardBusiness.fetchNewCardNo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String newCardNo) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideProgress();
                        view.showNewCardNo(newCardNo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Checked before hiding progress, so an inactive view gets no calls at
                        // all.
                        if (!view.isActive()) {
                            return;
                        }
                        ErrorPair errorPair = ((SentinelsException) e).getError();
                        view.hideProgress();
                        view.showLoadCardNoError(errorPair.getDescription());
                    }
                });
    }

    @Override
    public void init(Object... params) {
        // params[0] must be the device serial String; an empty array or a value of another type
        // throws here.
        String serialNo = (String) params[0];
        AccessControlDevice device = AccessControlDeviceManager.getInstance().findDeviceBySerialNo(serialNo);
        cardBusiness = new CardBusiness(device);
    }

    /**
     * Nothing to free: no subscription or callback is held.
     */
    @Override
    public void release() {

    }
}
