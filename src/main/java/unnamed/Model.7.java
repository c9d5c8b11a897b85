package unnamed;
import net.runelite.api.ModelData;

// Geometry of a 3D model before lighting: vertices, faces, labels and textures,
// together with normal computation, bounds, lighting into a render model and
// merging of the normals of vertices shared between two models.
public class Model extends BaseModel implements ModelData {

	/**
	 * Per-vertex merged normals, null until a merge touches the model and null for vertices that
	 * were never matched.
	 */
	VertexNormal[] boneGroups;

	/**
	 * This value in faceTransparencies makes toRenderModel treat the face as kind 3.
	 */
	static final int FLAG_SKIP = -2;

	/**
	 * This value in faceTransparencies makes toRenderModel treat the face as kind 2.
	 */
	static final int FLAG_HIDDEN = -1;

	int[][] vertexGroups;

	// Per-vertex stamps of the second model in the latest merge pass
	static int[] secondModelMarks;

	int[] extraIndices;

	int faceCount;

	int[] faceVertexA;

	int[] faceVertexB;

	byte[] facePriorities;

	byte[] faceTransparencies;

	byte[] faceSkins;

	int maxY;

	short[] faceColors2;

	byte defaultAlpha;

	int labelCount;

	byte[] textureTypes;

	short[] textureVertexA;

	short[] textureVertexB;

	static final int FLAG_SPECIAL = -3;

	int[] vertexLabels;

	int[] faceLabels;

	short[] textureVertexC;

	public float[] vertexY;

	int[][] faceGroups2;

	int[][] faceGroups;

	int[][] boneGroupLists;

	FaceNormal[] faceNormals;

	VertexNormal[] vertexNormals;

	int vertexCount = 0;

	boolean boundsComputed;

	/**
	 * Shading kind per face: 0 is smooth, 1 is flat and 2 is hidden. A null array means every face
	 * is kind 0.
	 */
	byte[] faceBrightness;

	int[] faceVertexC;

	int minX;

	int maxX;

	int maxZ;

	int minZ;

	// Per-vertex stamps of the first model in the latest merge pass
	static int[] firstModelMarks = new int[10000];

	short[] faceAlpha;

	public float[] vertexZ;

	public float[] vertexX;

	/**
	 * Stamp written into the mark arrays, increased once per merge pass.
	 */
	static int mergeCounter;

	@Override
	public Model cloneTextures() {
		// This model gets its own texture array, so later edits to it leave any other holder of
		// the old array unaffected.
		this.faceAlpha = (short[]) this.faceAlpha.clone();
		return this;
	}

	/**
	 * Clearing normals and the bounds flag forces both to be recomputed on the next use.
	 */
	void resetNormals() {
		this.vertexNormals = null;
		this.boneGroups = null;
		this.faceNormals = null;
		this.boundsComputed = false;
	}

	public static void flipAxes(Model model) {
		if (model == null) {
			model.getFaceCount();
		}

		// Rotates a quarter turn about the Y axis: (x, z) becomes (-z, x). For example, (10, 3)
		// becomes (-3, 10), with z truncated first.
		for (int v = 0; v < model.vertexCount; ++v) {
			int z = (int) model.vertexZ[v];
			model.vertexZ[v] = model.vertexX[v];
			model.vertexX[v] = -z;
		}

		model.clearCache();
	}

	@Override
	public Model2 light() {
		// Default lighting: ambient 64, light scale 768 and light direction (-50, -10, -50).
		return this.light(64, 768, -50, -10, -50);
	}

	public void scale3(int scaleX, int scaleY, int scaleZ) {
		for (int v = 0; v < this.vertexCount; ++v) {
			// The coordinate is truncated and the division is integer division, so fractions are
			// lost. For example, 100 * 3 / 128 gives 2, and a scale of 128 keeps only the
			// truncated value.
			this.vertexX[v] = (float) ((int) this.vertexX[v] * scaleX / 128);
			this.vertexY[v] = (float) ((int) this.vertexY[v] * scaleY / 128);
			this.vertexZ[v] = (float) ((int) this.vertexZ[v] * scaleZ / 128);
		}

		this.clearCache();
	}

