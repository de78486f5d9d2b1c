/*
 * Immutable value for one herbiboar trail spot: a varbit id, the value it must hold, and a
 * footprint object id. equals and hashCode use all three fields, so spots can be set members and
 * map keys, and footprintKeys gives the two object ids a spot's footprint may have.
 */
package squire.gg.hunter.task;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class TrailSpot {
   private final int varbitId;
   private final int value;
   private final int footprint;

   /**
    * Each field is compared in turn; the first that differs returns false.
    */
   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof TrailSpot)) {
         return false;
      }
      TrailSpot trailSpot = (TrailSpot)o;
      if (this.getVarbitId() != trailSpot.getVarbitId()) {
         return false;
      }
      if (this.getValue() != trailSpot.getValue()) {
         return false;
      }
      if (this.getFootprint() != trailSpot.getFootprint()) {
         return false;
      }
      return true;
   }

   public int getVarbitId() {
      return this.varbitId;
   }

   @Override
   public String toString() {
      // The text is labelled TrailToSpot, not the class name.
      return "TrailToSpot(varbitId=" + this.getVarbitId() + ", value=" + this.getValue() + ", footprint=" + this.getFootprint() + ")";
   }

   public int getValue() {
      return this.value;
   }

   public int getFootprint() {
      return this.footprint;
   }

   @Override
   public int hashCode() {
      // For varbitId 1, value 2 and footprint 3 the result is ((1*59+1)*59+2)*59+3 = 208981.
      int prime = 59;
      int result = 1;
      result = result * prime + this.getVarbitId();
      result = result * prime + this.getValue();
      result = result * prime + this.getFootprint();
      return result;
   }

   public TrailSpot(int varbitId, int value, int footprint) {
      this.varbitId = varbitId;
      this.value = value;
      this.footprint = footprint;
   }

   // The footprint object id and the one following it.
   Set<Integer> footprintKeys() {
      // The two ids always differ, since footprint+1 wraps to Integer.MIN_VALUE at the maximum, so
      // the set always holds two elements.
      return ImmutableSet.of(this.footprint, this.footprint + 1);
   }
}
