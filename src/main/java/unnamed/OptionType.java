package unnamed;

public class OptionType implements Layoutable
{
	static final OptionType THIRD;
	static int instanceCount;
	static final OptionType SECOND;
	public static final OptionType FIRST;
	final int typeId;
	public static final OptionType SIXTH;
	static final OptionType FIFTH;
	final int flags;
	static final OptionType FOURTH;

	public static String formatTags(String text, byte guard)
	{
		try
		{
			StringBuilder builder = new StringBuilder(text.length());
			int copyStart = 0;
			int tagStart = -1;

			for (int i = 0; i < text.length(); ++i)
			{
				if (guard >= 1)
				{
					throw new IllegalStateException();
				}
				char c = text.charAt(i);
				if ('<' == c)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}
					builder.append(text.substring(copyStart, i));
					tagStart = i;
				}
				else if ('>' == c && tagStart != -1)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}
					String tag = text.substring(tagStart + '\u0001', i);
					tagStart = -1;
					if (tag.equals("lt"))
					{
						if (guard >= 1)
						{
							throw new IllegalStateException();
						}
						builder.append("<");
					}
					else if (tag.equals("gt"))
					{
						if (guard >= 1)
						{
							throw new IllegalStateException();
						}
						builder.append(">");
					}
					else if (tag.equals("br"))
					{
						if (guard >= 1)
						{
							throw new IllegalStateException();
						}
						builder.append("\n");
					}

					copyStart = i + 1;
				}
			}

			if (copyStart < text.length())
			{
				if (guard >= 1)
				{
					throw new IllegalStateException();
				}
				builder.append(text.substring(copyStart, text.length()));
			}

			return builder.toString();
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vx.aq(" + ')');
		}
	}

	@Override
	public int computeValue(byte guard)
	{
		try
		{
			return -2080132907 * this.flags;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vx.ah(" + ')');
		}
	}

	public static void applyFlag(BufferOpcodeReader reader, PacketBuffer2 buffer, int mode)
	{
		if (reader == null)
		{
			reader.decode(buffer);
			return;
		}

		if (mode == 2)
		{
			reader.ready = true;
		}
	}

	public boolean isOwnType(int guard)
	{
		try
		{
			if (this == FIRST)
			{
				if (guard != 328272051)
				{
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vx.ay(" + ')');
		}
	}

	@Override
	public int getCount()
	{
		return -2080132907 * this.flags;
	}

	static
	{
		FIRST = new OptionType(0, 2);
		SECOND = new OptionType(1, 5);
		THIRD = new OptionType(2, 6);
		SIXTH = new OptionType(3, 0);
		FOURTH = new OptionType(4, 7);
		FIFTH = new OptionType(5, 8);
	}

	OptionType(int typeId, int flags)
	{
		this.typeId = typeId * 330440995;
		this.flags = flags * 1878788221;
	}

	public boolean isPrimaryTypeAlt()
	{
		return this == FIRST;
	}

	public static void setTileFlags(MapRegion3 map, int x, int y, PacketBuffer2 buffer, int flags)
	{
		if (map == null)
		{
			map.readOverlay(x, x, buffer, x);
		}

		if ((flags & 2) != 0)
		{
			map.underlays[0][x][y] = (short) PacketBuffer2.readShortValue(buffer, (byte) 108);
		}

		map.overlays[0][x][y] = (short) PacketBuffer2.readShortValue(buffer, (byte) 88);
	}

	public boolean isPrimaryType()
	{
		return this == FIRST;
	}
}
