/*
 * Tests one bit of a byte, where bit 0 is the lowest.
 */
package com.oblevex.justinmobile.obscured;

public class BitUtils {
	public static boolean isBitSet(byte data, int bit) {
		return 1 == ((data >> bit) & 1);
	}

}
