/* Stand-in for the outside SY SDK's role model (that SDK is not available here): what the game reports of its role. */
package com.pelmetia.sdk.core.model;

public class SYRoleInfo {

    private final String roleName;
    private final String roleId;
    private final String roleLevel;
    private final String fightValue;
    private final String serverId;
    private final String serverName;

    public SYRoleInfo(String roleName, String roleId, String roleLevel, String fightValue,
                      String serverId, String serverName) {
        this.roleName = roleName;
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.fightValue = fightValue;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getFightValue() {
        return fightValue;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
