/*
 * Simple XML maps the ActivateInfo element and its optional password child. With strict set to
 * false, other children are skipped, and a missing password reads as null.
 */
package hik.pm.service.cd.network.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ActivateInfo", strict = false)
public class ActivateInfo {

    @Element(name = "password", required = false)
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
