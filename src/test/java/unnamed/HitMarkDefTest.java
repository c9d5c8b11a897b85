package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HitMarkDefTest
{
	@Test
	void decodesItsTextAndFillsInTheValue()
	{
		// Opcode 16 is not one of the definition's and takes no payload; opcode 8 is the text
		// (a zero marker, cp1252, a zero end).
		byte[] data = {16, 8, 0, '%', '1', ' ', 'h', 'p', 0, 0};
		LocationDef def = new LocationDef();
		def.readFields(new PacketBuffer2(data), -362824334);
		assertEquals("12 hp", def.formatName(12));
	}
}
