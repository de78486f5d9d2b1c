/*
 * Runs the banking step of the herbiboar hunting loop while the plugin's banking flag is set: walk
 * to a fixed bank tile, open the bank, deposit herbs, manage the herb sack, withdraw
 * energy-restoration items, then clear the flag and close the bank. The predicates and sack checks
 * match lowercase item names against entries of a static string table, which the static
 * initializer fills before any instance exists. Each call to run does at most one stage and
 * returns early, so the stages run in order across repeated calls.
 */
package squire.gg.hunter.task;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import squire.gg.hunter.SquireHerbiboarConfig;
import squire.gg.hunter.SquireHerbiboarPlugin;

@TaskDesc(name = "Banking", priority = 2)
public class BankingTask extends Task {
   /**
    * Filled once by initStrings; the filters and run read entries 0 to 7 by fixed index.
    */
   private static String[] strings;
   private final SquireHerbiboarConfig config;
   private final SquireHerbiboarPlugin plugin;
   private final HerbiboarNavigator state;
   private static final Logger LOGGER;
   /**
    * Fixed bank tile; run walks here until within five tiles, then opens the bank.
    */
   private static final WorldPoint bankLocation;

   /**
    * Item names are lowercased before matching, so a match depends only on the table entries'
    * case.
    */
   Predicate<Item> herbFilter = item -> item.getName().toLowerCase().contains(strings[5])
         || item.getName().toLowerCase().contains(strings[6])
         || item.getName().toLowerCase().contains(strings[7]);
   Predicate<Item> sackFilter = item -> item.getName().toLowerCase().contains(strings[4]);

   // Fills the encoded string table.
   private static void initStrings() {
      BankingTask.strings = new String[8];
      BankingTask.strings[0] = decryptXor("", "");
      BankingTask.strings[1] = decryptCipher("", "");
      BankingTask.strings[2] = decryptDes("", "");
      BankingTask.strings[3] = decryptDes("", "");
      BankingTask.strings[4] = decryptCipher("", "");
      BankingTask.strings[5] = decryptXor("", "");
      BankingTask.strings[6] = decryptCipher("", "");
      BankingTask.strings[7] = decryptXor("", "");
   }

   /**
    * Base64-decodes the input as UTF-8, then XORs each char with the key's chars in turn, wrapping
    * with n modulo the key length.
    */
   private static String decryptXor(String string, String string2) {
      string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringBuilder = new StringBuilder();
      char[] keyChars = string2.toCharArray();
      int n = 0;
      char[] chars = string.toCharArray();
      int length = chars.length;
      int i = 0;
      while (i < length) {
         char c = chars[i];
         stringBuilder.append((char)(c ^ keyChars[n % keyChars.length]));
         ++n;
         ++i;
      }
      return String.valueOf(stringBuilder);
   }

   /**
    * The key bytes are a digest of string2, and the digest, key and cipher algorithms are all
    * named by literals; any exception is printed and yields null.
    */
   private static String decryptCipher(String string, String string2) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String string, String string2) {
      try {
         // The digest is cut to its first 8 bytes, the key length DES takes.
         SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   @Inject
   public BankingTask(SquireHerbiboarConfig squireHerbiboarConfig, SquireHerbiboarPlugin squireHerbiboarPlugin, HerbiboarNavigator herbiboarNavigator) {
      this.config = squireHerbiboarConfig;
      this.plugin = squireHerbiboarPlugin;
      this.state = herbiboarNavigator;
   }

   // Deposits matching inventory items one id at a time; true if anything was deposited.
   public static boolean depositItems(Predicate<Item> predicate) {
      // The counter is checked before it is decremented, so a call makes at most nine deposits;
      // with three matching ids it ends at 5 and returns true, and with none it stays 8 and
      // returns false.
      int depositsLeft = 8;
      for (Item item : Inventory.getAll(predicate)) {
         Bank.depositAll(new int[]{item.getId()});
         if (depositsLeft-- <= 0) {
            return true;
         }
      }
      return depositsLeft < 8;
   }

   static {
      // Runs before the logger and bank tile are set.
      BankingTask.initStrings();
      LOGGER = LoggerFactory.getLogger(BankingTask.class);
      bankLocation = new WorldPoint(3740, 3804, 0);
   }

   public boolean run() {
      if (!this.plugin.isBanking()) {
         return false;
      }
      if (!Movement.shouldWalk()) {
         return false;
      }
      Player player = Players.getLocal();
      if (!Bank.isOpen()) {
         if (player.distanceTo(bankLocation) > 5) {
            Movement.walkTo(bankLocation);
            return true;
         }
         return Bank.open();
      }
      // Finding the strings[3] item in the inventory clears the emptied flag, so the sack is
      // emptied again later in this visit.
      if (this.config.useHerbSack() && Inventory.contains(item -> item.getName().toLowerCase().contains(strings[3]))) {
         this.plugin.setHerbSackEmptied(false);
      }
      // Herbs go first and the call returns, so sack and supply steps wait for the next call.
      if (Inventory.contains(this.herbFilter)) {
         BankingTask.depositItems(this.herbFilter);
         return true;
      }
      // This withdraw does not return, so the emptying check below runs in the same call.
      if (this.config.useHerbSack() && !Inventory.contains(this.sackFilter)) {
         Bank.withdraw(this.sackFilter, 1, Bank.WithdrawMode.ITEM);
      }
      if (this.config.useHerbSack() && !this.plugin.isHerbSackEmptied() && Inventory.contains(item -> item.getName().toLowerCase().contains(strings[2]))) {
         // Uses the bank's inventory view and the action named by strings[0]; the emptied flag is
         // set elsewhere.
         Bank.Inventory.getFirst(item -> item.getName().toLowerCase().contains(strings[1])).interact(strings[0]);
         return true;
      }
      EnergyRestoration energyRestoration = this.config.useEnergyRestoration();
      if (energyRestoration != EnergyRestoration.NONE) {
         // Ids are tried in order, and each one found lowers the need by its full bank count; with
         // quantity 5 and counts 3 then 4, remaining goes 5, 2, -2 and the loop stops.
         int remaining = this.config.quantity();
         for (int itemId : energyRestoration.getItemIds()) {
            if (Bank.contains(new int[]{itemId})) {
               int count = Bank.getCount(true, new int[]{itemId});
               Bank.withdraw(itemId, remaining, Bank.WithdrawMode.ITEM);
               remaining -= count;
               if (remaining <= 0) break;
            }
         }
         // If the bank's stock of every id cannot cover the quantity, the plugin is force-stopped
         // instead of finishing the banking step.
         if (remaining > 0) {
            Log.debug("" + this.config.useEnergyRestoration() + "");
            this.plugin.forceStop();
            return true;
         }
      }
      // Banking is marked finished only once every earlier stage has passed in a single call.
      this.plugin.setBanking(false);
      Bank.close();
      return false;
   }
}
