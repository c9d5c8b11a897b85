package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The friends list and the ignore list, through the packets the cycle hands to FriendManager. */
class FriendsTest
{
	List<Object> events;

	@BeforeEach
	void lists()
	{
		events = SocialPackets.listen();
		// the lists' changes refresh the players of every world view; the player is on world 302
		client.initWorld();
		client.currentWorld = 302 * 1956596325;
		SocialState.instance = new FriendManager(Definition3.DEFAULT);
	}

	// one friends-list record: not renamed, name, previous name, world, rank, flags, (world info), note
	static SocialPackets friend(SocialPackets p, String name, int world, int flags)
	{
		p.b(0).str(name).str("").s(world).b(0).b(flags);
		if (world > 0)
		{
			p.str("").b(0).i(0);
		}
		return p.str("");
	}

	@Test
	void friendsListIsSortedOnlineFirstAndALogoutQueuesANotice()
	{
		SocialPackets p = new SocialPackets();
		friend(p, "Al", 0, 0);
		friend(p, "Bob Smith", 301, 0);
		assertTrue(p.send(40));

		FriendList list = SocialState.instance.friendList;
		assertEquals(2, list.getCount());
		assertEquals("Bob Smith", list.getAt(0, -194587924).getName());
		assertEquals(301, ((FriendEntry) list.getAt(0, -194587924)).getWorld());
		assertTrue(SocialState.instance.isStateTwo(1589081877));
		assertNull(list.pendingLogins.head());

		assertTrue(friend(new SocialPackets(), "bob_smith", 0, 0).send(40));
		PendingLoginRequest notice = (PendingLoginRequest) list.pendingLogins.head();
		assertEquals("bob_smith", notice.getName());
		assertEquals(0, notice.getWorld());
		assertEquals(2, list.getCount());
	}

	@Test
	void ignoreListFillsAndARemoveRecordTakesANameOff()
	{
		SocialPackets p = new SocialPackets();
		p.b(0).str("Troll").str("").str("");
		p.b(0).str("Spammer").str("").str("");
		assertTrue(p.send(41));
		DescriptorReader ignores = SocialState.instance.ignoreList;
		assertEquals(2, ignores.getCount());
		assertTrue(ignores.contains(new Label("troll"), (byte) 0));

		assertTrue(new SocialPackets().b(DescriptorReader.TAG_LINK).str("Troll").send(41));
		assertEquals(1, ignores.getCount());
		assertFalse(ignores.contains(new Label("Troll"), (byte) 0));
		assertEquals("RemovedFriend(Troll)", events.get(events.size() - 1).toString());
	}

	@Test
	void addingOneselfOrAListedFriendGivesTheMessageAndSendsNothing()
	{
		SceneNode me = new SceneNode();
		me.nameLabel = new Label("Me");
		Selection.localPlayer = me;
		assertTrue(friend(new SocialPackets(), "Bob", 0, 0).send(40));

		// no connection is open, so a FRIEND_ADD would fail: only the game messages come out
		SocialState.instance.handleFriendRequest(" me ");
		assertTrue(events.get(events.size() - 1).toString().contains(Constants3.errorText));
		SocialState.instance.handleFriendRequest("BOB");
		assertTrue(events.get(events.size() - 1).toString().contains("BOB" + Constants3.nameSuffix));
		assertEquals(1, SocialState.instance.friendList.getCount());
	}
}
