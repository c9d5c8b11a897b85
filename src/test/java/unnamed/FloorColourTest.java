/*
 * Checks that a floor overlay record decoded from raw bytes yields the hue, saturation and
 * lightness of its RGB colour; decode runs Overlay.decodeBody on the bytes and then refreshColor,
 * and the HSL getters are read only after both.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FloorColourTest
{
	static Overlay decode(byte... data)
	{
		Overlay overlay = new Overlay();
		Overlay.decodeBody(overlay, new PacketBuffer2(data), 0, (byte) -41);
		overlay.refreshColor(-1524336999);
		return overlay;
	}

	@Test
	void aFloorColourDecodesToHueSaturationAndLightness()
	{
		Overlay red = decode((byte) 1, (byte) 0xff, (byte) 0, (byte) 0, (byte) 0);
		// Pure red: hue 0, full saturation 255, and lightness half of 255, which is 127.
		assertEquals(0, red.getHue());
		assertEquals(255, red.getSaturation());
		assertEquals(127, red.getLightness());

		// An opcode other than 1 reads no payload, so the colour after it still decodes.
		Overlay green = decode((byte) 7, (byte) 1, (byte) 0, (byte) 0xff, (byte) 0, (byte) 0);
		// Pure green sits a third of the way round a 0-255 hue scale, which is 85.
		assertEquals(85, green.getHue());
	}
}
