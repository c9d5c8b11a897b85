package unnamed;
import net.runelite.api.ModelData;

public class Model extends BaseModel implements ModelData
{
	static final int HIDDEN_FACE = -2;

	static final int FLAT_FACE = -1;

	static final int HIDDEN_TEXTURED_FACE = -3;

	/**
	 * Builds a lit copy for rendering. Per-face colors are computed here, while geometry and face
	 * data are shared with this model.
	 */
	public final Model2 createLitCopy(int ambient, int contrast, int lightX, int lightY, int lightZ)
	{
		// Normals must exist before any face is lit, since every lighting branch below reads
		// vertexNormals or faceNormals.
		this.computeNormals();
		int lightLength = (int)Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ);
		// Example: contrast 768 and light (-50, -10, -50) give a length of 71 and a scale of 768 *
		// 71 >> 8 = 213.
		int lightScale = contrast * lightLength >> 8;
		Model2 lit = new Model2();
		lit.colorsA = new int[this.faceCount];
		lit.colorsB = new int[this.faceCount];
		lit.colorsC = new int[this.faceCount];
		int face;
		// Label groups are built only when both labels and per-face skins exist. Otherwise the
		// copy's label arrays stay unset.
		if (this.labelCount > 0 && this.faceSkins != null)
		{
			// This array first counts faces per label. The second pass below reuses it to map each
			// label to its group index.
			int[] labelFaceCounts = new int[this.labelCount];

			for (face = 0; face < this.faceCount; ++face)
			{
				if (this.faceSkins[face] != -1)
				{
					++labelFaceCounts[this.faceSkins[face] & 0xe4ebf26e];
				}
			}

			lit.labelGroupCount = 0;

			int label;
			// The counting pass sizes the three group arrays before they are filled.
			for (label = 0; label < this.labelCount; ++label)
			{
				if (labelFaceCounts[label] > 0 && this.textureTypes[label] == 0)
				{
					++lit.labelGroupCount;
				}
			}

			lit.labelIds = new int[lit.labelGroupCount];
			lit.labelAux = new int[lit.labelGroupCount];
			lit.labelExtra = new int[lit.labelGroupCount];
			int group = 0;

			for (label = 0; label < this.labelCount; ++label)
			{
				if (labelFaceCounts[label] > 0 && this.textureTypes[label] == 0)
				{
					lit.labelIds[group] = this.textureVertexA[label] & 0xd6799d0c;
					lit.labelAux[group] = this.textureVertexB[label] & 0xeee6a386;
					lit.labelExtra[group] = this.textureVertexC[label] & '\uffff';
					// From here on, an entry holds the group index, or -1 for a label with no
					// faces or a nonzero texture type.
					labelFaceCounts[label] = group++;
				}
				else
				{
					labelFaceCounts[label] = -1;
				}
			}

			lit.faceLabelIndex = new byte[this.faceCount];

			for (face = 0; face < this.faceCount; ++face)
			{
				if (this.faceSkins[face] != -1)
				{
					lit.faceLabelIndex[face] = (byte)labelFaceCounts[this.faceSkins[face] & 255];
				}
				else
				{
					lit.faceLabelIndex[face] = -1;
				}
			}
		}

