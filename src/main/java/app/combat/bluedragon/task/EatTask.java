/*
 * Eats food when the player's health percent is at or below the configured threshold. run()
 * compares the two values, takes the first inventory item that offers the action in strings[1],
 * interacts with it using strings[0], pauses briefly and reports true. In the other cases it
 * reports false without acting. The static block builds constants before strings, because
 * initStrings and decryptAes read from it.
 */
package app.combat.bluedragon.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.combat.SquireBlueDragonKillerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating", priority = 130)
public class EatTask extends Task {
    private static int[] constants;
    private static String[] strings;
    private final SquireBlueDragonKillerConfig eatConfig;

    @Inject
    public EatTask(SquireBlueDragonKillerConfig squireBlueDragonKillerConfig) {
        this.eatConfig = squireBlueDragonKillerConfig;
    }

    public boolean run() {
        // compareDoubles is positive only when health is strictly above eatAt. At 40 with eatAt 40
        // it returns 0, so the player eats.
        if (isPositive(compareDoubles(Combat.getHealthPercent(), eatConfig.eatAt()))) {
            return constants[0] != 0;
        }

        // With no item offering that action, nothing is eaten and the task reports false.
        Item food = Inventory.getFirst(i -> i.hasAction(strings[1]));
        if (isNull(food)) {
            return constants[0] != 0;
        }

        food.interact(strings[0]);
        sleep(constants[1]);
        return constants[2] != 0;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * Entry 0 is false and entry 2 is true. Entry 1, which is 2, serves as both the strings length
     * and the cipher mode, equal to Cipher.DECRYPT_MODE.
     */
    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 2;
        constants[2] = 1;
    }

    static {
        initConstants();
        initStrings();
    }

    private static int compareDoubles(double a, double b) {
        // Returns 1, 0 or -1 for greater, equal or less, so 75.0 vs 50.0 gives 1 and 50.0 vs 75.0
        // gives -1. If either value is NaN every comparison fails and the result is -1.
        return (a > b) || (a == b) ? (a != b) ? 1 : 0 : -1;
    }

    /**
     * Uses the hashed secret as the key, decrypts the Base64-decoded input and returns UTF-8 text.
     * If anything fails, it prints the exception and returns null.
     */
    private static String decryptAes(String input, String secret) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(secret.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[1], secretKeySpec);

            byte[] b64decoded = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(b64decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decryptAes("", "");
        strings[constants[2]] = decryptAes("", "");
    }
}
