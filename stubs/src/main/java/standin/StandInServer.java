// Stand-in host: a plain stand-in for a Bukkit server so the plugin runs here; not Minecraft.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** The server and its plugin manager: loads the plugin from plugin.yml, runs commands, calls events. */
public class StandInServer implements Server, PluginManager {
	private final File pluginsFolder;
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message){
			System.out.println("CONSOLE <- " + message);
		}

		public String getName(){
			return "CONSOLE";
		}

		public boolean isOp(){
			return true;
		}

		public boolean hasPermission(String name){
			return true;
		}
	};

	public StandInServer(File pluginsFolder){
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	public StandInWorld createWorld(String name){
		return new StandInWorld(name);
	}

	public StandInPlayer createPlayer(String name, World world, double x, double y, double z){
		return new StandInPlayer(name, world, x, y, z);
	}

	/** Reads plugin.yml from the class path, creates its main class, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin() throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for(Map.Entry<String, Map<String, Object>> entry : declared.entrySet()){
			PluginCommand command = new PluginCommand(entry.getKey(), (String) entry.getValue().get("usage"));
			commands.put(entry.getKey(), command);
			for(String alias : (List<String>) entry.getValue().get("aliases")){
				commands.put(alias, command);
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		pluginsFolder.mkdirs();
		plugin.init(name, new File(pluginsFolder, name));
		plugins.put(name, plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Counts another plugin, such as WorldGuard or Factions, as installed. */
	public void addPlugin(String name){
		plugins.put(name, () -> name);
	}

	/** Runs a command line as the sender; a false answer sends the usage with the typed label. */
	public boolean dispatchCommand(CommandSender sender, String line){
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if(command == null){
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		if(!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))){
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
		return true;
	}

	@Override
	public void callEvent(Event event){
		// Handlers run listener by listener in registration order, then by method name, with no
		// EventPriority ordering, unlike Bukkit, which orders all handlers by priority.
		for(Listener listener : listeners){
			Method[] methods = listener.getClass().getMethods();
			Arrays.sort(methods, Comparator.comparing(Method::getName));
			for(Method method : methods){
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
					try {
						method.invoke(listener, event);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin){
		// The plugin argument is ignored, whereas Bukkit ties the listener to the plugin and
		// refuses a plugin that is not enabled.
		listeners.add(listener);
	}

	@Override
	public Plugin getPlugin(String name){
		return plugins.get(name);
	}

	@Override
	public PluginManager getPluginManager(){
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name){
		return commands.get(name);
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title){
		// There is no size check and the owner is dropped, whereas Bukkit throws
		// IllegalArgumentException for a size that is not a multiple of 9.
		return new StandInInventory(title, new org.bukkit.inventory.ItemStack[size]);
	}
}
