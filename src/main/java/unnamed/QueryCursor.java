package unnamed;

import java.util.Iterator;

/**
 * Where a client script is in walking the rows of its last database query (script op 7501).
 */
public class QueryCursor
{
	static Iterator current;

	QueryCursor()
	{
	}
}
