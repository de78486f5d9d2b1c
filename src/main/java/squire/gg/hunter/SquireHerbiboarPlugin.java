/*
 * Drives a Herbiboar hunting plugin on the Squire client. onStart records the start time, shows
 * the info box and registers the tile object cache for events, and onStop reverses those steps and
 * clears the counters. Chat messages are checked against three strings decoded once in the static
 * initializer: one toggles the static toggled flag, one counts harvests and one marks the herb
 * sack emptied. The task classes from tasks() go to the SquirePlugin base, and the overlay and
 * tasks read this state through the public getters and setters.
 */
package squire.gg.hunter;

import com.google.inject.Provides;

import gg.squire.client.plugins.SquirePlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.pf4j.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import squire.gg.hunter.overlay.HerbiboarInfoBox;
import squire.gg.hunter.task.BankingTask;
import squire.gg.hunter.task.DrinkStaminaPotionTask;
import squire.gg.hunter.task.FindHerbiboarTask;
import squire.gg.hunter.task.HerbiboarNavigator;
import squire.gg.hunter.task.TileObjectCache;

/**
 * The Herbiboar plugin
 */
@PluginDescriptor(
	name = "Squire Herbiboar"
)
@Extension
public class SquireHerbiboarPlugin extends SquirePlugin {
	private Instant startedAt;
	/**
	 * Set only from chat or through setHerbSackEmptied, and reset from intConstants[1] on both
	 * start and stop.
	 */
	private boolean herbSackEmptied;
	/**
	 * Static, so it is shared by every instance and survives until onStop resets it.
	 */
	private static int harvestCount;

	@Inject private EventBus eventBus;
	@Inject private OverlayManager overlayManager;

	@Inject private TileObjectCache controller;
	@Inject private HerbiboarInfoBox infoBox;
	private boolean banking;
	/**
	 * Public and static, so any class can read or change it without a plugin reference.
	 */
	public static boolean toggled;

	private static final Logger logger;
	/**
	 * Indexed through intConstants slots 1 to 3, one string per chat check in onChatMessage.
	 */
	private static String[] decodedStrings;
	private static int[] intConstants;

	/**
	 * Must run before initStrings and every other method here, because all of them index into this
	 * array.
	 */
	private static void initIntConstants() {
		intConstants = new int[6];

		intConstants[0] = (0x46 ^ 0x65 ^ (0x14 ^ 0x33));
		intConstants[1] = (0xAD ^ 0x92 ^ (0x5B ^ 0x35)) & (0xCA ^ 0xA9 ^ (0x49 ^ 0x7B) ^ (-(" ".length())));
		intConstants[2] = " ".length();
		intConstants[3] = "  ".length();
		intConstants[4] = "   ".length();
		intConstants[5] = (0x40 ^ 0x48);
	}

	/**
	 * Sized from intConstants[4], which is 3, so it holds exactly the three chat strings.
	 */
	private static void initStrings() {
		decodedStrings = new String[SquireHerbiboarPlugin.intConstants[4]];

		SquireHerbiboarPlugin.decodedStrings[SquireHerbiboarPlugin.intConstants[1]] = aesDecrypt("", "");
		decodedStrings[intConstants[2]] = xorDecode("", "");
		decodedStrings[intConstants[3]] = desDecrypt("", "");
	};

	static {
		// Order matters: the string slots and the decode helpers read intConstants, so it is
		// filled first.
		SquireHerbiboarPlugin.initIntConstants();

		SquireHerbiboarPlugin.initStrings();

		logger = LoggerFactory.getLogger(SquireHerbiboarPlugin.class);
	}

	@Override
	protected void onStart() {
		startedAt = Instant.now();
		this.herbSackEmptied = (SquireHerbiboarPlugin.intConstants[1] != 0);

		// The overlay is added and the cache registered before refresh, and onStop undoes both.
		this.overlayManager.add(this.infoBox);
		this.eventBus.register(this.controller);
		"".length();

		this.controller.refresh();
	}

	public boolean isHerbSackEmptied() {
		return this.herbSackEmptied;
	}

