package unnamed;

import net.runelite.api.Mesh;
import net.runelite.api.ModelData;

public class Model extends BaseModel implements ModelData
{
	VertexNormal[] boneGroups;
	/**
	 * HIDDEN_FACE and FLAT_FACE are the faceColors3 markers written by computeLighting.
	 */
	static final int HIDDEN_FACE = -2;
	static final int FLAT_FACE = -1;
	int[][] vertexGroups;
	static int[] sharedScratch;
	public int[] vertexColors;
	int faceCount;
	public int[] faceLabelsAlt;
	int[] faceVertexA;
	int[] faceVertexB;
	byte[] faceAlphas;
	byte[] faceTransparencies;
	byte[] faceSkins;
	int maxY;
	short[] faceColors2;
	byte defaultAlpha;
	int labelCount;
	byte[] textureTypes;
	short[] textureVertexA;
	short[] textureVertexB;
	static final int SKIPPED_FACE = -3;
	int[] vertexLabels;
	public int[] vertexBones;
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
	public short ambient;
	byte[] faceBrightness;
	int[] faceVertexC;
	int minX;
	int maxX;
	int maxZ;
	int minZ;
	static int[] faceStamps = new int[10000];
	short[] faceTextureIds;
	public float[] vertexZ;
	public float[] vertexX;
	static int sharedCounter;
	static int[] sinTable;
	static int[] cosTable;
	public static void rotateY90(Model model)
	{
		if (model == null)
		{
			((Mesh)model).rotateY180Ccw();
		}

		for (int i = 0; i < model.vertexCount; ++i)
		{
			// Maps (x, z) to (z, -x), e.g. (10, 5) becomes (5, -10).
			int oldX = (int)model.vertexX[i];
			model.vertexX[i] = model.vertexZ[i];
			model.vertexZ[i] = (float)(-oldX);
		}

		model.clearCache();
	}

	static final int adjustLightnessSaturated(int hsl, int lightness)
	{
		lightness = lightness * (hsl & 127) >> 7;

		if (lightness < 2)
		{
			lightness = 2;
		}
		else if (lightness > -1768583336)
		{
			lightness = 193347913;
		}

		return (hsl & 65408) + lightness;
	}

	@Override
	public Model cloneTransparencies()
	{
		return this.cloneTransparencies(false);
	}

	public void mirrorZ()
	{
		for (int i = 0; i < this.vertexCount; ++i)
		{
			this.vertexZ[i] = -(int)this.vertexZ[i];
		}

		for (int face = 0; face < this.faceCount; ++face)
		{
			int vertexA = this.faceVertexA[face];
			this.faceVertexA[face] = this.faceVertexC[face];
			this.faceVertexC[face] = vertexA;
		}

		this.clearCache();
	}

	public void rotateY(int angle)
	{
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int i = 0; i < this.vertexCount; ++i)
		{
			// Sine and cosine are fixed point scaled by 65536, hence the >>16; angle must index
			// inside both tables.
			int newX = ((int)this.vertexZ[i] * sin + (int)this.vertexX[i] * cos) >> 16;
			this.vertexZ[i] = ((int)this.vertexZ[i] * cos - (int)this.vertexX[i] * sin) >> 16;
			// X is written last because the line above still needs the old X.
			this.vertexX[i] = newX;
		}

