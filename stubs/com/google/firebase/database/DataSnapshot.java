package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** Stand-in (see FirebaseDatabase): a copy of one node of the in-process JSON tree. */
public class DataSnapshot {
	private final JsonElement node;

	DataSnapshot(JsonElement node) {
		this.node = node;
	}

	/** Maps the node with Gson; null where there is none. */
	public <T> T getValue(Class<T> type) {
		return node == null ? null : new Gson().fromJson(node, type);
	}
}
