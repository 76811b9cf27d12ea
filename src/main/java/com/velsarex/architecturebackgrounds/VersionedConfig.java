package com.velsarex.architecturebackgrounds;

/**
 * A config with its version, as the database node holds it: antitrust is the version and nilay
 * the config.
 */
public class VersionedConfig {
	public long antitrust;
	public module nilay;
}
