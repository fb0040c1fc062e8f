package hik.pm.service.data.accesscontrol.entity.card;

import android.text.TextUtils;

/**
 * An access card: its number and the name of the user it belongs to. Two cards are the same card
 * when their numbers match (AccessCardManager finds cached cards that way).
 */
public class CardInfo {
    private String cardNo;
    private String userName;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CardInfo && TextUtils.equals(cardNo, ((CardInfo) o).cardNo);
    }

    @Override
    public int hashCode() {
        return cardNo == null ? 0 : cardNo.hashCode();
    }
}
