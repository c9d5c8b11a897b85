package unnamed;

/**
 * Reads the first part of an NPC-info packet: what became of each NPC the view already lists.
 */
public class ConfigData
{
	// Tile steps for the eight directions, as the player-info movement reads them.
	static final int[] STEP_X = {-1, 0, 1, -1, 1, -1, 0, 1};
	static final int[] STEP_Y = {-1, -1, -1, 0, 0, 1, 1, 1};

	/**
	 * Starts bit access, then reads how many of the listed NPCs the packet still covers (8 bits)
	 * and, for each of them in list order, a bit saying whether anything changed. A changed NPC
	 * has a 2-bit kind: 0 only has an update block, 1 walks one step (3 bits of direction), 2
	 * runs two steps (two such directions), 3 is removed. A kept NPC goes back on the view's
	 * list, stamped with this cycle, and into client.updateIndices when a flag bit says an update
	 * block follows. Removed NPCs, and listed NPCs past the count, go to client.staleIndices. A
	 * count above the list's length throws.
	 */
	static void readLocalNpcs(WorldView view, BitBuffer buffer, int check)
	{
		buffer.markBitPosition((byte) 0);
		int listed = view.npcCount * 1239693991;
		int count = buffer.readBits(8, (byte) 7);
		if (count > listed)
		{
			throw new RuntimeException(count + Strings.separator + listed);
		}

		view.npcCount = 0;
		for (int i = 0; i < count; ++i)
		{
			int index = view.npcIndices[i];
			Npc npc = view.npcs[index];
			if (0 == buffer.readBits(1, (byte) 7))
			{
				keep(view, npc, index);
				continue;
			}

			int kind = buffer.readBits(2, (byte) 7);
			if (0 == kind)
			{
				keep(view, npc, index);
				client.updateIndices[(client.updateCount += 1872737409) * 2005175169 - 1] = index;
			}
			else if (1 == kind)
			{
				keep(view, npc, index);
				npc.step(buffer.readBits(3, (byte) 7));
				if (1 == buffer.readBits(1, (byte) 7))
				{
					client.updateIndices[(client.updateCount += 1872737409) * 2005175169 - 1] = index;
				}
			}
			else if (2 == kind)
			{
				keep(view, npc, index);
				npc.step(buffer.readBits(3, (byte) 7));
				npc.step(buffer.readBits(3, (byte) 7));
				if (1 == buffer.readBits(1, (byte) 7))
				{
					client.updateIndices[(client.updateCount += 1872737409) * 2005175169 - 1] = index;
				}
			}
			else
			{
				client.staleIndices[(client.staleCount += 78241521) * 171921937 - 1] = index;
			}
		}

		for (int i = count; i < listed; ++i)
		{
			client.staleIndices[(client.staleCount += 78241521) * 171921937 - 1] = view.npcIndices[i];
		}
	}

	/** Puts a listed NPC back on the view's list, stamped with this cycle. */
	static void keep(WorldView view, Npc npc, int index)
	{
		view.npcIndices[(view.npcCount -= 433992425) * 1239693991 - 1] = index;
		npc.lastUpdate = client.cycle * 632864529;
	}
}
