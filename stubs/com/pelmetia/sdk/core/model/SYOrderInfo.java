/* Stand-in for the outside SY SDK's order model (that SDK is not available here): the SDK order and the game's order. */
package com.pelmetia.sdk.core.model;

public class SYOrderInfo {

    private final String orderId;
    private final String cpOrderId;
    private final String serverId;
    private final String money;
    private final String roleId;
    private final String extString;

    public SYOrderInfo(String orderId, String cpOrderId, String serverId, String money,
                       String roleId, String extString) {
        this.orderId = orderId;
        this.cpOrderId = cpOrderId;
        this.serverId = serverId;
        this.money = money;
        this.roleId = roleId;
        this.extString = extString;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getMoney() {
        return money;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getExtString() {
        return extString;
    }
}
