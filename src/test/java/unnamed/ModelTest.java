package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelTest
{
	/**
	 * A one-triangle model in the oldest layout (no trailing marker): vertices (0,0,0), (10,0,0),
	 * (0,10,0), colour 0x1234, header in the last 18 bytes.
	 */
	static byte[] triangle()
	{
		return new byte[] {
			0, 1, 3,            // vertex flags: none, x, x|y
			1,                  // face type 1: three fresh indices
			64, 65, 65,         // face indices as signed smarts: +0, +1, +1
			0x12, 0x34,         // face colour
			74, 54,             // x deltas +10, -10
			74,                 // y delta +10
			0, 3, 0, 1,         // vertex and face counts
			0, 0, 0, 0, 0, 0,   // labels, skins, alpha mode, transparency, face labels, vertex labels
			0, 2, 0, 1, 0, 0, 0, 3 // x, y, z and face-index lengths
		};
	}

	@Test
	void decodesRecoloursMergesLightsAndDrawsAModel()
	{
		Model model = new Model(triangle());
		assertArrayEquals(new float[] {0, 10, 0}, model.getVerticesX());
		assertArrayEquals(new float[] {0, 0, 10}, model.getVerticesY());
		assertArrayEquals(new int[] {0, 1, 2}, new int[] {model.getFaceIndices1()[0], model.getFaceIndices2()[0], model.getFaceIndices3()[0]});

		model.recolor((short) 0x1234, (short) 0x2345);
		assertEquals(0x2345, model.getFaceColors()[0]);

		// Two copies merge into one mesh: the shared corners are one vertex each.
		Model merged = new Model(new Model[] {model, new Model(triangle())}, 2);
		assertEquals(3, merged.getVerticesCount());
		assertEquals(2, merged.getFaceCount());

		model.translate(5, 0, 0);
		assertEquals(15, model.getVerticesX()[1]);

		Model2 lit = model.light(64, 768, -50, -10, -50);
		assertEquals(1, lit.faceColors1.length);
		assertNotEquals(Model.HIDDEN_FACE, lit.faceColors3[0]);
		assertEquals(0x2345 & 0xff80, lit.faceColors1[0] & 0xff80, "lighting keeps hue and saturation");

		int before = RasterizerImpl.modelsDrawn;
		lit.drawFaceTextured(0, 0, 0, 0, 0, 0, 0, 0, 0, 1L, 0, 0, false);
		assertEquals(before + 1, RasterizerImpl.modelsDrawn);
		assertTrue(RasterizerImpl.lastModel == lit);
	}

	@Test
	void anUnknownFaceTypeLeavesTheFaceAtVertexZero()
	{
		byte[] data = triangle();
		data[3] = 9;
		Model model = new Model(data);
		assertArrayEquals(new int[] {0, 0, 0}, new int[] {model.getFaceIndices1()[0], model.getFaceIndices2()[0], model.getFaceIndices3()[0]});
	}

	@Test
	void aProjectileInFlightIsDrawnFromItsServedModel(@TempDir Path dir) throws Exception
	{
		// stubs/server/cache: spot animation 3 (config group 13) is model 5 (this triangle, archive
		// 7) recoloured 0x1234 -> 0x2345, twice as wide and turned 90 degrees
		NodesTests.startWithCache(dir);
		ActiveProjectile.spawn(0, 10, 10, 12, 10, 50, 3, 0, 0, 0, -1, 16, 0, 0, 0);
		int before = RasterizerImpl.modelsDrawn;
		client.drawScene();
		assertEquals(before + 1, RasterizerImpl.modelsDrawn);
		Model2 lit = (Model2) RasterizerImpl.lastModel;
		assertEquals(0x2345 & 0xff80, lit.faceColors1[0] & 0xff80);
		// (20, 0, 0) turned 90 degrees: x goes to z
		assertArrayEquals(new float[] {0, 0, 0}, lit.vertexX);
		assertArrayEquals(new float[] {0, -20, 0}, lit.vertexZ);
		assertTrue(null != LruCache.get(ModelDefinition2.modelCache, 3), "its lit base kept under spot animation 3");
	}

	@Test
	void aWornItemsOverrideColourStandsInPlaceOfItsOwnRecolour(@TempDir Path dir) throws Exception
	{
		NodesTests.startWithCache(dir);
		IdentKit item = new IdentKit();
		// its model (opcode 2): model 5, this triangle; its recolour (40): 0x1234 to 0x2345
		item.decode(new PacketBuffer2(new byte[] {2, 1, 0, 5, 40, 1, 0x12, 0x34, 0x23, 0x45, 0}));
		Frame overrides = new Frame();
		overrides.primaryData = new short[] {0x3456};
		assertEquals(0x3456, item.buildModel(0, overrides, 0).getFaceColors()[0]);
		assertEquals(0x2345, item.buildModel(0, null, 0).getFaceColors()[0]);
	}
}
