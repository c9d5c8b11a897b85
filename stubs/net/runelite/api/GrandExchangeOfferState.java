// Stand-in for the host program's API (net.runelite.api): the states of a Grand Exchange offer.
package net.runelite.api;

public enum GrandExchangeOfferState
{
	EMPTY,
	BUYING,
	BOUGHT,
	CANCELLED_BUY,
	SELLING,
	SOLD,
	CANCELLED_SELL
}
