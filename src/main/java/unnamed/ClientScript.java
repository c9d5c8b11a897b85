/*
 * Holds one decoded client script: its opcodes, its per-instruction int and string operands, its
 * local and argument counts and its switch tables. Static loaders first check one shared 128-entry
 * LRU cache, then read bytes from the file store, parse them through Comparator2.parseDefinition
 * and cache the result. decode and decodeLegacy read the same binary layout: a name and the code
 * come first, and a footer at the end holds the counts and the switch tables. The class also posts
 * chat lines as ChatMessage events, handles typed debug commands before passing them on to the
 * server, and builds a fixed base date.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.api.Script;
import net.runelite.api.events.ChatMessage;

/**
 * Exposes the decoded arrays through Script, and the count getters below turn the stored fields
 * back into plain counts.
 */
public class ClientScript extends BaseDefinition implements Script {

	static LoadedEntry[] cachedEntries;
	/**
	 * Like the other count fields, decode stores this scaled by a constant, so read it through a
	 * getter rather than directly.
	 */
	int stringLocalCount;
	/**
	 * Holds one opcode per entry, and entry i of intOperands or stringOperands is the operand for
	 * the same instruction.
	 */
	int[] instructions;
	int[] intOperands;
	String[] stringOperands;
	/**
	 * decode reads this with readNullableString from offset 0, ahead of the code bytes.
	 */
	String scriptName;
	int intLocalCount;
	int intArgCount;
	int localCount;
	/**
	 * Holds one EntryTable per switch in the footer, and it stays null when the footer's switch
	 * count is zero.
	 */
	EntryTable[] switchTables;
	/**
	 * Shared by every loader, which use two key forms: the plain id, or scriptId << 16 for the
	 * group-name loaders (for example 7 becomes 458752).
	 */
	static LruCache scriptCache = new LruCache(128);

	/**
	 * On a cache hit it returns at once; on a miss it reads file (id, 0), and null data returns
	 * null without caching, so a later call tries the read again.
	 */
	static ClientScript loadScript(int id) {
		ClientScript script = (ClientScript)LruCache.get(scriptCache, id);
		if(script != null) {
			return script;
		} else {
			byte[] data = CacheManager.fileStore.getFile(id, 0, (byte)0);
			if(data == null) {
				return null;
			} else {
				script = Comparator2.parseDefinition(data, (byte)54);
				LruCache.put(scriptCache, script, id);
				return script;
			}
		}
	}

	/**
	 * After this every loader goes back to the file store for its next request.
	 */
	static void clearCache() {
		LruCache.clear(scriptCache);
	}

	/**
	 * Follows the same steps as loadScript and differs only in the byte passed to parseDefinition.
	 */
	static ClientScript loadScriptAlt(int id) {
		ClientScript script = (ClientScript)LruCache.get(scriptCache, id);
		if(script != null) {
			return script;
		} else {
			byte[] data = CacheManager.fileStore.getFile(id, 0, (byte)0);
			if(data == null) {
				return null;
			} else {
				script = Comparator2.parseDefinition(data, (byte)8);
				LruCache.put(scriptCache, script, id);
				return script;
			}
		}
	}

	/**
	 * Returns the field itself, so callers share the array the interpreter sees.
	 */
	@Override
	public int[] getInstructions() {
		return this.instructions;
	}

	/**
	 * Finds the group by the decimal text of scriptId, so id 42 looks up "42", and returns null
	 * when getGroupId gives -1. Data of one byte or less is rejected, and only a non-null parse
	 * result is cached.
	 */
	static ClientScript loadScriptByArchive(int scriptId, int dummy) {
		ClientScript script = (ClientScript)LruCache.get(scriptCache, scriptId << 16);
		if(null != script) {
			return script;
		} else {
			int groupId = CacheManager.fileStore.getGroupId(String.valueOf(scriptId), (byte)-8);
			if(groupId == -1) {
				return null;
			} else {
				byte[] data = CacheManager.fileStore.readBytes(groupId, -1828487233);
				if(null != data) {
					if(data.length <= 1) {
						return null;
					}
					script = Comparator2.parseDefinition(data, (byte)12);
					if(null != script) {
						LruCache.put(scriptCache, script, scriptId << 16);
						return script;
					}
				}

				return null;
			}
		}
	}

