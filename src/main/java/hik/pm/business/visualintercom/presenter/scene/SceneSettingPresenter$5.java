/*
 * Subscription hook whose accept forwards the disposable to ignoreSubscription, which takes no
 * action, so subscribing has no side effect.
 */
package hik.pm.business.visualintercom.presenter.scene;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class SceneSettingPresenter$5 implements Consumer<Disposable> {
    @Override
    public void accept(Disposable disposable) throws Exception {
        this.ignoreSubscription(disposable);
    }

    public void ignoreSubscription(Disposable disposable) throws Exception {
    }
}
