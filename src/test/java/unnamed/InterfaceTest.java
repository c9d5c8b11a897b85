package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Components decoded from their records are drawn by RenderUtil2.renderNode, and their
// conditions are checked against the varps.
class InterfaceTest
{
	@TempDir
	Path dir;

	/** A click (button 1 left, 2 right) at x, y, as InputHandler.snapshotState leaves it for the cycle. */
	static void click(int button, int x, int y)
	{
		InputHandler.heldButtonCopy = button * -10016149;
		InputHandler.pressXCopy = x * 1287081155;
		InputHandler.pressYCopy = y * -448737421;
		InputHandler.mouseXCopy = x * -1466225597;
		InputHandler.mouseYCopy = y * 385111901;
	}

	@Test
	void theServedRootInterfaceIsDrawnAndItsTextFieldTakesAClick() throws Exception
	{
		// stubs/server/cache/3/1: a scrolling layer holding a box (second colour while varp 20 is
		// 1) and a text field; IF_OPENTOP names group 1 the root.
		new CacheLoadingTest().openAndLoad(dir);
		BitBuffer packet = new BitBuffer(2);
		packet.data[1] = 1;
		client.handlePacket(null, packet, 80, 2);
		click(0, 0, 0);
		client.processGameInput();
		int[] pixels = new int[client.FRAME_WIDTH * client.FRAME_HEIGHT];
		Rasterizer2.setRasterBuffer(pixels, client.FRAME_WIDTH, client.FRAME_HEIGHT, null);
		VarBits.varBitStore[20] = 0;
		Bounds.fonts = MiscJobsTest.font(); // the small font text fields are written in
		client.drawGame();
		assertEquals(0xff0000, pixels[15 * client.FRAME_WIDTH + 15]);
		VarBits.varBitStore[20] = 1;
		client.drawGame();
		assertEquals(0x00ff00, pixels[15 * client.FRAME_WIDTH + 15], "the box's condition holds");

		// A click in the text field selects it and moves its caret, which runs the field's
		// selection listener (op 1437: script 1 sets varp 21 to 42) on the next cycle.
		Widget2 field = ClanChannelImpl.sharedState.models[1][2];
		field.editor.setText("ab", 0);
		field.panel.listener1437 = new Object[] {1};
		VarBits.varBitStore[21] = 0;
		click(1, 30, 45);
		client.processGameInput();
		client.runScripts();
		assertEquals(field, client.selection.component);
		assertTrue(field.editor.isFocused((byte) 0));
		assertEquals(42, VarBits.varBitStore[21]);
		// The same click half a second (25 cycles) on is no double click: no word is selected.
		for (int i = 0; i < 26; ++i)
		{
			click(0, 30, 45);
			client.processGameInput();
		}
		click(1, 30, 45);
		client.processGameInput();
		assertEquals(field.editor.cursorColumn * 1797435683, field.editor.cursorLine * -455222829);
		client.drawGame();
		assertTrue(java.util.stream.IntStream.range(40, 60).anyMatch(row -> pixels[row * client.FRAME_WIDTH + 12] == 0xffffff), "the field's text is drawn");

		// The layer is 100 high and 300 inside: a notch of the wheel over it scrolls it by 45.
		client.wheelDelta = 1768787669;
		click(0, 20, 45);
		client.processGameInput();
		client.wheelDelta = 0;
		java.util.Arrays.fill(pixels, 0);
		client.drawGame();
		assertEquals(45, ClanChannelImpl.sharedState.models[1][0].scrollY * 850529927);
		assertEquals(0, pixels[15 * client.FRAME_WIDTH + 15], "the box went up with the scroll");
		client.activeRootId = -1 * -992879777;
	}

