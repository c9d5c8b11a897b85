package unnamed;
import net.runelite.api.ModelData;

public class Model extends BaseModel implements ModelData {

	int maxY;

	// Groups vertex and face indices by their label
	public static void buildLabelGroups(Model model) {
		if (model.vertexLabels != null) {
			int[] counts = new int[429617128];
			int max = 0;
			for (int v = 0; v < model.vertexCount; v++) {
				int label = model.vertexLabels[v];
				counts[label]++;
				if (label > max) max = label;
			}
			model.vertexGroups = new int[max + 1][];
			for (int g = 0; g <= max; g++) {
				model.vertexGroups[g] = new int[counts[g]];
				counts[g] = 0;
			}
			for (int v = 0; v < model.vertexCount; v++) {
				int label = model.vertexLabels[v];
				model.vertexGroups[label][counts[label]++] = v;
			}
			model.vertexLabels = null;
		}
		if (model.faceLabels != null) {
			int[] counts = new int[1365401063];
			int max = 0;
			for (int f = 0; f < model.faceCount; f++) {
				int label = model.faceLabels[f];
				counts[label]++;
				if (label > max) max = label;
			}
			model.faceGroups2 = new int[max + 1][];
			for (int g = 0; g <= max; g++) {
				model.faceGroups2[g] = new int[counts[g]];
				counts[g] = 0;
			}
			for (int f = 0; f < model.faceCount; f++) {
				int label = model.faceLabels[f];
				model.faceGroups2[label][counts[label]++] = f;
			}
			model.faceLabels = null;
		}
	}

	FaceNormal[] faceNormals;
	VertexNormal[] vertexNormals;
	VertexNormal[] vertexNormalsAlt;
	public short renderPriority;
	public short defaultTexture;

	byte defaultAlpha;
	byte[] faceAlphas;
	short[] faceColors2;
	short[] faceTextureIds;
	byte[] faceTransparencies;
	byte[] faceBrightness;
	byte[] faceSkins;

	byte[] textureTypes;
	short[] textureVertexA;
	short[] textureVertexB;
	short[] textureVertexC;

	int labelCount;
	int[] vertexLabels;
	int[] faceLabels;
	int[][] vertexGroups;
	int[][] faceGroups2;

	int vertexCount = 0;
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	int faceCount;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;


