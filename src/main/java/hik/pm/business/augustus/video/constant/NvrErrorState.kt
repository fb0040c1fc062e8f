/*
 * Four error states: EMPTY_DEVICE, NO_PERMISSION, NO_NETWORK and OUTLINE.
 */
package hik.pm.business.augustus.video.constant

enum class NvrErrorState {
    EMPTY_DEVICE,
    NO_PERMISSION,
    NO_NETWORK,
    OUTLINE
}
