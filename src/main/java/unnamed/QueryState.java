package unnamed;

import java.util.List;

/**
 * The row ids the last database query of a client script found (script ops 7500-7507); null
 * before any query.
 */
public class QueryState
{
	static List pendingList;

	QueryState()
	{
	}
}