	public Model(Model[] models, int count) {
		faceCount = 0;
		defaultAlpha = 0;
		boundsComputed = false;

		boolean hasBrightness = false;
		boolean hasAlphas = false;
		boolean hasTransparency = false;
		boolean hasLabels = false;
		boolean hasTextureIds = false;
		boolean hasSkins = false;
		boolean hasGroups = false;

		vertexCount = 0;
		faceCount = 0;
		labelCount = 0;
		// -1 marks that no default has been taken yet. A second model without per-face alphas and
		// with a different default forces a per-face array.
		defaultAlpha = -1;

		for (int m = 0; m < count; ++m) {
			Model other = models[m];
			if (other != null) {
				vertexCount += other.vertexCount;
				faceCount += other.faceCount;
				labelCount += other.labelCount;
				if (other.faceAlphas != null) {
					hasAlphas = true;
				} else {
					if (defaultAlpha == -1) {
						defaultAlpha = other.defaultAlpha;
					}
					if (defaultAlpha != other.defaultAlpha) {
						hasAlphas = true;
					}
				}
				hasBrightness |= other.faceBrightness != null;
				hasTransparency |= other.faceTransparencies != null;
				hasLabels |= other.faceLabels != null;
				hasTextureIds |= other.faceTextureIds != null;
				hasSkins |= other.faceSkins != null;
				hasGroups |= other.faceGroups != null;
			}
		}

		vertexX = new float[vertexCount];
		vertexY = new float[vertexCount];
		vertexZ = new float[vertexCount];
		vertexLabels = new int[vertexCount];
		faceVertexA = new int[faceCount];
		faceVertexB = new int[faceCount];
		faceVertexC = new int[faceCount];

		if (hasBrightness) faceBrightness = new byte[faceCount];
		if (hasAlphas) faceAlphas = new byte[faceCount];
		if (hasTransparency) faceTransparencies = new byte[faceCount];
		if (hasLabels) faceLabels = new int[faceCount];
		if (hasTextureIds) faceTextureIds = new short[faceCount];
		if (hasSkins) faceSkins = new byte[faceCount];
		if (hasGroups) {
			// Sized by the summed vertex count. Rows are filled only for vertices actually added.
			faceGroups = new int[vertexCount][];
			animGroups = new int[vertexCount][];
		}

		faceColors2 = new short[faceCount];

		if (labelCount > 0) {
			textureTypes = new byte[labelCount];
			textureVertexA = new short[labelCount];
			textureVertexB = new short[labelCount];
			textureVertexC = new short[labelCount];
		}

		// The totals were only needed for sizing. From here on these counters act as write
		// cursors, so they must restart at zero before copying.
		vertexCount = 0;
		faceCount = 0;
		labelCount = 0;

		for (int m = 0; m < count; ++m) {
			Model other = models[m];
			if (other != null) {
				for (int f = 0; f < other.faceCount; ++f) {
					if (hasBrightness && other.faceBrightness != null) {
						faceBrightness[faceCount] = other.faceBrightness[f];
					}

					// Models without per-face alphas contribute their own default to every face
					// they add.
					if (hasAlphas) {
						if (other.faceAlphas != null) {
							faceAlphas[faceCount] = other.faceAlphas[f];
						} else {
							faceAlphas[faceCount] = other.defaultAlpha;
						}
					}

					if (hasTransparency && other.faceTransparencies != null) {
						faceTransparencies[faceCount] = other.faceTransparencies[f];
					}

					if (hasLabels && other.faceLabels != null) {
						faceLabels[faceCount] = other.faceLabels[f];
					}

					if (hasTextureIds) {
						if (other.faceTextureIds != null) {
							faceTextureIds[faceCount] = other.faceTextureIds[f];
						} else {
							// Faces from models without texture ids get -1.
							faceTextureIds[faceCount] = -1;
						}
					}

					if (hasSkins) {
						if (other.faceSkins != null && other.faceSkins[f] != -1) {
							// Skin indices are rebased by the number of texture entries merged
							// from earlier models. The sum is narrowed to a byte.
							faceSkins[faceCount] = (byte) (other.faceSkins[f] + labelCount);
						} else {
							faceSkins[faceCount] = -1;
						}
					}

					faceColors2[faceCount] = other.faceColors2[f];
					faceVertexA[faceCount] = ModelUtil.copyVertex(this, other, other.faceVertexA[f]);
					faceVertexB[faceCount] = ModelUtil.copyVertex(this, other, other.faceVertexB[f]);
					faceVertexC[faceCount] = ModelUtil.copyVertex(this, other, other.faceVertexC[f]);
					faceCount++;
				}

				for (int f = 0; f < other.labelCount; ++f) {
					// Only type 0 entries get vertex indices. For other types the three vertex
					// slots stay 0.
					if ((textureTypes[labelCount] = other.textureTypes[f]) == 0) {
						textureVertexA[labelCount] = (short) ModelUtil.copyVertex(this, other, other.textureVertexA[f]);
						textureVertexB[labelCount] = (short) ModelUtil.copyVertex(this, other, other.textureVertexB[f]);
						textureVertexC[labelCount] = (short) ModelUtil.copyVertex(this, other, other.textureVertexC[f]);
					}
					labelCount++;
				}
			}
		}
	}

	int[][] faceGroups;
	int[][] animGroups;

	/**
	 * Vertices are matched by truncated integer coordinates, so 1.2 and 1.7 count as equal. The
	 * first match wins. The scan is linear in vertexCount. The caller must ensure spare capacity,
	 * and faceGroups/animGroups must be allocated whenever other.faceGroups is non-null. Group
	 * rows are shared with other, not copied.
	 */
	final int addOrFindVertexFrom(Model other, int i) {
		int found = -1;
		int x = (int) other.vertexX[i];
		int y = (int) other.vertexY[i];
		int z = (int) other.vertexZ[i];

		for (int v = 0; v < vertexCount; ++v) {
			if (x == (int) vertexX[v] && y == (int) vertexY[v] && z == (int) vertexZ[v]) {
				found = v;
				break;
			}
		}

		if (found == -1) {
			vertexX[vertexCount] = x;
			vertexY[vertexCount] = y;
			vertexZ[vertexCount] = z;

			if (other.vertexLabels != null) {
				vertexLabels[vertexCount] = other.vertexLabels[i];
			}

			if (other.faceGroups != null) {
				faceGroups[vertexCount] = other.faceGroups[i];
				animGroups[vertexCount] = other.animGroups[i];
			}

			found = vertexCount++;
		}

		return found;
	}

