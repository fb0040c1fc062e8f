/*
 * Saves a small JPEG through ImageManager and checks that it appears in PictureVideoActivity,
 * whose list fills asynchronously. The first test reads the capture back from InnerManager by day
 * and deletes it directly. The second opens the album through ImageManager's route, taps the
 * capture, and deletes it from ImagePreviewActivity. It then passes the preview's result back,
 * after which the album is empty. findGrid finds the grid of captures inside a list row.
 */
package hik.pm.service.imagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.dalsabex.pm.service.imagemanager.R;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.imagemanager.api.ImageManager;
import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.manager.InnerManager;
import hik.pm.service.imagemanager.view.images.ImagePreviewActivity;
import hik.pm.service.imagemanager.view.images.PictureVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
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
        // A 16x16 bitmap compressed to JPEG at quality 90 gives real image bytes. The width,
        // height and length passed to savePicture match them.
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] data = jpeg.toByteArray();
        // The name is built from a device serial and 1; the saved file is expected to be this name
        // plus ".jpg".
        String name = ImageManager.getInstance().getImageName("D00000001", 1);

        // savePicture returns true on success, which the test needs before the album can list the
        // file.
        assertTrue(ImageManager.getInstance().savePicture(app, data, 16, 16, data.length, name));

        PictureVideoActivity activity = Robolectric.buildActivity(PictureVideoActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.images_listview);
        // Up to 150 rounds of 100 ms (about 15 s) for the album's load to post its groups to the
        // main looper.
        for (int i = 0; i < 150 && list.getExpandableListAdapter().getGroupCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One group: the single day the capture was saved on.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        List<String> days = InnerManager.getInstance().getDirNames();
        // days.get(0) is the day group counted above, and its first image is the saved capture,
        // checked by name next.
        Image image = InnerManager.getInstance().getImages(days.get(0)).get(0);
        assertEquals(name + ".jpg", image.getName());

        InnerManager.getInstance().deleteImage(image, app);
        // deleteImage removes the file from disk, not only the entry from the list.
        assertFalse(new File(image.getPath()).exists());
    }

    /**
     * The album as the route opens it: a tapped capture opens in the preview, whose delete (once
     * confirmed) removes the file and hands the change back, and the album then shows no images.
     */
    @Test
    public void captureTappedInTheAlbumIsPreviewedAndDeletedThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gaia.init(app);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] data = jpeg.toByteArray();
        assertTrue(ImageManager.getInstance().savePicture(app, data, 16, 16, data.length,
                ImageManager.getInstance().getImageName("D00000002", 1)));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // openPictureVideo starts the album from home. The started intent is taken from home's
        // shadow and used to build the album, so the album gets the route's extras.
        ImageManager.getInstance().openPictureVideo(home);
        PictureVideoActivity album = Robolectric.buildActivity(PictureVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ExpandableListView list = album.findViewById(R.id.images_listview);
        for (int i = 0; i < 150 && list.getExpandableListAdapter().getGroupCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The path is kept so the file can be checked after the preview deletes it.
        String path = InnerManager.getInstance().getImages(InnerManager.getInstance().getDirNames().get(0)).get(0).getPath();

        // Cleared so that the next activity read from the album is the one the tap starts.
        shadowOf(album).clearNextStartedActivities();
        // the list drops a tap within 500 ms of the clock's start, as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getChildView builds row (0, 0) of the first group straight from the adapter; that row
        // holds the grid of the day's captures.
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        GridView grid = findGrid(row);
        // Clicks position 0 with id 0, using a view the grid's own adapter built for that
        // position.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The preview is started for a result, so its request is read with
        // getNextStartedActivityForResult; its intent routes the result back later.
        ShadowActivity.IntentForResult open = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(ImagePreviewActivity.class.getName(), open.intent.getComponent().getClassName());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, open.intent).setup().get();
        preview.findViewById(R.id.image_preview_delete_btn).performClick();
        // The delete asks for confirmation in a dialog. The confirm button, found by the widget
        // library's id, carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(hik.pm.widget.R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(path).exists());
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // receiveResult delivers the preview's RESULT_OK and result intent to the album, matched
        // by the intent the album started the preview with.
        shadowOf(album).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // No groups are left: the day without images is no longer listed.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    /**
     * Depth-first search: returns the view itself if it is a GridView, else the first GridView
     * found among its children in order, else null.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
