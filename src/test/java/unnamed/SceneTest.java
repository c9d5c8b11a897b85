package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.HexFormat;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The scene: actors drawn with their tags, what the mouse picks, the menu's rows,
 * Walk here, ground-item piles and zone effects, through client.handlePacket, processWorld,
 * drawScene and processGameInput.
 */
class SceneTest
{
	ServerSocket server;
	Socket socket;

	/** A served cache, a game connection, the local player (kit 3, at 50, 50), player 2 and player 3 ("carol", kit 3, 3 tiles north). */
	void start(Path dir) throws Exception
	{
		NodesTests.startWithCache(dir);
		SocialState.instance = new FriendManager(Definition3.DEFAULT); // as client.init: public chat asks its ignore list
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
		client.connection = new PacketSender(socket);
		client.connection.cipher = new Buffer3(new int[4]);
		// the served packet file's map region, local player and player updates (players 2 and 3)
		for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/server/packets.txt")))
		{
			String[] parts = line.split(" ");
			if (parts[0].equals("79") || parts[0].equals("60") || parts[0].equals("61"))
			{
				send(Integer.parseInt(parts[0]), parts[1]);
			}
		}
	}

	@AfterEach
	void stop() throws Exception
	{
		client.connection = null;
		client.menuOpen = false;
		Model2.pickedCount = 0;
		InterfaceTest.click(0, 0, 0);
		if (socket != null)
		{
			socket.close();
			server.close();
		}
	}

	static void send(int opcode, String hex)
	{
		byte[] payload = HexFormat.of().parseHex(hex);
		BitBuffer in = null == client.connection ? new BitBuffer(5000) : client.connection.inBuffer;
		System.arraycopy(payload, 0, in.data, 0, payload.length);
		in.offset = 0;
		assertTrue(client.handlePacket(client.connection, in, opcode, payload.length));
	}

	/** A world cycle, the camera following the local player, and a frame with the mouse at x, y. */
	static void frame(int x, int y)
	{
		client.cycle += 860072733;
		client.processWorld();
		LazyValue.cameraTarget.setPosition(Selection.localPlayer.tileX * 1044338629, Selection.localPlayer.tileY * -44433783, (byte) 0);
		ComponentCanvas.updateCamera(0);
		InterfaceTest.click(0, x, y);
		client.drawScene();
	}

	@Test
	void aRightClickOnAPlayerListsItsOptionsAndWalkHereSendsTheMoveRequest(@TempDir Path dir) throws Exception
	{
		start(dir);
		send(85, "0000466f6c6c6f7700");
		send(85, "01005472616465207769746800");
		int before = RasterizerImpl.modelsDrawn;
		frame(382, 150);
		assertEquals(before + 2, RasterizerImpl.modelsDrawn, "both players' figures (kit 3: model 31)");
		// the mouse is on carol: her tag (kind 0, index 3) is picked, the local player's is not
		assertEquals(1, Model2.pickedCount);
		assertEquals(3, ObjectIdCodec.idOf(Model2.pickedTags[0]));
		assertEquals(0L, Model2.pickedTags[0] >>> 14 & 3);

		MenuFont.font = MiscJobsTest.font();
		client.processGameInput();
		InterfaceTest.click(2, 382, 150);
		client.processGameInput();
		assertTrue(client.menuOpen);
		Menu2 menu = client.menu;
		assertEquals(4, menu.count * -851609407);
		assertEquals("Follow", menu.options[3]);
		assertEquals(44, menu.types[3]);
		assertEquals("Trade with", menu.options[2]);
		assertEquals(Constants3.walkHereText, menu.options[1]);
		assertTrue(menu.targets[1].contains("carol"), "Walk here names the player");

		// the open menu keeps the tile; a click on Walk here sends it with the run flag
		int tileX = SceneState.worldView.tileSelector.tileX;
		int tileY = SceneState.worldView.tileSelector.tileY;
		frame(100, 400);
		InterfaceTest.click(1, client.menuX + 5, client.menuY + 19 + 2 * 15 + 5);
		client.processGameInput();
		assertFalse(client.menuOpen);
		PooledBuffer packet = client.connection.queue.poll();
		assertEquals(PacketType.MOVE_GAMECLICK, packet.source);
		byte[] data = packet.buffer.data;
		assertEquals(3200 + tileX, (data[1] & 0xff) << 8 | data[2] & 0xff);
		assertEquals(3200 + tileY, (data[3] & 0xff) << 8 | data[4] & 0xff);
		assertEquals(1, data[5], "Position.walkTo runs");
		assertEquals(50, tileX);

		// at a draw distance of 2 tiles (the preferences' value on the running client) carol, 3
		// tiles north, is not drawn
		Client2 running = Client2.current;
		Client2.current = new Client2();
		Client2.current.frame.apply(2);
		before = RasterizerImpl.modelsDrawn;
		frame(100, 400);
		Client2.current = running;
		assertEquals(before + 1, RasterizerImpl.modelsDrawn, "only the local player");
	}