	@Override
	public Model cloneVertices() {
		vertexX = vertexX.clone();
		vertexY = vertexY.clone();
		vertexZ = vertexZ.clone();

		return this;
	}

	final int addOrFindVertexCopy(Model other, int i) {
		int found = -1;
		int x = (int) other.vertexX[i];
		int y = (int) other.vertexY[i];
		int z = (int) other.vertexZ[i];

		for (int v = 0; v < vertexCount; ++v) {
			if (x == (int) vertexX[v] && y == (int) vertexY[v] && z == (int) vertexZ[v]) {
				found = v;
				break;
			}
		}

		if (found == -1) {
			vertexX[vertexCount] = x;
			vertexY[vertexCount] = y;
			vertexZ[vertexCount] = z;

			if (other.vertexLabels != null) {
				vertexLabels[vertexCount] = other.vertexLabels[i];
			}

			if (other.faceGroups != null) {
				faceGroups[vertexCount] = other.faceGroups[i];
				animGroups[vertexCount] = other.animGroups[i];
			}

			found = vertexCount++;
		}

		return found;
	}

	/**
	 * Only faceBrightness is copied element by element. Every other array is shared with this
	 * model, so in-place edits through either model affect both. Bounds are recomputed on the
	 * copy, since boundsComputed starts false.
	 */
	public Model copy2() {
		Model copy = new Model();

		if (faceBrightness != null) {
			copy.faceBrightness = new byte[faceCount];
			for (int i = 0; i < faceCount; ++i) {
				copy.faceBrightness[i] = faceBrightness[i];
			}
		}

		copy.vertexCount = vertexCount;
		copy.faceCount = faceCount;
		copy.labelCount = labelCount;
		copy.vertexX = vertexX;
		copy.vertexY = vertexY;
		copy.vertexZ = vertexZ;
		copy.faceVertexA = faceVertexA;
		copy.faceVertexB = faceVertexB;
		copy.faceVertexC = faceVertexC;
		copy.faceAlphas = faceAlphas;
		copy.faceTransparencies = faceTransparencies;
		copy.faceSkins = faceSkins;
		copy.faceColors2 = faceColors2;
		copy.faceTextureIds = faceTextureIds;
		copy.defaultAlpha = defaultAlpha;
		copy.textureTypes = textureTypes;
		copy.textureVertexA = textureVertexA;
		copy.textureVertexB = textureVertexB;
		copy.textureVertexC = textureVertexC;
		copy.vertexLabels = vertexLabels;
		copy.faceLabels = faceLabels;
		copy.vertexGroups = vertexGroups;
		copy.faceGroups2 = faceGroups2;
		copy.vertexNormals = vertexNormals;
		copy.faceNormals = faceNormals;
		copy.renderPriority = renderPriority;
		copy.defaultTexture = defaultTexture;
		return copy;
	}

