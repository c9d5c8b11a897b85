/*
 * Declares the abstract read, apply and send hooks that each update record type implements. It
 * extends Node3, which lets UpdateBundle queue instances in a LinkedQueue. Static helpers sit
 * alongside: a script command that queues target entries or a widget's script run, a packer for
 * hue, saturation and lightness, an animation status check, a sign function and a filter for
 * comment lines.
 */
package unnamed;

public abstract class UpdateOperation extends Node3 {

	static ResourceGroup cache;

	UpdateOperation() {
	}

	abstract void sendRemove(ClanChannelImpl clanchannelimpl);

	abstract void readRecord(PacketBuffer2 packetbuffer);

	abstract void readRecordAlt(PacketBuffer2 packetbuffer);

	abstract void readRecordB(PacketBuffer2 packetbuffer);

	abstract void readRecordC(PacketBuffer2 packetbuffer);

	/**
	 * Opcodes 1928 and 2928 take a target count from the shared int stack, plus a parent id and
	 * child index for 2928. They add a TargetEntry when the count is 1 to 10 and throw otherwise.
	 * Opcodes 1927 and 2927 queue a run of a widget's script args. Any other opcode returns 2 and
	 * does nothing. A return of 1 means handled; 0 means the widget had no script args.
	 */
	static int runScriptCommand(int opcode, ClientScript clientScript, boolean primary, int guard) {
		try {
			if (1927 != opcode) {
				if (guard <= 1544756993) {
					throw new IllegalStateException();
				}
				if (opcode != 2927) {
					if (1928 == opcode) {
						if (guard <= 1544756993) {
							throw new IllegalStateException();
						}
						Widget2 source = (primary ? Bounds.primaryWidget : ActionState.secondaryWidget);
						int targetCount = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
						if (targetCount >= 1) {
							if (targetCount <= 10) {
								TargetEntry entry = new TargetEntry(
										targetCount, source.parentId * 2074413731,
										source.childIndex * -1554046541, source.extraId * -1482639407);
								ChatManager.targets.add(entry);
								return 1;
							}
							if (guard <= 1544756993) {
								throw new IllegalStateException();
							}
						}
						throw new RuntimeException();
					}
					if (opcode == 2928) {
						if (guard <= 1544756993) {
							throw new IllegalStateException();
						}
						ClientConfig.intStackSize -= 348569269;
						int parentId = ChatManager.intStack[ClientConfig.intStackSize * 688799447];
						int childIndex = ChatManager.intStack[ClientConfig.intStackSize * 688799447 + 1];
						// A count of 0 or 11 falls outside the 1–10 window and ends in the
						// RuntimeException below.
						int targetCount = ChatManager.intStack[ClientConfig.intStackSize * 688799447 + 2];
						if (targetCount >= 1) {
							if (guard <= 1544756993) {
								throw new IllegalStateException();
							}
							if (targetCount <= 10) {
								// Looks up the widget from the parent id and child index read off
								// the stack. A missing child throws instead of adding an entry.
								Widget2 target = ClanChannelImpl.sharedState.getWidgetChild(parentId, childIndex, 511542433);
								if (target == null) {
									if (guard <= 1544756993) {
										throw new IllegalStateException();
									}
									throw new RuntimeException();
								}
								TargetEntry entry = new TargetEntry(targetCount, parentId, childIndex, -1482639407 * target.extraId);
								ChatManager.targets.add(entry);
								return 1;
							}
							if (guard <= 1544756993) {
								throw new IllegalStateException();
							}
						}
						throw new RuntimeException();
					}
					return 2;
				}
				if (guard <= 1544756993) {
					throw new IllegalStateException();
				}
			}
			// When the scaled scriptDepth is 10 or more, the command throws instead of queueing
			// another script run.
			if ((1673138457 * ChatManager.scriptDepth >= 10)) {
				if (guard <= 1544756993) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			Widget2 widget;
			// 2927 takes the widget id from the int stack. 1927 uses the primary or secondary
			// widget, depending on primary.
			if (opcode >= 2000) {
				if (guard <= 1544756993) {
					throw new IllegalStateException();
				}
				widget = ClanChannelImpl.sharedState.getWidget(
						ChatManager.intStack[688799447 * (ClientConfig.intStackSize -= -1315466009)],
						1962524701);
			} else {
				if (primary) {
					if (guard <= 1544756993) {
						throw new IllegalStateException();
					}
					widget = Bounds.primaryWidget;
				} else {
					widget = ActionState.secondaryWidget;
				}
			}
			if (widget.scriptArgs == null) {
				if (guard <= 1544756993) {
					throw new IllegalStateException();
				}
				return 0;
			}
			PacketFactory runScript = new PacketFactory();
			runScript.source = widget;
			runScript.args = widget.scriptArgs;
			runScript.depth = -726340983 + 734527585 * ChatManager.scriptDepth;
			LinkedQueue.addLast(client.scriptQueue, runScript);
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gt.aw(").append(')').toString());
		}
	}

	abstract void applyToState(ClanChannelImpl channel, int i);

	abstract void sendAdd(ClanChannelImpl clanchannelimpl);

	abstract void readRecordD(PacketBuffer2 packetbuffer, int tag);

	abstract void sendChange(ClanChannelImpl clanchannelimpl);

	/**
	 * Halves saturation once for each threshold the lightness exceeds (179, 192, 217, 243). It
	 * then packs hue/4 from bit 10 up, saturation/32 into bits 7–9 and lightness/2 into the low 7
	 * bits, which fit for inputs up to 255. Example: hue 64, saturation 128, lightness 200 halves
	 * twice to 32, giving (16<<10)+(1<<7)+100 = 16612.
	 */
	static int packRegion(int hue, int saturation, int lightness, byte check) {
		try {
			if (lightness > 179) {
				if (check != -1) {
					throw new IllegalStateException();
				}
				saturation /= 2;
			}
			if (lightness > 192) {
				saturation /= 2;
			}
			if (lightness > 217) {
				if (check != -1) {
					throw new IllegalStateException();
				}
				saturation /= 2;
			}
			if (lightness > 243) {
				if (check != -1) {
					throw new IllegalStateException();
				}
				saturation /= 2;
			}
			return ((hue / 4 << 10)
					+ (saturation / 32 << 7) + lightness / 2);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gt.az(").append(')').toString());
		}
	}

	abstract void sendAll(ClanChannelImpl clanchannelimpl);

	public static void flushJobs(byte element) {
		try {
			LruCache.clear(StructDefinition.definitionCache);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gt.ay(").append(')').toString());
		}
	}

	public static int checkVisibility(int animId, byte check) {
		try {
			// Returns 2 when no skeletal animation exists for the id, 0 when it is loaded, and 1
			// when it exists but is not yet loaded.
			MayaAnimation animation = AnimationCache.loadSkeletal(animId);
			if (null == animation) {
				if (check != 1) {
					throw new IllegalStateException();
				}
				return 2;
			}
			int result;
			if (animation.isLoaded(1447380670)) {
				if (check != 1) {
					throw new IllegalStateException();
				}
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gt.aa(").append(')').toString());
		}
	}

	public static int signum(int value, byte index) {
		try {
			if (value > 0) {
				if (index == 1) {
					throw new IllegalStateException();
				}
				return 1;
			}
			if (value < 0) {
				if (index == 1) {
					throw new IllegalStateException();
				}
				return -1;
			}
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gt.al(").append(')').toString());
		}
	}

	/**
	 * Returns the line unchanged unless it starts with '#'. Null, empty and '#'-prefixed lines all
	 * become the empty string.
	 */
	public static String stripComment(String line, byte definition) {
		try {
			if (null != line && !line.isEmpty()) {
				if (definition != 7) {
					throw new IllegalStateException();
				}
				if (line.charAt(0) != '#') {
					return line;
				}
			}
			return "";
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("gt.az(").append(')').toString());
		}
	}

	// the archive handle UiController.shutdown releases
	static Archive archive;
}
