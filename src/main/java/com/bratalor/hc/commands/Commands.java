package com.bratalor.hc.commands;

import com.bratalor.hc.main.Main;
import com.bratalor.hc.utils.Utils;
import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.util.Vector;

/**
 * Executor for /hiddenchests. Its only subcommand, select, replaces the chest the player looks at
 * with the block held in the main hand. The chest's contents are serialized into Main.dyml under
 * the world name and block coordinates and saved to Main.DATA. Then the chest is emptied, the
 * block is swapped, and one item leaves the hand. WorldGuard regions or Factions land decide first
 * whether op or a bypass permission is needed.
 */
public class Commands implements CommandExecutor {
	
	private Main main;
	public static Inventory dbl;
	
	public Commands(Main main){
		this.main = main;
	}

	/**
	 * Returns true once a select attempt has been answered, whether it succeeded or was refused.
	 * Only the cases listed at the final return give false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The match is on cmd.getLabel(), the command's own name, not the typed label. Aliases
		// such as the /hc in the usage hint therefore reach this branch too.
		if(cmd.getLabel().equalsIgnoreCase("hiddenchests")){
			if(sender instanceof Player){
				final Player p = (Player) sender;
				PluginManager pm = Bukkit.getServer().getPluginManager();
				
				// Without hiddenchest.hide nothing is sent, and the method returns false, which
				// makes Bukkit print the command's usage.
				if(p.hasPermission("hiddenchest.hide")){
					// With no subcommand given, the method shows the usage hint and reports the
					// command as handled.
					if(args.length == 0){
						Utils.AlertPlayer(p, "/hc select");
						return true;
					}
					if(args[0].equalsIgnoreCase("select")){								
						
						// The blacklist is checked on the held stack before any block test. A
						// blacklisted block therefore gets this message instead of the non-block
						// one.
						if(Utils.CheckBlacklist(p.getInventory().getItemInMainHand())){
							Utils.AlertPlayer(p, "You can't change your chest to this item, because it's not allowed to be used");
							return true;
						}
						
						// The stack is captured after the blacklist check. Its type and durability
						// decide what the chest becomes.
						final ItemStack item = p.getInventory().getItemInMainHand();
						
						// Material.AIR also reports isBlock() as true, so the AIR comparisons are
						// what reject an empty hand. The isBlock test keeps items such as tools
						// and food from becoming a block type.
						if(p.getInventory().getItemInMainHand().getType().isBlock() && !(p.getInventory().getItemInMainHand().getType() == Material.AIR) && !(item.getType() == Material.AIR)){
							// The reach is 3 blocks, and a null transparency set lets only air be
							// looked through. The chest must therefore be within 3 blocks with
							// nothing solid in between.
							if(p.getTargetBlock(null, 3).getType() == Material.CHEST){
								
								// The target is fetched again with a reach of 30. The cast to
								// Chest relies on this returning the chest block that the check
								// above found.
								final Chest chest = (Chest) p.getTargetBlock(null, 30).getState();
								

								// Every path inside this WorldGuard branch returns. The Factions
								// checks further down therefore run only on servers without
								// WorldGuard.
								if(pm.getPlugin("WorldGuard") != null){
									// When Utils.inRegion returns true, only ops or holders of
									// hiddenchests.worldguard.bypass may continue. When it returns
									// false, control skips to the ungated paths after this block.
									if(Utils.inRegion(p, p.getWorld())){
										if(p.isOp() || p.hasPermission("hiddenchests.worldguard.bypass")){
											/**
											 * 	Check whether the targeted chest is part of a double chest.
											 */
											if(Utils.check4double(p.getTargetBlock(null, 3))){
												
												
	            								
	            								// Double chest in a guarded region, with the player
	            								// allowed through by op or bypass.
	            								try {
													// The file is reloaded from disk before writing,
													// because the save below writes the whole
													// configuration back to Main.DATA. A failed load is
													// only printed, and the method carries on with
													// whatever Main.dyml already held in memory.
													Main.dyml.load(Main.DATA);
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												} catch (InvalidConfigurationException e) {
													e.printStackTrace();
												}

            									// The data key comes from the block's integer
            									// coordinates held in a Vector. Vector.toString
            									// joins x, y and z with commas, and each
            									// whole-number double prints with a trailing ".0",
            									// which the regex strips. A chest at 12, 64, -5
            									// gives "12.0,64.0,-5.0", then "12,64,-5", and is
            									// stored under "<world>.12,64,-5.ITEM_CONTENTS" and
            									// "<world>.12,64,-5.multi". Anything that reads
            									// these entries back has to build exactly the same
            									// string.
            									Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
            									//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
												Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , true);
            									// Double chests are encoded with Utils.toBase64Large and
            									// flagged with multi true, while single chests use
            									// Utils.toBase64 with multi false. Code that
            									// restores the contents has to choose its decoder by
            									// this flag. Both values are set before the one
            									// save, so their order within the pair does not
            									// matter.
            									Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64Large(chest.getInventory()));
            									
            									try {
													// A failed save is only printed. The chest is still
													// emptied and replaced below, so its contents are
													// then held only in Main.dyml in memory.
													Main.dyml.save(Main.DATA);
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}
												
												// Clearing has to stay after the contents are
												// serialized and saved above. Clearing first would
												// store an empty inventory.
												chest.getInventory().clear();
												Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
												// The block is changed before the hand stack is
												// reduced, so item still describes the held block
												// when its type and data are read.
												b.setType(item.getType());
												// For block items the durability carries the legacy
												// data value, such as a wool colour. The byte cast
												// keeps its low 8 bits.
												b.setData((byte)item.getDurability());
												
												//Remove 1 item from the players inventory
												if(p.getInventory().getItemInMainHand().getAmount() > 1){
													p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
												} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
													p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
												}
												
												p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
												Utils.AlertPlayer(p, "You've successfully hidden your chest!");
												return true;
											}																												
											

											// Single chest in a guarded region, with the player
											// allowed through by op or bypass.
											try {
												Main.dyml.load(Main.DATA);
											} catch (FileNotFoundException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											} catch (InvalidConfigurationException e) {
												e.printStackTrace();
											}

        									Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
        									//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
											Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64(chest.getInventory()));
											Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , false);
        									
        									try {
												Main.dyml.save(Main.DATA);
											} catch (FileNotFoundException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											}
											
											chest.getInventory().clear();
											Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
											b.setType(item.getType());
											b.setData((byte)item.getDurability());
											Utils.check4double(b);
											
											//Remove 1 item from the players inventory
											if(p.getInventory().getItemInMainHand().getAmount() > 1){
												p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
											} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
												p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
											}
											
											p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
											Utils.AlertPlayer(p, "You've successfully hidden your chest!");
											return true;
										}
										Utils.AlertPlayer(p, "Sorry you cant change a chest in a protected region");
										return true;
									}
									/**
									 * 	Check whether the targeted chest is part of a double chest.
									 */
									if(Utils.check4double(p.getTargetBlock(null, 3))){
										
										
										
										// Double chest outside any guarded region. The steps are
										// the same as above but without a permission check.
										try {
											Main.dyml.load(Main.DATA);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										} catch (InvalidConfigurationException e) {
											e.printStackTrace();
										}

    									Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
    									//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
										Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , true);
    									Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64Large(chest.getInventory()));
    									
    									try {
											Main.dyml.save(Main.DATA);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
										
										chest.getInventory().clear();
										Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
										b.setType(item.getType());
										b.setData((byte)item.getDurability());
											
										//Remove 1 item from the players inventory
										if(p.getInventory().getItemInMainHand().getAmount() > 1){
											p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
										} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
											p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
										}
										
										p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
										Utils.AlertPlayer(p, "You've successfully hidden your chest!");
										return true;
									}

									// Single chest outside any guarded region, with no permission
									// check.
									try {
										Main.dyml.load(Main.DATA);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} catch (InvalidConfigurationException e) {
										e.printStackTrace();
									}

        							Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
        							//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
									Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64(chest.getInventory()));
									Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , false);
        									
        							try {
										Main.dyml.save(Main.DATA);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
										
									chest.getInventory().clear();
									Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
									b.setType(item.getType());
									b.setData((byte)item.getDurability());
									Utils.check4double(b);
									
									//Remove 1 item from the players inventory
									if(p.getInventory().getItemInMainHand().getAmount() > 1){
										p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
									} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
										p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
									}
									
									p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
									Utils.AlertPlayer(p, "You've successfully hidden your chest!");
									return true;
								}
								
								// The faction is looked up at the chest's location.
								if(pm.getPlugin("Factions") != null){
									Faction faction = BoardColl.get().getFactionAt(PS.valueOf(chest.getBlock().getLocation()));
									MPlayer mp = MPlayer.get(p);
									Faction wilderness = FactionColl.get().getNone();
									
									// Zones are matched only by name, ignoring case. A zone that
									// does not carry the name "SafeZone" or "Warzone" falls
									// through to the checks below.
									if(faction.getName().equalsIgnoreCase("SafeZone")){
										if(p.isOp() || p.hasPermission("hiddenchests.factions.bypass")){
											/**
											 * 	Check whether the targeted chest is part of a double chest.
											 */
											if(Utils.check4double(p.getTargetBlock(null, 3))){
												
												
												// Double chest in the
												// SafeZone, allowed through by op or
												// hiddenchests.factions.bypass.
												try {
													Main.dyml.load(Main.DATA);
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												} catch (InvalidConfigurationException e) {
													e.printStackTrace();
												}

            									Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
            									//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
												Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , true);
            									Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64Large(chest.getInventory()));
            									
            									try {
													Main.dyml.save(Main.DATA);
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}
												
												chest.getInventory().clear();
												Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
												b.setType(item.getType());
												b.setData((byte)item.getDurability());
													
												//Remove 1 item from the players inventory
												if(p.getInventory().getItemInMainHand().getAmount() > 1){
													p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
												} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
													p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
												}
												
												p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
												Utils.AlertPlayer(p, "You've successfully hidden your chest!");
												return true;
											}

											// Single chest in the
											// SafeZone.
											try {
												Main.dyml.load(Main.DATA);
											} catch (FileNotFoundException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											} catch (InvalidConfigurationException e) {
												e.printStackTrace();
											}

        									Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
        									//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
											Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64(chest.getInventory()));
											Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , false);
        									
        									try {
												Main.dyml.save(Main.DATA);
											} catch (FileNotFoundException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											}
											
											chest.getInventory().clear();
											Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
											b.setType(item.getType());
											b.setData((byte)item.getDurability());
											Utils.check4double(b);
											
											//Remove 1 item from the players inventory
											if(p.getInventory().getItemInMainHand().getAmount() > 1){
												p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
											} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
												p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
											}
											
											p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
											Utils.AlertPlayer(p, "You've successfully hidden your chest!");
											return true;
										}
										Utils.AlertPlayer(p, "Sorry you cant change a chest in the SafeZone");
										return true;
									}
									
									// Warzone is handled like the SafeZone, with the same bypass
									// permission.
									if(faction.getName().equalsIgnoreCase("Warzone")){
										if(p.isOp() || p.hasPermission("hiddenchests.factions.bypass")){
											/**
											 * 	Check whether the targeted chest is part of a double chest.
											 */
											if(Utils.check4double(p.getTargetBlock(null, 3))){

												try {
													Main.dyml.load(Main.DATA);
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												} catch (InvalidConfigurationException e) {
													e.printStackTrace();
												}

            									Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
            									//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
												Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , true);
            									Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64Large(chest.getInventory()));
            									
            									try {
													Main.dyml.save(Main.DATA);
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}
												
												chest.getInventory().clear();
												Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
												b.setType(item.getType());
												b.setData((byte)item.getDurability());
													
												//Remove 1 item from the players inventory
												if(p.getInventory().getItemInMainHand().getAmount() > 1){
													p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
												} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
													p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
												}
												
												p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
												Utils.AlertPlayer(p, "You've successfully hidden your chest!");
												return true;
											}
											

											try {
												Main.dyml.load(Main.DATA);
											} catch (FileNotFoundException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											} catch (InvalidConfigurationException e) {
												e.printStackTrace();
											}

        									Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
        									//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
											Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64(chest.getInventory()));
											Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , false);
        									
        									try {
												Main.dyml.save(Main.DATA);
											} catch (FileNotFoundException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											}
											
											chest.getInventory().clear();
											Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
											b.setType(item.getType());
											b.setData((byte)item.getDurability());
											Utils.check4double(b);
											
											//Remove 1 item from the players inventory
											if(p.getInventory().getItemInMainHand().getAmount() > 1){
												p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
											} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
												p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
											}
											
											p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
											Utils.AlertPlayer(p, "You've successfully hidden your chest!");
											return true;
										}
										Utils.AlertPlayer(p, "Sorry you cant change a chest in the WarZone");
										return true;
									}
									
									// Factions are compared by reference. Land of the player's own
									// faction and wilderness go straight to the ungated paths
									// below. Any other claimed land needs op or
									// hiddenchests.factions.bypass.
									if(faction != wilderness && !(faction == mp.getFaction())){
										if(p.isOp() || p.hasPermission("hiddenchests.factions.bypass")){
											/**
											 * 	Check whether the targeted chest is part of a double chest.
											 */
											if(Utils.check4double(p.getTargetBlock(null, 3))){


												// Double chest on another
												// faction's land, allowed through by op or bypass.
												try {
													Main.dyml.load(Main.DATA);
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												} catch (InvalidConfigurationException e) {
													e.printStackTrace();
												}

            									Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
            									//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
												Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , true);
            									Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64Large(chest.getInventory()));
            									
            									try {
													Main.dyml.save(Main.DATA);
												} catch (FileNotFoundException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}
												
												chest.getInventory().clear();
												Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
												b.setType(item.getType());
												b.setData((byte)item.getDurability());
													
												//Remove 1 item from the players inventory
												if(p.getInventory().getItemInMainHand().getAmount() > 1){
													p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
												} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
													p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
												}
												
												p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
												Utils.AlertPlayer(p, "You've successfully hidden your chest!");
												return true;
											}

											// Single chest on another
											// faction's land.
											try {
												Main.dyml.load(Main.DATA);
											} catch (FileNotFoundException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											} catch (InvalidConfigurationException e) {
												e.printStackTrace();
											}

        									Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
        									//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
											Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64(chest.getInventory()));
											Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , false);
        									
        									try {
												Main.dyml.save(Main.DATA);
											} catch (FileNotFoundException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											}
											
											chest.getInventory().clear();
											Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
											b.setType(item.getType());
											b.setData((byte)item.getDurability());
											Utils.check4double(b);
												
											//Remove 1 item from the players inventory
											if(p.getInventory().getItemInMainHand().getAmount() > 1){
												p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
											} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
												p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
											}
											
											p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
											Utils.AlertPlayer(p, "You've successfully hidden your chest!");
											return true;
										}
										Utils.AlertPlayer(p, "Sorry you cant change a chest in someone elses faction");
										return true;
									}
									/**
									 * 	Check whether the targeted chest is part of a double chest.
									 */
									if(Utils.check4double(p.getTargetBlock(null, 3))){



										// Double chest on the player's own faction land or in
										// wilderness, with no permission check.
										try {
											Main.dyml.load(Main.DATA);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										} catch (InvalidConfigurationException e) {
											e.printStackTrace();
										}

    									Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
    									//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
										Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , true);
    									Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64Large(chest.getInventory()));

    									try {
											Main.dyml.save(Main.DATA);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}

										chest.getInventory().clear();
										Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
										b.setType(item.getType());
										b.setData((byte)item.getDurability());
											
										//Remove 1 item from the players inventory
										if(p.getInventory().getItemInMainHand().getAmount() > 1){
											p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
										} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
											p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
										}

										p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
										Utils.AlertPlayer(p, "You've successfully hidden your chest!");
										return true;
									}

									// Single chest on the player's own faction land or in
									// wilderness, with no permission check.
									try {
										Main.dyml.load(Main.DATA);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} catch (InvalidConfigurationException e) {
										e.printStackTrace();
									}

        							Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
        							//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
									Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64(chest.getInventory()));
									Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , false);
        									
        							try {
										Main.dyml.save(Main.DATA);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
										
									chest.getInventory().clear();
									Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
									b.setType(item.getType());
									b.setData((byte)item.getDurability());
									Utils.check4double(b);
										
									//Remove 1 item from the players inventory
									if(p.getInventory().getItemInMainHand().getAmount() > 1){
										p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
									} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
										p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
									}
									
									p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
									Utils.AlertPlayer(p, "You've successfully hidden your chest!");
									return true;
								} 
								
								// This is reached only when neither WorldGuard nor Factions is
								// installed, so no region or claim check applies.
								if(Utils.check4double(p.getTargetBlock(null, 3))){

	    							// Double chest with no protection plugin present.
	    							try {
										Main.dyml.load(Main.DATA);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} catch (InvalidConfigurationException e) {
										e.printStackTrace();
									}

    								Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
    								//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
									Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , true);
    								Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64Large(chest.getInventory()));

    								try {
										Main.dyml.save(Main.DATA);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}

									chest.getInventory().clear();
									Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
									b.setType(item.getType());
									b.setData((byte)item.getDurability());
										
									//Remove 1 item from the players inventory
									if(p.getInventory().getItemInMainHand().getAmount() > 1){
										p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
									} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
										p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
									}

									p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
									Utils.AlertPlayer(p, "You've successfully hidden your chest!");
									return true;
								}

								// Single chest with no protection plugin present.
								try {
									Main.dyml.load(Main.DATA);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} catch (InvalidConfigurationException e) {
									e.printStackTrace();
								}

        						Vector vec = new Vector(chest.getBlock().getLocation().getBlockX(), chest.getBlock().getLocation().getBlockY(), chest.getBlock().getLocation().getBlockZ());
        						//Create the string that will be used to transer the ItemStack Contents of the given inventory into a codeword so that it can be stored and imported later.
								Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".ITEM_CONTENTS" , Utils.toBase64(chest.getInventory()));
								Main.dyml.set(chest.getBlock().getWorld().getName()+ "." + vec.toString().replaceAll("\\.0", "") + ".multi" , false);
        									
        						try {
									Main.dyml.save(Main.DATA);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
										
								chest.getInventory().clear();
								Block b = p.getTargetBlock(null, 30).getLocation().getBlock();
								b.setType(item.getType());
								b.setData((byte)item.getDurability());
								Utils.check4double(b);
									
								//Remove 1 item from the players inventory
								if(p.getInventory().getItemInMainHand().getAmount() > 1){
									p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount()-1);
								} else if(p.getInventory().getItemInMainHand().getAmount() == 1){
									p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
								}
								
								p.getWorld().playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
								Utils.AlertPlayer(p, "You've successfully hidden your chest!");
								return true;
							}
							
							// The block within reach is not a chest.
							Utils.AlertPlayer(p, "You're not aiming at a valid chest!");
							return true;
						}
						// The held item is a non-block item or an empty hand.
						Utils.AlertPlayer(p, "Sorry but the item your holding isn't a block!");
						return true;
					}
					// For an unknown subcommand, the method falls through to return false after
					// this message, so Bukkit's usage text follows.
					Utils.AlertPlayer(p, "Sorry thats a invalid argument!");
				}
			} else {
				// The console and other non-player senders are only logged, and the method returns
				// false.
				main.getLogger().info(Utils.Tag + "Sorry but only players can use these commands");
			}
		}
		// False is returned for a denied hiddenchest.hide, an unknown subcommand, a non-player
		// sender or another command label.
		return false;
	}
}
