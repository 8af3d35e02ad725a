// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** The configuration as YAML, read and written by SnakeYAML in block style. */
public class YamlConfiguration extends FileConfiguration {
	private final Yaml yaml;

	public YamlConfiguration(){
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		yaml = new Yaml(options);
	}

	@Override
	public String saveToString(){
		return root.isEmpty() ? "" : yaml.dump(root);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) throws InvalidConfigurationException {
		try {
			Object loaded = yaml.load(contents);
			if(loaded != null && !(loaded instanceof Map)){
				throw new YAMLException("top level is not a map");
			}
			root = loaded == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) loaded;
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}
}
