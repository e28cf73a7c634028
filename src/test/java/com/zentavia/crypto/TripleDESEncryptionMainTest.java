/*
 * Runs TripleDESEncryption's main with standard output captured, then checks that the printed
 * plaintext qwertyuiop comes back as the decrypted value and that the encrypted line shows neither
 * the plaintext nor null. A second test checks that a Base64 round trip keeps the leading zero
 * bytes of a ciphertext.
 */
package com.zentavia.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import com.zentavia.util.StringUtil;

class TripleDESEncryptionMainTest {

	@Test
	void mainDecryptsWhatItEncrypted() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			TripleDESEncryption.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString();
		assertTrue(printed.contains("String To Encrypt: qwertyuiop"), printed);
		assertTrue(printed.contains("Decrypted Value :qwertyuiop"), printed);
		assertTrue(!printed.contains("Encrypted Value :qwertyuiop") && !printed.contains("Encrypted Value :null"), printed);
	}

	@Test
	void ciphertextStartingWithZeroBytesKeepsThemInBase64() {
		byte[] ciphertext = { 0, 0, 1, 2, 3 };
		assertArrayEquals(ciphertext, StringUtil.base64Decode(StringUtil.base64Encode(ciphertext)));
	}
}
