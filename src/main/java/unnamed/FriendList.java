/*
 * Keeps a friends list: a name-keyed set of FriendEntry records, capped at 400 by the constructor,
 * which the three read methods fill from a packet buffer. Each read walks records up to an end
 * offset and merges renames. It then updates or creates an entry, queues a PendingLoginRequest
 * when a friend's world changes or cancels an opposite one already queued, and sorts the set once
 * at the end. The isListed and hasEntry methods look a name up and can treat a world of zero as
 * not listed. runClientCommand applies appearance widget content types and can send an appearance
 * packet.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.api.FriendContainer;

public class FriendList extends NameableSet implements FriendContainer
{

	static final int tickLimit = 11;
	static final int initialSize = 69;
	public static final int maxSize = 200;
	/**
	 * Queue of world-change requests; the read methods append to it or unlink from it, and
	 * getPendingLogins exposes this same object.
	 */
	public LinkedList2 pendingLogins;
	/**
	 * Passed into every Label built from a name read off the buffer.
	 */
	final Definition3 settings;
	/**
	 * Counter advanced each time an entry's world changes; the advanced value is turned into that
	 * entry's level.
	 */
	int nextOrder = 122382149;

	public boolean isListed(Label name, boolean ignoreOffline)
	{
		// A null result means the name has no entry, so the method answers false.
		FriendEntry entry = (FriendEntry)NameableSet.getOrAdd(this, name, (byte)1);
		if (entry == null)
		{
			return false;
		} else if (ignoreOffline && 0 == entry.world * -609922555)
		{
			return false;
		} else
		{
			return true;
		}
	}

	@Override
	ChatEntry newEntry(byte dummy)
	{
		try
		{
			// Supplies the base set with FriendEntry objects, so the FriendEntry casts in this
			// class hold.
			return new FriendEntry();
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "si.ay(" + ')');
		}
	}

	public static void readEntries(FriendList list, PacketBuffer2 buffer, int end)
	{
		// a null list fails here on purpose
		if (list == null)
		{
			list.allocateArrayFor(end);
		}
		// each record: renamed flag, name, previous name, world, index and flag bits
		while (buffer.offset * -1399283481 < end)
		{
			boolean renamed = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-2) == 1;
			Label name = new Label(buffer.readNullString((byte)31), list.settings);
			Label previousName = new Label(buffer.readNullString((byte)92), list.settings);
			int world = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)6);
			int entryIndex = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-60);
			int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-101);
			// Flag bit value 2 marks pinned and bit value 1 marks muted; a flags byte of 3 sets
			// both.
			boolean pinned = (flags & 2) != 0;
			boolean muted = 0 != (flags & 1);
			// These three values exist only for records with a positive world; they are read and
			// dropped so the next record starts at the right offset.
			if (world > 0)
			{
				buffer.readNullString((byte)23);
				PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-90);
				buffer.readInt((short)-16966);
			}

			buffer.readNullString((byte)81);
			// A name without a normalized key aborts the whole read with IllegalStateException,
			// leaving the set unsorted.
			if (name != null && name.hasNormalizedKey((short)-23608))
			{
				FriendEntry entry = (FriendEntry)list.getByKey(name, -1597109504);
				if (renamed)
				{
					FriendEntry previousEntry = (FriendEntry)list.getByKey(previousName, -1598654844);
					// Rename merge: if both the new and old names have entries, the old one is
					// removed and the new one kept; if only the old one exists, it is reused and
					// renamed below.
					if (previousEntry != null && entry != previousEntry)
					{
						if (null != entry)
						{
							NameableSet.removeEntry(list, previousEntry, -1907086989);
						} else
						{
							entry = previousEntry;
						}
					}
				}

				int addRequest;
				if (entry != null)
				{
					list.replaceEntry(entry, name, previousName, -1662599861);
					// Only a world change touches pendingLogins; a record with an unchanged world
					// just updates names and flags.
					if (world != entry.world * -609922555)
					{
						addRequest = 1;

						for (PendingLoginRequest request = (PendingLoginRequest)list.pendingLogins.first(); request != null; request =
							(PendingLoginRequest)list.pendingLogins.next())
						{
							// A queued request for the same name in the opposite state is unlinked
							// instead of adding a new one; for example, a pending world 0 followed
							// by world 302 removes the pending request and appends nothing.
							if (request.nameKey.equals(name))
							{
								if (0 != world && 0 == request.world)
								{
									request.unlink();
									addRequest = 0;
								} else if (world == 0 && 0 != request.world)
								{
									request.unlink();
									addRequest = 0;
								}
							}
						}

						if (addRequest != 0)
						{
							list.pendingLogins.append(new PendingLoginRequest(name, world));
						}
					}
				} else
				{
					// New names are dropped once the set holds 400 entries; the record was already
					// consumed, so skipping keeps the buffer aligned.
					if (list.getCountRaw(-1657712133) >= 400)
					{
						continue;
					}

					entry = (FriendEntry)list.createAndAdd(name, previousName, -100914631);
				}

				if (-609922555 * entry.world != world)
				{
					// The level comes from the freshly advanced nextOrder, so each world change
					// gets the next counter value.
					entry.level = ((list.nextOrder += 122382149) * -1250552947 - 1) * -2003439171;
					if (-609922555 * entry.world == -1 && world == 0)
					{
						// Going from a stored world of -1 to world 0 negates the new level.
						entry.level = -(1 * entry.level);
					}

					entry.world = -1636914483 * world;
				}

				// Index and flags are overwritten on every record, even when the world is
				// unchanged.
				entry.index = entryIndex * 2109942657;
				entry.pinned = pinned;
				entry.muted = muted;
			} else
			{
				throw new IllegalStateException();
			}
		}

		// Sorting runs once after all records instead of after each change.
		NameableSet.sortEntries(list, (byte)104);
	}

	@Override
	ChatEntry[] allocateArray(int size, int dummy)
	{
		try
		{
			return new FriendEntry[size];
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "si.ah(" + ')');
		}
	}

	/**
	 * Same record walk as readList, but every branch also requires check to equal 4608; any other
	 * value throws IllegalStateException or returns early.
	 */
	public void readEntriesChecked(PacketBuffer2 buffer, int end, short check)
	{
		try
		{
			int addRequest;
			while (buffer.offset * -1399283481 < end)
			{
				if (check != 4608)
				{
					throw new IllegalStateException();
				}

				boolean renamed = 1 == PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-53);
				if (renamed && check != 4608)
				{
					throw new IllegalStateException();
				}

				Label name = new Label(buffer.readNullString((byte)33), this.settings);
				Label previousName = new Label(buffer.readNullString((byte)36), this.settings);
				int world = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)99);
				int entryIndex = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)0);
				int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-19);
				boolean pinned = (flags & 2) != 0;
				if (pinned && check != 4608)
				{
					throw new IllegalStateException();
				}

				boolean muted = 0 != (flags & 1);
				// A muted record with a wrong check returns before the set is sorted.
				if (muted && check != 4608)
				{
					return;
				}

				if (world > 0)
				{
					if (check != 4608)
					{
						throw new IllegalStateException();
					}

					buffer.readNullString((byte)15);
					PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-50);
					buffer.readInt((short)-31152);
				}

				buffer.readNullString((byte)-12);
				if (name == null || !name.hasNormalizedKey((short)-7583))
				{
					if (check != 4608)
					{
						return;
					}

					throw new IllegalStateException();
				}

				FriendEntry entry = (FriendEntry)this.getByKey(name, 1339038320);
				if (renamed)
				{
					if (check != 4608)
					{
						throw new IllegalStateException();
					}

					FriendEntry previousEntry = (FriendEntry)this.getByKey(previousName, -1211752234);
					if (previousEntry != null)
					{
						if (check != 4608)
						{
							throw new IllegalStateException();
						}

						if (entry != previousEntry)
						{
							if (check != 4608)
							{
								throw new IllegalStateException();
							}

							if (null != entry)
							{
								if (check != 4608)
								{
									throw new IllegalStateException();
								}

								NameableSet.removeEntry(this, previousEntry, -1907086989);
							} else
							{
								entry = previousEntry;
							}
						}
					}
				}

				if (entry != null)
				{
					if (check != 4608)
					{
						throw new IllegalStateException();
					}

					this.replaceEntry(entry, name, previousName, -1662599861);
					if (world != entry.world * -609922555)
					{
						if (check != 4608)
						{
							throw new IllegalStateException();
						}

						addRequest = 1;

						// Each same-name request whose world is in the opposite zero or nonzero
						// state is unlinked, and then no new request is added.
						for (PendingLoginRequest request = (PendingLoginRequest)this.pendingLogins.first(); request != null; request =
							(PendingLoginRequest)this.pendingLogins.next())
						{
							if (check != 4608)
							{
								throw new IllegalStateException();
							}

							if (request.nameKey.equals(name))
							{
								if (check != 4608)
								{
									return;
								}

								if (0 != world)
								{
									if (check != 4608)
									{
										throw new IllegalStateException();
									}

									if (0 == request.world)
									{
										if (check != 4608)
										{
											return;
										}

										request.unlink();
										addRequest = 0;
										// Moves to the next request, so the world == 0 test below
										// is skipped for one that was just unlinked.
										continue;
									}
								}

								if (world == 0)
								{
									if (check != 4608)
									{
										throw new IllegalStateException();
									}

									if (0 != request.world)
									{
										if (check != 4608)
										{
											throw new IllegalStateException();
										}

										request.unlink();
										addRequest = 0;
									}
								}
							}
						}

						if (addRequest != 0)
						{
							this.pendingLogins.append(new PendingLoginRequest(name, world));
						}
					}
				} else
				{
					if (this.getCountRaw(-1657712133) >= 400)
					{
						continue;
					}

					if (check != 4608)
					{
						throw new IllegalStateException();
					}

					entry = (FriendEntry)this.createAndAdd(name, previousName, 247466070);
				}

				if (-609922555 * entry.world != world)
				{
					if (check != 4608)
					{
						throw new IllegalStateException();
					}

					entry.level = ((this.nextOrder += 122382149) * -1250552947 - 1) * -2003439171;
					if (-609922555 * entry.world == -1 && world == 0)
					{
						entry.level = -(1 * entry.level);
					}

					entry.world = -1636914483 * world;
				}

				entry.index = entryIndex * 2109942657;
				entry.pinned = pinned;
				entry.muted = muted;
			}

			// Reached only after the loop ends normally; an early return skips the sort.
			NameableSet.sortEntries(this, (byte)104);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "si.ax(" + ')');
		}
	}

	public FriendList(Definition3 settings)
	{
		// The base set is sized for 400 entries, the same limit the read methods check before
		// creating entries.
		super(400);
		this.pendingLogins = new LinkedList2();
		this.settings = settings;
	}

	/**
	 * Returns true only for content types 205 and 326; the appearance edits for 300 through 325
	 * take effect but return false.
	 */
	static final boolean runClientCommand(Widget2 widget, int check)
	{
		try
		{
			int contentType = widget.contentType * -1863322819;
			if (205 == contentType)
			{
				// Type 205 only sets client.widgetActionState and returns at once.
				client.widgetActionState = -1323581522;
				return true;
			} else
			{
				boolean forward;
				// Every appearance branch throws IllegalStateException when check is 647230267 or
				// more.
				if (contentType >= 300 && check >= 647230267)
				{
					throw new IllegalStateException();
				}

				int slot;
				int direction;
				if (contentType >= 300 && contentType <= 313)
				{
					// Types 300 to 313 pair up per kit slot, with odd values stepping forward; 305
					// gives slot 2 forward and 304 gives slot 2 backward.
					slot = (contentType - 300) / 2;
					direction = contentType & 1;
					PlayerAppearance kitAppearance = client.playerAppearance;
					if (direction == 1)
					{
						if (check >= 647230267)
						{
							throw new IllegalStateException();
						}

						forward = true;
					} else
					{
						forward = false;
					}

					kitAppearance.cycleKitChecked(slot, forward, 879068555);
				}

				if (contentType >= 314)
				{
					if (check >= 647230267)
					{
						throw new IllegalStateException();
					}

					if (contentType <= 323)
					{
						if (check >= 647230267)
						{
							throw new IllegalStateException();
						}

						// Types 314 to 323 do the same for colours; 317 gives colour slot 1
						// forward and 316 gives slot 1 backward.
						slot = (contentType - 314) / 2;
						direction = contentType & 1;
						PlayerAppearance colorAppearance = client.playerAppearance;
						if (1 == direction)
						{
							if (check >= 647230267)
							{
								throw new IllegalStateException();
							}

							forward = true;
						} else
						{
							forward = false;
						}

						colorAppearance.cycleColor(slot, forward, (byte)109);
					}
				}

				if (324 == contentType)
				{
					if (check >= 647230267)
					{
						throw new IllegalStateException();
					}

					// Types 324 and 325 set gender 0 and 1.
					client.playerAppearance.setGenderChecked(0, -471744688);
				}

				if (325 == contentType)
				{
					if (check >= 647230267)
					{
						throw new IllegalStateException();
					}

					client.playerAppearance.setGenderChecked(1, 745113627);
				}

				if (326 == contentType)
				{
					if (check >= 647230267)
					{
						throw new IllegalStateException();
					}

					// Type 326 writes the current appearance into a packet encrypted with the
					// connection cipher and sends it.
					PooledBuffer packet = PooledBuffer.create(PacketType.UPDATE_APPEARANCE, client.connection.cipher, (byte)18);
					client.playerAppearance.writeAppearance(packet.buffer, 31055392);
					PacketSender.send(client.connection, packet, 1667204941);
					return true;
				} else
				{
					return false;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "si.nf(" + ')');
		}
	}

	@Override
	ChatEntry[] allocateArrayFor(int size)
	{
		// Like allocateArray, this returns a FriendEntry array so entries read back from the set
		// can be cast to FriendEntry.
		return new FriendEntry[size];
	}

	@Override
	ChatEntry[] allocateEntries(int size)
	{
		return new FriendEntry[size];
	}

	public boolean isListedActive(Label name, boolean ignoreOffline)
	{
		// Same test as isListed, except it reads entry.world through a different multiplier.
		FriendEntry entry = (FriendEntry)NameableSet.getOrAdd(this, name, (byte)1);
		if (entry == null)
		{
			return false;
		} else if (ignoreOffline && 0 == entry.world * 1079764161)
		{
			return false;
		} else
		{
			return true;
		}
	}

	public static boolean isListedStatic(FriendList list, Label name, boolean ignoreOffline)
	{
		if (list == null)
		{
			list.createEntryAbstract();
		}

		// Static form of the lookup; the world is read through yet another multiplier before the
		// zero test.
		FriendEntry entry = (FriendEntry)NameableSet.getOrAdd(list, name, (byte)1);
		if (entry == null)
		{
			return false;
		} else if (ignoreOffline && 0 == entry.world * -579704267)
		{
			return false;
		} else
		{
			return true;
		}
	}

	/**
	 * Instance form of readEntries: it reads until the scaled offset reaches end, merges renames,
	 * updates pendingLogins on world changes, caps the set at 400 and sorts once at the end.
	 */
	public void readList(PacketBuffer2 buffer, int end)
	{
		while (buffer.offset * -1399283481 < end)
		{
			boolean renamed = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-2) == 1;
			Label name = new Label(buffer.readNullString((byte)-72), this.settings);
			Label previousName = new Label(buffer.readNullString((byte)-40), this.settings);
			int world = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)66);
			int entryIndex = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-98);
			int flags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-65);
			boolean pinned = (flags & 2) != 0;
			boolean muted = 0 != (flags & 1);
			if (world > 0)
			{
				buffer.readNullString((byte)-27);
				PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-40);
				buffer.readInt((short)-16549);
			}

			buffer.readNullString((byte)-4);
			if (name != null && name.hasNormalizedKey((short)-19380))
			{
				FriendEntry entry = (FriendEntry)this.getByKey(name, -1561937557);
				if (renamed)
				{
					FriendEntry previousEntry = (FriendEntry)this.getByKey(previousName, -1184095409);
					if (previousEntry != null && entry != previousEntry)
					{
						if (null != entry)
						{
							NameableSet.removeEntry(this, previousEntry, -1907086989);
						} else
						{
							entry = previousEntry;
						}
					}
				}

				int addRequest;
				if (entry != null)
				{
					this.replaceEntry(entry, name, previousName, -1662599861);
					if (world != entry.world * -609922555)
					{
						addRequest = 1;

						for (PendingLoginRequest request = (PendingLoginRequest)this.pendingLogins.first(); request != null; request =
							(PendingLoginRequest)this.pendingLogins.next())
						{
							if (request.nameKey.equals(name))
							{
								// Only a switch between zero and nonzero worlds cancels a queued
								// request; a move between two nonzero worlds keeps the old request
								// and appends another.
								if (0 != world && 0 == request.world)
								{
									request.unlink();
									addRequest = 0;
								} else if (world == 0 && 0 != request.world)
								{
									request.unlink();
									addRequest = 0;
								}
							}
						}

						if (addRequest != 0)
						{
							this.pendingLogins.append(new PendingLoginRequest(name, world));
						}
					}
				} else
				{
					// At 400 entries an unknown name is skipped, but entries that already exist
					// are still updated.
					if (this.getCountRaw(-1657712133) >= 400)
					{
						continue;
					}

					entry = (FriendEntry)this.createAndAdd(name, previousName, -1250583365);
				}

				// The stored world is compared after scaling, so a new level is set only on a real
				// world change.
				if (-609922555 * entry.world != world)
				{
					entry.level = ((this.nextOrder += 122382149) * -1250552947 - 1) * -2003439171;
					if (-609922555 * entry.world == -1 && world == 0)
					{
						entry.level = -(1 * entry.level);
					}

					entry.world = -1636914483 * world;
				}

				entry.index = entryIndex * 2109942657;
				entry.pinned = pinned;
				entry.muted = muted;
			} else
			{
				throw new IllegalStateException();
			}
		}

		NameableSet.sortEntries(this, (byte)104);
	}

	@Override
	ChatEntry createBlank()
	{
		return new FriendEntry();
	}

	/**
	 * Static form of hasEntryStrict: the result is the same, but check must equal -1389788629 on
	 * every path or IllegalStateException is thrown.
	 */
	public static boolean hasEntryChecked(FriendList list, Label name, boolean ignoreOffline, int check)
	{
		if (list == null)
		{
			list.hasEntryStrict(name, ignoreOffline, check);
		}

		try
		{
			FriendEntry entry = (FriendEntry)NameableSet.getOrAdd(list, name, (byte)1);
			if (entry == null)
			{
				if (check != -1389788629)
				{
					throw new IllegalStateException();
				} else
				{
					return false;
				}
			} else
			{
				// With ignoreOffline false, any entry that is found returns true whatever its
				// world.
				if (ignoreOffline)
				{
					if (check != -1389788629)
					{
						throw new IllegalStateException();
					}

					if (0 == entry.world * -609922555)
					{
						if (check != -1389788629)
						{
							throw new IllegalStateException();
						}

						return false;
					}
				}

				return true;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "si.az(" + ')');
		}
	}

	@Override
	public Deque getPendingLogins()
	{
		// Returns the live list, so callers see and change the same queue that the read methods
		// fill.
		return this.pendingLogins;
	}

	@Override
	ChatEntry createEntryAbstract()
	{
		return new FriendEntry();
	}

	/**
	 * Returns false when no entry is found, and also when ignoreOffline is set and the stored
	 * world is zero; otherwise true. Any check other than -1389788629 throws.
	 */
	public boolean hasEntryStrict(Label name, boolean ignoreOffline, int check)
	{
		try
		{
			ChatPlayerData entry = (FriendEntry)NameableSet.getOrAdd(this, name, (byte)1);
			if (entry == null)
			{
				if (check != -1389788629)
				{
					throw new IllegalStateException();
				} else
				{
					return false;
				}
			} else
			{
				if (ignoreOffline)
				{
					if (check != -1389788629)
					{
						throw new IllegalStateException();
					}

					if (0 == entry.world * -609922555)
					{
						if (check != -1389788629)
						{
							throw new IllegalStateException();
						}

						return false;
					}
				}

				return true;
			}
		}
		catch (RuntimeException e)
		{
			// Any runtime failure is rethrown through ErrorWrapper.wrap with a tag for this
			// method.
			throw ErrorWrapper.wrap(e, "si.az(" + ')');
		}
	}
}
