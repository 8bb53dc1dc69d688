/*
 * Holds one shared static int, does, which the MagnifyingGlass zoom buttons reset to zero.
 */
package com.MeltaBex.magnifyingglass_core;

public class NagScreenLoader {
	public static int does = 0;
}
