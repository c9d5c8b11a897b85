package unnamed;

/**
 * The effect (particles or sound) a location gives off: its level, the corners of its
 * footprint in fine units, the effect's id, range and spread, and the handles of what plays it.
 * Int fields are held encoded as TileSync reads them.
 */
public class LocEmitter extends Node3
{
	static final LinkedQueue activeEmitters = new LinkedQueue();

	int plane;
	int originX;
	int originY;
	int maxX;
	int maxY;
	int effectId;
	int effectRange;
	int effectSpread;
	Object primaryHandle;
	Object secondaryHandle;

	/**
	 * A location (of shape type) spawned at (x, y) on plane: when its definition has an effect, an
	 * emitter over its footprint (as the definition gives it) is added to the active ones.
	 */
	static void attach(int plane, int x, int y, LocDefinition2 definition, int type, int check)
	{
		int effectId = definition.effectId * -1998590587;
		if (-1 == effectId)
		{
			return;
		}

		int sizeX = definition.sizeX * -442152137;
		int sizeY = definition.sizeY * 64993453;
		LocEmitter emitter = new LocEmitter();
		emitter.plane = plane * -1140189579;
		emitter.originX = x * 128 * 1489574295;
		emitter.originY = y * 128 * -2026903473;
		emitter.maxX = (x + sizeX) * 128 * -901338055;
		emitter.maxY = (y + sizeY) * 128 * 834761779;
		emitter.effectId = effectId * -1174464119;
		emitter.effectRange = definition.effectRange * -2088895104 * 1702951281;
		emitter.effectSpread = definition.effectSpread * -1741851776 * -1969025473;
		LinkedQueue.addLast(activeEmitters, emitter);
	}
}
