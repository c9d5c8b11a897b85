package unnamed;

/**
 * A marker placed in a scene (VarcStore.updateEntry): its id and tile, colour, mirroring, offsets,
 * render flags and menu options. Int fields are kept multiplied, as updateEntry writes them.
 */
public class SceneMarker extends Node3 {

	int id;
	int planeTileX;
	int planeTileY;
	int tileX;
	int tileY;
	int colour;
	int mirrored;
	int offsetX;
	int offsetY;
	int state;
	int renderFlags;
	String[] options;

	void setRenderFlags(int flags, int guard) {
		this.renderFlags = flags;
	}

	void setOptions(String[] options, int guard) {
		this.options = options;
	}
}