	@Test
	void thePickBoxTakesOnlyTaggedModelsUnderTheMouseAndAnOptionNamedEmptyGoes(@TempDir Path dir) throws Exception
	{
		start(dir);
		// off to the side: nothing picked; a tile still is
		frame(700, 450);
		assertEquals(0, Model2.pickedCount);
		assertTrue(SceneState.worldView.tileSelector.picked);
		// above the horizon the ray never comes down: no tile
		frame(382, 5);
		assertFalse(SceneState.worldView.tileSelector.picked);
		client.processGameInput();
		assertEquals(1, client.menu.count * -851609407, "no tile, no Walk here: Cancel alone");
		// on the local player: picked, but the menu lists no rows for it
		send(85, "0000466f6c6c6f7700");
		frame(382, 240);
		assertEquals(1, Model2.pickedCount);
		assertEquals(1, ObjectIdCodec.idOf(Model2.pickedTags[0]));
		client.processGameInput();
		assertEquals(2, client.menu.count * -851609407, "Cancel and Walk here");
		// a model drawn with no tag (-1, as projectiles are) is never picked
		Model2 model = client.entityModel(Selection.localPlayer);
		model.pick(0, 0, 0, -1L);
		assertEquals(1, Model2.pickedCount);
		// the option's slot named empty is cleared
		send(85, "000000");
		assertNull(client.playerOptions[0]);
	}

	// NPC 5 (the packet file's) plays sequence 75 (one frame of frame group 0, 5 cycles): drawn, its
	// model is posed at the frame updateActorAnimation keeps, and unposed once the sequence ends
	@Test
	void anNpcIsDrawnPosedWhileItsSequencePlays(@TempDir Path dir) throws Exception
	{
		start(dir);
		LruCache.clear(SeqTypeLoader.cache); // the served definition 7 (model 8), not one a test put there
		send(62, "000005083000fdffff5162ffff007f817e7e0500008a028000020456340cb00cb501");
		Npc npc = SceneState.worldView.npcs[5];
		frame(0, 0);
		float[] still = client.entityModel(npc).vertexX.clone();
		send(62, "019fffe040004b00");
		frame(0, 0);
		assertEquals(75, npc.queuedAnim * 692374621);
		assertFalse(java.util.Arrays.equals(still, client.entityModel(npc).vertexX), "posed by the frame");
		for (int i = 0; i < 7; i++)
		{
			frame(0, 0);
		}
		assertEquals(-1, npc.queuedAnim * 692374621);
		assertTrue(java.util.Arrays.equals(still, client.entityModel(npc).vertexX), "the sequence over: unposed");
		// sequence 99 has no definition: after its delay of 1 it is drawn unposed, then dropped
		send(62, "019fffe040006301");
		frame(0, 0);
		assertEquals(99, npc.queuedAnim * 692374621);
		assertTrue(java.util.Arrays.equals(still, client.entityModel(npc).vertexX), "no frames: unposed");
	}

