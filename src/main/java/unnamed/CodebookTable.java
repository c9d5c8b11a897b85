package unnamed;

/**
 * The codebooks of the Vorbis stream being decoded and the bit reader its headers and packets are
 * read from, shared by the residue decoders.
 */
public class CodebookTable {

	static Codebook[] codebooks;
	static BitReader bitReader;
}
