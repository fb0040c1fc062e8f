/*
 * All the work happens in the constructor: one query on the calling thread, then the listener is
 * called before the constructor returns. Pictures come newest first. Each goes into the "All"
 * folder and into a folder keyed by its parent directory's name. Folders after "All" appear in the
 * order in which their newest picture was met.
 */
package hik.pm.business.sinstaller.ui.user.utils.takephoto;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store (those under {@code path} when one is given)
 * and hands them to the listener as folders, the first being all pictures.
 */
public class ImageDataSource {

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<PhotoFolder> folders);
    }

    public ImageDataSource(Activity activity, String path, OnImagesLoadedListener listener) {
        List<PhotoFolder> folders = new ArrayList<>();
        PhotoFolder all = new PhotoFolder("All");
        folders.add(all);
        Map<String, PhotoFolder> byDir = new LinkedHashMap<>();
        // path acts as a prefix: "/sdcard/DCIM" matches every file whose path starts with it,
        // including deeper folders and "/sdcard/DCIM2".
        String selection = path == null ? null : MediaStore.Images.Media.DATA + " like ?";
        String[] args = path == null ? null : new String[]{path + "%"};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String file = cursor.getString(0);
                // Rows without a file path are skipped and counted in no folder.
                if (file == null) {
                    continue;
                }
                Photo photo = new Photo(file);
                all.photos.add(photo);
                File parent = new File(file).getParentFile();
                // Grouping is by the directory's name alone, so two directories called "Camera" on
                // different paths share one folder.
                String dir = parent == null ? "" : parent.getName();
                PhotoFolder folder = byDir.get(dir);
                if (folder == null) {
                    folder = new PhotoFolder(dir);
                    byDir.put(dir, folder);
                }
                folder.photos.add(photo);
            }
            cursor.close();
        }
        folders.addAll(byDir.values());
        // A null cursor still yields a list holding only an empty "All" folder.
        listener.onImagesLoaded(folders);
    }
}
