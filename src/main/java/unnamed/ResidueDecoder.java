/*
 * Holds one residue header and uses it to decode vectors into an output float array. The
 * constructor reads the header from CodebookTable.bitReader, so that reader must be positioned at
 * the header when the object is built. Each decode method zeroes the first n outputs and then
 * splits begin..end into fixed-size partitions. A class is read for each partition through the
 * classbook. Over eight passes, vectors from per-class, per-pass codebooks in
 * CodebookTable.codebooks are added into the array from the caller's reader. All five decode
 * methods run the same steps; the static ones read the same fields from the decoder passed in.
 */
package unnamed;

public class ResidueDecoder {
	/**
	 * Index in CodebookTable.codebooks of the book whose codewords each encode the classes of
	 * classbookDimensions consecutive partitions.
	 */
	int classbookIndex;

	int type;
	int end;
	/**
	 * Has classifications*8 entries indexed by class*8+pass; each holds a codebook index, or -1
	 * when that class adds nothing in that pass.
	 */
	int[] bookTable;

	/**
	 * The caller's reader supplies both class codewords and vector data, so the read order here
	 * must match the stream exactly.
	 */
	void decodeResidue(float[] out, int n, boolean interleave, BitReader reader) {
		for (int pos = 0; pos < n; pos++)
			out[pos] = 0f;

		// With interleave set, the output is left at zero and nothing is read from the reader.
		if (interleave)
			return;

		int classbookDimensions = CodebookTable.codebooks[classbookIndex].dimensions;
		// Integer division drops any tail: with begin 0, end 100 and partitionSize 32, there are 3
		// partitions and outputs 96..99 get nothing.
		int partitionCount = (end - begin) / partitionSize;
		// Classes are filled only in pass 0 and reused in passes 1 to 7, so pass 0 must cover
		// every partition first.
		int[] classifyCache = new int[partitionCount];

		for (int pass = 0; pass < 8; pass++) {
			int curPartition = 0;

			while (curPartition < partitionCount) {
				// The codeword is split into base-classifications digits, with the last digit
				// going to the highest partition. For example, with 3 classes, 2 dimensions and
				// codeword 7, the second partition gets 7%3=1 and the first gets (7/3)%3=2. Digits
				// past the last partition are dropped.
				if (pass == 0) {
					int curClass = CodebookTable.codebooks[classbookIndex].decode(reader);
					for (int d = classbookDimensions - 1; d >= 0; d--) {
						if (curPartition + d < partitionCount)
							classifyCache[curPartition + d] = curClass % classifications;
						curClass /= classifications;
					}
				}
				// One class codeword covers up to classbookDimensions partitions. The break stops
				// early at the final partition so the outer loop ends.
				for (int i = 0; i < classbookDimensions; i++) {
					int curClass = classifyCache[curPartition];
					int curBook = bookTable[curClass * 8 + pass];
					if (curBook >= 0) {
						int offset = begin + curPartition * partitionSize;
						Codebook book = CodebookTable.codebooks[curBook];

						// Type 0 spreads each vector across the partition with stride step. For
						// example, partitionSize 8 and book dimension 2 give step 4, so vector j
						// writes offset+j and offset+j+4. Any other type writes vector elements to
						// consecutive positions.
						if (type == 0) {
							int step = partitionSize / book.dimensions;
							for (int j = 0; j < step; j++) {
								float[] vector = VectorDecoder.decodeVector(book, reader);
								for (int k = 0; k < book.dimensions; k++)
									out[offset + j + k * step] += vector[k];
							}
						} else {
							int stepOff = 0;
							while (stepOff < partitionSize) {
								float[] vector = VectorDecoder.decodeVector(book, reader);
								for (int k = 0; k < book.dimensions; k++) {
									out[offset + stepOff] += vector[k];
									stepOff++;
								}
							}
						}
					}
					curPartition++;
					if (curPartition >= partitionCount)
						break;
				}
			}
		}
	}

