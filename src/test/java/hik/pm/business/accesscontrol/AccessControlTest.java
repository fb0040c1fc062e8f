package hik.pm.business.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import hik.pm.business.accesscontrol.api.IAccessControlApi;
import hik.pm.business.accesscontrol.ui.root.RootActivity;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.service.data.accesscontrol.store.AccessCardManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessControlTest {

    @Test
    public void detailPageOpensThroughGaia() {
        Gaia.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Gaia.getApi(IAccessControlApi.class).startAccessControlDetailPage(host, "AC0000001");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AC0000001", next.getStringExtra("DEVICE_SERIAL"));
    }

    @Test
    public void aCardIsMatchedByItsNumberWhenItsUserIsRenamed() {
        AccessCardManager.getInstance().clearCards();
        CardInfo cached = card("0001", "old");
        AccessCardManager.getInstance().addCards(Collections.singletonList(cached), "s1", false);
        assertTrue(AccessCardManager.getInstance().updateCardUserName(card("0001", "new")));
        assertEquals("new", cached.getUserName());
        assertFalse(AccessCardManager.getInstance().updateCardUserName(card("0002", "x")));
    }

    private static CardInfo card(String no, String user) {
        CardInfo card = new CardInfo();
        card.setCardNo(no);
        card.setUserName(user);
        return card;
    }
}
