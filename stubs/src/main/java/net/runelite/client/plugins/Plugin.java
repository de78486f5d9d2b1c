// Stand-in for the host client's plug-in base: a Guice module (its @Provides methods serve its
// injector) that the host starts and stops; an extension point for pf4j.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

import lombok.Getter;
import lombok.Setter;

import org.pf4j.ExtensionPoint;

public abstract class Plugin implements Module, ExtensionPoint {
	@Getter
	@Setter
	private Injector injector;

	@Override
	public void configure(Binder binder) {
	}

	public void startUp() {
	}

	public void shutDown() {
	}
}
