/*
 * Sends container packets (id 47) and Grand Exchange offer packets (id 48) through SocialPackets
 * and checks the static stores they fill: ContainerStore.cache and client.grandExchangeOffers. A
 * new container packet replaces the container's slots rather than adding to them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.GrandExchangeOfferState;
import org.junit.jupiter.api.Test;

/** Container packets fill slots; GE offer packets give offers and their states. */
class ContainersTest
{
	@Test
	void containerPacketFillsSlotsAndANewPacketClearsTheOld()
	{
		SocialPackets p = new SocialPackets().s(93).s(3);
		// Each slot is an item id plus one and a quantity: 996 gives item 995, and 0 leaves the
		// slot empty.
		p.s(996).i(5).s(0).i(0).s(996).i(7);
		assertTrue(p.send(47));
		ContainerStore inventory = (ContainerStore) ContainerStore.cache.get(93);
		assertEquals(3, inventory.size());
		assertEquals(2, inventory.count());
		// 5 in slot 0 plus 7 in slot 2 gives 12.
		assertEquals(12, ContainerStore.getTotalQuantity(93, 995));
		assertEquals(5, inventory.count(995));
		assertEquals(-1, ContainerStore.getItemId(93, 1));

		// This one-slot packet replaces the three slots, so slot 2, which held item 995, now reads
		// -1.
		assertTrue(new SocialPackets().s(93).s(1).s(1044).i(1).send(47));
		assertEquals(1, inventory.count());
		assertEquals(-1, ContainerStore.getItemId(93, 2));
	}

	@Test
	void offerStatesFollowTheFlags()
	{
		// flags 13: selling, finished; 5 of 10 sold -> cancelled
		assertTrue(new SocialPackets().b(0).b(13).s(4151).i(1000).i(10).i(5).i(5000).send(48));
		GrandExchangeOfferData offer = client.grandExchangeOffers[0];
		assertEquals(4151, offer.getItemId());
		assertEquals(GrandExchangeOfferState.CANCELLED_SELL, offer.getState());
		// Flags 4 with all 10 of 10 traded gives BOUGHT.
		assertTrue(new SocialPackets().b(1).b(4).s(4151).i(1000).i(10).i(10).i(10000).send(48));
		assertEquals(GrandExchangeOfferState.BOUGHT, client.grandExchangeOffers[1].getState());
		// All-zero fields give an EMPTY slot.
		assertTrue(new SocialPackets().b(2).b(0).s(0).i(0).i(0).i(0).i(0).send(48));
		assertEquals(GrandExchangeOfferState.EMPTY, client.grandExchangeOffers[2].getState());
	}
}
