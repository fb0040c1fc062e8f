/*
 * This Glide request listener is bound to one host, port and view. When a load fails, it shows the
 * bitmap cached for that host and port instead; on success it lets Glide set the image as usual.
 */
package hik.pm.service.ezviz.image.capturer;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class CustomImageCapturer$2 implements RequestListener<String, GlideDrawable> {
                String host;
                int port;
                CustomImageCapturer capturer;
                ImageView view;

                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    capturer.showCachedImage(host, port,view);
                    // Returning true tells Glide the failure is handled, so Glide does not apply
                    // its own error drawable to the target.
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
}
