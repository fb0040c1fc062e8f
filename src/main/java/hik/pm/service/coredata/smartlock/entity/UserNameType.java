/*
 * One named type with its items; each item carries a single string.
 */
package hik.pm.service.coredata.smartlock.entity;

import java.util.List;

public class UserNameType {
    public String type;
    public List<UserNameItem> items;

    public class UserNameItem{
        public String item;

    }
}
