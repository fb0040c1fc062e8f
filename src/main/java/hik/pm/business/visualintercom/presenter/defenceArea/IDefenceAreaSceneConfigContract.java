/*
 * Pairs a scene-configuration view and presenter that declare no members beyond the base view and
 * presenter contracts.
 */
package hik.pm.business.visualintercom.presenter.defenceArea;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;

public interface IDefenceAreaSceneConfigContract {
    interface IDefenceAreaSceneConfigView extends IBaseView<IDefenceAreaSceneConfigPresenter>{

    }

    interface IDefenceAreaSceneConfigPresenter extends IBasePresenter{

    }
}
