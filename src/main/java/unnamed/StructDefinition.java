package unnamed;

import net.runelite.api.StructComposition;

/**
 * A struct: a set of params (int or string values by key), read from group 34 of the config
 * archive and cached by id.
 */
public class StructDefinition implements StructComposition
{
	static Archive archive;
	static LruCache definitionCache = new LruCache(64);

	int id = -1;
	// the params, by key
	EntryTable index;

	StructDefinition()
	{
	}

	@Override
	public int getId()
	{
		return this.id;
	}

	// each opcode up to the 0 that ends the definition carries the params
	static void decode(StructDefinition definition, PacketBuffer2 buffer, byte guard)
	{
		for (int opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 0); opcode != 0; opcode = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 0))
		{
			definition.load(buffer, opcode, -1021895850);
		}
	}

	void load(PacketBuffer2 buffer, int opcode, int guard)
	{
		this.index = ParamUtil.readParamMap(buffer, this.index);
	}

	// a struct has nothing to settle once read
	static void postDecode(StructDefinition definition, int guard)
	{
	}
}
