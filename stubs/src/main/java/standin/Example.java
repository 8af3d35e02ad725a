// Stand-in host: a plain stand-in for a Bukkit server so the plugin runs here; not Minecraft.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;
import com.sk89q.worldguard.bukkit.WGBukkit;

/** The start: the plugin in a stand-in server on ./plugins, one action of player Steve a line from standard input. */
public class Example {
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
		StandInServer server = new StandInServer(new File("plugins"));
		StandInWorld world = server.createWorld("world");
		StandInPlayer steve = server.createPlayer("Steve", world, 0.5, 64, 0.5);
		JavaPlugin plugin = server.loadPlugin();
		System.out.println("HiddenChests enabled; Steve is in world at 0.5 64 0.5");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;){
			String[] w = line.trim().split(" +");
			try {
				switch(w[0]){
				case "": break;
				case "console": server.dispatchCommand(server.console, line.trim().substring(8).trim().substring(1)); break;
				case "op": steve.setOp(true); break;
				case "perm": steve.grant(w[1]); break;
				case "hold": steve.setItemInMainHand(new ItemStack(Material.valueOf(w[1]), Integer.parseInt(w[2]), w.length > 3 ? Short.parseShort(w[3]) : 0)); break;
				case "tp": steve.teleport(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])); break;
				case "look": steve.lookAt(i(w[1]), i(w[2]), i(w[3])); break;
				case "block": block(world, w).setType(Material.valueOf(w[4])); break;
				case "put": ((Chest) block(world, w).getState()).getInventory().setItem(i(w[4]), new ItemStack(Material.valueOf(w[5]), i(w[6]), (short) 0)); break;
				// A right-clicked chest never opens by itself here, as it would on a Bukkit server
				// when the event is not cancelled; only a handler can open an inventory.
				case "click": server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, block(world, w))); break;
				// The block turns to AIR even when a handler cancels the event, whereas a Bukkit
				// server keeps a block whose BlockBreakEvent was cancelled.
				case "break": server.callEvent(new BlockBreakEvent(block(world, w), steve)); block(world, w).setType(Material.AIR); break;
				case "close": steve.closeInventory(); break;
				case "show":
					if(w.length > 1){
						StandInBlock b = block(world, w);
						System.out.println(b + (b.getType() == Material.CHEST ? " " + ((Chest) b.getState()).getInventory() : ""));
					} else {
						System.out.println("hand: " + steve.getItemInMainHand() + "; open: " + (steve.getOpenInventory() == null ? "nothing" : steve.getOpenInventory().getTopInventory()));
					}
					break;
				case "region":
					server.addPlugin("WorldGuard");
					WGBukkit.getRegionManager(world).addRegion(w[1], i(w[2]), i(w[3]), i(w[4]), i(w[5]), i(w[6]), i(w[7]));
					break;
				case "claim":
					server.addPlugin("Factions");
					BoardColl.get().setFactionAt(PS.valueOf(new Location(world, i(w[2]), 0, i(w[3]))), FactionColl.get().getByName(w[1]));
					break;
				case "join":
					server.addPlugin("Factions");
					MPlayer.get(steve).setFaction(FactionColl.get().getByName(w[1]));
					break;
				default:
					if(!w[0].startsWith("/")){
						throw new IllegalArgumentException("unknown action");
					}
					server.dispatchCommand(steve, line.trim().substring(1));
				}
			} catch (RuntimeException e) {
				System.out.println("Cannot do \"" + line + "\": " + e);
			}
		}
		plugin.onDisable();
	}

	private static int i(String number){
		return Integer.parseInt(number);
	}

	private static StandInBlock block(StandInWorld world, String[] w){
		return world.getBlockAt(i(w[1]), i(w[2]), i(w[3]));
	}
}
