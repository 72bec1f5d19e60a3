/*
 * Holds string constants, each built during class initialisation by passing a byte array through
 * decode, plus an accessor for one of them. Because these are static initialisers, every decode
 * call runs once, when the class is first used.
 */
package io.privonor.wave;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public abstract class StringConstants {
   public static final String constantA = decode(new byte[]{});
   public static final String constantB = decode(new byte[]{});
   public static final String constantC = decode(new byte[]{});
   public static final String constantD = decode(new byte[]{});
   public static final String constantE = decode(new byte[]{});
   public static final String constantF = decode(new byte[]{});
   public static final String constantG = decode(new byte[]{});
   public static final String constantH = decode(new byte[]{});
   public static final String constantI = decode(new byte[]{});
   public static final String constantJ = decode(new byte[]{});
   public static final String constantK = decode(new byte[]{});
   public static final String constantL = decode(new byte[]{});

   // Decodes the given UTF-8 bytes with the shared key from EncodedBytes.
   public static String decode(byte[] bytes) {
      Charset charset = Charsets.UTF_8;
      // Both the input bytes and EncodedBytes.key are read as UTF-8 before Decryptor.decrypt
      // combines them.
      return Decryptor.decrypt(new String(bytes, charset), new String(EncodedBytes.key, charset));
   }

   /**
    * Exposes constantF to callers through a method.
    */
   public static String getConstantF() {
      return constantF;
   }
}
