package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Player updates, NPC updates, zone updates and moving world entities, through the decoders
 * client.handlePacket hands incoming packets to.
 */
class WorldSyncTest
{
	/** Packs bit fields high bit first, as BitBuffer.readBits reads them. */
	static final class Bits
	{
		final byte[] data;
		int position;

		Bits()
		{
			this(64);
		}

		Bits(int capacity)
		{
			data = new byte[capacity];
		}

		Bits put(int count, int value)
		{
			for (int i = count - 1; i >= 0; --i, ++position)
			{
				if ((value >> i & 1) != 0)
				{
					data[position >> 3] |= (byte) (0x80 >> (position & 7));
				}
			}
			return this;
		}

		int size()
		{
			return (position + 7) >> 3;
		}

		BitBuffer buffer()
		{
			BitBuffer buffer = new BitBuffer(data.length);
			System.arraycopy(data, 0, buffer.data, 0, data.length);
			buffer.offset = 0;
			return buffer;
		}
	}

	@BeforeEach
	void world()
	{
		client.initWorld();
	}

	/** Index 1 (a short), then 30 bits of packed position (level 0, tile 50, 50) and 18 idle bits for each other slot. */
	static void localPlayer()
	{
		Bits local = new Bits(4700).put(16, 1).put(30, 50 << 14 | 50);
		for (int i = 2; i < 2048; ++i)
		{
			local.put(18, 0);
		}
		client.handlePacket(null, local.buffer(), 60, local.size());
	}

	@Test
	void localPlayerPacketMakesTheLocalPlayerAndPlayerInfoChecksItsLength()
	{
		localPlayer();
		assertNotNull(Selection.localPlayer);
		assertEquals(Selection.localPlayer, SceneState.worldView.players[1]);

		Bits info = new Bits(64);
		assertThrows(RuntimeException.class, () -> client.handlePacket(null, info.buffer(), 61, 60));
	}

	@Test
	void aGroupPlacesTheLocalPlayerDirectlyNearItsViewsEdge()
	{
		localPlayer();
		SceneNode local = Selection.localPlayer;
		WorldView view = SceneState.worldView;
		local.worldView = view;
		local.setPosition(5, 50, 1433332831);
		WidgetGroup group = new WidgetGroup(1);
		group.members.add(local);
		group.tracker.tileX = (view.baseX * -1670285575 + 7) * -135553525;
		group.tracker.tileY = (view.baseY * 1186505997 + 50) * -768339011;
		group.updateAllWidgets(ScaleFactor.ONE);
		assertEquals(7, local.pathX[0]);
		assertEquals(0, local.pathLength * -3955027, "placed, not walked (its fine x is under 1536)");
		// a hitsplat for the group's members: type 1 value 10 (then 2 and 20), 5 cycles on
		group.updateSpriteWithTracker(1, 10, 2, 20, 5, (byte) 1);
		assertEquals(10, local.hitValues[0]);
		assertEquals(client.cycle * -449024203 + 75, local.hitEndCycles[0]);
	}

	@Test
	void playerInfoAddsWalksAndRemovesAnotherPlayer()
	{
		localPlayer();
		WorldView view = SceneState.worldView;
		// The local player is skipped (a 0 bit, count 0); idle slot 2 comes in at tile (52, 50)
		// with no block; the other 2045 idle slots are skipped in one run.
		Bits add = new Bits().put(1, 0).put(2, 0).put(5, 0)
			.put(1, 1).put(2, 0).put(1, 0).put(13, 52).put(13, 50).put(1, 1).put(1, 0).put(2, 3).put(11, 2044).put(2, 0)
			.put(1, 0).put(8, 8).put(8, 0).put(8, 0x85).put(8, 0); // block 8: it faces NPC 5
		client.handlePacket(null, add.buffer(), 61, add.size());
		SceneNode other = view.players[2];
		assertEquals(52, other.pathX[0]);

		// Both active players now wait in the second pass: the local one is skipped, slot 2 walks
		// east (kind 1, direction 4); the idle run is in the third pass.
		Bits walk = new Bits().put(1, 0).put(2, 0).put(1, 1).put(1, 0).put(2, 1).put(3, 4).put(6, 0)
			.put(1, 0).put(2, 3).put(11, 2044).put(2, 0);
		client.handlePacket(null, walk.buffer(), 61, walk.size());
		assertEquals(53, other.pathX[0]);

		// Slot 2 (first pass now) is removed (kind 0, no coarse update); the local one is skipped.
		Bits remove = new Bits().put(1, 1).put(1, 0).put(2, 0).put(1, 0).put(3, 0)
			.put(1, 0).put(2, 0).put(5, 0)
			.put(1, 0).put(2, 3).put(11, 2044).put(2, 0);
		client.handlePacket(null, remove.buffer(), 61, remove.size());
		assertNull(view.players[2]);
		assertEquals(1, client.playerSync.activeCount * -424710833);

		// Back again (last pass now: the local one, then the 2045 others are skipped) with no
		// block: its new node takes the record's target (createWidgetStatic)
		add = new Bits().put(1, 0).put(2, 0).put(5, 0).put(1, 0).put(2, 3).put(11, 2044).put(2, 0)
			.put(1, 1).put(2, 0).put(1, 0).put(13, 52).put(13, 50).put(1, 0);
		client.handlePacket(null, add.buffer(), 61, add.size());
		assertEquals(5, view.players[2].interactingIndex * 22371881);
	}

