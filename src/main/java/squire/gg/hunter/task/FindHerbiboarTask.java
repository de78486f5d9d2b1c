package squire.gg.hunter.task;

import com.google.common.collect.Iterables;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.extern.slf4j.Slf4j;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import squire.gg.hunter.SquireHerbiboarConfig;
import squire.gg.hunter.SquireHerbiboarPlugin;

@Slf4j
@TaskDesc(name = "Finding Herbiboar")
public class FindHerbiboarTask extends Task {
	private final SquireHerbiboarPlugin plugin;

	@Inject
	private TileObjectCache context;
	private final SquireHerbiboarConfig config;
	private final HerbiboarSpawns spawns;
	private final HerbiboarNavigator navigator;

	@Inject
	public FindHerbiboarTask(SquireHerbiboarPlugin plugin, SquireHerbiboarConfig config, HerbiboarSpawns spawns, HerbiboarNavigator navigator) {
		this.plugin = plugin;
		this.config = config;
		this.spawns = spawns;
		this.navigator = navigator;
	}

	@Override
	public boolean run() {
		if (plugin.isBusy() || Bank.isOpen()) {return false;}
		if (config.useHerbSack() && Inventory.contains(item -> item.getName().toLowerCase().contains(actionNames[12]) && item.hasAction(actionNames[13]))) {
			Item sack = Inventory.getFirst(item -> item.getName().toLowerCase().contains(actionNames[11]));
			sack.interact(actionNames[0]);
			return true;
		}
		if (!Movement.shouldWalk()) {
			return false;
		}
		HerbiboarPhase phase = spawns.getPhase();
		List<HerbiboarWaypoint> path = context.getPath();
		switch (phase) {
			case SPAWNED:
				TileObject start = TileObjects.getNearest(tile -> HerbiboarSpawns.OBJECT_IDS.contains(tile.getId()) && tile.hasAction(actionNames[10]));
				if (start != null) {
					WorldPoint wp = start.getWorldLocation();
					if (wp.distanceTo(Players.getLocal()) < 7) {
						interactIfPresent(start, actionNames[1]);
					} else {
						Movement.walkTo(wp);
					}
				}
				break;
			case BUSH_SEARCHED:
				WorldPoint wp = Iterables.getLast(path).getLocation();
				TileObject bush = context.getLocationObjects().get(wp);
				if (context.getCurrentGroup() == HerbiboarConstants.SHORTCUT_GROUP) {
					if (bush != null && bush.distanceTo(Players.getLocal()) > 5) {
						TileObject shortcut = TileObjects.getNearest(x -> x.hasAction(actionNames[8]) && x.getName().equals(actionNames[9]));
						if (shortcut != null && Skills.getBoostedLevel(Skill.AGILITY) >= 70) {
							if (shortcut.distanceTo(bush) < bush.distanceTo(Players.getLocal())) {
								shortcut.interact(actionNames[2]);
								return true;
							}
						}
					}
				}
				Movement.setDestination(wp);
				break;
			case POST_BUSH_SEARCHED:
				TileObject tracks = TileObjects.getNearest(Iterables.getLast(path).getLocation(), x -> x.hasAction(actionNames[7]));
				if (tracks != null) {
					System.out.println(tracks.getWorldLocation());
					tracks.interact(actionNames[3]);
				}
				return true;
			case SEARCHING_FOR_BUSHES:
				WorldPoint tunnelPoint = context.getTunnelPoints().get(Vars.getBit(5766) - 1);

				TileObject tunnel = context.getTunnelObjects().get(tunnelPoint);
				if (tunnelPoint.distanceTo(Players.getLocal()) < 7) {
					interactIfPresent(tunnel, actionNames[4]);
				} else {
					Movement.setDestination(tunnelPoint);
				}
				break;
			case IDLE:
				NPC captureMaster = NPCs.getNearest(x -> x.getName().equals(actionNames[6]));
				if (captureMaster != null) {
					captureMaster.interact(actionNames[5]);
				}
		}
		return true;
	}

	private void interactIfPresent(TileObject object, String action) {
		if (object != null) {
			object.interact(action);
		}
	}

	private static String[] actionNames;

	static {
		initializeActionNames();
	}

	private static void initializeActionNames() {
		actionNames = new String[14];
		actionNames[0] = decode("", "");
		actionNames[1] = decode("", "");
		actionNames[2] = decryptDesWithPassword("", "");
		actionNames[3] = decryptDesWithPassword("", "");
		actionNames[4] = decode("", "");
		actionNames[5] = decode("", "");
		actionNames[6] = decode("", "");
		actionNames[7] = decode("", "");
		actionNames[8] = decryptDesWithoutPassword("", "");
		actionNames[9] = decryptDesWithPassword("", "");
		actionNames[10] = decryptDesWithPassword("", "");
		actionNames[11] = decode("", "");
		actionNames[12] = decryptDesWithoutPassword("", "");
		actionNames[13] = decryptDesWithPassword("", "");
	}

	// XOR-decodes a Base64 string with the characters of the key
	private static String decode(String x, String encKey) {
		byte[] decodedBytes = Base64.getDecoder().decode(x.getBytes(StandardCharsets.UTF_8));
		x = new String(decodedBytes, StandardCharsets.UTF_8);

		String res = "";
		String key = encKey;
		char[] keyChars = key.toCharArray();
		for (int i = 0, j = 0; i < x.length(); i++, j++) {
			res += (char) (x.charAt(i) ^ keyChars[j % keyChars.length]);
		}
		return res;
	}

	private static String decryptDesWithPassword(String encrypted, String password) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(keyBytes, 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDesWithoutPassword(String encrypted, String password) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
