/*
 * Sends friends chat packets through SocialPackets and checks Session2.active and the posted
 * events. Id 42 carries the whole channel, or, when empty, clears it; id 43 carries one member
 * joining or leaving. The static SocialState.instance and Session2.active are reset first so
 * earlier tests cannot leak into this one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** The friends chat from its full packet, then a member joining and leaving. */
class FriendsChatTest
{
	@Test
	void fullChannelThenJoinAndLeaveKeepRanksAndPostEvents()
	{
		List<Object> events = SocialPackets.listen();
		SocialState.instance = new FriendManager(Definition3.DEFAULT);
		Session2.active = null;
		// The owner, the channel name as a base-37 long, a byte, then the member count 2. Each
		// member is its name, its world, a rank byte (read back by getIndex) and an empty string.
		SocialPackets full = new SocialPackets().str("Host").l(Base37.encodeBase37("my chat")).b(2).s(2);
		full.str("Host").s(301).b(7).str("");
		full.str("Ann").s(302).b(1).str("");
		assertTrue(full.send(42));

		FriendsChat chat = Session2.active;
		assertEquals("Host", chat.getOwner());
		assertEquals(2, chat.getCount());
		assertEquals(7, ((FriendsChatEntry) chat.getByName(new Label("host"))).getIndex());

		events.clear();
		assertTrue(new SocialPackets().str("Cat").s(303).b(0).str("").send(43));
		assertEquals(3, chat.getCount());
		assertEquals("FriendsChatMemberJoined(Cat)", events.get(0).toString());

		// a leave from another world keeps the member; from its own world it goes
		assertTrue(new SocialPackets().str("Cat").s(999).b(-128).send(43));
		assertEquals(3, chat.getCount());
		// The name matches regardless of case, and the event uses the stored name "Cat".
		assertTrue(new SocialPackets().str("cat").s(303).b(-128).send(43));
		assertEquals(2, chat.getCount());
		assertEquals("FriendsChatMemberLeft(Cat)", events.get(events.size() - 1).toString());

		// The empty id-42 packet drops the channel.
		assertTrue(new SocialPackets().send(42));
		assertNull(Session2.active);
	}
}
