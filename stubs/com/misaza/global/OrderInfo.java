// Stand-in for the HG pay SDK's order: the fields HGSDKPay sets.
package com.misaza.global;

/**
 * Holds seven public order strings; each setter only stores its argument, with no checks.
 */
public class OrderInfo {
    public String cpOrder;
    public String customMsg;
    public String goodsId;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public void setCustomMsg(String customMsg) {
        this.customMsg = customMsg;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