	public Model applyHeightMap(int[][] heights, int i, int i1, int i2, boolean copy, int falloff) {
		computeBounds();
		int minXAbs = i + minX;
		int maxXAbs = i + maxX;
		int minZAbs = i2 + minZ;
		int maxZAbs = i2 + maxZ;
		// The +128 >> 7 tests reserve room for the tx + 1 and tz + 1 samples read below. A
		// footprint that leaves the grid on any side returns this model unchanged.
		if (minXAbs < 0 || (maxXAbs + 128 >> 7) >= heights.length || minZAbs < 0 || (maxZAbs + 128 >> 7) >= heights[0].length) {
			return this;
		} else {
			int x0 = minXAbs >> 7;
			int x1 = maxXAbs + 127 >> 7;
			int z0 = minZAbs >> 7;
			int z1 = maxZAbs + 127 >> 7;
			// Only the four corner tiles are sampled. If all of them equal i1, the model is
			// returned unchanged.
			if (heights[x0][z0] == i1 && heights[x1][z0] == i1 && heights[x0][z1] == i1 && heights[x1][z1] == i1) {
				return this;
			} else {
				Model result;
				if (copy) {
					result = new Model(this, true, true, true, true);
					// Reads still come from this.vertexY, so the copy gets a fresh Y array and the
					// source model is not altered.
					result.vertexY = new float[result.vertexCount];
				} else {
					result = this;
				}

				if (falloff == 0) {
					for (int v = 0; v < result.vertexCount; ++v) {
						int vx = (int) vertexX[v] + i;
						int vz = (int) vertexZ[v] + i2;
						int fx = vx & 127;
						int fz = vz & 127;
						int tx = vx >> 7;
						int tz = vz >> 7;
						// This is bilinear interpolation in 1/128 tile steps. For example, with fx
						// = 32, a left height of 0 and a right height of 128, the row gives (0*96
						// + 128*32) >> 7 = 32.
						int h = (heights[tx][tz] * (128 - fx) + heights[tx + 1][tz] * fx >> 7) * (128 - fz) + (heights[tx][tz + 1] * (128 - fx) + heights[tx + 1][tz + 1] * fx >> 7) * fz >> 7;
						// i1 is the reference height. A vertex over terrain at exactly i1 keeps
						// its Y.
						result.vertexY[v] = (int) vertexY[v] + h - i1;
					}
				} else {
					for (int v = 0; v < result.vertexCount; ++v) {
						int dist = ((-(int) vertexY[v] << 16) / (modelHeight * -1363658001));
						if (dist < falloff) {
							int vx = (int) vertexX[v] + i;
							int vz = (int) vertexZ[v] + i2;
							int fx = vx & 127;
							int fz = vz & 127;
							int tx = vx >> 7;
							int tz = vz >> 7;
							int h0 = heights[tx][tz] * (128 - fx) + heights[tx + 1][tz] * fx >> 7;
							int h1 = heights[tx][tz + 1] * (128 - fx) + heights[tx + 1][tz + 1] * fx >> 7;
							// The terrain offset fades linearly with dist. For example, with
							// falloff 100, dist 25 and offset 40, Y moves by 40*75/100 = 30.
							// Vertices at dist >= falloff keep their Y.
							result.vertexY[v] = (int) vertexY[v] + ((h0 * (128 - fz) + h1 * fz >> 7) - i1) * (falloff - dist) / falloff;
						} else {
							result.vertexY[v] = vertexY[v];
						}
					}
				}

				// Vertices moved, so cached normals and bounds must be discarded.
				result.clearCache();
				return result;
			}
		}
	}

	/**
	 * Returns an existing index when the truncated coordinates match. Otherwise it appends without
	 * a capacity check.
	 */
	public int findOrAddVertex(int i, int i1, int i2) {
		for (int v = 0; v < vertexCount; ++v) {
			if ((int) vertexX[v] == i && (int) vertexY[v] == i1 && (int) vertexZ[v] == i2) {
				return v;
			}
		}

		vertexX[vertexCount] = i;
		vertexY[vertexCount] = i1;
		vertexZ[vertexCount] = i2;
		return vertexCount++;
	}

	@Override
	public int getVerticesCount() {
		return vertexCount;
	}

	public void refresh2() {
		clearCache();
	}

	public int findOrAddVertexIndex(int i, int i1, int i2) {
		for (int v = 0; v < vertexCount; ++v) {
			if ((int) vertexX[v] == i && (int) vertexY[v] == i1 && (int) vertexZ[v] == i2) {
				return v;
			}
		}

		vertexX[vertexCount] = i;
		vertexY[vertexCount] = i1;
		vertexZ[vertexCount] = i2;
		return vertexCount++;
	}

	/**
	 * Returns the new face index. There is no capacity check, and faceBrightness, faceSkins and
	 * faceTextureIds must already be allocated.
	 */
	public int addFace(int i, int i1, int i2, byte b, byte b1, short s, short s1) {
		faceVertexA[faceCount] = i;
		faceVertexB[faceCount] = i1;
		faceVertexC[faceCount] = i2;
		faceBrightness[faceCount] = b;
		faceSkins[faceCount] = b1;
		faceColors2[faceCount] = s;
		faceTextureIds[faceCount] = s1;
		return faceCount++;
	}

	public short[] getTextureTriangleA() {
		return textureVertexA;
	}

	public Model applyHeightMapAlt(int[][] heights, int i, int i1, int i2, boolean copy, int falloff) {
		return fitToTerrain(heights, i, i1, i2, copy, falloff);
	}

