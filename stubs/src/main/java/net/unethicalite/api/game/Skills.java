// Stand-in for the scripting API's skills.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import stub.World;

public class Skills {
	public static int getBoostedLevel(Skill skill) {
		return World.get().boostedLevels.getOrDefault(skill, 1);
	}
}
