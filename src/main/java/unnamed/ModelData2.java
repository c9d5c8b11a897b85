/*
 * Converts a compact, column-packed event stream into a standard MIDI file byte image held in
 * data, and records in nodeCache which keys each patch sounds. The constructor reads the input in
 * two passes. The first pass counts each event kind, from which it derives the exact output size
 * and where each separate value block begins. The second pass walks the opcodes again and rebuilds
 * each track's events, undoing the delta coding of notes, controllers and pressures. The three
 * static loaders fetch bytes from an Archive, return null when the archive has none, and otherwise
 * construct from those bytes.
 */
package unnamed;

public class ModelData2 extends Node3
{

	/**
	 * Output file bytes; the array is sized by the first pass, so its length must match exactly
	 * what the second pass writes.
	 */
	byte[] data;
	/**
	 * Maps a patch number (bank plus program) to an InputState that collects the notes played on
	 * that patch.
	 */
	EntryTable nodeCache = new EntryTable(16);
	ModelData2(PacketBuffer2 packetBuffer)
	{
		// Points the reader at the final three bytes of input, a track-count byte and a short,
		// before going back to the start at offset 0.
		packetBuffer.offset = (packetBuffer.data.length - 3) * -1555664169;
		int instructionCount = PacketBuffer2.readUnsignedByteStatic(packetBuffer, (byte) -28);
		int versionMajor = PacketBuffer2.readUnsignedShortStatic(packetBuffer, (byte) 98);
		// 14 header bytes plus 10 per track: 8 bytes of chunk header and the two bytes that follow
		// the end marker's status byte.
		int outputLength = 14 + instructionCount * 10;
		packetBuffer.offset = 0;
		int count = 0;
		int count1 = 0;
		int count2 = 0;
		int count3 = 0;
		int controllerCount = 0;
		int count4 = 0;
		int count5 = 0;
		int count6 = 0;

		for (int i = 0; i < instructionCount; ++i)
		{
			int tmp = -1;

			while (true)
			{
				int opcode = PacketBuffer2.readUnsignedByteStatic(packetBuffer, (byte) 13);
				// A status byte is counted only when the opcode differs from the previous opcode's
				// low nibble, so an opcode with a zero high nibble that repeats the kind reuses
				// the prior status.
				if (opcode != tmp)
				{
					++outputLength;
				}

				tmp = opcode & 15;
				if (opcode == 7)
				{
					break;
				}

				// Opcode 23 is a tempo event; otherwise the low nibble picks the kind: 0 note on,
				// 1 note off, 2 controller, 3 pitch bend, 4 channel pressure, 5 key pressure, 6
				// program change; other nibbles throw.
				if (opcode == 23)
				{
					++count1;
				}
				else if (tmp == 0)
				{
					++count2;
				}
				else if (tmp == 1)
				{
					++count3;
				}
				else if (tmp == 2)
				{
					++controllerCount;
				}
				else if (tmp == 3)
				{
					++count4;
				}
				else if (tmp == 4)
				{
					++count5;
				}
				else if (tmp == 5)
				{
					++count6;
				}
				else
				{
					if (tmp != 6)
					{
						throw new RuntimeException();
					}

					++count;
				}
			}
		}

		// Per-event data sizes: tempo adds 5 bytes after its status, two-byte events add 2, and
		// channel pressure and program change add 1. This must run before the controller scan adds
		// bank selects to count.
		outputLength = outputLength + 5 * count1 + 2 * (count2 + count3 + controllerCount + count4 + count6) + (count5 + count);
		int deltaTimesStart = packetBuffer.offset * -1399283481;
		int total = instructionCount + count1 + controllerCount + count2 + count3 + count4 + count5 + count6 + count;

		// One delta time exists per opcode, the terminating 7 of each track included, so total
		// equals the track count plus every event count.
		for (int i = 0; i < total; ++i)
		{
			PacketBuffer2.readCompressedInt(packetBuffer, (byte) -49);
		}

		// Adds the delta-time span as read, so the output relies on each written delta taking as
		// many bytes as its input form.
		outputLength += packetBuffer.offset * -1399283481 - deltaTimesStart;
		int controllersStart = packetBuffer.offset * -1399283481;
		int ctrl1Count = 0;
		int ctrl33Count = 0;
		int ctrl7Count = 0;
		int ctrl39Count = 0;
		int ctrl10Count = 0;
		int ctrl42Count = 0;
		int ctrl99Count = 0;
		int ctrl98Count = 0;
		int ctrl101Count = 0;
		int ctrl100Count = 0;
		int switchCount = 0;
		int otherControllerCount = 0;
		int controller = 0;

		for (int i = 0; i < controllerCount; ++i)
		{
			// Controller numbers are delta coded modulo 128: previous 7 with byte 3 gives 10,
			// previous 120 with byte 10 gives 2.
			controller = controller + PacketBuffer2.readUnsignedByteStatic(packetBuffer, (byte) -2) & 127;
			if (controller == 0 || controller == 32)
			{
				// Bank-select controllers 0 and 32 draw their values from the same block as
				// program changes, so they enlarge count.
				++count;
			}
			else if (controller == 1)
			{
				++ctrl1Count;
			}
			else if (controller == 33)
			{
				++ctrl33Count;
			}
			else if (controller == 7)
			{
				++ctrl7Count;
			}
			else if (controller == 39)
			{
				++ctrl39Count;
			}
			else if (controller == 10)
			{
				++ctrl10Count;
			}
			else if (controller == 42)
			{
				++ctrl42Count;
			}
			else if (controller == 99)
			{
				++ctrl99Count;
			}
			else if (controller == 98)
			{
				++ctrl98Count;
			}
			else if (controller == 101)
			{
				++ctrl101Count;
			}
			else if (controller == 100)
			{
				++ctrl100Count;
			}
			else if (controller == 64 || controller == 65 || controller == 120 || controller == 121 || controller == 123)
			{
				++switchCount;
			}
			else
			{
				++otherControllerCount;
			}
		}

		// Start offsets of each value block that follows the controller numbers
		int opcodeIndex = 0;
		int switchValuesIndex = packetBuffer.offset * -1399283481;
		// Each block's length is a count gathered above, and this order is the layout of the
		// input; reordering any step misaligns every block after it.
		packetBuffer.offset += switchCount * -1555664169;
		int keyPressureIndex = packetBuffer.offset * -1399283481;
		packetBuffer.offset += count6 * -1555664169;
		int channelPressureIndex = packetBuffer.offset * -1399283481;
		packetBuffer.offset += count5 * -1555664169;
		int pitchBendHighIndex = packetBuffer.offset * -1399283481;
		packetBuffer.offset += count4 * -1555664169;
		int ctrl1Index = packetBuffer.offset * -1399283481;
		packetBuffer.offset += ctrl1Count * -1555664169;
		int ctrl7Index = packetBuffer.offset * -1399283481;
		packetBuffer.offset += ctrl7Count * -1555664169;
		int ctrl10Index = packetBuffer.offset * -1399283481;
		packetBuffer.offset += ctrl10Count * -1555664169;
		int noteIndex = packetBuffer.offset * -1399283481;
		// One note-number block serves note on, note off and key pressure, read in event order.
		packetBuffer.offset += (count2 + count3 + count6) * -1555664169;
		int noteOnVelocityIndex = packetBuffer.offset * -1399283481;
		packetBuffer.offset += count2 * -1555664169;
		int otherControllerIndex = packetBuffer.offset * -1399283481;
		packetBuffer.offset += otherControllerCount * -1555664169;
		int noteOffVelocityIndex = packetBuffer.offset * -1399283481;
		packetBuffer.offset += count3 * -1555664169;
		int ctrl33Index = packetBuffer.offset * -1399283481;
		packetBuffer.offset += ctrl33Count * -1555664169;
		int ctrl39Index = packetBuffer.offset * -1399283481;
		packetBuffer.offset += ctrl39Count * -1555664169;
		int ctrl42Index = packetBuffer.offset * -1399283481;
		packetBuffer.offset += ctrl42Count * -1555664169;
		int bankProgramIndex = packetBuffer.offset * -1399283481;
		packetBuffer.offset += count * -1555664169;
		int pitchBendLowIndex = packetBuffer.offset * -1399283481;
		packetBuffer.offset += count4 * -1555664169;
		int ctrl99Index = packetBuffer.offset * -1399283481;
		packetBuffer.offset += ctrl99Count * -1555664169;
		int ctrl98Index = packetBuffer.offset * -1399283481;
		packetBuffer.offset += ctrl98Count * -1555664169;
		int ctrl101Index = packetBuffer.offset * -1399283481;
		packetBuffer.offset += ctrl101Count * -1555664169;
		int ctrl100Index = packetBuffer.offset * -1399283481;
		packetBuffer.offset += ctrl100Count * -1555664169;
		int tempoIndex = packetBuffer.offset * -1399283481;
		packetBuffer.offset += count1 * -372025211;
		// Every later write lands in this array, so any new event kind needs a matching size term
		// in the first pass.
		data = new byte[outputLength];
		PacketBuffer2 output = new PacketBuffer2(data);
		PacketBuffer2.putIntBEChecked(output, 1297377380, -482780216);
		PacketBuffer2.putIntBEChecked(output, 6, -1026354228);
		// Format field is 1 for more than one track, else 0; the short from the footer is copied
		// as the header's last field.
		output.putShort((instructionCount > 1) ? 1 : 0, 1680087208);
		output.putShort(instructionCount, 1680087208);
		output.putShort(versionMajor, 1680087208);
		// Rewinds the reader to the delta times; opcodes are read separately through opcodeIndex,
		// which starts at 0 because opcodes lead the input.
		packetBuffer.offset = deltaTimesStart * -1555664169;
		int channel = 0;
		int currentController = 0;
		int channelPressure = 0;
		int keyPressure = 0;
		int pitchBend = 0;
		int note = 0;
		int noteOnVelocity = 0;
		int noteOffVelocity = 0;
		// Running values are shared across all tracks and channels, since each event stores only a
		// signed delta from the last one.
		int[] controllerValues = new int[128];
		int[] banks = new int[16];
		int[] patches = new int[16];
		// Channel 9 starts at bank value 128, so its patches number 128 upward until a bank select
		// on that channel changes them.
		patches[9] = 128;
		banks[9] = 128;

		for (int i = 0; i < instructionCount; ++i)
		{
			PacketBuffer2.putIntBEChecked(output, 1297379947, -454683359);
			output.offset -= 1927689380;
			int startPos = output.offset * -1399283481;
			// Sum of this track's delta times, giving the tick at which a patch is first heard.
			int totalInputPos = 0;
			int tmp = -1;

			while (true)
			{
				int deltaTime = PacketBuffer2.readCompressedInt(packetBuffer, (byte) 4);
				output.writeVarIntChecked(deltaTime, 1327362968);
				totalInputPos += deltaTime;
				int opcode = packetBuffer.data[opcodeIndex++] & 255;
				// Compared with the previous opcode's low nibble, matching the first pass so the
				// byte count agrees.
				boolean statusChanged = opcode != tmp;
				tmp = opcode & 15;
				if (opcode == 7)
				{
					if (statusChanged)
					{
						output.putByte(255, (short) -5770);
					}

					output.putByte(47, (short) -26429);
					output.putByte(0, (short) -29647);
					// Writes the count of bytes emitted since startPos, the track body length.
					PacketBuffer2.putIntBigEndian2(output, output.offset * -1399283481 - startPos, (byte) -46);
					break;
				}

				if (opcode == 23)
				{
					if (statusChanged)
					{
						output.putByte(255, (short) -8524);
					}

					output.putByte(81, (short) -13989);
					output.putByte(3, (short) -1440);
					output.putByte(packetBuffer.data[tempoIndex++], (short) -2654);
					output.putByte(packetBuffer.data[tempoIndex++], (short) -21586);
					output.putByte(packetBuffer.data[tempoIndex++], (short) -422);
				}
				else
				{
					// A zero high nibble keeps the channel; otherwise it is XORed in, so opcode
					// 0x30 on channel 1 moves to channel 2.
					channel ^= opcode >> 4;
					if (tmp == 0)
					{
						if (statusChanged)
						{
							output.putByte(144 + channel, (short) -18389);
						}

						// Note numbers accumulate as signed deltas and are masked to 0..127: note
						// 60 with byte -2 gives 58.
						note += packetBuffer.data[noteIndex++];
						noteOnVelocity += packetBuffer.data[noteOnVelocityIndex++];
						int noteValue = note & 127;
						int velocityValue = noteOnVelocity & 127;
						output.putByte(noteValue, (short) -19025);
						output.putByte(velocityValue, (short) -13327);
						// Only audible notes are recorded; the first one on a patch fixes that
						// InputState's start tick.
						if (velocityValue > 0)
						{
							int patch = patches[channel];
							InputState inputState = (InputState) nodeCache.get(patch);
							if (inputState == null)
							{
								inputState = new InputState(totalInputPos);
								nodeCache.put(inputState, patch);
							}

							inputState.seenKeys.set(noteValue);
						}
					}
					else if (tmp == 1)
					{
						if (statusChanged)
						{
							output.putByte(128 + channel, (short) -2653);
						}

						note += packetBuffer.data[noteIndex++];
						noteOffVelocity += packetBuffer.data[noteOffVelocityIndex++];
						output.putByte(note & 127, (short) -8889);
						output.putByte(noteOffVelocity & 127, (short) -5034);
					}
					else if (tmp == 2)
					{
						if (statusChanged)
						{
							output.putByte(176 + channel, (short) -17849);
						}

						// Same delta decoding as the controller scan in the first pass, so the
						// block pointer advances in step with it.
						currentController = currentController + packetBuffer.data[controllersStart++] & 127;
						output.putByte(currentController, (short) -19539);
						byte value;
						// Controller number picks its value block with the same grouping used for
						// counting, so each pointer consumes exactly its own block.
						if (currentController != 0 && currentController != 32)
						{
							if (currentController == 1)
							{
								value = packetBuffer.data[ctrl1Index++];
							}
							else if (currentController == 33)
							{
								value = packetBuffer.data[ctrl33Index++];
							}
							else if (currentController == 7)
							{
								value = packetBuffer.data[ctrl7Index++];
							}
							else if (currentController == 39)
							{
								value = packetBuffer.data[ctrl39Index++];
							}
							else if (currentController == 10)
							{
								value = packetBuffer.data[ctrl10Index++];
							}
							else if (currentController == 42)
							{
								value = packetBuffer.data[ctrl42Index++];
							}
							else if (currentController == 99)
							{
								value = packetBuffer.data[ctrl99Index++];
							}
							else if (currentController == 98)
							{
								value = packetBuffer.data[ctrl98Index++];
							}
							else if (currentController == 101)
							{
								value = packetBuffer.data[ctrl101Index++];
							}
							else if (currentController == 100)
							{
								value = packetBuffer.data[ctrl100Index++];
							}
							else if (currentController != 64 && currentController != 65 && currentController != 120 && currentController != 121 && currentController != 123)
							{
								value = packetBuffer.data[otherControllerIndex++];
							}
							else
							{
								value = packetBuffer.data[switchValuesIndex++];
							}
						}
						else
						{
							value = packetBuffer.data[bankProgramIndex++];
						}

						// Values are kept per controller number, not per channel, and wrap to
						// 0..127.
						controllerValues[currentController] += value;
						controllerValues[currentController] &= 127;
						output.putByte(controllerValues[currentController], (short) -20272);
						if (currentController == 0)
						{
							// Bank select 0 fills bits 14 to 20 and controller 32 fills bits 7 to
							// 13, so MSB 1 with LSB 0 makes bank 16384.
							banks[channel] = (banks[channel] & -2080769) + (controllerValues[currentController] << 14);
						}

						if (currentController == 32)
						{
							banks[channel] = (banks[channel] & -16257) + (controllerValues[currentController] << 7);
						}
					}
					else if (tmp == 3)
					{
						if (statusChanged)
						{
							output.putByte(224 + channel, (short) -10753);
						}

						// Low and high parts add a delta to a 14-bit value: from 0, low 0 and high
						// 64 give 8192, written as 0 then 64.
						pitchBend += packetBuffer.data[pitchBendLowIndex++];
						pitchBend += packetBuffer.data[pitchBendHighIndex++] << 7;
						output.putByte(pitchBend & 127, (short) -4973);
						output.putByte(pitchBend >> 7 & 127, (short) -21250);
					}
					else if (tmp == 4)
					{
						if (statusChanged)
						{
							output.putByte(208 + channel, (short) -29080);
						}

						channelPressure += packetBuffer.data[channelPressureIndex++];
						output.putByte(channelPressure & 127, (short) -1026);
					}
					else if (tmp == 5)
					{
						if (statusChanged)
						{
							output.putByte(160 + channel, (short) -16579);
						}

						note += packetBuffer.data[noteIndex++];
						keyPressure += packetBuffer.data[keyPressureIndex++];
						output.putByte(note & 127, (short) -11436);
						output.putByte(keyPressure & 127, (short) -17223);
					}
					else
					{
						if (tmp != 6)
						{
							throw new RuntimeException();
						}

						if (statusChanged)
						{
							output.putByte(192 + channel, (short) -7890);
						}

						byte program = packetBuffer.data[bankProgramIndex++];
						// Patch is bank plus raw program: bank 16384 with program 5 gives patch
						// 16389, the key used by nodeCache.
						patches[channel] = banks[channel] + program;
						output.putByte(program, (short) -395);
					}
				}
			}
		}
	}
		/**
		 * Returns null when the archive yields no bytes for the group and file; otherwise decodes
		 * them.
		 */
		public static ModelData2 loadFromArchive(Archive archive, int groupId, int fileId)
		{
			byte[] bytes = archive.getFile(groupId, fileId, (byte) 0);
			return bytes == null ? null : new ModelData2(new PacketBuffer2(bytes));

		}

	/**
	 * Behaves the same as loadFromArchive: null for absent bytes, else a decoded instance.
	 */
	public static ModelData2 loadFromArchiveIndex(Archive archive, int groupId, int fileId)
	{
		byte[] bytes = archive.getFile(groupId, fileId, (byte) 0);
		return bytes == null ? null : new ModelData2(new PacketBuffer2(bytes));
	}

	/**
	 * Same lookup and null rule as the other two loaders.
	 */
	public static ModelData2 loadFromArchiveSlot(Archive archive, int groupId, int fileId)
	{
		byte[] bytes = archive.getFile(groupId, fileId, (byte) 0);
		return bytes == null ? null : new ModelData2(new PacketBuffer2(bytes));
	}

}
