/*
 * Hex-string helpers around AES in ECB mode with PKCS5 padding: encrypt turns the string's bytes
 * into ciphertext and then into hex through HexUtils, and decrypt reverses those steps. The key
 * string's bytes are used directly as the AES key, so their length must be a valid AES key size or
 * the cipher throws. Strings go to and from bytes in the platform default charset.
 */
package com.cyroza.mobile.frame.gutils.crypto;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
   public static String decrypt(String src, String key) throws Exception {
      String ret = "";
      // Empty or null input, or hex that yields no bytes, gives "" without touching the key.
      if(!TextUtils.isEmpty(src)) {
         byte[] bs = HexUtils.hexStringToBytes(src);
         if(bs != null && bs.length != 0) {
            ret = new String(decryptBytes(bs, key.getBytes()));
         }
      }

      return ret;
   }

   public static byte[] decryptBytes(byte[] bs, byte[] key) throws Exception {
      SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      // Mode 2 is Cipher.DECRYPT_MODE.
      cipher.init(2, keySpec);
      return cipher.doFinal(bs);
   }

   public static String encrypt(String src, String key) {
      String ret = "";
      if(!TextUtils.isEmpty(src) && !TextUtils.isEmpty(key)) {
         try {
            ret = HexUtils.bytesToHexString(encryptBytes(src.getBytes(), key.getBytes()));
         } catch (Exception e) {
            e.printStackTrace();
            // Checked cipher exceptions are rethrown unchecked, so callers of encrypt need no
            // throws clause.
            throw new IllegalStateException(e);
         }
      }

      return ret;
   }

   private static byte[] encryptBytes(byte[] bs, byte[] key) throws Exception {
      SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
      Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
      // Mode 1 is Cipher.ENCRYPT_MODE.
      aes.init(1, keySpec);
      return aes.doFinal(bs);
   }
}
