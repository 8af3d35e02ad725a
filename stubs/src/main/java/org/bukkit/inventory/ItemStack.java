// Stand-in for the Bukkit API (not served by any registry): only the members this plugin calls.
package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;

/**
 * No equals override here, so stacks compare by identity, unlike Bukkit, which compares type,
 * durability, amount and meta.
 */
public class ItemStack implements Serializable, Cloneable {
	private final Material type;
	private int amount;
	private final short durability;

	public ItemStack(Material type){
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability){
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType(){
		return type;
	}

	public int getAmount(){
		return amount;
	}

	public void setAmount(int amount){
		this.amount = amount;
	}

	public short getDurability(){
		return durability;
	}

	@Override
	public ItemStack clone(){
		return new ItemStack(type, amount, durability);
	}

	@Override
	public String toString(){
		return type + (durability == 0 ? "" : ":" + durability) + " x" + amount;
	}
}