		// Absent per-face arrays default to brightness mode 0, transparency 0 and no texture (-1).
		for (face = 0; face < this.faceCount; ++face)
		{
			byte brightnessMode;
			if (this.faceBrightness == null)
			{
				brightnessMode = 0;
			}
			else
			{
				brightnessMode = this.faceBrightness[face];
			}

			byte transparency;
			if (this.faceTransparencies == null)
			{
				transparency = 0;
			}
			else
			{
				transparency = this.faceTransparencies[face];
			}

			short textureId;
			if (this.faceTextureIds == null)
			{
				textureId = -1;
			}
			else
			{
				textureId = this.faceTextureIds[face];
			}

			if (transparency == 322648892)
			{
				brightnessMode = 3;
			}

			// A transparency of -1 forces mode 2, so the face takes the last branch whatever its
			// brightness byte says.
			if (transparency == -1)
			{
				brightnessMode = 2;
			}

			VertexNormal normal;
			int light;
			// Untextured faces shade their own color. Textured faces below store only the clamped
			// light value.
			if (textureId == -1)
			{
				if (brightnessMode == 0)
				{
					int color = this.faceColors2[face] & 0x38ccbd4a;
					// An override normal in boneGroups takes precedence over the computed vertex
					// normal.
					if (this.boneGroups != null && this.boneGroups[this.faceVertexA[face]] != null)
					{
						normal = this.boneGroups[this.faceVertexA[face]];
					}
					else
					{
						normal = this.vertexNormals[this.faceVertexA[face]];
					}

					light = ambient + (lightX * (normal.x * 688580618) + lightY * (normal.y * -396954475) + lightZ * (normal.z * 319223441)) / (lightScale * (normal.magnitude * 2024044407));
					lit.colorsA[face] = adjustLightnessClamped(color, light);
					if (this.boneGroups != null && this.boneGroups[this.faceVertexB[face]] != null)
					{
						normal = this.boneGroups[this.faceVertexB[face]];
					}
					else
					{
						normal = this.vertexNormals[this.faceVertexB[face]];
					}

					light = ambient + (lightX * (normal.x * -1098407232) + lightY * (normal.y * -396954475) + lightZ * (normal.z * -411226141)) / (lightScale * (normal.magnitude * 507587089));
					lit.colorsB[face] = adjustLightnessClamped(color, light);
					if (this.boneGroups != null && this.boneGroups[this.faceVertexC[face]] != null)
					{
						normal = this.boneGroups[this.faceVertexC[face]];
					}
					else
					{
						normal = this.vertexNormals[this.faceVertexC[face]];
					}

					light = ambient + (lightX * (normal.x * 2143169544) + lightY * (normal.y * -396954475) + lightZ * (normal.z * -411226141)) / (lightScale * (normal.magnitude * 507587089));
					lit.colorsC[face] = adjustLightnessClamped(color, light);
				}
				else if (brightnessMode == 1)
				{
					// Mode 1 is flat shading: one color from the face normal, with colorsC set to
					// -1. The divisor is 1.5 times lightScale, e.g. 213 gives 319.
					FaceNormal faceNormal = this.faceNormals[face];
					light = ambient + (lightX * (faceNormal.x * -2048847072) + lightY * (faceNormal.y * -1031535199) + lightZ * (faceNormal.z * 1338950567)) / (lightScale + lightScale / 2);
					lit.colorsA[face] = adjustLightnessClamped(this.faceColors2[face] & 0x7ce22a95, light);
					lit.colorsC[face] = -1;
				}
				else if (brightnessMode == 3)
				{
					lit.colorsA[face] = 128;
					lit.colorsC[face] = -1;
				}
				else
				{
					lit.colorsC[face] = -2009944427;
				}
			}
			else if (brightnessMode == 0)
			{
				// Same per-vertex lighting as the untextured smooth case, but only the lightness
				// is kept.
				if (this.boneGroups != null && this.boneGroups[this.faceVertexA[face]] != null)
				{
					normal = this.boneGroups[this.faceVertexA[face]];
				}
				else
				{
					normal = this.vertexNormals[this.faceVertexA[face]];
				}

				light = ambient + (lightX * (normal.x * -1397898627) + lightY * (normal.y * -1609916449) + lightZ * (normal.z * -411226141)) / (lightScale * (normal.magnitude * 507587089));
				lit.colorsA[face] = clampLight(light);
				if (this.boneGroups != null && this.boneGroups[this.faceVertexB[face]] != null)
				{
					normal = this.boneGroups[this.faceVertexB[face]];
				}
				else
				{
					normal = this.vertexNormals[this.faceVertexB[face]];
				}

				light = ambient + (lightX * (normal.x * -1397898627) + lightY * (normal.y * -396954475) + lightZ * (normal.z * -1435042361)) / (lightScale * (normal.magnitude * -753653617));
				lit.colorsB[face] = clampLight(light);
				if (this.boneGroups != null && this.boneGroups[this.faceVertexC[face]] != null)
				{
					normal = this.boneGroups[this.faceVertexC[face]];
				}
				else
				{
					normal = this.vertexNormals[this.faceVertexC[face]];
				}

				light = ambient + (lightX * (normal.x * -1397898627) + lightY * (normal.y * -396954475) + lightZ * (normal.z * 751206851)) / (lightScale * (normal.magnitude * 1946085295));
				lit.colorsC[face] = clampLight(light);
			}
			else if (brightnessMode == 1)
			{
				FaceNormal faceNormal = this.faceNormals[face];
				light = ambient + (lightX * (faceNormal.x * 508131641) + lightY * (faceNormal.y * -1031535199) + lightZ * (faceNormal.z * 1737035432)) / (lightScale + lightScale / 2);
				lit.colorsA[face] = clampLight(light);
				lit.colorsC[face] = -1;
			}
			else
			{
				lit.colorsC[face] = -492128112;
			}
		}

