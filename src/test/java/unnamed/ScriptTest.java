package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// A script decoded the way the script loader decodes it runs through Quaternion.runScript;
// an opcode no handler knows ends it, and the error goes to the host.
class ScriptTest
{
	@BeforeAll
	static void host()
	{
		NodesTests.listen();
	}

	/** A script in the loader's layout: name, (opcode, operand) pairs (op 3's a string), then the footer. */
	static byte[] script(Object... ops) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("test");
		out.writeByte(0);
		for (int i = 0; i < ops.length; i += 2)
		{
			int op = (Integer) ops[i];
			out.writeShort(op);
			if (op == 3)
			{
				out.writeBytes((String) ops[i + 1]);
				out.writeByte(0);
			}
			else if (op == 21 || op == 38 || op == 39 || op >= 100)
			{
				out.writeByte((Integer) ops[i + 1]);
			}
			else
			{
				out.writeInt((Integer) ops[i + 1]);
			}
		}
		out.writeInt(ops.length / 2);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeByte(0);
		out.writeShort(1);
		return bytes.toByteArray();
	}

	static void run(byte[] data)
	{
		PacketFactory event = new PacketFactory();
		event.args = new Object[] {0};
		Quaternion.runScript(event, Comparator2.parseDefinition(data, (byte) 54), 200000, 0, 0);
	}

	@Test
	void aScriptSetsAVarp() throws IOException
	{
		VarBits.varBitStore[7] = 0;
		run(script(0, 42, 2, 7, 21, 0));
		assertEquals(42, VarBits.varBitStore[7]);
	}

	@Test
	void anUnknownOpcodeEndsTheScript() throws IOException
	{
		VarBits.varBitStore[8] = 0;
		NodesTests.errors.clear();
		run(script(0, 5, 99, 0, 2, 8));
		assertEquals(0, VarBits.varBitStore[8], "nothing after the unknown opcode runs");
		assertEquals(1, NodesTests.errors.size(), "the failure is reported once");
	}

	@Test
	void aServedScriptRunsWhenAPacketAsksForIt(@TempDir Path dir) throws Exception
	{
		// stubs/server/cache/12/1: script 1 sets varp 21 to 42; RUNCLIENTSCRIPT queues it and the
		// next cycle's runScripts loads it from the script archive and runs it.
		new CacheLoadingTest().openAndLoad(dir);
		client.processGameInput();
		VarBits.varBitStore[21] = 0;
		BitBuffer packet = new BitBuffer(4);
		packet.data[3] = 1;
		client.handlePacket(null, packet, 81, 4);
		client.runScripts();
		assertEquals(42, VarBits.varBitStore[21]);
	}

	/** The served interface (group 1 of archive 3) open as the root, as after IF_OPENTOP. */
	static void openInterface(Path dir) throws Exception
	{
		NodesTests.startWithCache(dir);
		client.processVars(); // the varcs, once their definitions are in
		while (LinkedQueue.poll(client.scriptQueue) != null)
		{
		}
		InterfaceTest.click(0, 0, 0);
		client.processGameInput();
		assertTrue(NodesTests.send(80, 0, 1));
		assertTrue(client.rootGroup() != null);
		ClanChannelImpl.sharedState.models[1][0].scrollY = 0; // InterfaceTest scrolls the layer
		InputHandler.heldButtonSnap = 0; // and leaves the button held
		Bounds.fonts = MiscJobsTest.font();
	}

	/** A key as the canvas's key listener queues it (its code, then the chars it types). */
	static void type(int keyCode, char... chars)
	{
		KeyboardBuffer.queueKeyEvent(client.keyboard, keyCode, 0);
		for (char c : chars)
		{
			client.keyboard.enqueueChar(c, 0);
		}
	}

	@Test
	void servedScriptsChangeTheInterfaceAndTheirListenersTakeKeysAClickAndLogOut(@TempDir Path dir) throws Exception
	{
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
			java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort()))
		{
			openInterface(dir);
			client.connection = new PacketSender(socket);
			client.connection.cipher = new Buffer3(new int[4]);
			Widget2 box = ClanChannelImpl.sharedState.models[1][1];
			Widget2 field = ClanChannelImpl.sharedState.models[1][2];
			field.editor.updateFocus(false, (byte) 16);
			box.hidden = false;

			// stubs/server/cache/12/3, asked for by RUNCLIENTSCRIPT: the box turns blue and moves,
			// the field says "hi", the field's key listener and the box's click listener are set
			assertTrue(NodesTests.send(81, 0, 0, 0, 3));
			client.runScripts();
			assertEquals(0x0000ff, box.color * 94778339);
			assertEquals(120, box.x * -448464889);
			assertEquals("hi", field.editor.text.getText(0));
			assertEquals(7, GlobalVars.varcs.getIntChecked(1, (byte) 115), "varc 1 (the interpreter's op 43)");
			assertTrue(World2.isEnabled(0), "op 3500: the world map's ctrl+shift walk");

			// keys reach the field through its listener (script 4) only while it has the focus
			type(16, '1');
			KeyboardBuffer.resetAllStatic(client.keyboard, 0); // the keys of this cycle, as pollInput takes them
			client.processGameInput();
			client.runScripts();
			assertEquals("hi", field.editor.text.getText(0), "the field has no focus yet");
			InterfaceTest.click(1, 30, 45);
			client.processGameInput();
			InterfaceTest.click(0, 300, 300);
			assertTrue(field.editor.isFocused((byte) 0));
			field.editor.setCursorPosition(2, 2, (short) 0); // no word selected, were it a double click
			type(83, ' ', '!');
			type(85, '\b');
			type(17, '2');
			KeyboardBuffer.resetAllStatic(client.keyboard, 0);
			client.processGameInput();
			client.runScripts();
			assertEquals("hi 2", field.editor.text.getText(0), "space and ! typed, backspace took the !");

			// a click on the box runs its listener (script 5), which hides the box
			InterfaceTest.click(1, 130, 15);
			client.processGameInput();
			InterfaceTest.click(0, 300, 300);
			client.runScripts();
			assertTrue(box.hidden);
			assertNull(client.connection.queue.peek(), "nothing sent yet");

			// Enter in the field: its listener asks for the logout (op 101), sent as the script ends
			type(84);
			KeyboardBuffer.resetAllStatic(client.keyboard, 0);
			client.processGameInput();
			client.runScripts();
			assertEquals(PacketType.LOGOUT, client.connection.queue.poll().source);
			assertFalse(ChatManager.logoutPending);
		}
		finally
		{
			client.connection = null;
			World2.enabled = false;
			InterfaceTest.click(0, 0, 0);
		}
	}

	@Test
	void componentOpsWorkOnThePickedComponentAndAnOpNoRangeHoldsFails(@TempDir Path dir) throws Exception
	{
		openInterface(dir);
		Widget2 layer = ClanChannelImpl.sharedState.models[1][0];
		Widget2 box = ClanChannelImpl.sharedState.models[1][1];
		// op 100 picks the box as the second component (flag 0) and the layer as the first (flag
		// 1); op 1000 moves the second to 7, 8; op 1502 reads the first's width into varp 23
		VarBits.varBitStore[23] = 0;
		run(script(0, 0x00010001, 100, 0, 0, 0x00010000, 100, 1, 0, 7, 0, 8, 1000, 0, 1502, 1, 2, 23, 21, 0));
		assertEquals(7, box.x * -448464889);
		assertEquals(8, box.y * 424966339);
		assertEquals(layer.width * 238570419, VarBits.varBitStore[23]);
		// ops 1109/1110 store a box's transparencies as its drawing and ops 1609/1610 read them
		run(script(0, 0x00010001, 100, 1, 0, 40, 1109, 1, 0, 200, 1110, 1, 1609, 1, 2, 26, 1610, 1, 2, 27, 0, 0, 1109, 1, 0, 0, 1110, 1, 21, 0));
		assertEquals(40, VarBits.varBitStore[26]);
		assertEquals(200, VarBits.varBitStore[27]);
		// op 1100 scrolls the layer sideways as op 1600 reads it back (then back to 0)
		run(script(0, 0x00010000, 100, 1, 0, 5, 1100, 1, 1600, 1, 2, 28, 0, 0, 1100, 1, 21, 0));
		assertEquals(5, VarBits.varBitStore[28]);
		// op 2611 reads the box's colour by its id (op 1611's read), op 1505 its parent's id
		run(script(0, 0x00010001, 2611, 0, 2, 28, 0, 0x00010001, 100, 0, 1505, 0, 2, 29, 21, 0));
		assertEquals(box.color * 94778339, VarBits.varBitStore[28]);
		assertEquals(box.parentId * 2112209473, VarBits.varBitStore[29]);
		// ops 1117/1118 give the box a font and a line height, read back by 1617/1618
		run(script(0, 0x00010001, 100, 1, 0, 1, 1117, 1, 0, 12, 1118, 1, 1617, 1, 2, 26, 1618, 1, 2, 27, 21, 0));
		assertEquals(1, VarBits.varBitStore[26]);
		assertEquals(12, VarBits.varBitStore[27]);
		box.fontSettings = null;

		// op 2300 gives the box the script op 2927 starts (script 1, no arguments: it sets varp 21
		// to 42); op 2305 its spell name
		VarBits.varBitStore[21] = 0;
		run(script(0, 1, 3, "", 0, 0x00010001, 2300, 0, 3, "Zap", 0, 0x00010001, 2305, 0, 0, 0x00010001, 2927, 0, 21, 0));
		assertEquals("Zap", box.customName);
		client.runScripts();
		assertEquals(42, VarBits.varBitStore[21]);

		// the text field's text, then its caret at 1 with the selection to 3 (ops 1621 and 1622
		// read them back into varps 24 and 25), then its mask
		Widget2 field = ClanChannelImpl.sharedState.models[1][2];
		run(script(3, "hello", 0, 0x00010002, 2102, 0, 0, 0x00010002, 100, 1, 0, 1, 0, 3, 1121, 1,
			1621, 1, 2, 24, 1622, 1, 2, 25, 0, (int) '*', 1125, 1, 21, 0));
		assertEquals("hello", field.editor.text.getText(0));
		assertEquals(1, VarBits.varBitStore[24]);
		assertEquals(3, VarBits.varBitStore[25]);
		assertTrue(field.editor.isPassword(0));
		field.editor.setMaskValue(0);

		// stubs/server/cache/12/6: op 2013 is in ComponentOpcodes' range but none of its ops;
		// the script fails there, once, and the varp after it is not set
		NodesTests.errors.clear();
		VarBits.varBitStore[22] = 0;
		assertTrue(NodesTests.send(81, 0, 0, 0, 6));
		client.runScripts();
		assertEquals(0, VarBits.varBitStore[22]);
		assertEquals(1, NodesTests.errors.size());
	}

	@Test
	void textFieldSettersStoreWhatTheirGettersFiveHundredOpsHigherRead(@TempDir Path dir) throws Exception
	{
		openInterface(dir);
		Widget2 field = ClanChannelImpl.sharedState.models[1][2];
		int id = 0x00010002;
		int limit = field.editor.viewWidth, lines = field.editor.text.maxLines;
		// the field takes "hello", then 2119 its empty-text, 2123 three lines, 2131 three characters
		// (the text is cut to them), 2133 the characters it maps to numbers; 1623/1624/1631 read the
		// limits back, 1633 the character at 1 and 1634 the index of 'c'
		run(script(3, "hello", 0, id, 2102, 0, 3, "name", 0, id, 2119, 0, 0, 3, 0, id, 2123, 0,
			0, 3, 0, id, 2131, 0, 3, "abc", 0, id, 2133, 0, 0, id, 100, 1,
			1623, 1, 2, 24, 1624, 1, 2, 25, 1631, 1, 2, 26, 0, 1, 1633, 1, 2, 27, 0, (int) 'c', 1634, 1, 2, 28, 21, 0));
		assertEquals("name", TextEditor.getPlaceholder(field.editor, (byte) 1).asString(0));
		assertEquals("hel", field.editor.text.getText(0));
		assertEquals(3, VarBits.varBitStore[24]);
		assertEquals(1, VarBits.varBitStore[25]);
		assertEquals(3, VarBits.varBitStore[26]);
		assertEquals('b', VarBits.varBitStore[27]);
		assertEquals(2, VarBits.varBitStore[28]);
		// 2130 scrolls it sideways (clamped to its content), read back by 1630
		run(script(0, 2, 0, id, 2130, 0, 0, id, 100, 1, 1630, 1, 2, 24, 21, 0));
		assertEquals(2, VarBits.varBitStore[24]);
		run(script(0, 0, 0, id, 2130, 0, 3, "", 0, id, 2102, 0, 3, "", 0, id, 2119, 0, 21, 0));
		field.editor.viewWidth = limit;
		field.editor.text.maxLines = lines;
		field.charTable = null;
	}

	@Test
	void opsThreeThousandOneHundredEightyOneAndTwoSetAndReadHideUsername() throws IOException
	{
		PreferencesStore kept = GameContext.preferences;
		GameContext.preferences = new PreferencesStore();
		run(script(0, 1, 3181, 0, 21, 0));
		assertTrue(GameContext.preferences.isHideUsernameChecked((byte) 0));
		// 3182 leaves it at the bottom of the int stack
		ChatManager.intStack[0] = 0;
		run(script(3182, 0, 21, 0));
		assertEquals(1, ChatManager.intStack[0]);
		GameContext.preferences = kept;
	}

	@Test
	void opFiftyThreeHundredSevenSetsTheWindowModeThatOpFiftyThreeHundredSixReads() throws Exception
	{
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
			java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort()))
		{
			client.gameFrame = new GameFrame(client.instance);
			client.connection = new PacketSender(socket);
			client.connection.cipher = new Buffer3(new int[4]);
			client.gameState = 30 * -1530007137;
			// 2 (resizable): the frame's limits, WINDOW_MODE (mode, width, height); 3 is no mode
			run(script(0, 2, 5307, 0, 0, 3, 5307, 0, 5306, 0, 21, 0));
			assertEquals(2, ChatManager.intStack[0]);
			assertEquals(new java.awt.Dimension(7680, 2160), client.instance.getMaximumSize());
			PooledBuffer mode = client.connection.queue.poll();
			assertEquals(PacketType.WINDOW_MODE, mode.source);
			assertEquals(2, mode.buffer.data[1]);
		}
		finally
		{
			client.connection = null;
			client.gameState = 0;
			client.resizable = false;
		}
	}

	@Test
	void aServedScriptAsksForAFriendAndRunsAChatCommand(@TempDir Path dir) throws Exception
	{
		SceneNode player = Selection.localPlayer;
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
			java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort()))
		{
			openInterface(dir);
			client.connection = new PacketSender(socket);
			client.connection.cipher = new Buffer3(new int[4]);
			SceneNode me = new SceneNode();
			me.nameLabel = new Label("alice");
			Selection.localPlayer = me;
			SocialState.instance = new FriendManager(Definition3.DEFAULT);
			// stubs/server/cache/12/7: op 3600 sends FRIEND_ADD for "bob", op 3603 the command "hello"
			assertTrue(NodesTests.send(81, 0, 0, 0, 7));
			client.runScripts();
			PooledBuffer friend = client.connection.queue.poll();
			assertEquals(PacketType.FRIEND_ADD, friend.source);
			assertEquals("bob", new String(friend.buffer.data, 2, 3, java.nio.charset.StandardCharsets.ISO_8859_1));
			assertEquals(PacketType.command, client.connection.queue.poll().source);

			// ops 3604 and 3605: the public chat filter's mode and text
			run(script(0, 1, 3604, 0, 3, "hi", 3605, 0, 21, 0));
			assertEquals(1, client.chatFilterMode * -726804691);
			assertEquals("hi", client.chatFilter);
		}
		finally
		{
			client.connection = null;
			Selection.localPlayer = player;
			client.chatFilterMode = 0;
			client.chatFilter = "";
		}
	}

	// served script 40 (op 3603): ::toggleroof flips game option 1, which op 3204 reads back; script
	// 41's ::clientdrop (staff) drops the connection (game state 40) and its command is still written
	@Test
	void theServedDebugCommandsFlipGameOptionOneAndDropTheConnection(@TempDir Path dir) throws Exception
	{
		PreferencesStore kept = GameContext.preferences;
		int state = client.gameState;
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
			java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort()))
		{
			openInterface(dir);
			GameContext.preferences = new PreferencesStore();
			client.connection = new PacketSender(socket);
			client.connection.cipher = new Buffer3(new int[4]);
			NodesTests.send(81, 0, 0, 0, 40);
			client.runScripts();
			assertEquals(6, client.connection.queue.size(), "each command goes to the server");
			run(script(3204, 0, 21, 0));
			assertEquals(1, ChatManager.intStack[0]);
			client.staffLevel = 2 * -1385960119;
			NodesTests.send(81, 0, 0, 0, 41);
			client.runScripts();
			assertEquals(40, client.gameState * -599201185);
			assertSame(socket, ClientInit.savedHandle);
			assertEquals(PacketType.command, client.connection.queue.poll().source);
		}
		finally
		{
			client.connection = null;
			client.staffLevel = 0;
			client.gameState = state;
			ClientInit.savedHandle = null;
			GameContext.preferences = kept;
		}
	}

	@Test
	void aDrawDistanceOrRenderModeCommandWithoutAValidNumberAnswersWithItsUsage() throws IOException
	{
		try (java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
			java.net.Socket socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort()))
		{
			client.connection = new PacketSender(socket);
			client.connection.cipher = new Buffer3(new int[4]);
			ClientScript.runDebugCommand("setdrawdistance", 1144422908);
			ChatLineList lines = (ChatLineList) client.instance.getChatLineMap().get(99);
			assertTrue(lines.getLines()[0].getValue().startsWith("Error setting draw distance."));
			ClientScript.runDebugCommand("settilerendermode 5", 1144422908);
			assertTrue(lines.getLines()[0].getValue().startsWith("Error setting tile render mode."));
		}
		finally
		{
			client.connection = null;
		}
	}

	/** The listeners the last cycle queued (their argument arrays), taken off the queue. */
	static java.util.List<Object> fired()
	{
		java.util.List<Object> args = new java.util.ArrayList<>();
		for (PacketFactory event; (event = (PacketFactory) LinkedQueue.poll(client.scriptQueue)) != null; )
		{
			args.add(event.args);
			args.add(event.eventInt * -1860502355);
		}
		return args;
	}

	@Test
	void theMouseListenersFireAsTheMouseComesPressesTurnsTheWheelAndGoes(@TempDir Path dir) throws Exception
	{
		openInterface(dir);
		Widget2 box = ClanChannelImpl.sharedState.models[1][1];
		box.hidden = false;
		box.x = 10 * 906818999;
		box.y = 10 * 1312552939;
		Object[] cycle = {1}, on = {1}, off = {1}, held = {1}, released = {1}, wheel = {1};
		box.listener1402 = cycle;
		box.listener1403 = on;
		box.listener1404 = off;
		box.listener1405 = held;
		box.listener1406 = released;
		box.listener1408 = wheel;
		try
		{
			InterfaceTest.click(0, 300, 300);
			client.processGameInput();
			assertEquals(java.util.List.of(cycle, 0), fired(), "every cycle, with the mouse away");
			InterfaceTest.click(0, 20, 20);
			client.processGameInput();
			assertEquals(java.util.List.of(on, 0, cycle, 0), fired());
			InputHandler.heldButtonSnap = 1070502635; // the left button held (read times 1366721987)
			client.processGameInput();
			assertEquals(java.util.List.of(held, 0, cycle, 0), fired());
			InputHandler.heldButtonSnap = 0;
			client.wheelDelta = 2 * 1768787669;
			client.processGameInput();
			assertEquals(java.util.List.of(released, 0, wheel, 2, cycle, 0), fired(), "let go, and the wheel's two notches");
			client.wheelDelta = 0;
			InterfaceTest.click(0, 300, 300);
			client.processGameInput();
			assertEquals(java.util.List.of(off, 0, cycle, 0), fired());
		}
		finally
		{
			box.listener1402 = box.listener1403 = box.listener1404 = box.listener1405 = box.listener1406 = box.listener1408 = null;
			client.wheelDelta = 0;
			ClanChannelImpl.sharedState.models[1][0].scrollY = 0;
		}
	}
}
