/*
 * UAMain.uaPay calls pay only after initParams answers true for the same order.
 */
package com.jalroto.interf;

import org.json.JSONObject;

/**
 * Channel SDK payment: initParams takes the game's order JSON and answers whether it was usable;
 * pay starts the payment with it.
 */
public interface UAPayInterf {
    boolean initParams(JSONObject config);
    void pay();
}
