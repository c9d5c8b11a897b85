/*
 * Bridges a Widget2 to outgoing packets and reads a server NPC synchronisation update. reset and
 * setLevel each build a PacketFactory from the wrapped widget and an extension label, then append
 * it to the queue returned by MapElementDefinition.getWorld. readSync must run between
 * client.beginNpcSync and client.endNpcSync. It decodes bit-packed NPC entries, then an update
 * block, then removes NPCs not refreshed this cycle, and finally checks that the packet was fully
 * consumed.
 */
package unnamed;

final class PacketHandler implements ItemSource {

	/**
	 * The widget whose extension labels become packet arguments, fixed at construction.
	 */
	final Widget2 item;
	public static final int KEY_G = 103;
	public static final int KEY_A = 97;
	static final int STATE_TWO = 1;
	static final int STATE_ONE = 2;

	PacketHandler(Widget2 item) {
		this.item = item;
	}

	@Override
	public void reset() {
		// A packet is sent only when the extension label is present. Otherwise reset does nothing.
		if (!(this.item.getExtension((byte) 1).label == null)) {
			PacketFactory packet = new PacketFactory();
			packet.setWidget(this.item, (short) -8836);
			packet.setArguments(this.item.getExtension((byte) 20).label, 1860309858);
			LinkedQueue.addLast(MapElementDefinition.getWorld((byte) -33), packet);
		}
	}

	/**
	 * Round-trips the name through StringEncoder and TextDecoder. A null decode result becomes an
	 * empty string, so owner is never set to null here.
	 */
	public static void setName(FriendsChat friendsChat, String playerName) {
		if (null == friendsChat) {
			friendsChat.createBlank();
		}
		String displayText = TextDecoder.decode(StringEncoder.encode(playerName, 502696532));
		if (displayText == null) {
			displayText = "";
		}
		friendsChat.owner = displayText;
	}

