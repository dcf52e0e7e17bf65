/*
 * Runs at start-up while the plugin's starting flag is set, and first checks that a bank loadout
 * is selected. If none is, it logs an error and force-stops the plugin. Otherwise it sets the
 * banking flag when the player is outside the dragon area and the loadout still needs items. It
 * then clears the starting flag, so later runs return false at once. The error text is produced at
 * class load by a DES decryption of Base64 text with a key taken from a digest.
 */
package app.combat.bluedragon.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.combat.SquireBlueDragonKiller;
import gg.normetro.combat.SquireBlueDragonKillerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Starting")
public class StartingTask extends Task {

	private final SquireBlueDragonKiller plugin;
	private final SquireBlueDragonKillerConfig config;
	private final Client client;

	static {
		initConstants();
		initStrings();
	}

	@Inject
	public StartingTask(SquireBlueDragonKiller plugin, SquireBlueDragonKillerConfig config, Client client) {
		this.plugin = plugin;
		this.config = config;
		this.client = client;
	}

	@Override
	public boolean run() {
		if (isZero(plugin.isStarting() ? 1 : 0)) return false;

		BankLoadout selectedLoadout = config.loadout().selected(BankLoadout.class);
		// Without a loadout there is nothing to restock from, so the plugin is force-stopped and
		// the run still returns true.
		if (isNull(selectedLoadout)) {
			Log.error(strings[constants[0x0]]);
			plugin.forceStop();
			return true;
		}

		boolean inKillingArea = config.dragonLocation().getDragonArea().contains(Players.getLocal());
		// Banking is requested only when both hold: the player is outside the dragon area and the
		// loadout reports missing items. Inside the area the banking flag is left unchanged.
		if (isZero(inKillingArea ? 1 : 0) && isNonZero(selectedLoadout.needsToBank() ? 1 : 0)) {
			plugin.setBanking(true);
		}
		// Every path that gets past the loadout check reaches this line, so the setup runs just
		// once per start.
		plugin.setStarting(false);

		return true;
	}

	/**
	 * This indexes through constants, which is why the static block calls initConstants first; the
	 * one-slot array holds the error message.
	 */
	private static void initStrings() {
		strings = new String[constants[0x1]];
		strings[constants[0x0]] = decryptDes("", "");
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	private static String[] strings;

	/**
	 * Hashes the key, keeps the first constants[2] = 8 bytes as the DES key, Base64-decodes the
	 * text and inits the cipher with mode constants[3] = 2, which is Cipher.DECRYPT_MODE. Any
	 * exception is printed and null is returned.
	 */
	private static String decryptDes(String text, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
			byte[] keyBytes = Arrays.copyOf(digest, constants[0x2]);
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[0x3], secretKeySpec);
			byte[] textBytes = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
			byte[] plainBytes = cipher.doFinal(textBytes);
			return new String(plainBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	/**
	 * Holds {0, 1, 8, 2}: an array index, the string count, the DES key length and the cipher
	 * mode.
	 */
	private static int[] constants;

	private static void initConstants() {
		constants = new int[0x4];
		constants[0x0] = 0;
		constants[0x1] = 1;
		constants[0x2] = 8;
		constants[0x3] = 2;
	}
}
