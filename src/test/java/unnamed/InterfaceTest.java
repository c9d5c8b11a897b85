package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

// J29: components decoded from their records are drawn by RenderUtil2.renderNode, and their
// conditions are checked against the varps.
class InterfaceTest
{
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
