/*
 * Defines three fixed Priority constants whose index and value are 0, 1 and 2, exposed through
 * Layoutable, where computeValue and getCount return the same product of the stored value. values,
 * copyValues and cloneValues each build a new array of the three constants, so a caller can change
 * its array without affecting other callers. Two static helpers with no link to priority set one
 * synthesizer channel's balance and set the two archives that ModelDefinition2 reads.
 */
package unnamed;

public class Priority implements Layoutable
{

	public static final Priority NONE = new Priority(0, 0);
	public static final Priority HIGH = new Priority(1, 1);
	public static final Priority LOW = new Priority(2, 2);
	final int index;
	final int value;

	@Override
	public int computeValue(byte dummy)
	{
		try
		{
			return -1464190671 * this.value;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "sl.ah(" + ')');
		}
	}

	public static Priority[] values()
	{
		return new Priority[]
			{NONE, HIGH, LOW};
	}

	Priority(int index, int value)
	{
		this.index = index * 1340026321;
		this.value = value * 1360560081;
	}

	@Override
	public int getCount()
	{
		return -1464190671 * this.value;
	}

	public static Priority[] copyValues()
	{
		return new Priority[]
			{NONE, HIGH, LOW};
	}

	/**
	 * channel must be a valid index into channelBalance; otherwise the assignment throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void setArrayElement(MidiSynthesizer synthesizer, int channel, int balance)
	{
		synthesizer.channelBalance[channel] = balance;
	}

	public static Priority[] cloneValues()
	{
		return new Priority[]
			{NONE, HIGH, LOW};
	}

	/**
	 * dummy is unused; each call replaces both static archive references.
	 */
	public static void setHandlers(Archive loader, Archive models, int dummy)
	{
		try
		{
			ModelDefinition2.archiveLoader = loader;
			ModelDefinition2.modelArchive = models;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "sl.ay(" + ')');
		}
	}
}
