package hik.pm.service.imagemanager.entity;

/**
 * A picture or a recording saved on the phone: its file, its thumbnail, the day folder
 * (yyyy-MM-dd) it is kept in and when it was taken. Newer images sort first.
 */
public class Image implements Comparable<Image> {
    public enum ImageType {
        PICTURE, VIDEO
    }

    private final ImageType type;
    private final String name;
    private final String path;
    private final String thumbnailPath;
    private final String date;
    private final long takenDate;
    private boolean selected;

    public Image(ImageType type, String name, String path, String thumbnailPath, String date,
                 long takenDate) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.date = date;
        this.takenDate = takenDate;
    }

    public ImageType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(Image other) {
        return Long.compare(takenDate, other.takenDate);
    }
}
