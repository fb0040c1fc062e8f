/*
 * Holds one image-flip choice for a selection list: its string resources and a mutable selected
 * flag.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.service.coredata.frontback.entity.ImageFlipStyle

class ImageFlipSelectItemViewModel(val flipStyle: ImageFlipStyle) {
    val nameResId: Int = flipStyle.name()
    val descResId: Int = flipStyle.description()
    var isSelected = false
}
