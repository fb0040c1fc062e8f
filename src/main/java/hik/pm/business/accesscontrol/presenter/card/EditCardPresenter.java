/*
 * Backs the card edit screen for one device: modifyCard and deleteCard each show a localized
 * loading message, send the change through CardBusiness, and then on the main thread show either a
 * localized success toast or the error's description. Results are ignored once the view is
 * inactive. Subscriptions are not stored, so release has nothing to cancel. init must run with the
 * device serial before either action.
 */
package hik.pm.business.accesscontrol.presenter.card;

import hik.pm.business.accesscontrol.R;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.business.accesscontrol.card.CardBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.store.AccessControlDeviceManager;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class EditCardPresenter implements EditCardContract.IPresenter {
    private CardBusiness cardBusiness;
    private EditCardContract.IView view;

    public EditCardPresenter(EditCardContract.IView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void init(Object... params) {
        // params[0] must be the device serial String; cardBusiness is null until this runs.
        String deviceSerial = (String) params[0];
        AccessControlDevice device = AccessControlDeviceManager.getInstance().findDeviceBySerialNo(deviceSerial);
        cardBusiness = new CardBusiness(device);
    }

    @Override
    public void modifyCard(CardInfo cardInfo) {
        // The text is read through the view's Context, so the view must still be attached when
        // this is called.
        view.showLoading(view.getContext()
                .getString(R.string.business_access_control_kModifying));
        // Only the card number and user name are sent; the other CardInfo fields are not part of
        // the modify request.
        cardBusiness.modifyCard(cardInfo.getCardNo(), cardInfo.getUserName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // If the screen closed while the request ran, all view work is skipped,
                        // including hiding the loading message.
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        view.showToast(view.getContext()
                                .getString(R.string.business_access_control_kModifySucceed));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        // Assumes a SentinelsException; its ErrorPair gives the message shown.
                        ErrorPair errorPair = ((SentinelsException) e).getError();
                        view.showError(errorPair.getDescription());
                    }
                });
    }

    @Override
    public void deleteCard(CardInfo cardInfo) {
        view.showLoading(view.getContext()
                .getString(R.string.business_access_control_kDeleting));
        // Unlike modifyCard, the whole CardInfo is handed to the delete request.
        cardBusiness.deleteCard(cardInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        // The success text is read through the view's Context, which is why the
                        // isActive check has to come first.
                        view.showToast(view.getContext()
                                .getString(R.string.business_access_control_kDeleteSucceed));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        ErrorPair errorPair = ((SentinelsException) e).getError();
                        view.showError(errorPair.getDescription());
                    }
                });
    }

    /**
     * No subscription is stored, so there is nothing to dispose.
     */
    @Override
    public void release() {

    }
}
