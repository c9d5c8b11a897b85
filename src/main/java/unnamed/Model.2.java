package unnamed;
import net.runelite.api.ModelData;

public class Model extends BaseModel implements ModelData {
	VertexNormal[] boneGroups;
	int[][] vertexGroups;
	int[] auxValues;
	int faceCount;
	int[] faceVertexA;
	int[] faceVertexB;
	public short renderPriority;
	byte[] faceAlphas;
	byte[] faceTransparencies;
	byte[] faceSkins;
	short[] faceColors2;
	byte defaultAlpha;
	int labelCount;
	byte[] textureTypes;
	short[] textureVertexA;
	short[] textureVertexB;
	int[] vertexLabels;
	int[] faceLabels;
	short[] textureVertexC;
	public float[] vertexY;
	int[][] faceGroups2;
	int[][] faceGroups;
	int[][] animGroups;
	FaceNormal[] faceNormals;
	VertexNormal[] vertexNormals;
	int vertexCount = 0;
	boolean boundsComputed;
	public short defaultTexture;
	byte[] faceBrightness;
	int[] faceVertexC;
	int auxValue;
	short[] faceTextureIds;
	public float[] vertexZ;
	public float[] vertexX;

	// Reads a model whose header sits in the last 23 bytes of the data.
	void decodeFormatC(byte[] data) {
		var stream1 = new PacketBuffer2(data);
		var stream2 = new PacketBuffer2(data);
		var stream3 = new PacketBuffer2(data);
		var stream4 = new PacketBuffer2(data);
		var stream5 = new PacketBuffer2(data);
		var stream6 = new PacketBuffer2(data);
		var stream7 = new PacketBuffer2(data);
		stream1.offset = (data.length - 23) * -1555664169;
		int numVerts = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 52);
		int numFaces = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 34);
		int numTextures = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -70);
		int faceBrightFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -32);
		int facePriorityFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -41);
		int faceTransFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -36);
		int faceLabelFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -55);
		int texMapFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -101);
		int vertLabelFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -45);
		int lenA = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 112);
		int lenB = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 13);
		int lenC = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 71);
		int lenD = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 127);
		int lenE = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 62);
		int zeroTypeCount = 0;
		int midTypeCount = 0;
		int twoTypeCount = 0;
		if (numTextures > 0) {
			textureTypes = new byte[numTextures];
			stream1.offset = 0;
			for (int t = 0; t < numTextures; t++) {
				byte b = textureTypes[t] = stream1.readByteAt(-1209576305);
				if (b == 0) {
					zeroTypeCount++;
				}
				if (b >= 1 && b <= 3) {
					midTypeCount++;
				}
				if (b == 2) {
					twoTypeCount++;
				}
			}
		}
		// Sections follow one another in a fixed order, and each offN marks where one starts.
		// Optional sections add their length only when their flag is set. For example, with
		// numTextures=2, numVerts=10, numFaces=4 and faceBrightFlag=1, vertex flags start at 2,
		// brightness at 12, face types at 16, and the next section at 20.
		int off3 = numTextures;
		int off4 = off3;
		int off5 = off3 + numVerts;
		int off6 = off5;
		if (faceBrightFlag == 1) {
			off5 += numFaces;
		}
		int off7 = off5;
		int off8 = off5 + numFaces;
		int off9 = off8;
		// A value of 255 means a per-face table of numFaces bytes follows. Any other value becomes
		// the single defaultAlpha for every face, and nothing is stored in the stream.
		if (facePriorityFlag == 255) {
			off8 += numFaces;
		}
		int off10 = off8;
		if (faceLabelFlag == 1) {
			off8 += numFaces;
		}
		int off11 = off8;
		if (vertLabelFlag == 1) {
			off8 += numVerts;
		}
		int off12 = off8;
		if (faceTransFlag == 1) {
			off8 += numFaces;
		}
		int off13 = off8;
		int off14 = off8 + lenD;
		int off15 = off14;
		if (texMapFlag == 1) {
			off14 += numFaces * 2;
		}
		int off16 = off14;
		int off17 = off14 + lenE;
		int off18 = off17;
		int off19 = off17 + numFaces * 2;
		int off20 = off19;
		int off21 = off19 + lenA;
		int off22 = off21;
		int off23 = off21 + lenB;
		int off24 = off23;
		int off25 = off23 + lenC;
		int off26 = off25;
		// Each type-0 texture takes 6 bytes, three unsigned shorts. Types 1 to 3 fill sections of
		// 6, 6, 2, 1 and 2 bytes each, and each type 2 adds 2 more. off37 is the first byte after
		// all texture data.
		int off27 = off25 + zeroTypeCount * 6;
		int off28 = off27;
		int off29 = off27 + midTypeCount * 6;
		int off30 = off29;
		int off31 = off29 + midTypeCount * 6;
		int off32 = off31;
		int off33 = off31 + midTypeCount * 2;
		int off34 = off33;
		int off35 = off33 + midTypeCount;
		int off36 = off35;
		int off37 = off35 + (midTypeCount * 2 + twoTypeCount * 2);
		vertexCount = numVerts;
		faceCount = numFaces;
		// labelCount holds the texture count here, not a vertex or face label count.
		labelCount = numTextures;
		vertexX = new float[numVerts];
		vertexY = new float[numVerts];
		vertexZ = new float[numVerts];
		faceVertexA = new int[numFaces];
		faceVertexB = new int[numFaces];
		faceVertexC = new int[numFaces];
		if (vertLabelFlag == 1) {
			vertexLabels = new int[numVerts];
		}
		if (faceBrightFlag == 1) {
			faceBrightness = new byte[numFaces];
		}
		if (facePriorityFlag == 255) {
			faceAlphas = new byte[numFaces];
		} else {
			defaultAlpha = (byte) facePriorityFlag;
		}
		if (faceTransFlag == 1) {
			faceTransparencies = new byte[numFaces];
		}
		if (faceLabelFlag == 1) {
			faceLabels = new int[numFaces];
		}
		if (texMapFlag == 1) {
			faceTextureIds = new short[numFaces];
		}
		// Skins need both a per-face texture table and at least one texture entry. When either is
		// absent, faceSkins stays null and no skin bytes are read.
		if (texMapFlag == 1 && numTextures > 0) {
			faceSkins = new byte[numFaces];
		}
		faceColors2 = new short[numFaces];
		if (numTextures > 0) {
			textureVertexA = new short[numTextures];
			textureVertexB = new short[numTextures];
			textureVertexC = new short[numTextures];
		}
		// Vertex flags, the X, Y and Z delta sections and the vertex labels are read in step, one
		// stream each. Each stream advances only when its own field is present.
		stream1.offset = off4 * -1555664169;
		stream2.offset = off20 * -1555664169;
		stream3.offset = off22 * -1555664169;
		stream4.offset = off24 * -1555664169;
		stream5.offset = off11 * -1555664169;
		int accX = 0;
		int accY = 0;
		int accZ = 0;
		// Each coordinate is a delta from the previous vertex. A clear flag bit means a delta of 0
		// and consumes nothing from that stream. For example, flags 1 with dx 5, then flags 3 with
		// dx 3 and dy 4, give X values 5 and 8 and Y values 0 and 4.
		for (int v = 0; v < numVerts; v++) {
			int vFlags = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -54);
			int dx = 0;
			if ((vFlags & 1) != 0) {
				dx = PacketBuffer2.readBigSmartStatic(stream2, 2141367639);
			}
			int dy = 0;
			if ((vFlags & 2) != 0) {
				dy = PacketBuffer2.readBigSmartStatic(stream3, 1595464048);
			}
			int dz = 0;
			if ((vFlags & 4) != 0) {
				dz = PacketBuffer2.readBigSmartStatic(stream4, 1855078036);
			}
			vertexX[v] = accX + dx;
			vertexY[v] = accY + dy;
			vertexZ[v] = accZ + dz;
			accX = (int) vertexX[v];
			accY = (int) vertexY[v];
			accZ = (int) vertexZ[v];
			if (vertLabelFlag == 1) {
				vertexLabels[v] = PacketBuffer2.readUnsignedByteStatic(stream5, (byte) -42);
			}
		}
		// Per-face attribute sections are read in parallel, so each stream's start offset must
		// match its section in the layout above.
		stream1.offset = off18 * -1555664169;
		stream2.offset = off6 * -1555664169;
		stream3.offset = off9 * -1555664169;
		stream4.offset = off12 * -1555664169;
		stream5.offset = off10 * -1555664169;
		stream6.offset = off15 * -1555664169;
		stream7.offset = off16 * -1555664169;
		for (int v = 0; v < numFaces; v++) {
			faceColors2[v] = (short) PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 102);
			if (faceBrightFlag == 1) {
				faceBrightness[v] = stream2.readByteAt(-2061867539);
			}
			if (facePriorityFlag == 255) {
				faceAlphas[v] = stream3.readByteAt(-1392701163);
			}
			if (faceTransFlag == 1) {
				faceTransparencies[v] = stream4.readByteAt(-1693611659);
			}
			if (faceLabelFlag == 1) {
				faceLabels[v] = PacketBuffer2.readUnsignedByteStatic(stream5, (byte) 0);
			}
			if (texMapFlag == 1) {
				// Stored minus one, so a 0 in the data becomes -1, which marks an untextured face.
				faceTextureIds[v] = (short) (PacketBuffer2.readUnsignedShortStatic(stream6, (byte) 94) - 1);
			}
			// faceSkins exists only when texMapFlag is 1, so faceTextureIds is never null here. A
			// skin byte is present only for textured faces, so stream7 advances only for them.
			if (faceSkins != null && faceTextureIds[v] != -1) {
				faceSkins[v] = (byte) (PacketBuffer2.readUnsignedByteStatic(stream7, (byte) -76) - 1);
			}
		}
		// stream1 reads the index deltas (lenD bytes) and stream2 reads one face type byte per
		// face.
		stream1.offset = off13 * -1555664169;
		stream2.offset = off7 * -1555664169;
		int ca = 0;
		int cb = 0;
		int cc = 0;
		int cd = 0;
		// Face indices are delta-encoded; the face type selects how the previous triangle is reused.
		for (int f = 0; f < numFaces; f++) {
			int faceType = PacketBuffer2.readUnsignedByteStatic(stream2, (byte) -54);
			// Type 1 reads a full triangle. Each index is a delta on the one before, and the first
			// is a delta on the last index of the previous face. For example, with cd=7 and deltas
			// 1, 2, 3, the face is (8, 10, 13).
			if (faceType == 1) {
				ca = PacketBuffer2.readBigSmartStatic(stream1, 1522971267) + cd;
				cb = PacketBuffer2.readBigSmartStatic(stream1, 1639108529) + ca;
				cc = PacketBuffer2.readBigSmartStatic(stream1, 1460762747) + cb;
				cd = cc;
				faceVertexA[f] = ca;
				faceVertexB[f] = cb;
				faceVertexC[f] = cc;
			}
			// Type 2 keeps A, moves the old C into B and reads only a new C. After (8, 10, 13), a
			// delta of 2 gives (8, 13, 15).
			if (faceType == 2) {
				cb = cc;
				cc = PacketBuffer2.readBigSmartStatic(stream1, 1603506089) + cd;
				cd = cc;
				faceVertexA[f] = ca;
				faceVertexB[f] = cb;
				faceVertexC[f] = cc;
			}
			// Type 3 keeps B, moves the old C into A and reads only a new C.
			if (faceType == 3) {
				ca = cc;
				cc = PacketBuffer2.readBigSmartStatic(stream1, 2102051784) + cd;
				cd = cc;
				faceVertexA[f] = ca;
				faceVertexB[f] = cb;
				faceVertexC[f] = cc;
			}
			// Type 4 swaps A and B, which reverses the winding, then reads a new C. Face types
			// outside 1 to 4 leave that face's indices at 0 and the running state unchanged.
			if (faceType == 4) {
				int tmp = ca;
				ca = cb;
				cb = tmp;
				cc = PacketBuffer2.readBigSmartStatic(stream1, 2091979240) + cd;
				cd = cc;
				faceVertexA[f] = ca;
				faceVertexB[f] = cb;
				faceVertexC[f] = cc;
			}
		}
		stream1.offset = off26 * -1555664169;
		stream2.offset = off28 * -1555664169;
		stream3.offset = off30 * -1555664169;
		stream4.offset = off32 * -1555664169;
		stream5.offset = off34 * -1555664169;
		stream6.offset = off36 * -1555664169;
		for (int f = 0; f < numTextures; f++) {
			// Only type-0 textures carry three vertex indices here. Entries of other types stay 0.
			if ((textureTypes[f] & 0xff) == 0) {
				textureVertexA[f] = (short) PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 99);
				textureVertexB[f] = (short) PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 95);
				textureVertexC[f] = (short) PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 17);
			}
		}
		stream1.offset = off37 * -1555664169;
		if (PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -101) != 0) {
			new ExtraData();
			PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 104);
			PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 80);
			PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 14);
			stream1.readInt((short) -9348);
		}
	}

	/**
	 * Every vertex moves by the same offset. Vertex arrays can be shared with other models through
	 * the copying constructor or copy(), so those models move too.
	 */
	public void translate4(int dx, int dy, int dz) {
		for (int v = 0; v < vertexCount; v++) {
			vertexX[v] += (float) dx;
			vertexY[v] += (float) dy;
			vertexZ[v] += (float) dz;
		}
		refresh2();
	}

	public short[] getAnimY() {
		return textureVertexB;
	}

	/**
	 * Every per-vertex and per-face array is allocated whatever the later content. Texture arrays
	 * are allocated only for a positive textureTotal and are otherwise left null.
	 */
	public Model(int vertexTotal, int faceTotal, int textureTotal) {
		faceCount = 0;
		defaultAlpha = 0;
		boundsComputed = false;
		vertexX = new float[vertexTotal];
		vertexY = new float[vertexTotal];
		vertexZ = new float[vertexTotal];
		vertexLabels = new int[vertexTotal];
		faceVertexA = new int[faceTotal];
		faceVertexB = new int[faceTotal];
		faceVertexC = new int[faceTotal];
		faceBrightness = new byte[faceTotal];
		faceAlphas = new byte[faceTotal];
		faceTransparencies = new byte[faceTotal];
		faceColors2 = new short[faceTotal];
		faceTextureIds = new short[faceTotal];
		faceSkins = new byte[faceTotal];
		faceLabels = new int[faceTotal];
		if (textureTotal > 0) {
			textureTypes = new byte[textureTotal];
			textureVertexA = new short[textureTotal];
			textureVertexB = new short[textureTotal];
			textureVertexC = new short[textureTotal];
		}
	}

	// Reads a model whose header sits in the last 23 bytes of the data.
	void decodeModern(byte[] data) {
		var stream1 = new PacketBuffer2(data);
		var stream2 = new PacketBuffer2(data);
		var stream3 = new PacketBuffer2(data);
		var stream4 = new PacketBuffer2(data);
		var stream5 = new PacketBuffer2(data);
		var stream6 = new PacketBuffer2(data);
		var stream7 = new PacketBuffer2(data);
		stream1.offset = (data.length - 23) * -1125414548;
		int numVerts = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 68);
		int numFaces = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 73);
		int numTextures = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -1);
		int faceBrightFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) 10);
		int facePriorityFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -92);
		int faceTransFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -24);
		int faceLabelFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) 7);
		int texMapFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -31);
		int vertLabelFlag = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -8);
		int lenA = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 70);
		int lenB = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 21);
		int lenC = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 47);
		int lenD = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 75);
		int lenE = PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 40);
		int zeroTypeCount = 0;
		int midTypeCount = 0;
		int twoTypeCount = 0;
		if (numTextures > 0) {
			textureTypes = new byte[numTextures];
			stream1.offset = 0;
			for (int t = 0; t < numTextures; t++) {
				byte b = textureTypes[t] = stream1.readByteAt(-857518829);
				if (b == 0) {
					zeroTypeCount++;
				}
				if (b >= 1 && b <= 3) {
					midTypeCount++;
				}
				if (b == 2) {
					twoTypeCount++;
				}
			}
		}
		int off3 = numTextures;
		int off4 = off3;
		int off5 = off3 + numVerts;
		int off6 = off5;
		if (faceBrightFlag == 1) {
			off5 += numFaces;
		}
		int off7 = off5;
		int off8 = off5 + numFaces;
		int off9 = off8;
		if (facePriorityFlag == -992066252) {
			off8 += numFaces;
		}
		int off10 = off8;
		if (faceLabelFlag == 1) {
			off8 += numFaces;
		}
		int off11 = off8;
		if (vertLabelFlag == 1) {
			off8 += numVerts;
		}
		int off12 = off8;
		if (faceTransFlag == 1) {
			off8 += numFaces;
		}
		int off13 = off8;
		int off14 = off8 + lenD;
		int off15 = off14;
		if (texMapFlag == 1) {
			off14 += numFaces * 2;
		}
		int off16 = off14;
		int off17 = off14 + lenE;
		int off18 = off17;
		int off19 = off17 + numFaces * 2;
		int off20 = off19;
		int off21 = off19 + lenA;
		int off22 = off21;
		int off23 = off21 + lenB;
		int off24 = off23;
		int off25 = off23 + lenC;
		int off26 = off25;
		int off27 = off25 + zeroTypeCount * 6;
		int off28 = off27;
		int off29 = off27 + midTypeCount * 6;
		int off30 = off29;
		int off31 = off29 + midTypeCount * 6;
		int off32 = off31;
		int off33 = off31 + midTypeCount * 2;
		int off34 = off33;
		int off35 = off33 + midTypeCount;
		int off36 = off35;
		int off37 = off35 + (midTypeCount * 2 + twoTypeCount * 2);
		vertexCount = numVerts;
		faceCount = numFaces;
		labelCount = numTextures;
		vertexX = new float[numVerts];
		vertexY = new float[numVerts];
		vertexZ = new float[numVerts];
		faceVertexA = new int[numFaces];
		faceVertexB = new int[numFaces];
		faceVertexC = new int[numFaces];
		if (vertLabelFlag == 1) {
			vertexLabels = new int[numVerts];
		}
		if (faceBrightFlag == 1) {
			faceBrightness = new byte[numFaces];
		}
		if (facePriorityFlag == -1069003074) {
			faceAlphas = new byte[numFaces];
		} else {
			defaultAlpha = (byte) facePriorityFlag;
		}
		if (faceTransFlag == 1) {
			faceTransparencies = new byte[numFaces];
		}
		if (faceLabelFlag == 1) {
			faceLabels = new int[numFaces];
		}
		if (texMapFlag == 1) {
			faceTextureIds = new short[numFaces];
		}
		if (texMapFlag == 1 && numTextures > 0) {
			faceSkins = new byte[numFaces];
		}
		faceColors2 = new short[numFaces];
		if (numTextures > 0) {
			textureVertexA = new short[numTextures];
			textureVertexB = new short[numTextures];
			textureVertexC = new short[numTextures];
		}
		stream1.offset = off4 * 1690818839;
		stream2.offset = off20 * 1369696696;
		stream3.offset = off22 * -868140611;
		stream4.offset = off24 * -1428817332;
		stream5.offset = off11 * 1082801740;
		int accX = 0;
		int accY = 0;
		int accZ = 0;
		for (int v = 0; v < numVerts; v++) {
			int vFlags = PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -69);
			int dx = 0;
			if ((vFlags & 1) != 0) {
				dx = PacketBuffer2.readBigSmartStatic(stream2, 2134817184);
			}
			int dy = 0;
			if ((vFlags & 2) != 0) {
				dy = PacketBuffer2.readBigSmartStatic(stream3, 1480620343);
			}
			int dz = 0;
			if ((vFlags & 4) != 0) {
				dz = PacketBuffer2.readBigSmartStatic(stream4, 1769639394);
			}
			vertexX[v] = accX + dx;
			vertexY[v] = accY + dy;
			vertexZ[v] = accZ + dz;
			accX = (int) vertexX[v];
			accY = (int) vertexY[v];
			accZ = (int) vertexZ[v];
			if (vertLabelFlag == 1) {
				vertexLabels[v] = PacketBuffer2.readUnsignedByteStatic(stream5, (byte) -103);
			}
		}
		stream1.offset = off18 * -1555664169;
		stream2.offset = off6 * -1555664169;
		stream3.offset = off9 * 165058942;
		stream4.offset = off12 * -1555664169;
		stream5.offset = off10 * -1555664169;
		stream6.offset = off15 * 174909526;
		stream7.offset = off16 * 2050447929;
		for (int v = 0; v < numFaces; v++) {
			faceColors2[v] = (short) PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 41);
			if (faceBrightFlag == 1) {
				faceBrightness[v] = stream2.readByteAt(-1716572856);
			}
			if (facePriorityFlag == 533856409) {
				faceAlphas[v] = stream3.readByteAt(-1699530028);
			}
			if (faceTransFlag == 1) {
				faceTransparencies[v] = stream4.readByteAt(-862485655);
			}
			if (faceLabelFlag == 1) {
				faceLabels[v] = PacketBuffer2.readUnsignedByteStatic(stream5, (byte) -62);
			}
			if (texMapFlag == 1) {
				faceTextureIds[v] = (short) (PacketBuffer2.readUnsignedShortStatic(stream6, (byte) 96) - 1);
			}
			if (faceSkins != null && faceTextureIds[v] != -1) {
				faceSkins[v] = (byte) (PacketBuffer2.readUnsignedByteStatic(stream7, (byte) 4) - 1);
			}
		}
		stream1.offset = off13 * 2132566600;
		stream2.offset = off7 * -85863403;
		int ca = 0;
		int cb = 0;
		int cc = 0;
		int cd = 0;
		// Face indices are delta-encoded; the face type selects how the previous triangle is reused.
		for (int f = 0; f < numFaces; f++) {
			int faceType = PacketBuffer2.readUnsignedByteStatic(stream2, (byte) -105);
			if (faceType == 1) {
				ca = PacketBuffer2.readBigSmartStatic(stream1, 1460454665) + cd;
				cb = PacketBuffer2.readBigSmartStatic(stream1, 2120752301) + ca;
				cc = PacketBuffer2.readBigSmartStatic(stream1, 2065055854) + cb;
				cd = cc;
				faceVertexA[f] = ca;
				faceVertexB[f] = cb;
				faceVertexC[f] = cc;
			}
			if (faceType == 2) {
				cb = cc;
				cc = PacketBuffer2.readBigSmartStatic(stream1, 1881177165) + cd;
				cd = cc;
				faceVertexA[f] = ca;
				faceVertexB[f] = cb;
				faceVertexC[f] = cc;
			}
			if (faceType == 3) {
				ca = cc;
				cc = PacketBuffer2.readBigSmartStatic(stream1, 2007832253) + cd;
				cd = cc;
				faceVertexA[f] = ca;
				faceVertexB[f] = cb;
				faceVertexC[f] = cc;
			}
			if (faceType == 4) {
				int tmp = ca;
				ca = cb;
				cb = tmp;
				cc = PacketBuffer2.readBigSmartStatic(stream1, 2019717685) + cd;
				cd = cc;
				faceVertexA[f] = ca;
				faceVertexB[f] = cb;
				faceVertexC[f] = cc;
			}
		}
		stream1.offset = off26 * -1555664169;
		stream2.offset = off28 * -1555664169;
		stream3.offset = off30 * 1697945648;
		stream4.offset = off32 * -1273852118;
		stream5.offset = off34 * 252501108;
		stream6.offset = off36 * -1555664169;
		for (int f = 0; f < numTextures; f++) {
			if ((textureTypes[f] & 0xff) == 0) {
				textureVertexA[f] = (short) PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 61);
				textureVertexB[f] = (short) PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 50);
				textureVertexC[f] = (short) PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 73);
			}
		}
		stream1.offset = off37 * 639970954;
		if (PacketBuffer2.readUnsignedByteStatic(stream1, (byte) -16) != 0) {
			new ExtraData();
			PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 17);
			PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 49);
			PacketBuffer2.readUnsignedShortStatic(stream1, (byte) 93);
			stream1.readInt((short) -17854);
		}
	}

	/**
	 * Each share flag picks between aliasing the source array and taking a private copy. Arrays
	 * not covered by a flag (face indices, labels, groups, normals, texture data) are always
	 * aliased, so changes to them show in both models.
	 */
	public Model(Model src, boolean shareXyz, boolean shareColors, boolean shareTexMap, boolean shareTransp) {
		faceCount = 0;
		defaultAlpha = 0;
		boundsComputed = false;
		vertexCount = src.vertexCount;
		faceCount = src.faceCount;
		labelCount = src.labelCount;
		if (shareXyz) {
			vertexX = src.vertexX;
			vertexY = src.vertexY;
			vertexZ = src.vertexZ;
		} else {
			vertexX = new float[vertexCount];
			vertexY = new float[vertexCount];
			vertexZ = new float[vertexCount];
			for (int k = 0; k < vertexCount; k++) {
				vertexX[k] = src.vertexX[k];
				vertexY[k] = src.vertexY[k];
				vertexZ[k] = src.vertexZ[k];
			}
		}
		if (shareColors) {
			faceColors2 = src.faceColors2;
		} else {
			faceColors2 = new short[faceCount];
			for (int k = 0; k < faceCount; k++) {
				faceColors2[k] = src.faceColors2[k];
			}
		}
		// When the source has no texture table, this falls through to the alias branch, and
		// faceTextureIds stays null either way.
		if (!shareTexMap && src.faceTextureIds != null) {
			faceTextureIds = new short[faceCount];
			for (int k = 0; k < faceCount; k++) {
				faceTextureIds[k] = src.faceTextureIds[k];
			}
		} else {
			faceTextureIds = src.faceTextureIds;
		}
		if (shareTransp) {
			faceTransparencies = src.faceTransparencies;
		} else {
			faceTransparencies = new byte[faceCount];
			// A model without a transparency table still gets a private zeroed array of faceCount
			// entries.
			if (src.faceTransparencies == null) {
				for (int k = 0; k < faceCount; k++) {
					faceTransparencies[k] = 0;
				}
			} else {
				for (int k = 0; k < faceCount; k++) {
					faceTransparencies[k] = src.faceTransparencies[k];
				}
			}
		}
		faceVertexA = src.faceVertexA;
		faceVertexB = src.faceVertexB;
		faceVertexC = src.faceVertexC;
		faceBrightness = src.faceBrightness;
		faceAlphas = src.faceAlphas;
		faceSkins = src.faceSkins;
		defaultAlpha = src.defaultAlpha;
		textureTypes = src.textureTypes;
		textureVertexA = src.textureVertexA;
		textureVertexB = src.textureVertexB;
		textureVertexC = src.textureVertexC;
		vertexLabels = src.vertexLabels;
		faceLabels = src.faceLabels;
		vertexGroups = src.vertexGroups;
		faceGroups2 = src.faceGroups2;
		vertexNormals = src.vertexNormals;
		faceNormals = src.faceNormals;
		boneGroups = src.boneGroups;
		faceGroups = src.faceGroups;
		animGroups = src.animGroups;
		renderPriority = src.renderPriority;
		defaultTexture = src.defaultTexture;
	}

	/**
	 * Only faceBrightness is copied element by element. Every other array is aliased, so edits to
	 * vertices or colours reach this model as well. boneGroups, faceGroups, animGroups and the aux
	 * values are not carried over here.
	 */
	public Model copy() {
		var out = new Model();
		if (faceBrightness != null) {
			out.faceBrightness = new byte[faceCount];
			for (int k = 0; k < faceCount; k++) {
				out.faceBrightness[k] = faceBrightness[k];
			}
		}
		out.vertexCount = vertexCount;
		out.faceCount = faceCount;
		out.labelCount = labelCount;
		out.vertexX = vertexX;
		out.vertexY = vertexY;
		out.vertexZ = vertexZ;
		out.faceVertexA = faceVertexA;
		out.faceVertexB = faceVertexB;
		out.faceVertexC = faceVertexC;
		out.faceTransparencies = faceTransparencies;
		out.faceSkins = faceSkins;
		out.faceAlphas = faceAlphas;
		out.faceColors2 = faceColors2;
		out.faceTextureIds = faceTextureIds;
		out.defaultAlpha = defaultAlpha;
		out.textureTypes = textureTypes;
		out.textureVertexA = textureVertexA;
		out.textureVertexB = textureVertexB;
		out.textureVertexC = textureVertexC;
		out.vertexLabels = vertexLabels;
		out.faceLabels = faceLabels;
		out.vertexGroups = vertexGroups;
		out.faceGroups2 = faceGroups2;
		out.vertexNormals = vertexNormals;
		out.faceNormals = faceNormals;
		out.renderPriority = renderPriority;
		out.defaultTexture = defaultTexture;
		return out;
	}
}
