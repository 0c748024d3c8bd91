/*
 * Contract for a game module: JSON-configured setup, login, user-info upload and custom calls,
 * integer-coded lifecycle events, logout and exit.
 */
package com.jalroto.interf;

import org.json.JSONObject;

public interface UAGameInterf {
    boolean initParams(JSONObject config);
    void lifeCycle(int varIn);
    void init(JSONObject config);
    void callCustomizedFunc(JSONObject config);
    void login(JSONObject config);
    void upUserInfo(JSONObject config);
    void logout();
    void exit();
}
