/*
 * setUp launches MainActivity, resets the SDK's paid flag, its last order and the recorded Unity
 * messages, then selects HG through uaInit. An empty config passes because HG has no game side to
 * check it. The tests then feed order JSON through uaPay and inspect the order HG built and the
 * last message sent to the game.
 */
package com.jalroto.sdk.hg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalroto.main.MainActivity;
import com.jalroto.main.UAMain;
import com.jalroto.util.UAConstants;
import com.misaza.global.OrderInfo;
import com.misaza.global.SDKManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HG pay driven as the game drives it: MainActivity running, UAMain's init with id 3, then pay. */
@RunWith(RobolectricTestRunner.class)
public class HGPayTest {
    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        SDKManager.paid = false;
        SDKManager.lastOrder = null;
        UnityPlayer.messages.clear();
        assertTrue(UAMain.uaInit(UAConstants.HUYUG_SDK, "{}"));
    }

    private static JSONObject lastSent() throws Exception {
        // Index 2 of a recorded message is the JSON payload; indexes 0 and 1 are the game object
        // and method.
        return new JSONObject(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2]);
    }

    @Test
    public void payStartsTheOrderAndReportsUnpaidThenPaid() throws Exception {
        UAMain.uaLogin("{}");
        // HG has no game side, so login sends nothing.
        assertTrue(UnityPlayer.messages.isEmpty());

        long before = System.currentTimeMillis();
        String order = "{\"customMsg\":\"note\",\"goodsId\":\"gem60\",\"roleId\":\"r1\",\"roleName\":\"Ash\","
                + "\"serverId\":\"s2\",\"serverName\":\"North\"}";
        assertTrue(UAMain.uaPay(order));
        OrderInfo info = SDKManager.lastOrder;
        assertEquals("note", info.customMsg);
        assertEquals("gem60", info.goodsId);
        assertEquals("r1", info.roleId);
        assertEquals("Ash", info.roleName);
        assertEquals("s2", info.serverId);
        assertEquals("North", info.serverName);
        long cpOrder = Long.parseLong(info.cpOrder);
        // cpOrder is a millisecond timestamp taken during the pay call, so it lies between before
        // and now.
        assertTrue(cpOrder >= before && cpOrder <= System.currentTimeMillis());
        JSONObject unpaid = lastSent();
        assertEquals("PayResult", unpaid.getString("callbackType"));
        assertEquals(-2, unpaid.getInt("status"));
        assertEquals("", unpaid.getString("uid"));
        assertEquals("unpaid", unpaid.getString("msg"));

        // With paid set, the same order gives status 0 and uid "HG" plus this order's cpOrder,
        // instead of -2 and an empty uid.
        SDKManager.paid = true;
        assertTrue(UAMain.uaPay(order));
        JSONObject paid = lastSent();
        assertEquals(0, paid.getInt("status"));
        assertEquals("HG" + SDKManager.lastOrder.cpOrder, paid.getString("uid"));
    }

    @Test
    public void anOrderMissingAKeyIsRefusedWithoutPaying() {
        // serverName is missing, so initParams refuses: no order reaches the SDK and no message
        // goes out.
        assertFalse(UAMain.uaPay("{\"customMsg\":\"note\",\"goodsId\":\"gem60\",\"roleId\":\"r1\","
                + "\"roleName\":\"Ash\",\"serverId\":\"s2\"}"));
        assertNull(SDKManager.lastOrder);
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
