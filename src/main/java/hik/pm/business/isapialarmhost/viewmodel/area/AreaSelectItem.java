/*
 * Holds a display name and a selected flag for one entry in a selectable list.
 */
package hik.pm.business.isapialarmhost.viewmodel.area;

public class AreaSelectItem {
    private String name;
    /**
     * This is a boxed Boolean that starts unset, so getSelected can return null.
     */
    private Boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

}
