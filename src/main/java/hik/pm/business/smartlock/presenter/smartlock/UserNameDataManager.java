/*
 * Keeps one process-wide set of user-name groups and the current name selection for choosing a
 * user name. loadGroups fills the groups once from UserNameLibraryManager, loading the library
 * first if it has no types yet. Callers get copies of the group list but share the group objects,
 * so selection flags set on them are seen here. findSelectedName prefers an explicitly set name
 * and otherwise scans the groups' items; the clear methods reset both.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.text.TextUtils;

import hik.pm.business.smartlock.model.manager.UserNameLibraryManager;
import hik.pm.service.coredata.smartlock.entity.UserNameType;

import java.util.ArrayList;
import java.util.List;

public class UserNameDataManager {

    private static volatile UserNameDataManager instance;
    private String selectedName;
    private ArrayList<UserNameGroup> groups;

    private UserNameDataManager() {
        selectedName = "";
        groups = new ArrayList<>();
    }

    /**
     * Double-checked locking; instance is volatile, so no thread sees a partly built object.
     */
    public static UserNameDataManager getInstance() {
        if (instance == null) {
            synchronized (UserNameDataManager.class) {
                if (instance == null) {
                    instance = new UserNameDataManager();
                }
            }
        }
        return instance;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    /**
     * Fills the groups only while the list is empty. If the library still has no types after
     * loadLibrary, groups stays empty and the next call tries again.
     */
    public void loadGroups() {
        if (!groups.isEmpty()) {
            return;
        }
        List<UserNameType> userNameTypes = UserNameLibraryManager.getInstance().getUserNameTypes();
        if (userNameTypes.isEmpty()) {
            UserNameLibraryManager.getInstance().loadLibrary();
            userNameTypes = UserNameLibraryManager.getInstance().getUserNameTypes();
        }
        for (UserNameType type : userNameTypes) {
            final UserNameGroup group = new UserNameGroup(type);
            groups.add(group);
        }
    }

    /**
     * Shallow copy: adding or removing entries leaves the stored list alone, but the UserNameGroup
     * objects are the same ones.
     */
    public List<UserNameGroup> getGroups() {
        return (ArrayList<UserNameGroup>) groups.clone();
    }

    /**
     * An empty or null selectedName falls back to the first selected item in group order, or to ""
     * when no item is selected.
     */
    public String findSelectedName() {
        if (TextUtils.isEmpty(selectedName)) {
            for (UserNameGroup group : groups) {
                for (UserNameGroup.GroupItemDetail details : group.getItems()) {
                    if (details.isSelected()) {
                        return details.getItem();
                    }
                }
            }
            return "";
        }
        return selectedName;
    }

    public void clearSelection() {
        clearSelectedName();
        clearAllSelection();
    }

    public void clearSelectedName() {
        this.selectedName = "";
    }

    public void clearAllSelection() {
        clearGroupSelection();
        clearItemSelection();
    }

    public void clearGroupSelection() {
        for (UserNameGroup group : groups) {
            group.setSelected(false);
        }
    }

    /**
     * getItems returns a copied list that holds the same item objects, so these flags change the
     * stored items.
     */
    public void clearItemSelection() {
        for (UserNameGroup group : groups) {
            for (UserNameGroup.GroupItemDetail details : group.getItems()) {
                details.setSelected(false);
            }
        }
    }

}