	@Override
	public void setLevel(int check) {
		try {
			// Same packet path as reset: nothing is queued when the label is null.
			if (!(this.item.getExtension((byte) -110).label == null)) {
				if (check != 1894647927) {
					throw new IllegalStateException();
				}
				PacketFactory packet = new PacketFactory();
				packet.setWidget(this.item, (short) 2142);
				packet.setArguments(this.item.getExtension((byte) -64).label, 768414117);
				LinkedQueue.addLast(MapElementDefinition.getWorld((byte) -14), packet);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder())
					.append("et.ay(").append(')').toString());
		}
	}

	static final void readSync(WorldView view, boolean large, BitBuffer buffer,
	                           int check) {
		client.beginNpcSync(view, large, buffer);
		try {
			int tick;
			// Both counters are zeroed before readLocalNpcs, so the stale and update lists start
			// empty for this packet.
			client.staleCount = 0;
			client.updateCount = 0;
			ConfigData.readLocalNpcs(view, buffer, 2135107044);

			int npcIndex;
			while (true) {
				// an entry needs 16 index bits plus 12 more
				if (BitBuffer.bitsLeftStatic(buffer, -554681029 * client.inboundPacket.size, (byte) -53) < 28) {
					if (check >= 1897382852) {
						throw new IllegalStateException();
					}
					break;
				}

				// The index is 16 bits (0 to 65535), and it also addresses view.npcs directly.
				npcIndex = buffer.readBits(16, (byte) 7);
				// an all-ones index ends the list
				if (npcIndex == '\uffff') {
					if (check >= 1897382852) {
						throw new IllegalStateException();
					}
					break;
				} else {
					tick = 2009752845 * Camera.tick;
					int created = 0;
					// created records whether the NPC was new, so that only new NPCs get their
					// orientation set from the packet below.
					if (null == view.npcs[npcIndex]) {
						if (check >= 1897382852) {
							throw new IllegalStateException();
						}
						view.npcs[npcIndex] = new Npc();
						view.refreshNpc(npcIndex);
						created = 1;
					}

					Npc npc = view.npcs[npcIndex];
					npc.spawnTick = tick * -1290426145;
					// Records the index in npcIndices at the position given by the updated
					// npcCount. The final check below verifies these positions.
					view.npcIndices[(view.npcCount -= 433992425)
							* 1239693991 - 1] = npcIndex;
					// Stamping lastUpdate with the current cycle is what keeps this NPC out of the
					// stale removal after the loop.
					npc.lastUpdate = client.cycle * 632864529;
					int dy;
					if (large) {
						if (check >= 1897382852) {
							throw new IllegalStateException();
						}
						// Raw fields are converted to signed values. In large mode, 200 becomes
						// 200 - 256 = -56. In small mode, 6 bits give 40 - 64 = -24, so deltas
						// range from -32 to 31.
						dy = buffer.readBits(8, (byte) 7);
						if (dy > 127) {
							if (check >= 1897382852) {
								throw new IllegalStateException();
							}
							dy -= 256;
						}
					} else {
						dy = buffer.readBits(6, (byte) 7);
						if (dy > 31) {
							dy -= 64;
						}
					}

					int dx;
					if (large) {
						dx = buffer.readBits(8, (byte) 7);
						if (dx > 127) {
							if (check >= 1897382852) {
								client.endNpcSync(view, large, buffer);
								return;
							}

							dx -= 256;
						}
					} else {
						dx = buffer.readBits(6, (byte) 7);
						if (dx > 31) {
							dx -= 64;
						}
					}

					boolean hasExtra;
					if (buffer.readBits(1, (byte) 7) == 1) {
						if (check >= 1897382852) {
							client.endNpcSync(view, large, buffer);
							return;
						}

						hasExtra = true;
					} else {
						hasExtra = false;
					}

					boolean skipExtra = hasExtra;
					if (skipExtra) {
						if (check >= 1897382852) {
							throw new IllegalStateException();
						}
						// The 32 extra bits are read only to advance the buffer; their value is
						// discarded.
						buffer.readBits(32, (byte) 7);
					}

					Palette definition = SeqTypeLoader.load(
							buffer.readBits(14, (byte) 7), (byte) -64);
					npc.setDefinition(definition);
					npc.definition = definition;
					int teleportFlag = buffer.readBits(1, (byte) 7);
					// Three bits give an index from 0 to 7 into orientationTable.
					int orientation = client.orientationTable[buffer.readBits(3, (byte) 7)];
					if (created != 0) {
						if (check >= 1897382852) {
							throw new IllegalStateException();
						}
						npc.targetOrientation = (npc.currentOrientation = 532574555 * orientation)
								* -419849571;
					}

					if (1 == buffer.readBits(1, (byte) 7)) {
						if (check >= 1897382852) {
							throw new IllegalStateException();
						}
						// A set bit adds this index to updateIndices and advances updateCount.
						client.updateIndices[(client.updateCount += 1872737409)
								* 2005175169 - 1] = npcIndex;
					}

					SceneGraph.copyEntryState(npc, (byte) 20);
					if (0 == 692684441 * npc.turnSpeed) {
						npc.currentOrientation = 0;
					}

					// The absolute position is the scaled base plus the signed delta. For example,
					// a base of 3200 with dx = -24 gives x = 3176.
					int x = dx + Config2.baseX * 877858037;
					int y = 1772774201 * Session.baseY + dy;
					boolean teleport;
					if (1 == teleportFlag) {
						if (check >= 1897382852) {
							throw new IllegalStateException();
						}
						teleport = true;
					} else {
						teleport = false;
					}

					npc.placeAt(x, y, teleport, (byte) -22);
				}
			}

			// The entries are bit-packed, so the buffer is brought to a byte boundary before
			// readEntityUpdate reads the next block from it.
			BitBuffer.alignToByteStatic(buffer, -173018287);
			ChainedComparator.readEntityUpdate(view, buffer, -1570915856);

			// Each index in staleIndices, up to staleCount, whose NPC was not stamped with this
			// cycle is cleared, loses its definition and is refreshed in the view.
			for (npcIndex = 0; npcIndex < client.staleCount * 171921937; ++npcIndex) {
				if (check >= 1897382852) {
					client.endNpcSync(view, large, buffer);
					return;
				}

				tick = client.staleIndices[npcIndex];
				// npcs not seen this cycle are removed
				if (-155503131 * view.npcs[tick].lastUpdate != client.cycle * -449024203) {
					if (check >= 1897382852) {
						throw new IllegalStateException();
					}
					Npc removed = view.npcs[tick];
					view.npcs[tick].setDefinition((Palette) null);
					removed.definition = null;
					view.npcs[tick] = null;
					view.refreshNpc(tick);
				}
			}

			// Every byte of the inbound packet must be consumed. Otherwise the exception message
			// shows the offset and the packet size joined by the separator.
			if (-1399283481 * buffer.offset != client.inboundPacket.size * -554681029) {
				if (check >= 1897382852) {
					client.endNpcSync(view, large, buffer);
					return;
				}

				throw new RuntimeException(
						(-1399283481 * buffer.offset) + Strings.separator
								+ (client.inboundPacket.size * -554681029));
			}

			// Checks that every listed index still has an NPC. A missing one throws with its
			// position and the count.
			for (npcIndex = 0; npcIndex < view.npcCount * 1239693991; ++npcIndex) {
				if (check >= 1897382852) {
					client.endNpcSync(view, large, buffer);
					return;
				}

				if (null == view.npcs[view.npcIndices[npcIndex]]) {
					throw new RuntimeException(npcIndex + Strings.separator
							+ 1239693991 * view.npcCount);
				}
			}

			client.endNpcSync(view, large, buffer);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("et.ky(").append(')').toString());
		}
	}

	/**
	 * Only mode 0 produces a task, a ChatTask. Any other mode throws IllegalArgumentException,
	 * which is wrapped with this method's tag.
	 */
	public static Source createTask(Drawer drawer, byte check) {
		try {
			switch (drawer.mode * 1595182735) {
				case 0:
					return new ChatTask();
				default:
					throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (new StringBuilder()).append("et.ay(").append(')').toString());
		}
	}
}
