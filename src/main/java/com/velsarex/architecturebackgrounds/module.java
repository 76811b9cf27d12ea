package com.velsarex.architecturebackgrounds;

/**
 * The app's config: stored as JSON under "confess" and, as the nilay of a VersionedConfig, in the
 * database. The awkward fields hold the ad rules that AdRule reads.
 */
public class module {
	public long receivable, fortress, removable, bindings, yaalvendan;
	public String sensual, heavily, motorola, nand;
	public String awkward11, awkward12, awkward21, awkward22, awkward31, awkward32, awkward41, awkward42;
}