	public void computeNormals() {
		// Normals are cached until resetNormals, clearNormalsCache or clearNormalState sets
		// vertexNormals back to null.
		if (this.vertexNormals != null) {
			return;
		}

		this.vertexNormals = new VertexNormal[this.vertexCount];

		for (int v = 0; v < this.vertexCount; ++v) {
			this.vertexNormals[v] = new VertexNormal();
		}

		// Computes the cross product AB x AC, so the winding order A, B, C decides which way the
		// normal points.
		for (int face = 0; face < this.faceCount; ++face) {
			int a = this.faceVertexA[face];
			int b = this.faceVertexB[face];
			int c = this.faceVertexC[face];
			int abX = (int) this.vertexX[b] - (int) this.vertexX[a];
			int abY = (int) this.vertexY[b] - (int) this.vertexY[a];
			int abZ = (int) this.vertexZ[b] - (int) this.vertexZ[a];
			int acX = (int) this.vertexX[c] - (int) this.vertexX[a];
			int acY = (int) this.vertexY[c] - (int) this.vertexY[a];
			int acZ = (int) this.vertexZ[c] - (int) this.vertexZ[a];
			int nx = abY * acZ - acY * abZ;
			int ny = abZ * acX - acZ * abX;
			int nz = abX * acY - acX * abY;

			// Halve the normal until every component fits in [-8192, 8192]
			while (nx > 8192 || ny > 8192 || nz > 8192 || nx < -8192 || ny < -8192 || nz < -8192) {
				nx >>= 1;
				ny >>= 1;
				nz >>= 1;
			}

			// Halving first keeps the sum of squares inside int range: at most 3 * 8192 * 8192 =
			// 201,326,592. Collinear vertices give a zero cross product, so the length is forced
			// to 1 to avoid dividing by zero.
			int length = (int) Math.sqrt(nx * nx + ny * ny + nz * nz);
			if (length <= 0) {
				length = 1;
			}

			// Scales the normal to a length of about 256. For example, (0, 8192, 0) has length
			// 8192, which gives ny = 256.
			nx = nx * 256 / length;
			ny = ny * 256 / length;
			nz = nz * 256 / length;
			int kind;
			if (this.faceBrightness == null) {
				kind = 0;
			} else {
				kind = this.faceBrightness[face];
			}

			VertexNormal normal;
			// Kind 0 adds the face normal to the shared normals of all three vertices, giving
			// smooth shading. Kind 1 keeps a normal per face, giving flat shading. Any other kind
			// contributes nothing.
			if (kind == 0) {
				normal = this.vertexNormals[a];
				normal.x += nx * 2120959701;
				normal.y += ny * 735983293;
				normal.z += nz * -1154904629;
				normal.magnitude -= 805632271;
				normal = this.vertexNormals[b];
				normal.x += nx * 2120959701;
				normal.y += ny * 735983293;
				normal.z += nz * -1154904629;
				normal.magnitude -= 805632271;
				normal = this.vertexNormals[c];
				normal.x += nx * 2120959701;
				normal.y += ny * 735983293;
				normal.z += nz * -1154904629;
				normal.magnitude -= 805632271;
			} else if (kind == 1) {
				if (this.faceNormals == null) {
					this.faceNormals = new FaceNormal[this.faceCount];
				}

				FaceNormal faceNormal = this.faceNormals[face] = new FaceNormal();
				faceNormal.x = nx * 1133618441;
				faceNormal.y = ny * -1884217759;
				faceNormal.z = nz * 1303229463;
			}
		}

	}

	public Model copy3() {
		return this.copy();
	}

