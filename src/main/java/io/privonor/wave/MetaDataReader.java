/*
 * Reads this app's manifest meta-data and answers lookups against it. The constructor wraps
 * MetaDataLoader in a Kotlin lazy holder, and every lookup reads through that holder, so the
 * Bundle is computed on first use and then reused. isAutoInitDisabled reads the autoInitDisabled
 * key leniently, accepting string, integer and boolean forms. getMetaString returns a raw string
 * value.
 */
package io.privonor.wave;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class MetaDataReader {
   public final Context context;
   /**
    * Holds the loader's Bundle or null; it is computed on the first getValue call and reused
    * afterwards.
    */
   public final Lazy metaDataLazy;

   public MetaDataReader(Application context) {
      super();
      this.context = (Context)context;
      this.metaDataLazy = LazyKt.lazy(new MetaDataLoader(this));
   }

   public static final Bundle loadMetaData(MetaDataReader reader) {
      List emptyList = CollectionsKt.emptyList();
      try {
         // 128 is the GET_META_DATA flag; without it ApplicationInfo.metaData comes back null. API
         // 33 and later take the flag wrapped in ApplicationInfoFlags, while earlier releases take
         // the plain int.
         return (Build.VERSION.SDK_INT >= 33
                 ? reader.context.getPackageManager()
                 .getApplicationInfo(reader.context.getPackageName(), PackageManager.ApplicationInfoFlags.of(128L))
                 : reader.context.getPackageManager().getApplicationInfo(reader.context.getPackageName(), 128)).metaData;
      } catch (Exception e) {
         // Any failure, such as the package not being found, is reported and turned into null.
         // Every lookup treats null as no meta-data.
         Tracing.report(e, emptyList);
         return null;
      }
   }

   public final boolean isAutoInitDisabled() {
      String lowerCase;
      String unWrappedValue;
      Bundle metaData = (Bundle)this.metaDataLazy.getValue();
      // getString gives null when the key is absent or its value isn't a string, which sends
      // integer and boolean entries down the fallback path.
      if (metaData != null && (unWrappedValue = metaData.getString("io.privonor.wave.autoInitDisabled")) != null) {
         lowerCase = unWrappedValue.toLowerCase(Locale.ROOT);
      } else {
         lowerCase = null;
      }

      Boolean handledManually = null;
      if (lowerCase != null) {
         // The hashCode switch narrows the candidates and equals confirms the match. "1", "yes"
         // and "true" mean true; "0", "no" and "false" mean false. Example: "YES" becomes "yes"
         // and yields true. Other strings, such as "on", leave the result null.
         switch(lowerCase.hashCode()) {
         case 48:
            if (lowerCase.equals("0")) {
               handledManually = false;
            }
            break;
         case 49:
            if (lowerCase.equals("1")) {
               handledManually = true;
            }
            break;
         case 3521:
            if (lowerCase.equals("no")) {
               handledManually = false;
            }
            break;
         case 119527:
            if (lowerCase.equals("yes")) {
               handledManually = true;
            }
            break;
         case 3569038:
            if (lowerCase.equals("true")) {
               handledManually = true;
            }
            break;
         case 97196323:
            if (lowerCase.equals("false")) {
               handledManually = false;
            }
         }
      }

      if (handledManually == null) {
         // Not a recognised string value: fall back to an integer flag, then to a boolean flag.
         Bundle intMetaData = (Bundle)this.metaDataLazy.getValue();
         Integer intValue;
         if (intMetaData != null) {
            // The -1 default marks a missing or non-integer entry; only 1 and 0 count as answers.
            intValue = intMetaData.getInt("io.privonor.wave.autoInitDisabled", -1);
         } else {
            intValue = null;
         }

         if (intValue != null && intValue.intValue() == 1) {
            handledManually = true;
         } else if (intValue != null && intValue.intValue() == 0) {
            handledManually = false;
         } else {
            handledManually = null;
         }

         if (handledManually == null) {
            Bundle boolMetaData = (Bundle)this.metaDataLazy.getValue();
            Boolean boolValue = null;
            if (boolMetaData != null) {
               // Last resort: a boolean entry is returned as is. Anything else, such as the
               // integer 2, ends as false.
               boolValue = boolMetaData.getBoolean("io.privonor.wave.autoInitDisabled", false);
            }

            if (boolValue != null) {
               return boolValue;
            }

            return false;
         }
      }

      return handledManually;
   }

   public static String getMetaString(MetaDataReader reader, String key) {
      Bundle metaData = (Bundle)reader.metaDataLazy.getValue();
      // Null either when the meta-data couldn't be loaded or when the key is absent.
      return metaData != null ? metaData.getString(key, (String)null) : null;
   }
}
