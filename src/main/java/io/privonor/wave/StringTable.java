/*
 * Holds eleven string constants, each filled once in the static initializer by passing a byte
 * array through decrypt, which reads the bytes as UTF-8 and hands that text, together with the
 * UTF-8 text of EncodedBytes.key, to Decryptor.decrypt.
 */
package io.privonor.wave;

import kotlin.text.Charsets;

public abstract class StringTable {

    public static final String first;

    public static final String third;

    public static final String fourth;

    public static final String fifth;

    public static final String sixth;

    public static final String seventh;

    public static final String eighth;

    public static final String ninth;

    public static final String tenth;

    public static final String eleventh;

    public static final String second;

    static {
        first = decrypt(new byte[] {});
        second = decrypt(new byte[] {});
        third = decrypt(new byte[] {});
        fourth = decrypt(new byte[] {});
        fifth = decrypt(new byte[] {});
        sixth = decrypt(new byte[] {});
        seventh = decrypt(new byte[] {});
        eighth = decrypt(new byte[] {});
        ninth = decrypt(new byte[] {});
        tenth = decrypt(new byte[] {});
        eleventh = decrypt(new byte[] {});
    }

    /**
     * Both the input and the key go through the UTF-8 String constructor first, so malformed byte
     * sequences become replacement characters before Decryptor.decrypt sees them.
     */
    public static String decrypt(byte[] bytes) {
        String text = new String(bytes, Charsets.UTF_8);
        String key = new String(EncodedBytes.key, Charsets.UTF_8);
        return Decryptor.decrypt(text, key);
    }

    /**
     * Returns the value computed once during class initialization.
     */
    public static String getSixth() {
        return sixth;
    }
}