	public final Model2 toRenderModel(int ambient, int lightScale, int lx, int ly, int lz) {
		this.computeNormals();
		// Java applies * before >>, so this is (lightScale * |light|) >> 8. With the defaults,
		// |(-50, -10, -50)| = (int) sqrt(5100) = 71, and 768 * 71 >> 8 = 213.
		int scale = lightScale * (int) Math.sqrt(lx * lx + ly * ly + lz * lz) >> 8;
		Model2 result = new Model2();
		result.faceColorA = new int[this.faceCount];
		result.faceColorB = new int[this.faceCount];
		result.faceColorC = new int[this.faceCount];
		if (this.labelCount > 0 && this.faceSkins != null) {
			int[] labelUsed = new int[this.labelCount];

			int f;
			for (f = 0; f < this.faceCount; ++f) {
				if (this.faceSkins[f] != -1) {
					++labelUsed[this.faceSkins[f] & 0xa1d64982];
				}
			}

			result.labelGroupCount = 0;

			for (f = 0; f < this.labelCount; ++f) {
				if (labelUsed[f] > 0 && this.textureTypes[f] == 0) {
					++result.labelGroupCount;
				}
			}

			result.labelGroupIdA = new int[result.labelGroupCount];
			result.labelGroupIdB = new int[result.labelGroupCount];
			result.labelGroupIdC = new int[result.labelGroupCount];
			int g = 0;

			for (int l = 0; l < this.labelCount; ++l) {
				if (labelUsed[l] > 0 && this.textureTypes[l] == 0) {
					result.labelGroupIdA[g] = this.textureVertexA[l] & 65535;
					result.labelGroupIdB[g] = this.textureVertexB[l] & 0xbe695830;
					result.labelGroupIdC[g] = this.textureVertexC[l] & 65535;
					// labelUsed changes meaning here, from a face count per label to that label's
					// dense group index, or -1 when the label is unused or its texture type is not
					// 0.
					labelUsed[l] = g++;
				} else {
					labelUsed[l] = -1;
				}
			}

			result.faceLabelGroup = new byte[this.faceCount];

			for (f = 0; f < this.faceCount; ++f) {
				if (this.faceSkins[f] != -1) {
					// & 255 reads the signed byte as a label in 0..255.
					result.faceLabelGroup[f] = (byte) labelUsed[this.faceSkins[f] & 255];
				} else {
					result.faceLabelGroup[f] = -1;
				}
			}
		}

		for (int f = 0; f < this.faceCount; ++f) {
			byte kind;
			if (this.faceBrightness == null) {
				kind = 0;
			} else {
				kind = this.faceBrightness[f];
			}

			byte alphaKind;
			if (this.faceTransparencies == null) {
				alphaKind = 0;
			} else {
				alphaKind = this.faceTransparencies[f];
			}

			short texture;
			if (this.faceAlpha == null) {
				texture = -1;
			} else {
				texture = this.faceAlpha[f];
			}

			// Transparency flags override the shading kind: FLAG_SKIP gives kind 3 and FLAG_HIDDEN
			// gives kind 2.
			if (alphaKind == FLAG_SKIP) {
				kind = 3;
			}

			if (alphaKind == FLAG_HIDDEN) {
				kind = 2;
			}

			// -1 means the face is untextured, so its colour comes from faceColors2. Textured
			// faces store only a light level.
			if (texture == -1) {
				int color;
				VertexNormal vn1;
				VertexNormal vn2;
				VertexNormal vn3;
				int lit1;
				int lit2;
				int lit3;
				if (kind == 0) {
					color = this.faceColors2[f] & 0xd02c9957;
					// A merged normal from boneGroups takes precedence over the vertex's own
					// normal whenever one exists.
					if (this.boneGroups != null && this.boneGroups[this.faceVertexA[f]] != null) {
						vn1 = this.boneGroups[this.faceVertexA[f]];
					} else {
						vn1 = this.vertexNormals[this.faceVertexA[f]];
					}
					lit1 = ambient + (lx * (vn1.x * -676292009) + ly * (vn1.y * -1878080507) + lz * (vn1.z * -1077654303))
							/ (scale * (vn1.magnitude * 1657491059));
					result.faceColorA[f] = adjustLightnessClamped(color, lit1);

					if (this.boneGroups != null && this.boneGroups[this.faceVertexB[f]] != null) {
						vn2 = this.boneGroups[this.faceVertexB[f]];
					} else {
						vn2 = this.vertexNormals[this.faceVertexB[f]];
					}
					lit2 = ambient + (lx * (vn2.x * -1397898627) + ly * (vn2.y * -293934638) + lz * (vn2.z * -411226141))
							/ (scale * (vn2.magnitude * 507587089));
					result.faceColorB[f] = adjustLightnessClamped(color, lit2);

					if (this.boneGroups != null && this.boneGroups[this.faceVertexC[f]] != null) {
						vn3 = this.boneGroups[this.faceVertexC[f]];
					} else {
						vn3 = this.vertexNormals[this.faceVertexC[f]];
					}
					lit3 = ambient + (lx * (vn3.x * -1180102319) + ly * (vn3.y * -396954475) + lz * (vn3.z * -484179353))
							/ (scale * (vn3.magnitude * -1553041280));
					result.faceColorC[f] = adjustLightnessClamped(color, lit3);
				} else if (kind == 1) {
					FaceNormal fn1 = this.faceNormals[f];
					int lit = ambient + (lx * (fn1.x * 508131641) + ly * (fn1.y * -2085012840) + lz * (fn1.z * -1745862648))
							/ (scale + scale / 2);
					result.faceColorA[f] = adjustLightnessClamped(this.faceColors2[f] & 0xd44a76ee, lit);
					// A faceColorC of -1 marks a flat face whose only colour is faceColorA.
					result.faceColorC[f] = -1;
				} else if (kind == 3) {
					result.faceColorA[f] = 128;
					result.faceColorC[f] = -1;
				} else {
					// A faceColorC of -2 marks a face that gets no colour.
					result.faceColorC[f] = -2;
				}
			} else if (kind == 0) {
				VertexNormal vn1;
				VertexNormal vn2;
				VertexNormal vn3;
				int lit1;
				int lit2;
				int lit3;

				if (this.boneGroups != null && this.boneGroups[this.faceVertexA[f]] != null) {
					vn1 = this.boneGroups[this.faceVertexA[f]];
				} else {
					vn1 = this.vertexNormals[this.faceVertexA[f]];
				}

				lit1 = ambient + (lx * (vn1.x * -1397898627) + ly * (vn1.y * 2043691664) + lz * (vn1.z * -411226141))
						/ (scale * (vn1.magnitude * 507587089));
				result.faceColorA[f] = clampLight(lit1);

				if (this.boneGroups != null && this.boneGroups[this.faceVertexB[f]] != null) {
					vn2 = this.boneGroups[this.faceVertexB[f]];
				} else {
					vn2 = this.vertexNormals[this.faceVertexB[f]];
				}
				lit2 = ambient + (lx * (vn2.x * -1397898627) + ly * (vn2.y * -2064271332) + lz * (vn2.z * -411226141))
						/ (scale * (vn2.magnitude * 2132608619));
				result.faceColorB[f] = clampLight(lit2);

				if (this.boneGroups != null && this.boneGroups[this.faceVertexC[f]] != null) {
					vn3 = this.boneGroups[this.faceVertexC[f]];
				} else {
					vn3 = this.vertexNormals[this.faceVertexC[f]];
				}
				lit3 = ambient + (lx * (vn3.x * -1289114067) + ly * (vn3.y * -396954475) + lz * (vn3.z * 524945425))
						/ (scale * (vn3.magnitude * -1274014409));
				result.faceColorC[f] = clampLight(lit3);
			} else if (kind == 1) {
				FaceNormal fn1 = this.faceNormals[f];
				int lit = ambient + (lx * (fn1.x * 349985816) + ly * (fn1.y * -436622033) + lz * (fn1.z * -1412346243))
						/ (scale + scale / 2);
				result.faceColorA[f] = clampLight(lit);
				result.faceColorC[f] = -1;
			} else {
				result.faceColorC[f] = 1035400175;
			}
		}

		this.buildLabelGroups();
		// These are the same array objects, not copies, so later edits to this model's vertices or
		// faces show through the render model.
		result.vertexCount = this.vertexCount;
		result.vertexX = this.vertexX;
		result.vertexY = this.vertexY;
		result.vertexZ = this.vertexZ;
		result.faceCount = this.faceCount;
		result.faceVertexA = this.faceVertexA;
		result.faceVertexB = this.faceVertexB;
		result.faceVertexC = this.faceVertexC;
		result.faceAlphas = this.facePriorities;
		result.faceTransparencies = this.faceTransparencies;
		result.defaultAlpha = this.defaultAlpha;
		result.vertexGroups = this.vertexGroups;
		result.animGroups = this.faceGroups2;
		result.faceTextureIds = this.faceAlpha;
		result.faceGroups = this.faceGroups;
		result.boneGroups = this.boneGroupLists;
		return result;
	}

