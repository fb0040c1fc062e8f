package hik.pm.widget.augustus.window.display.view;

class WindowItemPTZArrowContainer$5 implements Runnable {

    WindowItemPTZArrowContainer arrowContainer;

    @Override
    public void run() {
        // Same teardown as WindowItemPTZArrowContainer$2. hide() clears currentStatus.
        arrowContainer.stopArrowAnimations();
        arrowContainer.hideArrows();
        arrowContainer.hide();
    }
}
