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

	public static String formatTags(String var0, byte var1)
	{
		try
		{
			StringBuilder var2 = new StringBuilder(var0.length());
			int var3 = 0;
			int var4 = -1;

			for (int var5 = 0; var5 < var0.length(); ++var5)
			{
				if (var1 >= 1)
				{
					throw new IllegalStateException();
				}
				char var6 = var0.charAt(var5);
				if ('<' == var6)
				{
					if (var1 >= 1)
					{
						throw new IllegalStateException();
					}
					var2.append(var0.substring(var3, var5));
					var4 = var5;
				}
				else if ('>' == var6 && var4 != -1)
				{
					if (var1 >= 1)
					{
						throw new IllegalStateException();
					}
					String var7 = var0.substring(var4 + '\u0001', var5);
					var4 = -1;
					if (var7.equals("lt"))
					{
						if (var1 >= 1)
						{
							throw new IllegalStateException();
						}
						var2.append("<");
					}
					else if (var7.equals("gt"))
					{
						if (var1 >= 1)
						{
							throw new IllegalStateException();
						}
						var2.append(">");
					}
					else if (var7.equals("br"))
					{
						if (var1 >= 1)
						{
							throw new IllegalStateException();
						}
						var2.append("\n");
					}

					var3 = var5 + 1;
				}
			}

			if (var3 < var0.length())
			{
				if (var1 >= 1)
				{
					throw new IllegalStateException();
				}
				var2.append(var0.substring(var3, var0.length()));
			}

			return var2.toString();
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "vx.aq(" + ')');
		}
	}

	@Override
	public int computeValue(byte var1)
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

	public static void applyFlag(BufferOpcodeReader reader, PacketBuffer2 buffer, int var2)
	{
		if (reader == null)
		{
			reader.decode(buffer);
			return;
		}

		if (var2 == 2)
		{
			reader.ready = true;
		}
	}

	public boolean isOwnType(int var1)
	{
		try
		{
			if (this == FIRST)
			{
				if (var1 != 328272051)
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

	OptionType(int var1, int var2)
	{
		this.typeId = var1 * 330440995;
		this.flags = var2 * 1878788221;
	}

	public boolean isPrimaryTypeAlt()
	{
		return this == FIRST;
	}

	public static void setTileFlags(MapRegion3 var0, int var1, int var2, PacketBuffer2 var3, int var4)
	{
		if (var0 == null)
		{
			var0.readOverlay(var1, var1, var3, var1);
		}

		if ((var4 & 2) != 0)
		{
			var0.underlays[0][var1][var2] = (short) PacketBuffer2.readShortValue(var3, (byte) 108);
		}

		var0.overlays[0][var1][var2] = (short) PacketBuffer2.readShortValue(var3, (byte) 88);
	}

	public boolean isPrimaryType()
	{
		return this == FIRST;
	}
}
