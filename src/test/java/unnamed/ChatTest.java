/*
 * Feeds chat packets built by SocialPackets into the client, then checks the per-type ChatLineList
 * in the client's chat line map and the events the listener recorded.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** Chat packets become chat lines, newest first, 100 kept per type, each posted. */
class ChatTest
{
	@Test
	void messagesGoToTheirTypesListNewestFirstAndArePosted()
	{
		// Every event posted during the test lands here; both messages, including the one with an
		// empty name, appear.
		List<Object> events = SocialPackets.listen();
		assertTrue(new SocialPackets().b(2).str("Bob").str("hello").send(46));
		assertTrue(new SocialPackets().b(30).str("").str("Welcome.").send(46));

		ChatLineList publicChat = (ChatLineList) client.instance.getChatLineMap().get(2);
		assertEquals(1, publicChat.getLength());
		assertEquals("hello", publicChat.getLines()[0].getValue());
		assertEquals("Bob", publicChat.getLines()[0].getName());
		assertEquals(2, events.size());
		assertTrue(events.get(0).toString().contains("Bob: hello"));
	}

	@Test
	void aTypesListKeepsTheNewestHundred()
	{
		SocialPackets.listen();
		for (int i = 0; i < 101; ++i)
		{
			new SocialPackets().b(5).str("").str("line " + i).send(46);
		}
		ChatLineList lines = (ChatLineList) client.instance.getChatLineMap().get(5);
		assertEquals(100, lines.getLength());
		assertEquals("line 100", lines.getLines()[0].getValue());
		assertEquals("line 1", lines.getLines()[99].getValue());
	}
}