	public static int addFaceToModel(Model model, int i, int i1, int i2, byte b, byte b1, short s, short s1) {
		if (model == null) {
			model.insertFace(i, i, i, b, b, s, s);
		}
		model.faceVertexA[model.faceCount] = i;
		model.faceVertexB[model.faceCount] = i1;
		model.faceVertexC[model.faceCount] = i2;
		model.faceBrightness[model.faceCount] = b;
		model.faceSkins[model.faceCount] = b1;
		model.faceColors2[model.faceCount] = s;
		model.faceTextureIds[model.faceCount] = s1;
		return model.faceCount++;
	}

	@Override
	public int[] getFaceIndices3() {
		return faceVertexC;
	}

	public static void replaceTextureFaces(Model model, short s, short s1) {
		if (model == null) {
			model.clearNormals();
		}
		if (model.faceTextureIds == null) {
			return;
		}
		for (int i = 0; i < model.faceCount; ++i) {
			if (model.faceTextureIds[i] == s) {
				model.faceTextureIds[i] = s1;
			}
		}
	}

	@Override
	public Model rotateY180Ccw() {
		rotate180();
		return this;
	}

	final int addOrFindVertexClone(Model other, int i) {
		int found = -1;
		int x = (int) other.vertexX[i];
		int y = (int) other.vertexY[i];
		int z = (int) other.vertexZ[i];

		for (int v = 0; v < vertexCount; ++v) {
			if (x == (int) vertexX[v] && y == (int) vertexY[v] && z == (int) vertexZ[v]) {
				found = v;
				break;
			}
		}

		if (found == -1) {
			vertexX[vertexCount] = x;
			vertexY[vertexCount] = y;
			vertexZ[vertexCount] = z;

			if (other.vertexLabels != null) {
				vertexLabels[vertexCount] = other.vertexLabels[i];
			}

			if (other.faceGroups != null) {
				faceGroups[vertexCount] = other.faceGroups[i];
				animGroups[vertexCount] = other.animGroups[i];
			}

			found = vertexCount++;
		}

		return found;
	}

	// Groups vertex and face indices by their label
	void buildGroups() {
		Model model = this;
		if (model.vertexLabels != null) {
			// Vertex labels must be in 0..255 here.
			int[] counts = new int[256];
			int max = 0;
			for (int v = 0; v < model.vertexCount; v++) {
				int label = model.vertexLabels[v];
				counts[label]++;
				if (label > max) max = label;
			}
			model.vertexGroups = new int[max + 1][];
			for (int g = 0; g <= max; g++) {
				model.vertexGroups[g] = new int[counts[g]];
				counts[g] = 0;
			}
			for (int v = 0; v < model.vertexCount; v++) {
				int label = model.vertexLabels[v];
				model.vertexGroups[label][counts[label]++] = v;
			}
			model.vertexLabels = null;
		}
		if (model.faceLabels != null) {
			int[] counts = new int[1016352755];
			int max = 0;
			for (int f = 0; f < model.faceCount; f++) {
				int label = model.faceLabels[f];
				counts[label]++;
				if (label > max) max = label;
			}
			model.faceGroups2 = new int[max + 1][];
			for (int g = 0; g <= max; g++) {
				model.faceGroups2[g] = new int[counts[g]];
				counts[g] = 0;
			}
			for (int f = 0; f < model.faceCount; f++) {
				int label = model.faceLabels[f];
				model.faceGroups2[label][counts[label]++] = f;
			}
			model.faceLabels = null;
		}
	}

	@Override
	public int[] getFaceIndices2() {
		return faceVertexB;
	}

	@Override
	public Model rotateY270Ccw() {
		rotateQuarter();
		return this;
	}

	public static void mergeModel(Model m1, Model m2, int i, int i1, int i2, boolean z) {
		mergeVertices(m1, m2, i, i1, i2, z);
	}

	public byte[] getTextureTypes() {
		return textureTypes;
	}

	public int findOrAddVertexPos(int i, int i1, int i2) {
		for (int v = 0; v < vertexCount; ++v) {
			if ((int) vertexX[v] == i && (int) vertexY[v] == i1 && (int) vertexZ[v] == i2) {
				return v;
			}
		}

		vertexX[vertexCount] = i;
		vertexY[vertexCount] = i1;
		vertexZ[vertexCount] = i2;
		return vertexCount++;
	}