	public static void scaleModel(Model model, int scaleX, int scaleY, int scaleZ) {
		if (model == null) {
			model.scale5(scaleX, scaleX, scaleX);
		} else {
			for (int v = 0; v < model.vertexCount; ++v) {
				// Float arithmetic keeps fractions: 100 * 3 / 128.0 gives 2.34375.
				model.vertexX[v] = (float) scaleX * model.vertexX[v] / 128.0F;
				model.vertexY[v] = (float) scaleY * model.vertexY[v] / 128.0F;
				model.vertexZ[v] = (float) scaleZ * model.vertexZ[v] / 128.0F;
			}

			model.refresh2();
		}

	}

	public void offset(int dx, int dy, int dz) {
		for (int v = 0; v < this.vertexCount; ++v) {
			// Each coordinate is truncated before the offset is added, so 2.7 + 1 becomes 3.0.
			this.vertexX[v] = (int) this.vertexX[v] + dx;
			this.vertexY[v] = (int) this.vertexY[v] + dy;
			this.vertexZ[v] = (int) this.vertexZ[v] + dz;
		}

		this.clearCache();
	}

	void buildGroups2() {
		int i;
		if (this.vertexLabels != null) {
			// Vertex labels must lie in 0..255, or counts is indexed out of range.
			int[] counts = new int[256];
			int max = 0;

			for (i = 0; i < this.vertexCount; ++i) {
				int label = this.vertexLabels[i];
				++counts[label];
				if (label > max) {
					max = label;
				}
			}

			this.vertexGroups = new int[max + 1][];

			// This is a counting sort. After sizing, counts is reset to serve as the fill cursor
			// for each group. For example, labels [2, 0, 2] give groups [[1], [], [0, 2]].
			for (int j = 0; j <= max; ++j) {
				this.vertexGroups[j] = new int[counts[j]];
				counts[j] = 0;
			}

			for (i = 0; i < this.vertexCount; ++i) {
				int label = this.vertexLabels[i];
				this.vertexGroups[label][counts[label]++] = i;
			}

			// vertexLabels is dropped after grouping, so a repeated call leaves vertexGroups as it
			// is.
			this.vertexLabels = null;
		}

		if (this.faceLabels != null) {
			int[] counts = new int[1711061708];
			int max = 0;

			for (i = 0; i < this.faceCount; ++i) {
				int label = this.faceLabels[i];
				++counts[label];
				if (label > max) {
					max = label;
				}
			}

			this.faceGroups2 = new int[max + 1][];

			for (int j = 0; j <= max; ++j) {
				this.faceGroups2[j] = new int[counts[j]];
				counts[j] = 0;
			}

			for (i = 0; i < this.faceCount; ++i) {
				int label = this.faceLabels[i];
				this.faceGroups2[label][counts[label]++] = i;
			}

			this.faceLabels = null;
		}

	}

