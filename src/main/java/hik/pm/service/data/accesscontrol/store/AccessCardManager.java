/*
 * Keeps a process-wide in-memory cache of access cards in two separate lists: paged cards with a
 * search id, and device cards. Each list has a loaded-all flag set from the caller's hasMore
 * value, so callers append pages with the add methods and check the flag to know when to stop.
 * getCards and getDeviceCards return the live lists, so changes made through them change the
 * cache.
 */
package hik.pm.service.data.accesscontrol.store;

import android.text.TextUtils;

import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.service.data.accesscontrol.util.SearchIdGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 门禁卡缓存管理类
 */
public class AccessCardManager {
    private List<CardInfo> cards = new ArrayList<>();
    /**
     * True means no further page is expected; it starts true and clearCards resets it to true, so
     * an empty cache reads as fully loaded until addCards records hasMore.
     */
    private boolean cardsLoadedAll = true;
    private String searchId = "";
    
    private boolean deviceCardsLoadedAll = true;
    private List<CardInfo> deviceCards = new ArrayList<>();
    private String deviceSearchId = "";

    private AccessCardManager() {
    }

    public static AccessCardManager getInstance() {
        return InstanceHolder.instance;
    }

    public List<CardInfo> getCards() {
        return cards;
    }

    public List<CardInfo> getDeviceCards() {
        return this.deviceCards;
    }

    public void setDeviceCards(List<CardInfo> cards, boolean hasMore) {
        // Keeps the caller's list object itself, so later addDeviceCards calls append into that
        // same list.
        this.deviceCards = cards;
        this.deviceCardsLoadedAll = !hasMore;
    }

    public void addDeviceCards(List<CardInfo> cards, boolean hasMore) {
        this.deviceCards.addAll(cards);
        this.deviceCardsLoadedAll = !hasMore;
    }

    /**
     * Appends a page and replaces the stored search id; with hasMore false, isCardsLoadedAll
     * becomes true.
     */
    public void addCards(Collection<CardInfo> cards, String searchId, boolean hasMore) {
        this.cards.addAll(cards);
        this.cardsLoadedAll = !hasMore;
        this.searchId = searchId;
    }

    /**
     * Add a new card to the front of the cached card collection
     */
    public void addCard(CardInfo card) {
        // Index 0 puts the new card ahead of all paged cards.
        cards.add(0, card);
    }

    public boolean isCardsLoadedAll() {
        return cardsLoadedAll;
    }

    public boolean isDeviceCardsLoadedAll() {
        return deviceCardsLoadedAll;
    }

    public void clearCards() {
        // Clearing the cards also clears the device cards and the device search id.
        this.clearDeviceCards();
        cards.clear();
        searchId = "";
        cardsLoadedAll = true;
    }

    public void clearDeviceCards() {
        this.deviceCards.clear();
        this.deviceSearchId = "";
        this.deviceCardsLoadedAll = true;
    }

    /**
     * Copies the user name of the given card to the equal cached card.
     *
     * @return true if a matching cached card was found
     */
    public boolean updateCardUserName(CardInfo deletedCard) {
        for (int i = 0; i < cards.size(); i++) {
            CardInfo card = cards.get(i);
            // Matching uses CardInfo.equals, and only the first equal card is updated.
            if (card.equals(deletedCard)) {
                card.setUserName(deletedCard.getUserName());
                return true;
            }
        }
        return false;
    }

    /**
     * Remove the card
     */
    public void removeCard(CardInfo removedCard) {
        cards.remove(removedCard);
    }

    public String getSearchId() {
        // An empty stored id yields a freshly generated "CardSearch_" id that is not saved, so
        // each call returns a different value until addCards stores one.
        return TextUtils.isEmpty(searchId) ? SearchIdGenerator.generate("CardSearch") : searchId;
    }

    public String getDeviceSearchId() {
        return deviceSearchId;
    }

    public void setDeviceSearchId(String deviceSearchId) {
        this.deviceSearchId = deviceSearchId;
    }

    private static class InstanceHolder {
        static final AccessCardManager instance = new AccessCardManager();
    }
}