	@Test
	void groundItemsMakeTheTilesPileAndZoneEffectsChangeTheScene(@TempDir Path dir) throws Exception
	{
		start(dir);
		WorldView view = SceneState.worldView;
		send(64, "3030");
		send(73, "03e3dd6803");
		assertEquals(995, view.scene.pile(0, 50, 51).top.id * 993264681);
		send(73, "03e9dd8500");
		ClientCache.Pile pile = view.scene.pile(0, 50, 51);
		assertEquals(1001, pile.top.id * 993264681, "the last put on top");
		assertEquals(995, pile.middle.id * 993264681);
		assertEquals(3L, pile.tag >>> 14 & 3);
		assertEquals(1001, ObjectIdCodec.idOf(pile.tag));
		send(68, "e3030723");
		assertEquals(7, view.scene.pile(0, 50, 51).middle.type * -1292745957);
		send(69, "e903dd00000000");
		assertEquals(995, view.scene.pile(0, 50, 51).top.id * 993264681);
		assertNull(view.scene.pile(0, 50, 51).middle);
		send(69, "e303dd00000000");
		assertNull(view.scene.pile(0, 50, 51), "no items, no pile");

		// a particle effect for 50 cycles; CONFIG_UPDATE puts config 9 on its tile
		send(67, "8c00008a1400bc003203000000ff000005");
		send(70, "890000803480");
		send(77, "8103007f000000dde80301f48028");
		assertEquals(12, view.scene.particles.get(0).particleId);
		assertEquals(9, view.scene.configs.get(51 << 8 | 52).id);
		assertEquals(1000, view.players[3].attachedLoc.definition.id * 2086113935);
		for (int i = 0; i < 50; ++i)
		{
			client.cycle += 860072733;
			client.processWorld();
		}
		assertEquals(0, view.scene.particles.size());
		assertTrue(null != view.players[3].attachedLoc);
	}

	// The served scripts 31 and 32 run chat commands (op 3603): 31 hides the local player
	// and shows the top menu row's text, the frames per second and (a staff command) the local
	// player's tile; 32 turns them back
	@Test
	void theDebugCommandsChangeTheFrameAndBack(@TempDir Path dir) throws Exception
	{
		start(dir);
		send(85, "0000466f6c6c6f7700");
		client.smallFont = MiscJobsTest.font();
		GameContext.preferences = new PreferencesStore();
		client.staffLevel = 2 * -1385960119;
		int[] pixels = new int[client.FRAME_WIDTH * client.FRAME_HEIGHT];
		for (int script = 31; script <= 32; script++)
		{
			client.processGameInput(); // the script archive
			NodesTests.send(81, 0, 0, 0, script);
			client.runScripts();
			int before = RasterizerImpl.modelsDrawn;
			frame(382, 150);
			client.processGameInput();
			Rasterizer2.setRasterBuffer(pixels, client.FRAME_WIDTH, client.FRAME_HEIGHT, null);
			java.util.Arrays.fill(pixels, 0);
			client.drawGame();
			boolean on = script == 31;
			assertEquals(before + (on ? 1 : 2), RasterizerImpl.modelsDrawn, "carol, and the local player while drawn");
			assertEquals(on ? 0xffffff : 0, pixels[10 * client.FRAME_WIDTH + 6], "the mouse-over text's box");
			int w = client.FRAME_WIDTH;
			assertEquals(on, java.util.stream.IntStream.range(475 * w, 486 * w).anyMatch(i -> pixels[i] == 0xffff00), "the frames per second");
			assertEquals(on, java.util.stream.IntStream.range(490 * w, 500 * w).anyMatch(i -> pixels[i] == 0xffff00), "the tile");
		}
		client.staffLevel = 0;
	}

