// Stand-in for the host client's config interfaces.
package net.runelite.client.config;

public interface Config {
}
