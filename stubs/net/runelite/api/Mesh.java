// Stand-in for the host program's API (net.runelite.api): the geometry of a model.
// Only the members the client's files call or override.
package net.runelite.api;

public interface Mesh
{
	int getVerticesCount();

	float[] getVerticesX();

	float[] getVerticesY();

	float[] getVerticesZ();

	int getFaceCount();

	int[] getFaceIndices1();

	int[] getFaceIndices2();

	int[] getFaceIndices3();

	byte[] getFaceTransparencies();

	short[] getFaceTextures();

	Mesh rotateY90Ccw();

	Mesh rotateY180Ccw();

	Mesh rotateY270Ccw();

	Mesh translate(int x, int y, int z);

	Mesh scale(int x, int y, int z);
}
