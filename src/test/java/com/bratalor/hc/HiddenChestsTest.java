/*
 * Runs the HiddenChests plugin end to end on a fresh server for each test, with a temporary
 * folder, one world and a player Steve who may hide chests. Each test places chests at y 65 and
 * then either has Steve aim at 2,65,0 and run /hc select or fires interact, close and break
 * events. It then checks his messages, the blocks, the drops and the YAML data file the plugin
 * writes. Stored contents are read back through Utils.fromBase64 and fromBase64Large, so these
 * tests also pin the stored format. Only the two tests that check WorldGuard and Factions add them
 * as plugins.
 */
package com.bratalor.hc;

import static org.junit.Assert.*;

import com.bratalor.hc.utils.Utils;
import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;
import com.sk89q.worldguard.bukkit.WGBukkit;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInBlock;
import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

/** Each job through the plugin as the stand-in server loads it from plugin.yml. */
public class HiddenChestsTest {
	/**
	 * A new root for each test, so the data and blacklist files of one test never reach the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StandInServer server;
	private StandInWorld world;
	private StandInPlayer steve;

	/**
	 * The world, Steve and his hiddenchest.hide permission exist before loadPlugin enables the
	 * plugin. Calling start again builds a second server over the same folder, which lets one test
	 * enable the plugin over files it already wrote.
	 */
	@Before
	public void start() throws Exception {
		server = new StandInServer(folder.getRoot());
		world = server.createWorld("world");
		steve = server.createPlayer("Steve", world, 0.5, 64, 0.5);
		steve.grant("hiddenchest.hide");
		server.loadPlugin();
	}

	/** A chest at x 65 z with the stacks in its first slots. */
	private StandInBlock chest(int x, int z, ItemStack... stacks){
		// The type is set first so that the state is a chest to fill, and the state is fetched
		// again for each slot.
		StandInBlock block = world.getBlockAt(x, 65, z);
		block.setType(Material.CHEST);
		for(int i = 0; i < stacks.length; i++){
			((Chest) block.getState()).getInventory().setItem(i, stacks[i]);
		}
		return block;
	}

	/** Steve holds the stack, looks at 2 65 0 and runs /hc select; answers his last message. */
	private String select(ItemStack held){
		// Steve stands at 0.5,64,0.5 and aims two blocks along x, at the spot every test uses for
		// its chest.
		steve.setItemInMainHand(held);
		steve.lookAt(2, 65, 0);
		server.dispatchCommand(steve, "hc select");
		// The answer is the newest message; if the command sent none, get(-1) throws
		// IndexOutOfBoundsException.
		return steve.messages.get(steve.messages.size() - 1);
	}

	/**
	 * Places a fresh chest holding one diamond at 2,65,0 each time, because a successful hide
	 * turns that block into the held stone. A chest already standing at 2,65,1 makes the hidden
	 * chest a double one.
	 */
	private String hideChest(){
		chest(2, 0, new ItemStack(Material.DIAMOND));
		return select(new ItemStack(Material.STONE));
	}

	/**
	 * Reads the file from disk on each call, so each check sees what the plugin last saved.
	 * Entries sit under the world name and then x,y,z, as in world.2,65,0.ITEM_CONTENTS.
	 */
	private YamlConfiguration data() throws Exception {
		YamlConfiguration data = new YamlConfiguration();
		data.load(new File(folder.getRoot(), "HiddenChests/Dont Edit.yml"));
		return data;
	}

