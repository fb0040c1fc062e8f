/*
 * Simple XML model of a disk format status, reporting whether formatting is running and how far it
 * has got. getPrecent and setPrecent read and write the percent element.
 */
package hik.pm.service.corerequest.universal.storage;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "formatStatus", strict = false)
public class FormatStatus {

    @Element(name = "formating")
    private boolean formating;

    @Element(name = "percent")
    private int percent;

    public boolean isFormating() {
        return formating;
    }

    public void setFormating(boolean formating) {
        this.formating = formating;
    }

    public int getPrecent() {
        return percent;
    }

    public void setPrecent(int percent) {
        this.percent = percent;
    }
}