	/**
	 * Same steps as decodeResidue, with the fields of the given decoder.
	 */
	public static void decodeResidueStatic(ResidueDecoder decoder, float[] out, int n, boolean interleave, BitReader reader) {
		if (decoder == null) {
			decoder.decodeResidue(out, n, interleave, reader);
			return;
		}

		for (int pos = 0; pos < n; pos++)
			out[pos] = 0f;

		if (interleave)
			return;

		int classbookDimensions = CodebookTable.codebooks[decoder.classbookIndex].dimensions;
		int partitionCount = (decoder.end - decoder.begin) / decoder.partitionSize;
		int[] classifyCache = new int[partitionCount];

		for (int pass = 0; pass < 8; pass++) {
			int curPartition = 0;

			while (curPartition < partitionCount) {
				if (pass == 0) {
					int curClass = CodebookTable.codebooks[decoder.classbookIndex].decode(reader);
					for (int d = classbookDimensions - 1; d >= 0; d--) {
						if (curPartition + d < partitionCount)
							classifyCache[curPartition + d] = curClass % decoder.classifications;
						curClass /= decoder.classifications;
					}
				}
				for (int i = 0; i < classbookDimensions; i++) {
					int curClass = classifyCache[curPartition];
					int curBook = decoder.bookTable[curClass * 8 + pass];
					if (curBook >= 0) {
						int offset = decoder.begin + curPartition * decoder.partitionSize;
						Codebook book = CodebookTable.codebooks[curBook];

						if (decoder.type == 0) {
							int step = decoder.partitionSize / book.dimensions;
							for (int j = 0; j < step; j++) {
								float[] vector = VectorDecoder.decodeVector(book, reader);
								for (int k = 0; k < book.dimensions; k++)
									out[offset + j + k * step] += vector[k];
							}
						} else {
							int stepOff = 0;
							while (stepOff < decoder.partitionSize) {
								float[] vector = VectorDecoder.decodeVector(book, reader);
								for (int k = 0; k < book.dimensions; k++) {
									out[offset + stepOff] += vector[k];
									stepOff++;
								}
							}
						}
					}
					curPartition++;
					if (curPartition >= partitionCount)
						break;
				}
			}
		}
	}

	/**
	 * Same steps as decodeResidueStatic, reading the decoder's fields.
	 */
	public static void decodeResidueStaticAlt(ResidueDecoder decoder, float[] out, int n, boolean interleave, BitReader reader) {
		if (decoder == null)
			decoder.decodeResidueAlt(out, n, interleave, reader);

		for (int pos = 0; pos < n; pos++)
			out[pos] = 0f;

		if (interleave)
			return;

		int classbookDimensions = CodebookTable.codebooks[decoder.classbookIndex].dimensions;
		int partitionCount = (decoder.end - decoder.begin) / decoder.partitionSize;
		int[] classifyCache = new int[partitionCount];

		for (int pass = 0; pass < 8; pass++) {
			int curPartition = 0;

			while (curPartition < partitionCount) {
				if (pass == 0) {
					int curClass = CodebookTable.codebooks[decoder.classbookIndex].decode(reader);
					for (int d = classbookDimensions - 1; d >= 0; d--) {
						if (curPartition + d < partitionCount)
							classifyCache[curPartition + d] = curClass % decoder.classifications;
						curClass /= decoder.classifications;
					}
				}
				for (int i = 0; i < classbookDimensions; i++) {
					int curClass = classifyCache[curPartition];
					int curBook = decoder.bookTable[curClass * 8 + pass];
					if (curBook >= 0) {
						int offset = decoder.begin + curPartition * decoder.partitionSize;
						Codebook book = CodebookTable.codebooks[curBook];

						if (decoder.type == 0) {
							int step = decoder.partitionSize / book.dimensions;
							for (int j = 0; j < step; j++) {
								float[] vector = VectorDecoder.decodeVector(book, reader);
								for (int k = 0; k < book.dimensions; k++)
									out[offset + j + k * step] += vector[k];
							}
						} else {
							int stepOff = 0;
							while (stepOff < decoder.partitionSize) {
								float[] vector = VectorDecoder.decodeVector(book, reader);
								for (int k = 0; k < book.dimensions; k++) {
									out[offset + stepOff] += vector[k];
									stepOff++;
								}
							}
						}
					}
					curPartition++;
					if (curPartition >= partitionCount)
						break;
				}
			}
		}
	}

	/**
	 * Identical to decodeResidue: zero, classify in pass 0, then add book vectors in eight passes.
	 */
	void decodeResidueAlt(float[] out, int n, boolean interleave, BitReader reader) {
		for (int pos = 0; pos < n; pos++)
			out[pos] = 0f;

		if (interleave)
			return;

		int classbookDimensions = CodebookTable.codebooks[classbookIndex].dimensions;
		int partitionCount = (end - begin) / partitionSize;
		int[] classifyCache = new int[partitionCount];

		for (int pass = 0; pass < 8; pass++) {
			int curPartition = 0;

			while (curPartition < partitionCount) {
				if (pass == 0) {
					int curClass = CodebookTable.codebooks[classbookIndex].decode(reader);
					for (int d = classbookDimensions - 1; d >= 0; d--) {
						if (curPartition + d < partitionCount)
							classifyCache[curPartition + d] = curClass % classifications;
						curClass /= classifications;
					}
				}
				for (int i = 0; i < classbookDimensions; i++) {
					int curClass = classifyCache[curPartition];
					int curBook = bookTable[curClass * 8 + pass];
					if (curBook >= 0) {
						int offset = begin + curPartition * partitionSize;
						Codebook book = CodebookTable.codebooks[curBook];

						if (type == 0) {
							int step = partitionSize / book.dimensions;
							for (int j = 0; j < step; j++) {
								float[] vector = VectorDecoder.decodeVector(book, reader);
								for (int k = 0; k < book.dimensions; k++)
									out[offset + j + k * step] += vector[k];
							}
						} else {
							int stepOff = 0;
							while (stepOff < partitionSize) {
								float[] vector = VectorDecoder.decodeVector(book, reader);
								for (int k = 0; k < book.dimensions; k++) {
									out[offset + stepOff] += vector[k];
									stepOff++;
								}
							}
						}
					}
					curPartition++;
					if (curPartition >= partitionCount)
						break;
				}
			}
		}
	}

