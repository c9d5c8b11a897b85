package unnamed;

/**
 * One key of an animation curve (Curve2): its frame, its value and the tangent handles on each
 * side, as (frame offset, value offset) pairs. Serialised in 22 bytes: the frame as an unsigned
 * short, then value, in-handle x and y, out-handle x and y as floats.
 */
public class CurveKey {
	/** Stored times -1808844899; read it times 59770549. */
	int frame;
	float value;
	float inTangentX;
	float inTangentY;
	float outTangentX;
	float outTangentY;
	CurveKey next;

	void decode(PacketBuffer2 buffer, int flags, int guard) {
		this.frame = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 0) * -1808844899;
		this.value = buffer.readFloat();
		this.inTangentX = buffer.readFloat();
		this.inTangentY = buffer.readFloat();
		this.outTangentX = buffer.readFloat();
		this.outTangentY = buffer.readFloat();
	}
}
