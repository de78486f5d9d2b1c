package squire.gg.hunter.task;

public enum HerbiboarPhase {
	/**
	 * getPhase checks SEARCHING_FOR_BUSHES first, so it outranks any path.
	 */
	IDLE, SPAWNED, BUSH_SEARCHED, POST_BUSH_SEARCHED, SEARCHING_FOR_BUSHES
}
