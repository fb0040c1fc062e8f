/*
 * Declares the scene-setting contract. The presenter adds nothing to the base presenter, and the
 * view must supply an Android Context.
 */
package hik.pm.business.visualintercom.presenter.scene;

import android.content.Context;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

public interface ISceneSettingContract {
    interface ISceneSettingPresenter extends IBasePresenter{

    }

    interface ISceneSettingView extends IBaseView<ISceneSettingPresenter>{
        Context getContext();
    }
}
