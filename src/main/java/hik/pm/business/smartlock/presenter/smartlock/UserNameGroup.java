/*
 * Wraps one UserNameType as a selectable group, with the type string and one GroupItemDetail per
 * item name, each carrying its own selected flag. A null item list gives an empty group.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.service.coredata.smartlock.entity.UserNameType;

import java.util.ArrayList;

public class UserNameGroup {

    private String type;
    private ArrayList<GroupItemDetail> items = new ArrayList<>();
    private boolean selected;

    public UserNameGroup(UserNameType group) {
        type = group.type;
        items.clear();
        if (group.items != null) {
            for (UserNameType.UserNameItem item : group.items) {
                items.add(new UserNameGroup.GroupItemDetail(item.item));
            }
        }
    }

    public String getType() {
        return type;
    }

    /**
     * Shallow copy of the list: a caller that changes an item's selected flag changes this group's
     * state.
     */
    public ArrayList<GroupItemDetail> getItems() {
        return (ArrayList<GroupItemDetail>) items.clone();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * True if any item is selected, whatever the group's own flag says.
     */
    public boolean hasSelectedItem() {
        for (GroupItemDetail item : items) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inner, non-static class, so each item keeps a reference to the group that created it.
     */
    public class GroupItemDetail {
        private String item;
        private boolean selected;

        public GroupItemDetail(String itemName) {
            item = itemName;
        }

        public String getItem() {
            return item;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}
