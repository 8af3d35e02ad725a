// Stand-in host: a plain stand-in for a Bukkit server so the plugin runs here; not Minecraft.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player: place, facing, op flag and permissions, the main-hand stack, messages and the open inventory. */
public class StandInPlayer implements Player, PlayerInventory {
	private final String name;
	private final World world;
	private double x, y, z;
	private double[] facing = {1, 0, 0};
	private boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private ItemStack hand = new ItemStack(Material.AIR);
	private InventoryView open;
	public final List<String> messages = new ArrayList<String>();

	StandInPlayer(String name, World world, double x, double y, double z){
		this.name = name;
		this.world = world;
		teleport(x, y, z);
	}

	public void teleport(double x, double y, double z){
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Turns the eye toward the middle of a block. */
	public void lookAt(int bx, int by, int bz){
		double dx = bx + 0.5 - x, dy = by + 0.5 - (y + 1.62), dz = bz + 0.5 - z;
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		facing = new double[] {dx / length, dy / length, dz / length};
	}

	public void setOp(boolean op){
		this.op = op;
	}

	public void grant(String permission){
		permissions.add(permission);
	}

	@Override
	public String getName(){
		return name;
	}

	@Override
	public void sendMessage(String message){
		messages.add(message);
		System.out.println(name + " <- " + message);
	}

	@Override
	public boolean isOp(){
		return op;
	}

	@Override
	public boolean hasPermission(String permission){
		return op || permissions.contains(permission);
	}

	@Override
	public World getWorld(){
		return world;
	}

	@Override
	public Location getLocation(){
		return new Location(world, x, y, z);
	}

	/** Walks from the eye along the facing: the first block not AIR (or not in transparent) within max, else the block at max. */
	@Override
	public Block getTargetBlock(Set<Material> transparent, int max){
		for(double d = 0; d < max; d += 0.05){
			Block block = new Location(world, x + facing[0] * d, y + 1.62 + facing[1] * d, z + facing[2] * d).getBlock();
			if(transparent == null ? block.getType() != Material.AIR : !transparent.contains(block.getType())){
				return block;
			}
		}
		return new Location(world, x + facing[0] * max, y + 1.62 + facing[1] * max, z + facing[2] * max).getBlock();
	}

	@Override
	public PlayerInventory getInventory(){
		return this;
	}

	@Override
	public ItemStack getItemInMainHand(){
		return hand;
	}

	@Override
	public void setItemInMainHand(ItemStack item){
		hand = item;
	}

	@Override
	public InventoryView openInventory(Inventory inventory){
		closeInventory();
		open = new InventoryView(inventory);
		inventory.getViewers().add(this);
		System.out.println(name + " opened " + inventory);
		return open;
	}

	@Override
	public InventoryView getOpenInventory(){
		return open;
	}

	/** Fires InventoryCloseEvent while the view is still open, then clears it and leaves its viewers. */
	public void closeInventory(){
		if(open != null){
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
			System.out.println(name + " closed " + open.getTopInventory().getName());
			open.getTopInventory().getViewers().remove(this);
			open = null;
		}
	}
}
