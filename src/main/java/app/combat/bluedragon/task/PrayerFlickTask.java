/*
 * Flicks the prayer list that matches the configured attack style while the player is engaged with
 * an actor offering the action in strings[0], and turns prayers off otherwise. run() returns false
 * at once when flicking is disabled in the config or prayer points are zero. When the interacted
 * actor qualifies, the result of Prayers.flick is returned directly. Otherwise any active prayer
 * is switched off and true is returned, or false if none was active. Constants are set before
 * strings in the static block, since decryptDes reads them.
 */
package app.combat.bluedragon.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.combat.SquireBlueDragonKiller;
import gg.normetro.combat.SquireBlueDragonKillerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Flicking Prayer", priority = 15)
public class PrayerFlickTask extends Task {
    private static int[] constants;
    private static String[] strings;
    private final SquireBlueDragonKillerConfig prayerConfig;
    private final SquireBlueDragonKiller killer;

    @Inject
    public PrayerFlickTask(SquireBlueDragonKiller squireBlueDragonKiller, SquireBlueDragonKillerConfig squireBlueDragonKillerConfig) {
        this.killer = squireBlueDragonKiller;
        this.prayerConfig = squireBlueDragonKillerConfig;
    }


    public boolean run() {
        if (isZero(prayerConfig.flickPrayer() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isZero(Prayers.getPoints())) {
            return constants[0] != 0;
        }

        // The actor the local player is interacting with is treated as the dragon. When it is
        // null, the prayer branch is skipped.
        Actor dragon = Players.getLocal().getInteracting();
        if (isNotNull(dragon)) {
            if (isNonZero(dragon.hasAction(strings[0]) ? 1 : 0)) {
                List prayers;
                // The list follows the player's own configured style, not anything read from the
                // target. MELEE and RANGE are matched, and any other style falls back to the magic
                // list.
                if (isSame(prayerConfig.attackStyle(), AttackStyle.MELEE)) {
                    prayers = Prayers.getMeleePrayer();
                } else if (isSame(prayerConfig.attackStyle(), AttackStyle.RANGE)) {
                    prayers = Prayers.getRangePrayers();
                } else {
                    prayers = Prayers.getMagePrayers();
                }

                return Prayers.flick(prayers);
            }
        }

        // Reached when there is no qualifying target. True is returned only when something had to
        // be switched off.
        if (isNonZero(Prayers.anyActive() ? 1 : 0)) {
            Prayers.disableAll();
            return constants[1] != 0;
        }


        return constants[0] != 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    /**
     * Entries 0 and 1 serve as false and true, and entry 2 is the DES key length in bytes.
     */
    private static void initConstants() {
        constants = new int[4];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 8;
        constants[3] = 2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Hashes the key and keeps the first 8 bytes, since DES takes an 8-byte key. It then decrypts
     * the Base64-decoded input to UTF-8 text, or prints any exception and returns null.
     */
    private static String decryptDes(String input, String key) {
        try {
            byte[] keybytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(keybytes, constants[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decryptDes("", "");
    }

    static {
        // Constants must exist before initStrings, which reads them for the array size, the index
        // and the key length.
        initConstants();
        initStrings();
    }
}
