/*
 * Decrypts a byte array with AES in CBC mode with PKCS5 padding and returns the plaintext as a
 * String in the platform default charset. The key is built from the integer code table, with each
 * code becoming one char. The IV is a block-sized array of zero bytes. Any failure is printed and
 * turns into a null result.
 */
package device.probe;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    private static final int []KEY_CODES = new int[] {};

    public static String decrypt(byte[] data) {
        try {
            byte[] result = aesDecrypt(toKeyBytes(KEY_CODES),data);
            return new String(result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when decryption threw, so callers must expect null.
        return null;
    }

    private static byte[] aesDecrypt(byte[] keyBytes, byte[] data) throws Exception {
        SecretKeySpec aesKeySpec =
                new SecretKeySpec(keyBytes, "AES");
        Cipher encipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv=new byte[encipher.getBlockSize()];
        AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
        encipher.init(Cipher.DECRYPT_MODE,aesKeySpec,ivSpec);

        byte[] result = encipher.doFinal(data);
        return result;
    }



    private static byte[] toKeyBytes(int []keyCode){
        // Only whole groups of 16 codes are kept. For example, 20 codes give 20/16*16 = 16, so the
        // last four are dropped.
        int len = keyCode.length/16 * 16;
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<len;++i){
            sb.append((char)keyCode[i]);
        }
        return sb.toString().getBytes();
    }
}