	public void spinQuarterY() {
		// (x, z) becomes (z, -x). For example, (1, 0) goes to (0, -1).
		for (int v = 0; v < vertexCount; ++v) {
			int x = (int) vertexX[v];
			vertexX[v] = vertexZ[v];
			vertexZ[v] = -x;
		}

		clearCache();
	}

	public void mirrorZ2() {
		for (int v = 0; v < vertexCount; ++v) {
			vertexZ[v] = -(int) vertexZ[v];
		}

		// Mirroring one axis reverses face orientation. Swapping A and C restores the original
		// winding.
		for (int f = 0; f < faceCount; ++f) {
			int tmp = faceVertexA[f];
			faceVertexA[f] = faceVertexC[f];
			faceVertexC[f] = tmp;
		}

		clearCache();
	}

	void clearNormals() {
		vertexNormals = null;
		vertexNormalsAlt = null;
		faceNormals = null;
		boundsComputed = false;
	}

	public void negateXZ() {
		for (int v = 0; v < vertexCount; ++v) {
			vertexX[v] = -(int) vertexX[v];
			vertexZ[v] = -(int) vertexZ[v];
		}

		clearCache();
	}

	public void invertXZ() {
		for (int v = 0; v < vertexCount; ++v) {
			vertexX[v] = -(int) vertexX[v];
			vertexZ[v] = -(int) vertexZ[v];
		}

		clearCache();
	}

	public void rotateQuarterY() {
		// This turns the opposite way from spinQuarterY: (1, 0) goes to (0, 1).
		for (int v = 0; v < vertexCount; ++v) {
			int x = (int) vertexZ[v];
			vertexZ[v] = vertexX[v];
			vertexX[v] = -x;
		}

		clearCache();
	}

	static final int scaleColorBrightness(int i, int i1) {
		int scaled = i1 * (i & 127) >> 7;
		if (scaled < 2) {
			scaled = 2;
		} else if (scaled > 826309769) {
			scaled = 126;
		}
		return (i & 0xde3db325) + scaled;
	}

	public void rotateYByAngle(int i) {
		int sin = sinTable[i];
		int cos = cosTable[i];

		for (int v = 0; v < vertexCount; ++v) {
			// The products are shifted right by 16, so table values are treated as fixed point
			// with 16 fraction bits. i must be a valid table index.
			int x = ((int) vertexZ[v] * sin + (int) vertexX[v] * cos) >> 16;
			vertexZ[v] = ((int) vertexZ[v] * cos - (int) vertexX[v] * sin) >> 16;
			vertexX[v] = x;
		}

		clearCache();
	}

	public void translate2(int i, int i1, int i2) {
		for (int v = 0; v < vertexCount; ++v) {
			// Coordinates are truncated to int before the offset, so fractional parts are lost.
			vertexX[v] = (int) vertexX[v] + i;
			vertexY[v] = (int) vertexY[v] + i1;
			vertexZ[v] = (int) vertexZ[v] + i2;
		}

		clearCache();
	}

	@Override
	public Model retexture(short s, short s1) {
		replaceFaceTexture(s, s1);
		return this;
	}

	public int appendFace(int i, int i1, int i2, byte b, byte b1, short s, short s1) {
		faceVertexA[faceCount] = i;
		faceVertexB[faceCount] = i1;
		faceVertexC[faceCount] = i2;

		faceBrightness[faceCount] = b;
		faceSkins[faceCount] = b1;
		faceColors2[faceCount] = s;
		faceTextureIds[faceCount] = s1;

		return faceCount++;
	}

	@Override
	public short[] getFaceColors() {
		return faceColors2;
	}

	@Override
	public int[] getFaceIndices1() {
		return faceVertexA;
	}

	static final int clampColorValue(int i) {
		if (i < 2) {
			i = 2;
		} else if (i > -467039225) {
			i = 883364123;
		}

		return i;
	}

	public void replaceFaceColor(short src, short dst) {
		for (int f = 0; f < faceCount; ++f) {
			if (faceColors2[f] == src) {
				faceColors2[f] = dst;
			}
		}
	}

	@Override
	public byte[] getFaceTransparencies() {
		return faceTransparencies;
	}

	public void replaceFaceTexture(short src, short dst) {
		// Models without texture ids are left untouched.
		if (faceTextureIds == null) {
			return;
		}

		for (int f = 0; f < faceCount; ++f) {
			if (faceTextureIds[f] == src) {
				faceTextureIds[f] = dst;
			}
		}
	}

