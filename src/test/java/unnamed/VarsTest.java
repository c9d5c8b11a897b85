package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarbitChanged;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Varps from the server, the varbits packed in them, the settings they drive, the varcs kept in a file. */
class VarsTest
{
	@TempDir
	Path dir;

	@Test
	void varpPacketSetsTheVarbitAndTheMusicVolume() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		// varp 3 drives setting 3 (music volume, 2 -> 128); varbit 7 is its bits 0..1 (config 14/7, 16/3)
		assertTrue(NodesTests.send(50, 0, 3, 2));
		assertEquals(2, VarBits.getVarBit(7));
		assertEquals(128, GameContext.preferences.getVoiceVolume((byte) 0), "the stored music volume");
		assertTrue(NodesTests.events.stream().anyMatch(e -> e instanceof VarbitChanged && ((VarbitChanged) e).getVarpId() == 3));

		// a value too wide for the varbit is stored as 0; bits outside it stay
		VarBits.varBitStore[3] = 0b110;
		WidgetBase.setVarbit(7, 9, 1148389678);
		assertEquals(0b100, VarBits.varBitStore[3]);
	}

	@Test
	void onlyPersistentVarcsAreSavedAndReadBack() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		FileCache.baseDirectory = dir.toFile();
		// varc 0 is persistent, varc 1 is not (config 19/0, 19/1)
		VarcStore varcs = new VarcStore();
		varcs.setInt(0, 77, (byte) 0);
		varcs.setInt(1, 5, (byte) 0);
		assertTrue(NodesTests.events.stream().anyMatch(e -> e instanceof VarClientIntChanged && ((VarClientIntChanged) e).getIndex() == 0));
		VarcStore.saveState(varcs, 1048817268);

		VarcStore next = new VarcStore();
		assertEquals(77, next.getInt(0));
		assertEquals(-1, next.getInt(1));
	}

	@Test
	void aPersistentVarcStringAloneIsSavedByTheCyclesFlush() throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		FileCache.baseDirectory = dir.toFile();
		VarcStore varcs = new VarcStore();
		varcs.setString(0, "note", 0);
		varcs.flushIfDue();
		assertEquals("note", new VarcStore().getString(0));
	}
}
