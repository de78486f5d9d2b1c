// Stand-in for the scripting API's varbits.
package net.unethicalite.api.game;

import stub.World;

public class Vars {
	public static int getBit(int varbitId) {
		return World.get().getVarbitValue(varbitId);
	}
}
