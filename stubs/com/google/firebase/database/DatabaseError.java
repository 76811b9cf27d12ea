package com.google.firebase.database;

/** Stand-in (see FirebaseDatabase): why a read failed. The in-process tree never fails one. */
public class DatabaseError {
	private final String message;

	public DatabaseError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
