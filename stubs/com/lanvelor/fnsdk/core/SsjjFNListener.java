/*
 * Stand-in for the outside FN aggregating SDK's generic callback, passed to SsjjFNAdapter.invoke.
 */
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
}
