/*
 * Keeps a short list of Bounds entries keyed by a scaled integer, and also carries static helpers
 * that do not use that list: a script opcode handler for client options and display calls, a model
 * texture swap, a file write probe and accessors for client globals. Insertions walk the list and
 * either update the entry whose key equals the id, or place a new entry after the last entry whose
 * key is at most the id, evicting the head when four or more entries were counted. Lookups advance
 * from the head and unlink each entry the id has passed. The surviving entry is returned only
 * while the id is below its key plus scaled height plus the context's scaled base offset. Because
 * lookups remove what they pass, a later lookup with a smaller id finds nothing. The opcode
 * handler takes its operands from ChatManager.intStack at slots computed from
 * ClientConfig.intStackSize and writes results back there.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Each instance owns one Bounds list and the GameContext its lookups read; the static methods act
 * only on their arguments or on globals and need no instance.
 */
public class ObjectCache extends Node3 {
    /**
     * Supplies baseOffset, which every lookup adds to an entry's key and height to decide whether
     * an id is still covered.
     */
    GameContext context;
    /**
     * Caps the list: a new entry goes to the front only while fewer than four entries were
     * counted, and an insert after an existing entry evicts the head when four or more were
     * counted, so a full list stays at four.
     */
    static final int MAX_ENTRIES = 4;
    /**
     * Bounds entries, held in ascending key order by the insertion rule; lookups unlink entries
     * from the front as ids pass them.
     */
    LinkedQueue nodes = new LinkedQueue();
    static int state;
    public static final int DEFAULT_COUNT = 7;
    public static final int DEFAULT_CODE = 68;
    static ResourceEntry resourceEntry;
    static final int PERCENT_SCALE = 100;

    ObjectCache(GameContext context) {
        this.context = context;
    }

