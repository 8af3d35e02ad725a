// Stand-in host: a plain stand-in for a Bukkit server so the plugin runs here; not Minecraft.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A block with a type and a data value; a chest block keeps its own 27 slots. */
public class StandInBlock implements Block {
	private final StandInWorld world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	final ItemStack[] slots = new ItemStack[27];

	StandInBlock(StandInWorld world, int x, int y, int z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public Material getType(){
		return type;
	}

	@Override
	public void setType(Material type){
		this.type = type;
	}

	public byte getData(){
		return data;
	}

	@Override
	public void setData(byte data){
		this.data = data;
	}

	@Override
	public StandInBlock getRelative(int dx, int dy, int dz){
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	@Override
	public Location getLocation(){
		return new Location(world, x, y, z);
	}

	@Override
	public World getWorld(){
		return world;
	}

	/** A chest for a CHEST block: with a chest beside it on x or z, its inventory is both halves, the lower one first. */
	@Override
	public BlockState getState(){
		if(type != Material.CHEST){
			return () -> this;
		}
		return new Chest() {
			public Block getBlock(){
				return StandInBlock.this;
			}

			public Inventory getInventory(){
				for(StandInBlock other : new StandInBlock[] {getRelative(-1, 0, 0), getRelative(0, 0, -1)}){
					if(other.type == Material.CHEST){
						return new StandInInventory("Large chest", other.slots, slots);
					}
				}
				for(StandInBlock other : new StandInBlock[] {getRelative(1, 0, 0), getRelative(0, 0, 1)}){
					if(other.type == Material.CHEST){
						return new StandInInventory("Large chest", slots, other.slots);
					}
				}
				return new StandInInventory("Chest", slots);
			}
		};
	}

	@Override
	public String toString(){
		return x + "," + y + "," + z + " " + type + (data == 0 ? "" : ":" + data);
	}
}
