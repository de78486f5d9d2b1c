// Stand-in for the plug-in framework's log.
package gg.squire.client.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Log {
	private static final Logger LOGGER = LoggerFactory.getLogger(Log.class);

	public static void debug(String message) {
		LOGGER.debug(message);
	}
}