    // Runs a client option script opcode; returns 1 when handled, 2 when the opcode is not one of these.
    static int executeOp(int opcode, ClientScript script, boolean isSecondary, int callerGuard) {
        // Every branch throws IllegalStateException for callerGuard at or above 1390751545; for
        // 3212 that test comes only after the value has been read.
        try {
            if (opcode == 3200) {
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                // Three operands: ClientConfig.intStackSize is lowered once, then slots 0, 1 and 2
                // from that base go to ActionUtils.enqueueClientAction in that order.
                ClientConfig.intStackSize -= 348569269;
                ActionUtils.enqueueClientAction(ChatManager.intStack[ClientConfig.intStackSize * 688799447], ChatManager.intStack[688799447 * ClientConfig.intStackSize + 1],
                        ChatManager.intStack[ClientConfig.intStackSize * 688799447 + 2], 244415877);
                return 1;
            } else if (3201 == opcode) {
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                // Five operands: the first goes alone into a list and the other four are passed
                // beside it to DebugState.recordEntry with the tag byte 15.
                ClientConfig.intStackSize -= 2012604547;
                int callerId = ChatManager.intStack[ClientConfig.intStackSize * 688799447];
                int x = ChatManager.intStack[688799447 * ClientConfig.intStackSize + 1];
                int y = ChatManager.intStack[2 + 688799447 * ClientConfig.intStackSize];
                int z = ChatManager.intStack[3 + 688799447 * ClientConfig.intStackSize];
                int width = ChatManager.intStack[688799447 * ClientConfig.intStackSize + 4];
                ArrayList<Integer> params = new ArrayList<Integer>();
                params.add(callerId);
                DebugState.recordEntry(params, x, y, z, width, (byte) 15);
                return 1;
            } else if (3202 == opcode) {
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                // Two operands, from slots 0 and 1, are handed to ChannelBridge.configure; branch
                // 3220 reads the same two slots for NodeComparator.rebuildScene.
                ClientConfig.intStackSize -= 1664035278;
                ChannelBridge.configure(ChatManager.intStack[688799447 * ClientConfig.intStackSize],
                        ChatManager.intStack[688799447 * ClientConfig.intStackSize + 1], -78373186);
                return 1;
            } else if (opcode == 3212 || opcode == 3213 || 3209 == opcode || 3181 == opcode || 3203 == opcode
                    || 3205 == opcode || opcode == 3207) {
                // setters: the new value is popped first, then the option id where the opcode takes one
                if (opcode != 3212 && callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                // Both kinds start as DEFAULT, and the table chosen below is the device one only
                // while game is still DEFAULT, so setting game always selects the game table.
                DeviceOption device = DeviceOption.DEFAULT;
                GameOption game = GameOption.DEFAULT;
                // The value is read first for every setter, including those that name their option
                // by opcode and read nothing more.
                int value = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                // The outer guard test excludes 3212, so it is made here instead.
                if (opcode == 3212) {
                    if (callerGuard >= 1390751545) {
                        throw new IllegalStateException();
                    }
                    int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                    // A null result from the lookup becomes an Unrecognized error rather than
                    // being ignored.
                    device = (DeviceOption) DefinitionLoader2.find(DeviceOption.values(), id, -1848449065);
                    if (null == device) {
                        throw new RuntimeException(String.format("Unrecognized device option %d", id));
                    }
                }
                if (opcode == 3213) {
                    int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                    game = (GameOption) DefinitionLoader2.find(GameOption.values(), id, -2063092045);
                    if (null == game) {
                        throw new RuntimeException(String.format("Unrecognized game option %d", id));
                    }
                }
                // 3209 accepts either kind: the id is tried as a device option first, so a device
                // option wins when both tables know the id, and only a miss falls back to the game
                // table.
                if (3209 == opcode) {
                    int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                    device = (DeviceOption) DefinitionLoader2.find(DeviceOption.values(), id, -2046250940);
                    if (null == device) {
                        game = (GameOption) DefinitionLoader2.find(GameOption.values(), id, -1923682408);
                        if (null == game) {
                            throw new RuntimeException(String.format("Unrecognized client option %d", id));
                        }
                    }
                } else if (3181 == opcode) {
                    // 3181 takes no id operand and always targets DeviceOption.OPTION_B; 3203,
                    // 3205 and 3207 likewise fix GameOption OPTION_B, OPTION_C and OPTION_D.
                    device = DeviceOption.OPTION_B;
                } else if (3203 == opcode) {
                    game = GameOption.OPTION_B;
                } else if (opcode == 3205) {
                    game = GameOption.OPTION_C;
                } else if (opcode == 3207) {
                    game = GameOption.OPTION_D;
                }
                // Device cases: 1 to 3 store value == 1 as a flag, so any other value, including
                // 2, clears it; case 4 raises negatives to 0 but sets no upper limit; case 5
                // passes the value to LevelControl.setLevel unclamped.
                if (game == GameOption.DEFAULT) {
                    switch (-203307499 * device.id) {
                        case 1:
                            GameContext.preferences.setHideUsername(value == 1, -417120502);
                            break;
                        case 2:
                            GameContext.preferences.setRememberUsername(value == 1, (byte) 117);
                            break;
                        case 3:
                            GameContext.preferences.setEffectsEnabledFlag(1 == value, -1833834664);
                            break;
                        case 4:
                            if (value < 0) {
                                value = 0;
                            }
                            GameContext.preferences.setMusicVolume(value, 1572518213);
                            break;
                        case 5:
                            LevelControl.setLevel(value, (byte) -56);
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown device option: %s.", device.toString()));
                    }
                } else {
                    // Game case 1 stores value == 1 as the muted flag; cases 2 to 4 take a percent
                    // and clamp it to 0..100 before scaling.
                    switch (game.id * 1023890417) {
                        case 1:
                            GameContext.preferences.setMutedChecked(1 == value, (byte) -70);
                            break;
                        case 2:
                            // Clamped percent mapped onto 0..255 and rounded: 50 gives
                            // 50*255/100.0F = 127.5, rounded to 128, and 150 is clamped to 100 and
                            // gives 255.
                            GameContext.preferences.setVoiceVolume(Math.round(Math.min(Math.max(value, 0), 100) * 255 / 100.0F), -2024109351);
                            break;
                        case 3:
                            // Same clamp, mapped onto 0..127: 50 gives 127*50 = 6350, then /100.0F
                            // = 63.5, rounded to 64; the int product is at most 12700, so it
                            // cannot overflow before the float division.
                            PreferencesStore.setSoundEffectVolumeStatic(GameContext.preferences, Math.round(127 * Math.min(Math.max(value, 0), 100) / 100.0F), (byte) 0);
                            break;
                        case 4:
                            // Area volume uses the same 0..127 mapping as the sound-effect case.
                            GameContext.preferences.setAreaVolume(Math.round(127 * Math.min(Math.max(value, 0), 100) / 100.0F), 1151364419);
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown game option: %s.", game.toString()));
                    }
                }
                return 1;
            } else if (opcode == 3214 || 3215 == opcode || opcode == 3210 || 3182 == opcode || opcode == 3204
                    || opcode == 3206 || 3208 == opcode) {
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                DeviceOption device = DeviceOption.DEFAULT;
                GameOption game = GameOption.DEFAULT;
                // Every case below either overwrites this 0 or throws.
                int value = 0;
                // Getters pair with the setters (3214 with 3212, 3215 with 3213, 3210 with 3209,
                // 3182 with 3181, and 3204, 3206, 3208 with 3203, 3205, 3207) but read only the
                // option id, never a value.
                if (opcode == 3214) {
                    int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                    device = (DeviceOption) DefinitionLoader2.find(DeviceOption.values(), id, -1867127430);
                    if (null == device) {
                        throw new RuntimeException(String.format("Unrecognized device option %d", id));
                    }
                }
                if (3215 == opcode) {
                    int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                    game = (GameOption) DefinitionLoader2.find(GameOption.values(), id, -2037567517);
                    if (null == game) {
                        throw new RuntimeException(String.format("Unrecognized game option %d", id));
                    }
                }
                if (3210 == opcode) {
                    int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                    device = (DeviceOption) DefinitionLoader2.find(DeviceOption.values(), id, -1899122028);
                    if (null == device) {
                        game = (GameOption) DefinitionLoader2.find(GameOption.values(), id, -1803974197);
                        if (null == game) {
                            throw new RuntimeException(String.format("Unrecognized client option %d", id));
                        }
                    }
                } else if (opcode == 3182) {
                    device = DeviceOption.OPTION_B;
                } else if (opcode == 3204) {
                    game = GameOption.OPTION_B;
                } else if (opcode == 3206) {
                    game = GameOption.OPTION_C;
                } else if (3208 == opcode) {
                    game = GameOption.OPTION_D;
                }
                if (game == GameOption.DEFAULT) {
                    // Flags come back as 1 or 0; music volume is returned as stored, with no
                    // scaling, and case 5 reports ToggleBridge.isToggleOn directly.
                    switch (-203307499 * device.id) {
                        case 1:
                            value = GameContext.preferences.isHideUsernameChecked((byte) -26) ? 1 : 0;
                            break;
                        case 2:
                            value = GameContext.preferences.checkRememberUsername((byte) 1) ? 1 : 0;
                            break;
                        case 3:
                            value = GameContext.preferences.isEffectsAlt(1426224813) ? 1 : 0;
                            break;
                        case 4:
                            value = GameContext.preferences.getMusicVolume(653163305);
                            break;
                        case 5:
                            value = ToggleBridge.isToggleOn((byte) 109);
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown device option: %s.", device.toString()));
                    }
                } else {
                    // The game flag comes back as 0 or 1 and the three volumes are scaled back to
                    // percent.
                    switch (game.id * 1023890417) {
                        case 1:
                            value = PreferencesStore.isMutedStatic(GameContext.preferences, 2001182471) ? 1 : 0;
                            break;
                        case 2:
                            // Inverse of the setter's scaling: stored 128 gives 128*100/255.0F =
                            // 50.2, rounded to 50, so a percent set through 3212 or 3209 reads
                            // back unchanged.
                            value = Math.round(GameContext.preferences.getVoiceVolume((byte) 23) * 100 / 255.0F);
                            break;
                        case 3:
                            // Raw sound-effect level 64 gives 6400/127.0F = 50.4, rounded to 50.
                            value = Math.round(GameContext.preferences.getSoundEffectVolumeRaw(-1563440508) * 100 / 127.0F);
                            break;
                        case 4:
                            value = Math.round(100 * GameContext.preferences.getAreaVolumeRaw(1048848) / 127.0F);
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown game option: %s.", game.toString()));
                    }
                }
                // The one result is written back to the stack as this opcode's return value.
                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = value;
                return 1;
            } else if (3211 == opcode) {
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                return 1;
            } else if (3216 == opcode) {
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                // An unknown id yields 0 here instead of an error; 1 means the id names a device
                // option other than DEFAULT.
                int result = 0;
                DeviceOption device = (DeviceOption) DefinitionLoader2.find(DeviceOption.values(), id, -1780795207);
                if (null != device) {
                    result = DeviceOption.DEFAULT != device ? 1 : 0;
                }
                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = result;
                return 1;
            } else if (3218 == opcode) {
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                // Same probe as 3216, over the game-option table.
                int result = 0;
                GameOption game = (GameOption) DefinitionLoader2.find(GameOption.values(), id, -2053744644);
                if (null != game) {
                    result = GameOption.DEFAULT != game ? 1 : 0;
                }
                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = result;
                return 1;
            } else if (opcode == 3217 || 3219 == opcode) {
                // pushes the lowest and then the highest value the option accepts
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                DeviceOption device = DeviceOption.DEFAULT;
                GameOption game = GameOption.DEFAULT;
                // -1 marks an unset bound; every case that does not throw replaces both.
                int value = -1;
                int derived = -1;
                if (opcode == 3217) {
                    int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                    device = (DeviceOption) DefinitionLoader2.find(DeviceOption.values(), id, -1774510230);
                    if (device == null) {
                        throw new RuntimeException(String.format("Unrecognized device option %d", id));
                    }
                }
                if (3219 == opcode) {
                    int id = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                    game = (GameOption) DefinitionLoader2.find(GameOption.values(), id, -1948376299);
                    if (null == game) {
                        throw new RuntimeException(String.format("Unrecognized game option %d", id));
                    }
                }
                // Range table: device cases 1 to 3 are 0..1 toggles, case 4 spans
                // 0..Integer.MAX_VALUE, in line with the setter raising only negatives, case 5
                // spans 0..100; game case 1 is 0..1 and cases 2 to 4 are percents 0..100.
                if (GameOption.DEFAULT == game) {
                    switch (device.id * -203307499) {
                        case 1:
                        case 2:
                        case 3:
                            value = 0;
                            derived = 1;
                            break;
                        case 4:
                            value = 0;
                            derived = Integer.MAX_VALUE;
                            break;
                        case 5:
                            value = 0;
                            derived = 100;
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown device option: %s.", device.toString()));
                    }
                } else {
                    switch (1023890417 * game.id) {
                        case 1:
                            value = 0;
                            derived = 1;
                            break;
                        case 2:
                        case 3:
                        case 4:
                            value = 0;
                            derived = 100;
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown game option: %s.", game.toString()));
                    }
                }
                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = value;
                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = derived;
                return 1;
            } else if (3220 == opcode) {
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                ClientConfig.intStackSize -= 1664035278;
                NodeComparator.rebuildScene(ChatManager.intStack[688799447 * ClientConfig.intStackSize],
                        ChatManager.intStack[ClientConfig.intStackSize * 688799447 + 1], (short) -4130);
                return 1;
            } else if (opcode == 3221) {
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                // Six operands from slots 0 to 5: the first two go into the list and the other
                // four follow as separate arguments to DebugState.recordEntry with tag byte 4.
                ClientConfig.intStackSize -= 697138538;
                int type = ChatManager.intStack[688799447 * ClientConfig.intStackSize];
                int width = ChatManager.intStack[688799447 * ClientConfig.intStackSize + 1];
                int height = ChatManager.intStack[2 + 688799447 * ClientConfig.intStackSize];
                int refresh = ChatManager.intStack[688799447 * ClientConfig.intStackSize + 3];
                int type2 = ChatManager.intStack[ClientConfig.intStackSize * 688799447 + 4];
                int bitsPerPixel = ChatManager.intStack[5 + ClientConfig.intStackSize * 688799447];
                ArrayList<Integer> params = new ArrayList<Integer>();
                params.add(type);
                params.add(width);
                DebugState.recordEntry(params, height, refresh, type2, bitsPerPixel, (byte) 4);
                return 1;
            } else if (3222 == opcode) {
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                // Four operands, slots 0 to 3, are passed in order to PointerBridge.setPointer.
                ClientConfig.intStackSize -= -966896740;
                PointerBridge.setPointer(ChatManager.intStack[688799447 * ClientConfig.intStackSize],
                        ChatManager.intStack[ClientConfig.intStackSize * 688799447 + 1],
                        ChatManager.intStack[2 + ClientConfig.intStackSize * 688799447],
                        ChatManager.intStack[3 + 688799447 * ClientConfig.intStackSize], (byte) 0);
                return 1;
            } else {
                // Any other opcode, after the same guard test, returns 2 and leaves the stack
                // untouched.
                if (callerGuard >= 1390751545) {
                    throw new IllegalStateException();
                }
                return 2;
            }
        } catch (RuntimeException ex) {
            // Every RuntimeException from a branch, including the Unrecognized and Unkown option
            // errors, leaves through ErrorWrapper.wrap with this method's tag.
            throw ErrorWrapper.wrap(ex, "ex.aj(" + ')');
        }
    }

    /**
     * Upserts by key: a key equal to id updates that entry in place via setBoundsChecked;
     * otherwise a new entry goes after holder, or at the front when there is none. Example at
     * capacity with keys 10, 20, 30, 40: id 25 gives holder 20, the list becomes 10, 20, 25, 30,
     * 40, then head 10 is evicted; id 5 finds no holder and, with four counted, is dropped.
     */
    void addBounds(int id, int offsetX, int offsetY, int offsetZ) {
        Bounds holder = null;
        int count = 0;
        // The walk visits every entry, so count ends as the list size unless a match returns
        // early.
        for (Bounds cached = (Bounds) LinkedQueue.head(this.nodes); null != cached; cached = (Bounds) this.nodes
                .next()) {
            count++;
            if (-1310527883 * cached.left == id) {
                cached.setBoundsChecked(id, offsetX, offsetY, offsetZ, (byte) 91);
                return;
            }
            // Holder moves forward while keys stay at or below id, ending on id's predecessor in
            // ascending order.
            if (-1310527883 * cached.left <= id) {
                holder = cached;
            }
        }
        if (holder == null) {
            // An id below every key is only added while there is room; at capacity it would be the
            // head and be evicted at once.
            if (count < MAX_ENTRIES) {
                LinkedQueue.addFirst(this.nodes, new Bounds(id, offsetX, offsetY, offsetZ));
            }
        } else {
            LinkedQueue.insertAfter(new Bounds(id, offsetX, offsetY, offsetZ), holder);
            // count is the size before the insert, so dropping the head here brings a full list
            // back to four, losing the smallest key.
            if (count >= MAX_ENTRIES) {
                Node3.unlinkStaticB(LinkedQueue.head(this.nodes));
            }
        }
    }

    /**
     * Returns the entry covering id and discards the ones before it. Example with keys 10, 20, 30
     * and id 25: 10 is unlinked, 20 becomes the candidate and 30 stays. If the candidate's span,
     * computed below, ends at 25 or lower, it is unlinked too and null comes back.
     */
    Bounds takeBoundsFirst(int id) {
        Bounds result = (Bounds) LinkedQueue.head(this.nodes);
        // An empty list, or an id below the first key, returns null without unlinking anything.
        if (null == result || -1310527883 * result.left > id) {
            return null;
        }
        // Each step means a later entry also starts at or before id, so the current result can no
        // longer match and is unlinked.
        for (Bounds next = (Bounds) this.nodes.next(); null != next && -1310527883 * next.left <= id; next = (Bounds) this.nodes
                .next()) {
            Node3.unlinkStaticB(result);
            result = next;
        }
        // Coverage ends, exclusively, at the scaled key plus scaled height plus the scaled
        // context.baseOffset; an entry that no longer covers id is removed as well as rejected.
        if (-1310527883 * result.left + 1766608137 * result.height + 566914995 * this.context.baseOffset <= id) {
            Node3.unlinkStaticB(result);
            return null;
        }
        return result;
    }

    /**
     * -66124549 lies above the -340139867 threshold that findBounds rejects, so this call never
     * trips its guard.
     */
    public Bounds getBounds(int id) {
        return this.findBounds(id, -66124549);
    }

    /**
     * Same upsert as addBounds; only the tag byte passed to setBoundsChecked differs.
     */
    void addBoundsCopy(int id, int offsetX, int offsetY, int offsetZ) {
        Bounds holder = null;
        int count = 0;
        for (Bounds cached = (Bounds) LinkedQueue.head(this.nodes); null != cached; cached = (Bounds) this.nodes
                .next()) {
            count++;
            if (-1310527883 * cached.left == id) {
                cached.setBoundsChecked(id, offsetX, offsetY, offsetZ, (byte) -35);
                return;
            }
            if (-1310527883 * cached.left <= id) {
                holder = cached;
            }
        }
        if (holder == null) {
            if (count < MAX_ENTRIES) {
                LinkedQueue.addFirst(this.nodes, new Bounds(id, offsetX, offsetY, offsetZ));
            }
        } else {
            LinkedQueue.insertAfter(new Bounds(id, offsetX, offsetY, offsetZ), holder);
            if (count >= MAX_ENTRIES) {
                Node3.unlinkStaticB(LinkedQueue.head(this.nodes));
            }
        }
    }

    public GameContext getContext() {
        return this.context;
    }

    /**
     * Same search and unlinking as takeBoundsFirst; a returned entry stays in the list, and only
     * passed or expired entries are removed.
     */
    Bounds pollBounds(int id) {
        Bounds result = (Bounds) LinkedQueue.head(this.nodes);
        if (null == result || -1310527883 * result.left > id) {
            return null;
        }
        for (Bounds next = (Bounds) this.nodes.next(); null != next && -1310527883 * next.left <= id; next = (Bounds) this.nodes
                .next()) {
            Node3.unlinkStaticB(result);
            result = next;
        }
        if (-1310527883 * result.left + 1766608137 * result.height + 566914995 * this.context.baseOffset <= id) {
            Node3.unlinkStaticB(result);
            return null;
        }
        return result;
    }

    /**
     * Runs the addBounds upsert on the given cache; guard -2041316332 makes a matching key or a
     * missing holder throw IllegalStateException, which is then wrapped.
     */
    public static void addBoundsStatic(ObjectCache cache, int id, int offsetX, int offsetY, int offsetZ, int guard) {
        if (cache == null) {
            cache.addBoundsTracked(id, id, id, id, id);
        }
        try {
            Bounds holder = null;
            int count = 0;
            for (Bounds cached = (Bounds) LinkedQueue.head(cache.nodes); null != cached; cached = (Bounds) cache.nodes
                    .next()) {
                count++;
                if (-1310527883 * cached.left == id) {
                    if (guard == -2041316332)
                        throw new IllegalStateException();
                    cached.setBoundsChecked(id, offsetX, offsetY, offsetZ, (byte) -16);
                    return;
                }
                if (-1310527883 * cached.left <= id) {
                    holder = cached;
                }
            }
            if (holder == null) {
                if (guard == -2041316332)
                    throw new IllegalStateException();

                if (count < MAX_ENTRIES) {
                    if (guard == -2041316332) {
                        return;
                    }
                    LinkedQueue.addFirst(cache.nodes, new Bounds(id, offsetX, offsetY, offsetZ));
                }
            } else {
                LinkedQueue.insertAfter(new Bounds(id, offsetX, offsetY, offsetZ), holder);
                if (count >= MAX_ENTRIES) {
                    if (guard == -2041316332)
                        return;

                    Node3.unlinkStaticB(LinkedQueue.head(cache.nodes));
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ex.ay(" + ')');
        }
    }

    /**
     * Guarded form of the consuming lookup: an empty list returns null before the guard is read,
     * and on a non-empty list any guard at or below -340139867 throws IllegalStateException,
     * wrapped on the way out.
     */
    Bounds findBounds(int id, int guard) {
        try {
            Bounds result = (Bounds) LinkedQueue.head(this.nodes);
            if (null == result) {
                return null;
            } else if (guard <= -340139867) {
                throw new IllegalStateException();
            } else if (-1310527883 * result.left > id) {
                if (guard <= -340139867)
                    throw new IllegalStateException();

                return null;
            } else {
                for (Bounds next = (Bounds) this.nodes
                        .next(); null != next && -1310527883 * next.left <= id; next = (Bounds) this.nodes
                        .next()) {
                    if (guard <= -340139867) {
                        throw new IllegalStateException();
                    }
                    Node3.unlinkStaticB(result);
                    result = next;
                }
                if (-1310527883 * result.left + 1766608137 * result.height + 566914995 * this.context.baseOffset <= id) {
                    Node3.unlinkStaticB(result);
                    return null;
                } else {
                    if (guard <= -340139867)
                        throw new IllegalStateException();
                    return result;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ex.ah(" + ')');
        }
    }

    /**
     * Static upsert on the given cache with the addBounds rules, including the four-entry cap and
     * head eviction.
     */
    public static void putBoundsAt(ObjectCache cache, int id, int offsetX, int offsetY, int offsetZ) {
        if (cache == null) {
            cache.addBoundsReverse(id, id, id, id);
            return;
        }

        Bounds holder = null;
        int count = 0;
        for (Bounds cached = (Bounds) LinkedQueue.head(cache.nodes); null != cached; cached = (Bounds) cache.nodes.next())
        {
            count++;
            if (-1310527883 * cached.left == id) {
                cached.setBoundsChecked(id, offsetX, offsetY, offsetZ, (byte) -44);
                return;
            }
            if (-1310527883 * cached.left <= id) {
                holder = cached;
            }
        }
        if (holder == null) {
            if (count < MAX_ENTRIES) {
                LinkedQueue.addFirst(cache.nodes, new Bounds(id, offsetX, offsetY, offsetZ));
            }
        } else {
            LinkedQueue.insertAfter(new Bounds(id, offsetX, offsetY, offsetZ), holder);
            if (count >= MAX_ENTRIES) {
                Node3.unlinkStaticB(LinkedQueue.head(cache.nodes));
            }
        }
    }

    /**
     * Replaces every occurrence of oldTexture among the first faceCount face texture ids; a model
     * without the array is left unchanged, and the array must hold at least faceCount entries.
     */
    public static void replaceFaceTexture(Model model, short oldTexture, short newTexture) {
        if (model.faceTextureIds == null) {
            return;
        }
        for (int i = 0; i < model.faceCount; i++) {
            if (model.faceTextureIds[i] == oldTexture) {
                model.faceTextureIds[i] = newTexture;
            }
        }
    }

    /**
     * Same consuming lookup as takeBoundsFirst, with the key passed as offset.
     */
    Bounds takeBounds(int offset) {
        Bounds result = (Bounds) LinkedQueue.head(this.nodes);
        if (null == result) {
            return null;
        } else if (-1310527883 * result.left > offset) {
            return null;
        } else {
            for (Bounds next = (Bounds) this.nodes
                    .next(); null != next && -1310527883 * next.left <= offset; next = (Bounds) this.nodes
                    .next()) {
                Node3.unlinkStaticB(result);
                result = next;
            }
            if (-1310527883 * result.left + 1766608137 * result.height + 566914995 * this.context.baseOffset <= offset) {
                Node3.unlinkStaticB(result);
                return null;
            } else {
                return result;
            }
        }
    }

    /**
     * Repeats takeBoundsFirst step for step.
     */
    Bounds takeBoundsAlt(int id) {
        Bounds result = (Bounds) LinkedQueue.head(this.nodes);
        if (null == result || -1310527883 * result.left > id) {
            return null;
        }
        for (Bounds next = (Bounds) this.nodes.next(); null != next && -1310527883 * next.left <= id; next = (Bounds) this.nodes.next()) {
            Node3.unlinkStaticB(result);
            result = next;
        }
        if (-1310527883 * result.left + 1766608137 * result.height + 566914995 * this.context.baseOffset <= id) {
            Node3.unlinkStaticB(result);
            return null;
        }
        return result;
    }

    // Checks that the file can be written by rewriting its first byte in place.
    static boolean touchAndDelete(File file, boolean delete, byte callerGuard) {
        try {
            try {
                // Mode rw creates the file when it is absent, so a missing file is probed as well.
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                // On an empty file read() returns -1, and write(-1) stores its low byte 0xFF, so
                // the probe leaves that file one byte long.
                int bit = raf.read();
                // Seeking back makes the write land on byte 0, putting back the byte just read.
                raf.seek(0L);
                raf.write(bit);
                raf.seek(0L);
                raf.close();
                // The IllegalStateException for callerGuard at or below 10 is caught by the inner
                // catch, so it yields false and the file is kept.
                if (delete) {
                    if (callerGuard <= 10) {
                        throw new IllegalStateException();
                    }
                    file.delete();
                }

                // true reports only that the write succeeded; it does not depend on the delete.
                return true;
            } catch (Exception e) {
                // Any failure to open, read, write or close reports the file as not writable.
                return false;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ex.az(" + ')');
        }
    }

    /**
     * Readiness is decided by NpcActor.checkReady applied to this cache's list.
     */
    boolean isReady(int guard) {
        try {
            return NpcActor.checkReady(this.nodes);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ex.az(" + ')');
        }
    }

    /**
     * Returns the global client.currentState; any RuntimeException is rethrown through
     * ErrorWrapper.wrap.
     */
    public static ClientState getClientState(int guard) {
        try {
            return client.currentState;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ex.gb(" + ')');
        }
    }

    /**
     * Upsert that walks from the head with previous() instead of next(): an entry matches when its
     * scaled top equals id, and holder is the last entry visited whose scaled width is at most id;
     * the capacity and eviction steps match addBounds.
     */
    void addBoundsReverse(int id, int offsetX, int offsetY, int offsetZ) {
        Bounds holder = null;
        int count = 0;
        for (Bounds cached = (Bounds) LinkedQueue.head(this.nodes); null != cached; cached = (Bounds) this.nodes
                .previous()) {
            count++;
            if (-1310527883 * cached.top == id) {
                cached.setBoundsChecked(id, offsetX, offsetY, offsetZ, (byte) 91);
                return;
            }

            if (cached.width * -1310527883 <= id) {
                holder = cached;
            }
        }
        if (holder == null) {
            if (count < MAX_ENTRIES) {
                LinkedQueue.addFirst(this.nodes, new Bounds(id, offsetX, offsetY, offsetZ));
            }
        } else {
            LinkedQueue.insertAfter(new Bounds(id, offsetX, offsetY, offsetZ), holder);
            if (count >= MAX_ENTRIES) {
                Node3.unlinkStaticB(LinkedQueue.head(this.nodes));
            }
        }
    }

    /**
     * Walks the list with previous() and matches entries on length. A new entry goes after
     * holder, under the same four-entry cap.
     */
    void addBoundsTracked(int id, int offsetX, int offsetY, int offsetZ, int guard) {
        // Both the match test and the holder test use the scaled height; guard -2041316332 throws
        // on a match or a missing holder, as in addBoundsStatic.
        try {
            Bounds holder = null;
            int count = 0;
            for (Bounds cached = (Bounds) LinkedQueue.head(this.nodes); null != cached; cached = (Bounds) this.nodes
                    .previous()) {
                count++;
                if (-1310527883 * cached.height == id) {
                    if (guard == -2041316332)
                        throw new IllegalStateException();
                    cached.setBoundsChecked(id, offsetX, offsetY, offsetZ, (byte) -16);
                    return;
                }
                if (-1310527883 * cached.height <= id) {
                    holder = cached;
                }
            }
            if (holder == null) {
                if (guard == -2041316332)
                    throw new IllegalStateException();

                if (count < MAX_ENTRIES) {
                    if (guard == -2041316332) {
                        return;
                    }
                    LinkedQueue.addFirst(this.nodes, new Bounds(id, offsetX, offsetY, offsetZ));
                }
            } else {
                LinkedQueue.insertAfter(new Bounds(id, offsetX, offsetY, offsetZ), holder);
                if (count >= MAX_ENTRIES) {
                    if (guard == -2041316332)
                        return;

                    Node3.unlinkStaticB(LinkedQueue.head(this.nodes));
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ex.ay(" + ')');
        }
    }

	// the number of strings on ChatManager.stringStack, read as sequence * -899894429
	static int sequence;

	// the keyboard state the login screen and the world-map keys read (client.keyboard)
	static KeyboardBuffer get(int guard) {
		return client.keyboard;
	}
}
