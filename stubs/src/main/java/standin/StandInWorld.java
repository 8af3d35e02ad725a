// Stand-in host: a plain stand-in for a Bukkit server so the plugin runs here; not Minecraft.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A world of blocks made on demand as AIR; drops and sounds are kept or printed, nothing more. */
public class StandInWorld implements World {
	private final String name;
	private final Map<String, StandInBlock> blocks = new HashMap<String, StandInBlock>();
	public final List<ItemStack> drops = new ArrayList<ItemStack>();

	public StandInWorld(String name){
		this.name = name;
	}

	@Override
	public String getName(){
		return name;
	}

	@Override
	public StandInBlock getBlockAt(int x, int y, int z){
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new StandInBlock(this, x, y, z));
	}

	@Override
	public Item dropItemNaturally(Location l, ItemStack item){
		drops.add(item);
		System.out.println("drop " + item + " at " + l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ());
		return new Item() {};
	}

	@Override
	public void playSound(Location l, Sound sound, float volume, float pitch){
		System.out.println("sound " + sound + " at " + l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ());
	}
}