	@Test
	void playerInfoAppearanceBlockGivesThePlayerItsKitsAndColours()
	{
		localPlayer();
		// Body part 0 (slot 8) wears kit 3, part 2 (slot 4) item 100; the rest are empty.
		int[] kits = new int[12];
		kits[8] = 256 + 3;
		kits[4] = 2048 + 100;
		PlayerAppearance sent = new PlayerAppearance();
		sent.setKits(new int[12], kits, new int[] {1, 2, 3, 4, 5}, 1, -1, (byte) -1);
		PacketBuffer2 block = new PacketBuffer2(new byte[26]);
		sent.writeAppearance(block, 31055392);
		block.putCStringSafe("alice", (byte) 0);

		// The local player (the only active one) has data, an extended block and no move; the
		// 2046 idle slots are skipped in one run (a 0 bit, an 11-bit count of 2045); then mask
		// 0x10, the block's length and the block.
		Bits info = new Bits().put(1, 1).put(1, 1).put(2, 0).put(4, 0).put(1, 0).put(2, 3).put(11, 2045).put(2, 0);
		info.put(8, 0x10).put(8, 26);
		for (byte b : block.data)
		{
			info.put(8, b);
		}
		client.handlePacket(null, info.buffer(), 61, info.size());
		PlayerAppearance appearance = Selection.localPlayer.appearance;
		assertArrayEquals(kits, appearance.equipmentIds);
		assertArrayEquals(new int[] {1, 2, 3, 4, 5}, appearance.colors);
		assertEquals(sent.hash, appearance.hash);
		assertEquals("alice", Selection.localPlayer.nameLabel.getText());
	}

	@Test
	void playerInfoAnimationBlockTellsTheHostOnceTheSyncHasRun()
	{
		localPlayer();
		NodesTests.listen();
		// The local player's block 0x1: sequence 7 (little endian, low byte + 128), delay 2 (negated).
		Bits info = new Bits().put(1, 1).put(1, 1).put(2, 0).put(4, 0).put(1, 0).put(2, 3).put(11, 2045).put(2, 0)
			.put(8, 0x1).put(8, 0x87).put(8, 0).put(8, 0xfe);
		client.handlePacket(null, info.buffer(), 61, info.size());
		assertEquals(7, Selection.localPlayer.queuedAnim * 692374621);
		assertEquals(2, Selection.localPlayer.queueDelay * -55010777);
		assertEquals(1, NodesTests.events.size());
		assertEquals(Selection.localPlayer, ((net.runelite.api.events.AnimationChanged) NodesTests.events.get(0)).getActor());
	}

	/** One NPC (index 5, definition 7) 3 tiles east and 2 north of the base; fewer than 28 bits follow, so no end marker. */
	static Bits addNpc()
	{
		return new Bits().put(8, 0).put(16, 5).put(6, 2).put(6, 3).put(1, 0).put(14, 7).put(1, 1).put(3, 6).put(1, 0);
	}

