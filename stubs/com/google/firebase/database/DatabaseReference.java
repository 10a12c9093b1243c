/*
 * Reads the file on the main thread, where Firebase works on its own background thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for a Firebase Realtime Database reference (see FirebaseDatabase). It replaces the
 * database server with the JSON tree in the file that the system property
 * {@value #FILE_PROPERTY} names.
 */
public class DatabaseReference {
    public static final String FILE_PROPERTY = "firebase.database.file";

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    /**
     * Accepts any name, while Firebase's child throws on . # $ [ or ].
     */
    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(name);
        return new DatabaseReference(childPath);
    }

    /**
     * Reads the value at this path once and hands it to the listener on the main thread, or
     * calls onCancelled when the property is unset or the file can't be read.
     */
    public void b(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object value;
            try {
                String file = System.getProperty(FILE_PROPERTY);
                if (file == null) {
                    throw new IOException(FILE_PROPERTY + " is not set");
                }
                Object node = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)),
                        StandardCharsets.UTF_8)).nextValue();
                for (String name : path) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
                }
                value = toValue(node);
            } catch (IOException | JSONException e) {
                listener.onCancelled(new DatabaseError());
                return;
            }
            listener.onDataChange(new DataSnapshot(value));
        });
    }

    /** A node with children becomes a HashMap of its children's values; a leaf stays itself. */
    private static Object toValue(Object node) throws JSONException {
        // JSON arrays stay JSONArray leaves here; Firebase returns such nodes as a List.
        if (!(node instanceof JSONObject)) {
            return node == JSONObject.NULL ? null : node;
        }
        JSONObject object = (JSONObject) node;
        HashMap<String, Object> children = new HashMap<>();
        for (Iterator<String> names = object.keys(); names.hasNext(); ) {
            String name = names.next();
            children.put(name, toValue(object.get(name)));
        }
        return children;
    }
}
