/*
 * Holds only a value, without Firebase's key and child lookups.
 */
package com.google.firebase.database;

/**
 * Stand-in for a Firebase Realtime Database snapshot (see FirebaseDatabase): the value read at
 * one path, under the names that StartActivity calls.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Whether a value is there. */
    public boolean a() {
        return value != null;
    }

    /** The value: a HashMap<String, Object> for a node with children, else the leaf. */
    public Object d() {
        return value;
    }
}
