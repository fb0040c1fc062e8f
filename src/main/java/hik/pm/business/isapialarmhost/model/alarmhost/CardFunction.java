/*
 * RxJava mapping step that turns a response map holding one Card entry into a Card via
 * AlarmHostMapParser.
 */
package hik.pm.business.isapialarmhost.model.alarmhost;

import hik.pm.service.coredata.alarmhost.entity.Card;

import io.reactivex.functions.Function;

import java.util.Map;

class CardFunction implements Function<Map, Card> {
    @Override
    public Card apply(Map map) throws Exception {
        return AlarmHostMapParser.parseCard(map);
    }
}
