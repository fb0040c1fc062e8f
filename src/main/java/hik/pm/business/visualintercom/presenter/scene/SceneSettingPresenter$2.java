/*
 * Subscription hook that shows a loading indicator with the localized deleting text, but only
 * while the presenter's view is active. accept only forwards to showProgress, and presenter must
 * be set before the hook runs.
 */
package hik.pm.business.visualintercom.presenter.scene;

import hik.pm.business.visualintercom.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class SceneSettingPresenter$2 implements Consumer<Disposable> {
    SceneSettingPresenter presenter;

    @Override
    public void accept(Disposable disposable) throws Exception {
        this.showProgress(disposable);
    }

    public void showProgress(Disposable disposable) throws Exception {
        if(this.presenter.view.isActive()) {
            this.presenter.view.showLoading(this.presenter.view.getContext().getString(R.string.business_visual_intercom_kDeleting));
        }

    }
}
