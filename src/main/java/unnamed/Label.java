/*
 * Pairs a display string with a normalized form made by TextUtil.normalize under a set of rules.
 * Equality, hashing and ordering use only the normalized form, so two labels whose text normalizes
 * alike count as the same key. A null normalized form equals only another null one, hashes to 0
 * and sorts after every non-null one. toString and the text getters return the original text.
 */
package unnamed;

import java.util.ArrayList;

public class Label implements Comparable
{
	static final int CODE_TYPE = 2;
	String text;
	/**
	 * Key for every equality, hash and compare method. It may be null, and each of those methods
	 * handles that case.
	 */
	String normalized;

	public Label(String text, Definition3 rules)
	{
		this.text = text;
		this.normalized = TextUtil.normalize(text, rules, 512695713);
	}

	public String getNormalized()
	{
		return this.normalized;
	}

	public String getText()
	{
		return text;
	}

	@Override
	public boolean equals(Object other)
	{
		try
		{
			if (other instanceof Label)
			{
				Label label = (Label) other;
				if (this.normalized == null)
				{
					return label.normalized == null;
				}
				else if (label.normalized == null)
				{
					return false;
				}
				else
				{
					// Different hash codes settle the answer quickly; equal ones still need the
					// string compare, since different strings can share a hash.
					return this.hashCode() != label.hashCode() ? false : this.normalized.equals(label.normalized);
				}
			}
			else
			{
				return false;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "wb.equals(" + ')');
		}
	}

	public int normalizedHash()
	{
		return this.normalized == null ? 0 : this.normalized.hashCode();
	}

	public static String normalizedOf(Label label, int i)
	{
		if (label == null)
		{
			return label.keyOf(i);
		}

		try
		{
			return label.normalized;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "wb.ah(" + ')');
		}
	}

	@Override
	public int hashCode()
	{
		try
		{
			return this.normalized == null ? 0 : this.normalized.hashCode();
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "wb.hashCode(" + ')');
		}
	}

	@Override
	public String toString()
	{
		try
		{
			return textOf(this, 1230145962);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "wb.toString(" + ')');
		}
	}

	public String getDisplayText()
	{
		return text;
	}

	/**
	 * Orders labels by normalized text with null keys last: non-null against null gives -1, null
	 * against non-null gives 1, and two nulls give 0. For example, "a" against "b" is negative
	 * through String.compareTo. i only matters when this key is null, where -1924166928 throws;
	 * compareTo and the other wrappers pass different values.
	 */
	public int compareKeys(Label other, int i)
	{
		try
		{
			if (this.normalized == null)
			{
				if (i == -1924166928)
				{
					throw new IllegalStateException();
				}
				else if (null == other.normalized)
				{
					if (i == -1924166928)
					{
						throw new IllegalStateException();
					}
					return 0;
				}
				else
				{
					return 1;
				}
			}
			else
			{
				return other.normalized == null ? -1 : this.normalized.compareTo(other.normalized);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "wb.ao(" + ')');
		}
	}

	@Override
	public int compareTo(Object other)
	{
		try
		{
			return this.compareKeys((Label) other, -449735377);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "wb.compareTo(" + ')');
		}
	}

	/**
	 * Same as the two-argument constructor, using Definition3.DEFAULT as the rules.
	 */
	public Label(String text)
	{
		this.text = text;
		this.normalized = TextUtil.normalize(text, Definition3.DEFAULT, -619097183);
	}

	/**
	 * Returns the loader's own entry list, so changes made through it show in the loader.
	 */
	public static ArrayList getEntries(ResourceLoader loader)
	{
		return loader.configData.entries;
	}

	public boolean equalsKey(Object other)
	{
		if (other instanceof Label)
		{
			Label label = (Label) other;
			if (this.normalized == null)
			{
				return label.normalized == null;
			}
			else if (label.normalized == null)
			{
				return false;
			}
			else
			{
				return this.hashCode() != label.hashCode() ? false : this.normalized.equals(label.normalized);
			}
		}
		else
		{
			return false;
		}
	}

	public boolean hasNormalized()
	{
		return null != this.normalized;
	}

	public int keyHashCode()
	{
		return this.normalized == null ? 0 : this.normalized.hashCode();
	}

	public String describe()
	{
		return textOf(this, 1479067231);
	}

	/**
	 * Reports whether a normalized key exists. When one does, i must be below 1416, or
	 * IllegalStateException is thrown.
	 */
	public boolean hasNormalizedKey(short i)
	{
		try
		{
			if (null != this.normalized)
			{
				if (i >= 1416)
				{
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "wb.az(" + ')');
		}
	}

	public static int hashOf(Label label)
	{
		return label.normalized == null ? 0 : label.normalized.hashCode();
	}

	public String displayString()
	{
		return textOf(this, 795231003);
	}

	public int normalizedHashCode()
	{
		return this.normalized == null ? 0 : this.normalized.hashCode();
	}

	public int compareToObject(Object other)
	{
		return this.compareKeys((Label) other, 34228943);
	}

	public int compareWithObject(Object other)
	{
		return this.compareKeys((Label) other, -903704433);
	}

	public String getRawText()
	{
		return text;
	}

	public boolean isKeyPresent()
	{
		return null != this.normalized;
	}

	/**
	 * Returns the label's original text through textOf.
	 */
	public static String describeStatic(Label label)
	{
		if (label == null)
		{
			label.describe();
		}

		return textOf(label, -1472413528);
	}

	public String getLabel()
	{
		return text;
	}

	public int compareToAlt(Object other)
	{
		return this.compareKeys((Label) other, -1142296025);
	}

	public static int hashOfStatic(Label label)
	{
		return label.normalized == null ? 0 : label.normalized.hashCode();
	}

	public boolean equalsNormalized(Object other)
	{
		if (other instanceof Label)
		{
			Label label = (Label) other;
			if (this.normalized == null)
			{
				return label.normalized == null;
			}
			else if (label.normalized == null)
			{
				return false;
			}
			else
			{
				return this.hashCode() != label.hashCode() ? false : this.normalized.equals(label.normalized);
			}
		}
		else
		{
			return false;
		}
	}

	public static String textOf(Label label, int guard)
	{
		if (label == null)
		{
			label.normalizedKey(guard);
		}

		try
		{
			return label.text;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "wb.ay(" + ')');
		}
	}

	public String normalizedKey(int guard)
	{
		try
		{
			return this.normalized;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "wb.ay(" + ')');
		}
	}

	public String keyOf(int i)
	{
		try
		{
			return this.normalized;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "wb.ah(" + ')');
		}
	}
}
