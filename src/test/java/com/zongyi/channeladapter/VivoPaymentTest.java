/*
 * Tests payment and missed-order delivery through AppActivity's static bridge, with a fresh game
 * activity for each test. ChannelAdapterVivo's static paid flag and undeliveredOrders list decide
 * whether an order succeeds and which missed orders exist. Because both are static, the After step
 * resets them; otherwise they would leak into later tests.
 */
package com.zongyi.channeladapter;

import static com.zyflavoradapter.ZYMyFlavorAdapterVivoTest.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Payment and missed orders through AppActivity; only here may the billing stand-in be paid. */
@RunWith(RobolectricTestRunner.class)
public class VivoPaymentTest {

    @Before
    public void startGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void unpaid() {
        ChannelAdapterVivo.paid = false;
        ChannelAdapterVivo.undeliveredOrders.clear();
    }

    private static String lastOrder() {
        List<ShadowLog.LogItem> orders = ShadowLog.getLogsForTag(ChannelAdapterVivo.TAG);
        // Reads the newest line logged under ChannelAdapterVivo's tag, which is the order the test
        // just placed; it throws if nothing was logged.
        return orders.get(orders.size() - 1).msg;
    }

    @Test
    public void unpaidOrderSendsNothing() {
        AppActivity.pay("6", 60, 6);
        assertEquals("order xxhyjb60 6.00", lastOrder());
        assertTrue(js().isEmpty());
    }

    @Test
    public void paidOrderReportsToGameAndUnknownCountFails() {
        ChannelAdapterVivo.paid = true;
        AppActivity.pay("6", 60, 6);
        assertEquals("order xxhyjb60 6.00", lastOrder());
        assertEquals(List.of("onPayComplete(0)"), js());
        AppActivity.pay("6", 61, 6);
        // A count of 61 yields an empty product id, which ChannelAdapterVivo fails at once, so no
        // second onPayComplete reaches the game.
        assertEquals("order  6.00", lastOrder());
        assertEquals(List.of("onPayComplete(0)"), js());
    }

    @Test
    public void missedOrderIsDeliveredAsGold() {
        AppActivity.queryOrderStatus();
        // With no missed orders the query sends nothing to the game.
        assertTrue(js().isEmpty());
        ChannelAdapterVivo.undeliveredOrders.add("xxhylb300");
        AppActivity.queryOrderStatus();
        assertEquals(List.of("queryOrderCallback(300)"), js());
    }
}
