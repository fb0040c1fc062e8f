/*
 * Adapts the landscape toolbar interface onto a LandscapeToolbarHandler fixed at construction and
 * keeps no state of its own: setToolbarShown drives the handler's talk-selected state, and
 * setLockEnabled drives its talk-enabled state.
 */
package hik.pm.business.augustus.video.controller;

import hik.pm.business.augustus.video.controller.inter.ILandscapeToolbarController;
import hik.pm.business.augustus.video.handler.toolbar.LandscapeToolbarHandler;

/**
 * Forwards operations of the landscape toolbar to the {@link LandscapeToolbarHandler}.
 */

public final class LandscapeToolbarController implements ILandscapeToolbarController {
    private final LandscapeToolbarHandler handler;

    public LandscapeToolbarController(LandscapeToolbarHandler landscapeToolbarCompact) {
        this.handler = landscapeToolbarCompact;
    }

    @Override
    public void setToolbarShown(boolean talkButtonShown) {
        handler.setTalkSelected(talkButtonShown);
    }

    @Override
    public void setLockEnabled(boolean enabled) {
        handler.setTalkEnabled(enabled);
    }
}
