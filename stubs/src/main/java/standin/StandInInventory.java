// Stand-in host: a plain stand-in for a Bukkit server so the plugin runs here; not Minecraft.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Slots under a title (the very String given) and the players viewing them; a double chest joins both halves' slots. */
public class StandInInventory implements Inventory {
	private final String title;
	private final ItemStack[][] parts;
	private final List<HumanEntity> viewers = new ArrayList<HumanEntity>();

	public StandInInventory(String title, ItemStack[]... parts){
		this.title = title;
		this.parts = parts;
	}

	@Override
	public String getName(){
		return title;
	}

	@Override
	public int getSize(){
		return parts.length * parts[0].length;
	}

	@Override
	public ItemStack getItem(int index){
		return parts[index / parts[0].length][index % parts[0].length];
	}

	@Override
	public void setItem(int index, ItemStack item){
		parts[index / parts[0].length][index % parts[0].length] = item;
	}

	@Override
	public ItemStack[] getContents(){
		ItemStack[] contents = new ItemStack[getSize()];
		for(int i = 0; i < contents.length; i++){
			contents[i] = getItem(i);
		}
		return contents;
	}

	@Override
	public void clear(){
		for(int i = 0; i < getSize(); i++){
			setItem(i, null);
		}
	}

	@Override
	public List<HumanEntity> getViewers(){
		return viewers;
	}

	@Override
	public String toString(){
		StringBuilder text = new StringBuilder(title + " (" + getSize() + " slots)");
		for(int i = 0; i < getSize(); i++){
			if(getItem(i) != null){
				text.append("\n  slot ").append(i).append(": ").append(getItem(i));
			}
		}
		return text.toString();
	}
}
