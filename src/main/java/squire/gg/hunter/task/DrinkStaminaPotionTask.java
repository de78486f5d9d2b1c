package squire.gg.hunter.task;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import squire.gg.hunter.SquireHerbiboarConfig;

@TaskDesc(name = "Drinking stamina potion", priority = 1)
public class DrinkStaminaPotionTask extends Task {

	private static String[] actionNames;

	@Inject
	private SquireHerbiboarConfig config;

	static {
		actionNames = new String[1];
		actionNames[0] = decryptDesWithPassword("", "");
	}

	@Override
	public boolean run() {
		if (config.useEnergyRestoration() == EnergyRestoration.NONE) {
			return false;
		}
		Item energyPotion = Inventory.getFirst(config.useEnergyRestoration().getItemIds());
		if (energyPotion == null) {
			return false;
		}
		if (!Movement.isWalking()) {
			return false;
		}
		if (Movement.getRunEnergy() < 50 && !Movement.isStaminaBoosted()) {
			energyPotion.interact(actionNames[0]);
			sleep(2);
			return true;
		}
		return false;
	}

	// DES-decrypts a Base64 string with a key derived from the hashed password
	private static String decryptDesWithPassword(String encrypted, String password) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(keyBytes, 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
