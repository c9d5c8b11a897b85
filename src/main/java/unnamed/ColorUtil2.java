/*
 * Builds two colour lookup tables when the class loads, and serves three separate client tasks
 * through static methods. hsl15Palette maps every 15-bit RGB colour to a 16-bit packed HSL value
 * (6 bits hue, 3 bits saturation, 7 bits lightness), and rgbPalette maps each such packed value
 * back to a 24-bit RGB colour. The palette builders share rgbPalette and fill it only while it is
 * null. executeScriptOp answers script ops 1600 to 1634 by pushing properties of a selected widget
 * onto ChatManager's int and string stacks. handleMenuAction turns a clicked menu entry into a
 * MenuOptionClicked event and then, by opcode, into an outbound packet or a local change.
 * readRegionFlags walks encoded object placements and reports whether their models are loaded.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.events.MenuOptionClicked;

public class ColorUtil2 {

	// 15-bit RGB colour -> packed HSL value
	static int[] hsl15Palette = new int[32768];

	static final int SEVEN = 7;

	static final int SEVEN_ALT = 7;

	public static final int SIXTY_FOUR = 64;

	/**
	 * 896 equals 7 << 7, the same three bits that the palette builders read as saturation with i
	 * >> 7 & 7.
	 */
	public static final int LOW_BITS_MASK = 896;

	// packed HSL value -> 24-bit RGB colour
	public static int[] rgbPalette;

	public static final int SEVENTEEN = 17;

	static final int TWENTY_FOUR = 24;

	public static final int TEN = 10;

	static {
		// Every 15-bit colour gets an entry. The check value passed is below the -1493208141
		// threshold in rgb15ToHslChecked, so none of its IllegalStateException branches fire
		// during class loading.
		for (int i = 0; i < 32768; i++) {
			hsl15Palette[i] = rgb15ToHslChecked(i, -1848177861);
		}
		// Passing 8 satisfies each check in buildRgbPalette, so the full 65536-entry table is
		// built here. Later calls to any palette builder return at once because rgbPalette is no
		// longer null.
		buildRgbPalette((byte) 8);
	}

	/**
	 * Returns 255 minus the low byte and ignores the rest of value and the check argument. For
	 * 0x1234 the low byte is 0x34 (52), giving 203; for -1 the result is 0.
	 */
	public static int invertLowByte(int value, byte check) {
		try {
			return 255 - (value & 255);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.az(" + ')');
		}
	}

	/**
	 * Converts a 15-bit RGB colour to the packed HSL layout that indexes rgbPalette. Worked
	 * example: pure red 0x7C00 gives red 1, green and blue 0, lightness 0.5, saturation 1 (clamped
	 * to 255) and hue 0. hueSaturation is then 7, and the result is (7 << 7) + 64 = 960.
	 */
	static final int rgb15ToHsl(int rgb) {
		// Red sits in bits 10 to 14, green in bits 5 to 9 and blue in bits 0 to 4. Dividing each
		// 5-bit field by 31 maps 0..31 onto 0.0..1.0.
		double red = (double) (rgb >> 10 & 31) / 31.0D;
		double green = (double) (rgb >> 5 & 31) / 31.0D;
		double blue = (double) (rgb & 31) / 31.0D;
		double min = red;

		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double hue = 0.0D;
		double saturation = 0.0D;
		// Lightness is the midpoint of the brightest and darkest channel, so it lies in 0.0..1.0.
		double lightness = (max + min) / 2.0D;
		// A grey colour, with all channels equal, keeps hue and saturation at 0 and skips the
		// divisions below, whose denominators would be zero.
		if (max != min) {
			// Saturation divides by max + min below half lightness and by 2 - max - min from half
			// upward. Both denominators are positive whenever max differs from min.
			if (lightness < 0.5D) {
				saturation = (max - min) / (max + min);
			}

			if (lightness >= 0.5D) {
				saturation = (max - min) / (2.0D - max - min);
			}

			// Hue comes out in sextant units: -1..1 when red dominates, 1..3 for green, 3..5 for
			// blue. The red test runs first, so a tie between red and another maximum uses the red
			// formula.
			if (max == red) {
				hue = (green - blue) / (max - min);
			} else if (green == max) {
				hue = (blue - red) / (max - min) + 2.0D;
			} else if (blue == max) {
				hue = (red - green) / (max - min) + 4.0D;
			}
		}

		// Maps sextants 0..6 onto 0..256 and masks to one byte, which also wraps negative hues.
		// Red 31 with blue 15 gives hue -0.484; that scales to -20.6, truncates to -20, and -20 &
		// 255 is 236.
		int hueByte = (int) (hue * 256.0D / 6.0D) & 255;
		// A saturation of 1.0 gives 256 here, which the upper clamp brings down to 255 so the
		// 3-bit field below stays in 0..7.
		double saturationValue = 256.0D * saturation;
		if (saturationValue < 0.0D) {
			saturationValue = 0.0D;
		} else if (saturationValue > 255.0D) {
			saturationValue = 255.0D;
		}

		// Each lightness threshold passed halves saturation once more, rounding down. At lightness
		// 0.8 a value of 255 becomes 127, then 63. Above 0.95 it has been divided by 16 in four
		// floor steps.
		if (lightness > 0.7D) {
			saturationValue = Math.floor(saturationValue / 2.0D);
		}

		if (lightness > 0.75D) {
			saturationValue = Math.floor(saturationValue / 2.0D);
		}

		if (lightness > 0.85D) {
			saturationValue = Math.floor(saturationValue / 2.0D);
		}

		if (lightness > 0.95D) {
			saturationValue = Math.floor(saturationValue / 2.0D);
		}

		// Capping lightness keeps lightness * 128 at 127 or below. White 0x7FFF has lightness 1.0,
		// which would give 128 and carry into the saturation bits; instead it becomes 0.995,
		// giving 127, and the whole result is 127.
		if (lightness > 0.995D) {
			lightness = 0.995D;
		}

		// hueByte / 4 reduces hue to 6 bits, and the factor 8 makes room for a 3-bit saturation,
		// since saturationValue / 32 is at most 255 / 32 = 7.97, truncated to 7. Shifting the sum
		// left by 7 and adding the 7-bit lightness yields the index layout that buildRgbPalette
		// decodes with i >> 10 & 63, i >> 7 & 7 and i & 127.
		int hueBase = 8 * (hueByte / 4);
		int hueSaturation = (int) (hueBase + saturationValue / 32.0D);
		int lightnessValue = (int) (lightness * 128.0D);
		return (hueSaturation << 7) + lightnessValue;
	}

	/**
	 * Fills rgbPalette, mapping each packed HSL value to a 24-bit RGB colour with the usual
	 * piecewise HSL-to-RGB formula, then raises each channel to a power just under 0.95. The check
	 * argument must be 8: any other value makes the loop throw IllegalStateException or return
	 * early. The catch rethrows runtime exceptions wrapped with a tag for this method.
	 */
	static void buildRgbPalette(byte check) {
		try {
			// The table is built only once. initRgbPalette and buildRgbPaletteChecked make the
			// same test, so whichever builder runs first fills it and the others return.
			if (rgbPalette != null) {
				return;
			}

			// One entry per 16-bit packed HSL value: 6 bits hue, 3 bits saturation, 7 bits
			// lightness.
			rgbPalette = new int[65536];
			// The exponent is the float 0.95 widened to double. Raising a 0..1 channel to a power
			// below 1 lifts mid-tones while keeping 0 at 0.
			double brightness = 0.949999988079071D;
			for (int i = 0; i < 65536; i++) {
				if (check != 8) {
					throw new IllegalStateException();
				}

				// Hue takes the top 6 bits over 64, plus 1/128 (0.0078125), half of one hue step,
				// so each value sits at the centre of its bucket. Field 0 gives 0.0078125 and
				// field 63 gives 0.9921875.
				double hue = (double) (i >> 10 & 63) / 64.0D + 0.0078125D;
				// Saturation takes the 3 bits over 8, plus 1/16 (half of one step), giving
				// 0.0625..0.9375. It is therefore never 0, so the coloured branch below runs for
				// every index.
				double saturation = (double) (i >> 7 & 7) / 8.0D + 0.0625D;
				// Lightness takes the low 7 bits over 128, so it ranges from 0 to 0.9921875 and
				// never reaches 1.
				double lightness = (double) (i & 127) / 128.0D;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (saturation != 0.0D) {
					if (check != 8) {
						throw new IllegalStateException();
					}

					double q;
					// q is the upper channel bound and p = 2L - q the lower one. At lightness 0
					// both are 0, giving black whatever the hue.
					if (lightness < 0.5D) {
						if (check != 8) {
							return;
						}

						q = lightness * (1.0D + saturation);
					} else {
						q = lightness + saturation - lightness * saturation;
					}

					double p = lightness * 2.0D - q;
					// Red samples the hue one third ahead and blue one third behind, each wrapped
					// back into 0..1; green uses the hue as it is.
					double redHue = 0.3333333333333333D + hue;
					if (redHue > 1.0D) {
						if (check != 8) {
							return;
						}

						redHue -= 1.0D;
					}

					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333D;
					if (blueHue < 0.0D) {
						blueHue += 1.0D;
					}

					// Each channel follows the same four pieces: a rise from p to q below 1/6, q
					// up to 1/2, a fall back toward p up to 2/3, and p beyond that.
					if (6.0D * redHue < 1.0D) {
						red = p + (q - p) * 6.0D * redHue;
					} else if (2.0D * redHue < 1.0D) {
						red = q;
					} else if (3.0D * redHue < 2.0D) {
						if (check != 8) {
							throw new IllegalStateException();
						}

						red = p + 6.0D * ((q - p) * (0.6666666666666666D - redHue));
					} else {
						red = p;
					}

					if (6.0D * greenHue < 1.0D) {
						if (check != 8) {
							throw new IllegalStateException();
						}

						green = p + greenHue * ((q - p) * 6.0D);
					} else if (2.0D * greenHue < 1.0D) {
						if (check != 8) {
							throw new IllegalStateException();
						}

						green = q;
					} else if (3.0D * greenHue < 2.0D) {
						if (check != 8) {
							return;
						}

						green = (q - p) * (0.6666666666666666D - greenHue) * 6.0D + p;
					} else {
						green = p;
					}

					if (6.0D * blueHue < 1.0D) {
						blue = p + blueHue * ((q - p) * 6.0D);
					} else if (blueHue * 2.0D < 1.0D) {
						if (check != 8) {
							throw new IllegalStateException();
						}

						blue = q;
					} else if (3.0D * blueHue < 2.0D) {
						if (check != 8) {
							throw new IllegalStateException();
						}

						blue = p + (0.6666666666666666D - blueHue) * (q - p) * 6.0D;
					} else {
						blue = p;
					}
				}

				// Each channel below 1 is lifted by the power. A channel of 0.5 becomes about
				// 0.5176, and 0.5176 * 256 truncates to 132 instead of 128.
				double redPow = Math.pow(red, brightness);
				double greenPow = Math.pow(green, brightness);
				double bluePow = Math.pow(blue, brightness);
				// Blue goes to the low byte, green to bits 8..15 and red to bits 16..23. The &
				// binds after the additions, so the whole sum is masked to 24 bits.
				rgbPalette[i] = (int) (bluePow * 256.0D) + (((int) (256.0D * greenPow) << 8) + ((int) (redPow * 256.0D) << 16)) & 16777215;
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.ah(" + ')');
		}
	}

	/**
	 * Builds the same table as buildRgbPalette does with a check of 8, but takes no check argument
	 * and does no exception wrapping. It does nothing when rgbPalette already exists.
	 */
	static void initRgbPalette() {
		if (rgbPalette != null) {
			return;
		}

		rgbPalette = new int[65536];
		double brightness = 0.949999988079071D;
		for (int i = 0; i < 65536; i++) {
			double hue = (double) (i >> 10 & 63) / 64.0D + 0.0078125D;
			double saturation = (double) (i >> 7 & 7) / 8.0D + 0.0625D;
			double lightness = (double) (i & 127) / 128.0D;
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			if (saturation != 0.0D) {
				double q;
				if (lightness < 0.5D) {
					q = lightness * (1.0D + saturation);
				} else {
					q = lightness + saturation - lightness * saturation;
				}

				double p = lightness * 2.0D - q;
				double redHue = 0.3333333333333333D + hue;
				if (redHue > 1.0D) {
					redHue -= 1.0D;
				}

				double greenHue = hue;
				double blueHue = hue - 0.3333333333333333D;
				if (blueHue < 0.0D) {
					blueHue += 1.0D;
				}

				if (6.0D * redHue < 1.0D) {
					red = p + (q - p) * 6.0D * redHue;
				} else if (2.0D * redHue < 1.0D) {
					red = q;
				} else if (3.0D * redHue < 2.0D) {
					red = p + 6.0D * ((q - p) * (0.6666666666666666D - redHue));
				} else {
					red = p;
				}

				if (6.0D * greenHue < 1.0D) {
					green = p + greenHue * ((q - p) * 6.0D);
				} else if (2.0D * greenHue < 1.0D) {
					green = q;
				} else if (3.0D * greenHue < 2.0D) {
					green = (q - p) * (0.6666666666666666D - greenHue) * 6.0D + p;
				} else {
					green = p;
				}

				if (6.0D * blueHue < 1.0D) {
					blue = p + blueHue * ((q - p) * 6.0D);
				} else if (blueHue * 2.0D < 1.0D) {
					blue = q;
				} else if (3.0D * blueHue < 2.0D) {
					blue = p + (0.6666666666666666D - blueHue) * (q - p) * 6.0D;
				} else {
					blue = p;
				}
			}

			// Same power and packing as the other builders: blue in the low byte, green in the
			// middle byte, red in the top byte, then masked to 24 bits.
			double redPow = Math.pow(red, brightness);
			double greenPow = Math.pow(green, brightness);
			int rgb = (int) (Math.pow(blue, brightness) * 256.0D) + (((int) (256.0D * greenPow) << 8) + ((int) (redPow * 256.0D) << 16));
			rgbPalette[i] = rgb & 16777215;
		}
	}

	/**
	 * Handles script ops 1600 to 1634 that read a property of the selected widget. Each pushes one
	 * result (two for 1627) and returns 1. Any other op, including 1615 and 1616, pushes nothing
	 * and returns 2. Most paths throw IllegalStateException when check is 1 or less, and the catch
	 * rethrows any runtime exception wrapped with a tag.
	 */
	static int executeScriptOp(int op, ClientScript sprites, boolean dot, byte check) {
		try {
			Widget2 selected;
			// dot chooses whether the op reads Bounds.primaryWidget or ActionState.secondaryWidget.
			if (dot) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				selected = Bounds.primaryWidget;
			} else {
				selected = ActionState.secondaryWidget;
			}

			// Every op reads whichever widget dot selected. A null widget makes the first field
			// access throw NullPointerException, which the catch wraps.
			Widget2 component = selected;

			if (1600 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				// Each int result is written to ChatManager.intStack after ClientConfig.intStackSize is
				// moved, so every op here adds exactly one value, except 1627, which adds two.
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 1838023813 * component.scrollX;
				// Returning 1 reports that the op was handled.
				return 1;
			}

			if (1601 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 850529927 * component.scrollY;
				return 1;
			}

			if (op == 1602) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				// Only type 12 components are asked for an input field. When one exists, its live
				// text is pushed; otherwise the code falls through to the component's stored text.
				// Strings go on the separate string stack, whose position is tracked through
				// ObjectCache.sequence.
				if (12 == -307708893 * component.type) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					TextEditor input = component.getInputField((byte) -128);
					if (null != input) {
						if (check <= 1) {
							throw new IllegalStateException();
						}

						ChatManager.stringStack[(ObjectCache.sequence -= 594909621) * -899894429 - 1] = input.getText((byte) 31).asString(645139039);
						return 1;
					}
				}

				ChatManager.stringStack[(ObjectCache.sequence -= 594909621) * -899894429 - 1] = component.text;
				return 1;
			}

			if (1603 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 575245429 * component.scrollWidth;
				return 1;
			}

			if (1604 == op) {
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1895978207 * component.scrollHeight;
				return 1;
			}

			if (1605 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1730904993 * component.modelZoom;
				return 1;
			}

			if (1606 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = component.rotationX * 862496725;
				return 1;
			}

			if (op == 1607) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = component.rotationZ * -752612347;
				return 1;
			}

			if (1608 == op) {
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = component.rotationY * 421491339;
				return 1;
			}

			if (op == 1609) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = component.transparencyTop * 671833981;
				return 1;
			}

			if (op == 1610) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = component.transparencyBottom * 2072081719;
				return 1;
			}

			if (op == 1611) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 94778339 * component.color;
				return 1;
			}

			if (op == 1612) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = 877544811 * component.color2;
				return 1;
			}

			if (op == 1613) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				// Pushes the fill mode's id as an int.
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = component.fillMode.getId((byte) 107);
				return 1;
			}

			if (op == 1614) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				// The boolean is pushed as 1 or 0.
				if (component.filled) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (1617 == op) {
				// Ops 1617, 1618 and 1620 read the component's font settings and push 0 when it
				// has none.
				FontSettings settings = component.getFontSettings(-1583341190);
				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if (null != settings) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					result = 887651347 * settings.fontId;
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (op == 1618) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				FontSettings settings = component.getFontSettings(-2050516430);
				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if (null != settings) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					result = 1120993141 * settings.lineHeight;
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (1619 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				TextEditor input = component.getInputField((byte) -97);
				String[] strings = ChatManager.stringStack;
				int index = (ObjectCache.sequence -= 594909621) * -899894429 - 1;
				String result;
				if (null != input) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					// Without an input field the pushed string is empty rather than null.
					result = TextEditor.getPlaceholder(input, (byte) 1).asString(1911738772);
				} else {
					result = "";
				}

				strings[index] = result;
				return 1;
			}

			if (1620 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				FontSettings settings = component.getFontSettings(-2143607819);
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = null != settings ? 1023470549 * settings.baseline : 0;
				return 1;
			}

			if (op == 1621) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				// Ops 1621 to 1632 read the component's input field. When it has none they push 0,
				// or an empty string for 1626, so each op still pushes exactly its usual count.
				TextEditor input = component.getInputField((byte) -102);
				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if (input != null) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					result = input.getCursorStart((byte) 50);
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (op == 1622) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				TextEditor input = component.getInputField((byte) -46);
				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if (input != null) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					result = TextEditor.getCursorEnd(input, 1984478092);
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (1623 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				TextEditor input = component.getInputField((byte) -70);
				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if (input != null) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					result = input.getMaxLength(1032306936);
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (op == 1624) {
				TextEditor input = component.getInputField((byte) -23);
				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if (input != null) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					if (input.isMultiline((byte) 127)) {
						if (check <= 1) {
							throw new IllegalStateException();
						}

						result = 1;
					} else {
						result = 0;
					}
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (op == 1625) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				TextEditor input = component.getInputField((byte) -118);
				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				// The && short-circuit keeps isPassword from being called when there is no field.
				if (input != null && input.isPassword(81907803)) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (op == 1626) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				TextEditor input = component.getInputField((byte) -113);
				String[] strings = ChatManager.stringStack;
				int index = (ObjectCache.sequence -= 594909621) * -899894429 - 1;
				String result;
				if (null != input) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					result = input.getFilter(688799447).getPattern(-1196256911);
				} else {
					result = "";
				}

				strings[index] = result;
				return 1;
			}

			// Pushes both selection ends sorted, smaller first and larger on top. A selection
			// dragged backward from 7 to 3 pushes 3, then 7. Without an input field both values
			// are 0.
			if (1627 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				TextEditor input = component.getInputField((byte) -31);
				int selectionStart;
				if (null != input) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					selectionStart = input.getSelectionStart((byte) 69);
				} else {
					selectionStart = 0;
				}

				int start = selectionStart;
				int selectionEnd;
				if (null != input) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					selectionEnd = TextEditor.getSelectionEnd(input, 1412363426);
				} else {
					selectionEnd = 0;
				}

				int end = selectionEnd;
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = Math.min(start, end);
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = Math.max(start, end);
				return 1;
			}

			if (1628 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				TextEditor input = component.getInputField((byte) -105);
				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if (null != input) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					// Unlike 1627, this pushes only the raw selection end, unsorted.
					result = TextEditor.getSelectionEnd(input, 1412363426);
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (op == 1629) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				TextEditor input = component.getInputField((byte) -7);
				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if (null != input) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					result = TextEditor.getLineCount(input, 102709807);
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (1630 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				TextEditor input = component.getInputField((byte) -35);
				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if (null != input) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					result = input.getScrollOffset((byte) -119);
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (op == 1631) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				TextEditor input = component.getInputField((byte) -105);
				ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = null != input ? TextEditor.getVisibleWidth(input, (short) 1000) : 0;
				return 1;
			}

			if (1632 == op) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				TextEditor input = component.getInputField((byte) -40);
				int[] values = ChatManager.intStack;
				int index = (ClientConfig.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if (null != input) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					result = TextEditor.getVisibleHeight(input, -1831508539);
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (1633 == op) {
				// replaces the top of the stack in place
				CharLookupTable table = component.getCharTable(-1674148764);
				int[] values = ChatManager.intStack;
				// The index is computed without moving the stack size. The op reads its argument
				// from the top slot and overwrites that same slot with the result, so the stack
				// depth is unchanged.
				int index = 688799447 * ClientConfig.intStackSize - 1;
				int result;
				if (table != null) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					// The argument is read before the slot is written, so the value the script
					// left on top is what gets looked up.
					result = table.lookup(ChatManager.intStack[688799447 * ClientConfig.intStackSize - 1], 693442515);
				} else {
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			if (op == 1634) {
				CharLookupTable table = component.getCharTable(-1161485045);
				int[] values = ChatManager.intStack;
				int index = 688799447 * ClientConfig.intStackSize - 1;
				int result;
				if (null != table) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					// The top value is narrowed to a char before the search, so only its low 16
					// bits count: 65601 searches for 'A' (65).
					result = CharLookupTable.indexOf(table, (char) ChatManager.intStack[688799447 * ClientConfig.intStackSize - 1], -1717637674);
				} else {
					// Without a table, the argument is replaced by 0.
					result = 0;
				}

				values[index] = result;
				return 1;
			}

			// 2 signals an op outside this group, and the stacks are left untouched.
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.aa(" + ')');
		}
	}

	/**
	 * Follows the same steps as rgb15ToHsl, including the 5-bit masks used to extract each
	 * field.
	 */
	static final int rgbToHslMasked(int rgb) {
		// Pure green 0x03E0 traces through to hue 2 sextants, hueByte 85, hueBase 8 * 21 = 168,
		// saturation field 7 and lightness 64. That gives (175 << 7) + 64 = 22464, which
		// buildRgbPalette decodes back as hue field 21, saturation 7, lightness 64.
		double red = (double) (rgb >> 10 & 31) / 31.0D;
		double green = (double) (rgb >> 5 & 31) / 31.0D;
		double blue = (double) (rgb & 31) / 31.0D;
		double min = red;

		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double hue = 0.0D;
		double saturation = 0.0D;
		double lightness = (max + min) / 2.0D;
		if (max != min) {
			if (lightness < 0.5D) {
				saturation = (max - min) / (max + min);
			}

			if (lightness >= 0.5D) {
				saturation = (max - min) / (2.0D - max - min);
			}

			if (max == red) {
				hue = (green - blue) / (max - min);
			} else if (green == max) {
				hue = (blue - red) / (max - min) + 2.0D;
			} else if (blue == max) {
				hue = (red - green) / (max - min) + 4.0D;
			}
		}

		// The byte wrap works as in rgb15ToHsl, so negative hues from red-dominant colours land in
		// 214..255.
		int hueByte = (int) (hue * 256.0D / 6.0D) & 255;
		double saturationValue = 256.0D * saturation;
		if (saturationValue < 0.0D) {
			saturationValue = 0.0D;
		} else if (saturationValue > 255.0D) {
			saturationValue = 255.0D;
		}

		if (lightness > 0.7D) {
			saturationValue = Math.floor(saturationValue / 2.0D);
		}

		if (lightness > 0.75D) {
			saturationValue = Math.floor(saturationValue / 2.0D);
		}

		if (lightness > 0.85D) {
			saturationValue = Math.floor(saturationValue / 2.0D);
		}

		if (lightness > 0.95D) {
			saturationValue = Math.floor(saturationValue / 2.0D);
		}

		if (lightness > 0.995D) {
			lightness = 0.995D;
		}

		int hueBase = 8 * (hueByte / 4);
		int hueSaturation = (int) (hueBase + saturationValue / 32.0D);
		int lightnessValue = (int) (lightness * 128.0D);
		return (hueSaturation << 7) + lightnessValue;
	}

	/**
	 * A third builder of the same table with the same null test, so it fills rgbPalette only if no
	 * other builder has.
	 */
	static void buildRgbPaletteChecked() {
		if (rgbPalette != null) {
			return;
		}

		rgbPalette = new int[65536];
		double brightness = 0.949999988079071D;
		for (int i = 0; i < 65536; i++) {
			double hue = (double) (i >> 10 & 63) / 64.0D + 0.0078125D;
			double saturation = (double) (i >> 7 & 7) / 8.0D + 0.0625D;
			double lightness = (double) (i & 127) / 128.0D;
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			if (saturation != 0.0D) {
				double q;
				if (lightness < 0.5D) {
					q = lightness * (1.0D + saturation);
				} else {
					q = lightness + saturation - lightness * saturation;
				}

				double p = lightness * 2.0D - q;
				double redHue = 0.3333333333333333D + hue;
				if (redHue > 1.0D) {
					redHue -= 1.0D;
				}

				double greenHue = hue;
				double blueHue = hue - 0.3333333333333333D;
				if (blueHue < 0.0D) {
					blueHue += 1.0D;
				}

				if (6.0D * redHue < 1.0D) {
					red = p + (q - p) * 6.0D * redHue;
				} else if (2.0D * redHue < 1.0D) {
					red = q;
				} else if (3.0D * redHue < 2.0D) {
					red = p + 6.0D * ((q - p) * (0.6666666666666666D - redHue));
				} else {
					red = p;
				}

				if (6.0D * greenHue < 1.0D) {
					green = p + greenHue * ((q - p) * 6.0D);
				} else if (2.0D * greenHue < 1.0D) {
					green = q;
				} else if (3.0D * greenHue < 2.0D) {
					green = (q - p) * (0.6666666666666666D - greenHue) * 6.0D + p;
				} else {
					green = p;
				}

				if (6.0D * blueHue < 1.0D) {
					blue = p + blueHue * ((q - p) * 6.0D);
				} else if (blueHue * 2.0D < 1.0D) {
					blue = q;
				} else if (3.0D * blueHue < 2.0D) {
					blue = p + (0.6666666666666666D - blueHue) * (q - p) * 6.0D;
				} else {
					blue = p;
				}
			}

			double redPow = Math.pow(red, brightness);
			double greenPow = Math.pow(green, brightness);
			double bluePow = Math.pow(blue, brightness);
			rgbPalette[i] = (int) (bluePow * 256.0D) + (((int) (256.0D * greenPow) << 8) + ((int) (redPow * 256.0D) << 16)) & 16777215;
		}
	}

	/**
	 * Dispatches one menu click. It finds the matching entry, posts MenuOptionClicked, runs the
	 * entry's callback, and stops if the event was consumed. Otherwise it resolves the world view
	 * and lets the opcode choose a packet to send or a local change to make. canvasX and canvasY
	 * give the click point for the mouse cross.
	 */
	public static final void handleMenuAction(int param0, int param1, int opcode, int identifier, int itemId, int worldViewId, String option, String target, int canvasX, int canvasY, int reserved) {
		// The lookup matches all eight fields; a null result means the menu no longer holds this
		// entry.
		MenuEntryImpl entry = client.findMenuEntry(client.menu, param0, param1, opcode, identifier, itemId, worldViewId, option, target);
		boolean matchesPending = false;

		if (ClientUtils.sceneCache != null) {
			// Every field of the pending entry must match for it to be re-created. option and
			// target are compared with ==, so they match only when they are the very same String
			// objects.
			matchesPending = ClientUtils.sceneCache.getOpcode() == opcode && ClientUtils.sceneCache.getIdentifier() == identifier && ClientUtils.sceneCache.getOption() == option && ClientUtils.sceneCache.getTarget() == target && ClientUtils.sceneCache.getParam0() == param0 && ClientUtils.sceneCache.getParam1() == param1 && ClientUtils.sceneCache.getItemId() == itemId && ClientUtils.sceneCache.getWorldViewId() == worldViewId;
		}

		// re-create the entry that was clicked when it is no longer in the menu
		if (entry == null && matchesPending) {
			int index;

			// The menu holds at most 500 entries. When it is full, the re-created entry overwrites
			// slot 0 instead of growing the count.
			if (client.menu.count * -851609407 < 500) {
				Menu2 menu = client.menu;
				int count = menu.count * -851609407;
				menu.count = (count + 1) * 1028331329;
				index = count;
			} else {
				index = 0;
			}

			client.menu.types[index] = opcode;
			client.menu.identifiers[index] = identifier;
			client.menu.options[index] = option;
			client.menu.targets[index] = target;
			client.menu.param0s[index] = param0;
			client.menu.param1s[index] = param1;
			client.menu.itemIds[index] = itemId;
			client.menu.worldViewIds[index] = worldViewId;
			// The slot is reset so that no forced left-click or submenu carries over from whatever
			// held it before.
			client.menu.forceLeftClicks[index] = false;
			client.menu.subMenus[index] = null;
			entry = client.menu.entries[index];

			// An existing MenuEntryImpl at the slot is reused; a new one is made only when the
			// slot is empty.
			if (entry == null) {
				entry = client.menu.entries[index] = new MenuEntryImpl(client.menu, index);
			}

			// The pending listener becomes the entry's callback, so it runs with the event
			// dispatch below.
			entry.callback = ClientUtils.sceneCache.listener;
		}

		if (entry == null) {
			// A click with both coordinates at -1 has no canvas position, and its lookup miss is
			// not logged.
			if (canvasX != -1 || canvasY != -1) {
				client.logger.warn("Unable to find clicked menu op {} targ {} action {} id {} p0 {} p1 {}", option, target, Integer.valueOf(opcode), Integer.valueOf(identifier), Integer.valueOf(param0), Integer.valueOf(param1));
			}
		} else {
			client.logger.trace("Menu click op {} targ {} action {} id {} p0 {} p1 {}", option, target, Integer.valueOf(opcode), Integer.valueOf(identifier), Integer.valueOf(param0), Integer.valueOf(param1));
			MenuOptionClicked clicked = new MenuOptionClicked(entry);
			client.instance.getCallbacks().post(clicked);
			if (entry.callback != null) {
				// Exceptions from the callback are logged and swallowed, so a failing callback
				// does not stop the click from being dispatched.
				try {
					entry.callback.accept(entry);
				} catch (Exception e) {
					client.logger.warn("exception in menu callback", e);
				}
			}

			// A consumed event ends handling here, after the callback has already run; nothing is
			// sent.
			if (clicked.isConsumed()) {
				return;
			}

			// param0 and param1 are read back from the entry before dispatch, and they become
			// sceneX and sceneY below.
			param0 = entry.getParam0();
			param1 = entry.getParam1();
		}

		int clickY = canvasY;
		int clickX = canvasX;
		String targetName = target;
		String optionName = option;
		int viewId = worldViewId;
		int item = itemId;
		int id = identifier;
		int action = opcode;
		int sceneY = param1;
		int sceneX = param0;
		// guard is fixed at -1815579932, below -859020751. Every guard >= -859020751 test in this
		// method is therefore false, and its return never runs.
		int guard = -1815579932;
		WorldView view = null;

		findView:
		{
			// A non-negative id selects a sub-view when its slot is filled, and -1 selects the
			// top-level view. Any other id, or an empty slot, leaves view null, and the click does
			// nothing further.
			if (viewId >= 0) {
				if (guard >= -859020751) {
					return;
				}

				if (SceneState.worldView.views[viewId] != null) {
					if (guard >= -859020751) {
						return;
					}

					view = SceneState.worldView.views[viewId].worldView;
					break findView;
				}
			}

			if (-1 == viewId) {
				if (guard >= -859020751) {
					return;
				}

				view = SceneState.worldView;
			}
		}

		if (null != view) {
			// The base coordinates turn scene-relative positions into absolute ones; packets that
			// carry coordinates send sceneX + baseX and sceneY + baseY.
			int baseX = -1670285575 * view.baseX;
			int baseY = view.baseY * 1186505997;
			Npc[] npcs = view.npcs;
			SceneNode[] players = view.players;

			// Opcodes from 2000 up behave as the same opcode minus 2000, so 2003 runs the branch
			// for 3.
			if (action >= 2000) {
				action -= 2000;
			}

			// Most branches first place the mouse cross at the click point and reset its state.
			// The entity and object branches also set destinationX and destinationY from the scene
			// coordinates.
			if (1002 == action) {
				client.mouseCrossX = 989922805 * clickX;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				// Examining a loc sends only its id, with no coordinates and no destination.
				PooledBuffer packet = PooledBuffer.create(PacketType.EXAMINE_LOC, client.connection.cipher, (byte) 18);
				PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) -20);
				PacketSender.send(client.connection, packet, 1890667246);
			}

			// For player and npc opcodes, id indexes the view's players or npcs array directly, so
			// id must be a valid index. An empty slot sends nothing.
			if (action == 50 && null != players[id]) {
				if (guard >= -859020751) {
					return;
				}

				client.mouseCrossX = 989922805 * clickX;
				client.mouseCrossY = -1366268367 * clickY;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = -1610291587 * sceneX;
				client.destinationY = 1753461001 * sceneY;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPPLAYER7, client.connection.cipher, (byte) 18);
				PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) -15);
				// The flag byte is 1 when key code 82 is held and 0 otherwise. Each entity and
				// object packet carries this flag, each in its own encoding and position.
				packet.buffer.putByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, (short) -14703);
				PacketSender.send(client.connection, packet, 1131379291);
			}

			if (13 == action && null != npcs[id]) {
				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = sceneX * -1610291587;
				client.destinationY = sceneY * 1753461001;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPNPC5, client.connection.cipher, (byte) 18);
				packet.buffer.putShort(id, 1680087208);
				packet.buffer.putByteOffset128(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 1928075364);
				PacketSender.send(client.connection, packet, 1551180382);
			}

			if (60 == action) {
				client.mouseCrossX = 989922805 * clickX;
				client.mouseCrossY = clickY * -1366268367;
				// SET_HEADING uses a different cross colour from the other branches and sets no
				// destination.
				client.mouseCrossColor = -1172346685;
				client.mouseCrossState = 0;
				PooledBuffer packet = PooledBuffer.create(PacketType.SET_HEADING, client.connection.cipher, (byte) 18);
				packet.buffer.putByteOffset128(id, 2107271347);
				PacketSender.send(client.connection, packet, 1575571328);
			}

			if (23 == action) {
				// Walking sends no packet here. It goes through the view's tile selector, either
				// directly or through Position.walkTo, depending on useDirectWalk.
				if (client.useDirectWalk) {
					view.tileSelector.walkHere();
				} else {
					Position.walkTo(view.tileSelector, true);
				}
			}

			if (1004 == action) {
				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				PooledBuffer packet = PooledBuffer.create(PacketType.EXAMINE_OBJ, client.connection.cipher, (byte) 18);
				packet.buffer.putShortLE(id, (short) -1033);
				// EXAMINE_OBJ sends the id, then absolute y before absolute x.
				packet.buffer.putShort(sceneY + baseY, 1680087208);
				packet.buffer.putShort(sceneX + baseX, 1680087208);
				PacketSender.send(client.connection, packet, 1943806271);
			}

			if (action == 48 && players[id] != null) {
				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = -1366268367 * clickY;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = sceneX * -1610291587;
				client.destinationY = sceneY * 1753461001;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPPLAYER5, client.connection.cipher, (byte) 18);
				packet.buffer.putShort(id, 1680087208);
				packet.buffer.putNegByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 71193390);
				PacketSender.send(client.connection, packet, 1045794199);
			}

			if (action == 1) {
				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = sceneX * -1610291587;
				client.destinationY = 1753461001 * sceneY;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPLOCU, client.connection.cipher, (byte) 18);
				// Using a selected item on a loc sends the selected item's id and slot and
				// Area.nextId together with the loc's id and absolute coordinates.
				packet.buffer.putShortPlus128(sceneX + baseX, 1169178196);
				packet.buffer.putShortPlus128(IntStack.selectedItemId * 1078117213, -319303702);
				packet.buffer.putIntMiddleEndian2(2005502141 * Area.nextId, -1167485313);
				packet.buffer.putShort(baseY + sceneY, 1680087208);
				PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) -107);
				packet.buffer.putShortPlus128(IntStack.selectedItemSlot * 1192369403, 534626301);
				packet.buffer.putNegByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 1867612812);
				PacketSender.send(client.connection, packet, 1639521296);
			}

			if (action == 12 && npcs[id] != null) {
				client.mouseCrossX = 989922805 * clickX;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = sceneX * -1610291587;
				client.destinationY = sceneY * 1753461001;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPNPC4, client.connection.cipher, (byte) 18);
				packet.buffer.putByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, (short) -17490);
				packet.buffer.putShort(id, 1680087208);
				PacketSender.send(client.connection, packet, 864891774);
			}

			worldMapOps:
			{
				// World map opcodes 1008 to 1012 are handed to the world map with the opcode, the
				// id and both scene coordinates.
				if (1008 != action) {
					if (guard >= -859020751) {
						return;
					}

					if (action != 1009 && action != 1010) {
						if (guard >= -859020751) {
							return;
						}

						if (1011 != action && 1012 != action) {
							break worldMapOps;
						}
					}
				}

				DebugState.worldMap.onMenuOption(action, id, new Coordinate(sceneX), new Coordinate(sceneY), -1205907088);
			}

			if (action == 18) {
				if (guard >= -859020751) {
					return;
				}

				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = -1610291587 * sceneX;
				client.destinationY = 1753461001 * sceneY;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPOBJ1, client.connection.cipher, (byte) 18);
				packet.buffer.putShortPlus128(sceneX + baseX, -513305453);
				packet.buffer.putShortLE(id, (short) 3731);
				packet.buffer.putShortPlus128(baseY + sceneY, -1953745446);
				packet.buffer.putByteOffset128D(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 1674345893);
				PacketSender.send(client.connection, packet, 2072070691);
			}

			// Ops 57 and 1007 fire only when the component identified by sceneY, with child
			// sceneX, exists.
			if ((action == 57 || 1007 == action) && null != ClanChannelImpl.sharedState.getChild(sceneY, sceneX, 727152564)) {
				runComponentOp(id, sceneY, sceneX, item, targetName, (byte) -67);
			}

			if (action == 44 && null != players[id]) {
				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = sceneX * -1610291587;
				client.destinationY = 1753461001 * sceneY;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPPLAYER1, client.connection.cipher, (byte) 18);
				packet.buffer.putByteOffset128D(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 475254922);
				packet.buffer.putShortLE(id, (short) 1818);
				PacketSender.send(client.connection, packet, 815834038);
			}

			if (action == 2) {
				client.mouseCrossX = 989922805 * clickX;
				client.mouseCrossY = -1366268367 * clickY;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = sceneX * -1610291587;
				client.destinationY = 1753461001 * sceneY;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPLOCT, client.connection.cipher, (byte) 18);
				// Targeting a loc with a selected spell sends ScriptCondition.counter,
				// selectedSpellChildIndex and selectedSpellItemId along with the loc id and its
				// absolute coordinates.
				packet.buffer.putIntMiddleEndian(-1027343517 * ScriptCondition.counter, -988595412);
				packet.buffer.putShort(baseY + sceneY, 1680087208);
				PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) -39);
				packet.buffer.putNegByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, -2111071837);
				packet.buffer.putShort(-992202243 * client.selectedSpellChildIndex, 1680087208);
				PacketBuffer2.putShortOffset128Static(packet.buffer, -1656983683 * client.selectedSpellItemId, (byte) 105);
				PacketBuffer2.putShortOffset128Static(packet.buffer, baseX + sceneX, (byte) -6);
				PacketSender.send(client.connection, packet, 1813163198);
			}

			if (11 == action) {
				if (guard >= -859020751) {
					return;
				}

				if (null != npcs[id]) {
					client.mouseCrossX = clickX * 989922805;
					client.mouseCrossY = clickY * -1366268367;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = sceneX * -1610291587;
					client.destinationY = 1753461001 * sceneY;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPNPC3, client.connection.cipher, (byte) 18);
					PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) 77);
					BitBuffer buffer = packet.buffer;
					int modifierHeld;
					if (KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8)) {
						if (guard >= -859020751) {
							return;
						}

						modifierHeld = 1;
					} else {
						modifierHeld = 0;
					}

					buffer.putNegByte(modifierHeld, -331094943);
					PacketSender.send(client.connection, packet, 1022833784);
				}
			}

			if (action == 7 && npcs[id] != null) {
				client.mouseCrossX = 989922805 * clickX;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = sceneX * -1610291587;
				client.destinationY = sceneY * 1753461001;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPNPCU, client.connection.cipher, (byte) 18);
				PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) 55);
				packet.buffer.putShort(1192369403 * IntStack.selectedItemSlot, 1680087208);
				packet.buffer.putNegByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 227322933);
				packet.buffer.putShortLE(1078117213 * IntStack.selectedItemId, (short) 1044);
				packet.buffer.putIntMiddleEndian2(Area.nextId * 2005502141, -714225860);
				PacketSender.send(client.connection, packet, 1942574309);
			}

			if (46 == action && players[id] != null) {
				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = -1366268367 * clickY;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = -1610291587 * sceneX;
				client.destinationY = 1753461001 * sceneY;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPPLAYER3, client.connection.cipher, (byte) 18);
				PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) 60);
				BitBuffer buffer = packet.buffer;
				int modifierHeld;
				if (KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8)) {
					if (guard >= -859020751) {
						return;
					}

					modifierHeld = 1;
				} else {
					modifierHeld = 0;
				}

				buffer.putByte(modifierHeld, (short) -28999);
				PacketSender.send(client.connection, packet, 1608232464);
			}

			if (1001 == action) {
				if (guard >= -859020751) {
					return;
				}

				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = sceneX * -1610291587;
				client.destinationY = sceneY * 1753461001;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPLOC5, client.connection.cipher, (byte) 18);
				packet.buffer.putByteOffset128D(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 2056133051);
				packet.buffer.putShortPlus128(baseX + sceneX, 1792502801);
				PacketBuffer2.putShortOffset128Static(packet.buffer, sceneY + baseY, (byte) -58);
				packet.buffer.putShortPlus128(id, -1466722072);
				PacketSender.send(client.connection, packet, 1023858885);
			}

			if (action == 58) {
				Widget2 component = ClanChannelImpl.sharedState.getChild(sceneY, sceneX, -774043992);
				if (component != null) {
					if (null != component.targetArgs) {
						// When the component has target arguments, an event carrying the source,
						// op index, target name and those arguments is passed to
						// FriendEntry.applyLayout before the packet goes out.
						PacketFactory event = new PacketFactory();
						event.source = component;
						event.opIndex = 667022915 * id;
						event.targetName = targetName;
						event.args = component.targetArgs;
						FriendEntry.applyLayout(event, 1647806636);
					}

					// The button packet is sent whether or not target arguments exist.
					PooledBuffer packet = PooledBuffer.create(PacketType.IF_BUTTONT, client.connection.cipher, (byte) 18);
					packet.buffer.putIntLE2(ScriptCondition.counter * -1027343517, (byte) -6);
					packet.buffer.putShort(sceneX, 1680087208);
					packet.buffer.putIntMiddleEndian(sceneY, -1153203156);
					PacketBuffer2.putShortOffset128Static(packet.buffer, -1656983683 * client.selectedSpellItemId, (byte) -55);
					PacketBuffer2.putShortOffset128Static(packet.buffer, item, (byte) -59);
					packet.buffer.putShort(-992202243 * client.selectedSpellChildIndex, 1680087208);
					PacketSender.send(client.connection, packet, 1341337925);
				}
			}

			// The continue is sent only when no continue component is set. Setting it afterward
			// means further clicks send nothing while it stays set, and the new component is
			// marked for redraw.
			if (action == 30 && null == client.continueComponent) {
				resumeDialog(sceneY, sceneX, -309856839);
				client.continueComponent = ClanChannelImpl.sharedState.getChild(sceneY, sceneX, -1357328772);
				PriorityComparator3.markRedraw(client.continueComponent, 1034774525);
			}

			// After sending the button packet, a first config instruction of 5 copies
			// comparisonValues[0] into that varp. Listeners are notified only when the value actually
			// changes.
			if (action == 29) {
				PooledBuffer packet = PooledBuffer.create(PacketType.IF_BUTTON, client.connection.cipher, (byte) 18);
				PacketBuffer2.putIntBEChecked(packet.buffer, sceneY, 416094964);
				PacketSender.send(client.connection, packet, 1430231646);
				Widget2 component = ClanChannelImpl.sharedState.getComponent(sceneY, 1962524701);
				if (null != component && component.configInstructions != null) {
					if (guard >= -859020751) {
						return;
					}

					// Only the first config instruction is examined, and only opcode 5 triggers
					// the local update.
					if (5 == component.configInstructions[0][0]) {
						int varp = component.configInstructions[0][1];
						if (component.comparisonValues[0] != VarBits.varBitStore[varp]) {
							VarBits.varBitStore[varp] = component.comparisonValues[0];
							client.onVarChanged(varp);
							WidgetBase.applyConfigUpdates(varp, -1359357041);
						}
					}
				}
			}

			if (17 == action) {
				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = sceneX * -1610291587;
				client.destinationY = 1753461001 * sceneY;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPOBJT, client.connection.cipher, (byte) 18);
				packet.buffer.putShort(baseX + sceneX, 1680087208);
				packet.buffer.putShortPlus128(sceneY + baseY, -2083234965);
				PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) 0);
				packet.buffer.putIntMiddleEndian(ScriptCondition.counter * -1027343517, -1450143313);
				packet.buffer.putShortLE(client.selectedSpellChildIndex * -992202243, (short) -6871);
				BitBuffer buffer = packet.buffer;
				int modifierHeld;
				if (KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8)) {
					if (guard >= -859020751) {
						return;
					}

					modifierHeld = 1;
				} else {
					modifierHeld = 0;
				}

				buffer.putByte(modifierHeld, (short) -27543);
				packet.buffer.putShortPlus128(-1656983683 * client.selectedSpellItemId, -1251265878);
				PacketSender.send(client.connection, packet, 1912261921);
			}

			if (action == 5) {
				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = sceneX * -1610291587;
				client.destinationY = sceneY * 1753461001;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPLOC3, client.connection.cipher, (byte) 18);
				PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) 27);
				PacketBuffer2.putShortOffset128Static(packet.buffer, baseX + sceneX, (byte) -74);
				BitBuffer buffer = packet.buffer;
				int modifierHeld;
				if (KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8)) {
					if (guard >= -859020751) {
						return;
					}

					modifierHeld = 1;
				} else {
					modifierHeld = 0;
				}

				buffer.putNegByte(modifierHeld, -1828779918);
				packet.buffer.putShortPlus128(baseY + sceneY, -1521967053);
				PacketSender.send(client.connection, packet, 2016839624);
			}

			if (action == 22) {
				if (guard >= -859020751) {
					return;
				}

				client.mouseCrossX = 989922805 * clickX;
				client.mouseCrossY = -1366268367 * clickY;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = -1610291587 * sceneX;
				client.destinationY = sceneY * 1753461001;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPOBJ5, client.connection.cipher, (byte) 18);
				packet.buffer.putByteOffset128(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 1926704088);
				packet.buffer.putShort(sceneY + baseY, 1680087208);
				packet.buffer.putShortLE(sceneX + baseX, (short) -22405);
				packet.buffer.putShortPlus128(id, -1042546568);
				PacketSender.send(client.connection, packet, 1358363079);
			}

			if (1003 == action) {
				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				// Examining an npc reads its definition. A definition with transforms is replaced
				// by its current transform, and when that is null nothing is sent. The packet
				// carries the definition id, not the npc index.
				Npc npc = npcs[id];
				if (null != npc) {
					Palette definition = npc.definition;
					if (null != definition.transforms) {
						if (guard >= -859020751) {
							return;
						}

						definition = definition.transform((byte) 112);
					}

					if (definition != null) {
						PooledBuffer packet = PooledBuffer.create(PacketType.EXAMINE_NPC, client.connection.cipher, (byte) 18);
						packet.buffer.putShortLE(1484728147 * definition.id, (short) -24702);
						PacketSender.send(client.connection, packet, 1717355137);
					}
				}
			}

			if (action == 4) {
				client.mouseCrossX = 989922805 * clickX;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = -1610291587 * sceneX;
				client.destinationY = 1753461001 * sceneY;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPLOC2, client.connection.cipher, (byte) 18);
				packet.buffer.putShortLE(sceneY + baseY, (short) 3240);
				PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) -60);
				packet.buffer.putShort(sceneX + baseX, 1680087208);
				packet.buffer.putByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, (short) -10904);
				PacketSender.send(client.connection, packet, 1199631665);
			}

			if (3 == action) {
				client.mouseCrossX = 989922805 * clickX;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = -1610291587 * sceneX;
				client.destinationY = sceneY * 1753461001;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPLOC1, client.connection.cipher, (byte) 18);
				PacketBuffer2.putShortOffset128Static(packet.buffer, baseY + sceneY, (byte) -101);
				packet.buffer.putByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, (short) -2851);
				PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) -5);
				PacketBuffer2.putShortOffset128Static(packet.buffer, sceneX + baseX, (byte) 33);
				PacketSender.send(client.connection, packet, 1964738791);
			}

			if (action == 9) {
				if (guard >= -859020751) {
					return;
				}

				if (null != npcs[id]) {
					client.mouseCrossX = clickX * 989922805;
					client.mouseCrossY = -1366268367 * clickY;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = sceneX * -1610291587;
					client.destinationY = sceneY * 1753461001;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPNPC1, client.connection.cipher, (byte) 18);
					packet.buffer.putByteOffset128D(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, -1823986105);
					packet.buffer.putShortPlus128(id, -2021159848);
					PacketSender.send(client.connection, packet, 1353017847);
				}
			}

			if (14 == action && null != players[id]) {
				client.mouseCrossX = clickX * 989922805;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = -1610291587 * sceneX;
				client.destinationY = 1753461001 * sceneY;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPPLAYERU, client.connection.cipher, (byte) 18);
				PacketBuffer2.putIntBEChecked(packet.buffer, 2005502141 * Area.nextId, -1240722236);
				PacketBuffer2.putShortOffset128Static(packet.buffer, IntStack.selectedItemSlot * 1192369403, (byte) 83);
				BitBuffer buffer = packet.buffer;
				int modifierHeld;
				if (KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8)) {
					if (guard >= -859020751) {
						return;
					}

					modifierHeld = 1;
				} else {
					modifierHeld = 0;
				}

				buffer.putNegByte(modifierHeld, -1798858794);
				packet.buffer.putShort(IntStack.selectedItemId * 1078117213, 1680087208);
				packet.buffer.putShortPlus128(id, 24378316);
				PacketSender.send(client.connection, packet, 1130997897);
			}

			if (action == 19) {
				if (guard >= -859020751) {
					return;
				}

				client.mouseCrossX = 989922805 * clickX;
				client.mouseCrossY = clickY * -1366268367;
				client.mouseCrossColor = 1950273926;
				client.mouseCrossState = 0;
				client.destinationX = -1610291587 * sceneX;
				client.destinationY = sceneY * 1753461001;
				PooledBuffer packet = PooledBuffer.create(PacketType.OPOBJ2, client.connection.cipher, (byte) 18);
				PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) 16);
				PacketBuffer2.putShortOffset128Static(packet.buffer, baseX + sceneX, (byte) 15);
				packet.buffer.putShort(baseY + sceneY, 1680087208);
				packet.buffer.putByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, (short) -7763);
				PacketSender.send(client.connection, packet, 1565443510);
			}

			// Action 25 takes the if side of this if/else, so it skips every later branch,
			// including the item and spell selection reset at the end.
			if (25 == action) {
				Widget2 component = ClanChannelImpl.sharedState.getChild(sceneY, sceneX, -1037894183);
				if (component != null) {
					Selection.reset(-273163563);
					// Selecting a spell resets any selection, marks the target with a mask taken
					// from the component's flags, and clears item selection.
					WorldMapElement.selectTile(sceneY, sceneX, ClientVersion.getTargetMask(TextCodec.getNodeFlags(component, 1435756584), -1463983379), item, (byte) 39);
					client.isItemSelected = 0;
					// A component without its own action name falls back to
					// GameStrings.defaultSpellAction.
					client.selectedSpellActionName = getSpellActionName(component, 856661153);
					if (null == client.selectedSpellActionName) {
						client.selectedSpellActionName = GameStrings.defaultSpellAction;
					}

					if (component.hasCustomName) {
						// A custom name gets a white colour tag appended. Otherwise the name is
						// wrapped in a green tag and then a white one (65280 and 16777215 as RGB).
						client.selectedSpellName = component.customName + SceneGraph.colorTag(16777215, (byte) 49);
					} else {
						client.selectedSpellName = SceneGraph.colorTag(65280, (byte) 2) + component.name + SceneGraph.colorTag(16777215, (byte) 62);
					}
				}
			} else {
				if (24 == action) {
					// Action 24 looks the component up by sceneY alone, with no child index.
					Widget2 component = ClanChannelImpl.sharedState.getComponent(sceneY, 1962524701);
					if (null != component) {
						if (guard >= -859020751) {
							return;
						}

						boolean confirmed = true;
						// A positive content type runs a client-side command first, and a false
						// result from it keeps the button packet from being sent.
						if (-1863322819 * component.contentType > 0) {
							confirmed = FriendList.runClientCommand(component, -2072637535);
						}

						if (confirmed) {
							if (guard >= -859020751) {
								return;
							}

							PooledBuffer packet = PooledBuffer.create(PacketType.IF_BUTTON, client.connection.cipher, (byte) 18);
							PacketBuffer2.putIntBEChecked(packet.buffer, sceneY, -140587466);
							PacketSender.send(client.connection, packet, 1437775715);
						}
					}
				}

				if (action == 21) {
					client.mouseCrossX = 989922805 * clickX;
					client.mouseCrossY = -1366268367 * clickY;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = sceneX * -1610291587;
					client.destinationY = sceneY * 1753461001;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPOBJ4, client.connection.cipher, (byte) 18);
					PacketBuffer2.putShortOffset128Static(packet.buffer, sceneY + baseY, (byte) 21);
					PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) 32);
					packet.buffer.putShortPlus128(sceneX + baseX, -764850441);
					packet.buffer.putNegByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, -1609721031);
					PacketSender.send(client.connection, packet, 1187996443);
				}

				if (action == 6) {
					if (guard >= -859020751) {
						return;
					}

					client.mouseCrossX = 989922805 * clickX;
					client.mouseCrossY = -1366268367 * clickY;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = -1610291587 * sceneX;
					client.destinationY = sceneY * 1753461001;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPLOC4, client.connection.cipher, (byte) 18);
					packet.buffer.putShort(baseX + sceneX, 1680087208);
					packet.buffer.putShort(id, 1680087208);
					packet.buffer.putShortLE(baseY + sceneY, (short) -12534);
					packet.buffer.putByteOffset128(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 2141831532);
					PacketSender.send(client.connection, packet, 1102258949);
				}

				if (8 == action) {
					if (guard >= -859020751) {
						return;
					}

					if (npcs[id] != null) {
						client.mouseCrossX = clickX * 989922805;
						client.mouseCrossY = -1366268367 * clickY;
						client.mouseCrossColor = 1950273926;
						client.mouseCrossState = 0;
						client.destinationX = -1610291587 * sceneX;
						client.destinationY = sceneY * 1753461001;
						PooledBuffer packet = PooledBuffer.create(PacketType.OPNPCT, client.connection.cipher, (byte) 18);
						packet.buffer.putByteOffset128(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 1912839745);
						PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) 99);
						packet.buffer.putShortLE(-1656983683 * client.selectedSpellItemId, (short) -1268);
						packet.buffer.putIntMiddleEndian(-1027343517 * ScriptCondition.counter, 307028250);
						PacketBuffer2.putShortOffset128Static(packet.buffer, client.selectedSpellChildIndex * -992202243, (byte) 36);
						PacketSender.send(client.connection, packet, 1451219635);
					}
				}

				if (15 == action && players[id] != null) {
					client.mouseCrossX = clickX * 989922805;
					client.mouseCrossY = clickY * -1366268367;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = -1610291587 * sceneX;
					client.destinationY = 1753461001 * sceneY;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPPLAYERT, client.connection.cipher, (byte) 18);
					packet.buffer.putByteOffset128D(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, -119215818);
					packet.buffer.putShortLE(-1656983683 * client.selectedSpellItemId, (short) -25215);
					PacketBuffer2.putIntBEChecked(packet.buffer, -1027343517 * ScriptCondition.counter, -1292871747);
					packet.buffer.putShort(id, 1680087208);
					packet.buffer.putShort(-992202243 * client.selectedSpellChildIndex, 1680087208);
					PacketSender.send(client.connection, packet, 2007430342);
				}

				if (10 == action && npcs[id] != null) {
					if (guard >= -859020751) {
						return;
					}

					client.mouseCrossX = 989922805 * clickX;
					client.mouseCrossY = -1366268367 * clickY;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = sceneX * -1610291587;
					client.destinationY = 1753461001 * sceneY;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPNPC2, client.connection.cipher, (byte) 18);
					PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) -28);
					packet.buffer.putNegByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 1851258528);
					PacketSender.send(client.connection, packet, 921994047);
				}

				// The button packet goes out before the toggle, so the server sees the click even
				// when the component has no toggle instruction.
				if (action == 28) {
					PooledBuffer packet = PooledBuffer.create(PacketType.IF_BUTTON, client.connection.cipher, (byte) 18);
					PacketBuffer2.putIntBEChecked(packet.buffer, sceneY, 371609888);
					PacketSender.send(client.connection, packet, 1328066622);
					Widget2 component = ClanChannelImpl.sharedState.getComponent(sceneY, 1962524701);
					// The first config instruction must be opcode 5. The varp then flips through 1
					// - value: 0 becomes 1 and 1 becomes 0, while a value such as 5 would become
					// -4. Unlike action 29, this always notifies listeners.
					if (component != null && null != component.configInstructions && 5 == component.configInstructions[0][0]) {
						if (guard >= -859020751) {
							return;
						}

						int varp = component.configInstructions[0][1];
						VarBits.varBitStore[varp] = 1 - VarBits.varBitStore[varp];
						client.onVarChanged(varp);
						WidgetBase.applyConfigUpdates(varp, -1552184936);
					}
				}

				if (26 == action) {
					WidgetEntry.closeModal((byte) 50);
				}

				if (action == 16) {
					client.mouseCrossX = clickX * 989922805;
					client.mouseCrossY = -1366268367 * clickY;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = -1610291587 * sceneX;
					client.destinationY = 1753461001 * sceneY;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPOBJU, client.connection.cipher, (byte) 18);
					packet.buffer.putShort(IntStack.selectedItemSlot * 1192369403, 1680087208);
					PacketBuffer2.putShortOffset128Static(packet.buffer, 1078117213 * IntStack.selectedItemId, (byte) -26);
					packet.buffer.putShort(baseY + sceneY, 1680087208);
					packet.buffer.putIntMiddleEndian2(2005502141 * Area.nextId, -906285409);
					packet.buffer.putShort(sceneX + baseX, 1680087208);
					PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) 28);
					BitBuffer buffer = packet.buffer;
					int modifierHeld;
					if (KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8)) {
						if (guard >= -859020751) {
							return;
						}

						modifierHeld = 1;
					} else {
						modifierHeld = 0;
					}

					buffer.putNegByte(modifierHeld, 1832186538);
					PacketSender.send(client.connection, packet, 1166041773);
				}

				if (49 == action && null != players[id]) {
					if (guard >= -859020751) {
						return;
					}

					client.mouseCrossX = 989922805 * clickX;
					client.mouseCrossY = -1366268367 * clickY;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = -1610291587 * sceneX;
					client.destinationY = 1753461001 * sceneY;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPPLAYER6, client.connection.cipher, (byte) 18);
					packet.buffer.putNegByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 138900911);
					packet.buffer.putShortPlus128(id, -1430022247);
					PacketSender.send(client.connection, packet, 979734433);
				}

				if (action == 47 && players[id] != null) {
					client.mouseCrossX = clickX * 989922805;
					client.mouseCrossY = -1366268367 * clickY;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = sceneX * -1610291587;
					client.destinationY = 1753461001 * sceneY;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPPLAYER4, client.connection.cipher, (byte) 18);
					PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) -18);
					packet.buffer.putByteOffset128D(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 1922767265);
					PacketSender.send(client.connection, packet, 1797939800);
				}

				if (51 == action && null != players[id]) {
					if (guard >= -859020751) {
						return;
					}

					client.mouseCrossX = 989922805 * clickX;
					client.mouseCrossY = -1366268367 * clickY;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = -1610291587 * sceneX;
					client.destinationY = 1753461001 * sceneY;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPPLAYER8, client.connection.cipher, (byte) 18);
					PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) -27);
					BitBuffer buffer = packet.buffer;
					int modifierHeld;
					if (KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8)) {
						if (guard >= -859020751) {
							return;
						}

						modifierHeld = 1;
					} else {
						modifierHeld = 0;
					}

					buffer.putByteOffset128D(modifierHeld, -1640125130);
					PacketSender.send(client.connection, packet, 1088561652);
				}

				if (action == 45 && players[id] != null) {
					client.mouseCrossX = clickX * 989922805;
					client.mouseCrossY = clickY * -1366268367;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = sceneX * -1610291587;
					client.destinationY = 1753461001 * sceneY;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPPLAYER2, client.connection.cipher, (byte) 18);
					PacketBuffer2.putShortOffset128Static(packet.buffer, id, (byte) 2);
					packet.buffer.putByteOffset128D(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, 667092641);
					PacketSender.send(client.connection, packet, 844686080);
				}

				if (20 == action) {
					client.mouseCrossX = clickX * 989922805;
					client.mouseCrossY = -1366268367 * clickY;
					client.mouseCrossColor = 1950273926;
					client.mouseCrossState = 0;
					client.destinationX = sceneX * -1610291587;
					client.destinationY = 1753461001 * sceneY;
					PooledBuffer packet = PooledBuffer.create(PacketType.OPOBJ3, client.connection.cipher, (byte) 18);
					packet.buffer.putByte(KeyboardBuffer.checkHeldStatic(client.keyHandler, 82, (byte) 8) ? 1 : 0, (short) -15811);
					packet.buffer.putShort(baseX + sceneX, 1680087208);
					packet.buffer.putShort(id, 1680087208);
					packet.buffer.putShortPlus128(baseY + sceneY, 1382578730);
					PacketSender.send(client.connection, packet, 1805356833);
				}

				// After any action except 25, a pending item selection is cleared and the
				// component at Area.nextId is marked for redraw; a selected spell is reset as
				// well.
				if (0 != client.isItemSelected * -1064135721) {
					client.isItemSelected = 0;
					PriorityComparator3.markRedraw(ClanChannelImpl.sharedState.getComponent(2005502141 * Area.nextId, 1962524701), 1034774525);
				}

				if (client.isSpellSelected) {
					Selection.reset(917715239);
				}
			}
		}
	}

	/**
	 * Same result as invertLowByte, without the check argument or exception wrapping. 300 has low
	 * byte 44 and gives 211.
	 */
	public static int invertByteValue(int value) {
		return 255 - (value & 255);
	}

	/**
	 * Same arithmetic once more: 255 gives 0 and 0 gives 255.
	 */
	public static int invertMaskedValue(int value) {
		return 255 - (value & 255);
	}

	// returns whether the models of every object placed in the region are loaded
	static final boolean readRegionFlags(byte[] data, int regionX, int regionY, int check) {
		try {
			// Starts true and turns false at the first placement whose models are missing. Reading
			// continues, so each object id with missing models adds once to missingModelCount.
			boolean loaded = true;
			PacketBuffer2 buffer = new PacketBuffer2(data);
			// Object ids are delta-encoded starting from -1, so a first delta of 5 means id 4.
			int objectId = -1;

			while (true) {
				int idDelta = buffer.readExtendedSmart(587119874);
				// A zero id delta ends the data. check must be below -977264452, or this throws
				// instead of returning.
				if (0 == idDelta) {
					if (check >= -977264452) {
						throw new IllegalStateException();
					}

					return loaded;
				}

				objectId += idDelta;
				// Positions restart at 0 for each object id and are delta-encoded too, with each
				// delta one larger than the step: deltas 1 then 65 give positions 0 and 64.
				int position = 0;
				int skipRest = 0;

				while (true) {
					// Once one placement of this id has been checked, its remaining entries are
					// only consumed, a smart and an attribute byte each, until the zero that ends
					// the id's list.
					if (skipRest != 0) {
						if (check >= -977264452) {
							throw new IllegalStateException();
						}

						if (0 == buffer.readSmart((byte) 2)) {
							break;
						}

						PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 12);
						continue;
					}

					int positionDelta = buffer.readSmart((byte) 2);
					if (positionDelta == 0) {
						break;
					}

					position += positionDelta - 1;
					// The low 6 bits give the local y and the next 6 bits the local x, so position
					// 64 is x 1, y 0.
					int localY = position & 63;
					int localX = position >> 6 & 63;
					// The attribute byte's top 6 bits give the placement type; its low 2 bits are
					// dropped.
					int type = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -53) >> 2;
					int x = localX + regionX;
					int y = localY + regionY;
					// Only placements strictly inside 1..102 on both axes are checked; placements
					// on the border are read but ignored.
					if (x > 0) {
						if (check >= -977264452) {
							throw new IllegalStateException();
						}

						if (y > 0) {
							if (check >= -977264452) {
								throw new IllegalStateException();
							}

							if (x < 103 && y < 103) {
								LocDefinition2 definition = LocDefinitions.get(objectId, 1537023030);
								// In low-memory mode, a type 22 placement with interactType 0, a
								// collisionType other than 1 and no collisionFlag is skipped.
								// skipRest is not set in that case, so later placements of the
								// same id are still checked.
								if (22 == type) {
									if (check >= -977264452) {
										throw new IllegalStateException();
									}

									if (client.lowMemory) {
										if (check >= -977264452) {
											throw new IllegalStateException();
										}

										if (definition.interactType * -1398883391 == 0 && 482809959 * definition.collisionType != 1) {
											if (check >= -977264452) {
												throw new IllegalStateException();
											}

											if (!definition.collisionFlag) {
												if (check >= -977264452) {
													throw new IllegalStateException();
												}

												continue;
											}
										}
									}
								}

								// A missing model marks the region as not loaded and increments
								// client.missingModelCount.
								if (!definition.areModelsLoaded(-16370576)) {
									if (check >= -977264452) {
										throw new IllegalStateException();
									}

									client.missingModelCount += 1077962371;
									loaded = false;
								}

								// One checked placement decides for the whole object id, so the
								// rest of its positions are only consumed.
								skipRest = 1;
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.ax(" + ')');
		}
	}

	/**
	 * Same conversion as rgb15ToHsl when check is below -1493208141; otherwise most branches throw
	 * IllegalStateException, which the catch rethrows wrapped. Pure blue 0x001F gives hue 4
	 * sextants and hueByte 170. hueBase is 8 * 42 = 336, plus saturation 7, so the result is (343
	 * << 7) + 64 = 43968.
	 */
	static final int rgb15ToHslChecked(int rgb, int check) {
		try {
			double red = (double) (rgb >> 10 & 31) / 31.0D;
			double green = (double) (rgb >> 5 & 31) / 31.0D;
			double blue = (double) (rgb & 31) / 31.0D;
			double min = red;

			if (green < red) {
				min = green;
			}

			if (blue < min) {
				if (check >= -1493208141) {
					throw new IllegalStateException();
				}

				min = blue;
			}

			double max = red;
			if (green > red) {
				if (check >= -1493208141) {
					throw new IllegalStateException();
				}

				max = green;
			}

			if (blue > max) {
				if (check >= -1493208141) {
					throw new IllegalStateException();
				}

				max = blue;
			}

			double hue = 0.0D;
			double saturation = 0.0D;
			double lightness = (max + min) / 2.0D;
			if (max != min) {
				if (check >= -1493208141) {
					throw new IllegalStateException();
				}

				if (lightness < 0.5D) {
					if (check >= -1493208141) {
						throw new IllegalStateException();
					}

					saturation = (max - min) / (max + min);
				}

				if (lightness >= 0.5D) {
					if (check >= -1493208141) {
						throw new IllegalStateException();
					}

					saturation = (max - min) / (2.0D - max - min);
				}

				if (max == red) {
					if (check >= -1493208141) {
						throw new IllegalStateException();
					}

					hue = (green - blue) / (max - min);
				} else if (green == max) {
					if (check >= -1493208141) {
						throw new IllegalStateException();
					}

					hue = (blue - red) / (max - min) + 2.0D;
				} else if (blue == max) {
					if (check >= -1493208141) {
						throw new IllegalStateException();
					}

					hue = (red - green) / (max - min) + 4.0D;
				}
			}

			int hueByte = (int) (hue * 256.0D / 6.0D) & 255;
			double saturationValue = 256.0D * saturation;
			if (saturationValue < 0.0D) {
				if (check >= -1493208141) {
					throw new IllegalStateException();
				}

				saturationValue = 0.0D;
			} else if (saturationValue > 255.0D) {
				if (check >= -1493208141) {
					throw new IllegalStateException();
				}

				saturationValue = 255.0D;
			}

			if (lightness > 0.7D) {
				saturationValue = Math.floor(saturationValue / 2.0D);
			}

			if (lightness > 0.75D) {
				if (check >= -1493208141) {
					throw new IllegalStateException();
				}

				saturationValue = Math.floor(saturationValue / 2.0D);
			}

			if (lightness > 0.85D) {
				if (check >= -1493208141) {
					throw new IllegalStateException();
				}

				saturationValue = Math.floor(saturationValue / 2.0D);
			}

			if (lightness > 0.95D) {
				if (check >= -1493208141) {
					throw new IllegalStateException();
				}

				saturationValue = Math.floor(saturationValue / 2.0D);
			}

			if (lightness > 0.995D) {
				if (check >= -1493208141) {
					throw new IllegalStateException();
				}

				lightness = 0.995D;
			}

			int hueBase = 8 * (hueByte / 4);
			int hueSaturation = (int) (hueBase + saturationValue / 32.0D);
			int lightnessValue = (int) (lightness * 128.0D);
			return (hueSaturation << 7) + lightnessValue;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.ay(" + ')');
		}
	}

	/**
	 * Throwing from the constructor keeps the class from being instantiated; every other member is
	 * static.
	 */
	ColorUtil2() throws Throwable {
		throw new Error();
	}

	// finds the view that holds the given npc, falling back to the list's current entry
	public static WorldView findObjectInList(int npcIndex, SceneGraph views, byte check) {
		try {
			// Views are scanned in iteration order, and the first whose npcs slot at npcIndex is
			// filled is returned. npcIndex must be a valid index into each view's npcs array.
			// check must be above 0 whenever there is at least one view, or IllegalStateException
			// is thrown.
			Iterator iterator = views.iterator();
			while (iterator.hasNext()) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				WorldView view = (WorldView) iterator.next();
				if (view.npcs[npcIndex] != null) {
					if (check <= 0) {
						throw new IllegalStateException();
					}

					return view;
				}
			}

			// When no view holds the npc, the list's current entry is returned, which may be null.
			return views.getCurrentEntryOrNull(-421887075);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tu.ah(" + ')');
		}
	}


	// a component's op (menu actions 57 and 1007): the server gets the op, the component, the
	// child slot and the item (-1 for none); the component's op script runs from the server's side
	static void runComponentOp(int op, int componentId, int childIndex, int itemId, String targetName, byte guard) {
		// Fields go out in this order: op as a byte, component as an int, then child index and
		// item id as shorts.
		PooledBuffer packet = PooledBuffer.create(PacketType.IF_BUTTONX, client.connection.cipher, (byte) 18);
		packet.buffer.putByte(op, (short) -14703);
		PacketBuffer2.putIntBEChecked(packet.buffer, componentId, 416094964);
		packet.buffer.putShort(childIndex, 1680087208);
		packet.buffer.putShort(itemId, 1680087208);
		PacketSender.send(client.connection, packet, 1430231646);
	}

	// a dialog's continue option (menu action 30): the server gets the component and its child
	static void resumeDialog(int componentId, int childIndex, int guard) {
		// The component goes out as an int and the child index as a short.
		PooledBuffer packet = PooledBuffer.create(PacketType.RESUME_DIALOG, client.connection.cipher, (byte) 18);
		PacketBuffer2.putIntBEChecked(packet.buffer, componentId, 416094964);
		packet.buffer.putShort(childIndex, 1680087208);
		PacketSender.send(client.connection, packet, 1430231646);
	}

	// the verb a spell component's targeting shows (null: the default one)
	static String getSpellActionName(Widget2 component, int guard) {
		// May return null, which handleMenuAction replaces with GameStrings.defaultSpellAction.
		return component.spellActionName;
	}
}
