package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Map regions, animation, world map and minimap. */
class MapJobsTest
{
	static PacketBuffer2 bytes(int... values)
	{
		BitBuffer buffer = new BitBuffer(values.length + 8);
		for (int i = 0; i < values.length; ++i)
		{
			buffer.data[i] = (byte) values[i];
		}
		buffer.offset = 0;
		return buffer;
	}

	@Test
	void regionPacketLoadsTheRegionsLocsWithTheirCollisionAndChunksRotate(@TempDir Path dir) throws Exception
	{
		// stubs/server/cache/5: only the loc file of region 50,50 ("l50_50", group 0): a wall (loc
		// 1000, shape 0, turned 0) on tile (10, 20) and loc 1001 (shape 10) on tile (30, 40)
		NodesTests.startWithCache(dir);
		// realY 406 (short, low byte +128), realX 406, a discarded byte, four regions (50..51 by
		// 50..51), four int keys each (the last region's last key is 4).
		int[] data = new int[7 + 64];
		System.arraycopy(new int[] {1, 150 + 128 & 0xff, 1, 150, 0, 0, 4}, 0, data, 0, 7);
		data[7 + 63] = 4;
		client.handlePacket(null, (BitBuffer) bytes(data), 79, data.length);
		assertEquals(50 << 8 | 50, TextureCache.buffer[0]);
		assertEquals(400 * 8, SceneState.worldView.baseX * -1670285575);
		assertEquals(1, NavigationData.mapArchiveIds[0]);
		assertEquals(0, NavigationData.locArchiveIds[0]);
		assertEquals(4, NavigationData.regionKeys[3][3]);
		// the world cycles wait for the loc file; the three regions without one are skipped
		for (int i = 0; i < 200 && null != NavigationData.locFiles; i++)
		{
			client.processCache();
			client.processWorld();
			Thread.sleep(5);
		}
		ClientCache scene = SceneState.worldView.scene;
		int[][] flags = SceneState.worldView.collisionMaps[0].flags;
		assertEquals(1000, ObjectIdCodec.idOf(scene.wallTag(0, 10, 20)));
		assertEquals(1001, ObjectIdCodec.idOf(scene.objectTag(0, 30, 40)));
		assertEquals(1 << 30 | 256, flags[30][40] & ~131072);
		// the wall blocks the west side of its tile and the east side of the tile beyond it
		assertEquals(1 << 30 | 128, flags[10][20] & ~65536);
		assertEquals(1 << 30 | 8, flags[9][20] & ~4096);
		// the map file m50_50 (group 1): a hill 36 steps of 8 high at tile (20, 20), grass (underlay
		// 0, 0x4a7a2a) with a sand strip (underlay 1) on x 30-33, a pond (overlay 0, 0x3050c0) on
		// 40-47 by 40-47 and a road (overlay 1, grey) on row 52; heights blend across a tile
		WorldView view = SceneState.worldView;
		assertEquals(-288, view.tileHeights[0][20][20]);
		assertEquals(-288 + (-264 + 288) / 2, ComponentCanvas.sampleHeight(view, 20 * 128 + 64, 20 * 128, 0, (byte) 10));
		int[][] colors = scene.minimapColors[0];
		assertTrue((colors[44][44] & 255) > (colors[44][44] >> 16 & 255) + 64, "the pond is blue");
		assertTrue((colors[10][10] >> 8 & 255) > (colors[10][10] >> 16 & 255), "grass is green");
		assertTrue((colors[31][10] >> 16 & 255) > (colors[10][10] >> 16 & 255), "sand is lighter than grass");
		assertTrue(Math.abs((colors[5][52] & 255) - (colors[5][52] >> 16 & 255)) < 16, "the road is grey");
		assertEquals(0, colors[70][10], "region 51,50 has no map file");
		// loc 1001 (served: model 5, map element 1) has its model; a zone update (OBJECT_ANIMATION,
		// packet 66) animates it where it was placed: zone (24, 40), shape 10 turned 0 at (6, 0),
		// sequence 4
		assertTrue(LocDefinitions.get(1001, 0).areModelsLoaded(0));
		LocDefinition2 unserved = new LocDefinition2();
		unserved.decode(new PacketBuffer2(new byte[] {5, 1, 0, 99, 24, 0}));
		assertEquals(false, unserved.areModelsLoaded(0));
		assertTrue(unserved.directAnimation);
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
			java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort()))
		{
			client.connection = new PacketSender(socket);
			BitBuffer in = client.connection.inBuffer;
			in.offset = 0;
			in.data[0] = 24;
			in.data[1] = 40;
			client.handlePacket(client.connection, in, 64, 2);
			in.offset = 0;
			in.data[0] = 10 << 2;
			in.data[1] = 6 << 4;
			in.data[2] = 0;
			in.data[3] = (byte) (4 + 128);
			client.handlePacket(client.connection, in, 66, 4);
		}
		assertEquals(4, ObjectLoader.find(view, 0, 30, 40, ClientCache.OBJECT, 0).animation * -1300377589);
		assertEquals(1001, ObjectLoader.find(view, 0, 30, 40, ClientCache.OBJECT, 0).id * 1755676369);
		assertEquals(null, ObjectLoader.find(view, 0, 31, 40, ClientCache.OBJECT, 0));
		// a 2x1 loc at x 1 turned once lands at y; turned twice it mirrors to 7 - 1 - 1
		assertEquals(3, Orientation.transformCoordinate(1, 3, 1, 2, 1, 0));
		assertEquals(5, Orientation.transformCoordinate(1, 3, 2, 2, 1, 0));
	}

	@Test
	void noPacketIsReadWhileTheMapLoads(@TempDir Path dir) throws Exception
	{
		NodesTests.startWithCache(dir);
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
			java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort());
			java.net.Socket served = server.accept())
		{
			int[] seeds = {1, 2, 3, 4};
			PacketSender connection = new PacketSender(socket);
			connection.inBuffer.setCipherKeys(seeds, 0);
			Buffer3 cipher = new Buffer3(seeds);
			// the region packet around zone 406, 406 (four regions, blank keys), then a zone base (9, 9)
			java.io.DataOutputStream out = new java.io.DataOutputStream(served.getOutputStream());
			out.writeByte(79 + cipher.nextChecked(838515187));
			out.writeShort(7 + 64);
			out.write(new byte[] {1, (byte) (150 + 128), 1, (byte) 150, 0, 0, 4});
			out.write(new byte[64]);
			out.writeByte(64 + cipher.nextChecked(838515187));
			out.writeShort(2);
			out.write(new byte[] {9, 9});
			out.flush();
			Thread.sleep(50);
			client.setGameState(30, (byte) 0);
			Network.baseX = 0;
			client.readPackets(connection);
			assertEquals(25, client.gameState * -599201185);
			assertEquals(0, Network.baseX * 930710513, "the zone update waits for the map");
			for (int i = 0; i < 200 && 25 == client.gameState * -599201185; i++)
			{
				client.processCache();
				client.processWorld();
				Thread.sleep(5);
			}
			client.readPackets(connection);
			assertEquals(9, Network.baseX * 930710513);
		}
	}

	@Test
	void templateMapPlacesItsChunksLocsTurnedWithTheChunk(@TempDir Path dir) throws Exception
	{
		NodesTests.startWithCache(dir);
		// realY 406, realX 406, flag 0, one region; then the bit-packed chunk table: only chunk
		// (5, 6) of level 0 (entry 71) takes level 0's chunk (401, 402) of region 50,50 (its
		// tiles 8-15, 16-23, holding the wall on (10, 20)) turned once; then the region's keys
		int[] data = new int[7 + 88 + 16];
		System.arraycopy(new int[] {1, 150 + 128 & 0xff, 1, 150, 0, 0, 1}, 0, data, 0, 7);
		int entry = 1 << 26 | 401 << 14 | 402 << 3 | 1 << 1;
		for (int bit = 0; bit < 27; ++bit)
		{
			data[7 + (71 + bit) / 8] |= (entry >> 26 - bit & 1) << 7 - (71 + bit) % 8;
		}
		client.handlePacket(null, (BitBuffer) bytes(data), 59, data.length);
		for (int i = 0; i < 200 && null != NavigationData.locFiles; i++)
		{
			client.processCache();
			client.processWorld();
			Thread.sleep(5);
		}
		// the wall's tile (2, 4) in its chunk turns to (4, 7 - 2): tile (44, 53), turned 1 (north)
		ClientCache scene = SceneState.worldView.scene;
		int[][] flags = SceneState.worldView.collisionMaps[0].flags;
		long wall = scene.wallTag(0, 44, 53);
		assertEquals(1000, ObjectIdCodec.idOf(wall));
		assertEquals(1, scene.getTagInfo(0, 44, 53, wall) >> 6 & 3);
		assertEquals(0L, scene.objectTag(0, 30, 40), "loc 1001 is in no template chunk");
		assertEquals(1 << 30 | 2, flags[44][53] & ~1024);
		assertEquals(1 << 30 | 32, flags[44][54] & ~16384);
		// the chunk's tiles come turned with it: the hill's slope at (15, 20), 21 steps high, is (7,
		// 4) in the template chunk, (4, 0) in the view's; the chunk east of it, with no template,
		// starts its heights from the edge beside it
		int[][] heights = SceneState.worldView.tileHeights[0];
		assertEquals(-168, heights[44][48]);
		assertEquals(-80, heights[47][51]);
		assertEquals(heights[47][51], heights[48][51]);
		assertEquals(0, heights[49][51]);
	}

	@Test
	void aWorldEntitysMapPutsItsLocsInItsOwnView(@TempDir Path dir) throws Exception
	{
		NodesTests.startWithCache(dir);
		// entity 2 (16 by 16 tiles) at tile 10,10; its map (packet 84): one region, its
		// south-west chunk on plane 0 level 0's chunk (401, 402) of region 50,50, with the wall
		// (loc 1000) on the chunk's tile (2, 4)
		NodesTests.send(82, 0, 2, 16, 16, 10, 10, 0, 0);
		WorldView view = SceneState.worldView.views[2].worldView;
		WorldSyncTest.Bits map = new WorldSyncTest.Bits(40).put(16, 2).put(16, 3200).put(16, 3200).put(16, 1).put(1, 1).put(26, 401 << 14 | 402 << 3);
		for (int i = 1; i < 16; ++i)
		{
			map.put(1, 0);
		}
		client.handlePacket(null, map.buffer(), 84, map.size() + 16);
		long before = SceneState.worldView.scene.wallTag(0, 2, 4);
		for (int i = 0; i < 200 && null != NavigationData.locFiles; i++)
		{
			client.processCache();
			client.processWorld();
			Thread.sleep(5);
		}
		assertEquals(1000, ObjectIdCodec.idOf(view.scene.wallTag(0, 2, 4)));
		assertEquals(before, SceneState.worldView.scene.wallTag(0, 2, 4), "the main view keeps its own");
		assertEquals(30, client.gameState * -599201185);
	}

	@Test
	void anActorTurnsTowardItsFacingDirectionByItsTurnSpeed()
	{
		client.initWorld();
		Actor2 actor = new Actor2();
		actor.interactingIndex = 2101797351; // none
		actor.faceTileX = 263720753; // none
		actor.faceTileY = -336180895;
		actor.faceDirection = 512 * -1544151197;
		actor.turnSpeed = 32 * -1530958423;
		ActorUtils.updateMovement(SceneState.worldView, actor, 0);
		assertEquals(32, actor.currentOrientation * 1109153491);
		for (int i = 0; i < 20; ++i)
		{
			ActorUtils.updateMovement(SceneState.worldView, actor, 0);
		}
		assertEquals(512, actor.currentOrientation * 1109153491);
		assertEquals(-58, TrigTable.angleDifference(10, 2000), "the short way round");
	}

	@Test
	void aSpotAnimationsFrameMovesItsModelsLabelledVertex(@TempDir Path dir) throws Exception
	{
		// stubs/server/cache: spot animation 9 (config group 13) is model 8 (ModelTest's triangle,
		// its third vertex labelled 1) played by sequence 4 (config group 12), whose frame (archive
		// 0) moves label 1 ten units along x through frame map 0 (archive 1)
		NodesTests.startWithCache(dir);
		ActiveProjectile.spawn(0, 10, 10, 12, 10, 50, 9, 0, 0, 0, -1, 16, 0, 0, 0);
		client.drawScene();
		Model2 drawn = (Model2) RasterizerImpl.lastModel;
		assertEquals(10, drawn.vertexX[2]);
		assertEquals(0, drawn.vertexX[0]);
		assertTrue(null != LruCache.get(FrameManager.frameCache, 0), "its frame group kept where the shutdown empties");
	}

	@Test
	void aSkeletalAnimationPosesItsBoneFromServedCurves(@TempDir Path dir) throws Exception
	{
		// stubs/server/cache/0/1: skeletal animation 1 << 16 over frame map 1 (archive 1, one bone
		// at the identity); its one curve holds bone 0's x rotation at 0.5 from time 0 to 10
		NodesTests.listen();
		NodesTests.openCache(dir);
		MayaAnimation animation = AnimationCache.loadSkeletal(1 << 16);
		for (int i = 0; i < 200 && !animation.isLoaded(1447380670); i++)
		{
			Thread.sleep(5);
		}
		Mesh2 bone = animation.animBuffer.extraData.entries[0];
		animation.renderNode(3, bone, 0, 0, 0);
		assertEquals((float) Math.cos(0.5), bone.baseTransform.m5, 1e-6F);
		assertEquals((float) Math.sin(0.5), bone.baseTransform.m6, 1e-6F);
		assertEquals(1.0F, bone.baseTransform.m0, 1e-6F);
		// one curve, keys (0, 0) and (30, 30), tangents (30, 30): handles at 1/3 and 2/3, a line;
		// the cached animation is dropped, so a later load reads the served curves again
		LruCache.clear(AnimationCache.skeletal);
		animation.keyTimes = new short[] {0, 30};
		animation.keyValues = new float[] {0, 30, 30, 30, 30, 30, 30, 30, 30, 30};
		animation.keyRanges = new int[] {0, 2};
		animation.keyIndex = new int[] {-1};
		animation.coeffOffset = new int[] {0};
		animation.segmentCoeffs = new float[5];
		animation.bezierCoeffs = new float[6];
		animation.extrapolationModes = new byte[2];
		assertEquals(15.0F, animation.evaluateCurve(0, 15.0F), 1e-4F);
	}

	@Test
	void aSkeletalSpotAnimationMovesItsModelsWeightedVertexInTheDrawnFrame(@TempDir Path dir) throws Exception
	{
		// stubs/server/cache: spot animation 10 (config group 13) is model 9 (archive 7, this
		// triangle with bone weights: its third vertex (0,10,0) wholly on bone 0, its second on no
		// bone) played by sequence 5 (config group 12), which plays skeletal animation 1 << 16:
		// bone 0 turned 0.5 about x
		NodesTests.startWithCache(dir);
		ActiveProjectile.spawn(0, 10, 10, 12, 10, 50, 10, 0, 0, 0, -1, 16, 0, 0, 0);
		MayaAnimation animation = AnimationCache.loadSkeletal(1 << 16);
		for (int i = 0; i < 200 && !animation.isLoaded(1447380670); i++)
		{
			Thread.sleep(5);
		}
		client.drawScene();
		Model2 drawn = (Model2) RasterizerImpl.lastModel;
		// (0, 10 cos 0.5, 10 sin 0.5), whole units after the projectile's pitch (0 here)
		assertEquals(8, drawn.vertexY[2]);
		assertEquals(4, drawn.vertexZ[2]);
		assertEquals(10, drawn.vertexX[1]);
		assertEquals(0, drawn.vertexY[1]);
	}

	/** A bone (Mesh2) with one bind pose: the given 4x4 matrix (m0..m15), no offsets. */
	static Mesh2 bone(float... matrix)
	{
		java.nio.ByteBuffer data = java.nio.ByteBuffer.allocate(2 + 19 * 4);
		data.putShort((short) 1);
		for (float value : matrix)
		{
			data.putFloat(value);
		}
		return new Mesh2(1, new PacketBuffer2(data.array()), false);
	}

	@Test
	void aBonesSkinningMatrixUndoesItsBindPoseAndCarriesItsParentsPose()
	{
		// bone 0 bound at (10,0,0), posed 5 up; bone 1 under it, bound where it is, turned a
		// quarter about z: a point 1 east of the joint turns about the joint and goes up with it
		float[] at10 = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10, 0, 0, 1};
		Mesh2 parent = bone(at10);
		Mesh2 child = bone(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);
		child.parent = parent;
		Mat4 up = new Mat4();
		up.m12 = 10;
		up.m13 = 5;
		parent.setBaseVertex(up);
		Mat4 turn = new Mat4();
		turn.m0 = turn.m5 = 0;
		turn.m1 = 1;
		turn.m4 = -1;
		child.setBaseVertex(turn);
		float[] point = new float[3];
		Mat4.transformPointStatic(parent.getWorldVertex(0, 370449324), 11, 0, 0, point);
		assertArrayEquals(new float[] {11, 5, 0}, point, 1e-5F);
		Mat4.transformPointStatic(child.getWorldVertex(0, 370449324), 11, 0, 0, point);
		assertArrayEquals(new float[] {10, 6, 0}, point, 1e-5F);
		// sixteen raw floats read into a matrix's values and printed a row a line
		java.nio.ByteBuffer floats = java.nio.ByteBuffer.allocate(64);
		floats.putFloat(2);
		Mat4 raw = new Mat4();
		Mat4.readStatic(raw, new PacketBuffer2(floats.array()), false);
		assertTrue(raw.describeMatrix().startsWith("2.0\t0.0\t0.0\t0.0\n0.0"));
	}

	@Test
	void worldMapRegionHeaderAndTilesDecode()
	{
		MapRegion region = new MapRegion();
		// version 1, file 2, 3 layers, sizeZ 4, baseY 5, regionY 6, baseX 7, group 8, archive 9
		region.readHeader(bytes(1, 2, 3, 0, 4, 0, 5, 0, 6, 0, 7, 0, 0, 0, 8, 0, 0, 0, 9));
		assertEquals(6, region.regionY * 780184599);
		assertEquals(7, region.baseX * -950004071);
		assertEquals(9, region.archiveId * -921447447);
		// tile block: version 0, regionY 6, baseX 7, tile (0, 0) with an underlay (0x2) and an
		// overlay in the short form (0x1), then 4095 empty tiles
		int[] tiles = new int[3 + 5 + 4095];
		System.arraycopy(new int[] {0, 6, 7, 3, 0, 11, 0, 22}, 0, tiles, 0, 8);
		region.decodeTiles(bytes(tiles));
		assertEquals(11, region.underlays[0][0][0]);
		assertEquals(22, region.overlays[0][0][0]);
		assertEquals(3, region.flags.length);
	}

	@Test
	void worldMapChunkHeaderNamesItsRegionThenItsChunk()
	{
		// marker 1, file 0, one plane, source region 50,50 and chunk 2,3, region 51,50 and chunk
		// 4,5, tile group 1 and file 0 (smarts)
		int[] header = {1, 0, 1, 0, 50, 0, 50, 2, 3, 0, 51, 0, 50, 4, 5, 0, 1, 0, 0};
		MapRegion4 settings = new MapRegion4();
		settings.decodeSettings(bytes(header), (short) 0);
		assertEquals(51, settings.getBaseX((byte) 0));
		assertEquals(50, settings.getBaseYValue((byte) 0));
		assertEquals(4, settings.getBaseY(0));
		assertEquals(5, MapRegion4.getBaseYOf(settings, 0));
		assertEquals(2, settings.getChunkX((byte) 0));
		// readHeader stores the chunk's y as the readers read it back
		MapRegion4 read = new MapRegion4();
		MapRegion4.readHeader(read, bytes(header));
		assertEquals(5, MapRegion4.getBaseYOf(read, 0));
	}

	@Test
	void minimapIsDrawnFromTheTileColoursWallsAndLocs(@TempDir Path dir) throws Exception
	{
		NodesTests.startWithCache(dir);
		ClientCache scene = SceneState.worldView.scene;
		scene.minimapColors = new int[4][104][104];
		scene.minimapColors[0][1][102] = 0x123456;
		// a straight wall (loc 1000, shape 0, turned 0) on tile (10, 20); loc 1001 (served, map
		// element 1) on tile (30, 40)
		scene.add(ClientCache.WALL, 0, 10, 20, 1000L << 17 | 20 << 7 | 10, 0);
		scene.add(ClientCache.OBJECT, 0, 30, 40, 1001L << 17 | 2 << 14 | 40 << 7 | 30, 10);
		// the logged-in frame builds the minimap for the view's plane (once, until it changes)
		client.minimapPlane = -1;
		client.drawScene();
		scene.minimapColors[0][1][102] = 0x654321;
		client.drawScene();
		// tile (1, 102) is the top-left drawn tile, at 24628 + 2048; (2, 102) is 4 pixels on
		assertEquals(0x123456, LongEntry.cache.pixels[24628 + 2048]);
		assertEquals(0, LongEntry.cache.pixels[24628 + 2048 + 4]);
		// the wall is the west column of its tile: 4 pixels down from row 48 + 4 * (103 - 20)
		int wall = 2048 * (103 - 20) + 24624 + 10 * 4;
		assertTrue(LongEntry.cache.pixels[wall] != 0 && LongEntry.cache.pixels[wall + 3 * 512] != 0);
		assertEquals(0, LongEntry.cache.pixels[wall + 1]);
		assertEquals(1, client.minimapIconCount * 1472706269);
		assertEquals(30, client.minimapIconX[0]);
		assertEquals(40, client.minimapIconY[0]);
	}

	@Test
	void theMinimapComponentShowsTheImageInItsSpritesShapeWithItsMarkersAndAnEdgeArrow(@TempDir Path dir) throws Exception
	{
		// the served markers' sprites (archive 8: mapmarker, mapedge); a 100x100 disc is the
		// minimap component's sprite, the local player stands on tile (50, 50) of a view at 0, 0
		NodesTests.startWithCache(dir);
		SceneNode player = new SceneNode();
		player.tileX = (50 * 128 + 64) * 1146359565;
		player.tileY = (50 * 128 + 64) * -1893541959;
		SceneNode saved = Selection.localPlayer;
		Selection.localPlayer = player;
		int baseX = SceneState.worldView.baseX;
		int baseY = SceneState.worldView.baseY;
		SceneState.worldView.baseX = 0;
		SceneState.worldView.baseY = 0;
		try
		{
			java.util.Arrays.fill(LongEntry.cache.pixels, 0x336633);
			Widget2 minimap = new Widget2();
			minimap.type = 5 * -1527000181;
			minimap.contentType = Renderer.MINIMAP * -1770652651;
			minimap.width = 100 * 642341755;
			minimap.height = 100 * 2037764145;
			minimap.sprite = new SpriteImage(100, 100);
			for (int i = 0; i < 100 * 100; i++)
			{
				int dx = i % 100 - 50;
				int dy = i / 100 - 50;
				minimap.sprite.pixels[i] = dx * dx + dy * dy < 50 * 50 ? 1 : 0;
			}
			// one tile east of the player: a marker on the map; 20 tiles north-east: off it
			WorldMapState.markers.drawMarker(51, 50, (short) 0);
			WorldMapState.markers.drawMarker(70, 70, (short) 0);
			int[] pixels = new int[120 * 120];
			Rasterizer2.setRasterBuffer(pixels, 120, 120, null);
			Renderer.render(new Widget2[] {minimap}, -1, 120, 120, false, 0);
			assertEquals(0x336633, pixels[30 * 120 + 30], "the image inside the shape");
			assertEquals(0, pixels[2 * 120 + 2], "nothing outside it");
			assertEquals(0xffff00, pixels[50 * 120 + 54], "the marker 4 pixels east of the middle");
			// the arrow's 20x20 box sits 25 pixels out toward the north-east, raised 10
			assertTrue(java.util.stream.IntStream.range(13, 33).anyMatch(row -> java.util.stream.IntStream.range(57, 77).anyMatch(col -> pixels[row * 120 + col] == 0xff3030)), "the edge arrow");
			assertTrue(java.util.stream.IntStream.range(0, 120 * 120).noneMatch(i -> pixels[i] == 0xff3030 && (i % 120 < 50 || i / 120 > 50)), "turned toward the north-east");
			assertTrue(WorldMapState.markers.tiles.isEmpty(), "the set is drawn and emptied");
			assertArrayEquals(new int[] {0, 0, 120, 120}, new int[] {Rasterizer2.clipLeft, Rasterizer2.clipTop, Rasterizer2.clipRight, Rasterizer2.clipBottom});

			// zoomed to 8 pixels a tile (client.drawMinimapRegion), the same marker lands 8 east
			client.minimapZoomEnabled = true;
			client.minimapZoom = 8.0D;
			java.util.Arrays.fill(pixels, 0);
			WorldMapState.markers.drawMarker(51, 50, (short) 0);
			Renderer.render(new Widget2[] {minimap}, -1, 120, 120, false, 0);
			assertEquals(0x336633, pixels[30 * 120 + 30]);
			assertEquals(0xffff00, pixels[50 * 120 + 58]);

			// the camera turned a quarter (ComponentCanvas.updateCamera's yaw, as the host API gives
			// it) turns the minimap: the marker east of the player is drawn south of the middle
			client.cameraYaw = 512 * -2055248385;
			assertEquals(512, client.clientApi.getCameraYawTarget());
			java.util.Arrays.fill(pixels, 0);
			WorldMapState.markers.drawMarker(51, 50, (short) 0);
			Renderer.render(new Widget2[] {minimap}, -1, 120, 120, false, 0);
			assertEquals(0xffff00, pixels[58 * 120 + 50]);
		}
		finally
		{
			client.cameraYaw = 0;
			client.minimapZoomEnabled = false;
			client.minimapZoom = 4.0D;
			Selection.localPlayer = saved;
			SceneState.worldView.baseX = baseX;
			SceneState.worldView.baseY = baseY;
		}
	}

	/** The logged-in frame drawn once with the served cache: the world map loads. */
	static void openWorldMap(Path dir) throws Exception
	{
		NodesTests.listen();
		NodesTests.openCache(dir);
		client.initWorld();
		client.clientApi = client.instance;
		client.instance.canvas = new java.awt.Canvas();
		client.mainBuffer = new MainBuffer(765, 503, client.instance.canvas, false);
		client.worldMap = null;
		client.setGameState(30, (byte) 0);
		client.instance.draw();
	}

	@Test
	void worldMapLoadsFromServedFilesDrawsItsIconsAndFindsThemUnderTheMouse(@TempDir Path dir) throws Exception
	{
		// stubs/server/cache/19: the main area (regions 50,50 and 51,50), region 50,50 in full
		// (tiles in archive 18, colours in 20) and five icons, one of them hidden; config group
		// 35 gives elements 0-2 sprite 10 (3x2) of archive 8, and element 1 category 7
		openWorldMap(dir);
		assertTrue(client.worldMap.isLoaded());
		assertEquals(2, client.worldMap.getMapRegions().length);
		assertEquals(4, client.worldMap.data.entries.size(), "the hidden icon is left out");
		// the same list through readEntriesHashed: a count, then element (a smart), tile and flag
		EntryBlock block = new EntryBlock();
		block.readEntriesHashed(bytes(0, 2, 0, 2, 3, 34, 140, 148, 1, 0, 1, 3, 34, 140, 148, 0), false);
		LocationIcon icon = (LocationIcon) block.entries.get(0);
		assertEquals(1, icon.getTypeValue(0), "the hidden first is left out");
		assertEquals(3210, icon.position.tileX * -556958301);
		assertTrue(WorldMapManager.current.isFullyLoaded(0));

		// script op 6600 puts the view on the player's tile; the view then shows the map there
		WorldMapManager.current.setPosition(0, 3232, 3232, true, 0);
		InputHandler.mouseXCopy = (382 - 22) * -1466225597; // over the icon at (3210, 3220)
		InputHandler.mouseYCopy = (251 + 12) * 385111901;
		client.instance.draw();
		// both icons are drawn at their tiles (one pixel a tile, the view's tile in the middle)
		assertEquals(0xff0000, client.mainBuffer.pixels[264 * 765 + 360]);
		assertEquals(0xff0000, client.mainBuffer.pixels[254 * 765 + 450]);
		assertEquals(1, client.worldMapHovered.size());
		// element 1 is in category 7: while that category flashes, rings blink round its icon
		client.worldMapFlashing.add(7);
		client.cycle = 860072733; // cycle 1: the first half of the 40-cycle blink
		client.instance.draw();
		assertEquals(0xffffff, client.mainBuffer.pixels[250 * 765 + 450]);
		client.worldMapFlashing.clear();
		// region 50,50 (tiles 3200-3263, x from pixel 350): its west 16 columns in their served
		// colour, the rest in the area's background colour (opaque)
		assertEquals(0x208020, client.mainBuffer.pixels[250 * 765 + 355]);
		assertEquals(0xff304050, client.mainBuffer.pixels[250 * 765 + 400]);
		// region 51,50 has no full source: its one chunk (2,3: tiles 3280-3287, 3224-3231, from
		// chunk 2,3 of region 50,50) is drawn in its place in its own colours (group 1 of 18 and 20)
		assertEquals(0xe0c000, client.mainBuffer.pixels[255 * 765 + 433]);
		assertEquals(0, client.mainBuffer.pixels[249 * 765 + 433]);
		assertEquals(0, client.mainBuffer.pixels[255 * 765 + 426]);
		client.setGameState(10, (byte) 0);
		client.worldMap = null;
	}

	@Test
	void aServedScriptZoomsTheWorldMapFindsWalksAndHidesItsElementsAndALogoutClosesIt(@TempDir Path dir) throws Exception
	{
		// stubs/server/cache/12/2 (packet 81) opens the view on tile 3232,3232, takes the view's
		// height (503 tiles at zoom 1) as its zoom (5 pixels a tile), centres on element 0 nearest
		// 3250,3250 (3240,3240, not 3210,3220), hides the fourth element of the walk (element 2 at
		// 3220,3244) and, element 9 not found (-1), category 7 (element 1 at 3300,3230)
		openWorldMap(dir);
		client.processGameInput(); // the script archive
		assertTrue(NodesTests.send(81, 0, 0, 0, 2));
		client.runScripts();
		client.instance.draw();
		assertEquals(503, WorldMapManager.current.getZoom((byte) 0));
		assertEquals(153, WorldMapManager.current.getViewWidth(0));
		assertEquals(100, WorldMapManager.current.getViewHeight(0));
		assertEquals(0xff0000, client.mainBuffer.pixels[249 * 765 + 380]);
		assertEquals(0xff0000, client.mainBuffer.pixels[349 * 765 + 230]);
		assertEquals(0xff304050, client.mainBuffer.pixels[229 * 765 + 280]);
		assertEquals(0, client.mainBuffer.pixels[299 * 765 + 680]);
		// a logout closes the view and forgets what the script set
		client.resetInterface((byte) 0);
		client.instance.draw();
		assertEquals(0, client.mainBuffer.pixels[249 * 765 + 380]);
		assertEquals(100, WorldMapManager.current.getZoom((byte) 0));
		client.setGameState(10, (byte) 0);
		client.worldMap = null;
	}
}
