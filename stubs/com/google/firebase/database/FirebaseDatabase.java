package com.google.firebase.database;

import com.google.gson.JsonObject;

/**
 * Stand-in for the Firebase Realtime Database, which can't be had here: one in-process JSON tree
 * for the app, reached through references to "/"-separated paths.
 */
public class FirebaseDatabase {
	private static final FirebaseDatabase instance = new FirebaseDatabase();
	final JsonObject root = new JsonObject();

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}
}
