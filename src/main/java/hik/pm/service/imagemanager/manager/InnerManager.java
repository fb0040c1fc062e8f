/*
 * Keeps an in-memory index of saved pictures and videos grouped by day folder; it is rebuilt from
 * disk and edited alongside the files. reload scans the picture root for date-named folders of
 * .jpg files and the record root for .mp4 files, merging both into one list per day. dirNames and
 * imageGroups track the same day keys, newest first. Deletions remove files and then try to remove
 * the emptied day folders. The singleton is created lazily, and its lists are returned directly,
 * so callers see and can change the live state.
 */
package hik.pm.service.imagemanager.manager;

import android.content.Context;

import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.utils.CustomLog;
import hik.pm.service.imagemanager.utils.LocalFileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class InnerManager {
    private static InnerManager instance;

    /**
     * Reverses string order. Because yyyy-MM-dd fields are zero-padded, a later day's name sorts
     * before an earlier one.
     */
    private static Comparator<String> descendingComparator = new Comparator<String>() {
        @Override
        public int compare(String s1, String s2) {
            return s2.compareTo(s1);
        }
    };

    private static FilenameFilter dateDirFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            // A fresh formatter per call avoids sharing a SimpleDateFormat across threads. parse
            // reads only a leading date and is lenient by default, so a name need only start with
            // something parseable; failures are printed and rejected.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = null;
            try {
                date = formatter.parse(name);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            return date != null;
        }
    };

    private static FilenameFilter jpgFilter = new FilenameFilter() {

        @Override
        public boolean accept(File dir, String filename) {
            // The suffix check is case-sensitive, so ".JPG" files are skipped; the mp4 filter
            // works the same way.
            if (filename.endsWith(".jpg")) {
                return true;
            } else {
                return false;
            }
        }
    };

    private static FilenameFilter mp4Filter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            if (name.endsWith(".mp4")) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Day names in descending order, so index 0 is the newest day after reload or addImage.
     */
    private final List<String> dirNames;
    /**
     * Day name to that day's images, with pictures and videos mixed. The comparator keeps the keys
     * newest first.
     */
    private final TreeMap<String, List<Image>> imageGroups;

    public static InnerManager getInstance() {
        if (null == instance) {
            instance = new InnerManager();
        }
        return instance;
    }

    private InnerManager() {
        dirNames = new ArrayList<>();
        imageGroups = new TreeMap<>(descendingComparator);
    }


    /**
     * Pictures are scanned before videos. A day present in both roots shares one group, because
     * scanDirectory reuses any list already stored for that name.
     */
    public void reload(Context context) {
        this.dirNames.clear();
        this.imageGroups.clear();
        String picPath = LocalFileUtil.getPictureDirPath(context);
        String recPath = LocalFileUtil.getRecordDirPath(context);
        scanDirectory(Image.ImageType.PICTURE, picPath, context);
        scanDirectory(Image.ImageType.VIDEO, recPath, context);
        Collections.sort(this.dirNames, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s2.compareTo(s1);
            }
        });
    }

    /**
     * Returns the live list, so changes made by a caller alter the index.
     */
    public List<String> getDirNames() {
        return this.dirNames;
    }

    /**
     * Returns null for a day with no group.
     */
    public List<Image> getImages(String date) {
        return this.imageGroups.get(date);
    }

    /**
     * Deletes every image flagged as selected from its group and from disk. Emptied groups are
     * collected and removed after the loop, because removing map entries during entrySet iteration
     * would throw ConcurrentModificationException.
     */
    public void removeDeletedImages(Context context) {
        List<Image> values;
        Iterator<Map.Entry<String, List<Image>>> entryIter = this.imageGroups.entrySet()
                .iterator();
        Map.Entry<String, List<Image>> entry;
        String key;
        List<String> emptyGroups = new ArrayList<>();
        while (entryIter.hasNext()) {
            entry = entryIter.next();
            key = entry.getKey();
            values = entry.getValue();
            LinkedList<Image> deletedImages = new LinkedList<>();
            for (Image image : values) {
                if (image.isSelected()) {
                    deletedImages.add(image);
                }

            }
            if (!deletedImages.isEmpty()) {
                values.removeAll(deletedImages);
                deleteGroupFiles(key, deletedImages, context);
            }
            if (values.isEmpty()) {
                emptyGroups.add(key);
            }
        }
        if (!emptyGroups.isEmpty()) {
            for (String groupKey : emptyGroups) {
                this.dirNames.remove(groupKey);
                this.imageGroups.remove(groupKey);
            }
        }
    }

    /**
     * Matches by file name within one day only; returns null if the day or the name is missing.
     */
    public Image findImage(String date, String name) {
        List<Image> values = this.imageGroups.get(date);
        if (null == values) {
            return null;
        }
        for (Image image : values) {
            if (image.getName().equals(name)) {
                return image;
            }
        }
        return null;
    }

    /**
     * Rejects null images or images without a date. A known day gets the image at the front,
     * matching the newest-first order of scanned lists; a new day gets a one-item group, and
     * dirNames is re-sorted.
     */
    public boolean addImage(Image image) {
        if (image == null) {
            return false;
        }

        if (image.getDate() == null) {
            return false;
        }

        boolean has = false;
        for (String dir : dirNames) {
            if (dir.endsWith(image.getDate())) {
                has = true;
                break;
            }
        }

        if (!has) {
            this.dirNames.add(image.getDate());
            LinkedList<Image> value = new LinkedList<>();
            value.add(image);
            this.imageGroups.put(image.getDate(), value);
        } else {
            this.imageGroups.get(image.getDate()).add(0, image);
        }

        Collections.sort(this.dirNames, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s2.compareTo(s1);
            }
        });
        return true;
    }

    public void deleteImage(Image image, Context context) {
        List<Image> images = this.imageGroups.get(image.getDate());
        if (null == images) {
            return;
        }
        // The image leaves its group even if file deletion later fails, and an emptied group stays
        // in the index.
        images.remove(image);

        File imageFile = new File(image.getPath());
        File thumbnailsFile = new File(image.getThumbnailPath());
        if (!imageFile.delete()) {
            CustomLog.log("InnerManager", "delete imageFile failed");
        }
        if (!thumbnailsFile.delete()) {
            CustomLog.log("InnerManager", "delete thumbnailsFile failed");
        }

        // File.delete fails on a non-empty directory, so each day folder disappears only once its
        // last file is gone; the failure is just logged.
        String picDirPath = LocalFileUtil.getPictureDayDirPath(image.getDate(), context);
        String recDirPath = LocalFileUtil.getRecordDayDirPath(image.getDate(), context);
        File picDirFile = new File(picDirPath);
        File recDirFile = new File(recDirPath);
        if (!picDirFile.delete()) {
            CustomLog.log("InnerManager", "delete picDirFile failed");
        }
        if (!recDirFile.delete()) {
            CustomLog.log("InnerManager", "delete recDirFile failed");
        }
    }

    /**
     * Narrows the index to the newest day. If that day holds at least two entries, only its
     * pictures are kept: [video, picture, picture] becomes [picture, picture]. With a single
     * entry, nothing is filtered, even a video.
     */
    public void keepOnlyPictures() {
        if (this.dirNames.isEmpty() || this.imageGroups.isEmpty()) {
            return;
        }
        String date = this.dirNames.get(0);
        if (this.dirNames.size() > 1) {
            this.dirNames.clear();
            this.dirNames.add(date);
            // Removing keys through keySet removes the matching entries from the map, leaving only
            // the newest day.
            this.imageGroups.keySet().retainAll(Collections.singleton(date));
        }
        List<Image> images = this.imageGroups.get(date);
        if (images == null || images.size() <= 1) {
            // do nothing
            return;
        }

        List<Image> pictures = new ArrayList<>();
        for (Image image : images) {
            if (image.getType() == Image.ImageType.PICTURE) {
                pictures.add(image);
            }
        }
        this.imageGroups.clear();
        this.imageGroups.put(date, pictures);
    }

    /**
     * Narrows the index to the newest day and keeps only the head of its list. Scanning sorts that
     * list in reverse of Image's natural order, and addImage prepends to it.
     */
    public void keepFirstImage() {
        if (this.dirNames.isEmpty() || this.imageGroups.isEmpty()) {
            return;
        }
        String date = this.dirNames.get(0);
        if (this.dirNames.size() > 1) {
            this.dirNames.clear();
            this.dirNames.add(date);
            this.imageGroups.keySet().retainAll(Collections.singleton(date));
        }
        List<Image> images = this.imageGroups.get(date);
        if (images == null || images.size() <= 1) {
            // do nothing
            return;
        }
        Image latestImage = images.get(0);
        images.clear();
        images.add(latestImage);
        this.imageGroups.clear();
        this.imageGroups.put(date, images);
    }

    public void clear() {
        this.dirNames.clear();
        this.imageGroups.clear();
    }


    /**
     * Deletes each file and its thumbnail, then tries to delete both day folders. Any failure is
     * logged and the loop continues.
     */
    private void deleteGroupFiles(String date, List<Image> images, Context context) {
        for (Image image : images) {
            File imageFile = new File(image.getPath());
            File thumbnailsFile = new File(image.getThumbnailPath());
            if (!imageFile.delete()) {
                CustomLog.log("InnerManager", "delete imageFile failed");
            }
            if (!thumbnailsFile.delete()) {
                CustomLog.log("InnerManager", "delete thumbnailsFile failed");
            }
        }
        String picDirPath = LocalFileUtil.getPictureDayDirPath(date, context);
        String recDirPath = LocalFileUtil.getRecordDayDirPath(date, context);
        File picDirFile = new File(picDirPath);
        File recDirFile = new File(recDirPath);
        if (!picDirFile.delete()) {
            CustomLog.log("InnerManager", "delete picDirFile failed");
        }
        if (!recDirFile.delete()) {
            CustomLog.log("InnerManager", "delete recDirFile failed");
        }
    }

    /**
     * Adds one entry per matching file in each date-named folder under basePath; a missing or
     * non-directory root adds nothing.
     */
    private void scanDirectory(Image.ImageType type, String basePath,
                               Context context) {
        File baseDir = new File(basePath);
        if (!baseDir.exists() || !baseDir.isDirectory()) {
            return;
        }
        String thumbDirPath = LocalFileUtil.getThumbnailDirPath(context);
        FilenameFilter filter = (type == Image.ImageType.PICTURE) ? jpgFilter
                : mp4Filter;

        String dateName;
        List<Image> images;

        // listFiles returns null on an I/O error, which is treated like an empty root.
        File[] dateDirs = baseDir.listFiles(dateDirFilter);
        if (null == dateDirs) {
            return;
        }
        for (File dateDir : dateDirs) {
            if (!dateDir.isDirectory()) {
                continue;
            }
            File[] imageFiles = dateDir.listFiles(filter);
            if (null == imageFiles) {
                continue;
            }
            // Folders without matching files are skipped, so no empty group or day name is
            // created.
            if (imageFiles.length == 0) {
                continue;
            }
            dateName = dateDir.getName();
            images = this.imageGroups.get(dateName);
            if (images == null) {
                images = new LinkedList<Image>();
                this.imageGroups.put(dateName, images);
                this.dirNames.add(dateName);
            }
            String name;
            String imagePath;
            String thumbnailPath;
            long takenDate;
            for (File file : imageFiles) {
                if (!file.isFile()) {
                    continue;
                }
                name = file.getName();
                imagePath = file.getAbsolutePath();
                // Thumbnails for both types live in one folder as the base name with .jpg, so
                // "clip.mp4" maps to "clip.jpg" there.
                thumbnailPath = thumbDirPath + File.separator
                        + toThumbnailName(name);
                // The file's last-modified time in epoch milliseconds stands in for the capture
                // time.
                takenDate = file.lastModified();
                images.add(new Image(type, name, imagePath, thumbnailPath,
                        dateName, takenDate));
            }
            // Re-sorted after each folder, so images merged from the second scan interleave with
            // those from the first.
            Collections.sort(images, new Comparator<Image>() {
                @Override
                public int compare(Image image1, Image image2) {
                    return image2.compareTo(image1);
                }
            });
        }
    }

    /**
     * Replaces the text after the last dot with "jpg", e.g. "a.b.mp4" becomes "a.b.jpg"; a name
     * with no dot gives "".
     */
    private String toThumbnailName(String name) {
        final int extPos = name.lastIndexOf(".");
        if (-1 == extPos) {
            return "";
        }
        return name.substring(0, extPos) + ".jpg";
    }


}
