/*
 * A version string paired with a list of UserNameType groups, as public fields.
 */
package hik.pm.service.coredata.smartlock.entity;

import java.util.List;

public class UserNameLibrary {
    public String version;
    public List<UserNameType> types;
}
