/*
 * Card mode capability emitted by getCardModeCap, holding only a list of integer keypad addresses.
 */
package hik.pm.service.corerequest.alarmhost.host;

import java.util.List;

public class CardModeCap {
    private List<Integer> keypadAddress;

    public List<Integer> getKeypadAddress() {
        return keypadAddress;
    }

    public void setKeypadAddress(List<Integer> keypadAddress) {
        this.keypadAddress = keypadAddress;
    }
}
