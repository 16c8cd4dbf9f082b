package com.welvolor.android.event;

/**
 * Hears one value.
 */
public interface BRValueListener<T> {

    void onValue(T value);
}