	/**
	 * begin and end bound the decoded range in output indexes; partitionSize and classifications
	 * are at least 1 because the constructor adds 1 to each.
	 */
	int begin;
	int partitionSize;
	int classifications;

	/**
	 * Fields are read in a fixed order: type (16 bits), begin, end and partitionSize-1 (24 bits
	 * each), classifications-1 (6 bits), classbook index (8 bits), then the cascade masks and book
	 * numbers.
	 */
	ResidueDecoder() {
		// Header fields come from the shared codebook bit reader
		BitReader reader = CodebookTable.bitReader;
		type = reader.readBits(16, (byte) 0);
		begin = reader.readBits(24, (byte) 0);
		end = reader.readBits(24, (byte) 0);
		partitionSize = reader.readBits(24, (byte) 0) + 1;
		classifications = reader.readBits(6, (byte) 0) + 1;
		classbookIndex = reader.readBits(8, (byte) 0);
		// Each class gets an 8-bit mask of active passes: 3 low bits, plus 5 high bits only when
		// the flag bit is set. For example, low 5 with flag 0 gives mask 0b101.
		int[] cascade = new int[classifications];
		for (int i = 0; i < classifications; i++) {
			int total = 0;
			int low = reader.readBits(3, (byte) 0);
			boolean bits = reader.readFlag(-1273587442) != 0;
			if (bits)
				total = reader.readBits(5, (byte) 0);
			cascade[i] = total << 3 | low;
		}

		bookTable = new int[classifications * 8];
		// Bit (i&7) of class (i>>3)'s mask decides whether an 8-bit book number is read for that
		// pass. With mask 0b101, passes 0 and 2 read a book and the other six store -1.
		for (int i = 0; i < classifications * 8; i++)
			bookTable[i] = ((cascade[i >> 3] & 1 << (i & 7)) != 0) ? reader.readBits(8, (byte) 0)
				: -1;
	}

	/**
	 * Another copy of decodeResidue with the same reads and output.
	 */
	void decodeResidueCopy(float[] out, int n, boolean interleave, BitReader reader) {
		for (int pos = 0; pos < n; pos++)
			out[pos] = 0f;

		if (interleave)
			return;

		int classbookDimensions = CodebookTable.codebooks[classbookIndex].dimensions;
		int partitionCount = (end - begin) / partitionSize;
		int[] classifyCache = new int[partitionCount];

		for (int pass = 0; pass < 8; pass++) {
			int curPartition = 0;

			while (curPartition < partitionCount) {
				if (pass == 0) {
					int curClass = CodebookTable.codebooks[classbookIndex].decode(reader);
					for (int d = classbookDimensions - 1; d >= 0; d--) {
						if (curPartition + d < partitionCount)
							classifyCache[curPartition + d] = curClass % classifications;
						curClass /= classifications;
					}
				}
				for (int i = 0; i < classbookDimensions; i++) {
					int curClass = classifyCache[curPartition];
					int curBook = bookTable[curClass * 8 + pass];
					if (curBook >= 0) {
						int offset = begin + curPartition * partitionSize;
						Codebook book = CodebookTable.codebooks[curBook];

						if (type == 0) {
							int step = partitionSize / book.dimensions;
							for (int j = 0; j < step; j++) {
								float[] vector = VectorDecoder.decodeVector(book, reader);
								for (int k = 0; k < book.dimensions; k++)
									out[offset + j + k * step] += vector[k];
							}
						} else {
							int stepOff = 0;
							while (stepOff < partitionSize) {
								float[] vector = VectorDecoder.decodeVector(book, reader);
								for (int k = 0; k < book.dimensions; k++) {
									out[offset + stepOff] += vector[k];
									stepOff++;
								}
							}
						}
					}
					curPartition++;
					if (curPartition >= partitionCount)
						break;
				}
			}
		}
	}
}
