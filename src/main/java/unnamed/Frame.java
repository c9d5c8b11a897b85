package unnamed;

import net.runelite.api.ColorTextureOverride;

/**
 * A worn item's replacement colours (primaryData) and textures (secondaryData), 16 bits each.
 */
public class Frame implements ColorTextureOverride {
	short[] primaryData;
	short[] secondaryData;

	// ContainerStore.isLoaded asks whether a frame's data is there
	byte[] data;

	void load() {
	}
}
