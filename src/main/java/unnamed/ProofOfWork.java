/*
 * Decides whether a nonce solves a SHA-256 proof-of-work puzzle. A string and the nonce written in
 * lowercase hex are joined, encoded as UTF-8 and hashed, and the number of leading zero bits in
 * the digest is compared with a difficulty. Each instance creates one MessageDigest in its
 * constructor and reuses it for every hash, resetting it first, so one instance must not hash from
 * two threads at once. The checking methods hash through computeHashStatic, count bits with
 * leadingZeroBits, which adds up bitsInByte over the bytes, and accept when the count reaches the
 * difficulty. The class also holds resolveTile, which picks animation frames and applies them to a
 * model.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProofOfWork implements HashAlgorithm {
	/**
	 * Set once by the constructor and shared by every hashing method. It is null only if the
	 * SHA-256 lookup failed, which does not happen on a standard Java platform.
	 */
	final MessageDigest digest;
	static final String ALGORITHM = "SHA-256";

	/**
	 * True when the hash has at least difficulty leading zero bits. For example, 19 zero bits pass
	 * difficulty 19 but fail difficulty 20, and a difficulty of 0 or less always passes.
	 */
	boolean isSolved(int difficulty, String data, long nonce) {
		byte[] hash = computeHashStatic(this, data, nonce);
		int zeroBits = leadingZeroBits(hash);
		return zeroBits >= difficulty;
	}

	boolean isValidNonce(int difficulty, String data, long nonce) {
		byte[] hash = computeHashStatic(this, data, nonce);
		int zeroBits = leadingZeroBits(hash);
		return zeroBits >= difficulty;
	}

	/**
	 * Shifts left until bit 7 is set and counts the shifts. For example, 0x10 shifts three times
	 * to reach 0x80 and gives 3, and any negative byte gives 0. Zero is handled separately as 8
	 * because the loop would never end on it.
	 */
	static int bitsInByte(byte mask) {
		int bits = 0;
		if (mask == 0) {
			bits = 8;
		} else {
			for (int i = mask & 0x000000FF; (i & 0x00000080) == 0; i <<= 1) {
				bits++;
			}
		}
		return bits;
	}

	public static byte[] computeHash(ProofOfWork pow, String data, long salt) {
		if (pow == null) {
			pow.createDigestC();
		}
		StringBuilder builder = new StringBuilder();
		builder.append(data).append(Long.toHexString(salt));
		// Reset discards any input left by an earlier update, so the digest covers only this
		// string.
		pow.digest.reset();
		try {
			pow.digest.update(builder.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			e.printStackTrace();
		}
		return pow.digest.digest();
	}

	/**
	 * Same scan as leadingZeroBits: each all-zero byte adds 8, and the first non-zero byte adds
	 * its own leading zeros and ends the scan.
	 */
	static int countZeroBitsA(byte[] hashArray) {
		int bits = 0;
		for (byte hashByte : hashArray) {
			int bitsInByte = bitsInByte(hashByte);
			bits += bitsInByte;
			if (bitsInByte != 8) {
				break;
			}
		}
		return bits;
	}

	/**
	 * Returns null, after printing the stack trace, if no provider offers SHA-256. The constructor
	 * stores whatever this method returns.
	 */
	MessageDigest createDigestA() {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digest;
	}

	// Counts the zero bits at the start of the hash.
	static int leadingZeroBits(byte[] hashArray) {
		// For example, bytes 00 00 1F give 8 + 8 + 3 = 19. An all-zero 32-byte digest gives 256,
		// and an empty array gives 0.
		int bits = 0;
		for (byte hashByte : hashArray) {
			int bitsInByte = bitsInByte(hashByte);
			bits += bitsInByte;
			if (bitsInByte != 8) {
				break;
			}
		}
		return bits;
	}

	/**
	 * Same test as isSolved: the string is hashed first and the long is appended to it in hex.
	 */
	boolean meetsTarget(int difficulty, String nonce, long salt) {
		byte[] hash = computeHashStatic(this, nonce, salt);
		return leadingZeroBits(hash) >= difficulty;
	}

	boolean passesCheck(int difficulty, String nonce, long salt) {
		byte[] hash = computeHashStatic(this, nonce, salt);
		return leadingZeroBits(hash) >= difficulty;
	}

	static int countZeroBitsB(byte[] hashArray) {
		int bits = 0;
		for (byte hashByte : hashArray) {
			int bitsInByte = bitsInByte(hashByte);
			bits += bitsInByte;
			if (bitsInByte != 8) {
				break;
			}
		}
		return bits;
	}

	boolean satisfies(int difficulty, String data, long nonce) {
		byte[] hash = computeHashStatic(this, data, nonce);
		int zeroBits = leadingZeroBits(hash);
		return zeroBits >= difficulty;
	}

	/**
	 * The result depends only on data and nonce. For example, data "abc" with nonce 255 hashes the
	 * UTF-8 bytes of "abcff".
	 */
	public static byte[] computeHashStatic(ProofOfWork pow, String data, long nonce) {
		if (pow == null) {
			pow.hashWithNonce(data, nonce);
		}
		StringBuilder builder = new StringBuilder();
		// Long.toHexString writes lowercase hex without leading zeros and writes negative values
		// as 16 two's-complement digits, so 255 gives "ff" and -1 gives "ffffffffffffffff".
		builder.append(data).append(Long.toHexString(nonce));
		pow.digest.reset();
		try {
			pow.digest.update(builder.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// digest() also resets the MessageDigest once it returns the hash.
		return pow.digest.digest();
	}

	/**
	 * Builds the SHA-256 digest once; because the field is final, the instance keeps that digest
	 * for its whole life.
	 */
	ProofOfWork(PackedKey key) {
		MessageDigest messageDigest;
		messageDigest = this.createDigestA();
		this.digest = messageDigest;
	}

	static int bitsInByteB(byte value) {
		int bits = 0;
		if (value == 0) {
			bits = 8;
		} else {
			for (int i = value & 0x000000FF; (i & 0x00000080) == 0; i <<= 1) {
				++bits;
			}
		}
		return bits;
	}

	/**
	 * Returns the model posed for the given frame. Skeletal sequences go to applySkeletal; other
	 * sequences look up a frame layer and an optional overlay layer and apply them to a copy of
	 * the model.
	 */
	public static Model2 resolveTile(AnimationSequence sequence, Model2 model, int frame) {
		if (sequence == null) {
			return sequence.animate(model, frame, frame);
		} else if (!sequence.isSkeletal(1178276615)) {
			// Each packed id holds a layer id in its high 16 bits and a frame index in its low 16
			// bits. For example, 0x00050003 gives layer 5, index 3.
			int packedFrame = sequence.frameIds[frame];
			Layer layer = Layer.get(packedFrame >> 16, 242644447);
			int frameIndex = packedFrame & 0x0FFFF;
			// With no layer found, the copy is returned without any frame applied.
			if (null == layer) {
				model = Model2.copyForAnimation(model, true);
				return model;
			} else {
				Layer overlayLayer = null;
				int overlayIndex = 0;
				// The overlay is read only when overlay ids exist and cover this frame; an overlay
				// index of 0xFFFF means there is no overlay frame.
				if (null != sequence.overlayFrameIds && frame < sequence.overlayFrameIds.length) {
					int packedOverlay = sequence.overlayFrameIds[frame];
					overlayLayer = Layer.get(packedOverlay >> 16, -829572159);
					overlayIndex = packedOverlay & 0xFFFF;
				}
				if (null != overlayLayer && overlayIndex != 0xFFFF) {
					// The non-short-circuit & calls transformsFrame on both layers. The flag is
					// true only when neither call returns true, and the base frame is applied
					// before the overlay.
					Model2 animated = Model2.copyForAnimation(model, !Layer.transformsFrame(layer, frameIndex, (byte) 71) & !Layer.transformsFrame(overlayLayer, overlayIndex, (byte) -117));
					animated.animate(layer, frameIndex);
					animated.animate(overlayLayer, overlayIndex);
					model = animated;
					return model;
				} else {
					Model2 animated = Model2.copyForAnimation(model, !Layer.transformsFrame(layer, frameIndex, (byte) 32));
					animated.animate(layer, frameIndex);
					model = animated;
					return model;
				}
			}
		} else {
			return sequence.applySkeletal(model, frame, 638240262);
		}
	}

	static int bitsInByteC(byte value) {
		int bits = 0;
		if (value == 0) {
			bits = 8;
		} else {
			for (int i = value & 0x000000FF; (i & 0x00000080) == 0; i <<= 1) {
				++bits;
			}
		}
		return bits;
	}

	static int bitsInByteD(byte value) {
		int bits = 0;
		if (value == 0) {
			bits = 8;
		} else {
			for (int i = value & 0x000000FF; (i & 0x00000080) == 0; i <<= 1) {
				++bits;
			}
		}
		return bits;
	}

	/**
	 * Same hashing as computeHashStatic, but on this instance's digest.
	 */
	byte[] computeHashInstance(String nonce, long salt) {
		StringBuilder builder = new StringBuilder();
		builder.append(nonce).append(Long.toHexString(salt));
		this.digest.reset();
		try {
			this.digest.update(builder.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return this.digest.digest();
	}

	MessageDigest createDigestB() {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digest;
	}

	MessageDigest createDigestC() {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digest;
	}

	byte[] hashWithNonce(String prevHash, long nonce) {
		StringBuilder builder = new StringBuilder();
		builder.append(prevHash).append(Long.toHexString(nonce));
		this.digest.reset();
		try {
			this.digest.update(builder.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return this.digest.digest();
	}
}
