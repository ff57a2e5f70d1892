/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte; decoding
 * looks each digit up in a static table that every call shares.
 */
package bb.common2;

import java.util.HashMap;

final class HexMap {

	private static HashMap<Character, Integer> hexValues = new HashMap<Character, Integer>();

	static {
		hexValues.put('1', 1);
		hexValues.put('2', 2);
		hexValues.put('3', 3);
		hexValues.put('4', 4);
		hexValues.put('5', 5);
		hexValues.put('6', 6);
		hexValues.put('7', 7);
		hexValues.put('8', 8);
		hexValues.put('9', 9);
		hexValues.put('A', 10);
		hexValues.put('B', 11);
		hexValues.put('C', 12);
		hexValues.put('D', 13);
		hexValues.put('E', 14);
		hexValues.put('F', 15);
	};

	/**
	 * Scans the table keys one by one; any character without an entry, including '0' and anything
	 * outside 1-9 and A-F, yields 0.
	 */
	private static byte getV(char c) {
		for (Character hv : hexValues.keySet()) {
			if (hv.compareTo(c) == 0) {
				return hexValues.get(hv).byteValue();
			}
		}
		return 0;
	}

	public static String getHexString(byte bytes[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			// The byte is promoted to int, shifted and then masked, so the high nibble of -1
			// (0xFF) becomes "F" rather than a sign-extended value.
			sb.append(Integer.toHexString(b >>> 4 & 0xf).toUpperCase());
			sb.append(Integer.toHexString(b & 0xf).toUpperCase());
		}
		return sb.toString();
	}

	public static byte[] getBytesForHexString(String str) {
		str = str.toUpperCase();
		// An odd-length string drops its last character, so "ABC" gives the single byte 0xAB.
		int size = str.length() / 2;
		byte[] buf = new byte[size];

		for (int i = 0; i < size; i++) {
			buf[i] = (byte) ((getV(str.charAt(2 * i)) << 4) | (getV(str
					.charAt(2 * i + 1))));
		}

		return buf;

	}
}
