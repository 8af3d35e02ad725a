// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

/** Values under dotted paths, each dot a nested section; the text form is left to the subclass. */
public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;

	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		if(!file.isFile()){
			throw new FileNotFoundException(file.getPath());
		}
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * Unlike Bukkit, which creates missing parent folders before writing, this stub writes
	 * straight to the path.
	 */
	public void save(File file) throws IOException {
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String[] keys, boolean create){
		Map<String, Object> map = root;
		for(int i = 0; i < keys.length - 1 && map != null; i++){
			Object next = map.get(keys[i]);
			if(!(next instanceof Map) && create){
				next = new LinkedHashMap<String, Object>();
				map.put(keys[i], next);
			}
			map = next instanceof Map ? (Map<String, Object>) next : null;
		}
		return map;
	}

	public Object get(String path){
		String[] keys = path.split("\\.");
		Map<String, Object> map = section(keys, false);
		return map == null ? null : map.get(keys[keys.length - 1]);
	}

	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		if(value == null){
			Map<String, Object> map = section(keys, false);
			if(map != null){
				map.remove(keys[keys.length - 1]);
			}
		} else {
			section(keys, true).put(keys[keys.length - 1], value);
		}
	}

	public boolean contains(String path){
		return get(path) != null;
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * Unlike Bukkit, which keeps only strings and primitive wrappers, this stub turns every list
	 * item into text, null included.
	 */
	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		if(get(path) instanceof List){
			for(Object value : (List<?>) get(path)){
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
}
