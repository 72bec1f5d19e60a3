/*
 * Holds one ad impression's user, placement, ad unit, network and optional revenue, and exposes
 * them through getters and as a JSON object. The older type and bidderName fields repeat adUnit
 * and adNetwork.
 */
package io.privonor.wave.sdk;

import kotlin.ReplaceWith;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrivonorAdImpression {
   private final String adNetwork;
   private final String adUnit;
   private final String appId;
   private final String bidderName;
   private final String currency;
   private final String placementId;
   private final Double revenue;
   private final String type;
   private final String userId;

   public PrivonorAdImpression(String userId, String placementId, String adUnit, String adNetwork, Double revenue) {
      this.userId = userId;
      this.placementId = placementId;
      this.adUnit = adUnit;
      this.adNetwork = adNetwork;
      this.revenue = revenue;
      String currency;
      // Currency is set only when revenue is known, so both are null together.
      if (revenue != null) {
         currency = "USD";
      } else {
         currency = null;
      }

      this.currency = currency;
      // appId is always the empty string, because no constructor argument sets it.
      this.appId = "";
      this.type = adUnit;
      this.bidderName = adNetwork;
   }

   /**
    * Both static methods are empty stubs that carry only the deprecation notice pointing to the
    * newer field.
    */
   @kotlin.Deprecated(
      message = "Use the new adNetwork field",
      replaceWith = @ReplaceWith(
         expression = "adNetwork",
         imports = {}
      )
   )
   public static void getBidderNameAnnotations() {
   }

   @kotlin.Deprecated(
      message = "Use the new adUnit field",
      replaceWith = @ReplaceWith(
         expression = "adUnit",
         imports = {}
      )
   )
   public static void getTypeAnnotations() {
   }

   public final String getAdNetwork() {
      return this.adNetwork;
   }

   public final String getAdUnit() {
      return this.adUnit;
   }

   /**
    * Builds a new object on every call and does not include type or bidderName. With org.json,
    * putting a null value removes the key, so a null revenue drops both revenue and currency.
    */
   public final JSONObject getAllData() throws JSONException {
      JSONObject data = new JSONObject();
      data.put("appId", this.appId);
      data.put("userId", this.userId);
      data.put("placementId", this.placementId);
      data.put("adUnit", this.adUnit);
      data.put("adNetwork", this.adNetwork);
      data.put("revenue", this.revenue);
      data.put("currency", this.currency);
      return data;
   }

   public final String getAppId() {
      return this.appId;
   }

   public final String getBidderName() {
      return this.bidderName;
   }

   public final String getCurrency() {
      return this.currency;
   }

   public final String getPlacementId() {
      return this.placementId;
   }

   public final Double getRevenue() {
      return this.revenue;
   }

   public final String getType() {
      return this.type;
   }

   public final String getUserId() {
      return this.userId;
   }
}