	/**
	 * Follows the same cache-then-file steps as loadScript, keyed by the plain id.
	 */
	static ClientScript loadScriptById(int scriptId) {
		ClientScript script = (ClientScript)LruCache.get(scriptCache, scriptId);
		if(script != null) {
			return script;
		} else {
			byte[] data = CacheManager.fileStore.getFile(scriptId, 0, (byte)0);
			if(data == null) {
				return null;
			} else {
				script = Comparator2.parseDefinition(data, (byte)119);
				LruCache.put(scriptCache, script, scriptId);
				return script;
			}
		}
	}

	/**
	 * Tries three keys in order and returns the first script found: one packed from targetId and
	 * scriptId, then (-3 - category) << 8 plus scriptId, then a default key. For category 0 and
	 * script 10 the second key is -768 + 10 = -758.
	 */
	static ClientScript loadScriptFromAnySource(int scriptId, int targetId, int category) {
		ClientScript script = ScriptLookup.lookup(HashUtil.packKey(targetId, scriptId, -735623199), scriptId, 642980328);
		if(script != null) {
			return script;
		} else {
			script = ScriptLookup.lookup((-3 - category << 8) + scriptId, scriptId, 642980328);
			return null != script?script:(script = ScriptLookup.lookup(StringHasher.defaultKey(scriptId, (byte)-55), scriptId, 642980328));
		}
	}

	/**
	 * Matches loadScriptByArchive step for step, with the same scriptId << 16 cache key.
	 */
	static ClientScript loadScriptWithFallback(int scriptId, int dummy) {
		ClientScript script = (ClientScript)LruCache.get(scriptCache, scriptId << 16);
		if(null != script) {
			return script;
		} else {
			int archiveId = CacheManager.fileStore.getGroupId(String.valueOf(scriptId), (byte)-93);
			if(archiveId == -1) {
				return null;
			} else {
				byte[] data = CacheManager.fileStore.readBytes(archiveId, -2135410939);
				if(null != data) {
					if(data.length <= 1) {
						return null;
					}
					script = Comparator2.parseDefinition(data, (byte)93);
					if(null != script) {
						LruCache.put(scriptCache, script, scriptId << 16);
						return script;
					}
				}

				return null;
			}
		}
	}

