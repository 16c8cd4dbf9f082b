/*
 * Stand-in for the outside FN aggregating SDK's IMEI/OAID answer callback.
 */
package com.lanvelor.fnsdk.core.oaidProvider;

public interface IImeiOaidCallback {
}
