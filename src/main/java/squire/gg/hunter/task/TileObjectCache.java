/*
 * Tracks a trail-following activity in the game client. Spawn and despawn events, plus a full scan
 * in refresh, fill per-tile maps of start objects, footprint objects, waypoint-location objects
 * and tunnel objects. On each game tick and varbit change, updateState reads the varbit of every
 * HerbiboarWaypoint spot. From these it picks the current group and trail, grows the ordered path,
 * collects footprint keys and decides whether the trail has started, resetting once a started
 * trail shows no footprints. Before the trail starts, a first-option click on certain named
 * objects records the clicked tile as the start point. Trail state only changes while the player
 * is in a target map region.
 */
package squire.gg.hunter.task;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GroundObjectDespawned;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.util.Text;
import net.unethicalite.api.entities.TileObjects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One shared instance holds the trail state, so every class that injects it sees the same maps,
 * path and flags.
 */
@Singleton
public class TileObjectCache {
    /**
     * Filled once by the static initializer: slots 1, 2 and 0 hold the object names matched on
     * click, and slot 3 holds the message logged by reset.
     */
    private static String[] decodedStrings;
    private static final Logger logger;
    /**
     * Fixed tiles on plane 0; an object on one of them that fits no earlier category goes into
     * tunnelObjects.
     */
    private static final List<WorldPoint> tunnelPoints;
    /**
     * Object ids checked first in updateObject; a match puts the object into startObjects.
     */
    private static final Set<Integer> startObjectIds;
    /**
     * Map region ids; having any one of them loaded makes computeInTargetRegion return true.
     */
    private static final List<Integer> targetRegionIds;
    /**
     * Lookup table that must be built before anything else in the static initializer, because the
     * decoders and the static collections index into it.
     */
    private static int[] intConstants;
    @Inject
    private Client client;
    @Inject
    private ClientThread clientThread;
    @Inject
    private OverlayManager overlayManager;

    /**
     * Each object map holds at most one object per tile. A later spawn on the same tile replaces
     * the entry, and a despawn on a tile removes that tile from all four maps.
     */
    private final Map<WorldPoint, TileObject> footprintObjects;
    private final Map<WorldPoint, TileObject> startObjects = new HashMap<>();
    private final Map<WorldPoint, TileObject> locationObjects;
    private final Map<WorldPoint, TileObject> tunnelObjects;
    /**
     * Footprint keys from every spot whose varbit is positive but differs from the spot's value;
     * only reset empties it.
     */
    private final Set<Integer> footprintIds;
    /**
     * Waypoints in the order their spots were first matched, each at most once.
     */
    private final List<HerbiboarWaypoint> path;
    private boolean trailStarted;
    /**
     * Raw value of the varbit whose id is intConstants[2], reread on every updateState pass in a
     * target region and set to 0 by reset.
     */
    private int finishingTunnel;
    private HerbiboarConstants currentGroup;
    private TrailSpot currentTrail;
    /**
     * Tile of the last matching click before the trail started; copied into trailStart when
     * trailStarted turns true.
     */
    private WorldPoint startPoint;
    /**
     * Recomputed on LOADING and in refresh, and cleared by resetAll; updateState and click
     * handling do nothing while it is false.
     */
    private boolean inTargetRegion;
    private RegionInfo trailStart;

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static void initIntConstants() {
        intConstants = new int[36];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 5766;
        intConstants[3] = 5767;
        intConstants[4] = -1;
        intConstants[5] = 2;
        intConstants[6] = 3;
        intConstants[7] = 3693;
        intConstants[8] = 3798;
        intConstants[9] = 3702;
        intConstants[10] = 3808;
        intConstants[11] = 3703;
        intConstants[12] = 3826;
        intConstants[13] = 3710;
        intConstants[14] = 3881;
        intConstants[15] = 3700;
        intConstants[16] = 3877;
        intConstants[17] = 3715;
        intConstants[18] = 3840;
        intConstants[19] = 3751;
        intConstants[20] = 3849;
        intConstants[21] = 3685;
        intConstants[22] = 3869;
        intConstants[23] = 3681;
        intConstants[24] = 3863;
        intConstants[25] = 30519;
        intConstants[26] = 30520;
        intConstants[27] = 30521;
        intConstants[28] = 30522;
        intConstants[29] = 30523;
        intConstants[30] = 14652;
        intConstants[31] = 14651;
        intConstants[32] = 14908;
        intConstants[33] = 14907;
        intConstants[34] = 4;
        intConstants[35] = 8;
    }

