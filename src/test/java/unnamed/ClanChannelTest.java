package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** A full clan channel, then a delta whose records add and remove members. */
class ClanChannelTest
{
	static final long STAMP = 0x1234L;
	static final long ID = 77L;

	static SocialPackets delta(long id)
	{
		// channel 0, the bundle's stamp and id, then record 1 (member added: no long, name, world,
		// rank, long), record 2 (member at index 0 left) and the end
		return new SocialPackets().b(0).l(STAMP).l(id)
			.b(1).b(255).str("Dee").s(305).b(0).l(0)
			.b(2).s(0)
			.b(0);
	}

	@Test
	void fullChannelAndDeltaApplyAndAStaleDeltaIsRefused()
	{
		List<Object> events = SocialPackets.listen();
		SocialPackets full = new SocialPackets().b(0).b(2).l(STAMP).l(ID).str("Clan").b(0).b(0).b(0).s(2);
		full.str("Bob Smith").b(3).s(301);
		full.str("Ann").b(0).s(302);
		assertTrue(full.send(44));

		ClanChannelImpl channel = client.clanChannels[0];
		assertEquals("Clan", channel.getName());
		assertNotNull(channel.findMember("bob_smith"));
		assertEquals(301, channel.findMember("BOB SMITH").getWorld());

		assertTrue(delta(ID).send(45));
		assertEquals(2, channel.getMemberCount());
		assertNull(channel.findMember("Bob Smith"));
		// the record's world is the member's (ClanMember.nodeId), as the full channel's is
		assertEquals(305, channel.findMember("dee").getWorld());
		assertEquals("ClanMemberJoined(Clan, Dee)", events.get(0).toString());
		assertEquals("ClanMemberLeft(Clan, Bob Smith)", events.get(1).toString());

		// the channel's id moved on, so the same bundle no longer matches
		assertThrows(RuntimeException.class, () -> delta(ID).send(45));
		assertEquals(2, channel.getMemberCount());
	}

	@Test
	void aChannelReadInFullTakesEachMembersExtraFieldNameAndRank()
	{
		SocialPackets.listen();
		// flags 1 (an 8-byte field a member) and 2 (names), kind 5, rank level 6, one member
		byte[] packet = new SocialPackets().b(3).l(STAMP).l(ID).str("Clan").b(0).b(5).b(6).s(1)
			.l(99).str("Ann").b(-1).s(302).bytes();
		ClanChannelImpl channel = new ClanChannelImpl(new PacketBuffer2(packet));
		PacketBuffer2 buffer = new PacketBuffer2(packet);
		channel.readChannelFull(buffer, 2119647539);
		assertEquals(5, channel.kind);
		assertEquals(6, channel.rankLevel);
		ClanMember ann = (ClanMember) channel.findMember("Ann");
		assertEquals(-1, ann.rank);
		assertEquals(302, ann.getWorld());
		assertEquals(packet.length, buffer.offset * -1399283481);
	}
}