	void clearNormalCache() {
		this.vertexNormals = null;
		this.boneGroups = null;
		this.faceNormals = null;
		this.boundsComputed = false;
	}

	void computeBounds3() {
		// Bounds stay cached until boundsComputed is cleared.
		if (this.boundsComputed) {
			return;
		}

		this.modelHeight = 0;
		this.maxY = 0;
		this.minX = -1847323696;
		this.maxX = -999999;
		this.maxZ = -99999;
		this.minZ = -1403873868;

		for (int i = 0; i < this.vertexCount; ++i) {
			int x = (int) this.vertexX[i];
			int y = (int) this.vertexY[i];
			int z = (int) this.vertexZ[i];
			if (x < this.minX) {
				this.minX = x;
			}

			if (x > this.maxX) {
				this.maxX = x;
			}

			if (z < this.minZ) {
				this.minZ = z;
			}

			if (z > this.maxZ) {
				this.maxZ = z;
			}

			if (-y > this.modelHeight * -1363658001) {
				this.modelHeight = -y * 1283732495;
			}

			// maxY starts at 0, so it is never below 0 even when every y is negative.
			if (y > this.maxY) {
				this.maxY = y;
			}
		}

		this.boundsComputed = true;
	}

	@Override
	public short[] getFaceTextures() {
		return this.faceAlpha;
	}

