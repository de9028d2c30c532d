/*
 * Reads which stack version a SELECT command announces, from the last two bytes of the command.
 * detectStackVersion turns any failure into STACK_UNKNOWN, so callers always get a value.
 * StackVersion also maps a version to a status word: 90 00 for 0100 and 6F 00 otherwise.
 */
package com.oblevex.justinmobile.obscured;

import java.util.Arrays;

/**
 * Parser for conducting basic protocol parsing, specially with early packets
 * involved in HCE implementations.
 */

public class StackProtocol {
	public enum StackVersion {

		STACK_UNKNOWN("FFFF"),
		STACK_0100("0100");

		private final String version;

		StackVersion(String ver) {
			this.version = ver;
		}

		/**
		 * STACK_UNKNOWN, and any version other than 0100, get 6F 00.
		 */
		public byte[] getStatusBytes() {
			if (this == StackVersion.STACK_0100) {
				return new byte[]{(byte) 0x90, (byte) 0x00};
			} else {
				return new byte[]{(byte) 0x6F, (byte) 0x00};
			}
		}
	}

	private Logger log;

	public StackProtocol() {
		this.log = LoggerFactory.getLogger(StackProtocol.class);
	}

	private static final byte CLA_SELECT = 0x00;
	private static final byte INS_SELECT = (byte) 0xA4;

	/**
	 * Requires CLA 00, INS A4, P1 04, P2 00, a non-zero Lc and exactly Lc + 5 bytes with no Le.
	 * Example: Lc 7 needs 12 bytes, and the version is read from bytes 10 and 11.
	 */
	private StackVersion parseSelect(byte[] data) {
		if (data.length >= 5) {
			if (data[0] == CLA_SELECT && data[1] == INS_SELECT) {
				if (data[2] == 0x04) {
					if (data[3] == 0) {
						int aidLen = 0x00FF & data[4];
						if (aidLen >= 0x01) {
							if (data.length == aidLen + 5) { //need to add header 5 bytes (CLA|INS|P1|P2|Lc)
								// With Lc 1 the pair includes the Lc byte itself, because only the
								// last two bytes of the whole array are read.
								byte[] versionBytes = this.lastTwoBytes(data);
								// Compares against the bytes decoded from the hex string of
								// STACK_0100; any other pair counts as unknown.
								if (Arrays.equals(versionBytes, HexUtils.hexToBytes(StackVersion.STACK_0100.version))) {
									this.log.debug("Select stack version is " + StackVersion.STACK_0100.version);
									return StackVersion.STACK_0100;
								} else {
									this.log.debug("Unknown stack version announced: " + ByteUtils.bytesToHex(versionBytes));
									return StackVersion.STACK_UNKNOWN;
								}
							} else {
								throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID packet length");
							}
						} else {
							throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID Lc byte");
						}
					} else {
						throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID P2 byte");
					}
				} else {
					throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID P1 byte");
				}
			} else {
				throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID packet");
			}
		} else {
			throw new RuntimeException("Invalid ISO-7816-4 packet length");
		}

	}

	/**
	 * Needs at least two bytes; parseSelect only calls it on six or more.
	 */
	private byte[] lastTwoBytes(byte[] array) {
		byte[] result = new byte[2];
		System.arraycopy(array, array.length - 2, result, 0, 2);
		return result;
	}

	/**
	 * Catches every Exception, including the one from a null array, and reports STACK_UNKNOWN.
	 */
	public StackVersion detectStackVersion(byte[] data) {
		try {
			return parseSelect(data);
		} catch (Exception e) {
			// Carry on, any useful data will be reported on the log.
			log.verbose("Error determining stack version: " + e.getLocalizedMessage());
			return StackVersion.STACK_UNKNOWN;
		}
	}
}
