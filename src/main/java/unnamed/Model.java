package unnamed;
import net.runelite.api.ModelData;

/**
 * Mesh decoded from one of several byte layouts, chosen by the last two bytes. Positions are
 * decoded as integer deltas but stored as floats.
 */
public class Model extends BaseModel implements ModelData
{

	// Values of the last byte that select the decoder
	static final int FORMAT_B_MARKER = -2;
	static final int FORMAT_C_MARKER = -1;
	static final int FORMAT_A_MARKER = -3;

	int vertexCount = 0;

	/**
	 * Vertex x-coordinates
	 */
	public float[] vertexX;

	/**
	 * Vertex y-coordinates
	 */
	public float[] vertexY;

	/**
	 * Vertex z-coordinates
	 */
	public float[] vertexZ;

	VertexNormal[] vertexNormals;

	VertexNormal[] boneGroups;
	FaceNormal[] faceNormals;
	int maxZ;
	int minX;
	int minZ;
	int maxY;
	int maxX;
	boolean boundsComputed;
	int faceCount;

	/**
	 * Number of texture faces
	 */
	int labelCount;

	/**
	 * Face first vertex indices
	 */
	int[] faceVertexA;

	/**
	 * Face second vertex indices
	 */
	int[] faceVertexB;

	/**
	 * Face third vertex indices
	 */
	int[] faceVertexC;

	public int[] faceColors;

	/**
	 * Per-face colours
	 */
	short[] faceColors2;

	byte[] faceBrightness;

	/**
	 * Per-face priorities, or null when all faces share defaultAlpha
	 */
	byte[] faceAlphas;

	byte defaultAlpha;

	int[] faceAlpha;

	byte[] faceTransparencies;

	/**
	 * Per-texture-face types
	 */
	byte[] textureTypes;

	public short renderPriority;

	int[] faceLabels;

	short[] textureVertexA;

	short[] textureVertexB;

	short[] textureVertexC;

	/**
	 * Per-face texture ids or -1 for untextured
	 */
	short[] faceTextureIds;

	public int[] vertexBones;
	public short defaultTexture;
	public int[] faceLabelsAlt;

	/**
	 * Per-face texture face index or -1
	 */
	byte[] faceSkins;

	int[] vertexLabels;

	int[] faceValues;
	int[] vertexValues;

	int[][] vertexGroups;

	int[][] animGroups;

	int[][] vertexLabelGroups;
	int[][] faceLabelGroups;

	static int sharedCounter = 0;
	static int[] faceStamps = new int[10000];
	static int[] sharedScratch = new int[10000];

	/**
	 * These hold the same array objects as Rasterizer3D, not copies.
	 */
	static int[] sinTable = Rasterizer3D.sine;
	static int[] cosTable = Rasterizer3D.cosine;

