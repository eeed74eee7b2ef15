/*
 * Stand-in for the company's backend: the new API's transport encryption, the server's side of the
 * app's AESOperator + NetworkEncryptionHelper (own code written from those classes).
 * Wire text = Base64(UTF-8 of Base64(AES/CBC/PKCS5Padding(UTF-8 plain text))), Base64 without
 * line breaks; key and IV are the UTF-8 bytes of their strings, zero-padded or cut to 16 bytes.
 */
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    Crypto(String key, String iv) {
        this.key = new SecretKeySpec(sixteen(key), "AES");
        this.iv = new IvParameterSpec(sixteen(iv));
    }

    private static byte[] sixteen(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }

    /** Plain text → wire text. */
    String seal(String plain) throws Exception {
        Cipher c = Cipher.getInstance(TRANSFORMATION);
        c.init(Cipher.ENCRYPT_MODE, key, iv);
        String aes = Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(aes.getBytes(StandardCharsets.UTF_8));
    }

    /** Wire text → plain text; throws if it is not text sealed with this key. */
    String open(String wire) throws Exception {
        String aes = new String(Base64.getDecoder().decode(wire.trim()), StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance(TRANSFORMATION);
        c.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(c.doFinal(Base64.getDecoder().decode(aes.trim())), StandardCharsets.UTF_8);
    }
}
