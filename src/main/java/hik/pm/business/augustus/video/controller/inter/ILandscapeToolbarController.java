package hik.pm.business.augustus.video.controller.inter;

/**
 * Operations of the toolbar in full screen (landscape) view.
 */

public interface ILandscapeToolbarController {
    /**
     * Implementations may map this flag to the talk button rather than the toolbar.
     */
    void setToolbarShown(boolean talkButtonShown);

    /**
     * Implementations may map this to the talk button's enabled state.
     */
    void setLockEnabled(boolean talkButtonEnabled);
}
