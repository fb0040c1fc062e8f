/*
 * RxJava mapping function that turns a parsed JSON reply map into a card list through
 * AlarmHostMapParser.parseCards.
 */
package hik.pm.service.corerequest.alarmhost.host;

import hik.pm.service.coredata.alarmhost.entity.Card;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

class CardListMapper implements Function<Map, List<Card>> {

    @Override
    public List<Card> apply(Map map) throws Exception {
        return AlarmHostMapParser.parseCards(map);
    }
}
