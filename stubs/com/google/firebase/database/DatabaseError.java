package com.google.firebase.database;

/** Stand-in for a Firebase Realtime Database error (see FirebaseDatabase): a read that failed. */
public class DatabaseError {
}