	@Test
	void npcInfoAddsWalksAndRemovesNpcs()
	{
		WorldView view = SceneState.worldView;
		Bits add = addNpc();
		client.handlePacket(null, add.buffer(), 62, add.size());
		Npc npc = view.npcs[5];
		assertNotNull(npc);
		assertEquals(7, npc.getId());
		assertEquals(3, npc.pathX[0]);
		assertEquals(2, npc.pathY[0]);
		client.cycle += 860072733;
		// The world cycle queues it to the scene, on its tile's centre, once a cycle.
		client.processWorld();
		client.processWorld();
		assertEquals(1, view.scene.entities.size());
		assertEquals(npc, view.scene.entities.get(0).entity);

		// Still listed, walks east (direction 4), no update block; no new NPCs.
		Bits walk = new Bits().put(8, 1).put(1, 1).put(2, 1).put(3, 4).put(1, 0);
		client.handlePacket(null, walk.buffer(), 62, walk.size());
		assertEquals(4, view.npcs[5].pathX[0]);

		client.cycle += 860072733;
		Bits none = new Bits().put(8, 0);
		client.handlePacket(null, none.buffer(), 62, none.size());
		assertNull(view.npcs[5]);
	}

	@Test
	void npcUpdateBlocksFaceAndSlideTheNpcThroughAForcedMove()
	{
		NodesTests.listen();
		// NPC 5 added with an update block (end marker after it): mask 0x11, second byte 0x22
		// (0x2000 forced move, 0x200 face direction, 0x1 face tile).
		Bits add = new Bits().put(8, 0).put(16, 5).put(6, 2).put(6, 3).put(1, 0).put(14, 7).put(1, 1).put(3, 6).put(1, 1).put(16, 0xffff);
		add.position = (add.position + 7) & ~7;
		// Forced move: start +1,+1 and end +2,+2 from the path head (3, 2), cycles 5 to 10,
		// direction 512; face direction 512 (little endian); face tile (40, 41), instant.
		for (int b : new int[] {0x11, 0x22, 127, 129, 126, 126, 5, 0, 0, 138, 2, 128, 0, 2, 0, 40, 0, 41, 1})
		{
			add.put(8, b);
		}
		client.handlePacket(null, add.buffer(), 62, add.size());
		Npc npc = SceneState.worldView.npcs[5];
		assertEquals(512, npc.faceDirection * 494164555);
		assertEquals(41, npc.faceTileY * 811066719);
		for (int i = 0; i < 12; ++i)
		{
			client.cycle += 860072733;
			client.processWorld();
			// the face tile's instant flag turns it there at once (no 32-a-cycle steps)
			assertEquals(npc.targetOrientation * 1943045167, npc.currentOrientation * 1109153491);
		}
		assertEquals(5 * 128 + 64, npc.tileX * 1044338629);
		assertEquals(4 * 128 + 64, npc.tileY * -44433783);
	}

	@Test
	void npcAnimationBlockKeepsTheHigherPriorityAndAPriorityOneSequenceWaitsForTheStepsBeforeIt()
	{
		NodesTests.listen();
		client.clientApi = client.instance;
		for (int[] s : new int[][] {{30, 1}, {31, 9}, {32, 5}})
		{
			AnimationSequence sequence = new AnimationSequence();
			sequence.priority = s[1] * 1866622477;
			LruCache.put(AnimationSequence.primaryCache, sequence, s[0]);
		}
		// NPC 5 comes in with sequence 31 (priority 9; an animation block, mask 0x40: id, delay 0); 32 (priority 5)
		// is dropped; once 31 is stopped, 30 comes with a step east
		Bits add = new Bits().put(8, 0).put(16, 5).put(6, 2).put(6, 3).put(1, 0).put(14, 7).put(1, 1).put(3, 6).put(1, 1);
		Bits update = new Bits().put(8, 1).put(1, 1).put(2, 0);
		Bits step = new Bits().put(8, 1).put(1, 1).put(2, 1).put(3, 4).put(1, 1);
		int[] ids = {31, 32, 30};
		for (Bits bits : new Bits[] {add, update, step})
		{
			bits.put(16, 0xffff).position = (bits.position + 7) & ~7;
			bits.put(8, 0x40).put(16, ids[bits == add ? 0 : bits == update ? 1 : 2]).put(8, 0);
			if (bits == step)
			{
				SceneState.worldView.npcs[5].resetAnimation(0);
			}
			client.handlePacket(null, bits.buffer(), 62, bits.size());
			assertEquals(bits == step ? 30 : 31, SceneState.worldView.npcs[5].queuedAnim * 692374621);
		}
		Npc npc = SceneState.worldView.npcs[5];
		// 30 (priority 1) waits, delay held at 1, until the step it came with is walked (32 cycles)
		for (int i = 0; i < 34; ++i)
		{
			client.cycle += 860072733;
			client.processWorld();
			assertEquals(i < 31 ? 1 : 0, npc.queueDelay * -55010777, "cycle " + i);
		}
	}

