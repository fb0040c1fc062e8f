/*
 * RxJava mapping step that turns a response map's List of Card wrappers into cards, dropping any
 * card without a seq.
 */
package hik.pm.business.isapialarmhost.model.alarmhost;

import hik.pm.service.coredata.alarmhost.entity.Card;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

class CardListFunction implements Function<Map, List<Card>> {
    @Override
    public List<Card> apply(Map map) throws Exception {
        return AlarmHostMapParser.parseCards(map);
    }
}
