/*
 * Drives the plug-in through whole ticks with a launcher and static world lists, then checks each
 * task's effect on the player's position and target, the inventory, the bank and the counters.
 * resetWorld empties the shared static state before each test, and start builds the plug-in with a
 * chosen loadout. Chat messages and item actions that the tasks compare against are read from
 * those tasks' own string fields, so the test follows whatever values they hold.
 */
package gg.normetro.combat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.combat.bluedragon.task.AttackBlueDragonTask;
import app.combat.bluedragon.task.AttackStyle;
import app.combat.bluedragon.task.BankLocation;
import app.combat.bluedragon.task.DragonLocation;
import app.combat.bluedragon.task.EatTask;
import app.combat.bluedragon.task.WalkToBlueDragonsTask;

import gg.normetro.combat.overlays.InfoBox;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Collections;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemSpawned;
import net.runelite.client.plugins.Launcher;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

import org.junit.Before;
import org.junit.Test;

public class SquireBlueDragonKillerTest {
	/**
	 * Outside both the dragon area and the bank, so tests that start here have to walk.
	 */
	private static final WorldPoint OUTSIDE = new WorldPoint(3222, 3218, 0);
	/**
	 * Inside the dragon area, which spans x 2890 to 2919 and y 9790 to 9814 on plane 0.
	 */
	private static final WorldPoint IN_DRAGON_AREA = new WorldPoint(2900, 9804, 0);

	private Launcher client;
	private SquireBlueDragonKiller killer;

	/**
	 * The world lists are static and shared by every test, so each one is emptied here; the local
	 * player object is reused and only moved back.
	 */
	@Before
	public void resetWorld() {
		Players.getLocal().setWorldLocation(OUTSIDE);
		Players.getLocal().setInteracting(null);
		NPCs.ALL.clear();
		Inventory.ITEMS.clear();
		Bank.ITEMS.clear();
		Bank.opened = false;
		Combat.healthPercent = 100;
		Prayers.ACTIVE.clear();
		TileItems.ALL.clear();
	}

	/**
	 * The loadout is set only after Launcher has run startUp, so code that read it during startUp
	 * would see the default instead.
	 */
	private void start(BankLoadout loadout) throws Exception {
		client = new Launcher(new SquireBlueDragonKiller());
		client.configManager.setConfiguration("squirebluedragonkiller", "loadout", new LoadoutSelection(loadout));
		killer = (SquireBlueDragonKiller) client.plugin;
	}

	// A string the class keeps hidden, read from its own field.
	private static String hidden(Class<?> type, String field, int index) throws Exception {
		// Works only for a static String[] field, because the field is read with a null instance.
		Field strings = type.getDeclaredField(field);
		strings.setAccessible(true);
		return ((String[]) strings.get(null))[index];
	}

	/**
	 * Every dragon stands on row 9804, the same row as IN_DRAGON_AREA, so x alone sets its
	 * distance from a player standing there.
	 */
	private static NPC blueDragon(int x) {
		NPC dragon = new NPC("Blue dragon", new WorldPoint(x, IN_DRAGON_AREA.getY(), 0), "Attack");
		NPCs.ALL.add(dragon);
		return dragon;
	}

	@Test
	public void startWithoutLoadoutLogsErrorAndStopsTheRun() throws Exception {
		// Standard error is captured so the logged error can be checked, and the finally block
		// restores it even if start throws.
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			start(null);
			client.tick();
		} finally {
			System.setErr(stderr);
		}
		assertTrue(err.toString().contains("[ERROR]"));