	/**
	 * Reads the layout whose header sits at the end of the array and whose texture-type bytes
	 * start at offset 0. Sections are found by summing the sizes of the sections before them.
	 */
	void decodeFormatA(byte[] bytes)
	{
		PacketBuffer2 buffer1 = new PacketBuffer2(bytes);
		PacketBuffer2 buffer2 = new PacketBuffer2(bytes);
		PacketBuffer2 buffer3 = new PacketBuffer2(bytes);
		PacketBuffer2 buffer4 = new PacketBuffer2(bytes);
		PacketBuffer2 buffer5 = new PacketBuffer2(bytes);
		PacketBuffer2 buffer6 = new PacketBuffer2(bytes);
		PacketBuffer2 buffer7 = new PacketBuffer2(bytes);
		// The header is 26 bytes: 2+2 for the counts, eight one-byte flags, six two-byte lengths,
		// then the two marker bytes (4+8+12+2 = 26).
		buffer1.offset = (bytes.length - 26) * -1555664169;
		int vertexCount = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 65);
		int faceCount = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 61);
		int textureFaceCount = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) 10);
		int hasFaceInfo = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -126);
		int hasFacePriorities = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -46);
		int hasAlphas = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -3);
		int hasFaceSkins = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -20);
		int hasTextures = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -68);
		int hasVertexSkins = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -76);
		int hasVertexGroups = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -10);
		int vertexXDataLength = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 125);
		int vertexYDataLength = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 60);
		int vertexZDataLength = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 123);
		int faceIndexDataLength = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 4);
		int textureCoordDataLength = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 115);
		int vertexSkinDataLength = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 116);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int type2TextureCount = 0;
		if (textureFaceCount > 0) {
			this.textureTypes = new byte[textureFaceCount];
			// One type byte per texture face sits at the very start, so the section offsets below
			// begin at textureFaceCount.
			buffer1.offset = 0;
			for (int texture = 0; texture < textureFaceCount; ++texture) {
				byte type = this.textureTypes[texture] = buffer1.readByteAt(-2064569006);
				if (type == 0) {
					++simpleTextureCount;
				}

				// Type 2 counts as complex and is also counted separately, because it takes two
				// extra bytes in the speeds section.
				if (type >= 1 && type <= 3) {
					++complexTextureCount;
				}

				if (type == 2) {
					++type2TextureCount;
				}
			}
		}

		// Order matters. Each optional section takes space only when its flag is set, so the
		// offsets shift whenever a flag is absent.
		int offset = textureFaceCount;
		int vertexFlagsOffset = offset;
		offset += vertexCount;
		int faceInfoOffset = offset;
		if (hasFaceInfo == 1) {
			offset += faceCount;
		}

		int faceTypesOffset = offset;
		offset += faceCount;
		int prioritiesOffset = offset;
		// 255 means one priority byte per face. Any other value is the priority shared by every
		// face.
		if (hasFacePriorities == 255) {
			offset += faceCount;
		}

		int faceSkinsOffset = offset;
		if (hasFaceSkins == 1) {
			offset += faceCount;
		}

		int vertexSkinsOffset = offset;
		// The vertex-skin length covers both the per-vertex labels and the vertex groups that
		// follow them.
		offset += vertexSkinDataLength;
		int alphasOffset = offset;
		if (hasAlphas == 1) {
			offset += faceCount;
		}

		int faceIndicesOffset = offset;
		offset += faceIndexDataLength;
		int textureIdsOffset = offset;
		if (hasTextures == 1) {
			offset += faceCount * 2;
		}

		int textureCoordsOffset = offset;
		offset += textureCoordDataLength;
		int faceColorsOffset = offset;
		offset += faceCount * 2;
		int vertexXOffset = offset;
		offset += vertexXDataLength;
		int vertexYOffset = offset;
		offset += vertexYDataLength;
		int vertexZOffset = offset;
		offset += vertexZDataLength;
		int simpleTexturesOffset = offset;
		offset += simpleTextureCount * 6;
		int complexTexturesOffset = offset;
		offset += complexTextureCount * 6;
		int textureScalesOffset = offset;
		offset += complexTextureCount * 6;
		int textureRotationsOffset = offset;
		offset += complexTextureCount * 2;
		int textureDirectionsOffset = offset;
		offset += complexTextureCount;
		int textureSpeedsOffset = offset;
		// After this, offset points just past the last texture section, where the trailing
		// extra-data flag byte is read.
		offset += complexTextureCount * 2 + type2TextureCount * 2;
		this.vertexCount = vertexCount;
		this.faceCount = faceCount;
		this.labelCount = textureFaceCount;
		this.vertexX = new float[vertexCount];
		this.vertexY = new float[vertexCount];
		this.vertexZ = new float[vertexCount];
		this.faceVertexA = new int[faceCount];
		this.faceVertexB = new int[faceCount];
		this.faceVertexC = new int[faceCount];
		if (hasVertexSkins == 1) {
			this.vertexLabels = new int[vertexCount];
		}

		if (hasFaceInfo == 1) {
			this.faceBrightness = new byte[faceCount];
		}

		if (hasFacePriorities == 255) {
			this.faceAlphas = new byte[faceCount];
		} else {
			this.defaultAlpha = (byte) hasFacePriorities;
		}

		if (hasAlphas == 1) {
			this.faceTransparencies = new byte[faceCount];
		}

		if (hasFaceSkins == 1) {
			this.faceLabels = new int[faceCount];
		}

		if (hasTextures == 1) {
			this.faceTextureIds = new short[faceCount];
		}

		// faceSkins exists only when faces carry texture ids, so a non-null faceSkins implies a
		// non-null faceTextureIds.
		if (hasTextures == 1 && textureFaceCount > 0) {
			this.faceSkins = new byte[faceCount];
		}


		if (hasVertexGroups == 1) {
			this.vertexGroups = new int[vertexCount][];
			this.animGroups = new int[vertexCount][];
		}

		this.faceColors2 = new short[faceCount];
		if (textureFaceCount > 0) {
			this.textureVertexA = new short[textureFaceCount];
			this.textureVertexB = new short[textureFaceCount];
			this.textureVertexC = new short[textureFaceCount];
		}

		// Each cursor walks its own section, so the sections are read in step, one entry per
		// vertex.
		buffer1.offset = vertexFlagsOffset * -1555664169;
		buffer2.offset = vertexXOffset * -1555664169;
		buffer3.offset = vertexYOffset * -1555664169;
		buffer4.offset = vertexZOffset * -1555664169;
		buffer5.offset = vertexSkinsOffset * -1555664169;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;

		for (int vertex = 0; vertex < vertexCount; ++vertex) {
			// Bits 1, 2 and 4 mark which axes carry a delta. For example, flags 5 reads x and z,
			// and y repeats the previous vertex's y.
			int flags = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -24);
			int deltaX = 0;
			if ((flags & 1) != 0) {
				deltaX = PacketBuffer2.readBigSmartStatic(buffer2, 2041733057);
			}

			int deltaY = 0;
			if ((flags & 2) != 0) {
				deltaY = PacketBuffer2.readBigSmartStatic(buffer3, 1818602824);
			}

			int deltaZ = 0;
			if ((flags & 4) != 0) {
				deltaZ = PacketBuffer2.readBigSmartStatic(buffer4, 1711684072);
			}

			this.vertexX[vertex] = lastX + deltaX;
			this.vertexY[vertex] = lastY + deltaY;
			this.vertexZ[vertex] = lastZ + deltaZ;
			// Running totals are carried as ints, so every coordinate stays a whole number.
			lastX = (int) this.vertexX[vertex];
			lastY = (int) this.vertexY[vertex];
			lastZ = (int) this.vertexZ[vertex];

			if (hasVertexSkins == 1) {
				this.vertexLabels[vertex] = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte) -127);
			}
		}

		// This must run after the vertex loop because it continues on buffer5 where the labels
		// ended.
		if (hasVertexGroups == 1) {
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int groupCount = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte) -5);
				this.vertexGroups[vertex] = new int[groupCount];
				this.animGroups[vertex] = new int[groupCount];
				for (int group = 0; group < groupCount; group++) {
					this.vertexGroups[vertex][group] = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte) -23);
					this.animGroups[vertex][group] = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte) -16);
				}
			}
		}

		buffer1.offset = faceColorsOffset * -1555664169;
		buffer2.offset = faceInfoOffset * -1555664169;
		buffer3.offset = prioritiesOffset * -1555664169;
		buffer4.offset = alphasOffset * -1555664169;
		buffer5.offset = faceSkinsOffset * -1555664169;
		buffer6.offset = textureIdsOffset * -1555664169;
		buffer7.offset = textureCoordsOffset * -1555664169;

		for (int face = 0; face < faceCount; ++face) {
			this.faceColors2[face] = (short) PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 76);

			if (hasFaceInfo == 1) {
				this.faceBrightness[face] = buffer2.readByteAt(-1742664471);
			}

			if (hasFacePriorities == 255) {
				this.faceAlphas[face] = buffer3.readByteAt(-2113492821);
			}

			if (hasAlphas == 1) {
				this.faceTransparencies[face] = buffer4.readByteAt(-2129563909);
			}

			if (hasFaceSkins == 1) {
				this.faceLabels[face] = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte) -122);
			}

			if (hasTextures == 1) {
				// Stored ids are one higher than the real ones, so 0 becomes -1 for untextured.
				this.faceTextureIds[face] = (short) (PacketBuffer2.readUnsignedShortStatic(buffer6, (byte) 28) - 1);
			}

			// Entries are read only for textured faces. Untextured faces take no byte and keep 0.
			if (this.faceSkins != null && faceTextureIds[face] != -1) {
				// A stored 0 becomes -1, meaning the face has no texture face.
				this.faceSkins[face] = (byte) (PacketBuffer2.readUnsignedByteStatic(buffer7, (byte) -30) - 1);
			}
		}

		buffer1.offset = faceIndicesOffset * -1555664169;
		buffer2.offset = faceTypesOffset * -1555664169;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		// Faces are delta-encoded against the previous face's vertices
		for (int face = 0; face < faceCount; ++face) {
			// Type 1 reads three fresh indices, each relative to the one before. Types 2 to 4
			// reuse two indices from the previous face and read only a new C. Example: lastVertex
			// 0 with type-1 deltas 5,1,1 gives 5,6,7. A following type 2 with delta 1 gives 5,7,8.
			// Any other type leaves that face at 0,0,0.
			int type = PacketBuffer2.readUnsignedByteStatic(buffer2, (byte) -95);
			if (type == 1) {
				vertexA = PacketBuffer2.readBigSmartStatic(buffer1, 2109180406) + lastVertex;
				vertexB = PacketBuffer2.readBigSmartStatic(buffer1, 1693686388) + vertexA;
				vertexC = PacketBuffer2.readBigSmartStatic(buffer1, 1574531546) + vertexB;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (type == 2) {
				vertexB = vertexC;
				vertexC = PacketBuffer2.readBigSmartStatic(buffer1, 2013797874) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			if (type == 3) {
				vertexA = vertexC;
				vertexC = PacketBuffer2.readBigSmartStatic(buffer1, 1464372859) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}

			// Flips the winding by swapping A and B before reading the new C.
			if (type == 4) {
				int swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = PacketBuffer2.readBigSmartStatic(buffer1, 1660585790) + lastVertex;
				lastVertex = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
			}
		}

		buffer1.offset = simpleTexturesOffset * -1555664169;
		buffer2.offset = complexTexturesOffset * -1555664169;
		buffer3.offset = textureScalesOffset * -1555664169;
		buffer4.offset = textureRotationsOffset * -1555664169;
		buffer5.offset = textureDirectionsOffset * -1555664169;
		buffer6.offset = textureSpeedsOffset * -1555664169;

		// Only type-0 texture faces read vertex indices here. Other types keep 0 in these arrays.
		for (int texture = 0; texture < textureFaceCount; ++texture) {
			if ((this.textureTypes[texture] & 255) == 0) {
				this.textureVertexA[texture] = (short) PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 12);
				this.textureVertexB[texture] = (short) PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 60);
				this.textureVertexC[texture] = (short) PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 119);
			}
		}

		// The extra-data flag byte follows every section, so its position depends on all the
		// lengths summed above.
		buffer1.offset = offset * -1555664169;
		int extraDataFlag = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -33);
		if (extraDataFlag != 0) {
			// Trailing block is read and discarded
			new ExtraData();
			PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 97);
            PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 49);
            PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 114);
            buffer1.readInt((short) -26947);
		}

	}

	@Override
	public Model2 light(int ambient, int contrast, int x, int y, int z) {
		return this.computeLighting(ambient, contrast, x, y, z);
	}

	/**
	 * Requires at least two bytes. The second-to-last byte must be -1 for any marker to match, and
	 * every other ending falls through to decodeFormatD.
	 */
	Model(byte[] bytes) {
		this.faceCount = 0;
		this.defaultAlpha = 0;
		this.boundsComputed = false;
		if (bytes[bytes.length - 1] == -3 && bytes[bytes.length - 2] == -1) {
			decodeFormatA(bytes);
		} else if (bytes[bytes.length - 1] == -2 && bytes[bytes.length - 2] == -1) {
			decodeFormatB(this, bytes);
		} else if (bytes[bytes.length - 1] == -1 && bytes[bytes.length - 2] == -1) {
			decodeFormatC(bytes);
		} else {
			decodeFormatD(bytes);
		}

	}

	/**
	 * A factor of 128 leaves an axis unchanged, and 256 doubles it. Coordinates are truncated to
	 * ints before scaling.
	 */
	public void scale2(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			vertexX[vertex] = (int) vertexX[vertex] * scaleX / 128;
			vertexY[vertex] = (int) vertexY[vertex] * scaleY / 128;
			vertexZ[vertex] = (int) vertexZ[vertex] * scaleZ / 576487423;
		}

		this.clearCache();
	}

	/**
	 * Fills the given model from the layout with a 23-byte trailing header and no texture-type
	 * section. Arrays that no face ends up using are set to null at the end.
	 */
	public static void decodeIntoModel(Model model, byte[] bytes) {
		if (model == null) {
			model.clearCache();
		}
		boolean anyFaceInfo = false;
		boolean anyTextured = false;
		PacketBuffer2 buffer1 = new PacketBuffer2(bytes);
		PacketBuffer2 buffer2 = new PacketBuffer2(bytes);
		PacketBuffer2 buffer3 = new PacketBuffer2(bytes);
		PacketBuffer2 buffer4 = new PacketBuffer2(bytes);
		PacketBuffer2 buffer5 = new PacketBuffer2(bytes);
		// 2+2 for the counts, six one-byte flags and five two-byte lengths make 21 bytes, plus the
		// two marker bytes = 23.
		buffer1.offset = (bytes.length - 23) * -1555664169;
		int vertexCount = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 58);
		int faceCount = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 46);
		int textureFaceCount = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) 10);
		int hasFaceInfo = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -117);
		int hasFacePriorities = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -28);
		int hasAlphas = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -84);
		int hasFaceSkins = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -36);
		int hasVertexSkins = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -118);
		int hasVertexGroups = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -119);
		int vertexXDataLength = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 49);
		int vertexYDataLength = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 36);
		int vertexZDataLength = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 120);
		int faceIndexDataLength = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 3);
		int vertexSkinDataLength = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 121);
		// Unlike decodeFormatA, sections start at 0 and face info comes after face skins.
		int offset = 0;
		int vertexFlagsOffset = offset;
		offset += vertexCount;
		int faceTypesOffset = offset;
		offset += faceCount;
		int prioritiesOffset = offset;
		if (hasFacePriorities == 255) {
			offset += faceCount;
		}

		int faceSkinsOffset = offset;
		if (hasFaceSkins == 1) {
			offset += faceCount;
		}

		int faceInfoOffset = offset;
		if (hasFaceInfo == 1) {
			offset += faceCount;
		}

		int vertexSkinsOffset = offset;
		offset += vertexSkinDataLength;
		int alphasOffset = offset;
		if (hasAlphas == 1) {
			offset += faceCount;
		}

		int faceIndicesOffset = offset;
		offset += faceIndexDataLength;
		int faceColorsOffset = offset;
		offset += faceCount * 2;
		int textureCoordsOffset = offset;
		// Each texture face is three unsigned shorts, so 6 bytes.
		offset += textureFaceCount * 6;
		int vertexXOffset = offset;
		offset += vertexXDataLength;
		int vertexYOffset = offset;
		offset += vertexYDataLength;
		int vertexZOffset = offset;
		offset += vertexZDataLength;
		model.vertexCount = vertexCount;
		model.faceCount = faceCount;
		model.labelCount = textureFaceCount;
		model.vertexX = new float[vertexCount];
		model.vertexY = new float[vertexCount];
		model.vertexZ = new float[vertexCount];
		model.faceVertexA = new int[faceCount];
		model.faceVertexB = new int[faceCount];
		model.faceVertexC = new int[faceCount];
		if (textureFaceCount > 0) {
			model.textureTypes = new byte[textureFaceCount];
			model.textureVertexA = new short[textureFaceCount];
			model.textureVertexB = new short[textureFaceCount];
			model.textureVertexC = new short[textureFaceCount];
		}

		if (hasVertexSkins == 1) {
			model.vertexLabels = new int[vertexCount];
		}

		// All three arrays are filled from the single face-info byte.
		if (hasFaceInfo == 1) {
			model.faceBrightness = new byte[faceCount];
			model.faceSkins = new byte[faceCount];
			model.faceTextureIds = new short[faceCount];
		}

		if (hasFacePriorities == 255) {
			model.faceAlphas = new byte[faceCount];
		} else {
			model.defaultAlpha = (byte) hasFacePriorities;
		}

		if (hasAlphas == 1) {
			model.faceTransparencies = new byte[faceCount];
		}

		if (hasFaceSkins == 1) {
			model.faceLabels = new int[faceCount];
		}

		if (hasVertexGroups == 1) {
			model.vertexGroups = new int[vertexCount][];
			model.animGroups = new int[vertexCount][];
		}

		model.faceColors2 = new short[faceCount];
		buffer1.offset = vertexFlagsOffset * -1555664169;
		buffer2.offset = vertexXOffset * -1555664169;
		buffer3.offset = vertexYOffset * -1555664169;
		buffer4.offset = vertexZOffset * -1555664169;
		buffer5.offset = vertexSkinsOffset * -1555664169;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;

		for (int vertex = 0; vertex < vertexCount; ++vertex) {
			int flags = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte) -41);
			int deltaX = 0;
			if ((flags & 1) != 0) {
				deltaX = PacketBuffer2.readBigSmartStatic(buffer2, 1454617458);
			}

			int deltaY = 0;
			if ((flags & 2) != 0) {
				deltaY = PacketBuffer2.readBigSmartStatic(buffer3, 1975547816);
			}

			int deltaZ = 0;
			if ((flags & 4) != 0) {
				deltaZ = PacketBuffer2.readBigSmartStatic(buffer4, 1651660011);
			}

			model.vertexX[vertex] = lastX + deltaX;
			model.vertexY[vertex] = lastY + deltaY;
			model.vertexZ[vertex] = lastZ + deltaZ;
			lastX = (int) model.vertexX[vertex];
			lastY = (int) model.vertexY[vertex];
			lastZ = (int) model.vertexZ[vertex];
			if (hasVertexSkins == 1) {
				model.vertexLabels[vertex] = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte) -121);
			}
		}

		if (hasVertexGroups == 1) {
			for (int vertex = 0; vertex < vertexCount; vertex++) {
				int groupCount = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte) -70);
				model.vertexGroups[vertex] = new int[groupCount];
				model.animGroups[vertex] = new int[groupCount];
				for (int group = 0; group < groupCount; group++) {
					model.vertexGroups[vertex][group] = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte) -9);
					model.animGroups[vertex][group] = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte) -7);
				}
			}
		}

		buffer1.offset = faceColorsOffset * -1555664169;
		buffer2.offset = faceInfoOffset * -1555664169;
		buffer3.offset = prioritiesOffset * -1555664169;
		buffer4.offset = alphasOffset * -1555664169;
		buffer5.offset = faceSkinsOffset * -1555664169;

		for (int face = 0; face < faceCount; ++face) {
			model.faceColors2[face] = (short) PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 74);
			if (hasFaceInfo == 1) {

				// Bit 0 is the brightness flag, bit 1 marks a textured face, and the higher bits
				// give the texture-face index. For example, 11 sets both bits and selects texture
				// face 2.
				int info = PacketBuffer2.readUnsignedByteStatic(buffer2, (byte) -68);
				if ((info & 1) == 1) {
					model.faceBrightness[face] = 1;
					anyFaceInfo = true;
				} else {
					model.faceBrightness[face] = 0;
				}

				if ((info & 2) == 2) {
					model.faceSkins[face] = (byte) (info >> 2);
					// The colour value doubles as the texture id. A colour of 0xFFFF casts to -1
					// and counts as untextured.
					model.faceTextureIds[face] = model.faceColors2[face];
					model.faceColors2[face] = 127;
					if (model.faceTextureIds[face] != -1) {
						anyTextured = true;
					}
				} else {// no texture
					model.faceSkins[face] = -1;
					model.faceTextureIds[face] = (short) -1;
				}

			}

			if (hasFacePriorities == 255) {
				model.faceAlphas[face] = buffer3.readByteAt(-696855123);
			}

			if (hasAlphas == 1) {
				model.faceTransparencies[face] = buffer4.readByteAt(-1335409098);
			}

			if (hasFaceSkins == 1) {
				model.faceLabels[face] = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte) -30);
			}
		}

		buffer1.offset = faceIndicesOffset * -1555664169;
		buffer2.offset = faceTypesOffset * -1555664169;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		// Faces are delta-encoded against the previous face's vertices
		for (int face = 0; face < faceCount; ++face) {
			int type = PacketBuffer2.readUnsignedByteStatic(buffer2, (byte) -85);
			if (type == 1) {
				vertexA = PacketBuffer2.readBigSmartStatic(buffer1, 1636840911) + lastVertex;
				vertexB = PacketBuffer2.readBigSmartStatic(buffer1, 1838165480) + vertexA;
				vertexC = PacketBuffer2.readBigSmartStatic(buffer1, 1628843538) + vertexB;
				lastVertex = vertexC;
				model.faceVertexA[face] = vertexA;
				model.faceVertexB[face] = vertexB;
				model.faceVertexC[face] = vertexC;
			}

			if (type == 2) {
				vertexB = vertexC;
				vertexC = PacketBuffer2.readBigSmartStatic(buffer1, 1724211239) + lastVertex;
				lastVertex = vertexC;
				model.faceVertexA[face] = vertexA;
				model.faceVertexB[face] = vertexB;
				model.faceVertexC[face] = vertexC;
			}

			if (type == 3) {
				vertexA = vertexC;
				vertexC = PacketBuffer2.readBigSmartStatic(buffer1, 2115055466) + lastVertex;
				lastVertex = vertexC;
				model.faceVertexA[face] = vertexA;
				model.faceVertexB[face] = vertexB;
				model.faceVertexC[face] = vertexC;
			}

			if (type == 4) {
				int swap = vertexA;
				vertexA = vertexB;
				vertexB = swap;
				vertexC = PacketBuffer2.readBigSmartStatic(buffer1, 2048471657) + lastVertex;
				lastVertex = vertexC;
				model.faceVertexA[face] = vertexA;
				model.faceVertexB[face] = vertexB;
				model.faceVertexC[face] = vertexC;
			}
		}

		buffer1.offset = textureCoordsOffset * -1555664169;
		for (int texture = 0; texture < textureFaceCount; ++texture) {
			// Every texture face in this layout is type 0.
			model.textureTypes[texture] = 0;
			model.textureVertexA[texture] = (short) PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 62);
			model.textureVertexB[texture] = (short) PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 34);
			model.textureVertexC[texture] = (short) PacketBuffer2.readUnsignedShortStatic(buffer1, (byte) 52);
		}

		// Drop texture coordinates that just repeat the face's own vertices
		if (model.faceSkins != null) {
			boolean anyTextureCoords = false;
			for (int face = 0; face < faceCount; face++) {
				int texture = model.faceSkins[face] & 255;
				// 255 is the -1 byte, meaning no texture face.
				if (texture == 255) {
				} else {
					// The masks compare the stored shorts as unsigned values.
					if ((model.textureVertexA[texture] & '\uffff') != model.faceVertexA[face]
							|| (model.textureVertexB[texture] & '\uffff') != model.faceVertexB[face] || (model.textureVertexC[texture] & '\uffff') != model.faceVertexC[face]) {
						anyTextureCoords = true;
					} else {
						model.faceSkins[face] = -1;
					}
				}
			}

			if (!anyTextureCoords) {
				model.faceSkins = null;
			}
		}

		// Texture ids are dropped unless at least one face had an id other than -1.
		if (!anyTextured) {
			model.faceTextureIds = null;
		}

		if (!anyFaceInfo) {
			model.faceBrightness = null;
		}
	}

	/**
	 * Quarter turn about the y axis, (x, z) becomes (-z, x). For example, x=10, z=3 gives x=-3,
	 * z=10.
	 */
	public void rotateQuarter() {
		for (int i = 0; i < vertexCount; i++) {
			float tmpY = vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -tmpY;
		}
		refresh2();
	}

}
