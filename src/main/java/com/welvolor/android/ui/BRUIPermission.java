package com.welvolor.android.ui;

/**
 * Permission requests that a channel hands to the game.
 */
public class BRUIPermission {

    /**
     * One Android permission to ask for, with the reason shown to the user; the game sets granted.
     */
    public static class Permission {

        public final String name;
        public final String reason;
        public boolean granted;

        public Permission(String name, String reason) {
            this.name = name;
            this.reason = reason;
        }
    }
}
