package hik.pm.business.sinstaller.ui.user.utils.takephoto;

/**
 * One picture of the device's gallery and whether the picker has it selected.
 */
public class Photo {
    public String path;
    public boolean selected;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
