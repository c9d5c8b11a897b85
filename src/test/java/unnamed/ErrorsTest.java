package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** ErrorWrapper.wrap tags an exception on its way up; ClientUtil.logClientError reports it; GC share. */
class ErrorsTest
{
	@Test
	void wrappedErrorsAreTaggedAndReported()
	{
		NodesTests.listen();
		IllegalStateException cause = new IllegalStateException("boom");
		// a tag ending in "()" adds nothing; others add to one message, space separated
		WrappedException wrapped = ErrorWrapper.wrap(cause, "td.nj(" + ')');
		assertEquals("", wrapped.getMessage());
		assertSame(wrapped, ErrorWrapper.wrap(ErrorWrapper.wrap(wrapped, "frame 1"), "frame 2"));
		assertEquals("frame 1 frame 2", wrapped.getMessage());
		ClientUtil.logClientError("cycle", wrapped, 0);
		assertSame(wrapped, NodesTests.errors.get(0));
		// a wrapper that carries no tag is reported as its cause
		ClientUtil.logClientError(null, ErrorWrapper.wrap(cause, "ab.c(" + ')'), 0);
		assertSame(cause, NodesTests.errors.get(1));
	}

	@Test
	void garbageCollectionShareIsAPercentage()
	{
		Level.sampleGcPercent(-866296781);
		System.gc();
		int percent = Level.sampleGcPercent(-866296781);
		assertTrue(percent >= 0 && percent <= 100);
	}
}
