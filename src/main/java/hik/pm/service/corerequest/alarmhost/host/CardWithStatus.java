package hik.pm.service.corerequest.alarmhost.host;

import hik.pm.service.coredata.alarmhost.entity.Card;

/**
 * The reply of the card being enrolled: its status ("processing", "success", ...) and, on
 * success, the card read.
 */
public class CardWithStatus {
    private String status;
    private Card card;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }
}
