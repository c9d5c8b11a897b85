/*
 * Gives screen widgets a shared rectangle, set by originX, originY, width and height, plus a set
 * of abstract input handlers that each take three ints and a CollisionMap2 and return a boolean.
 * The class also carries static helpers that work on global client state: pasting clipboard text
 * into a TextEditor, building a service URL from environment, proxy, language and affiliate
 * settings, writing a bit field into the VarBits store, and applying a stored setting to
 * brightness, volumes, mouse mode and attack options. The varbit writer and the settings applier
 * both read or write VarBits.varBitStore.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public abstract class WidgetBase {

	public int originX;
	public int originY;
	public int width;
	static final int MENU_WIDGET_ID = 1001;
	public int height;
	static String pendingHost;

	protected abstract boolean onHover(int i, int j, int k, CollisionMap2 interactiveMap);

	/**
	 * For any non-null listener this returns false without touching it.
	 */
	public static boolean checkState(ChatListener chatlistener) {
		if (chatlistener == null) {
			chatlistener.invalidate();
		}
		return false;
	}

	protected abstract boolean onDrag(int i, int j, int k, CollisionMap2 interactiveMap, byte b);

	protected WidgetBase() {
	}

	protected abstract boolean onPress(int i, int j, int k, CollisionMap2 interactiveMap);

	protected abstract boolean onRelease(int i, int j, int k, CollisionMap2 interactiveMap);

	protected abstract boolean onScroll(int i, int j, int k, CollisionMap2 interactiveMap);

	protected abstract boolean onFocus(int i, int j, int k, CollisionMap2 interactiveMap);

	public static void pasteFromClipboard(TextEditor _this, Clipboard clipboard) {
		if (_this == null) {
			_this.pasteFromClipboard(clipboard);
		}
		Transferable transferable = clipboard.getContents(null);
		// The flavor check comes before the cast, so clipboard contents that are not text are
		// skipped with no change to the editor.
		if (null != transferable && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String text = (String) transferable.getTransferData(DataFlavor.stringFlavor);
				text = _this.stripInvalid(text, -794687198);
				// The selection is deleted before the insert, so pasted text replaces it and lands
				// at the cursor position that remains.
				_this.deleteSelection(1983434099);
				// The cursor line and tab stop are decoded here and passed as the insertion point;
				// the returned message then supplies the new cursor value.
				ChatMessage3 textmessage = TextBuffer.insertStringStatic(_this.text, text, -455222829 * _this.cursorLine, _this.tabStop * -150675477, 688799447);
				// The same value is passed for both cursor arguments.
				_this.setCursorPosition(textmessage.valueAt(1186505997), textmessage.valueAt(1186505997), (short) -26194);
				TextEditor.updateAfterEdit(_this, -2140004253);
				_this.notifyChange(299796298);
			} catch (Exception exception) {
				// A failed paste is ignored.
			}
		}
		return;
	}

	static String buildUrl(String string, boolean bool, byte b) {
		try {
			String prefix;
			// A true flag selects https and requires b above 10; a false flag selects http with no
			// check.
			if (bool) {
				if (b <= 10) {
					throw new IllegalStateException();
				}
				prefix = "https://";
			} else {
				prefix = "http://";
			}
			// The decoded environment picks a host suffix: 1 adds -wtrc, 2 adds -wtqa, 3 adds
			// -wtwip, 5 adds -wti, and any other value keeps the name unchanged.
			if (1 == client.environment * 913157539) {
				if (b <= 10) {
					throw new IllegalStateException();
				}
				string = string + "-wtrc";
			} else if (client.environment * 913157539 == 2) {
				if (b <= 10) {
					throw new IllegalStateException();
				}
				string = string + "-wtqa";
			} else if (client.environment * 913157539 == 3) {
				if (b <= 10) {
					throw new IllegalStateException();
				}
				string = string + "-wtwip";
			} else if (5 == client.environment * 913157539) {
				if (b <= 10) {
					throw new IllegalStateException();
				}
				string = string + "-wti";
			} else if (client.environment * 913157539 == 4) {
				if (b <= 10) {
					throw new IllegalStateException();
				}
				// Environment 4 discards the given name entirely and uses "local".
				string = "local";
			}
			String serviceUrl;
			if (null == client.proxyHost) {
				serviceUrl = "";
			} else {
				if (b <= 10) {
					throw new IllegalStateException();
				}
				// The proxy part is added only when a proxy host is set; otherwise nothing is
				// inserted.
				serviceUrl = "/p=" + client.proxyHost;
			}
			String domain = "gameservice.example";
			String languagePart = "/l=";
			String affiliatePart = "/a=";
			String language = client.language;
			int affiliateId = -1809519995 * client.affiliateId;
			return prefix + string + "." + domain + languagePart + language + affiliatePart + affiliateId + serviceUrl + "/";
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "kv.on(" + ')');
		}
	}

	public static void setVarbit(int i, int value, int guard) {
		try {
			// The definition supplies the store slot and the bit positions; the top bit comes from
			// the field named width.
			VarBitDefinition varbit = VarBitDefinition.lookup(i, (byte) 7);
			int storeIndex = varbit.index * -704299373;
			int lowBit = varbit.shift * -1843645225;
			int highBit = varbit.width * -1856419001;
			// The mask covers highBit - lowBit bits taken from the MASKS table.
			int mask = VarBits.MASKS[highBit - lowBit];
			// A negative value, or one larger than the mask, is stored as 0 instead of being
			// truncated; guard must be above 782463231 for nonnegative input.
			if (value >= 0) {
				if (guard <= 782463231) {
					throw new IllegalStateException();
				}
				if (value > mask) {
					if (guard <= 782463231) {
						throw new IllegalStateException();
					}
					value = 0;
				}
			} else {
				value = 0;
			}
			int shiftedMask = mask << lowBit;
			// Bits under the shifted mask are cleared and then replaced, leaving the other bits of
			// the word intact: if mask is 3 and lowBit 4, the shifted mask is 0x30, and value 2
			// sets bits 4-5 to binary 10.
			VarBits.varBitStore[storeIndex] = VarBits.varBitStore[storeIndex] & (shiftedMask ^ 0xffffffff) | value << lowBit & shiftedMask;
			// The change is reported by store slot, not by varbit id.
			client.onVarChanged(storeIndex);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "kv.ah(" + ')');
		}
	}

	/**
	 * Flushes pending data for one setting slot, processes every queued Bootstrap entry that has a
	 * payload, and then applies the slot's value according to the entry opcode. Guard must be
	 * below -387681629; otherwise most branches throw or return early.
	 */
	static final void applyConfigUpdates(int cacheIndex, int guard) {
		Bootstrap.flush(cacheIndex);
		try {
			Bootstrap.reset(1571030654);
			for (Bootstrap entry = (Bootstrap) Bootstrap.queue.first(); entry != null; entry = (Bootstrap) Bootstrap.queue.next()) {
				if (guard >= -387681629) {
					throw new IllegalStateException();
				}
				if (null != entry.payload) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					entry.process(677879489);
				}
			}
			// An opcode of 0 means the slot drives no client setting, so the method returns at
			// once.
			int colorValue = EntryCache.loadEntry(cacheIndex, (byte) -10).opcode * 1557444195;
			if (0 == colorValue) {
				if (guard >= -387681629) {
					throw new IllegalStateException();
				}
				return;
			}
			int setting = VarBits.varBitStore[cacheIndex];
			// Opcode 1 maps setting 1 to 4 onto brightness 0.9 down to 0.6; any other setting
			// leaves brightness unchanged.
			if (1 == colorValue) {
				if (guard >= -387681629) {
					throw new IllegalStateException();
				}
				if (1 == setting) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					ColorUtil.setBrightness(0.9);
				}
				if (setting == 2) {
					if (guard >= -387681629) {
						return;
					}
					ColorUtil.setBrightness(0.8);
				}
				if (setting == 3) {
					ColorUtil.setBrightness(0.7);
				}
				if (setting == 4) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					ColorUtil.setBrightness(0.6);
				}
			}
			// Opcode 3 maps setting 0 to 4 onto music volume 255, 192, 128, 64 and 0.
			if (3 == colorValue) {
				if (0 == setting) {
					if (guard >= -387681629) {
						return;
					}
					MusicPlayer.setVolume(255, -1970968519);
				}
				if (setting == 1) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					MusicPlayer.setVolume(192, -1960898800);
				}
				if (2 == setting) {
					if (guard >= -387681629) {
						return;
					}
					MusicPlayer.setVolume(128, -1972785690);
				}
				if (3 == setting) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					MusicPlayer.setVolume(64, -2121296809);
				}
				if (4 == setting) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					MusicPlayer.setVolume(0, -1987346924);
				}
			}
			// Opcode 4 maps setting 0 to 4 onto sound effect volume 127, 96, 64, 32 and 0.
			if (colorValue == 4) {
				if (guard >= -387681629) {
					throw new IllegalStateException();
				}
				if (setting == 0) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					SoundEffects.setVolume(127, 1899065248);
				}
				if (setting == 1) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					SoundEffects.setVolume(96, 1504098004);
				}
				if (setting == 2) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					SoundEffects.setVolume(64, 1778712757);
				}
				if (3 == setting) {
					if (guard >= -387681629) {
						return;
					}
					SoundEffects.setVolume(32, 1934276729);
				}
				if (4 == setting) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					SoundEffects.setVolume(0, 1931611335);
				}
			}
			if (colorValue == 5) {
				if (guard >= -387681629) {
					throw new IllegalStateException();
				}
				boolean enabled;
				// Only setting 1 turns one-button mouse mode on; any other value turns it off.
				if (1 == setting) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}
				client.oneMouseButton = enabled;
			}
			if (colorValue == 6) {
				// The raw setting is stored encoded, without range checks.
				client.chatEffects = setting * 432379243;
			}
			// Opcode 9 applies nothing beyond the guard check.
			if (9 == colorValue && guard >= -387681629) {
				throw new IllegalStateException();
			}
			// Opcode 10 maps setting 0 to 4 onto area sound volume 127, 96, 64, 32 and 0, using
			// the same steps as opcode 4.
			if (colorValue == 10) {
				if (guard >= -387681629) {
					return;
				}
				if (0 == setting) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					AreaSounds.setVolume(127, 254663704);
				}
				if (setting == 1) {
					if (guard >= -387681629) {
						return;
					}
					AreaSounds.setVolume(96, -1705744265);
				}
				if (setting == 2) {
					if (guard >= -387681629) {
						return;
					}
					AreaSounds.setVolume(64, -1442467598);
				}
				if (setting == 3) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					AreaSounds.setVolume(32, -447807803);
				}
				if (setting == 4) {
					AreaSounds.setVolume(0, -576004681);
				}
			}
			if (17 == colorValue) {
				// Only the low 16 bits of the setting are kept before encoding.
				client.followerIndex = -1441515217 * (setting & 0xffff);
			}
			if (18 == colorValue) {
				// An id with no matching option falls back to AttackOption.DEFAULT, so optionMode
				// is not left null by this branch.
				client.optionMode = AttackOption.forId(AttackOption.values(1748459436), setting, -1969831250);
				if (client.optionMode == null) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					client.optionMode = AttackOption.DEFAULT;
				}
			}
			if (19 == colorValue) {
				if (guard >= -387681629) {
					throw new IllegalStateException();
				}
				// Setting -1 stores a fixed encoded constant; any other setting keeps its low 11
				// bits, so 2049 becomes 1.
				if (-1 == setting) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					client.targetIndex = 1275335311;
				} else {
					client.targetIndex = (setting & 0x7ff) * -1275335311;
				}
			}
			if (colorValue == 22) {
				if (guard >= -387681629) {
					return;
				}
				// Opcode 22 resolves the NPC attack option in the same way as opcode 18, with the
				// same DEFAULT fallback.
				client.npcAttackOption = AttackOption.forId(AttackOption.values(-1333918331), setting, -1760635752);
				if (null == client.npcAttackOption) {
					if (guard >= -387681629) {
						throw new IllegalStateException();
					}
					client.npcAttackOption = AttackOption.DEFAULT;
				}
			}
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "kv.ne(" + ')');
		}
	}
}