	@Test
	void npcInfoLongerThanItsContentFails()
	{
		Bits add = addNpc();
		assertThrows(RuntimeException.class, () -> client.handlePacket(null, add.buffer(), 62, add.size() + 1));
	}

	@Test
	void aServedNpcDefinitionGivesItsSizeSequencesAndModelAndSizesTheOverrideBlock(@TempDir Path dir) throws Exception
	{
		// stubs/server/cache/2/9/7: NPC definition 7 is model 8 (a triangle coloured 0x1234),
		// 2 tiles, idle and walk sequence 4, one recolour 0x1234 -> 0x2345; the packet file's NPC
		// comes in with it and an override block recolouring that one colour to 0x3456
		NodesTests.startWithCache(dir);
		LruCache.clear(SeqTypeLoader.cache);
		String line = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/server/packets.txt")).stream()
			.filter(l -> l.startsWith("62 ")).findFirst().get();
		byte[] payload = java.util.HexFormat.of().parseHex(line.substring(3));
		BitBuffer in = new BitBuffer(payload.length + 8);
		System.arraycopy(payload, 0, in.data, 0, payload.length);
		in.offset = 0;
		client.handlePacket(null, in, 62, payload.length);
		Npc npc = SceneState.worldView.npcs[5];
		assertEquals(2, npc.size * -2132848751);
		assertEquals(4, npc.idleSequence * 408666501);
		assertEquals(4, npc.walkSequence * -1060448763 * 1390751545); // the sequence a walk plays (ActorUtils)
		assertEquals(-1, npc.turnLeftSequence * 1781032555);
		assertArrayEquals(new short[] {0x3456}, npc.modelOverride.recolors);
		assertEquals(0x2345 & 0xff80, npc.definition.render(null, 0, null, 0, null, (byte) 0).faceColors1[0] & 0xff80);
		assertEquals(0x3456 & 0xff80, npc.definition.render(null, 0, null, 0, npc.modelOverride, (byte) 0).faceColors1[0] & 0xff80);
		// with no recolour list the override block reads no colours, and the record runs short
		LruCache.put(SeqTypeLoader.cache, new Palette(), 7);
		in.offset = 0;
		assertThrows(RuntimeException.class, () -> client.handlePacket(null, in, 62, payload.length));
	}

	@Test
	void npcTransformsPickTheirDefinitionByVarbitOrVarp()
	{
		Palette npc = new Palette();
		npc.transforms = new int[] {11, -1, 12};
		npc.transformVarp = 9;
		VarBits.varBitStore[9] = 0;
		assertEquals(11, npc.transform((byte) 0).id);
		VarBits.varBitStore[9] = 1;
		assertNull(npc.transform((byte) 0));
		assertEquals(false, npc.isActive((byte) 0));
		// a value past the list takes its last entry
		VarBits.varBitStore[9] = 5;
		assertEquals(12, npc.transform((byte) 0).id);
		Palette plain = new Palette();
		assertEquals(plain, plain.transform((byte) 0));
	}

