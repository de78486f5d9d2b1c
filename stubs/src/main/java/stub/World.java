// Stand-in for the game and its client: one world's state (the player, levels, varbits, scene,
// objects, NPCs, inventory, bank) that posts the client's events on the event bus as it changes.
// What the game answers to an interaction is scripted by its user: interacting is only logged.
package stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.GroundObject;
import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GroundObjectDespawned;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.eventbus.EventBus;

@Getter
public class World implements Client {
	public static final int INVENTORY_SIZE = 28;
	private static final int SCENE_SIZE = 104;
	private static final int RUN_STEP = 2;
	private static World current;

	private final EventBus eventBus;
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private GameState gameState = GameState.LOGIN_SCREEN;
	private int[] mapRegions = {};
	private int baseX;
	private int baseY;

	public final List<String> log = new ArrayList<>();
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public final List<Thing> objects = new ArrayList<>();
	public final List<Thing> npcs = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> bank = new ArrayList<>();
	public WorldPoint position = new WorldPoint(3200, 3200, 0);
	public WorldPoint destination;
	public int runEnergy = 100;
	public boolean staminaBoosted;
	public boolean busy;
	public boolean bankOpen;

	public World(EventBus eventBus) {
		this.eventBus = eventBus;
		current = this;
	}

	public static World get() {
		return current;
	}

	public void log(String line) {
		log.add(line);
	}

	@Override
	public int getVarbitValue(int varbitId) {
		return varbits.getOrDefault(varbitId, 0);
	}

	@Override
	public int getPlane() {
		return position.getPlane();
	}

	public void setVarbit(int varbitId, int value) {
		varbits.put(varbitId, value);
		// Posted without saying which varbit changed, unlike RuneLite, whose event carries the
		// varbit's id and value.
		eventBus.post(new VarbitChanged());
	}

	public void setGameState(GameState gameState) {
		this.gameState = gameState;
		eventBus.post(new GameStateChanged(gameState));
	}

	// Loads the scene around the player as a client does: LOADING, the objects spawning, LOGGED_IN.
	public void loadScene(Thing... things) {
		baseX = ((position.getX() >> 3) - 6) << 3;
		baseY = ((position.getY() >> 3) - 6) << 3;
		mapRegions = IntStream.rangeClosed(baseX >> 6, (baseX + SCENE_SIZE - 1) >> 6)
			.flatMap(x -> IntStream.rangeClosed(baseY >> 6, (baseY + SCENE_SIZE - 1) >> 6).map(y -> x << 8 | y))
			.toArray();
		objects.clear();
		setGameState(GameState.LOADING);
		Arrays.stream(things).forEach(this::spawn);
		setGameState(GameState.LOGGED_IN);
	}

	public void spawn(Thing thing) {
		objects.add(thing);
		eventBus.post(thing.ground ? new GroundObjectSpawned(thing) : new GameObjectSpawned(thing));
	}

	public void despawn(Thing thing) {
		objects.remove(thing);
		eventBus.post(thing.ground ? new GroundObjectDespawned(thing) : new GameObjectDespawned(thing));
	}

	public void chat(String message) {
		eventBus.post(new ChatMessage(message));
	}

	public boolean isWalking() {
		return destination != null && !destination.equals(position);
	}

	// One game tick: the player runs up to two tiles a side towards the destination, then GameTick.
	public void tick() {
		// Walks straight, through anything, and spends no run energy, unlike the game, which
		// follows a path and drains energy while running.
		if (isWalking()) {
			position = new WorldPoint(position.getX() + step(destination.getX() - position.getX()),
				position.getY() + step(destination.getY() - position.getY()), position.getPlane());
		}
		eventBus.post(new GameTick());
	}

	private static int step(int distance) {
		return Math.max(-RUN_STEP, Math.min(RUN_STEP, distance));
	}

	// An object or NPC; interacting with one is logged, and with an object is also a menu click.
	@Getter
	public static class Thing implements GameObject, GroundObject, NPC {
		private final int id;
		private final String name;
		private final WorldPoint worldLocation;
		private final boolean ground;
		private final List<String> actions;

		public Thing(int id, String name, WorldPoint worldLocation, boolean ground, String... actions) {
			this.id = id;
			this.name = name;
			this.worldLocation = worldLocation;
			this.ground = ground;
			this.actions = Arrays.asList(actions);
		}

		@Override
		public boolean hasAction(String action) {
			return actions.contains(action);
		}

		@Override
		public void interact(String action) {
			current.log("interact " + name);
			if (current.objects.contains(this)) {
				// Always the first option whatever the action, unlike the client, which picks the
				// option type by the action's place in the menu.
				current.eventBus.post(new MenuOptionClicked(MenuAction.GAME_OBJECT_FIRST_OPTION, name,
					worldLocation.getX() - current.baseX, worldLocation.getY() - current.baseY));
			}
		}
	}
}