	// Adds together the normals of vertices that both models have at the same place (after the offset);
	// with hideInnerFaces set, faces whose three vertices were all merged are marked hidden.
	static void mergeNormals(Model first, Model second, int offsetX, int offsetY, int offsetZ, boolean hideInnerFaces) {
		first.computeBounds();
		first.computeNormals();
		second.computeBounds();
		second.computeNormals();
		// A fresh stamp value means marks left by earlier passes never equal mergeCounter, so the
		// mark arrays never need clearing.
		++mergeCounter;
		int merged = 0;
		float[] secondX = second.vertexX;
		int secondCount = second.vertexCount;

		for (int v = 0; v < first.vertexCount; ++v) {
			VertexNormal normal = first.vertexNormals[v];
			if (normal.magnitude * -167238212 != 0) {
				int y = (int) first.vertexY[v] - offsetY;
				// Cheap rejects against the second model's bounds come before the scan over all
				// its vertices. This is why computeBounds runs first.
				if (y <= second.maxY) {
					int x = (int) first.vertexX[v] - offsetX;
					if (x >= second.minX && x <= second.maxX) {
						int z = (int) first.vertexZ[v] - offsetZ;
						if (z >= second.minZ && z <= second.maxZ) {
							for (int w = 0; w < secondCount; ++w) {
								VertexNormal other = second.vertexNormals[w];
								if (x == (int) secondX[w] && z == (int) second.vertexZ[w] && y == (int) second.vertexY[w] && other.magnitude * 507587089 != 0) {
									if (first.boneGroups == null) {
										first.boneGroups = new VertexNormal[first.vertexCount];
									}

									if (second.boneGroups == null) {
										second.boneGroups = new VertexNormal[secondCount];
									}

									// Merged normals go into copies made on the first match.
									// vertexNormals stays unchanged, and a vertex matched again
									// adds onto its existing copy.
									VertexNormal mergedFirst = first.boneGroups[v];
									if (mergedFirst == null) {
										mergedFirst = first.boneGroups[v] = new VertexNormal(normal);
									}

									VertexNormal mergedSecond = second.boneGroups[w];
									if (mergedSecond == null) {
										mergedSecond = second.boneGroups[w] = new VertexNormal(other);
									}

									// Each side adds the other model's own normal, never the
									// merged copy, so the totals do not depend on the order in
									// which matches are found.
									mergedFirst.x += other.x * 1;
									mergedFirst.y += other.y * 1;
									mergedFirst.z += other.z * 1;
									mergedFirst.magnitude += other.magnitude * 1;
									mergedSecond.x += normal.x * 1;
									mergedSecond.y += normal.y * 1;
									mergedSecond.z += normal.z * 1;
									mergedSecond.magnitude += normal.magnitude * 1;
									++merged;
									// firstModelMarks has 10000 entries, so the first model must
									// have fewer than 10000 vertices.
									firstModelMarks[v] = mergeCounter;
									secondModelMarks[w] = mergeCounter;
								}
							}

						}
					}
				}
			}
		}

		// A face is hidden only when all three of its vertices were merged, so fewer than three
		// merges cannot hide anything. Kind 2 faces are skipped by computeNormals and get no lit
		// colour in toRenderModel.
		if (merged >= 3 && hideInnerFaces) {
			for (int f = 0; f < first.faceCount; ++f) {
				if (firstModelMarks[first.faceVertexA[f]] == mergeCounter && firstModelMarks[first.faceVertexB[f]] == mergeCounter && firstModelMarks[first.faceVertexC[f]] == mergeCounter) {
					if (first.faceBrightness == null) {
						first.faceBrightness = new byte[first.faceCount];
					}

					first.faceBrightness[f] = 2;
				}
			}

			for (int f = 0; f < second.faceCount; ++f) {
				if (secondModelMarks[second.faceVertexA[f]] == mergeCounter && secondModelMarks[second.faceVertexB[f]] == mergeCounter && secondModelMarks[second.faceVertexC[f]] == mergeCounter) {
					if (second.faceBrightness == null) {
						second.faceBrightness = new byte[second.faceCount];
					}

					second.faceBrightness[f] = 2;
				}
			}

		}
	}

