/*
 * Stores the given byte array and returns that same array reference without copying it.
 */
package bb.common;

import java.io.Serializable;

public class ZippedByteArray implements Serializable {
	
	private byte[] data = null;
	
	public ZippedByteArray(byte[] data) {
		this.data = data;
	}
	
	public byte[] getByteArray() {
		return this.data;
	}
	
}
