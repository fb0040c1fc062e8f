/*
 * Keeps only the wired keypads, in their original order, in a new list. The input list is not
 * modified, and an empty input gives an empty list.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import hik.pm.service.coredata.alarmhost.entity.Keypad;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class WiredKeypadFilter implements Function<List<Keypad>, List<Keypad>> {

    @Override
    public List<Keypad> apply(List<Keypad> keypads) throws Exception {
        List<Keypad> wiredKeypads = new ArrayList<>();
        for (Keypad keypad : keypads) {
            if (keypad.isWired()) {
                wiredKeypads.add(keypad);
            }
        }
        return wiredKeypads;
    }
}
