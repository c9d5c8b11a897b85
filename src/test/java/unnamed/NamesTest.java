/*
 * Tests that Label equality and hashing follow a normalised key while toString keeps the raw text,
 * and that IntToken.compareStrings orders Latin-1 strings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Names match on their normalised form and order by the client's collation. */
class NamesTest
{
	@Test
	void differentlyCasedOrSpacedFormsOfOneNameMatch()
	{
		Label a = new Label("  Bob Smith");
		Label b = new Label("bob_smith", Definition3.DEFAULT);
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		assertEquals("  Bob Smith", a.toString());
		assertNotEquals(a, new Label("Bob Smyth"));
		// A name of only spaces and an underscore normalises to nothing, so it has no key.
		assertFalse(new Label(" _ ").hasNormalizedKey((short) 0));
	}

	@Test
	void compareStringsFoldsCaseAndAccentsThenBreaksTies()
	{
		assertTrue(IntToken.compareStrings("apple", "Banana", CharacterSet.LATIN1, 0) < 0);
		// The accented é folds to e, so éclair sorts before the longer eclairs.
		assertTrue(IntToken.compareStrings("\u00e9clair", "eclairs", CharacterSet.LATIN1, 0) < 0);
		// Case is folded first, but as the only difference it still breaks the tie, so the result
		// is nonzero.
		assertTrue(IntToken.compareStrings("abc", "Abc", CharacterSet.LATIN1, 0) != 0);
		assertEquals(0, IntToken.compareStrings("same", "same", CharacterSet.LATIN1, 0));
	}
}
