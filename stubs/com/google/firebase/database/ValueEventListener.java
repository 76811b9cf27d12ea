package com.google.firebase.database;

/** Stand-in (see FirebaseDatabase): the answer to a read. */
public interface ValueEventListener {
	void onDataChange(DataSnapshot snapshot);

	void onCancelled(DatabaseError error);
}
