/*
 * Draws a bottom-left overlay panel with run statistics. It shows the time elapsed since the
 * plugin's start instant, a fixed label pair, and the task manager's current task. For each loot
 * type enabled in the config it adds the plugin's running count followed by an hourly rate. Labels
 * come from a static string table that three decoders (AES, XOR and DES over Base64 text) fill at
 * class load. initConstants must therefore run before initStrings, which indexes through the
 * constants array. Each render call adds its rows to panelComponent and then hands drawing to
 * OverlayPanel.render.
 */
package gg.normetro.combat.overlays;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.combat.SquireBlueDragonKiller;
import gg.normetro.combat.SquireBlueDragonKillerConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class InfoBox extends OverlayPanel {
	private final TaskManager taskManager;
	private final SquireBlueDragonKillerConfig config;
	private final SquireBlueDragonKiller plugin;

	static {
		initConstants();
		initStrings();
	}

	@Inject
	public InfoBox(SquireBlueDragonKiller plugin, SquireBlueDragonKillerConfig config) {
		this.plugin = plugin;
		// The task manager is taken from the plugin once, at construction, and render reads that
		// same instance every frame.
		this.taskManager = plugin.getManager();
		this.config = config;
		setPosition(OverlayPosition.BOTTOM_LEFT);
	}

	/**
	 * Scales a count to a per-hour figure using the time since the plugin started. For example, 30
	 * items after 15 minutes gives 30 * 3,600,000 / 900,000 = 120. A zero duration returns 0
	 * instead of dividing, and the result is cut to int before it widens to the long return type.
	 */
	public long getHourlyRate(int quantity) {
		Duration timeRunning = Duration.between(plugin.getStarted(), Instant.now());
		if (timeRunning.isZero()) return 0;
		return (int) (quantity * (double) Duration.ofHours(1).toMillis() / timeRunning.toMillis());
	}

	/**
	 * Uses the full digest as the key, with no truncation as in decryptDes. Mode constants[2] = 2
	 * is Cipher.DECRYPT_MODE. A failure prints a stack trace and returns null, which leaves that
	 * label slot null.
	 */
	private static String decryptAes(String text, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[0x2], secretKeySpec);
			byte[] textBytes = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
			byte[] plainBytes = cipher.doFinal(textBytes);
			return new String(plainBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes the text, then XORs each character with the key character at the same
	 * position modulo the key length. With a 3-character key, for example, position 4 uses key
	 * index 1.
	 */
	private static String decryptXor(String text, String key) {
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0x0];
		for (char c : text.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	@Override
	public Dimension render(Graphics2D graphics2D) {
		// Returning null draws nothing while paint is disabled.
		if (plugin.isPaintDisabled()) return null;
		// Elapsed time uses the same start instant as getHourlyRate, so the timer and the rates
		// agree.
		Duration duration = Duration.between(plugin.getStarted(), Instant.now());

		panelComponent.getChildren().add(TitleComponent.builder()
				.color(ColorScheme.BRAND_ORANGE)
				.text(strings[constants[0x0]])
				.build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[constants[0x1]])
				.right(Time.format(duration))
				.build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[constants[0x2]])
				.right(strings[constants[0x3]])
				.build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(strings[constants[0x4]])
				.right(taskManager.getCurrentTask())
				.build());

		// Each loot row shows the count directly followed by its hourly rate, with labels taken
		// from strings[5] through strings[8].
		if (config.lootBones()) {
			panelComponent.getChildren().add(LineComponent.builder()
					.left(strings[constants[0x5]])
					.right(plugin.getBonesLooted() + "" + getHourlyRate(plugin.getBonesLooted()) + "")
					.build());
		}

		if (config.lootHides()) {
			panelComponent.getChildren().add(LineComponent.builder()
					.left(strings[constants[0x6]])
					.right(plugin.getHidesLooted() + "" + getHourlyRate(plugin.getHidesLooted()) + "")
					.build());
		}

		if (config.lootScales()) {
			panelComponent.getChildren().add(LineComponent.builder()
					.left(strings[constants[0x7]])
					.right(plugin.getScalesLooted() + "" + getHourlyRate(plugin.getScalesLooted()) + "")
					.build());
		}

		if (config.lootEnsouled()) {
			panelComponent.getChildren().add(LineComponent.builder()
					.left(strings[constants[0x8]])
					.right(plugin.getEnsouledLooted() + "" + getHourlyRate(plugin.getEnsouledLooted()) + "")
					.build());
		}

		// Sets the panel width to 258 (constants[9]); the height passed is constants[0] = 0.
		panelComponent.setPreferredSize(new Dimension(constants[0x9], constants[0x0]));
		return super.render(graphics2D);
	}

	private static String decryptDes(String text, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
			// Truncates the digest to constants[8] = 8 bytes, the DES key length, unlike
			// decryptAes, which keeps the whole digest.
			byte[] keyBytes = Arrays.copyOf(digest, constants[0x8]);
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[0x2], secretKeySpec);
			byte[] textBytes = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
			byte[] plainBytes = cipher.doFinal(textBytes);
			return new String(plainBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Indexes 0 to 8 each hold their own index, so constants[i] == i there; index 9 is the panel
	 * width 258 and index 10 is the string table size 9.
	 */
	private static int[] constants;

	private static void initConstants() {
		constants = new int[0xb];
		constants[0x0] = 0;
		constants[0x1] = 1;
		constants[0x2] = 2;
		constants[0x3] = 3;
		constants[0x4] = 4;
		constants[0x5] = 5;
		constants[0x6] = 6;
		constants[0x7] = 7;
		constants[0x8] = 8;
		constants[0x9] = 258;
		constants[0xa] = 9;
	}

	private static String[] strings;

	/**
	 * Slots 0 to 8 each get one decoded label. render reads slot 0 as the title, slots 1 to 4 for
	 * the fixed rows and slots 5 to 8 for the loot rows.
	 */
	private static void initStrings() {
		strings = new String[constants[0xa]];
		strings[constants[0x0]] = decryptAes("", "");
		strings[constants[0x1]] = decryptXor("", "");
		strings[constants[0x2]] = decryptXor("", "");
		strings[constants[0x3]] = decryptDes("", "");
		strings[constants[0x4]] = decryptXor("", "");
		strings[constants[0x5]] = decryptDes("", "");
		strings[constants[0x6]] = decryptAes("", "");
		strings[constants[0x7]] = decryptXor("", "");
		strings[constants[0x8]] = decryptDes("", "");
	}
}
