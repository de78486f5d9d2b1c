// Stand-in for the host client's client thread: the stand-in game runs on the caller's thread.
package net.runelite.client.callback;

import javax.inject.Singleton;

@Singleton
public class ClientThread {
	public void invokeLater(Runnable runnable) {
		// RuneLite queues the runnable for the client thread instead of running it here.
		runnable.run();
	}
}
