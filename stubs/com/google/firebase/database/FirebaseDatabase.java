/*
 * getInstance never throws here, unlike Firebase, which needs an initialized FirebaseApp.
 */
package com.google.firebase.database;

import java.util.Collections;

/**
 * Stand-in for the Firebase Realtime Database client, which is not served here, and for its
 * server: DatabaseReference reads the database's JSON tree from a file on this machine. Members
 * keep the names that StartActivity calls.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.emptyList());
    }
}
