/*
 * Holds one keypad's settings, read by Jackson from an object rooted at "Keypad" with unknown keys
 * skipped, and writes a fixed subset of them back out as the hand-built string from toJson. Most
 * members are plain accessors, and clone returns a copy typed as Keypad. The LED schedule is kept
 * flat in enabled, beginTime and endTime, and only gets its nested SetLEDCFG, TimeCFGList and
 * TimeSegment shape inside toJson.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

import org.json.JSONArray;
import org.json.JSONException;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("Keypad")
public class Keypad extends BaseExpandDevice implements Cloneable {

    private int id;
    private int address;
    private String seq;
    private boolean related;
    private String name;
    private int[] subSystem;
    private boolean buzzerEnabled;
    private boolean swipingCardEnabled;
    private boolean armByKeyEnabled;
    //setLEDCfg
    private boolean enabled;
    private String beginTime;
    private String endTime;

    /**
     * toJson does not write this value; it is only carried through its getter and setter.
     */
    private ModuleLock moduleLock;

    private boolean isWired;

    private boolean locked;


    /**
     * Returns super.clone() cast to Keypad. If CloneNotSupportedException is thrown, the stack
     * trace is printed and null is returned, so callers should check the result.
     */
    @Override
    public Keypad clone() {
        Keypad keypad = null;
        try {
            keypad = (Keypad) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return keypad;
    }

    /**
     * Overrides the inherited id accessors so they read and write the id field declared in this
     * class.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public boolean getRelated() {
        return related;
    }

    @Override
    public void setRelated(boolean related) {
        this.related = related;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getSubSystem() {
        return subSystem;
    }

    public void setSubSystem(int[] subSystem) {
        this.subSystem = subSystem;
    }

    public boolean isBuzzerEnabled() {
        return buzzerEnabled;
    }

    public void setBuzzerEnabled(boolean buzzerEnabled) {
        this.buzzerEnabled = buzzerEnabled;
    }

    public boolean isSwipingCardEnabled() {
        return swipingCardEnabled;
    }

    public void setSwipingCardEnabled(boolean swipingCardEnabled) {
        this.swipingCardEnabled = swipingCardEnabled;
    }

    public boolean isArmByKeyEnabled() {
        return armByKeyEnabled;
    }

    public void setArmByKeyEnabled(boolean armByKeyEnabled) {
        this.armByKeyEnabled = armByKeyEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ModuleLock getModuleLock() {
        return moduleLock;
    }

    public void setModuleLock(ModuleLock moduleLock) {
        this.moduleLock = moduleLock;
    }

    @JsonIgnore
    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Bean naming turns this pair into the property wired, although the field itself is named
     * isWired.
     */
    public boolean isWired() {
        return isWired;
    }

    public void setWired(boolean wired) {
        isWired = wired;
    }

    /**
     * Requires subSystem to be non-null, because its length is read without a check. Values are
     * joined by string concatenation, and strings go between quotes unescaped, so a null seq
     * prints as null inside quotes. name, address, moduleLock, isWired and locked are not written.
     */
    public String toJson() {
        String subSystemStr = "";
        // Each int is boxed into an Integer array before it is passed to JSONArray; for subSystem
        // {1, 2} the text becomes [1,2].
        Integer[] subSystemIntArr = new Integer[subSystem.length];

        for (int i = 0; i < subSystem.length; i++) {
            subSystemIntArr[i] = subSystem[i];
        }
        try {
            subSystemStr = new JSONArray(subSystemIntArr).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "{\n" +
                "    \"Keypad\": {\n" +
                "        \"id\": " + id + ", \n" +
                "        \"related\": " + related + ", \n" +
                "        \"seq\": \"" + seq + "\", \n" +
                "        \"subSystem\":" + subSystemStr + ", \n" +
                "        \"buzzerEnabled\": " + buzzerEnabled + ", \n" +
                "        \"swipingCardEnabled\": " + swipingCardEnabled + ", \n" +
                "        \"armByKeyEnabled\": " + armByKeyEnabled + ", \n" +
                "        \"SetLEDCFG\":\n" +
                "        {\n" +
                "            \"TimeCFGList\":[\n" +
                "                {\n" +
                "                    \"TimeSegment\":\n" +
                "                    {\n" +
                "                        \"id\":1, \n" +
                "                        \"enabled\":" + enabled + ", \n" +
                "                        \"beginTime\":\"" + beginTime + "\", \n" +
                "                        \"endTime\":\"" + endTime + "\"\n" +
                "                    }\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    }\n" +
                "}";

    }
}
