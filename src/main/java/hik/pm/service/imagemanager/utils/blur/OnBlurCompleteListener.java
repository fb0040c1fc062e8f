package hik.pm.service.imagemanager.utils.blur;

/**
 * Told when BlurBehind has taken the blurred picture of the screen behind.
 */
public interface OnBlurCompleteListener {
    void onBlurComplete();
}
