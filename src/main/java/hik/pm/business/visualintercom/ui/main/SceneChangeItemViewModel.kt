/*
 * Row state copied once from a Scene at construction: the icon resource looked up by iconIndex,
 * the name and the selection flag.
 */
package hik.pm.business.visualintercom.ui.main

import androidx.annotation.DrawableRes
import hik.pm.business.visualintercom.presenter.scene.SceneIconEnum
import hik.pm.service.cd.visualintercom.entity.Scene

class SceneChangeItemViewModel(val scene: Scene) {
    @DrawableRes
    val iconRes = SceneIconEnum.getIconBgResById(scene.iconIndex)

    val sceneName: String = scene.sceneName

    val isSelected = scene.isSelected
}
