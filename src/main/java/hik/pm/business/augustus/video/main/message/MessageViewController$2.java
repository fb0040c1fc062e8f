package hik.pm.business.augustus.video.main.message;

import hik.pm.business.augustus.video.manager.PlayerKtxKt;

import io.reactivex.functions.Consumer;

class MessageViewController$2 implements Consumer<Throwable> {
    MessageViewController controller;

    @Override
    public void accept(Throwable throwable) throws Exception {
        onLoadError(throwable);
    }

    /**
     * Same fallback as the inline error consumer, but the loading flag is not cleared here;
     * controller must be set first.
     */
    public void onLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();

        if (PlayerKtxKt.isCameraPlaying()) {
            controller.loadDemoMessages();
        } else {
            controller.view.showReloadView();
        }
    }
}
