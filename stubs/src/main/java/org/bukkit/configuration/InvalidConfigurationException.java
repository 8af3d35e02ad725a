// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(Throwable cause){
		super(cause);
	}
}