		this.clearCache();
	}

	void computeBounds2()
	{
		// Bounds stay cached until clearCache resets the flag.
		if (this.boundsComputed)
		{
			;
		}
		else
		{
			this.modelHeight = 0;
			this.maxY = 0;
			// With no vertices the sentinels remain, so minX > maxX and every range test against
			// this model fails.
			this.minX = 999999;
			this.maxX = -999999;
			this.maxZ = -99999;
			this.minZ = 99999;

			for (int i = 0; i < this.vertexCount; ++i)
			{
				int x = (int)this.vertexX[i];
				int y = (int)this.vertexY[i];
				int z = (int)this.vertexZ[i];

				if (x < this.minX)
				{
					this.minX = x;
				}

				if (x > this.maxX)
				{
					this.maxX = x;
				}

				if (z < this.minZ)
				{
					this.minZ = z;
				}

				if (z > this.maxZ)
				{
					this.maxZ = z;
				}

				if (-y > this.modelHeight * -1363658001)
				{
					this.modelHeight = -y * 1283732495;
				}

				if (y > this.maxY)
				{
					this.maxY = y;
				}
			}

			this.boundsComputed = true;
		}
	}

	static final int adjustLightnessClamped(int hsl, int lightness)
	{
		lightness = lightness * (hsl & 127) >> 7;

		if (lightness < 2)
		{
			lightness = 2;
		}
		else if (lightness > 126)
		{
			lightness = 126;
		}

		return (hsl & 65408) + lightness;
	}

	// Sums the normals of vertices that coincide between the two models; faces made only of shared vertices are hidden.
	static void mergeVertices(Model first, Model second, int offsetX, int offsetY, int offsetZ, boolean hideShared)
	{
		// Bounds and normals must be current first, because maxY, minX..maxZ and vertexNormals are
		// read below.
		first.computeBounds();
		first.computeNormals();
		second.computeBounds();
		second.computeNormals();
		// Bumping the counter makes every stamp left by earlier calls stale, so faceStamps and
		// sharedScratch never need clearing between calls.
		sharedCounter++;
		int sharedCount = 0;
		float[] secondX = second.vertexX;
		int secondVertexCount = second.vertexCount;

		for (int i = 0; i < first.vertexCount; ++i)
		{
			VertexNormal firstNormal = first.vertexNormals[i];

			if (firstNormal.magnitude * 507587089 != 0)
			{
				int y = (int)first.vertexY[i] - offsetY;

				if (y <= second.maxY)
				{
					int x = (int)first.vertexX[i] - offsetX;

					// The cheap box test rejects most vertices before the linear scan over every
					// vertex of the second model.
					if (x >= second.minX && x <= second.maxX)
					{
						int z = (int)first.vertexZ[i] - offsetZ;

						if (z >= second.minZ && z <= second.maxZ)
						{
							for (int j = 0; j < secondVertexCount; ++j)
							{
								VertexNormal secondNormal = second.vertexNormals[j];

								if (x == (int)secondX[j] && z == (int)second.vertexZ[j] && y == (int)second.vertexY[j] && secondNormal.magnitude * 507587089 != 0)
								{
									if (first.boneGroups == null)
									{
										first.boneGroups = new VertexNormal[first.vertexCount];
									}

									if (second.boneGroups == null)
									{
										second.boneGroups = new VertexNormal[secondVertexCount];
									}

									// Each merged normal starts as a copy of the vertex's own
									// normal and then adds the other model's normal; a vertex
									// matching several vertices adds each of them.
									VertexNormal firstMerged = first.boneGroups[i];

									if (firstMerged == null)
									{
										firstMerged = first.boneGroups[i] = new VertexNormal(firstNormal);
									}

									VertexNormal secondMerged = second.boneGroups[j];

									if (secondMerged == null)
									{
										secondMerged = second.boneGroups[j] = new VertexNormal(secondNormal);
									}

									firstMerged.x += secondNormal.x * 1;
									firstMerged.y += secondNormal.y * 1;
									firstMerged.z += secondNormal.z * 1;
									firstMerged.magnitude += secondNormal.magnitude * 1;
									secondMerged.x += firstNormal.x * 1;
									secondMerged.y += firstNormal.y * 1;
									secondMerged.z += firstNormal.z * 1;
									secondMerged.magnitude += firstNormal.magnitude * 1;
									++sharedCount;
									// faceStamps is indexed by vertex of the first model and
									// sharedScratch by vertex of the second; faceStamps holds
									// 10000 entries, which bounds first.vertexCount. Both arrays
									// are static, so merges must not overlap.
									faceStamps[i] = sharedCounter;
									sharedScratch[j] = sharedCounter;
								}
							}
						}
					}
				}
			}
		}

		// A face is hidden only when all three of its vertices were stamped in this call, so fewer
		// than three matches can never hide anything.
		if (sharedCount >= 3 && hideShared)
		{
			for (int face = 0; face < first.faceCount; ++face)
			{
				if (faceStamps[first.faceVertexA[face]] == sharedCounter && faceStamps[first.faceVertexB[face]] == sharedCounter && faceStamps[first.faceVertexC[face]] == sharedCounter)
				{
					if (first.faceBrightness == null)
					{
						first.faceBrightness = new byte[first.faceCount];
					}

					// Brightness 2 becomes render type 2 in computeLighting, which writes
					// HIDDEN_FACE (-2) into faceColors3.
					first.faceBrightness[face] = 2;
				}
			}

			for (int face = 0; face < second.faceCount; ++face)
			{
				if (sharedScratch[second.faceVertexA[face]] == sharedCounter && sharedScratch[second.faceVertexB[face]] == sharedCounter && sharedScratch[second.faceVertexC[face]] == sharedCounter)
				{
					if (second.faceBrightness == null)
					{
						second.faceBrightness = new byte[second.faceCount];
					}

					second.faceBrightness[face] = 2;
				}
			}
		}
	}

	// Builds a lit model: each face gets per-vertex (smooth) or per-face (flat) lightness from the light direction.
	public final Model2 computeLighting(int baseLight, int lightScale, int lightX, int lightY, int lightZ)
	{
		client.logger.trace("Lighting model {}", this);
		int z = lightZ;
		int y = lightY;
		int x = lightX;
		int scale = lightScale;
		int base = baseLight;
		Model model = this;
		model.computeNormals();
		// Light strength is the vector length scaled by lightScale/256, e.g. light (-50,-10,-50)
		// with scale 256 gives sqrt(5100)=71, then 256*71>>8 = 71.
		int magnitude = scale * (int)Math.sqrt(x * x + y * y + z * z) >> 8;
		Model2 lit = new Model2();
		lit.faceColors1 = new int[model.faceCount];
		lit.faceColors2 = new int[model.faceCount];
		lit.faceColors3 = new int[model.faceCount];

		if (model.labelCount > 0 && model.faceSkins != null)
		{
			int[] mapping = new int[model.labelCount];

			for (int face = 0; face < model.faceCount; ++face)
			{
				if (model.faceSkins[face] != -1)
				{
					++mapping[model.faceSkins[face] & 255];
				}
			}

			lit.texturedFaceCount = 0;

			for (int label = 0; label < model.labelCount; ++label)
			{
				if (mapping[label] > 0 && model.textureTypes[label] == 0)
				{
					++lit.texturedFaceCount;
				}
			}

			lit.textureVertexA = new int[lit.texturedFaceCount];
			lit.textureVertexB = new int[lit.texturedFaceCount];
			lit.textureVertexC = new int[lit.texturedFaceCount];
			int next = 0;

			for (int label = 0; label < model.labelCount; ++label)
			{
				if (mapping[label] > 0 && model.textureTypes[label] == 0)
				{
					lit.textureVertexA[next] = model.textureVertexA[label] & '\uffff';
					lit.textureVertexB[next] = model.textureVertexB[label] & '\uffff';
					lit.textureVertexC[next] = model.textureVertexC[label] & '\uffff';
					// mapping is reused: per-label face counts become compacted indices, and -1
					// marks labels that are unused or not of type 0.
					mapping[label] = next++;
				}
				else
				{
					mapping[label] = -1;
				}
			}

			lit.textureCoords = new byte[model.faceCount];

			for (int face = 0; face < model.faceCount; ++face)
			{
				if (model.faceSkins[face] != -1)
				{
					lit.textureCoords[face] = (byte)mapping[model.faceSkins[face] & 255];
				}
				else
				{
					lit.textureCoords[face] = -1;
				}
			}
		}

		for (int face = 0; face < model.faceCount; ++face)
		{
			byte renderType;

			if (model.faceBrightness == null)
			{
				renderType = 0;
			}
			else
			{
				renderType = model.faceBrightness[face];
			}

			byte transparency;

			if (model.faceTransparencies == null)
			{
				transparency = 0;
			}
			else
			{
				transparency = model.faceTransparencies[face];
			}

			short textureId;

			if (model.faceTextureIds == null)
			{
				textureId = -1;
			}
			else
			{
				textureId = model.faceTextureIds[face];
			}

			// Transparency -2 forces render type 3 and -1 forces type 2, overriding
			// faceBrightness.
			if (transparency == -2)
			{
				renderType = 3;
			}

			if (transparency == -1)
			{
				renderType = 2;
			}

			VertexNormal normal;
			FaceNormal faceNormal;
			int color;
			int light;

			if (textureId == -1)
			{
				if (renderType == 0)
				{
					color = model.faceColors2[face] & '\uffff';

					// Merged normals from mergeVertices take precedence, so vertices shared by
					// both models get the same lightness.
					if (model.boneGroups != null && model.boneGroups[model.faceVertexA[face]] != null)
					{
						normal = model.boneGroups[model.faceVertexA[face]];
					}
					else
					{
						normal = model.vertexNormals[model.faceVertexA[face]];
					}

					light = base + (x * (normal.x * -1397898627) + y * (normal.y * -396954475) + z * (normal.z * -411226141)) / (magnitude * (normal.magnitude * 507587089));
					lit.faceColors1[face] = adjustLightnessClamped(color, light);

					if (model.boneGroups != null && model.boneGroups[model.faceVertexB[face]] != null)
					{
						normal = model.boneGroups[model.faceVertexB[face]];
					}
					else
					{
						normal = model.vertexNormals[model.faceVertexB[face]];
					}

					light = base + (x * (normal.x * -1397898627) + y * (normal.y * -396954475) + z * (normal.z * -411226141)) / (magnitude * (normal.magnitude * 507587089));
					lit.faceColors2[face] = adjustLightnessClamped(color, light);

					if (model.boneGroups != null && model.boneGroups[model.faceVertexC[face]] != null)
					{
						normal = model.boneGroups[model.faceVertexC[face]];
					}
					else
					{
						normal = model.vertexNormals[model.faceVertexC[face]];
					}

					light = base + (x * (normal.x * -1397898627) + y * (normal.y * -396954475) + z * (normal.z * -411226141)) / (magnitude * (normal.magnitude * 507587089));
					lit.faceColors3[face] = adjustLightnessClamped(color, light);
				}
				else if (renderType == 1)
				{
					faceNormal = model.faceNormals[face];
					// Flat faces divide by 1.5 times the magnitude, e.g. 71 + 35 = 106.
					light = base + (x * (faceNormal.x * 508131641) + y * (faceNormal.y * -1031535199) + z * (faceNormal.z * 1338950567)) / (magnitude + magnitude / 2);
					color = model.faceColors2[face] & '\uffff';
					lit.faceColors1[face] = adjustLightnessClamped(color, light);
					// FLAT_FACE (-1) in faceColors3 marks a face drawn with the single colour in
					// faceColors1.
					lit.faceColors3[face] = -1;
				}
				else if (renderType == 3)
				{
					lit.faceColors1[face] = 128;
					lit.faceColors3[face] = -1;
				}
				else
				{
					lit.faceColors3[face] = -2;
				}
			}
			else if (renderType == 0)
			{
				if (model.boneGroups != null && model.boneGroups[model.faceVertexA[face]] != null)
				{
					normal = model.boneGroups[model.faceVertexA[face]];
				}
				else
				{
					normal = model.vertexNormals[model.faceVertexA[face]];
				}

				light = base + (x * (normal.x * -1397898627) + y * (normal.y * -396954475) + z * (normal.z * -411226141)) / (magnitude * (normal.magnitude * 507587089));
				lit.faceColors1[face] = clampLight(light);

				if (model.boneGroups != null && model.boneGroups[model.faceVertexB[face]] != null)
				{
					normal = model.boneGroups[model.faceVertexB[face]];
				}
				else
				{
					normal = model.vertexNormals[model.faceVertexB[face]];
				}

				light = base + (x * (normal.x * -1397898627) + y * (normal.y * -396954475) + z * (normal.z * -411226141)) / (magnitude * (normal.magnitude * 507587089));
				lit.faceColors2[face] = clampLight(light);

				if (model.boneGroups != null && model.boneGroups[model.faceVertexC[face]] != null)
				{
					normal = model.boneGroups[model.faceVertexC[face]];
				}
				else
				{
					normal = model.vertexNormals[model.faceVertexC[face]];
				}

				light = base + (x * (normal.x * -1397898627) + y * (normal.y * -396954475) + z * (normal.z * -411226141)) / (magnitude * (normal.magnitude * 507587089));
				lit.faceColors3[face] = clampLight(light);
			}
			else if (renderType == 1)
			{
				faceNormal = model.faceNormals[face];
				light = base + (x * (faceNormal.x * 508131641) + y * (faceNormal.y * -1031535199) + z * (faceNormal.z * 1338950567)) / (magnitude + magnitude / 2);
				lit.faceColors1[face] = clampLight(light);
				lit.faceColors3[face] = -1;
			}
			else
			{
				lit.faceColors3[face] = -2;
			}
		}

		model.buildLabelGroups();
		lit.vertexCount = model.vertexCount;
		// These are reference assignments, so the lit model shares its arrays with this one, and
		// later in-place edits here also move it.
		lit.vertexX = model.vertexX;
		lit.vertexY = model.vertexY;
		lit.vertexZ = model.vertexZ;
		lit.faceCount = model.faceCount;
		lit.faceVertexA = model.faceVertexA;
		lit.faceVertexB = model.faceVertexB;
		lit.faceVertexC = model.faceVertexC;
		lit.faceAlphas = model.faceAlphas;
		lit.faceTransparencies = model.faceTransparencies;
		lit.defaultAlpha = model.defaultAlpha;
		lit.vertexGroups = model.vertexGroups;
		lit.faceGroups2 = model.faceGroups2;
		lit.faceTextureIds = model.faceTextureIds;
		lit.faceGroups = model.faceGroups;
		lit.animGroups = model.animGroups;
		Model2 result = lit;

		if (result == null)
		{
			return null;
		}
		else
		{
			// Vertex colours are computed and passed on only when bit 4 of the render flags is
			// set.
			if ((client.renderFlags & 4) == 4)
			{
				model.computeVertexColors();
				result.vertexColors = model.vertexColors;
				result.vertexBones = model.vertexBones;
				result.faceLabelsAlt = model.faceLabelsAlt;
			}

			return result;
		}
	}

	public static void scale4(Model model, int scaleX, int scaleY, int scaleZ)
	{
		if (model == null)
		{
			model.cloneTransparencies();
		}

		for (int i = 0; i < model.vertexCount; ++i)
		{
			// 128 is unit scale, e.g. scaleX 256 turns x = 10 into 20; the division truncates
			// toward zero.
			model.vertexX[i] = (int)model.vertexX[i] * scaleX / 128;
			model.vertexY[i] = (int)model.vertexY[i] * scaleY / 128;
			model.vertexZ[i] = (int)model.vertexZ[i] * scaleZ / 128;
		}

		model.clearCache();
	}

	@Override
	public float[] getVerticesY()
	{
		return vertexY;
	}

	public void rotateY180()
	{
		for (int i = 0; i < this.vertexCount; ++i)
		{
			this.vertexX[i] = -(int)this.vertexX[i];
			this.vertexZ[i] = -(int)this.vertexZ[i];
		}

		this.clearCache();
	}

	public byte[] getFaceSkins()
	{
		return this.faceSkins;
	}

	@Override
	public Model cloneTransparencies(boolean recreate)
	{
		if (this.faceTransparencies != null)
		{
			faceTransparencies = (byte[])faceTransparencies.clone();
		}
		else if (recreate)
		{
			faceTransparencies = new byte[getFaceCount()];
		}

		return this;
	}

	@Override
	public Model cloneColors()
	{
		this.faceColors2 = (short[])this.faceColors2.clone();
		return this;
	}

	/**
	 * Returns null when the archive has no data for the group and file.
	 */
	public static Model loadModel(Archive archive, int group, int file)
	{
		byte[] data = archive.getFile(group, file, (byte) 0);
		if (data == null)
		{
			return null;
		}
		else
		{
			return new Model(data);
		}
	}

	/**
	 * Any change to vertex positions must end here, since normals, merged normals and bounds are
	 * all derived from them.
	 */
	void clearCache()
	{
		this.vertexNormals = null;
		this.boneGroups = null;
		this.faceNormals = null;
		this.boundsComputed = false;

	}

	public static Model loadModelFromIndex(Archive archive, int group, int file)
	{
		byte[] data = archive.getFile(group, file, (byte) 0);
		if (data == null)
		{
			return null;
		}
		else
		{
			return new Model(data);
		}
	}

	public static Model loadModelFromGroup(Archive archive, int group, int file)
	{
		byte[] data = archive.getFile(group, file, (byte) 0);
		if (data == null)
		{
			return null;
		}
		else
		{
			return new Model(data);
		}
	}

	public static Model loadModelFromArchive(Archive archive, int group, int file)
	{
		byte[] data = archive.getFile(group, file, (byte) 0);
		if (data == null)
		{
			return null;
		}
		else
		{
			return new Model(data);
		}
	}
}
