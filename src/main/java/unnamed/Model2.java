package unnamed;

/**
 * The lit model that Model.light builds: the decoded geometry it shares with its Model, and the
 * per-face colours the lighting gave it. It is the Renderable part the scene draws; drawing hands
 * it to the renderer.
 */
public class Model2 extends BaseModel implements net.runelite.api.Model
{
	int vertexCount;
	float[] vertexX;
	float[] vertexY;
	float[] vertexZ;
	int faceCount;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;

	/**
	 * Lit colours of each face's three corners, as computeLighting writes them. -1 in the third
	 * marks a flat face drawn in the first colour, -2 a hidden face.
	 */
	int[] faceColors1;
	int[] faceColors2;
	int[] faceColors3;

	// The same colours under the names toRenderModel and createLitCopy write them.
	int[] faceColorA;
	int[] faceColorB;
	int[] faceColorC;
	int[] colorsA;
	int[] colorsB;
	int[] colorsC;

	byte[] faceAlphas;
	byte[] faceTransparencies;
	byte defaultAlpha;
	short[] faceTextureIds;

	/** Texture triangles used by the textured faces, and each face's index into them or -1. */
	int texturedFaceCount;
	int[] textureVertexA;
	int[] textureVertexB;
	int[] textureVertexC;
	byte[] textureCoords;

	// The same texture triangles under the names toRenderModel and createLitCopy write them.
	int labelGroupCount;
	int[] labelGroupIdA;
	int[] labelGroupIdB;
	int[] labelGroupIdC;
	byte[] faceLabelGroup;
	int[] labelIds;
	int[] labelAux;
	int[] labelExtra;
	byte[] faceLabelIndex;

	/** Vertex and face groups by label, which animation frames transform. */
	int[][] vertexGroups;
	int[][] faceGroups;
	int[][] faceGroups2;
	int[][] animGroups;
	int[][] boneGroups;

	public int[] vertexColors;
	public int[] vertexBones;
	public int[] faceLabelsAlt;

	/** Bounds as computeBounds sets them, valid while boundsType is 2. */
	int boundsType;
	int radius;
	int extent;
	int diameter;

	/**
	 * A copy whose vertex positions can be moved without moving this model's. The face
	 * transparencies are shared when sharedAlpha is set, else copied too.
	 */
	public static Model2 copyForAnimation(Model2 model, boolean sharedAlpha)
	{
		Model2 copy = new Model2();
		copy.vertexCount = model.vertexCount;
		copy.vertexX = model.vertexX == null ? null : model.vertexX.clone();
		copy.vertexY = model.vertexY == null ? null : model.vertexY.clone();
		copy.vertexZ = model.vertexZ == null ? null : model.vertexZ.clone();
		copy.faceCount = model.faceCount;
		copy.faceVertexA = model.faceVertexA;
		copy.faceVertexB = model.faceVertexB;
		copy.faceVertexC = model.faceVertexC;
		copy.faceColors1 = model.faceColors1;
		copy.faceColors2 = model.faceColors2;
		copy.faceColors3 = model.faceColors3;
		copy.faceAlphas = model.faceAlphas;
		copy.faceTransparencies = sharedAlpha || model.faceTransparencies == null ? model.faceTransparencies : model.faceTransparencies.clone();
		copy.defaultAlpha = model.defaultAlpha;
		copy.faceTextureIds = model.faceTextureIds;
		copy.texturedFaceCount = model.texturedFaceCount;
		copy.textureVertexA = model.textureVertexA;
		copy.textureVertexB = model.textureVertexB;
		copy.textureVertexC = model.textureVertexC;
		copy.textureCoords = model.textureCoords;
		copy.vertexGroups = model.vertexGroups;
		copy.faceGroups = model.faceGroups;
		copy.faceGroups2 = model.faceGroups2;
		copy.animGroups = model.animGroups;
		copy.boneGroups = model.boneGroups;
		copy.vertexColors = model.vertexColors;
		copy.vertexBones = model.vertexBones;
		copy.faceLabelsAlt = model.faceLabelsAlt;
		copy.modelHeight = model.modelHeight;
		return copy;
	}

	/** Turns the model about the x axis by angle (2048 steps a turn). */
	public void rotatePitch(int angle)
	{
		int sin = Model.sinTable[angle & 2047];
		int cos = Model.cosTable[angle & 2047];
		for (int i = 0; i < vertexCount; i++)
		{
			int y = (int) vertexY[i];
			int z = (int) vertexZ[i];
			vertexY[i] = (float) (y * cos - z * sin >> 16);
			vertexZ[i] = (float) (y * sin + z * cos >> 16);
		}
		boundsType = 0;
	}

	void resetBounds()
	{
		boundsType = 0;
	}

	@Override
	protected Model2 getSubModel(byte type)
	{
		return this;
	}