	@Test
	void zoneUpdatesPutGroundObjectsAndProjectilesInTheView() throws Exception
	{
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()))
		{
			client.connection = new PacketSender(socket);
			BitBuffer in = client.connection.inBuffer;
			WorldView view = SceneState.worldView;

			// ZONE_BASE: zone at tile (48, 48).
			in.offset = 0;
			in.data[0] = 48;
			in.data[1] = 48;
			client.handlePacket(client.connection, in, 64, 2);

			// SPAWN_PROJECTILE (ground object): id 995, tile (2, 3) of the zone, amount 1000.
			in.offset = 0;
			in.data[0] = 995 >> 8;
			in.data[1] = (byte) 995;
			in.data[2] = (byte) -(2 << 4 | 3);
			in.data[3] = (byte) ((1000 & 0xff) + 128);
			in.data[4] = (byte) (1000 >> 8);
			client.handlePacket(client.connection, in, 65 + ActionType.SPAWN_PROJECTILE.id, 5);
			ObjectNode object = (ObjectNode) view.objects[0][50][51].first();
			assertEquals(995, object.id * 993264681);
			assertEquals(1000, object.type * -1292745957);

			// A tile outside the view drops the update and leaves the view as it was.
			in.offset = 0;
			Network.baseX = 102 * 2011893009;
			client.handlePacket(client.connection, in, 65 + ActionType.SPAWN_PROJECTILE.id, 5);
			assertEquals(object, view.objects[0][50][51].first());
			assertNull(view.objects[0][50][51].next());
		}
	}

	@Test
	void zoneUpdatesSpawnAndClearALocWithItsCollision() throws Exception
	{
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()))
		{
			client.connection = new PacketSender(socket);
			BitBuffer in = client.connection.inBuffer;
			Network.baseX = 48 * 2011893009;
			Network.baseY = 48 * 1644587143;
			int[][] flags = SceneState.worldView.collisionMaps[0].flags;
			int before = flags[50][51];

			// SET_ENTRY: tile (2, 3) of the zone, settings, loc 1000, shape 10 (an object) turned 0.
			in.offset = 0;
			System.arraycopy(new byte[] {2 << 4 | 3, (byte) 159, 3, (byte) 0x68, (byte) (10 << 2 | 128)}, 0, in.data, 0, 5);
			client.handlePacket(client.connection, in, 65 + ActionType.SET_ENTRY.id, 5);
			assertEquals(1000, ObjectIdCodec.idOf(SceneState.worldView.scene.objectTag(0, 50, 51)));
			assertEquals(before | 256, flags[50][51] & ~131072);

			// CLEAR_ENTRY of the same shape on that tile takes it and its collision away.
			in.offset = 0;
			System.arraycopy(new byte[] {(byte) -(2 << 4 | 3), 10 << 2}, 0, in.data, 0, 2);
			client.handlePacket(client.connection, in, 65 + ActionType.CLEAR_ENTRY.id, 2);
			assertEquals(0L, SceneState.worldView.scene.objectTag(0, 50, 51));
			assertEquals(before, flags[50][51]);
		}
	}

	@Test
	void zoneUpdateProjectileFliesToItsTargetTileOrActorAndEnds(@TempDir Path dir) throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		client.initWorld();
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()))
		{
			client.connection = new PacketSender(socket);
			BitBuffer in = client.connection.inBuffer;
			Network.baseX = 48 * 2011893009;
			Network.baseY = 48 * 1644587143;
			// SPAWN_DECOR: end height, slope, start cycle +1, end cycle +30 (high, low, middle bytes),
			// start height, tile (2, 3), x offset +2, spot animation 3, source and target none,
			// y offset +2, no extra.
			int[] bytes = {138, 16, 0, 1, 0, 30, 0, 10, 2 << 4 | 3, 254, 0, 131, 0, 0, 0, 0, 126, 0, 0, 0};
			in.offset = 0;
			for (int i = 0; i < bytes.length; ++i)
			{
				in.data[i] = (byte) bytes[i];
			}
			client.handlePacket(client.connection, in, 65 + ActionType.SPAWN_DECOR.id, bytes.length);
			net.runelite.api.events.ProjectileMoved moved = (net.runelite.api.events.ProjectileMoved) NodesTests.events.get(0);
			assertEquals(52 * 128 + 64, moved.getPosition().getX());
			assertEquals(53 * 128 + 64, moved.getPosition().getY());
			// It flies until its end cycle and is gone the cycle after.
			for (int i = 0; i < 30; ++i)
			{
				client.cycle += 860072733;
				client.processWorld();
			}
			assertEquals(1, SceneState.worldView.projectiles.size());
			client.cycle += 860072733;
			client.processWorld();
			assertEquals(0, SceneState.worldView.projectiles.size());

			// The same with target index 6 (NPC 5, at 60,61): each cycle it is aimed at the NPC
			// and comes down on it.
			Npc npc = new Npc();
			npc.tileX = (60 * 128 + 64) * 1146359565;
			npc.tileY = (61 * 128 + 64) * -1893541959;
			SceneState.worldView.npcs[5] = npc;
			bytes[14] = 6;
			in.offset = 0;
			for (int i = 0; i < bytes.length; ++i)
			{
				in.data[i] = (byte) bytes[i];
			}
			client.handlePacket(client.connection, in, 65 + ActionType.SPAWN_DECOR.id, bytes.length);
			ActiveProjectile projectile = SceneState.worldView.projectiles.get(0);
			for (int i = 0; i < 30; ++i)
			{
				client.cycle += 860072733;
				client.processWorld();
			}
			assertEquals(60 * 128 + 64, (int) Math.round(projectile.getX()));
			assertEquals(61 * 128 + 64, (int) Math.round(projectile.getY()));
			SceneState.worldView.npcs[5] = null;
		}
	}

	@Test
	void movingWorldEntityWalksItsQueuedMovesAndSnapsOutsideTheMap()
	{
		PathedWorldEntity entity = new PathedWorldEntity(1, SceneState.worldView);
		TileCoordinate start = new TileCoordinate();
		start.setCenter(10, 10);
		entity.resetTo(start, (byte) 0);
		TileCoordinate target = new TileCoordinate();
		target.setCenter(12, 10);
		entity.applyMoveRequest(target);
		for (int t = 1; t <= 64; ++t)
		{
			entity.stepPath(t, (byte) 0);
		}
		assertEquals(12 * 128 + 64, entity.position.getRawX((byte) 0));
		// Its model matrix: a point 100 east and 50 north of its view's centre, turned a quarter
		// with the entity, lands 50 east and 100 south of it.
		entity.position.setIndex(512, 0);
		Vector3 point = entity.buildModelMatrix(104 * 64 + 100, 104 * 64 + 50);
		assertEquals(12 * 128 + 64 + 50, (int) point.x);
		assertEquals(10 * 128 + 64 - 100, (int) point.z);

		TileCoordinate away = new TileCoordinate();
		away.setCenter(200, 10);
		entity.applyMoveRequest(away);
		assertEquals(200 * 128 + 64, entity.position.getRawX((byte) 0));
	}
	@Test
	void worldEntityPacketsBringItInMoveItAndGiveItsViewItsMap()
	{
		// entity 3: a 16 by 16 tile view, at tile 10,10 of the main view, facing 0
		assertEquals(true, NodesTests.send(82, 0, 3, 16, 16, 10, 10, 0, 0));
		PathedWorldEntity entity = SceneState.worldView.views[3];
		assertSame(WorldView.get(3), entity.worldView);
		assertEquals(16, entity.worldView.sizeX * -1436000011);
		assertEquals(10 * 128 + 64, entity.position.getRawX((byte) 0));

		// it sails two tiles east, turning a quarter (512), a step each world cycle
		NodesTests.send(83, 0, 3, 12, 10, 2, 0);
		for (int i = 0; i < 64; ++i)
		{
			client.processWorld();
		}
		assertEquals(12 * 128 + 64, entity.position.getRawX((byte) 0));
		assertEquals(512, entity.position.getIndex((byte) 0));
		// a move off the 104-tile map is not walked: the entity is put there at once
		NodesTests.send(83, 0, 3, 110, 10, 0, 0);
		assertEquals(110 * 128 + 64, entity.position.getRawX((byte) 0));
		// a move for an entity not in the view is dropped
		NodesTests.send(83, 0, 9, 12, 10, 0, 0);

		// its map: entity 3 based at tile 3840,3840; one region; on plane 0 its south-west
		// chunk is chunk 480,481 (region 60,60), its three other chunks and other planes empty
		int template = 480 << 14 | 481 << 3;
		Bits map = new Bits(40).put(16, 3).put(16, 3840).put(16, 3840).put(16, 1).put(1, 1).put(26, template);
		for (int i = 1; i < 16; ++i)
		{
			map.put(1, 0);
		}
		client.handlePacket(null, map.buffer(), 84, map.size() + 16);
		WorldView view = entity.worldView;
		assertEquals(3840, view.baseX * -1670285575);
		assertEquals(3840, view.baseY * 1186505997);
		assertEquals(template, client.templateChunks[0][0][0]);
		assertEquals(-1, client.templateChunks[0][1][0]);
		assertEquals(60 << 8 | 60, TextureCache.buffer[0]);
		assertSame(view, CurrentWorldView.view);
		assertEquals(25, client.gameState * -599201185);
		client.setGameState(10, (byte) 0);
	}
}
