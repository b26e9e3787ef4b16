/*
 * Stand-in for the back-end's transport codec: AES/ECB/PKCS5Padding with the first
 * 16 UTF-8 bytes of the key, cipher text as upper-case hex, and the length-prefixed mixing of
 * several strings ("0005abcde0003xyz"; a part longer than 9999 characters, such as a request
 * carrying a file chunk, as "L" + 8 digits) that the app's ConfusionStrUtil does.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Wire {
    private Wire() {
    }

    static String encrypt(String plain, String key) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        byte[] b = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    /** Decrypts hex text; null when the key does not fit (bad padding, or the result is not UTF-8). */
    static String decrypt(String hex, String key) {
        if (hex.isEmpty() || hex.length() % 32 != 0 || !hex.matches("[0-9A-Fa-f]+")) {
            return null;
        }
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(c.doFinal(b))).toString();
        } catch (GeneralSecurityException | java.nio.charset.CharacterCodingException e) {
            return null;
        }
    }

    static String mix(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(p.length() > 9999 ? String.format("L%08d", p.length()) : String.format("%04d", p.length())).append(p);
        }
        return sb.toString();
    }

    /** Splits a mixed string back into its parts; null when it is not one. */
    static List<String> split(String s) {
        List<String> parts = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            int head = s.charAt(i) == 'L' ? 9 : 4;
            if (i + head > s.length() || !s.substring(head == 9 ? i + 1 : i, i + head).matches("\\d+")) {
                return null;
            }
            int len = Integer.parseInt(s.substring(head == 9 ? i + 1 : i, i + head));
            if (i + head + len > s.length()) {
                return null;
            }
            parts.add(s.substring(i + head, i + head + len));
            i += head + len;
        }
        return parts.isEmpty() ? null : parts;
    }

    /** The day key: cryptogram + yyyyMMdd, right-padded with '0' to 16 characters. */
    static String dayKey(String cryptogram, String yyyyMMdd) {
        StringBuilder k = new StringBuilder(cryptogram + yyyyMMdd);
        while (k.length() < 16) {
            k.append('0');
        }
        return k.toString();
    }
}