	@Override
	void drawFaceLit(int orientation, Mat4 matrix, int x, int y, int z, long tag)
	{
		pick(x, y, z, tag);
		ColorUtil.drawModel(this, orientation, x, y, z, tag);
	}

	/** Draws the model turned by orientation, at x, y, z from the camera whose pitch and yaw give the sines. */
	void drawFaceAt(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag)
	{
		pick(x, y, z, tag);
		ColorUtil.drawModel(this, orientation, pitchSin, pitchCos, yawSin, yawCos, x, y, z, tag);
	}

	// the tags of the models drawn this frame whose bounds meet the mouse's pick box
	// (ItemAction.updateCamera), in the order drawn; client.drawScene empties the list each frame
	static final long[] pickedTags = new long[1000];
	static int pickedCount;

	/**
	 * Records the tag (when it is one: not 0 or -1) of a model drawn at x, y, z from the camera
	 * when the box of its bounds meets the pick box, the segment from the box's middle less its half
	 * to its middle plus its half. The model's box spans its vertices' heights and, across, their
	 * farthest distance from its vertical axis (so that it holds the model at any orientation). The
	 * test is the separating-axis test of a box and a segment: the three axes, then each axis
	 * crossed with the segment.
	 */
	void pick(int x, int y, int z, long tag)
	{
		if (0L == tag || -1L == tag || !Counter.initialized || pickedCount >= pickedTags.length || 0 == vertexCount)
		{
			return;
		}
		float top = vertexY[0];
		float bottom = vertexY[0];
		float across = 0.0F;
		for (int i = 0; i < vertexCount; i++)
		{
			top = Math.min(top, vertexY[i]);
			bottom = Math.max(bottom, vertexY[i]);
			across = Math.max(across, vertexX[i] * vertexX[i] + vertexZ[i] * vertexZ[i]);
		}
		long rx = (long) Math.ceil(Math.sqrt(across));
		long ry = (long) Math.ceil((bottom - top) / 2.0F);
		long dx = x - Counter.midX * -1882311153;
		long dy = y + (long) ((top + bottom) / 2.0F) - LocalPlayer.midY * -1458099025;
		long dz = z - CounterSync.midZ * 875404857;
		long hx = Counter.halfX * 1552819489;
		long hy = CameraBox.halfY * -1791953063;
		long hz = CollisionMap2.halfZ * -300118987;
		long ex = SpriteLoader.extentX * 1399333337;
		long ey = Comparator2.extentY * -242649963;
		long ez = SortComparator.maxSpan * -2006159767;
		if (Math.abs(dx) > rx + ex || Math.abs(dy) > ry + ey || Math.abs(dz) > rx + ez)
		{
			return;
		}
		if (Math.abs(hy * dz - hz * dy) > ry * ez + rx * ey || Math.abs(hz * dx - hx * dz) > rx * ez + rx * ex || Math.abs(hx * dy - hy * dx) > rx * ey + ry * ex)
		{
			return;
		}
		pickedTags[pickedCount++] = tag;
	}

	// the spot-animation model transforms (ModelDefinition2.getModelTransformed)
	/** Scales each axis by its factor / 128 (128 keeps the size). */
	void scale(int x, int y, int z)
	{
		for (int i = 0; i < vertexCount; i++)
		{
			vertexX[i] = vertexX[i] * x / 128.0F;
			vertexY[i] = vertexY[i] * y / 128.0F;
			vertexZ[i] = vertexZ[i] * z / 128.0F;
		}
		resetBounds();
	}

	/** A quarter turn about the vertical axis: x takes z, z takes -x. */
	void rotate90()
	{
		for (int i = 0; i < vertexCount; i++)
		{
			float x = vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -x;
		}
		resetBounds();
	}

	void rotate180()
	{
		for (int i = 0; i < vertexCount; i++)
		{
			vertexX[i] = -vertexX[i];
			vertexZ[i] = -vertexZ[i];
		}
		resetBounds();
	}

	void rotate270()
	{
		for (int i = 0; i < vertexCount; i++)
		{
			float x = vertexX[i];
			vertexX[i] = -vertexZ[i];
			vertexZ[i] = x;
		}
		resetBounds();
	}

