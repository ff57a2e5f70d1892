/*
 * Encrypts and decrypts strings with DES, using a key built from a class constant, and returns
 * ciphertext as hex text via HexMap. Instances are kept one per normalized system name in a static
 * map, and lookups synchronize on that map. Null or blank input comes back unchanged, and so does
 * any input whose processing throws, because exceptions are swallowed.
 */
package bb.common2;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class BB2JCE implements Serializable {

	private static final String BB2_RAW_KEY = "";

	private static final String DES = "DES";

	private static HashMap<String, BB2JCE> instances = new HashMap<String, BB2JCE>();
	private String system = "";

	public static BB2JCE getInstance(String system) {
		// The name is trimmed and lowercased, so " ERP " and "erp" share one instance; a null
		// system throws NullPointerException here.
		system = system.trim().toLowerCase();
		synchronized (instances) {
			if (!instances.containsKey(system)) {
				instances.put(system, new BB2JCE(system));
			}
			return instances.get(system);
		}
	}

	public String encrypt(String value) {
		if (value == null) {
			return value;
		}
		if ("".equals(value.trim())) {
			return value;
		}
		try {
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
			SecretKey key = keyFactory.generateSecret(new DESKeySpec(BB2_RAW_KEY.getBytes()));
			Cipher cipher = Cipher.getInstance(DES);
			// Mode 1 is Cipher.ENCRYPT_MODE. With only the algorithm name given, mode and padding
			// are the provider's defaults.
			cipher.init(1, key, new SecureRandom());
			// getBytes uses the platform default charset and decrypt rebuilds the string with the
			// same default, so a round trip needs matching defaults on both sides.
			byte[] decryptedData = cipher.doFinal(value.getBytes());
			return HexMap.getHexString(decryptedData);
		} catch (Exception e) {
		}
		return value;
	}

	public String decrypt(String value) {
		if (value == null) {
			return value;
		}
		if ("".equals(value.trim())) {
			return value;
		}
		try {
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
			SecretKey key = keyFactory.generateSecret(new DESKeySpec(BB2_RAW_KEY.getBytes()));
			Cipher cipher = Cipher.getInstance(DES);
			// Mode 2 is Cipher.DECRYPT_MODE. The input must be the hex text that encrypt produced;
			// otherwise the failure is swallowed and the value is returned unchanged.
			cipher.init(2, key, new SecureRandom());
			byte[] decryptedData = cipher.doFinal(HexMap.getBytesForHexString(value));
			return new String(decryptedData);
		} catch (Exception e) {
		}
		return value;
	}

	private BB2JCE(String system) {
		this.system = system;
	}

	public static void main(String[] args) {
		byte[] buf = HexMap.getBytesForHexString("");
		System.out.println(HexMap.getHexString(buf));
	}
}
