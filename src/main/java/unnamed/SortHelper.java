package unnamed;

import java.util.Comparator;

/**
 * An order over offer entries (RandomTask.compareByCost).
 */
public interface SortHelper extends Comparator<OfferEntry> {
}
