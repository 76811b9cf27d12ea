package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in (see FirebaseDatabase): a path in the in-process JSON tree. */
public class DatabaseReference {
	private final FirebaseDatabase database;
	private final String path;

	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}

	public DatabaseReference child(String name) {
		return new DatabaseReference(database, path + "/" + name);
	}

	/** Replaces the node with the value mapped by Gson, making parents as needed; null removes it. */
	public void setValue(Object value) {
		String[] keys = path.split("/");
		JsonObject parent = database.root;
		for (int i = 0; i < keys.length - 1; i++) {
			JsonElement next = parent.get(keys[i]);
			if (next == null || !next.isJsonObject()) {
				next = new JsonObject();
				parent.add(keys[i], next);
			}
			parent = next.getAsJsonObject();
		}
		String key = keys[keys.length - 1];
		if (value == null) {
			parent.remove(key);
		} else {
			parent.add(key, new Gson().toJsonTree(value));
		}
	}

	/** Hands the listener, on the main thread, a snapshot of the node as it is then. */
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JsonElement node = database.root;
				for (String key : path.split("/")) {
					node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
				}
				listener.onDataChange(new DataSnapshot(node == null ? null : node.deepCopy()));
			}
		});
	}
}