	// The player update's text, hitsplat and health bar (the packet file's carol: "hello", 10,
	// bar 0 at 96) are drawn over her head each frame (UiController.updateCameraTarget), the
	// hitsplat for 70 cycles; with her behind the camera nothing is
	@Test
	void anActorsTextHitsplatAndHealthBarAreDrawnOverItsHeadWhileInFront(@TempDir Path dir) throws Exception
	{
		start(dir);
		client.smallFont = client.boldFont = MiscJobsTest.font();
		int[] pixels = new int[client.FRAME_WIDTH * client.FRAME_HEIGHT];
		int[][] counts = new int[3][];
		for (int i = 0; i < 3; i++)
		{
			Rasterizer2.setRasterBuffer(pixels, client.FRAME_WIDTH, client.FRAME_HEIGHT, null); // the minimap's drawing takes it
			java.util.Arrays.fill(pixels, 0);
			frame(0, 0);
			if (i == 2)
			{
				// the camera's focus 15 tiles north of carol, looking north: she is behind its eye
				LazyValue.cameraTarget.setPosition(Selection.localPlayer.tileX * 1044338629, Selection.localPlayer.tileY * -44433783 + 18 * 128, (byte) 0);
				ComponentCanvas.updateCamera(0);
				java.util.Arrays.fill(pixels, 0);
				client.drawScene();
			}
			counts[i] = java.util.stream.IntStream.of(0xffff00, 0x00ff00, 0xff0000).map(c -> (int) java.util.Arrays.stream(pixels).filter(p -> p == c).count()).toArray();
			client.cycle += 70 * 860072733;
		}
		client.smallFont = client.boldFont = null;
		assertTrue(counts[0][0] > 0 && counts[0][1] > 0, "the text and the bar's health (96 of 255)");
		assertEquals(counts[0][0], counts[1][0], "the text stays");
		assertEquals(counts[0][1], counts[1][1], "the bar stays");
		assertTrue(counts[1][2] < counts[0][2], "the hitsplat's 10 is gone after 70 cycles");
		assertEquals(0, counts[2][0] + counts[2][1] + counts[2][2], "behind the camera: nothing");
	}

	// Public chat (the packet file's mask 0x8000 update for carol) is decoded by the chat text
	// compressor the login screen's cycle builds from archive 11 once that is in; before, by nothing
	@Test
	void publicChatIsDecodedByTheServedTableOnceTheLoginScreenLoadsIt(@TempDir Path dir) throws Exception
	{
		PacketStrings.source = null;
		start(dir);
		SceneNode carol = SceneState.worldView.players[3];
		assertEquals("Cabbage", carol.overheadText, "no table: the catch-all");
		int state = client.gameState;
		client.setGameState(10, (byte) 0);
		for (int i = 0; i < 300 && null == PacketStrings.source; i++)
		{
			client.processCache();
			client.processLoginScreen();
			Thread.sleep(10);
		}
		client.gameState = state;
		client.smallFont = client.boldFont = null;
		NodesTests.events.clear();
		send(61, "c0217fec0480008000008582b98aba08");
		assertEquals("hi there", carol.overheadText);
		assertEquals("[ChatMessage(UNKNOWN, carol: hi there)]", NodesTests.events.toString(), "a chat line of type 2, unnamed in the host stand-in");
	}

	@Test
	void anItemsShiftClickOpComesFromItsDefinition()
	{
		NodesTests.listen();
		IdentKit item = new IdentKit();
		item.decode(new PacketBuffer2(new byte[] {4, 2, 0}));
		LruCache.put(IdentKit.bodyCache, item, 4151);
		assertEquals(2, client.instance.lookupItemDefinition(4151).getShiftClickActionIndex());
		assertEquals(-1, client.instance.lookupItemDefinition(4152).getShiftClickActionIndex(), "no definition file: none");
	}
}