		// This game message turns banking on in a running plug-in, as the chat test shows; after
		// the stop no task runs, so the flag stays false.
		client.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, hidden(AttackBlueDragonTask.class, "strings", 0)));
		client.tick();
		assertNull(killer.getManager().getCurrentTask());
		assertFalse(killer.isBanking());
	}

	@Test
	public void startOutsideDragonAreaWithIncompleteLoadoutSetsBanking() throws Exception {
		// The player starts outside and has none of the loadout's lobsters, so the first tick
		// turns banking on and starting off.
		start(new BankLoadout("Lobster"));
		client.tick();
		assertTrue(killer.isBanking());
		assertFalse(killer.isStarting());
	}

	@Test
	public void walksToBankWhileBanking() throws Exception {
		start(new BankLoadout("Lobster"));
		client.tick();
		client.tick();
		assertTrue(BankLocation.FALADOR_WEST.getArea().contains(Players.getLocal()));
		assertEquals("Walking To Bank", killer.getManager().getCurrentTask());
	}

	@Test
	public void bankingOpensBankWithdrawsLoadoutAndEnds() throws Exception {
		// Inside the bank area, x 2943 to 2947 and y 3368 to 3373, so no walk is needed.
		Players.getLocal().setWorldLocation(new WorldPoint(2945, 3370, 0));
		Bank.ITEMS.add(new Item("Lobster"));
		start(new BankLoadout("Lobster"));
		// Tick one sets banking, tick two opens the bank, tick three withdraws and tick four ends
		// the bank trip.
		client.tick();
		client.tick();
		assertTrue(Bank.isOpen());
		client.tick();
		assertEquals("Lobster", Inventory.getFirst(item -> true).getName());
		assertTrue(Bank.ITEMS.isEmpty());
		client.tick();
		assertFalse(killer.isBanking());
	}

	@Test
	public void walksToDragonsWithSupplies() throws Exception {
		// The lobster carries the action that the walking task keeps at index 1 of that field;
		// after two ticks the player is expected on the destination tile.
		Inventory.ITEMS.add(new Item("Lobster", hidden(WalkToBlueDragonsTask.class, "decryptedStrings", 1)));
		start(new BankLoadout("Lobster"));
		client.tick();
		client.tick();
		assertEquals(DragonLocation.TAVERLEY_DUNGEON.getDestination(), Players.getLocal().getWorldLocation());
	}

	@Test
	public void attacksNearestFreeBlueDragonAndBanksWhenInventoryIsFull() throws Exception {
		Players.getLocal().setWorldLocation(IN_DRAGON_AREA);
		// The dragon at 2901 is nearest, one tile from 2900, but fights another player, so 2903 at
		// distance 3 beats 2905 at distance 5; the guard fails the name check.
		blueDragon(2901).setInteracting(new Player("Other", IN_DRAGON_AREA));
		blueDragon(2905);
		NPC nearest = blueDragon(2903);
		NPCs.ALL.add(new NPC("Guard", IN_DRAGON_AREA, "Attack"));
		start(new BankLoadout());
		client.tick();
		assertSame(nearest, Players.getLocal().getInteracting());

		// Twenty-eight bones fill the inventory, and the next tick turns banking on.
		for (int i = 0; i < 28; i++) {
			Inventory.ITEMS.add(new Item("Dragon bones"));
		}
		client.tick();
		assertTrue(killer.isBanking());
	}

	@Test
	public void rangedStaysOnDragonTileWhileFightingAndWalksThereFromElsewhere() throws Exception {
		// The player stands on the fighting tile with the fought dragon four tiles east and a free
		// one two tiles east; the nearer free dragon must not pull a ranged player off a fight
		// already under way.
		WorldPoint tile = DragonLocation.TAVERLEY_DUNGEON.getWorldPoint();
		Players.getLocal().setWorldLocation(new WorldPoint(tile.getX(), tile.getY(), tile.getPlane()));
		NPC fought = blueDragon(tile.getX() + 4);
		fought.setInteracting(Players.getLocal());
		Players.getLocal().setInteracting(fought);
		blueDragon(tile.getX() + 2);
		start(new BankLoadout());
		// The style is switched after start; the config proxy reads the stored values on every
		// call, so the next tick already sees RANGE.
		client.configManager.setConfiguration("squirebluedragonkiller", "attackStyle", AttackStyle.RANGE);
		client.tick();
		assertSame(fought, Players.getLocal().getInteracting());

		fought.setInteracting(null);
		Players.getLocal().setInteracting(null);
		// With the fight over and the player elsewhere in the area, a single tick is expected to
		// move them back onto the fighting tile.
		Players.getLocal().setWorldLocation(IN_DRAGON_AREA);
		client.tick();
		assertEquals(tile, Players.getLocal().getWorldLocation());
	}

	private void drop(String name) {
		// Each drop is a single item on the tile next to IN_DRAGON_AREA, posted as a spawn so that
		// the plug-in can queue it.
		TileItem item = new TileItem(name, 1, new WorldPoint(2901, 9805, 0));
		TileItems.ALL.add(item);
		client.eventBus.post(new ItemSpawned(item));
	}

	@Test
	public void picksUpWantedLootAndCountsItBeforeAttackingAgain() throws Exception {
		Players.getLocal().setWorldLocation(IN_DRAGON_AREA);
		NPC dragon = blueDragon(2903);
		start(new BankLoadout());
		drop("Dragon bones");
		drop("Blue dragonhide");
		// Each tick handles one loot target, so the two drops take two ticks and the attack comes
		// only on the third.
		client.tick();
		client.tick();
		assertEquals(1, killer.getBonesLooted());
		assertEquals(1, killer.getHidesLooted());
		assertTrue(killer.getLoot().isEmpty());
		assertTrue(TileItems.ALL.isEmpty());
		assertEquals(2, Inventory.ITEMS.size());
		client.tick();
		assertSame(dragon, Players.getLocal().getInteracting());
	}

	@Test
	public void leavesItemsNoSwitchAsksFor() throws Exception {
		start(new BankLoadout());
		// Hides are switched off and coins are never loot, so neither drop is queued and both stay
		// on the ground.
		client.configManager.setConfiguration("squirebluedragonkiller", "lootHides", false);
		drop("Blue dragonhide");
		drop("Coins");
		client.tick();
		assertTrue(killer.getLoot().isEmpty());
		assertEquals(2, TileItems.ALL.size());
		assertEquals(0, killer.getHidesLooted());
	}

	@Test
	public void gameMessageSetsBankingAndOtherChatIsIgnored() throws Exception {
		start(new BankLoadout());
		// The same text counts only as a game message; in public chat it leaves banking off.
		String message = hidden(AttackBlueDragonTask.class, "strings", 0);
		client.eventBus.post(new ChatMessage(ChatMessageType.PUBLICCHAT, message));
		assertFalse(killer.isBanking());
		client.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, message));
		assertTrue(killer.isBanking());
	}

	// Eating outranks attacking, and its sleep holds every task for two ticks.
	@Test
	public void eatsFirstThenSleepsBeforeAttacking() throws Exception {
		Players.getLocal().setWorldLocation(IN_DRAGON_AREA);
		NPC dragon = blueDragon(2903);
		Combat.healthPercent = 40;
		// The food carries the action that EatTask keeps at index 1, and the action that EatTask
		// keeps at index 0 is expected to be the one taken on it.
		Item food = new Item("Lobster", hidden(EatTask.class, "strings", 1));
		Inventory.ITEMS.add(food);
		start(new BankLoadout());
		client.tick();
		assertEquals(Collections.singletonList(hidden(EatTask.class, "strings", 0)), food.getActionsTaken());
		assertEquals("Eating", killer.getManager().getCurrentTask());

		Combat.healthPercent = 100;
		// Health is full again, so only the sleep keeps the attack out of these two ticks.
		client.tick();
		client.tick();
		assertNull(Players.getLocal().getInteracting());
		client.tick();
		assertSame(dragon, Players.getLocal().getInteracting());
	}

	@Test
	public void prayersTurnedOffWhenNotFighting() throws Exception {
		// A prayer is active while the player stands outside the dragon area with no fight going
		// on.
		Prayers.ACTIVE.add("Piety");
		start(new BankLoadout());
		client.tick();
		assertFalse(Prayers.anyActive());
		assertEquals("Flicking Prayer", killer.getManager().getCurrentTask());
	}

	@Test
	public void infoBoxShowsRunTimeAndTaskUnlessPaintIsDisabled() throws Exception {
		Players.getLocal().setWorldLocation(IN_DRAGON_AREA);
		start(new BankLoadout());
		client.tick();
		InfoBox infoBox = (InfoBox) client.overlayManager.getOverlays().get(0);
		assertNotNull(infoBox.render(new BufferedImage(260, 160, BufferedImage.TYPE_INT_ARGB).createGraphics()));
		// The second info line must end in a time shaped hh:mm:ss, and the fourth line must end in
		// the current task name.
		assertTrue(infoBox.getLines().get(1).matches(".*\\d\\d:\\d\\d:\\d\\d"));
		assertTrue(infoBox.getLines().get(3).endsWith("Starting"));

		// With paint disabled, render returns null and draws nothing, so every pixel keeps the
		// value zero of a fresh ARGB image.
		client.configManager.setConfiguration("squirebluedragonkiller", "disablePaint", true);
		BufferedImage image = new BufferedImage(260, 160, BufferedImage.TYPE_INT_ARGB);
		assertNull(infoBox.render(image.createGraphics()));
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				assertEquals(0, image.getRGB(x, y));
			}
		}
	}
}