	/**
	 * Hashes the key to build the cipher key, Base64-decodes the data and decrypts it; any
	 * exception is printed and yields null.
	 */
	private static String aesDecrypt(final String data, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			// intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(SquireHerbiboarPlugin.intConstants[3], secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace();

			return null;
		}
	}

	public boolean isBanking() {
		return banking;
	}

	public Instant getStarted() {
		return startedAt;
	}

	@Provides
	SquireHerbiboarConfig provideConfig(ConfigManager configManager) {
		return configManager.getConfig(SquireHerbiboarConfig.class);
	}

	private static String desDecrypt(final String data, final String key) {
		try {
			// The digest is cut to the length in intConstants[5] before it is used as a DES key.
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					SquireHerbiboarPlugin.intConstants[5]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(SquireHerbiboarPlugin.intConstants[3], secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace();

			return null;
		}
	}

	@Subscribe
	public void onChatMessage(ChatMessage chatMessage) {
		final String message;

		// message is assigned inside this first condition, and the two checks below reuse it.
		if (SquireHerbiboarPlugin.isNonZero((((message = chatMessage.getMessage())
				.contains(SquireHerbiboarPlugin.decodedStrings[SquireHerbiboarPlugin.intConstants[1]]))) ? 1 : 0)) {
			// Flips the toggled flag
			boolean flipped = SquireHerbiboarPlugin.isZero(SquireHerbiboarPlugin.toggled ? 1 : 0);

			flipped = (SquireHerbiboarPlugin.intConstants[SquireHerbiboarPlugin.isNonZero((flipped ||
					(!flipped && (-" ".length() >= (0x5D ^ 0x59)))) ? 1 : 0) ? 2 : 1] & " ".length()) != 0;
			SquireHerbiboarPlugin.toggled = flipped;
		}

		// The three checks are independent, so one message can match more than one of them.
		if (SquireHerbiboarPlugin.isNonZero((message
				.contains(SquireHerbiboarPlugin.decodedStrings[SquireHerbiboarPlugin.intConstants[2]])) ? 1
				: 0)) {
			// Adds intConstants[2], which is 1, so each matching message counts one harvest.
			harvestCount += SquireHerbiboarPlugin.intConstants[2];
		}

		if (SquireHerbiboarPlugin.isNonZero((message
				.contains(SquireHerbiboarPlugin.decodedStrings[SquireHerbiboarPlugin.intConstants[3]])) ? 1
				: 0)) {
			// intConstants[2] is 1, so this always sets the flag to true.
			this.setHerbSackEmptied(SquireHerbiboarPlugin.intConstants[2] != 0);
		}
	}

	public void setBanking(boolean banking) {
		this.banking = banking;
	}

	@Override
	protected Class<?>[] tasks() {
		// The slot indices come from intConstants, so adding or reordering a task means changing
		// the array size and the indices together.
		final Class[] classArray = new Class[SquireHerbiboarPlugin.intConstants[0]];
		classArray[SquireHerbiboarPlugin.intConstants[1]] = HerbiboarNavigator.class;
		classArray[SquireHerbiboarPlugin.intConstants[2]] = FindHerbiboarTask.class;
		classArray[SquireHerbiboarPlugin.intConstants[3]] = BankingTask.class;
		classArray[SquireHerbiboarPlugin.intConstants[4]] = DrinkStaminaPotionTask.class;

		return classArray;
	}

	public static int getHarvestCount() {
		return SquireHerbiboarPlugin.harvestCount;
	}

	public void setHerbSackEmptied(boolean herbSackEmptied) {
		this.herbSackEmptied = herbSackEmptied;
	}

	/**
	 * Base64-decodes s, then XORs each character with the key character at n modulo the key
	 * length, so the key repeats. With key "ab", positions 0, 1 and 2 use 'a', 'b' and 'a'.
	 */
	private static String xorDecode(String s, final String s2) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		// n and i start from the same slot and go up together, so the key position follows the
		// character position.
		int n = SquireHerbiboarPlugin.intConstants[1];

		final char[] charArray2 = s.toCharArray();
		final int length = charArray2.length;
		int i = SquireHerbiboarPlugin.intConstants[1];

		while (SquireHerbiboarPlugin.isLessThan(i, length)) {
			final char c = charArray2[i];

			sb.append((char) ((int) c ^ (int) charArray[n % charArray.length]));
			"".length();
			++n;

			++i;
			"".length();

			// "   ".length() is 3, so this branch never returns.
			if ("   ".length() == 0) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	@Override
	protected void onStop() {
		this.startedAt = null;
		this.herbSackEmptied = (SquireHerbiboarPlugin.intConstants[1] != 0);
		// Clears the static counter so the next run starts from the same value as a fresh load.
		harvestCount = SquireHerbiboarPlugin.intConstants[1];

		// Reset happens while the cache is still registered, before it is unregistered below.
		this.controller.resetAll();
		this.overlayManager.remove(this.infoBox);
		"".length();
		this.eventBus.unregister(this.controller);
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}
}
