/*
 * Maps GameState ordinals to switch case numbers 1 to 3 for HOPPING, LOGGING_IN and LOADING,
 * leaving every other ordinal at 0; each assignment sits in its own try, so one missing constant
 * leaves the others set.
 */
package squire.gg.hunter.task;

import net.runelite.api.GameState;

// Lookup table for switches over GameState; constants missing at runtime are skipped.
class GameStateSwitch {
   static final int[] $SwitchMap$net$runelite$api$GameState;

   static {
      $SwitchMap$net$runelite$api$GameState = new int[GameState.values().length];
      try {
         $SwitchMap$net$runelite$api$GameState[GameState.HOPPING.ordinal()] = 1;
      } catch (NoSuchFieldError noSuchFieldError) {
      }
      try {
         $SwitchMap$net$runelite$api$GameState[GameState.LOGGING_IN.ordinal()] = 2;
      } catch (NoSuchFieldError noSuchFieldError) {
      }
      try {
         $SwitchMap$net$runelite$api$GameState[GameState.LOADING.ordinal()] = 3;
      } catch (NoSuchFieldError noSuchFieldError) {
      }
   }
}
