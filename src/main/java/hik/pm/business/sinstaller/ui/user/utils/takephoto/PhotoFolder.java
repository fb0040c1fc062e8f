/*
 * Pairs a folder name with its Photo list and a selected flag. The list starts empty and is public
 * and mutable, so whoever builds the folder appends pictures to it directly.
 */
package hik.pm.business.sinstaller.ui.user.utils.takephoto;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery folder (or "all pictures") with its pictures, newest first.
 */
public class PhotoFolder {
    public String name;
    public List<Photo> photos = new ArrayList<>();
    public boolean selected;

    public PhotoFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
