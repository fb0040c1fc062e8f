package hik.pm.service.imagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.dalsabex.pm.service.imagemanager.R;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.imagemanager.api.ImageManager;
import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.manager.InnerManager;
import hik.pm.service.imagemanager.view.images.PictureVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/** A capture saved by a player shows in the album and can be deleted from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageManagerTest {

    @Test
    public void savedCaptureIsListedInTheAlbumAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] data = jpeg.toByteArray();
        String name = ImageManager.getInstance().getImageName("D00000001", 1);

        assertTrue(ImageManager.getInstance().savePicture(app, data, data.length, 16, 16, name));

        PictureVideoActivity activity = Robolectric.buildActivity(PictureVideoActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.images_listview);
        for (int i = 0; i < 50 && list.getExpandableListAdapter().getGroupCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        List<String> days = InnerManager.getInstance().getDirNames();
        Image image = InnerManager.getInstance().getImages(days.get(0)).get(0);
        assertEquals(name + ".jpg", image.getName());

        InnerManager.getInstance().deleteImage(image, app);
        assertFalse(new File(image.getPath()).exists());
    }
}
