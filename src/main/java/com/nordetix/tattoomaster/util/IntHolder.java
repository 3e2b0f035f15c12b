package com.nordetix.tattoomaster.util;

/**
 * EventBus event carrying one int: 0 = a picture was made the recommended one, 1 = it was deleted.
 */
public class IntHolder {

    private final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
