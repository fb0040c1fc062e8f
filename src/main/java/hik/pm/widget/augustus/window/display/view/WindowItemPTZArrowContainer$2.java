package hik.pm.widget.augustus.window.display.view;

class WindowItemPTZArrowContainer$2 implements Runnable {

    WindowItemPTZArrowContainer arrowContainer;

    @Override
    public void run() {
        // Hides everything. hide() also clears currentStatus.
        arrowContainer.stopArrowAnimations();
        arrowContainer.hideArrows();
        arrowContainer.hide();
    }
}