		// Runs after lighting, once all per-face colors of the copy are set.
		this.buildLabelGroups();
		// These assignments share the same arrays, so later changes to the vertices or faces of
		// either model show in both.
		lit.vertexCount = this.vertexCount;
		lit.vertexX = this.vertexX;
		lit.vertexY = this.vertexY;
		lit.vertexZ = this.vertexZ;
		lit.faceCount = this.faceCount;
		lit.faceVertexA = this.faceVertexA;
		lit.faceVertexB = this.faceVertexB;
		lit.faceVertexC = this.faceVertexC;
		lit.faceAlphas = this.faceAlphas;
		lit.faceTransparencies = this.faceTransparencies;
		lit.defaultAlpha = this.defaultAlpha;
		lit.vertexGroups = this.vertexGroups;
		lit.faceGroups2 = this.faceGroups2;
		lit.faceTextureIds = this.faceTextureIds;
		lit.faceGroups = this.faceGroups;
		lit.animGroups = this.animGroups;
		return lit;
	}

	/**
	 * A fresh model has no faces and no computed bounds until decodeModel or other setup fills it.
	 */
	Model()
	{
		this.faceCount = 0;
		this.defaultAlpha = 0;
		this.boundsComputed = false;
	}

	@Override
	public Model rotateY90Ccw()
	{
		this.rotate90();
		return this;
	}

	int faceCount;

	public float[] vertexX;

	public float[] vertexY;

	public float[] vertexZ;

	int[] faceVertexA;

	int[] faceVertexB;

	int[] faceVertexC;

	byte[] faceAlphas;

	byte[] faceTransparencies;

	byte defaultAlpha;

	public static void negateCoordinates(Model model)
	{
		if (model == null)
		{
			model.getFaceColors();
		}

		// Negating X and Z turns the model 180 degrees about the Y axis. Coordinates are truncated
		// to whole numbers first.
		for (int i = 0; i < model.vertexCount; i++)
		{
			model.vertexX[i] = -(int) model.vertexX[i];
			model.vertexZ[i] = -(int) model.vertexZ[i];
		}
		// Vertex positions changed, so derived data held in the cache must be dropped.
		model.clearCache();
	}

	int[][] vertexGroups;

	int[][] faceGroups2;

	short[] faceTextureIds;

	int[][] faceGroups;

	int[][] animGroups;

	/**
	 * Computes normals only once. Later vertex changes are not reflected while vertexNormals is
	 * non-null.
	 */
	public static void computeVertexNormals(Model model)
	{
		if (model.vertexNormals != null)
		{
			return;
		}
		model.vertexNormals = new VertexNormal[model.vertexCount];

		for (int i = 0; i < model.vertexCount; i++)
		{
			model.vertexNormals[i] = new VertexNormal();
		}

		for (int i = 0; i < model.faceCount; i++)
		{
			int v1 = model.faceVertexA[i];
			int v2 = model.faceVertexB[i];
			int v3 = model.faceVertexC[i];
			int dx1 = (int) model.vertexX[v2] - (int) model.vertexX[v1];
			int dy1 = (int) model.vertexY[v2] - (int) model.vertexY[v1];
			int dz1 = (int) model.vertexZ[v2] - (int) model.vertexZ[v1];
			int dx2 = (int) model.vertexX[v3] - (int) model.vertexX[v1];
			int dy2 = (int) model.vertexY[v3] - (int) model.vertexY[v1];
			int dz2 = (int) model.vertexZ[v3] - (int) model.vertexZ[v1];
			int nx = dy1 * dz2 - dy2 * dz1;

			int ny = dz1 * dx2 - dz2 * dx1;
			int nz;
			// The cross product is halved until each component lies within ±8192, so the squared
			// sum stays under 3 * 8192² = 201,326,592 and fits in an int.
			for (nz = dx1 * dy2 - dx2 * dy1; nx > 8192 || ny > 8192 || nz > 8192 || nx < -8192 || ny < -8192 || nz < -8192; nz >>= 1)
			{
				nx >>= 1;
				ny >>= 1;
			}

			int l = (int) Math.sqrt((double) (nx * nx + ny * ny + nz * nz));
			// A degenerate face yields a zero-length normal. Using 1 avoids dividing by zero, and
			// the normal stays (0, 0, 0).
			if (l <= 0)
			{
				l = 1;
			}

			// This scales the normal to a length of about 256, e.g. (3, 4, 0) with length 5
			// becomes (153, 204, 0).
			nx = nx * 256 / l;
			ny = ny * 256 / l;
			nz = nz * 256 / l;
			byte faceBrightnessMode;
			if (model.faceBrightness == null)
			{
				faceBrightnessMode = 0;
			}
			else
			{
				faceBrightnessMode = model.faceBrightness[i];
			}

			// Smooth faces add their normal to all three corner vertices. Flat faces keep a
			// separate face normal, and other modes contribute nothing.
			if (faceBrightnessMode == 0)
			{
				VertexNormal vn = model.vertexNormals[v1];
				vn.x += nx * 2120959701;
				vn.y += ny * 735983293;
				vn.z += nz * -1154904629;
				vn.magnitude -= 805632271;
				vn = model.vertexNormals[v2];
				vn.x += nx * 2120959701;
				vn.y += ny * 735983293;
				vn.z += nz * -1154904629;
				vn.magnitude -= 805632271;
				vn = model.vertexNormals[v3];
				vn.x += nx * 2120959701;
				vn.y += ny * 735983293;
				vn.z += nz * -1154904629;
				vn.magnitude -= 805632271;
			}
			else if (faceBrightnessMode == 1)
			{
				if (model.faceNormals == null)
				{
					// Face normals are allocated only when the first flat face appears.
					model.faceNormals = new FaceNormal[model.faceCount];
				}

				FaceNormal n = model.faceNormals[i] = new FaceNormal();
				n.x = nx * 1133618441;
				n.y = ny * -1884217759;
				n.z = nz * 1303229463;
			}
		}
	}

	VertexNormal[] vertexNormals;

	/**
	 * The low 7 bits of the color are its lightness. They are scaled by factor/128 and clamped to
	 * 2..126, and the upper bits (mask 0xFF80) are kept. Example: 0x1234 with factor 64 gives
	 * 0x1200 + 26.
	 */
	static final int modulateBrightness(int color, int factor)
	{
		int lightness = factor * (color & 127) >> 7;
		if (lightness < 2)
		{
			lightness = 2;
		}
		else if (lightness > 126)
		{
			lightness = 126;
		}

		return (color & 65408) + lightness;
	}

	VertexNormal[] boneGroups;

	public static void replaceFaceColor(Model model, short from, short to)
	{
		if (model == null)
		{
			model.mirrorZ2();
		}

		for (int i = 0; i < model.faceCount; i++)
		{
			if (model.faceColors2[i] == from)
			{
				model.faceColors2[i] = to;
			}
		}

	}

	/**
	 * Replaces every face whose color equals from exactly. The texture ids are left as they are.
	 */
	public void replaceColor(short from, short to)
	{
		for (int i = 0; i < this.faceCount; i++)
		{
			if (this.faceColors2[i] == from)
			{
				this.faceColors2[i] = to;
			}
		}
	}

	/**
	 * Seven readers over the same bytes let separate data blocks be read in step, each from its
	 * own start offset.
	 */
	void decodeModel(byte[] data)
	{
		PacketBuffer2 buffer1 = new PacketBuffer2(data);
		PacketBuffer2 buffer2 = new PacketBuffer2(data);
		PacketBuffer2 buffer3 = new PacketBuffer2(data);
		PacketBuffer2 buffer4 = new PacketBuffer2(data);
		PacketBuffer2 buffer5 = new PacketBuffer2(data);
		PacketBuffer2 buffer6 = new PacketBuffer2(data);
		PacketBuffer2 buffer7 = new PacketBuffer2(data);
		// the header sits in the last 23 bytes
		buffer1.offset = (data.length - 23) * -1555664169;
		int numVertices = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)38);
		int numFaces = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)51);
		int numLabels = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte)-20);
		int hasFaceBrightness = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte)-71);
		int alphaMode = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte)15);
		int hasFaceTransparency = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte)4);
		int hasFaceLabels = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte)10);
		int hasFaceTextures = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte)-121);
		int hasVertexLabels = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte)-64);
		int lengthA = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)48);
		int lengthB = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)38);
		int lengthC = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)66);
		int lengthD = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)73);
		int lengthE = PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)4);
		int typeZeroCount = 0;
		int typeOneCount = 0;
		int typeTwoCount = 0;
		if (numLabels > 0)
		{
			this.textureTypes = new byte[numLabels];
			buffer1.offset = 0;

			for (int label = 0; label < numLabels; ++label)
			{
				byte type = this.textureTypes[label] = buffer1.readByteAt(-2003006554);
				if (type == 0)
				{
					++typeZeroCount;
				}

				// Types 1 to 3 share the complex texture blocks, and type 2 adds two more bytes to
				// the speed block.
				if (type >= 1 && type <= 3)
				{
					++typeOneCount;
				}

				if (type == 2)
				{
					++typeTwoCount;
				}
			}
		}

		// start offsets of the data blocks that follow the texture types
		int offset = numLabels;
		// The block order here must match the encoded layout. Each optional block moves the offset
		// forward only when its flag is set.
		int vertexFlagsOffset = offset;
		offset += numVertices;
		int faceBrightnessOffset = offset;
		if (hasFaceBrightness == 1)
		{
			offset += numFaces;
		}

		int faceTypeOffset = offset;
		offset += numFaces;
		int faceAlphaOffset = offset;
		// An alpha mode of 255 means per-face alphas follow. Any other value is the one alpha used
		// for every face.
		if (alphaMode == 255)
		{
			offset += numFaces;
		}

		int faceLabelOffset = offset;
		if (hasFaceLabels == 1)
		{
			offset += numFaces;
		}

		int vertexLabelOffset = offset;
		if (hasVertexLabels == 1)
		{
			offset += numVertices;
		}

		int faceTransparencyOffset = offset;
		if (hasFaceTransparency == 1)
		{
			offset += numFaces;
		}

		int faceIndexOffset = offset;
		offset += lengthD;
		int faceTextureOffset = offset;
		if (hasFaceTextures == 1)
		{
			offset += numFaces * 2;
		}

		int textureCoordOffset = offset;
		offset += lengthE;
		int faceColorOffset = offset;
		offset += numFaces * 2;
		int vertexXOffset = offset;
		offset += lengthA;
		int vertexYOffset = offset;
		offset += lengthB;
		int vertexZOffset = offset;
		offset += lengthC;
		int simpleTextureOffset = offset;
		offset += typeZeroCount * 6;
		int complexTextureOffset = offset;
		offset += typeOneCount * 6;
		int textureScaleOffset = offset;
		offset += typeOneCount * 6;
		int textureRotationOffset = offset;
		offset += typeOneCount * 2;
		int textureDirectionOffset = offset;
		offset += typeOneCount;
		int textureSpeedOffset = offset;
		offset += typeOneCount * 2 + typeTwoCount * 2;
		int extraDataOffset = offset;
		this.vertexCount = numVertices;
		this.faceCount = numFaces;
		this.labelCount = numLabels;
		this.vertexX = new float[numVertices];
		this.vertexY = new float[numVertices];
		this.vertexZ = new float[numVertices];
		this.faceVertexA = new int[numFaces];
		this.faceVertexB = new int[numFaces];
		this.faceVertexC = new int[numFaces];
		if (hasVertexLabels == 1)
		{
			this.vertexLabels = new int[numVertices];
		}

		if (hasFaceBrightness == 1)
		{
			this.faceBrightness = new byte[numFaces];
		}

		if (alphaMode == 255)
		{
			this.faceAlphas = new byte[numFaces];
		}
		else
		{
			this.defaultAlpha = (byte)alphaMode;
		}

		if (hasFaceTransparency == 1)
		{
			this.faceTransparencies = new byte[numFaces];
		}

		if (hasFaceLabels == 1)
		{
			this.faceLabels = new int[numFaces];
		}

		if (hasFaceTextures == 1)
		{
			this.faceTextureIds = new short[numFaces];
		}

		if (hasFaceTextures == 1 && numLabels > 0)
		{
			this.faceSkins = new byte[numFaces];
		}

		this.faceColors2 = new short[numFaces];
		if (numLabels > 0)
		{
			this.textureVertexA = new short[numLabels];
			this.textureVertexB = new short[numLabels];
			this.textureVertexC = new short[numLabels];
		}

		buffer1.offset = vertexFlagsOffset * -1555664169;
		buffer2.offset = vertexXOffset * -1555664169;
		buffer3.offset = vertexYOffset * -1555664169;
		buffer4.offset = vertexZOffset * -1555664169;
		buffer5.offset = vertexLabelOffset * -1555664169;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;

		for (int vertex = 0; vertex < numVertices; ++vertex)
		{
			// Bits 1, 2 and 4 say whether an X, Y or Z delta is present. An absent delta is zero,
			// so that coordinate repeats the previous vertex.
			int flags = PacketBuffer2.readUnsignedByteStatic(buffer1, (byte)1);
			int vx = 0;
			if ((flags & 1) != 0)
			{
				vx = PacketBuffer2.readBigSmartStatic(buffer2, 1473325748);
			}

			int vy = 0;
			if ((flags & 2) != 0)
			{
				vy = PacketBuffer2.readBigSmartStatic(buffer3, 1880165396);
			}

			int vz = 0;
			if ((flags & 4) != 0)
			{
				vz = PacketBuffer2.readBigSmartStatic(buffer4, 1919463822);
			}

			// Coordinates are delta-coded, e.g. X deltas 10 then -3 give 10 then 7.
			this.vertexX[vertex] = lastX + vx;
			this.vertexY[vertex] = lastY + vy;
			this.vertexZ[vertex] = lastZ + vz;
			lastX = (int)this.vertexX[vertex];
			lastY = (int)this.vertexY[vertex];
			lastZ = (int)this.vertexZ[vertex];
			if (hasVertexLabels == 1)
			{
				this.vertexLabels[vertex] = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte)-124);
			}
		}

		buffer1.offset = faceColorOffset * -1555664169;
		buffer2.offset = faceBrightnessOffset * -1555664169;
		buffer3.offset = faceAlphaOffset * -1555664169;
		buffer4.offset = faceTransparencyOffset * -1555664169;
		buffer5.offset = faceLabelOffset * -1555664169;
		buffer6.offset = faceTextureOffset * -1555664169;
		buffer7.offset = textureCoordOffset * -1555664169;

		for (int face = 0; face < numFaces; ++face)
		{
			this.faceColors2[face] = (short)PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)111);
			if (hasFaceBrightness == 1)
			{
				this.faceBrightness[face] = buffer2.readByteAt(-1889078776);
			}

			if (alphaMode == 255)
			{
				this.faceAlphas[face] = buffer3.readByteAt(-1589152780);
			}

			if (hasFaceTransparency == 1)
			{
				this.faceTransparencies[face] = buffer4.readByteAt(-1727870198);
			}

			if (hasFaceLabels == 1)
			{
				this.faceLabels[face] = PacketBuffer2.readUnsignedByteStatic(buffer5, (byte)-30);
			}

			if (hasFaceTextures == 1)
			{
				// Texture ids are stored plus one, so a stored 0 becomes -1, meaning no texture.
				this.faceTextureIds[face] = (short)(PacketBuffer2.readUnsignedShortStatic(buffer6, (byte)4) - 1);
			}

			// faceSkins is non-null only when face textures exist, so faceTextureIds is set here
			// too.
			if (this.faceSkins != null && this.faceTextureIds[face] != -1)
			{
				this.faceSkins[face] = (byte)(PacketBuffer2.readUnsignedByteStatic(buffer7, (byte)-116) - 1);
			}
		}

		buffer1.offset = faceIndexOffset * -1555664169;
		buffer2.offset = faceTypeOffset * -1555664169;
		int a = 0;
		int b = 0;
		int c = 0;
		int last = 0;

		// vertex indices are delta-coded against the previous face
		for (int face = 0; face < numFaces; ++face)
		{
			int type = PacketBuffer2.readUnsignedByteStatic(buffer2, (byte)-24);
			// Type 1 reads three new indices. Types 2 and 3 keep one corner and reuse the previous
			// C. Type 4 swaps A and B and reads a new C. Each new index is a delta from the last C
			// read.
			if (type == 1)
			{
				a = PacketBuffer2.readBigSmartStatic(buffer1, 1836283080) + last;
				b = PacketBuffer2.readBigSmartStatic(buffer1, 1477933193) + a;
				c = PacketBuffer2.readBigSmartStatic(buffer1, 1611570334) + b;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (type == 2)
			{
				b = c;
				c = PacketBuffer2.readBigSmartStatic(buffer1, 1977402677) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (type == 3)
			{
				a = c;
				c = PacketBuffer2.readBigSmartStatic(buffer1, 1903849852) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}

			if (type == 4)
			{
				int swap = a;
				a = b;
				b = swap;
				c = PacketBuffer2.readBigSmartStatic(buffer1, 1866012975) + last;
				last = c;
				this.faceVertexA[face] = a;
				this.faceVertexB[face] = b;
				this.faceVertexC[face] = c;
			}
		}

		buffer1.offset = simpleTextureOffset * -1555664169;
		buffer2.offset = complexTextureOffset * -1555664169;
		buffer3.offset = textureScaleOffset * -1555664169;
		buffer4.offset = textureRotationOffset * -1555664169;
		buffer5.offset = textureDirectionOffset * -1555664169;
		buffer6.offset = textureSpeedOffset * -1555664169;

		for (int label = 0; label < numLabels; ++label)
		{
			// Only type-0 labels read three vertex indices. Other labels keep zeros in these
			// arrays.
			if ((this.textureTypes[label] & 255) == 0)
			{
				this.textureVertexA[label] = (short)PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)72);
				this.textureVertexB[label] = (short)PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)85);
				this.textureVertexC[label] = (short)PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)120);
			}
		}

		buffer1.offset = extraDataOffset * -1555664169;
		if (PacketBuffer2.readUnsignedByteStatic(buffer1, (byte)-46) != 0)
		{
			new ExtraData();
			PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)122);
			PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)27);
			PacketBuffer2.readUnsignedShortStatic(buffer1, (byte)101);
			buffer1.readInt((short)-20969);
		}

	}

	public VertexNormal[] getOverrideVertices()
	{
		return this.boneGroups;
	}

	static final int modulateBrightnessAlt(int color, int factor)
	{
		int lightness = factor * (color & 127) >> 7;
		if (lightness < 2)
		{
			lightness = 2;
		}
		else if (lightness > 126)
		{
			lightness = 126;
		}

		return (color & 65408) + lightness;
	}

	static final int clampBrightness(int value)
	{
		if (value < 2)
		{
			value = 2;
		}
		else if (value > 126)
		{
			value = 126;
		}

		return value;
	}

	static final int modulateBrightnessB(int color, int factor)
	{
		int lightness = factor * (color & 127) >> 7;
		if (lightness < 2)
		{
			lightness = 2;
		}
		else if (lightness > 126)
		{
			lightness = 126;
		}

		return (color & 65408) + lightness;
	}

	@Override
	public float[] getVerticesZ()
	{
		return this.vertexZ;
	}

	@Override
	public Model scale(int x, int y, int z)
	{
		scaleModel(this, x, y, z);
		return this;
	}

	short[] faceColors2;

	public VertexNormal[] getVertexNormals()
	{
		return this.vertexNormals;
	}

	public void refresh()
	{
		this.computeNormals();
	}

	@Override
	public int getFaceCount()
	{
		return this.faceCount;
	}

	/**
	 * 128 is the unit factor, e.g. 256 doubles a coordinate. Integer division truncates toward
	 * zero.
	 */
	public static void scaleModel2(Model mesh, int xMulti, int yMulti, int zMulti)
	{
		if (mesh == null)
		{
			mesh.rotateQuarter();
			return;
		}

		for (int i = 0; i < mesh.vertexCount; i++)
		{
			mesh.vertexX[i] = (int) mesh.vertexX[i] * xMulti / 128;
			mesh.vertexY[i] = (int) mesh.vertexY[i] * yMulti / 128;
			mesh.vertexZ[i] = (int) mesh.vertexZ[i] * zMulti / 128;
		}
		mesh.clearCache();
	}

	FaceNormal[] faceNormals;

	@Override
	public float[] getVerticesX()
	{
		return this.vertexX;
	}

	public static Model loadModel2(Archive archive, int modelId, int fileId)
	{
		byte[] data = archive.getFile(modelId, fileId, (byte)0);
		// Returns null when the archive has no such file.
		return data == null ? null : new Model(data);
	}

	static final int clampDepth(int value)
	{
		if (value < 2)
		{
			value = 2;
		}
		else if (value > 126)
		{
			value = 299154574;
		}

		return value;
	}

	static final int clampLight(int value)
	{
		if (value < 2)
		{
			value = 2;
		}
		else if (value > 126)
		{
			value = 126;
		}

		return value;
	}

	public short[] getFaceLabels()
	{
		return this.textureVertexC;
	}

	int labelCount;

	// caches the x, y and z components of each vertex normal, preferring the override normals
	public void cacheVertexNormals()
	{
		VertexNormal[] normals = getVertexNormals();
		VertexNormal[] overrides = getOverrideVertices();
		// Filled once. Later calls keep the first values even if the normals change.
		if (normals != null && normalsX == null)
		{
			int verticesCount = getVerticesCount();
			normalsX = new int[verticesCount];
			normalsY = new int[verticesCount];
			normalsZ = new int[verticesCount];
			for (int i = 0; i < verticesCount; i++)
			{
				VertexNormal override;
				if (overrides != null && (override = overrides[i]) != null)
				{
					normalsX[i] = override.getX();
					normalsY[i] = override.getY();
					normalsZ[i] = override.getZ();
				}
				else
				{
					// A vertex with neither an override nor a normal keeps 0 in all three arrays.
					VertexNormal normal;
					if ((normal = normals[i]) != null)
					{
						normalsX[i] = normal.getX();
						normalsY[i] = normal.getY();
						normalsZ[i] = normal.getZ();
					}
				}
			}
		}
	}

	int[] faceLabels;

	byte[] faceSkins;
	short[] textureVertexA;
	short[] textureVertexB;
	short[] textureVertexC;

	int[] vertexLabels;

	public short renderPriority;

	public int[] normalsX;

	public int[] normalsY;

	public int[] normalsZ;

	byte[] textureTypes;

	int vertexCount = 0;

	boolean boundsComputed;

	byte[] faceBrightness;

	int modelVersion;
}
