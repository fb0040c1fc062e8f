/*
 * Contract for card operations on an access-control device: reading the card number from the
 * signal window, searching cards, and adding, deleting or modifying one card.
 */
package hik.pm.service.request.accesscontrol.card;

import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.service.request.accesscontrol.common.param.CardParam;
import hik.pm.service.request.accesscontrol.common.result.CardSearchResult;

public interface ICardRequest {
    SCRResponse<String> getSignalMap();

    SCRResponse<CardSearchResult> searchCards(CardParam param);

    SCRResponse addCard(CardInfo cardInfo);

    SCRResponse deleteCard(CardInfo cardInfo);

    SCRResponse modifyCard(CardInfo cardInfo);
}
