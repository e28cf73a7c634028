/*
 * Encrypts and decrypts strings with Triple DES through the standard javax.crypto API, and carries
 * ciphertext as Base64 text. init fills the shared static key and Cipher. encrypt and decrypt call
 * init lazily while no key string is set, then re-initialise the one shared Cipher in the mode
 * they need before each use. main runs one encrypt-then-decrypt round trip and prints the three
 * values, and both conversions log and return null on any failure.
 */
package com.zentavia.crypto;

import com.zentavia.util.StringUtil;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TripleDESEncryption {
	
	
    private static final String DESEDE_ENCRYPTION_SCHEME = "DESede";
    
    private static final String UNICODE_FORMAT = "UTF8";

    private static Logger log_ = LoggerFactory.getLogger(TripleDESEncryption.class);
    
    /**
     * Shared by both directions; each call re-inits it, so its mode is whatever the latest call
     * set.
     */
    private static Cipher cipher_;

    private static String myEncryptionKey_;
    private static SecretKey key_;
    

    public static void main(String []args) throws Exception {
         
    	String stringToEncrypt = "qwertyuiop";

    	
    	// encrypt string...
        String encrypted = encrypt(stringToEncrypt);
        // decrypt string above...
        String decrypted = decrypt(encrypted);
         
        System.out.println("String To Encrypt: " + stringToEncrypt);
        System.out.println("Encrypted Value :" + encrypted);
        System.out.println("Decrypted Value :" + decrypted);
         
    }
     
    private static String encrypt(String unencryptedString) {
        String encryptedString = null;

        // A null key string means init has not run yet; if init throws, the error is logged and
        // the cipher step below then fails, is caught, and null is returned.
        if (myEncryptionKey_ == null) {
			try {
				init();
			} catch (Exception e1) {
				log_.error(e1.getMessage());
			}
        }
    	
        try {
                cipher_.init(Cipher.ENCRYPT_MODE, key_);
                // Plaintext becomes UTF-8 bytes, and the cipher output is Base64-encoded so it can
                // travel as a String.
                byte[] plainText = unencryptedString.getBytes(UNICODE_FORMAT);
                byte[] encryptedText = cipher_.doFinal(plainText);
                encryptedString = StringUtil.base64Encode(encryptedText);
        } catch (Exception e) {
                log_.warn("Couldn't encrypt: {}", e);
        }
        return encryptedString;
    }
     
    private static String decrypt(String encryptedString) {
        String decryptedText=null;
        
        if (myEncryptionKey_ == null) {
			try {
				init();
			} catch (Exception e1) {
				log_.error(e1.getMessage());
			}
        }
        
        try {
                cipher_.init(Cipher.DECRYPT_MODE, key_);
                // Reverses encrypt: Base64 text back to cipher bytes, then decryption, then one
                // char per byte.
                byte[] encryptedText = com.zentavia.util.StringUtil.base64Decode(encryptedString);
                byte[] plainText = cipher_.doFinal(encryptedText);
                decryptedText= bytes2String(plainText);
        } catch (Exception e) {
                log_.warn("Couldn't decrypt: {}", e);
        }
        return decryptedText;
    }


	public static void init() throws Exception {
		
		// DESedeKeySpec takes the first 24 bytes of the key bytes as the three DES keys and throws
		// if fewer than 24 are supplied.
		myEncryptionKey_ = "PLACEHOLDER_ENCRYPTION_KEY_0123456789";
        String myEncryptionScheme_ = DESEDE_ENCRYPTION_SCHEME;
     
        byte[] keyAsBytes_ = myEncryptionKey_.getBytes(UNICODE_FORMAT);

        KeySpec myKeySpec_ = new DESedeKeySpec(keyAsBytes_);
        SecretKeyFactory mySecretKeyFactory_ = SecretKeyFactory.getInstance(myEncryptionScheme_);
                        
        // Asking for just the algorithm name leaves mode and padding to the provider's defaults.
        cipher_ = Cipher.getInstance(myEncryptionScheme_);

        key_ = mySecretKeyFactory_.generateSecret(myKeySpec_);
        
	}
     

	/**
	 * Casts each byte to a char instead of decoding the bytes as UTF-8, so decrypt gives back the
	 * original text when all its characters are ASCII.
	 */
	private static String bytes2String(byte[] bytes) {
        StringBuilder stringBuffer = new StringBuilder();
        for (byte aByte : bytes) {
                stringBuffer.append((char) aByte);
        }
        return stringBuffer.toString();
    }    
}
