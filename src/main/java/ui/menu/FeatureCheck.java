/*
 * Pair of feature flags, one for messaging and one for the map, each stored twice: the two
 * ...Check fields drive toString, hashCode and equals, and messFeature and mapFeature hold
 * identical copies set in the same constructor.
 */
package ui.menu;

public final class FeatureCheck {
   public final boolean messFeatureCheck;
   public final boolean mapFeatureCheck;
   /** The messaging flag as FeatureSupportCollector reads it (= messFeatureCheck). */
   public final boolean messFeature;
   /** The map flag as FeatureSupportCollector reads it (= mapFeatureCheck). */
   public final boolean mapFeature;

   public FeatureCheck(boolean messFeatureCheck, boolean mapFeatureCheck) {
      super();
      this.messFeatureCheck = messFeatureCheck;
      this.mapFeatureCheck = mapFeatureCheck;
      this.messFeature = messFeatureCheck;
      this.mapFeature = mapFeatureCheck;
   }

   @Override
   public final String toString() {
      return "FeatureCheck(messFeatureCheck=" + this.messFeatureCheck + ", mapFeatureCheck=" + this.mapFeatureCheck + ")";
   }

   @Override
   public final int hashCode() {
      // Only the ...Check fields are hashed; for (true, false) this gives 1231 * 31 + 1237 =
      // 39398.
      return Boolean.hashCode(this.messFeatureCheck) * 31 + Boolean.hashCode(this.mapFeatureCheck);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FeatureCheck)) {
         return false;
      } else if (this.messFeatureCheck != ((FeatureCheck) other).messFeatureCheck) {
         return false;
      } else {
         // Comparing the two ...Check fields is enough, because the constructor sets each copy
         // equal to its ...Check field.
         return this.mapFeatureCheck == ((FeatureCheck) other).mapFeatureCheck;
      }
   }
}
