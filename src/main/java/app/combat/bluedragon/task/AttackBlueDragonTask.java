/*
 * Decides each cycle whether to start an attack on a blue dragon; if so, it moves the player into
 * position and tells the shared BlueDragonState to attack. run() first gives way to banking: it
 * stops when the killer is already banking, or sets banking when shouldBank() says so. It then
 * stops if shouldNotAttack() finds a reason to wait, such as pending loot, a state that is not
 * ready, no target, already fighting, or a dragon already on the player. Otherwise it calls
 * walkToDragon() and reports true. A chat listener can also switch the killer into banking.
 */
package app.combat.bluedragon.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.combat.SquireBlueDragonKiller;
import gg.normetro.combat.SquireBlueDragonKillerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking Blue Dragon", priority = 5, register = true)
public class AttackBlueDragonTask extends Task {
    /**
     * Holds 0, 1 and 2. Entries 0 and 1 serve as false and true in the ternaries, and 2 is both
     * the strings length and the cipher mode passed to init, which equals Cipher.DECRYPT_MODE.
     */
    private static int[] constants;
    /**
     * Filled once in the static block. Entry 0 is the text searched for in game messages, and
     * entry 1 is the text logged when it is found.
     */
    private static String[] strings;
    private final BlueDragonState combatState;
    private final SquireBlueDragonKillerConfig killerConfig;
    private final SquireBlueDragonKiller killer;

    @Inject
    public AttackBlueDragonTask(SquireBlueDragonKiller squireBlueDragonKiller,
                                SquireBlueDragonKillerConfig squireBlueDragonKillerConfig,
                                BlueDragonState blueDragonState)
    {
        this.killer = squireBlueDragonKiller;
        this.killerConfig = squireBlueDragonKillerConfig;
        this.combatState = blueDragonState;
    }

    public boolean run() {
        // Returning false leaves banking to other work, and the flag set below makes later cycles
        // exit here at once.
        if (isNonZero(this.killer.isBanking() ? 1 : 0)) {
            return false;
        }

        if (isNonZero(killer.shouldBank() ? 1 : 0)) {
            killer.setBanking(true);
            return false;
        }

        if (isNonZero(shouldNotAttack() ? 1 : 0)) {
            return false;
        }

        this.walkToDragon();
        return true;
    }

    private boolean isDragonNearby() {
        // Collects the NPCs whose interaction target is the local player.
        List<NPC> npcs = NPCs.getAll(n -> n.getInteracting() == Players.getLocal() ? (constants[1] != 0) : (constants[0] != 0));
        // True only when the style is not melee, the player is off the configured tile, some NPC
        // is targeting the player and the first such NPC is at distance 0. Every other case yields
        // false.
        return (!isNotMeleeStyle() || !isZero(isOnDragonTile() ? 1 : 0) || npcs.isEmpty() || npcs.get(0).distanceTo(Players.getLocal()) != 0) ? (constants[0] != 0) : (constants[1] != 0);
    }

    private boolean shouldNotAttack() {
        // Any one condition is enough to skip attacking this cycle, so run() reaches
        // walkToDragon() only after seeing a non-null target and empty loot.
        return (isDragonNearby()
                || !(this.killer.getLoot().isEmpty())
                || !(this.combatState.isReady())
                || !(isNotNull(this.combatState.getTarget()))
                || isFighting()) ? (constants[1] != 0) : (constants[0] != 0);
    }

    private boolean isFighting() {
        // For melee, any interaction counts as fighting. For other styles the player must also
        // stand on the configured tile, so a ranged or magic player off that tile is treated as
        // free to reposition.
        return (isNotNull(Players.getLocal().getInteracting()))
                && (((isNotMeleeStyle()) && !(isZero(isOnDragonTile() ? 1 : 0)) || !(isNotMeleeStyle())) ? (constants[1] != 0) : (constants[0] != 0)) ? (constants[1] != 0) : (constants[0] != 0);
    }

    private boolean isNotMeleeStyle() {
        // Compares by reference against the MELEE constant, so every other style, RANGE included,
        // counts as not melee.
        return (isNotSame(this.killerConfig.attackStyle(), AttackStyle.MELEE)) ? (constants[1] != 0) : (constants[0] != 0);
    }

    private boolean isOnDragonTile() {
        return (Players.getLocal().getWorldLocation().equals(this.killerConfig.dragonLocation().getWorldPoint())) ? (constants[1] != 0) : (constants[0] != 0);
    }

    private void walkToDragon() {
        // Only non-melee styles are walked onto the configured tile, and only while the state
        // reports the player inside the dragon area. Melee goes straight to the attack check.
        if (isNonZero(isNotMeleeStyle() ? 1 : 0) &&
                isNonZero(combatState.isInDragonArea() ? 1 : 0) &&
                isZero(isOnDragonTile() ? 1 : 0))
        {
            Movement.walkTo(this.killerConfig.dragonLocation().getWorldPoint());
        }

        // The attack is issued only when Movement.shouldWalk() returns true.
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return;
        }

        this.combatState.attackTarget();
    }

    @Subscribe
    private void onChatMessage(ChatMessage event) {
        // Only game messages are checked, and every other chat type is ignored.
        if (isNotSame(event.getType(), ChatMessageType.GAMEMESSAGE)) {
            return;
        }

        // A match logs strings[1] and sets banking, so on the following cycles run() returns false
        // at its first check.
        if (isNonZero(event.getMessage().contains(strings[0]) ? 1 : 0)) {
            Log.info(strings[1]);
            killer.setBanking(true);
        }
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
    }

    static {
        // initConstants must run first, because initStrings sizes and indexes its array from
        // constants and decryptAes reads constants[2].
        initConstants();
        initStrings();
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNotSame(Object o, Object o1) {
        return o != o1;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Hashes the key, uses the digest bytes as the secret key, Base64-decodes the input and
     * decrypts it to UTF-8 text. Any failure is printed and yields null, so entries of strings can
     * be null.
     */
    private static String decryptAes(String input, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKeySpec);

            byte[] b64decoded = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(b64decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = decryptXor("", "");
        strings[constants[1]] = decryptAes("", "");
    }

    /**
     * Base64-decodes the input to text, then XORs each character with the secret's characters in
     * turn, wrapping the index by modulo. With a 3-character secret the index runs 0, 1, 2, then 3
     * becomes 0. Empty input gives an empty string.
     */
    private static String decryptXor(String input, String secret) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] encrypted = input.toCharArray();
        char[] keys = secret.toCharArray();
        int secretIndex = constants[0];
        for (char c : encrypted) {
            if (secretIndex >= keys.length) {
                secretIndex %= keys.length;
            }

            char decrypted = (char) (c ^ keys[secretIndex]);
            output.append(decrypted);
            secretIndex++;
        }
        return String.valueOf(output);
    }
}
