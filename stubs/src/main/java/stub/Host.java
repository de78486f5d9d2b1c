// Stand-in for the host client's part: an injector with the host's services and the world, a
// plug-in loaded as a host loads it, and the game ticks that run the plug-in's tasks.
package stub;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.squire.client.plugins.SquirePlugin;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.client.eventbus.EventBus;

@Getter
public class Host {
	private final EventBus eventBus = new EventBus();
	private final World world = new World(eventBus);
	private final Injector injector = Guice.createInjector(binder -> {
		binder.bind(EventBus.class).toInstance(eventBus);
		binder.bind(Client.class).toInstance(world);
		binder.bind(Host.class).toInstance(this);
	});
	private SquirePlugin plugin;

	// A child injector binds the plug-in and installs it as a module (binding the instance injects
	// its members); then it is registered on the event bus and started.
	public <T extends SquirePlugin> T load(Class<T> type) throws ReflectiveOperationException {
		T loaded = type.getDeclaredConstructor().newInstance();
		loaded.setInjector(injector.createChildInjector(binder -> {
			binder.bind(type).toInstance(loaded);
			binder.install(loaded);
		}));
		eventBus.register(loaded);
		loaded.startUp();
		plugin = loaded;
		return loaded;
	}

	public void stop(SquirePlugin stopped) {
		stopped.shutDown();
		eventBus.unregister(stopped);
	}

	// One game tick: the world moves on, then the plug-in's tasks run.
	public void tick() {
		world.tick();
		if (plugin != null) {
			plugin.getManager().tick();
		}
	}
}
