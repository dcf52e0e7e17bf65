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
 * Walks toward the configured bank area while the killer needs banking and the player is outside
 * it.
 */
@TaskDesc(name = "Walking To Bank")
public class WalkToBankTask extends Task {

   private final SquireBlueDragonKillerConfig config;
   private final SquireBlueDragonKiller killer;

   @Inject
   public WalkToBankTask(SquireBlueDragonKiller killer, final SquireBlueDragonKillerConfig config) {
      this.killer = killer;
      this.config = config;
   }

   /**
    * Returns false when banking is not needed or the player already stands in the bank area.
    * Returns true otherwise, even when Movement.shouldWalk() skipped the step this call.
    */
   @Override
   public boolean run() {
      if (!killer.needsBanking()) {
         return false;
      }

      if (isInBankArea()) {
         return false;
      }

      walkToBank();

      return true;
   }

   private void walkToBank() {
      if (!Movement.shouldWalk()) {
         return;
      }

      // While a matching item is held, its action is used in place of walking and walkTo is
      // skipped for this call.
      if (Inventory.contains(i -> i.getName().contains(decryptedStrings[2]))) {
         Inventory.getFirst(i -> i.getName().contains(decryptedStrings[1])).interact(decryptedStrings[0]);
         return;
      }

      Movement.walkTo(config.bankLocation().getArea());
   }

   private boolean isInBankArea() {
      return config.bankLocation().getArea().contains(Players.getLocal());
   }

   // Item names and actions are kept encrypted and decoded once at class load
   private static String[] decryptedStrings;

   private static int[] constants;

   static {
      // initConstants must run first, because initStrings and both decrypt helpers index into
      // constants.
      initConstants();
      initStrings();
   }

   private static void initConstants() {
      constants = new int[5];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 2;
      constants[3] = 3;
      constants[4] = 8;
   }

   private static void initStrings() {
      decryptedStrings = new String[constants[3]];
      decryptedStrings[0] = decryptBlowfish("6FaqiBgJaQc=", "WlezR");
      decryptedStrings[1] = decryptDes("SUxAzTc67hU=", "IOaWa");
      decryptedStrings[2] = decryptBlowfish("QaNM8sMdQA8=", "nTodo");
   }

   private static String decryptBlowfish(String cipherText, String key) {
      try {
         // Blowfish takes the full 16-byte MD5 digest as its key.
         byte[] passBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(passBytes, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // Mode 2 is Cipher.DECRYPT_MODE. Each 12-character Base64 input decodes to 8 bytes, which
         // is one cipher block.
         cipher.init(constants[2], keySpec);
         byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)));
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception ex) {
         // On any failure the string slot is left null.
         ex.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String cipherText, String key) {
      try {
         // MD5 yields 16 bytes, but a DES key is 8 bytes, so only the first 8 of the digest are
         // kept.
         byte[] passBytes = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]);
         SecretKeySpec keySpec = new SecretKeySpec(passBytes, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)));
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }
}
