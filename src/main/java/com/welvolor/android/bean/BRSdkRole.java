package com.welvolor.android.bean;

/**
 * The game role that the game reports to the channel.
 */
public class BRSdkRole {

    public final String roleId;
    public final String roleName;
    public final String serverId;

    public BRSdkRole(String roleId, String roleName, String serverId) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
    }

    @Override
    public String toString() {
        return roleName + "(" + roleId + "@" + serverId + ")";
    }
}
