/*
 * Reads keyIterateNum from XML SecurityCap, skipping other elements; a missing or non-integer
 * value fails parsing.
 */
package hik.pm.service.cd.network.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SecurityCap", strict = false)
public class SecurityCap {
    @Element(name = "keyIterateNum")
    private int keyIterateNum;

    public int getKeyIterateNum() {
        return keyIterateNum;
    }

    public void setKeyIterateNum(int keyIterateNum) {
        this.keyIterateNum = keyIterateNum;
    }
}
