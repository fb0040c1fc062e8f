package hik.pm.widget.augustus.window;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A SurfaceView on screen, as a device shows it: its holder's surface exists and is valid
 * (Robolectric's surface view has none). Only the SurfaceViews' surfaces are made valid, not the
 * windows', so the tests and the start command (native graphics) use it alike.
 */
@Implements(SurfaceView.class)
public class ShownSurfaceView extends ShadowSurfaceView {
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private final Surface surface = new Surface(new SurfaceTexture(0)) {
            @Override
            public boolean isValid() {
                return true;
            }
        };

        @Override
        public Surface getSurface() {
            return surface;
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
