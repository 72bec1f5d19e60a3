/*
 * Converts BillingRepository.PendingRequestInfo to and from a JSON object with the keys "request"
 * and "adRevenue", passing each value to a nested adapter fetched from BuiltAdapters in the
 * constructor. readJson walks the object, skips unknown keys, rejects a null or absent request,
 * and picks a constructor depending on whether adRevenue appeared. writeJson always writes both
 * keys in the same order.
 */
package io.privonor.wave.repo;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonAnnotations;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.NotifyRequest;
import io.privonor.wave.Strings;

import java.lang.reflect.Constructor;

import kotlin.collections.SetsKt;

public final class BillingRepository_PendingRequestInfoJsonAdapter extends JsonAdapter {
   private final JsonAdapter adRevenueAdapter;
   /**
    * Filled lazily by readJson; if two threads race, both store the same constructor, so no lock
    * is needed.
    */
   private volatile Constructor constructorCache;
   private final JsonAdapter requestAdapter;
   /**
    * The key order fixes the indices selectName returns: 0 for request, 1 for adRevenue.
    */
   private final JsonOptions options = JsonOptions.of("request", "adRevenue");

   @Override
   public final String toString() {
      return Strings.get(58, "GeneratedJsonAdapter(BillingRepository.PendingRequestInfo)");
   }

   @Override
   public final Object readJson(JsonReader jsonReader) {
      try {
         jsonReader.beginObject();
         // bit mask of properties that were read; -3 means adRevenue was present
         int mask = -1;
         NotifyRequest sessionContext2 = null;
         Double adRevenue = null;
         while (jsonReader.hasNext()) {
            // -1 means the key is not in options, so the key and its value are both skipped.
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
               if (index != 0) {
                  if (index == 1) {
                     adRevenue = (Double) this.adRevenueAdapter.readJson(jsonReader);
                     // Clears bit 1: -1 & -3 gives -3. A repeated key clears it again with no
                     // change.
                     mask &= -3;
                  }
               } else {
                  sessionContext2 = (NotifyRequest) this.requestAdapter.readJson(jsonReader);
                  if (sessionContext2 == null) {
                     throw JsonAnnotations.unexpectedNull("request", "request", jsonReader);
                  }
               }
            } else {
               jsonReader.skipName();
               jsonReader.skipValue();
            }
         }
         jsonReader.endObject();
         // With every property present, the plain two-argument constructor is enough.
         if (mask == -3) {
            if (sessionContext2 != null) {
               return new BillingRepository.PendingRequestInfo(sessionContext2, adRevenue);
            }
            throw JsonAnnotations.missingProperty("request", "request", jsonReader);
         }
         Constructor constructor = this.constructorCache;
         if (constructor == null) {
            // The extra Integer mask and marker parameters select the synthetic constructor that
            // fills in defaults for properties whose mask bit is still set.
            constructor = BillingRepository.PendingRequestInfo.class.getDeclaredConstructor(NotifyRequest.class, Double.class, Integer.TYPE, JsonAnnotations.DEFAULT_CONSTRUCTOR_MARKER);
            this.constructorCache = constructor;
         }
         if (sessionContext2 != null) {
            // Passing mask -1, with bit 1 still set, makes the constructor use adRevenue's default
            // value in place of the null read here.
            return (BillingRepository.PendingRequestInfo) constructor.newInstance(sessionContext2, adRevenue, Integer.valueOf(mask), null);
         }
         throw JsonAnnotations.missingProperty("request", "request", jsonReader);
      } catch (Throwable thrown) {
         // Checked reflection exceptions and the adapter's own exceptions leave unchanged, without
         // wrapping.
         throw rethrow(thrown);
      }
   }

   public BillingRepository_PendingRequestInfoJsonAdapter(BuiltAdapters builtAdapters) {
      this.requestAdapter = builtAdapters.adapter(NotifyRequest.class, SetsKt.emptySet(), "request");
      this.adRevenueAdapter = builtAdapters.adapter(Double.class, SetsKt.emptySet(), "adRevenue");
   }

   @Override
   public final void writeJson(JsonWriter jsonWriter, Object obj) {
      BillingRepository.PendingRequestInfo pendingRequestInfo = (BillingRepository.PendingRequestInfo) obj;
      if (pendingRequestInfo != null) {
         jsonWriter.beginObject();
         jsonWriter.name("request");
         this.requestAdapter.writeJson(jsonWriter, pendingRequestInfo.request);
         jsonWriter.name("adRevenue");
         // A null adRevenue is still passed on, so the nested adapter decides how null is written.
         this.adRevenueAdapter.writeJson(jsonWriter, pendingRequestInfo.adRevenue);
         jsonWriter.endObject();
         return;
      }
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