    /**
     * The region check and updateState are deferred to the client thread through invokeLater, so
     * they run after this method returns. The object scan below runs at once and passes null as
     * the old object, so it only adds entries and never removes stale ones.
     */
    public void refresh() {
        if (client.getGameState() == GameState.LOGGED_IN) {
            clientThread.invokeLater(() -> {
                inTargetRegion = computeInTargetRegion();
                updateState();
            });
        }

        TileObjects.getAll().forEach(o -> updateObject(null, o));
    }

    private static void initDecodedStrings() {
        // Size comes from intConstants[34], which is 4, one slot for each assignment below.
        decodedStrings = new String[intConstants[34]];
        decodedStrings[intConstants[0]] = decodeXor("", "");
        decodedStrings[intConstants[1]] = decryptDes("", "");
        decodedStrings[intConstants[5]] = decryptBase64Cipher("", "");
        decodedStrings[intConstants[6]] = decryptBase64Cipher("", "");
    }

    /**
     * Builds the key from the password's digest truncated to intConstants[35] (8) bytes, then
     * Base64-decodes the text and decrypts it. Any exception is printed and null is returned, so a
     * slot in decodedStrings can end up null.
     */
    private static String decryptDes(String cipherText, String password) {
        try {
            SecretKeySpec spec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("")
                                    .digest(password.getBytes(StandardCharsets.UTF_8)),
                            intConstants[35]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, spec);

            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike decryptDes, this uses the whole digest as the key; failures are likewise printed and
     * give null.
     */
    private static String decryptBase64Cipher(String cipherText, String secret) {
        try {
            SecretKeySpec spec = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(secret.getBytes(StandardCharsets.UTF_8)),
                    ""
            );
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, spec);

            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the payload, then XORs it with the repeating key
    private static String decodeXor(String payload, String key) {
        // The XOR below works on the chars of the UTF-8 decoded string, not on the raw bytes.
        payload = new String(
                Base64.getDecoder().decode(payload.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8
        );
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char payloadChar : payload.toCharArray()) {
            decoded.append((char) (payloadChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    /**
     * Callers convert booleans with b ? 1 : 0, so isZero acts as a logical not and isNonZero as
     * the boolean itself.
     */
    private static boolean isZero(int i1) {
        return i1 == 0;
    }

    static {
        // The order matters: the constants must exist before the strings are decoded and before
        // the point, id and region collections below read them.
        initIntConstants();
        initDecodedStrings();
        logger = LoggerFactory.getLogger(TileObjectCache.class);
        tunnelPoints = ImmutableList.of(
                new WorldPoint(intConstants[7], intConstants[8], intConstants[0]),
                new WorldPoint(intConstants[9], intConstants[10], intConstants[0]),
                new WorldPoint(intConstants[11], intConstants[12], intConstants[0]),
                new WorldPoint(intConstants[13], intConstants[14], intConstants[0]),
                new WorldPoint(intConstants[15], intConstants[16], intConstants[0]),
                new WorldPoint(intConstants[17], intConstants[18], intConstants[0]),
                new WorldPoint(intConstants[19], intConstants[20], intConstants[0]),
                new WorldPoint(intConstants[21], intConstants[22], intConstants[0]),
                new WorldPoint(intConstants[23], intConstants[24], intConstants[0])
        );
        startObjectIds = ImmutableSet.of(
                intConstants[25],
                intConstants[26],
                intConstants[27],
                intConstants[28],
                intConstants[29]);
        targetRegionIds = ImmutableList.of(
                intConstants[30],
                intConstants[31],
                intConstants[32],
                intConstants[33]
        );
    }

    private static boolean isPositive(int i1) {
        return i1 > 0;
    }

    private static boolean isNonZero(int i1) {
        return i1 != 0;
    }

    /**
     * Field injection happens after construction, so only the collections are created here; client
     * and clientThread are still null.
     */
    public TileObjectCache() {
        footprintObjects = new HashMap<>();
        locationObjects = new HashMap<>();
        tunnelObjects = new HashMap<>();
        footprintIds = new HashSet<>();
        path = Lists.newArrayList();
    }

    /**
     * Returns at once outside the target regions. For each spot of each waypoint, a varbit equal
     * to the spot's value makes that spot the current trail and its waypoint's group the current
     * group, and the last match in iteration order wins. A positive varbit that differs from the
     * value only adds the spot's footprint keys. Example: varbit 0 is skipped; varbit 2 with value
     * 2 becomes current; varbit 1 with value 3 adds keys and sets hasFootprints.
     */
    private void updateState() {
        if (isZero(isInTargetRegion() ? 1 : 0)) {
            return;
        }

        boolean hasFootprints = false;
        boolean wasTrailStarted = trailStarted;

        for (HerbiboarWaypoint waypoint : HerbiboarWaypoint.values()) {
            for (TrailSpot spot : waypoint.getSpots()) {
                int varbVal = client.getVarbitValue(spot.getVarbitId());
                if (varbVal == spot.getValue()) {
                    currentGroup = waypoint.getGroup();
                    currentTrail = spot;
                    if (isZero(path.contains(waypoint) ? 1 : 0)) {
                        path.add(waypoint);
                    }
                } else if (isPositive(varbVal)) {
                    footprintIds.addAll(spot.footprintKeys());
                    hasFootprints = true;
                }
            }
        }
        finishingTunnel = client.getVarbitValue(intConstants[2]);

        // started unless the start varbit is unset and no group has been matched yet
        trailStarted = ((isNonPositive(client.getVarbitValue(intConstants[3])) && !isNotNull(currentGroup)) ? intConstants[0] : intConstants[1] & 0x1)
                != 0;

        // Reset happens only when the trail counts as started and this pass found no positive
        // varbit that differed from its spot's value.
        boolean shouldReset = isZero(hasFootprints ? 1 : 0) && isNonZero(trailStarted ? 1 : 0);

        // On the false-to-true change, the clicked startPoint becomes trailStart; with no recorded
        // click, RegionInfo.fromPoint receives null.
        if (isZero(wasTrailStarted ? 1 : 0) && isNonZero(trailStarted ? 1 : 0)) {
            trailStart = RegionInfo.fromPoint(startPoint);
        }

        if (isNonZero(shouldReset ? 1 : 0)) {
            reset();
        }
    }

    /**
     * Acts only in a target region before the trail starts, and only for the first game-object
     * option. The hashCode switch narrows the candidates and equals confirms the exact name, so
     * any other target leaves option at -1 and nothing is stored.
     */
    @Subscribe
    public void onMenuOptionClicked(MenuOptionClicked event) {
        if (isNonZero(inTargetRegion ? 1 : 0) && isZero(trailStarted ? 1 : 0)) {
            if (isNotSame(MenuAction.GAME_OBJECT_FIRST_OPTION, event.getMenuAction())) {
                return;
            }

            String target = Text.removeTags(event.getMenuTarget());
            int option = intConstants[4];
            switch (target.hashCode()) {
                case 908062840:
                    if (isNonZero(target.equals(decodedStrings[intConstants[1]]) ? 1 : 0)) {
                        option = intConstants[1];
                    }
                    break;
                case 193626550:
                    if (isNonZero(target.equals(decodedStrings[intConstants[5]]) ? 1 : 0)) {
                        option = intConstants[5];
                    }
                    break;
                case 2552709:
                    if (isNonZero(target.equals(decodedStrings[intConstants[0]]) ? 1 : 0)) {
                        option = intConstants[0];
                    }
                    break;
            }

            // Any of the three matched names stores param0 and param1 as scene coordinates on the
            // current plane, converted to a world point; -1 matches no case.
            switch (option) {
                case 1:
                case 0:
                case 2:
                    startPoint = WorldPoint.fromScene(client, event.getParam0(), event.getParam1(), client.getPlane());
            }
        }
    }

    /**
     * LOADING empties all four object maps and recomputes the region flag. Hopping and logging in
     * clear trail progress but keep the object maps.
     */
    @Subscribe
    public void onGameStateChanged(GameStateChanged event) {
        switch (event.getGameState()) {
            case LOADING:
                clearObjectMaps();
                inTargetRegion = computeInTargetRegion();
                break;
            case HOPPING:
            case LOGGING_IN:
                reset();
                break;
        }
    }

    /**
     * Game and ground objects share the same maps: spawns pass null as the old object and despawns
     * pass null as the new one.
     */
    @Subscribe
    public void onGameObjectSpawned(GameObjectSpawned event) {
        updateObject(null, event.getGameObject());
    }

    @Subscribe
    public void onGameObjectDespawned(GameObjectDespawned event) {
        updateObject(event.getGameObject(), null);
    }

    @Subscribe
    public void onGroundObjectSpawned(GroundObjectSpawned event) {
        updateObject(null, event.getGroundObject());
    }

    @Subscribe
    public void onGroundObjectDespawned(GroundObjectDespawned event) {
        updateObject(event.getGroundObject(), null);
    }

    /**
     * Removal goes by the old object's tile, so any entry on that tile is dropped from every map.
     * A new object goes only into the first category it fits: start id, then footprint object id,
     * then waypoint location, then tunnel tile. An object that fits none is ignored.
     */
    private void updateObject(TileObject oldObj, TileObject newObj) {
        if (isNotNull(oldObj)) {
            WorldPoint location = oldObj.getWorldLocation();
            startObjects.remove(location);
            footprintObjects.remove(location);
            locationObjects.remove(location);
            tunnelObjects.remove(location);
        }

        if (isNull(newObj)) {
            return;
        }

        WorldPoint location = newObj.getWorldLocation();
        if (isNonZero(startObjectIds.contains(newObj.getId()) ? 1 : 0)) {
            startObjects.put(location, newObj);
        } else if (isNonZero(HerbiboarWaypoint.hasObjectId(newObj.getId()) ? 1 : 0)) {
            footprintObjects.put(location, newObj);
        } else if (isNonZero(HerbiboarWaypoint.hasLocation(newObj.getWorldLocation()) ? 1 : 0)) {
            locationObjects.put(location, newObj);
        } else if (isNonZero(tunnelPoints.contains(newObj.getWorldLocation()) ? 1 : 0)) {
            tunnelObjects.put(location, newObj);
        }
    }

    /**
     * Both varbit changes and game ticks rerun updateState, so one tick can recompute the state
     * more than once.
     */
    @Subscribe
    public void onVarbitChanged(VarbitChanged event) {
        updateState();
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isEqual(int i1, int i2) {
        return i1 == i2;
    }

    private static boolean isNonPositive(int i1) {
        return i1 <= 0;
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        updateState();
    }

    /**
     * Compares every loaded region against each target id and returns true on the first match; an
     * empty region array gives false.
     */
    private boolean computeInTargetRegion() {
        int[] regions = client.getMapRegions();

        for (int targetRegion : targetRegionIds) {
            for (int currentRegion : regions) {
                if (isEqual(currentRegion, targetRegion)) {
                    return intConstants[1] != 0;
                }
            }
        }

        return intConstants[0] != 0;
    }

    /**
     * Clears trail progress only; the object maps and inTargetRegion are left as they are.
     */
    private void reset() {
        logger.debug(decodedStrings[intConstants[6]]);
        footprintIds.clear();
        path.clear();
        currentTrail = null;
        currentGroup = null;
        finishingTunnel = intConstants[0];
        trailStarted = intConstants[0] != 0;
        startPoint = null;
        trailStart = null;
    }

    /**
     * After this, inTargetRegion stays false until the next LOADING state or refresh, so
     * updateState does nothing until then.
     */
    public void resetAll() {
        reset();
        clearObjectMaps();
        inTargetRegion = intConstants[0] != 0;
    }

    private void clearObjectMaps() {
        startObjects.clear();
        footprintObjects.clear();
        locationObjects.clear();
        tunnelObjects.clear();
    }

    private static boolean isNotSame(Object o, Object o1) {
        return o != o1;
    }

    public TrailSpot getCurrentTrail() {
        return currentTrail;
    }

    public HerbiboarConstants getCurrentGroup() {
        return currentGroup;
    }

    public boolean isInTargetRegion() {
        return inTargetRegion;
    }

    public int getFinishingTunnel() {
        return finishingTunnel;
    }

    public boolean isTrailStarted() {
        return trailStarted;
    }

    /**
     * Returns the live map rather than a copy: callers see later updates, and any change they make
     * alters this cache.
     */
    public Map<WorldPoint, TileObject> getFootprintObjects() {
        return footprintObjects;
    }

    public Map<WorldPoint, TileObject> getStartObjects() {
        return startObjects;
    }

    /**
     * Live set shared with updateState; it grows across passes until reset clears it.
     */
    public Set<Integer> getFootprintIds() {
        return footprintIds;
    }

    public Map<WorldPoint, TileObject> getLocationObjects() {
        return locationObjects;
    }

    public Map<WorldPoint, TileObject> getTunnelObjects() {
        return tunnelObjects;
    }

    /**
     * Package-private; the list is immutable, so callers cannot add tunnel tiles.
     */
    List<WorldPoint> getTunnelPoints() {
        return tunnelPoints;
    }

    /**
     * Live list in match order; reset empties it.
     */
    public List<HerbiboarWaypoint> getPath() {
        return path;
    }

    public RegionInfo getTrailStart() {
        return trailStart;
    }

    public WorldPoint getStartPoint() {
        return startPoint;
    }

    /**
     * These accessors return the injected services, which are null until injection has run.
     */
    public Client getClient() {
        return client;
    }

    public ClientThread getClientThread() {
        return clientThread;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }
}
