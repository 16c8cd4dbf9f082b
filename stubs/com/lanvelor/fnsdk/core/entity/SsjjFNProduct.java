/*
 * Stand-in for the outside FN aggregating SDK's product/order request, filled by the game.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
    public String uid;
    public String price;
    public String productId;
    public String productName;
    public String productDesc;
    public String productCount;
    public String callbackInfo;
    public String serverId;
    public String roleId;
    public String roleName;
}