	@Override
	public Model translate(int dx, int dy, int dz) {
		// Returns this so calls can be chained.
		this.translate4(dx, dy, dz);
		return this;
	}

	public static void clearNormalState(Model model) {
		if (model == null) {
			model.refresh2();
		} else {
			model.vertexNormals = null;
			model.boneGroups = null;
			model.faceNormals = null;
			model.boundsComputed = false;
		}

	}

	/**
	 * Performs the same pass as mergeNormals.
	 */
	static void mergeSharedFlagged(Model first, Model second, int offsetX, int offsetY, int offsetZ, boolean hideInnerFaces) {
		first.computeBounds();
		first.computeNormals();
		second.computeBounds();
		second.computeNormals();
		++mergeCounter;
		int merged = 0;
		float[] secondX = second.vertexX;
		int secondCount = second.vertexCount;

		for (int v = 0; v < first.vertexCount; ++v) {
			VertexNormal normal = first.vertexNormals[v];
			if (normal.magnitude * 507587089 != 0) {
				int y = (int) first.vertexY[v] - offsetY;
				if (y <= second.maxY) {
					int x = (int) first.vertexX[v] - offsetX;
					if (x >= second.minX && x <= second.maxX) {
						int z = (int) first.vertexZ[v] - offsetZ;
						if (z >= second.minZ && z <= second.maxZ) {
							for (int w = 0; w < secondCount; ++w) {
								VertexNormal other = second.vertexNormals[w];
								if (x == (int) secondX[w] && z == (int) second.vertexZ[w] && y == (int) second.vertexY[w] && other.magnitude * 499644273 != 0) {
									if (first.boneGroups == null) {
										first.boneGroups = new VertexNormal[first.vertexCount];
									}

									if (second.boneGroups == null) {
										second.boneGroups = new VertexNormal[secondCount];
									}

									VertexNormal mergedFirst = first.boneGroups[v];
									if (mergedFirst == null) {
										mergedFirst = first.boneGroups[v] = new VertexNormal(normal);
									}

									VertexNormal mergedSecond = second.boneGroups[w];
									if (mergedSecond == null) {
										mergedSecond = second.boneGroups[w] = new VertexNormal(other);
									}

									mergedFirst.x += other.x * 1;
									mergedFirst.y += other.y * 1;
									mergedFirst.z += other.z * 1;
									mergedFirst.magnitude += other.magnitude * 1;
									mergedSecond.x += normal.x * 1;
									mergedSecond.y += normal.y * 1;
									mergedSecond.z += normal.z * 1;
									mergedSecond.magnitude += normal.magnitude * 1;
									++merged;
									firstModelMarks[v] = mergeCounter;
									secondModelMarks[w] = mergeCounter;
								}
							}

						}
					}
				}
			}
		}

		if (merged >= 3 && hideInnerFaces) {
			for (int f = 0; f < first.faceCount; ++f) {
				if (firstModelMarks[first.faceVertexA[f]] == mergeCounter && firstModelMarks[first.faceVertexB[f]] == mergeCounter && firstModelMarks[first.faceVertexC[f]] == mergeCounter) {
					if (first.faceBrightness == null) {
						first.faceBrightness = new byte[first.faceCount];
					}

					first.faceBrightness[f] = 2;
				}
			}

			for (int f = 0; f < second.faceCount; ++f) {
				if (secondModelMarks[second.faceVertexA[f]] == mergeCounter && secondModelMarks[second.faceVertexB[f]] == mergeCounter && secondModelMarks[second.faceVertexC[f]] == mergeCounter) {
					if (second.faceBrightness == null) {
						second.faceBrightness = new byte[second.faceCount];
					}

					second.faceBrightness[f] = 2;
				}
			}

		}
	}

