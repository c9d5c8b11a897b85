package unnamed;

/**
 * Reads one codebook entry and gives the vector it stands for.
 */
public class VectorDecoder {

	static float[] decodeVector(Codebook book, BitReader reader) {
		return book.vectors[book.decode(reader)];
	}
}
