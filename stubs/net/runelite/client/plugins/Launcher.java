// Stands in for the game client: starts a plug-in the way the client does and sends it game ticks.
package net.runelite.client.plugins;

import com.google.inject.Guice;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;

public class Launcher {
	public final EventBus eventBus = new EventBus();
	public final ConfigManager configManager = new ConfigManager();
	public final OverlayManager overlayManager = new OverlayManager();
	public final Plugin plugin;

	@SuppressWarnings("unchecked")
	public Launcher(Plugin plugin) throws Exception {
		this.plugin = plugin;
		Guice.createInjector(binder -> {
			binder.bind(Client.class).toInstance(new Client() {
			});
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind((Class<Plugin>) plugin.getClass()).toInstance(plugin);
			binder.install(plugin);
		});
		plugin.startUp();
		eventBus.register(plugin);
	}

	public void tick() {
		eventBus.post(new GameTick());
	}

	// Arguments: the plug-in's class, then how many ticks to send (10 if left out).
	public static void main(String[] args) throws Exception {
		Launcher client = new Launcher((Plugin) Class.forName(args[0]).getDeclaredConstructor().newInstance());
		int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 10;
		for (int i = 1; i <= ticks; i++) {
			client.tick();
			System.out.println("tick " + i + ": player at " + Players.getLocal().getWorldLocation());
		}
	}
}
