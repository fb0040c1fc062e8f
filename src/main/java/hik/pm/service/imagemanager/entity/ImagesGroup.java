/*
 * Pairs a name with an image list stored as passed in, so the count reflects later changes to that
 * list.
 */
package hik.pm.service.imagemanager.entity;

import java.util.List;

public class ImagesGroup {
    private String name;
    private List<Image> images;

    public ImagesGroup(String name, List<Image> images) {
        this.name = name;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public List<Image> getImages() {
        return images;
    }

    public int getImageCount() {
        return this.images.size();
    }
}
