package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// J29: components decoded from their records are drawn by RenderUtil2.renderNode, and their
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