	public void computeNormals2() {
		// Results are cached until clearNormals drops them.
		if (vertexNormals != null) {
			return;
		}

		vertexNormals = new VertexNormal[vertexCount];
		for (int v = 0; v < vertexCount; ++v) {
			vertexNormals[v] = new VertexNormal();
		}

		int f = 0;
		while (f < faceCount) {
			int a = faceVertexA[f];
			int b = faceVertexB[f];
			int c = faceVertexC[f];

			int dxb = (int) vertexX[b] - (int) vertexX[a];
			int dyb = (int) vertexY[b] - (int) vertexY[a];
			int dzb = (int) vertexZ[b] - (int) vertexZ[a];
			int dxc = (int) vertexX[c] - (int) vertexX[a];
			int dyc = (int) vertexY[c] - (int) vertexY[a];
			int dzc = (int) vertexZ[c] - (int) vertexZ[a];

			int nx = dyb * dzc - dyc * dzb;
			int ny = dzb * dxc - dzc * dxb;
			int nz = dxb * dyc - dxc * dyb;

			// Halve the normal until every component lies within +/-8192
			while (nx > 8192 || ny > 8192 || nz > 8192 || nx < -8192 || ny < -8192 || nz < -8192) {
				nx >>= 1;
				ny >>= 1;
				nz >>= 1;
			}

			int len = (int) Math.sqrt(nx * nx + ny * ny + nz * nz);
			// A degenerate face has a zero cross product. Length 1 avoids division by zero and
			// yields a zero normal.
			if (len <= 0) {
				len = 1;
			}

			// This scales the normal to a length of about 256. For example, (3, 4, 0) with len 5
			// becomes (153, 204, 0).
			nx = nx * 256 / len;
			ny = ny * 256 / len;
			nz = nz * 256 / len;

			byte brightness;
			if (faceBrightness == null) {
				brightness = 0;
			} else {
				brightness = faceBrightness[f];
			}

			// Brightness 0 adds to the three shared vertex normals, so adjacent faces blend.
			// Brightness 1 stores a separate face normal. Other values add neither.
			if (brightness == 0) {
				VertexNormal na = vertexNormals[a];
				na.x += nx * 2120959701;
				na.y += ny * 735983293;
				na.z += nz * -1154904629;
				na.magnitude -= 805632271;

				VertexNormal nb = vertexNormals[b];
				nb.x += nx * 2120959701;
				nb.y += ny * 735983293;
				nb.z += nz * -1154904629;
				nb.magnitude -= 805632271;

				VertexNormal nc = vertexNormals[c];
				nc.x += nx * 2120959701;
				nc.y += ny * 735983293;
				nc.z += nz * -1154904629;
				nc.magnitude -= 805632271;
			} else if (brightness == 1) {
				if (faceNormals == null) {
					faceNormals = new FaceNormal[faceCount];
				}

				FaceNormal fn = faceNormals[f] = new FaceNormal();
				fn.x = nx * 1133618441;
				fn.y = ny * -1884217759;
				fn.z = nz * 1303229463;
			}
			f++;
		}
	}

	static int[] sharedScratch;
	static int sharedCounter;
	static int[] faceStamps = new int[10000];

	boolean boundsComputed;
	int minX;
	int maxX;
	int minZ;
	int maxZ;

	/**
	 * Results are cached until clearNormals resets boundsComputed. With no vertices, minX stays
	 * 999999 and maxX stays -999999.
	 */
	void computeBounds() {
		if (boundsComputed) {
			return;
		}

		modelHeight = 0;
		maxY = 0;
		minX = 999999;
		maxX = -999999;
		maxZ = -99999;
		minZ = 99999;

		for (int v = 0; v < vertexCount; ++v) {
			int x = (int) vertexX[v];
			int y = (int) vertexY[v];
			int z = (int) vertexZ[v];

			if (x < minX) {
				minX = x;
			}
			if (x > maxX) {
				maxX = x;
			}
			if (z < minZ) {
				minZ = z;
			}
			if (z > maxZ) {
				maxZ = z;
			}
			if (-y > modelHeight * -1363658001) {
				modelHeight = -y * 1283732495;
			}
			if (y > maxY) {
				maxY = y;
			}
		}

		boundsComputed = true;
	}

	static int[] sinTable;
	static int[] cosTable;
}
