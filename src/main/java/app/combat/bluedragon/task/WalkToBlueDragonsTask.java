package app.combat.bluedragon.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.combat.SquireBlueDragonKiller;
import gg.normetro.combat.SquireBlueDragonKillerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * Walks to the dragon destination unless shouldNotWalk reports that another step applies.
 */
@TaskDesc(name = "Walking To Blue Dragons")
public class WalkToBlueDragonsTask extends Task {

   private final SquireBlueDragonKillerConfig config;
   private final BlueDragonState state;
   private final SquireBlueDragonKiller killer;

   @Inject
   public WalkToBlueDragonsTask(final SquireBlueDragonKillerConfig config, final BlueDragonState state, final SquireBlueDragonKiller killer) {
      this.config = config;
      this.state = state;
      this.killer = killer;
   }

   /**
    * Returns false when shouldNotWalk holds. Returns true otherwise, even when Movement.shouldWalk()
    * skipped the walk.
    */
   @Override
   public boolean run() {
      if (shouldNotWalk()) {
         return false;
      }

      walkToDragons();

      return true;
   }
   private boolean isStateReady() {
      return state.isReady();
   }

   /**
    * Because && binds tighter than ||, the bank area only counts while banking is needed. A ready
    * state, a blocked inventory, or no item with decryptedStrings[1] each stop the walk on their
    * own.
    */
   private boolean shouldNotWalk() {
      return killer.needsBanking() && isInBankArea()
              || isStateReady()
              || isInventoryBlocked()
              || !Inventory.contains(item -> item.hasAction(decryptedStrings[1]));
   }

   private void walkToDragons() {
      if (!Movement.shouldWalk()) {
         return;
      }

      Movement.walkTo(config.dragonLocation().getDestination());
   }
   /**
    * A full inventory counts as blocked only when no item offers decryptedStrings[0].
    */
   private boolean isInventoryBlocked() {
      return Inventory.isFull() && !Inventory.contains(item -> item.hasAction(decryptedStrings[0]));
   }

   private boolean isInBankArea() {
      return config.bankLocation().getArea().contains(Players.getLocal());
   }

   // Item actions are kept encrypted and decoded once at class load
   private static String[] decryptedStrings;

   private static int[] constants;

   static {
      // initConstants runs first because initStrings and decryptDes read constants.
      initConstants();
      initStrings();
   }

   private static void initConstants() {
      constants = new int[4];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 2;
      constants[3] = 8;
   }

   private static void initStrings() {
      decryptedStrings = new String[constants[2]];
      decryptedStrings[0] = decryptDes("Nr0R67WGDy4=", "XNkTx");
      decryptedStrings[1] = decryptDes("TtfTuyGil1U=", "bVMQZ");
   }

   private static String decryptDes(String cipherText, String key) {
      try {
         // MD5 yields 16 bytes, but a DES key is 8 bytes, so the digest is cut to its first 8.
         byte[] passBytes = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]);
         SecretKeySpec keySpec = new SecretKeySpec(passBytes, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE. Each 12-character Base64 input is 8 bytes, which is one
         // DES block.
         cipher.init(constants[2], keySpec);
         byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)));
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception ex) {
         // On any failure the string slot is left null.
         ex.printStackTrace();
         return null;
      }
   }
}
