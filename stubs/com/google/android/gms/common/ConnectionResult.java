package com.google.android.gms.common;

/** Stand-in (see GoogleApiAvailability): the answers of the Play services check. */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
