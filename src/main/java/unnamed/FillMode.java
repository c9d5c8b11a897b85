package unnamed;

/**
 * How a box component is filled; script op 1613 reads its id. Components are filled solid.
 */
public class FillMode {

	static final FillMode SOLID = new FillMode(0);

	final int id;

	FillMode(int id) {
		this.id = id;
	}

	int getId(byte guard) {
		return this.id;
	}
}
