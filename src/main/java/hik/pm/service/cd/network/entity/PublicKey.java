/*
 * Simple XML maps the PublicKey element's optional key child. Other children are ignored, and a
 * missing key stays null.
 */
package hik.pm.service.cd.network.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PublicKey", strict = false)
public class PublicKey {

    @Element(name = "key", required = false)
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
