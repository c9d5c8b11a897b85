// Stand-in for the host program's API (net.runelite.api): an unlit model the host can copy,
// recolour and light.
// Only the members the client's files call or override.
package net.runelite.api;

public interface ModelData extends Mesh
{
	short[] getFaceColors();

	ModelData recolor(short colorToReplace, short colorToReplaceWith);

	ModelData retexture(short find, short replace);

	ModelData shallowCopy();

	ModelData cloneVertices();

	ModelData cloneColors();

	ModelData cloneTextures();

	ModelData cloneTransparencies();

	ModelData cloneTransparencies(boolean recreate);

	Model light();

	Model light(int ambient, int contrast, int x, int y, int z);
}