	@Test
	void theServedInterfaceDrawsTextASpriteANestedLayerAndItsType11ComponentSendsItsTile() throws Exception
	{
		// stubs/server/cache/3/1 files 3-17: a bold centred title, a layer holding a nested layer
		// (its see-through box, sprite 14, a text, a line, model 5), the minimap, a layer drawn
		// over the rest, a type-11 component and a sprite not served
		NodesTests.startWithCache(dir);
		client.smallFont = client.loadFont(0);
		client.boldFont = client.loadFont(1);
		NodesTests.send(80, 0, 1);
		Bounds.fonts = MiscJobsTest.font(); // the small font text fields are written in
		click(0, 0, 0);
		client.processGameInput(); // the interface store is made
		int[] pixels = new int[client.FRAME_WIDTH * client.FRAME_HEIGHT];
		Rasterizer2.setRasterBuffer(pixels, client.FRAME_WIDTH, client.FRAME_HEIGHT, null);
		int models = RasterizerImpl.modelsDrawn;
		client.drawGame();
		int w = client.FRAME_WIDTH;
		assertTrue(java.util.stream.IntStream.range(8 * w, 32 * w).anyMatch(i -> pixels[i] == 0xffff00), "the title");
		assertEquals(client.boldFont.ascent, ClanChannelImpl.sharedState.models[1][3].getFontSettings(0).baseline * 1023470549, "its baseline is the font's");
		// the nested layer's parts sit at its place (220 + 10, 40 + 20) plus their own
		assertEquals(0x006060, pixels[60 * w + 230], "the nested layer's box, half see-through at the top");
		assertTrue((pixels[170 * w + 230] & 0xff) < 0x60, "more so lower down");
		assertEquals(0xffffff, pixels[70 * w + 240], "the sprite's border");
		assertEquals(0x2040ff, pixels[77 * w + 247], "the sprite's middle");
		assertTrue(java.util.stream.IntStream.range(70, 86).anyMatch(row -> pixels[row * w + 266] == 0xffffff), "the nested text");
		assertEquals(0xff00ff, pixels[100 * w + 240], "the line's start");
		assertEquals(models + 1, RasterizerImpl.modelsDrawn, "the model goes to the renderer");
		assertNotNull(LruCache.get(client.interfaceModelCache, 5), "lit, kept in the cache the shutdown empties");
		// the layer drawn over the rest (file 12; the Bounds.apply test below checks it comes last)
		assertEquals(0x804000, pixels[200 * w + 370], "drawn");

		// a click on the type-11 component (220, 200, 160 by 30: mode 1, tile 3222,3222 plane 0,
		// event flag bit 22) sends the tile packet
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
			java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort()))
		{
			client.connection = new PacketSender(socket);
			client.connection.cipher = new Buffer3(new int[4]);
			click(1, 300, 215);
			client.processGameInput();
			PooledBuffer packet = client.connection.queue.poll();
			assertEquals(PacketType.TARGET_PATH, packet.source);
			byte[] data = packet.buffer.data;
			assertEquals(3222, (data[13] & 0xff) | (data[14] & 0xff) << 8, "tile x, low byte first");
			assertEquals(0x00100001, (data[19] & 0xff) << 24 | (data[20] & 0xff) << 16 | (data[21] & 0xff) << 8 | data[22] & 0xff, "the component's id, middle-endian");
		}
		finally
		{
			client.connection = null;
			click(0, 0, 0);
			client.activeRootId = -1 * -992879777;
		}
	}

	/** A type-11 component's record: mode, address, tile, event flags and action value after the common part. */
	static Widget2 type11(int mode, String url, int flags) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {11, 0, 0, 0, 0, 0, 0, 0, 10, 0, 10, -1, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
		out.writeByte(mode);
		out.write(url.getBytes("ISO-8859-1"));
		out.writeByte(0);
		out.writeShort(3000);
		out.writeShort(3001);
		out.writeByte(2);
		out.writeInt(flags);
		out.writeInt(9);
		Widget2 widget = new Widget2();
		widget.decodeBody(new PacketBuffer2(bytes.toByteArray()), 0);
		return widget;
	}

	@Test
	void aType11ComponentAnswersOnlyInsideItsBoxAndSendsOnlyWithItsFlagAndTile() throws IOException
	{
		Widget2 link = type11(1, "", 1 << 22);
		assertTrue(Widget2.canInteract(link, 9, 9, 0, 0, 0));
		assertFalse(Widget2.canInteract(link, 10, 5, 0, 0, 0), "the box is 10 wide");
		assertFalse(Widget2.canInteract(link, -1, 5, 0, 0, 0));
		assertTrue(Widget2.canInteract(link, -1, 5, 1, 1, 0), "grown by one on each side");
		assertArrayEquals(new int[] {3000, 3001, 2}, link.getTile((byte) 0));
		assertEquals(9, link.getAction(0).getValue((byte) 0));
		Widget2 page = type11(0, "https://example.invalid/", 0);
		assertEquals("https://example.invalid/", Widget2.resolve(page, 0));
		assertNull(Widget2.resolve(link, 0), "no address");
		Widget2 box = component(3, 0, 0, 10, 10, -1, 0, 0, null);
		assertFalse(Widget2.canInteract(box, 1, 1, 0, 0, 0), "only type 11 answers");

		// without bit 22 of its event flags, or without a tile, a click sends nothing
		java.util.function.Function<Widget2, PooledBuffer> sent = component -> {
			try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
				java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort()))
			{
				client.connection = new PacketSender(socket);
				client.connection.cipher = new Buffer3(new int[4]);
				RouteSegment.processInteraction(new ConditionNode(0, 2, 2, component), (short) 192);
				return client.connection.queue.poll();
			}
			catch (IOException e)
			{
				throw new AssertionError(e);
			}
			finally
			{
				client.connection = null;
			}
		};
		assertNotNull(sent.apply(link));
		int hash = link.getHash((byte) 0);
		assertNull(sent.apply(type11(1, "", 0)));
		link.tile = null;
		assertNull(sent.apply(link));
		assertEquals(hash, link.getHash((byte) 0), "the same action hashes the same");
	}

	@Test
	void boundsApplyPlacesTheGroupAtItsOriginInsideItsAreaAndDrawsALayerOnTopLast() throws IOException
	{
		// a root box at (2, 3) of a group drawn with its origin at (10, 10), clipped at x 14
		Widget2 box = component(3, 2, 3, 8, 2, -1, 2, 0xff0000, null);
		int[] pixels = new int[40 * 40];
		Rasterizer2.setRasterBuffer(pixels, 40, 40, null);
		java.util.Arrays.fill(client.loadedChunks, false);
		Bounds.apply(new Widget2[] {box}, -1, 0, 0, 14, 40, 10, 10, 3, 0);
		assertEquals(0xff0000, pixels[13 * 40 + 12]);
		assertEquals(0xff0000, pixels[13 * 40 + 13]);
		assertEquals(0, pixels[13 * 40 + 14], "outside the area");
		assertTrue(client.loadedChunks[3]);
		assertFalse(client.loadedChunks[2]);
		assertArrayEquals(new int[] {0, 0, 40, 40}, new int[] {Rasterizer2.clipLeft, Rasterizer2.clipTop, Rasterizer2.clipRight, Rasterizer2.clipBottom}, "the clip is put back");

		// a layer scrolled by 2 holds a box: the box is at the layer's place less the scroll;
		// drawn over the rest, the layer waits for the second apply and covers a later sibling
		Widget2 layer = component(0, 5, 20, 20, 10, -1, 4, 0, null);
		layer.id = (7 << 16) * -835651317;
		layer.scrollY = 2 * 762926903;
		Widget2 inner = component(3, 1, 4, 3, 3, 7 << 16, 2, 0x00ff00, null);
		Widget2 later = component(3, 5, 20, 20, 10, -1, 2, 0x0000ff, null);
		ClientContext.pendingRegion = null;
		Bounds.apply(new Widget2[] {layer, inner, later}, -1, 0, 0, 40, 40, 0, 0, -1, 0);
		assertEquals(0x0000ff, pixels[22 * 40 + 6], "the layer waits");
		assertEquals(layer.id * 2074413731, ClientContext.pendingParent);
		Bounds.apply(ClientContext.pendingRegion, ClientContext.pendingParent, 0, 0, 40, 40, RegionConfig.scale * 886392145, -1003000535 * MapElementDefinition.pendingCount, -1, 0);
		assertEquals(0x00ff00, pixels[22 * 40 + 6], "(5 + 1, 20 + 4 - 2): drawn over the later box");
		assertEquals(0x0000ff, pixels[25 * 40 + 6]);
		ClientContext.pendingRegion = null;
	}

	/** A component record in Widget2.decodeBody's layout. */
	static Widget2 component(int type, int x, int y, int width, int height, int parent, int flags, int color, int[] condition) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(type);
		out.writeShort(0);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeInt(parent);
		out.writeByte(flags);
		out.writeShort(0);
		out.writeShort(0);
		out.writeInt(color);
		out.writeInt(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(condition == null ? 0 : 1);
		if (condition != null)
		{
			out.writeByte(0);
			out.writeInt(condition[0]);
		}
		out.writeByte(condition == null ? 0 : 1);
		if (condition != null)
		{
			out.writeShort(3);
			out.writeInt(5);
			out.writeInt(condition[1]);
			out.writeInt(0);
		}
		if (type == 3)
		{
			out.writeShort(0); // opaque
		}
		Widget2 widget = new Widget2();
		widget.decodeBody(new PacketBuffer2(bytes.toByteArray()), 0);
		return widget;
	}

	@Test
	void aLayerDrawsItsBoxes() throws IOException
	{
		Widget2 root = component(0, 0, 0, 20, 20, -1, 0, 0, null);
		root.id = (1 << 16) * -835651317;
		Widget2 box = component(3, 2, 3, 4, 5, 1 << 16, 2, 0xff0000, null);
		Widget2 hidden = component(3, 10, 10, 4, 4, 1 << 16, 3, 0x00ff00, null);
		int[] pixels = new int[20 * 20];
		Rasterizer2.setRasterBuffer(pixels, 20, 20, null);
		RenderUtil2.renderNode(new Widget2[] {root, box, hidden}, root, false, -700000000);
		assertEquals(0xff0000, pixels[4 * 20 + 3]);
		assertEquals(0, pixels[0]);
		assertEquals(0, pixels[11 * 20 + 11], "a hidden box is not drawn");
	}

	@Test
	void conditionsCompareAVarp() throws IOException
	{
		Widget2 widget = component(3, 0, 0, 1, 1, -1, 0, 0, new int[] {9, 7});
		VarBits.varBitStore[7] = 9;
		assertTrue(ConditionNode.checkConditions(widget, (byte) 0));
		VarBits.varBitStore[7] = 8;
		assertFalse(ConditionNode.checkConditions(widget, (byte) 0));
	}
}