	/**
	 * The last two bytes give the footer length, and the code ends 12 bytes before that footer.
	 * With 100 bytes and a footer length of 11, the code ends at 75, bytes 75 to 86 hold the int
	 * count and four shorts, byte 87 holds the switch count, and bytes 88 to 97 hold one switch
	 * with a single 8-byte pair.
	 */
	static ClientScript decode(byte[] data) {
		ClientScript script = new ClientScript();
		PacketBuffer2 buffer = new PacketBuffer2(data);
		// The footer at the end of the data holds the local counts and the switch tables.
		buffer.offset = (-1555664169 * (buffer.data.length - 2));
		int footerLength = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)53);
		// The result is both where the fixed counts begin and where the opcode loop below must
		// stop.
		int opCount = buffer.data.length - 2 - footerLength - 12;
		buffer.offset = (opCount * -1555664169);
		// This sizes all three instruction arrays, so the code section must not hold more opcodes
		// than this or the loop overruns them.
		int instructionCount = buffer.readInt((short)-19339);
		script.intLocalCount = 536764271 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte)118);
		script.stringLocalCount = -1163698171 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte)45);
		script.intArgCount = 237715169 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte)103);
		script.localCount = 2032552463 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte)51);
		// A single unsigned byte, so there are 0 to 255 switches.
		int switchCount = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-36);
		if(switchCount > 0) {
			script.switchTables = allocateSwitchTables(script, switchCount, 1665718429);

			for(int i = 0; i < switchCount; ++i) {
				int n = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)54);
				// An empty switch still gets a table of capacity 1, so every slot of switchTables
				// is filled.
				EntryTable table = new EntryTable(n > 0?CapacityUtil.computeCapacity(n, -1791082280):1);
				script.switchTables[i] = table;

				while(n-- > 0) {
					int key = buffer.readInt((short)-20761);
					int value = buffer.readInt((short)-31031);
					// Each pair is two 4-byte ints, the key read first, and the value is boxed in
					// IntValue before it is stored under that key.
					table.put(new IntValue(value), key);
				}
			}
		}

		// Rewinds to the start, because the name and code precede the footer that was read first.
		buffer.offset = 0;
		script.scriptName = buffer.readNullableString((byte)1);
		script.instructions = new int[instructionCount];
		script.intOperands = new int[instructionCount];
		script.stringOperands = new String[instructionCount];
		int pos = 0;

		// Opcode 3 carries a string; opcodes below 100 other than 21, 38 and 39 carry an int, the rest a byte.
		while(buffer.offset * -1399283481 < opCount) {
			int opcode = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)106);
			if(3 == opcode) {
				script.stringOperands[pos] = buffer.readNullString((byte)33);
			} else if(opcode < 100 && (21 != opcode && 38 != opcode && 39 != opcode)) {
				script.intOperands[pos] = buffer.readInt((short)-31191);
			} else {
				script.intOperands[pos] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)3);
			}

			// The opcode is stored after its operand, so pos moves once per instruction. Opcode 0
			// with its int takes 6 bytes, and opcode 21 with its byte takes 3.
			script.instructions[pos++] = opcode;
		}

		return script;
	}

	/**
	 * Reads the same layout with the same operand widths as decode, so a format change has to be
	 * made in both.
	 */
	static ClientScript decodeLegacy(byte[] data) {
		ClientScript script = new ClientScript();
		PacketBuffer2 buffer = new PacketBuffer2(data);
		buffer.offset = (-1555664169 * (buffer.data.length - 2));
		int footerLength = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)113);
		int opCount = buffer.data.length - 2 - footerLength - 12;
		buffer.offset = (opCount * -1555664169);
		int instructionCount = buffer.readInt((short)-9910);
		script.intLocalCount = 536764271 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte)68);
		script.stringLocalCount = -1163698171 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte)111);
		script.intArgCount = 237715169 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte)50);
		script.localCount = 2032552463 * PacketBuffer2.readUnsignedShortStatic(buffer, (byte)53);
		int switchCount = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)-10);
		if(switchCount > 0) {
			script.switchTables = allocateSwitchTables(script, switchCount, 1715187315);

			for(int i = 0; i < switchCount; ++i) {
				int n = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)100);
				EntryTable table = new EntryTable(n > 0?CapacityUtil.computeCapacity(n, -1816672332) : 1);
				script.switchTables[i] = table;

				while (n-- > 0) {
					int key = buffer.readInt((short) -844);
					int value = buffer.readInt((short) -8192);
					table.put(new IntValue(value), key);
				}
			}
		}

		buffer.offset = 0;
		script.scriptName = buffer.readNullableString((byte)1);
		script.instructions = new int[instructionCount];
		script.intOperands = new int[instructionCount];
		script.stringOperands = new String[instructionCount];
		int pos = 0;

		while(buffer.offset * -1399283481 < opCount) {
			int opcode = PacketBuffer2.readUnsignedShortStatic(buffer, (byte)7);
			if(3 == opcode) {
				script.stringOperands[pos] = buffer.readNullString((byte)-84);
			} else if(opcode < 100 && 21 != opcode && 38 != opcode && 39 != opcode) {
				script.intOperands[pos] = buffer.readInt((short)-23819);
			} else {
				script.intOperands[pos] = PacketBuffer2.readUnsignedByteStatic(buffer, (byte)3);
			}

			script.instructions[pos++] = opcode;
		}

		return script;
	}

	/**
	 * Uses the same cache-then-file steps as loadScript, keyed by the plain id.
	 */
	static ClientScript loadScriptByKey(int id) {
		ClientScript script = (ClientScript)LruCache.get(scriptCache, id);
		if(script != null) {
			return script;
		} else {
			byte[] data = CacheManager.fileStore.getFile(id, 0, (byte)0);
			if(data == null) {
				return null;
			} else {
				script = Comparator2.parseDefinition(data, (byte)44);
				LruCache.put(scriptCache, script, id);
				return script;
			}
		}
	}

	/**
	 * Undoes the scaling decode applied when it stored localCount.
	 */
	public int getLocalCount() {
		return this.localCount * -914529041;
	}

	ClientScript() {
	}

	@Override
	public int[] getIntOperands() {
		return this.intOperands;
	}

	/**
	 * Adds the line to the per-type ChatLineList, indexes it by message id and queues it. It then
	 * takes the first entry of that type's list from the client's chat line map as the node for
	 * the posted event.
	 */
	static void postChatMessage(int messageId, String name, String text, String sender, int dummy) {
		String sender0 = sender;
		String name0 = name;
		String text0 = text;
		int type = messageId;
		int guard = 310846203;

		try {
			ChatLineList lineList = (ChatLineList)DefinitionLoader.chatLineLists.get(type);
			if(lineList == null) {
				if(guard == 688799447) {
					throw new IllegalStateException();
				}

				lineList = new ChatLineList();
				// A type's list is made on its first message and reused afterwards.
				DefinitionLoader.chatLineLists.put(type, lineList);
			}

			ChatMessage2 line = lineList.insertEntryChecked(type, name0, text0, sender0, -373552992);
			DefinitionLoader.messagesById.put(line, line.messageId * -45791165);
			ChatList.append(DefinitionLoader.messageQueue, line);
			// Records the current client cycle as the time of the latest chat change.
			client.chatCycle = client.cycle * -2054220305;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dm.az(" + ')');
		}

		MessageNode messageNode = ((ChatLineList) client.instance.getChatLineMap().get(messageId)).getLines()[0];
		ChatMessageType chatMessageType = ChatMessageType.of(messageId);
		// A leading "|" on clan text switches the event to the group variant and is stripped, so
		// "|hi" becomes CLAN_GIM_CHAT with "hi". The stored line keeps the original text0.
		if (chatMessageType == ChatMessageType.CLAN_CHAT && text != null && text.startsWith("|")) {
			chatMessageType = ChatMessageType.CLAN_GIM_CHAT;
			text = text.substring(1);
		}
		if (chatMessageType == ChatMessageType.CLAN_MESSAGE && text != null && text.startsWith("|")) {
			chatMessageType = ChatMessageType.CLAN_GIM_MESSAGE;
			text = text.substring(1);
		}

		if (client.logger.isDebugEnabled()) {
			// Types that ChatMessageType does not know are logged by their number.
			String typeStr = chatMessageType == ChatMessageType.UNKNOWN ? String.valueOf(messageId) : chatMessageType.name();
			client.logger.debug("Chat message type {}: {}", typeStr, text);
		}

		// The event reuses the node's timestamp rather than taking a new one.
		ChatMessage chatMessage = new ChatMessage(messageNode, chatMessageType, name, text, sender, messageNode.getTimestamp());
		client.instance.getCallbacks().post(chatMessage);
	}

	public int getIntArgCount() {
		return this.intArgCount * 386041121;
	}

	/**
	 * Each command is tested with its own if rather than else-if, so matching falls through all
	 * branches. Unless something throws or returns early, the command is then sent to the server
	 * even when it was handled here.
	 */
	static final void runDebugCommand(String command, int guard) {
		try {
			if (command.equalsIgnoreCase("toggleroof")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				PreferencesStore prefs = GameContext.preferences;
				// Flips the flag that isMutedStatic reads, then reports the new value in chat with
				// message type 99.
				prefs.setMutedChecked((PreferencesStore.isMutedStatic(GameContext.preferences, 1601001228)) ? false:true, (byte)-10);

				if (PreferencesStore.isMutedStatic(GameContext.preferences,2014247876)) {
					ChatManager.addMessage(99, "", "Roofs are now all hidden", -257869763);
				} else {
						ChatManager.addMessage(99, "", "Roofs will only be removed selectively", -675990134);
				}
			}
			if (command.startsWith("zbuf")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				// Drops the first five characters, "zbuf" plus the space, so "zbuf 1" parses "1"
				// and enables the z-buffer, while any other parsed value disables it.
				boolean enabled = StringParser.parseBase(command.substring(5).trim(), (short)6364) == 1;
				client.instance.setZBufferEnabled(enabled, (byte)45);
				ZBufferController.apply(enabled);
			}
			if (command.equalsIgnoreCase("z")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				client.zCommandEnabled = !client.zCommandEnabled;
			}
			if (command.equalsIgnoreCase("displayfps")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				GameContext.preferences.toggleDisplayFps((byte)-87);
			}
			if (command.equalsIgnoreCase("renderself")) {
				if (guard != 1144422908) {
					return;
				}
				client.renderSelf = !client.renderSelf;
			}
			if (command.equalsIgnoreCase("mouseovertext")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				client.showMouseOverText = !client.showMouseOverText;
			}
			if (command.startsWith("setdrawdistance")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				// For "setdrawdistance 25", args[1] is "25". A missing or bad value is caught and
				// reported in chat, echoing the raw value or an empty string.
				String[] args = command.split(" ");

				try {
					int drawDistance = Integer.parseInt(args[1]);
					PreferencesStore.setDrawDistance(GameContext.preferences, drawDistance, -945334987);
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
					ChatManager.addMessage(99, "", String.format("Error setting draw distance. setdrawdistance should be in the format \"::setdrawdistance X\" where X is a valid number. Value provided: %s", args.length > 1 ? args[1] : ""), -431317409);
				}
			}
			if (command.startsWith("settilerendermode")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				String[] args = command.split(" ");

				try {
					int renderMode = Integer.parseInt(args[1]);
					// A bad number, a missing value or an index outside values() becomes a chat
					// message.
					RenderModeValues renderModeValue = RenderModeValues.values()[renderMode];
					RenderModeValues.current = renderModeValue;
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
					ChatManager.addMessage(99, "", String.format("Error setting tile render mode. settilerendermode should be in the format \"::settilerendermode X\" where X is a valid number from 0-1. 0=camera 1=target Value provided: %s", args.length > 1 ? args[1] : ""), 149971472);
				}
			}
			if (command.equalsIgnoreCase("getdrawdistance")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				ChatManager.addMessage(99, "", String.format("%d", GameContext.preferences.getDrawDistance(1470723063)), -460537736);
			}
			// The commands inside only run for staff level 2 or above. "errortest" throws a
			// RuntimeException that the outer catch wraps, so that command never reaches the
			// server.
			if (client.staffLevel * 262182137 >= 2) {
				if (guard != 1144422908) {
					return;
				}
				if (command.equalsIgnoreCase("errortest")) {
					throw new RuntimeException();
				}
				if (command.equalsIgnoreCase("showcoord")) {
					DebugState.overlay.showCoordinates = !DebugState.overlay.showCoordinates;
				}
				if (command.equalsIgnoreCase("fpson")) {
					GameContext.preferences.setDisplayFps(true, -2015196543);
				}
				if (command.equalsIgnoreCase("fpsoff")) {
					GameContext.preferences.setDisplayFps(false, -886192002);
				}
				if (command.equalsIgnoreCase("gc")) {
					System.gc();
				}
				if (command.equalsIgnoreCase("clientdrop")) {
					WidgetDefinition.updateClient(-1579800350);
				}
				if (command.equalsIgnoreCase("clientreload")) {
					ClientReloader.reload(1813862894);
				}
			}
			// The length byte counts the trailing terminator, so "gc" is sent with length 3.
			PooledBuffer packet = PooledBuffer.create(PacketType.command, client.connection.cipher, (byte)18);
			packet.buffer.putByte(command.length() + 1, (short)-13680);
			packet.buffer.putCStringSafe(command, (byte)-65);
			PacketSender.send(client.connection, packet, 1443122012);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dm.hd(" + ')');
		}
	}

	/**
	 * Only the month, day of month (field 5) and year are set, so the result is 1 January 1900
	 * with the current time of day and time zone.
	 */
	static Date getBaseDate(int dummy) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.MONTH, 0);
			calendar.set(5, 1);
			calendar.set(Calendar.YEAR, 1900);
			return calendar.getTime();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dm.ax(" + ')');
		}
	}

	EntryTable[] allocateArray(int size, int dummy) {
		try {
			return new EntryTable[size];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dm.ad(" + ')');
		}
	}

	/**
	 * For a non-null script this returns a new array with count empty slots, which decode then
	 * fills table by table.
	 */
	public static EntryTable[] allocateSwitchTables(ClientScript script, int count, int dummy) {
		if (script == null) {
			return script.allocateArray(count, count);
		} else {
			try {
				return new EntryTable[count];
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "dm.ad(" + ')');
			}
		}
	}

	/**
	 * A plain allocation with no error wrapping, and every slot starts out null.
	 */
	EntryTable[] allocateTable(int size) {
		return new EntryTable[size];
	}
}
