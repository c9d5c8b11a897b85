package unnamed;

/**
 * The codebooks of the Vorbis stream being decoded and the bit reader its headers and packets are
 * read from, shared by the residue decoders.
 */
public class CodebookTable {

	static Codebook[] codebooks;
	static BitReader bitReader;

	// ui2 (at the flip: names SerialRecord): LazyValue's deferred build. No LazyState is made with a
	// source (FrameSource passes null and LazyValue then leaves its state unset), so none reaches it.
	SerialRecord build(Object unused) {
		throw new IllegalStateException("no deferred source");
	}
}
