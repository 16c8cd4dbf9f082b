/*
 * Stand-in for the outside FN aggregating SDK's user, handed to the game's user listener.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;
}
