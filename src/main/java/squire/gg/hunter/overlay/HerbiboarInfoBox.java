/*
 * Builds a bottom-left panel that shows session stats for the hunting plugin: elapsed time,
 * status, banking flag, current task, harvest count and harvests per hour. Row labels come from a
 * static string table filled once, when the class initializes, by the decoding helpers at the end
 * of the class. render reads live values each frame from the plugin, its task manager and the
 * spawn tracker. perHourRate and render both measure from the plugin's start instant.
 */
package squire.gg.hunter.overlay;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskManager;

import squire.gg.hunter.task.HerbiboarSpawns;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import squire.gg.hunter.SquireHerbiboarPlugin;

public class HerbiboarInfoBox extends OverlayPanel {
    private final SquireHerbiboarPlugin plugin;
    private final TaskManager taskManager;
    private final HerbiboarSpawns stats;

    /**
     * Scales a count to a per-hour rate from the time elapsed since the plugin started, truncated
     * toward zero. Example: 30 harvests after 1,800,000 ms gives 30 * 3,600,000 / 1,800,000 = 60.
     */
    public long perHourRate(int amount) {
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());

        // A zero duration returns 0 so the division below never divides by zero.
        if (duration.isZero())
            return 0;

        return (int) ((double) amount * Duration.ofHours(1).toMillis() / duration.toMillis());
    }

    /**
     * Guice supplies the plugin and spawn tracker. The task manager is fetched from the plugin
     * once here and kept for every frame.
     */
    @Inject
    private HerbiboarInfoBox(SquireHerbiboarPlugin plugin, HerbiboarSpawns stats) {
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        this.stats = stats;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null draws nothing for this frame.
        if (plugin.isPaintDisabled())
            return null;

        Duration duration = Duration.between(plugin.getStarted(), Instant.now());

        // Rows are appended on every call. RuneLite's OverlayPanel clears panelComponent's
        // children after super.render, so rows do not pile up across frames.
        panelComponent.getChildren().add(
            TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(strings[0]).build());

        panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[1]).right(Time.format(duration)).build());

        panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[2]).right(strings[3]).build());

        panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[4]).right(stats.getStatus().toString()).build());

        panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[5]).right(String.valueOf(plugin.isBanking())).build());

        panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[6]).right(taskManager.getCurrentTask()).build());

        // The harvest count is static on the plugin class. The next row passes the same value
        // through perHourRate.
        panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[7]).right(SquireHerbiboarPlugin.getHarvestCount() + "").build());

        panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[8]).right(perHourRate(SquireHerbiboarPlugin.getHarvestCount()) + "").build());

        int trackerPadding = 20;
        // Fixes the panel width at 258 + 20 = 278 pixels.
        panelComponent.setPreferredSize(new Dimension(258 + trackerPadding, 0));
        return super.render(graphics);
    }

    /**
     * Integers that the helpers below use as array indexes, loop starts and cipher arguments.
     */
    private static int[] intConstants;
    private static String[] strings;

    /**
     * Must run before any helper reads intConstants.
     */
    private static void initConstants() {
        intConstants = new int[12];
        intConstants[0] = (0xeb ^ 0xb7 ^ (0xce ^ 0xa0)) & (0xa1 ^ 0x98 ^ (0x66 ^ 0x6d) ^ -1);
        intConstants[1] = 1 ^ 0;
        intConstants[2] = 0 ^ 2;
        intConstants[3] = 0 ^ 3;
        intConstants[4] = 0 ^ 4;
        intConstants[5] = 0 ^ 5;
        intConstants[6] = 0 ^ 6;
        intConstants[7] = 0 ^ 7;
        intConstants[8] = 0 ^ 8;
        intConstants[9] = -(~0x410a & 0x731b) & (~0x48d & 0x379f);
        intConstants[10] = 12 ^ 24;
        intConstants[11] = 0x5f ^ 0x56;
    }

    static {
        // The order matters: initStrings and the decoders index intConstants. Running initStrings
        // first would throw a NullPointerException and fail class initialization.
        initConstants();
        initStrings();
    }

    /**
     * Used as the loop guard in decodeXorString.
     */
    private static boolean isLessThan(int n,
                                      int n2) {
        return n < n2;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXorString(String encodedInput,
                                          String key) {
        // The Base64 bytes become UTF-8 text first, so the XOR acts on chars, not bytes.
        encodedInput = new String(Base64.getDecoder().decode(encodedInput.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intConstants[0];
        char[] charArray = encodedInput.toCharArray();
        int length = charArray.length;
        int j = intConstants[0];
        while (isLessThan(j, length)) {
            char encryptedChar = charArray[j];
            // The key index wraps by modulo. With a 3-char key, input chars 0 to 4 use key chars
            // 0, 1, 2, 0, 1.
            stringBuilder.append((char) (encryptedChar ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (-(0x49 ^ 0x4d) >= 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Hashes the key with MessageDigest and uses the whole digest as the secret key. It runs the
     * cipher in the mode given by intConstants[2] over the Base64-decoded input and reads the
     * result as UTF-8. Any exception is printed and null is returned, so that table slot holds
     * null.
     */
    private static String decryptWithKey(String encryptedData,
                                          String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] keyBytes = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], keySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptWithKey, but cuts the hashed key down for DES before use.
     */
    private static String decryptDes(String encryptedData,
                                      String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] keyBytes = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so the digest is cut to its first 8 bytes.
            keyBytes = Arrays.copyOf(keyBytes, intConstants[8]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes the texts shown by the overlay.
    private static void initStrings() {
        // The table is sized by intConstants[11]. Nine slots are filled, and render reads those
        // same nine.
        strings = new String[intConstants[11]];
        strings[intConstants[0]] = decodeXorString("", "");
        strings[intConstants[1]] = decryptDes("", "");
        strings[intConstants[2]] = decodeXorString("", "");
        strings[intConstants[3]] = decryptWithKey("", "");
        strings[intConstants[4]] = decodeXorString("", "");
        strings[intConstants[5]] = decryptWithKey("", "");
        strings[intConstants[6]] = decryptDes("", "");
        strings[intConstants[7]] = decryptDes("", "");
        strings[intConstants[8]] = decryptWithKey("", "");
    }
}