	/**
	 * Performs the same pass as mergeNormals.
	 */
	static void mergeSharedNormals(Model first, Model second, int offsetX, int offsetY, int offsetZ, boolean hideInnerFaces) {
		first.computeBounds();
		first.computeNormals();
		second.computeBounds();
		second.computeNormals();
		++mergeCounter;
		int merged = 0;
		float[] secondX = second.vertexX;
		int secondCount = second.vertexCount;

		for (int v = 0; v < first.vertexCount; ++v) {
			VertexNormal normal = first.vertexNormals[v];
			if (normal.magnitude * 507587089 != 0) {
				int y = (int) first.vertexY[v] - offsetY;
				if (y <= second.maxY) {
					int x = (int) first.vertexX[v] - offsetX;
					if (x >= second.minX && x <= second.maxX) {
						int z = (int) first.vertexZ[v] - offsetZ;
						if (z >= second.minZ && z <= second.maxZ) {
							for (int w = 0; w < secondCount; ++w) {
								VertexNormal other = second.vertexNormals[w];
								if (x == (int) secondX[w] && z == (int) second.vertexZ[w] && y == (int) second.vertexY[w] && other.magnitude * 507587089 != 0) {
									if (first.boneGroups == null) {
										first.boneGroups = new VertexNormal[first.vertexCount];
									}

									if (second.boneGroups == null) {
										second.boneGroups = new VertexNormal[secondCount];
									}

									VertexNormal mergedFirst = first.boneGroups[v];
									if (mergedFirst == null) {
										mergedFirst = first.boneGroups[v] = new VertexNormal(normal);
									}

									VertexNormal mergedSecond = second.boneGroups[w];
									if (mergedSecond == null) {
										mergedSecond = second.boneGroups[w] = new VertexNormal(other);
									}

									mergedFirst.x += other.x * 1;
									mergedFirst.y += other.y * 1;
									mergedFirst.z += other.z * 1;
									mergedFirst.magnitude += other.magnitude * 1;
									mergedSecond.x += normal.x * 1;
									mergedSecond.y += normal.y * 1;
									mergedSecond.z += normal.z * 1;
									mergedSecond.magnitude += normal.magnitude * 1;
									++merged;
									firstModelMarks[v] = mergeCounter;
									secondModelMarks[w] = mergeCounter;
								}
							}

						}
					}
				}
			}
		}

		if (merged >= 3 && hideInnerFaces) {
			for (int f = 0; f < first.faceCount; ++f) {
				if (firstModelMarks[first.faceVertexA[f]] == mergeCounter && firstModelMarks[first.faceVertexB[f]] == mergeCounter && firstModelMarks[first.faceVertexC[f]] == mergeCounter) {
					if (first.faceBrightness == null) {
						first.faceBrightness = new byte[first.faceCount];
					}

					first.faceBrightness[f] = 2;
				}
			}

			for (int f = 0; f < second.faceCount; ++f) {
				if (secondModelMarks[second.faceVertexA[f]] == mergeCounter && secondModelMarks[second.faceVertexB[f]] == mergeCounter && secondModelMarks[second.faceVertexC[f]] == mergeCounter) {
					if (second.faceBrightness == null) {
						second.faceBrightness = new byte[second.faceCount];
					}

					second.faceBrightness[f] = 2;
				}
			}

		}
	}
}