	// anim: skeletal animation (AnimationSequence.applySkeletal): the bones posed at a frame move
	// the vertices they weigh on
	/**
	 * Poses each bone of the animation's skeleton at the frame (MayaAnimation.renderNode), then
	 * moves each vertex to the sum of its bones' skinning matrices (Mesh2.getWorldVertex: the
	 * inverse of the bone's bind pose times its posed one) applied to it, each weighted by its
	 * weight out of 255. Vertices without bones (faceGroups, weights in animGroups) stay.
	 */
	void animateSkeletal(MayaAnimation animation, int frame)
	{
		WorldMapState skeleton = animation.animBuffer.extraData;
		if (null == faceGroups || null == skeleton)
		{
			return;
		}
		for (int bone = 0; bone < skeleton.entries.length; bone++)
		{
			animation.renderNode(frame, skeleton.entries[bone], bone, 0, 0);
		}
		int pose = animation.ticks * 1557858399;
		float[] point = new float[3];
		for (int i = 0; i < vertexCount; i++)
		{
			int[] bones = faceGroups[i];
			if (null == bones || bones.length == 0)
			{
				continue;
			}
			float x = 0.0F;
			float y = 0.0F;
			float z = 0.0F;
			for (int k = 0; k < bones.length; k++)
			{
				Mat4 skin = skeleton.entries[bones[k]].getWorldVertex(pose, 370449324);
				Mat4.transformPointStatic(skin, vertexX[i], vertexY[i], vertexZ[i], point);
				float weight = animGroups[i][k] / 255.0F;
				x += point[0] * weight;
				y += point[1] * weight;
				z += point[2] * weight;
			}
			vertexX[i] = x;
			vertexY[i] = y;
			vertexZ[i] = z;
		}
		resetBounds();
	}

	// frame animation (ProofOfWork.resolveTile): one frame of a frame group applied to
	// the vertices by label
	/**
	 * Applies the frame's transforms in order, each to the vertices of its frame-map labels:
	 * type 0 sets the origin (the labelled vertices' centre, offset by the values), 1 moves,
	 * 2 turns about the origin (values in 1/256 turns about z, then x, then y), 3 scales about
	 * the origin (128 keeps the size). Other types leave the vertices as they are.
	 */
	void animate(Layer layer, int frame)
	{
		if (layer == null || vertexGroups == null || frame < 0 || frame >= layer.frames.length || layer.frames[frame] == null)
		{
			return;
		}
		FrameData data = layer.frames[frame];
		ModelDefinition map = data.definitions;
		float originX = 0.0F;
		float originY = 0.0F;
		float originZ = 0.0F;
		for (int i = 0; i < data.frameCount; i++)
		{
			int index = data.frameIndices[i];
			int type = map.faceColors[index];
			int[] labels = map.faceVertices[index];
			float dx = data.primaryValues[i];
			float dy = data.secondaryValues[i];
			float dz = data.tertiaryValues[i];
			if (type == 0)
			{
				int count = 0;
				float sumX = 0.0F;
				float sumY = 0.0F;
				float sumZ = 0.0F;
				for (int label : labels)
				{
					if (label < vertexGroups.length && vertexGroups[label] != null)
					{
						for (int v : vertexGroups[label])
						{
							sumX += vertexX[v];
							sumY += vertexY[v];
							sumZ += vertexZ[v];
							count++;
						}
					}
				}
				originX = (count > 0 ? sumX / count : 0.0F) + dx;
				originY = (count > 0 ? sumY / count : 0.0F) + dy;
				originZ = (count > 0 ? sumZ / count : 0.0F) + dz;
				continue;
			}
			double turnX = (dx * 2.0 * Math.PI) / 256.0;
			double turnY = (dy * 2.0 * Math.PI) / 256.0;
			double turnZ = (dz * 2.0 * Math.PI) / 256.0;
			for (int label : labels)
			{
				if (label >= vertexGroups.length || vertexGroups[label] == null)
				{
					continue;
				}
				for (int v : vertexGroups[label])
				{
					if (type == 1)
					{
						vertexX[v] += dx;
						vertexY[v] += dy;
						vertexZ[v] += dz;
					}
					else if (type == 2)
					{
						double x = vertexX[v] - originX;
						double y = vertexY[v] - originY;
						double z = vertexZ[v] - originZ;
						double t = x * Math.cos(turnZ) - y * Math.sin(turnZ);
						y = x * Math.sin(turnZ) + y * Math.cos(turnZ);
						x = t;
						t = y * Math.cos(turnX) - z * Math.sin(turnX);
						z = y * Math.sin(turnX) + z * Math.cos(turnX);
						y = t;
						t = x * Math.cos(turnY) + z * Math.sin(turnY);
						z = z * Math.cos(turnY) - x * Math.sin(turnY);
						x = t;
						vertexX[v] = (float) (x + originX);
						vertexY[v] = (float) (y + originY);
						vertexZ[v] = (float) (z + originZ);
					}
					else if (type == 3)
					{
						vertexX[v] = originX + (vertexX[v] - originX) * dx / 128.0F;
						vertexY[v] = originY + (vertexY[v] - originY) * dy / 128.0F;
						vertexZ[v] = originZ + (vertexZ[v] - originZ) * dz / 128.0F;
					}
				}
			}
		}
		resetBounds();
	}
}
