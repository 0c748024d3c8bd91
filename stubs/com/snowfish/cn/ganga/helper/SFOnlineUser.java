// Stand-in for the Yijie channel SDK's signed-in user: the fields the bridge reads.
package com.snowfish.cn.ganga.helper;

/**
 * Holds five constructor strings, each returned unchanged by its getter; nothing can change them
 * later.
 */
public class SFOnlineUser {
    private final String productCode;
    private final String channelId;
    private final String channelUserId;
    private final String userName;
    private final String token;

    public SFOnlineUser(String productCode, String channelId, String channelUserId, String userName,
                        String token) {
        this.productCode = productCode;
        this.channelId = channelId;
        this.channelUserId = channelUserId;
        this.userName = userName;
        this.token = token;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
