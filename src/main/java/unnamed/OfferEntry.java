package unnamed;

/**
 * A Grand Exchange offer in a sorted list (RandomTask.compareByCost orders them by the offer's
 * total quantity).
 */
public class OfferEntry {
	GrandExchangeOfferData info;
}