	private void click(int x, int z){
		server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(x, 65, z)));
	}

	private static ItemStack stack(Material type, int amount){
		return new ItemStack(type, amount, (short) 0);
	}

	@Test
	public void enableMakesDataFilesAndKeepsAnEditedBlacklist() throws Exception {
		// TNT and BEDROCK are the seeded entries. After the file is overwritten with DIRT, a
		// second enable leaves its bytes unchanged, so an existing blacklist is not reseeded.
		File blacklist = new File(folder.getRoot(), "HiddenChests/BlackList.yml");
		assertTrue(new File(folder.getRoot(), "HiddenChests/Dont Edit.yml").isFile());
		YamlConfiguration seeded = new YamlConfiguration();
		seeded.load(blacklist);
		assertEquals(Arrays.asList("TNT", "BEDROCK"), seeded.getStringList("Blacklisted"));
		Files.write(blacklist.toPath(), "Blacklisted:\n- DIRT\n".getBytes());
		start();
		assertEquals("Blacklisted:\n- DIRT\n", new String(Files.readAllBytes(blacklist.toPath())));
	}

	@Test
	public void commandAnswersHintsUsageAndConsole(){
		// With no argument the tagged hint appears. An unknown argument gets the tagged refusal
		// and then the untagged usage, built from the typed label hiddenchests.
		server.dispatchCommand(steve, "hc");
		server.dispatchCommand(steve, "hiddenchests hide");
		assertEquals(Arrays.asList("[HiddenChests] /hc select", "[HiddenChests] Sorry thats a invalid argument!", "/hiddenchests select"), steve.messages);
		// Alex lacks hiddenchest.hide and gets only the untagged usage line.
		StandInPlayer alex = server.createPlayer("Alex", world, 0.5, 64, 0.5);
		server.dispatchCommand(alex, "hc select");
		assertEquals(Arrays.asList("/hc select"), alex.messages);
		List<String> log = new ArrayList<String>();
		// Console answers go to the logger named HiddenChests, not to a message list, so a handler
		// collects them.
		Logger logger = Logger.getLogger("HiddenChests");
		logger.addHandler(new Handler() {
			public void publish(LogRecord record){
				log.add(record.getMessage());
			}

			public void flush(){
			}

			public void close(){
			}
		});
		server.dispatchCommand(server.console, "hc select");
		assertEquals(Arrays.asList("[HiddenChests] Sorry but only players can use these commands"), log);
	}

	@Test
	public void hideSingleChest() throws Exception {
		// Slots 0 and 1 hold 5 diamonds and 3 apples. The held red wool stack (data 14) of 2 drops
		// to 1, the block takes the wool type and data, and multi stays false.
		StandInBlock block = chest(2, 0, stack(Material.DIAMOND, 5), stack(Material.APPLE, 3));
		assertEquals("[HiddenChests] You've successfully hidden your chest!", select(new ItemStack(Material.WOOL, 2, (short) 14)));
		assertFalse(data().getBoolean("world.2,65,0.multi"));
		Inventory stored = Utils.fromBase64(data().getString("world.2,65,0.ITEM_CONTENTS"));
		assertEquals("[DIAMOND x5, APPLE x3]", Arrays.asList(stored.getContents()).subList(0, 2).toString());
		assertEquals(Material.WOOL, block.getType());
		assertEquals(14, block.getData());
		assertEquals(1, steve.getItemInMainHand().getAmount());
		// Turning the block back into a chest shows 27 empty slots, so the real chest was emptied
		// when its contents were stored.
		block.setType(Material.CHEST);
		assertArrayEquals(new ItemStack[27], ((Chest) block.getState()).getInventory().getContents());
	}

	@Test
	public void hideDoubleChest() throws Exception {
		// Chests at z 0 and z 1 touch along z, so check4double treats 2,65,0 as double. Slots 0
		// and 53 are the first and last of its 54.
		chest(2, 0);
		StandInBlock other = chest(2, 1);
		Inventory both = ((Chest) other.getState()).getInventory();
		both.setItem(0, stack(Material.DIAMOND, 5));
		both.setItem(53, stack(Material.APPLE, 3));
		select(new ItemStack(Material.STONE));
		assertTrue(data().getBoolean("world.2,65,0.multi"));
		Inventory stored = Utils.fromBase64Large(data().getString("world.2,65,0.ITEM_CONTENTS"));
		assertEquals(54, stored.getSize());
		assertEquals("DIAMOND x5 APPLE x3", stored.getItem(0) + " " + stored.getItem(53));
		// A held stack of one stone is used up, leaving air.
		assertEquals(Material.AIR, steve.getItemInMainHand().getType());
		// Once 2,65,0 is stone, the chest at 2,65,1 stands alone with 27 slots, all of them empty,
		// so both halves were cleared.
		assertArrayEquals(new ItemStack[27], ((Chest) other.getState()).getInventory().getContents());
	}

	@Test
	public void hideIsRefused() throws Exception {
		chest(2, 0, new ItemStack(Material.DIAMOND));
		// TNT is on the seeded blacklist, while the sword and air are refused as non-blocks.
		assertEquals("[HiddenChests] You can't change your chest to this item, because it's not allowed to be used", select(new ItemStack(Material.TNT)));
		assertEquals("[HiddenChests] Sorry but the item your holding isn't a block!", select(new ItemStack(Material.DIAMOND_SWORD)));
		assertEquals("[HiddenChests] Sorry but the item your holding isn't a block!", select(new ItemStack(Material.AIR)));
		// From x -3.5 the chest at x 2 lies 5.5 blocks away along x, and the command reports that
		// no valid chest is aimed at.
		steve.teleport(-3.5, 64, 0.5);
		assertEquals("[HiddenChests] You're not aiming at a valid chest!", select(new ItemStack(Material.STONE)));
		// None of the refusals wrote a world section or changed the chest.
		assertFalse(data().contains("world"));
		assertEquals(Material.CHEST, world.getBlockAt(2, 65, 0).getType());
	}

	@Test
	public void worldGuardRegionsNeedBypass(){
		server.addPlugin("WorldGuard");
		// Adding a region with the same id replaces the earlier one. The first region spans x and
		// z 10 to 20 and misses 2,65,0, the second spans -5 to 5 and holds it, and the third is
		// the single column at x 2 z 0, which shows that both corners count as inside.
		WGBukkit.getRegionManager(world).addRegion("spawn", 10, 0, 10, 20, 100, 20);
		assertEquals("[HiddenChests] You've successfully hidden your chest!", hideChest());
		WGBukkit.getRegionManager(world).addRegion("spawn", -5, 0, -5, 5, 100, 5);
		assertEquals("[HiddenChests] Sorry you cant change a chest in a protected region", hideChest());
		WGBukkit.getRegionManager(world).addRegion("spawn", 2, 0, 0, 2, 100, 0);
		assertEquals("[HiddenChests] Sorry you cant change a chest in a protected region", hideChest());
		steve.grant("hiddenchests.worldguard.bypass");
		assertEquals("[HiddenChests] You've successfully hidden your chest!", hideChest());
	}

	@Test
	public void factionsLandNeedsBypass(){
		server.addPlugin("Factions");
		// Steve's spot and the chest at x 2 both fall in chunk 0 (0 >> 4 and 2 >> 4). Claims are
		// kept per world object, so this test's new world starts unclaimed.
		PS here = PS.valueOf(steve.getLocation());
		for(String zone : new String[] {"SafeZone", "Warzone", "Red"}){
			BoardColl.get().setFactionAt(here, FactionColl.get().getByName(zone));
			// SafeZone, Warzone and another faction's land each refuse the hide; the exact message
			// is not checked.
			assertNotEquals("[HiddenChests] You've successfully hidden your chest!", hideChest());
		}
		// At x -0.5 Steve stands in block -1, which is chunk -1 (-1 >> 4 is -1) and unclaimed,
		// while the chest stays in Red's chunk 0.
		steve.teleport(-0.5, 64, 0.5);
		assertEquals("[HiddenChests] Sorry you cant change a chest in someone elses faction", hideChest());
		steve.teleport(0.5, 64, 0.5);
		// As a member of Red, Steve may hide in Red's land. Wilderness allows him as well, and
		// SafeZone allows him once he has the bypass permission.
		MPlayer.get(steve).setFaction(FactionColl.get().getByName("Red"));
		assertEquals("[HiddenChests] You've successfully hidden your chest!", hideChest());
		BoardColl.get().setFactionAt(here, FactionColl.get().getNone());
		assertEquals("[HiddenChests] You've successfully hidden your chest!", hideChest());
		BoardColl.get().setFactionAt(here, FactionColl.get().getByName("SafeZone"));
		steve.grant("hiddenchests.factions.bypass");
		assertEquals("[HiddenChests] You've successfully hidden your chest!", hideChest());
	}

	@Test
	public void rightClickOpensStoredContents(){
		hideChest();
		click(2, 0);
		assertEquals("Hidden Chest", steve.getOpenInventory().getTopInventory().getName());
		assertEquals(Material.DIAMOND, steve.getOpenInventory().getTopInventory().getItem(0).getType());
		steve.closeInventory();
		// The chest placed at 2,65,1 makes the next hide double, so it opens under the other
		// title.
		chest(2, 1);
		hideChest();
		click(2, 0);
		assertEquals("Large Hidden Chest", steve.getOpenInventory().getTopInventory().getName());
		assertEquals(Material.DIAMOND, steve.getOpenInventory().getTopInventory().getItem(0).getType());
	}

	@Test
	public void closingStoresChanges(){
		StandInPlayer alex = server.createPlayer("Alex", world, 0.5, 64, 0.5);
		// With z 5 the chest at 2,65,0 stays single, and with z 1 it becomes double, so saving on
		// close is checked for both kinds.
		for(int z : new int[] {5, 1}){
			chest(2, z);
			hideChest();
			click(2, 0);
			// Alex opens the same hidden chest and closes it after Steve. The reopened view still
			// shows Steve's edits, so Alex's close does not bring back the old contents.
			server.callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(2, 65, 0)));
			steve.getOpenInventory().getTopInventory().setItem(0, null);
			steve.getOpenInventory().getTopInventory().setItem(7, stack(Material.APPLE, 2));
			steve.closeInventory();
			alex.closeInventory();
			click(2, 0);
			assertEquals("null APPLE x2", steve.getOpenInventory().getTopInventory().getItem(0) + " " + steve.getOpenInventory().getTopInventory().getItem(7));
			steve.closeInventory();
		}
	}

	@Test
	public void breakingDropsStoredStacks() throws Exception {
		// Breaking an ordinary dirt block drops nothing.
		world.getBlockAt(0, 63, 0).setType(Material.DIRT);
		server.callEvent(new BlockBreakEvent(world.getBlockAt(0, 63, 0), steve));
		assertTrue(world.drops.isEmpty());
		// The apples lie in the other half at 2,65,1. Breaking the hidden block drops the diamond
		// and then the 3 apples, and removes its data entry.
		chest(2, 1, stack(Material.APPLE, 3));
		hideChest();
		server.callEvent(new BlockBreakEvent(world.getBlockAt(2, 65, 0), steve));
		assertEquals("[DIAMOND x1, APPLE x3]", world.drops.toString());
		assertFalse(data().contains("world.2,65,0"));
	}
}
