package com.bratalor.hc.utils;

import com.bratalor.hc.main.Main;
import com.sk89q.worldguard.bukkit.WGBukkit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Helpers shared by the command and the listener: messages, the blacklist, double chest and
 * WorldGuard checks, and the Base64 form of an inventory kept in the data file. Single and double
 * chests are stored in the same form, so either pair of methods reads what the other wrote.
 */
public class Utils {
	
	public static String Tag = "[HiddenChests] ";
	
	public static void AlertPlayer(Player p, String text){
		p.sendMessage(Tag + text);
	}
	
	/**
	 * Reloads the blacklist from Main.BlackList and answers whether the stack's material is listed
	 * under Blacklisted.
	 */
	public static boolean CheckBlacklist(ItemStack item){
		try {
			Main.byml.load(Main.BlackList);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
		return Main.byml.getStringList("Blacklisted").contains(item.getType().name());
	}
	
	/**
	 * True when the block is a chest with another chest beside it on x or z.
	 */
	public static boolean check4double(Block b){
		if(b.getType() != Material.CHEST){
			return false;
		}
		return b.getRelative(1, 0, 0).getType() == Material.CHEST || b.getRelative(-1, 0, 0).getType() == Material.CHEST
				|| b.getRelative(0, 0, 1).getType() == Material.CHEST || b.getRelative(0, 0, -1).getType() == Material.CHEST;
	}
	
	/**
	 * True when the chest the player targets lies in at least one WorldGuard region of the world.
	 */
	public static boolean inRegion(Player p, World w){
		return WGBukkit.getRegionManager(w).getApplicableRegions(p.getTargetBlock(null, 3).getLocation()).size() > 0;
	}
	
	/**
	 * The inventory's size, then each slot's stack (null where empty), as Base64.
	 */
	public static String toBase64(Inventory inv){
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes);
			out.writeInt(inv.getSize());
			for(int i = 0; i < inv.getSize(); i++){
				out.writeObject(inv.getItem(i));
			}
			out.close();
			return Base64.getEncoder().encodeToString(bytes.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException("Unable to save the chest contents", e);
		}
	}
	
	/**
	 * Double chests are stored in the same form as single ones.
	 */
	public static String toBase64Large(Inventory inv){
		return toBase64(inv);
	}
	
	public static Inventory fromBase64(String data) throws IOException {
		return read(data, "Hidden Chest");
	}
	
	public static Inventory fromBase64Large(String data) throws IOException {
		return read(data, "Large Hidden Chest");
	}
	
	/**
	 * A new inventory with the given title holding the stacks that toBase64 wrote.
	 */
	private static Inventory read(String data, String title) throws IOException {
		try {
			BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
			Inventory inv = Bukkit.createInventory(null, in.readInt(), title);
			for(int i = 0; i < inv.getSize(); i++){
				inv.setItem(i, (ItemStack) in.readObject());
			}
			in.close();
			return inv;
		} catch (ClassNotFoundException e) {
			throw new IOException("Unable to read the chest contents", e);
		}
	}
}
