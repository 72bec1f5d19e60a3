/*
 * Immutable set of eight boolean permissions, one for each kind of identifier or data. It has
 * value equality, a matching hash, and a readable toString. isAllowed maps an EventType to its
 * flag.
 */
package io.privonor.wave;

public final class DataToggles {
   public final boolean idfa;
   public final boolean idfv;
   public final boolean userId;
   public final boolean sessionId;
   public final boolean device;
   public final boolean did;
   public final boolean dpid;
   public final boolean mac;

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder()).append("DataToggles(idfa=").append(this.idfa).append(", idfv=").append(this.idfv).append(", userId=").append(this.userId).append(", sessionId=").append(this.sessionId).append(", device=").append(this.device).append(", did=").append(this.did).append(", dpid=").append(this.dpid).append(", mac=");
      return builder.append(this.mac).append(")").toString();
   }

   @Override
   public final int hashCode() {
      // Folds the flags in field order with multiplier 31, so two objects whose flags differ only
      // in position hash differently. Boolean.hashCode gives 1231 for true and 1237 for false.
      int result = Boolean.hashCode(this.idfa);
      result = result * 31 + Boolean.hashCode(this.idfv);
      result = result * 31 + Boolean.hashCode(this.userId);
      result = result * 31 + Boolean.hashCode(this.sessionId);
      result = result * 31 + Boolean.hashCode(this.device);
      result = result * 31 + Boolean.hashCode(this.did);
      result = result * 31 + Boolean.hashCode(this.dpid);
      result = result * 31 + Boolean.hashCode(this.mac);
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      // The same instance is equal at once. Null or any other class is unequal. Otherwise all
      // eight flags must match.
      if (this != other) {
         if (other instanceof DataToggles) {
            DataToggles toggles = (DataToggles)other;
            if (this.idfa != toggles.idfa) {
               return false;
            }

            if (this.idfv != toggles.idfv) {
               return false;
            }

            if (this.userId != toggles.userId) {
               return false;
            }

            if (this.sessionId != toggles.sessionId) {
               return false;
            }

            if (this.device != toggles.device) {
               return false;
            }

            if (this.did != toggles.did) {
               return false;
            }

            if (this.dpid != toggles.dpid) {
               return false;
            }

            if (this.mac != toggles.mac) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   /** Whether the flag of that kind of data is on. */
   public final boolean isAllowed(EventType type) {
      // A null type makes the enum switch throw NullPointerException.
      switch (type) {
         case IDFA: return idfa;
         case IDFV: return idfv;
         case USER_ID: return userId;
         case SESSION_ID: return sessionId;
         case DEVICE: return device;
         case DID: return did;
         case DPID: return dpid;
         // Any constant not listed above falls to this branch and returns the mac flag.
         default: return mac;
      }
   }

   /**
    * The arguments are positional booleans, so swapping two of them at a call site compiles
    * silently.
    */
   public DataToggles(boolean idfa, boolean idfv, boolean userId, boolean sessionId, boolean device, boolean did, boolean dpid, boolean mac) {
      this.idfa = idfa;
      this.idfv = idfv;
      this.userId = userId;
      this.sessionId = sessionId;
      this.device = device;
      this.did = did;
      this.dpid = dpid;
      this.mac = mac;
   }
}
