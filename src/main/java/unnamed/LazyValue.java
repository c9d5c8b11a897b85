/*
 * LazyValue holds a SerialRecord that is either given up front or built on first read from the
 * source stored in its LazyState, with that state's lock making sure only one thread builds it. A
 * null state stands for an empty holder, and every getter then returns null instead of building.
 * The getters differ only in whether they wait for the lock or give up at once when another thread
 * holds it, and each one hands the work to resolveSafe while holding the lock. The class also
 * carries static helpers that share no state with the holder: a range dispatcher for script
 * opcodes, a radix check for integer text, code that adds player menu entries, code that copies
 * one menu entry, minimap marker drawing, and opening a configured URL connection.
 */
package unnamed;

import java.io.IOException;
import java.net.URLConnection;

public class LazyValue extends Node3 {
    static final int STATE_READY = 1;
    static Model2 sharedCache;
    /**
     * Null means the holder is empty, and isEmpty, isCleared and isUnset all test exactly this.
     * When it is non-null it carries the lock, the built value and the source that value is built
     * from.
     */
    LazyState state;

    /**
     * Builds the value only on the first call and caches it in state. It takes no lock and needs a
     * non-null state, so concurrent callers could each run build unless they hold state.lock.
     */
    SerialRecord resolveValue() {
        if (null == state.value) {
            state.value = state.source.build(null);
            // Dropping the source after the build keeps later calls on the cached path and stops
            // the holder from keeping the source alive.
            state.source = null;
        }
        return state.value;
    }

    LazyValue(CodebookTable codebook) {
        // A null codebook leaves state null, so the new holder reports empty and every getter
        // returns null.
        if (null == codebook) return;
        // The state starts with no value, so the first locked read builds one.
        state = new LazyState(codebook, null);
    }

    /**
     * Static form of isEmpty; value itself must not be null.
     */
    public static boolean isUnsetStatic(LazyValue value) {
        return null == value.state;
    }

    public static boolean isUnsetChecked(LazyValue value, byte flags) {
        if (value == null) {
            value.isUnset(flags);
        }
        // Any runtime exception from the check is rethrown through ErrorWrapper with a fixed
        // label, the same pattern every method here uses.
        try {
            return null == value.state;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    "cn.ay(" + ')'
            );
        }
    }

    /**
     * The value is stored directly, so resolveSafe finds it non-null and never touches a source.
     */
    public LazyValue(SerialRecord value) {
        state = new LazyState(null, value);
    }

    /**
     * Does not block: when the holder is empty, or when another thread holds the lock, it returns
     * null straight away. A null result therefore does not tell the caller which of these
     * happened, or whether the value was ever built.
     */
    public SerialRecord tryGetValue() {
        if (state != null && state.lock.tryLock()) {
            try {
                return resolveSafe(-1017880637);
            } finally {
                // The finally block releases the lock even when building throws, so a failed build
                // does not leave the holder locked for good.
                state.lock.unlock();
            }
        }
        return null;
    }

    /**
     * Blocks until the lock is free, then returns the cached or freshly built value. The flag
     * argument plays no part in the result. An empty holder returns null without locking.
     */
    public SerialRecord getValueLocked(short flag) {
        try {
            if (state != null) {
                // Waiting here means a thread that arrives while another is building receives that
                // thread's value and does not build a second one.
                state.lock.lock();
                try {
                    return resolveSafe(-153543142);
                } finally {
                    state.lock.unlock();
                }
            } else {
                return null;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    "cn.az("
                            + ')'
            );
        }
    }

    /**
     * Creates an empty holder; the getters on it return null and the emptiness checks return true.
     */
    public LazyValue() {
        state = null;
    }

    public boolean isEmpty() {
        return null == state;
    }

    public boolean isCleared() {
        return null == state;
    }

    /**
     * Works like tryGetValue: null comes back for an empty holder and also when the lock is busy.
     */
    public SerialRecord tryLoadValue() {
        if (state != null && state.lock.tryLock()) {
            try {
                return resolveSafe(1191672149);
            } finally {
                state.lock.unlock();
            }
        } else {
            return null;
        }
    }

    /**
     * Copies menu entry number index into a fresh WidgetDefinition stored in
     * ClientUtils.sceneCache, replacing whatever that field held before. Each numeric field is
     * read from the matching client.menu array and multiplied by a fixed constant before storing.
     * Strings and the left-click flag are copied unchanged. An index outside the menu arrays
     * throws ArrayIndexOutOfBoundsException, which is wrapped and rethrown.
     */
    static void copyNpcState(int index, int unused) {
        try {
            // The new object is assigned before the copy starts, so if the copy fails part way
            // sceneCache still points at this half-filled object.
            ClientUtils.sceneCache = new WidgetDefinition();
            // Runs before any array is read, so the copy reflects the menu as it stands after this
            // call.
            client.refreshMenu(-1);
            ClientUtils.sceneCache.param0 = 1949374927 * client.menu.param0s[index];
            ClientUtils.sceneCache.param1 = -1463908857 * client.menu.param1s[index];
            ClientUtils.sceneCache.opcode = -1001080709 * client.menu.types[index];
            ClientUtils.sceneCache.identifier = 161076719 * client.menu.identifiers[index];
            ClientUtils.sceneCache.itemId = 805295501 * client.menu.itemIds[index];
            ClientUtils.sceneCache.option = client.menu.options[index];
            ClientUtils.sceneCache.target = client.menu.targets[index];
            ClientUtils.sceneCache.worldViewId = 42286221 * client.menu.worldViewIds[index];
            ClientUtils.sceneCache.forceLeftClick = client.menu.forceLeftClicks[index];
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    "cn.mg(" + ')'
            );
        }
    }

    /**
     * Blocking getter with the same behaviour as loadValue and getValueLocked.
     */
    public SerialRecord getValue() {
        if (state != null) {
            state.lock.lock();
            try {
                return resolveSafe(-662713754);
            } finally {
                state.lock.unlock();
            }
        } else {
            return null;
        }
    }

    /**
     * Same as getValue: it waits for the lock and returns null only when the holder is empty.
     */
    public SerialRecord loadValue() {
        if (state != null) {
            state.lock.lock();
            try {
                return resolveSafe(-1179009341);
            } finally {
                state.lock.unlock();
            }
        } else {
            return null;
        }
    }

    /**
     * Works exactly like resolveValue and, whatever the name suggests, acquires no lock itself. A
     * caller that wants mutual exclusion must already hold state.lock.
     */
    SerialRecord resolveValueLocked() {
        if (null == state.value) {
            state.value = state.source.build(null);
            state.source = null;
        }
        return state.value;
    }

    /**
     * The resolver that every locked getter calls while it holds state.lock. It returns the cached
     * value, or builds it once from the source and then clears the source. Only one guard value
     * throws before the build, and none of the callers here pass it. If both value and source are
     * null, the resulting NullPointerException is wrapped and rethrown.
     */
    SerialRecord resolveSafe(int guard) {
        try {
            // Checking under the caller's lock is what makes the build run at most once: a thread
            // that was waiting sees the value the first thread stored.
            if (null == state.value) {
                if (guard == 1943045167) {
                    throw new IllegalStateException();
                }
                state.value = state.source.build(null);
                state.source = null;
            }
            return state.value;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    "cn.ao(" + ')'
            );
        }
    }

    // Hands the opcode to the handler responsible for its numeric range.
    static int dispatchByRange(int id, ClientScript script, boolean flag, int guard) {
        // Each branch tests only an upper bound, so the ranges are taken in ascending order and
        // the first bound the id falls below picks the handler. The id, script and flag go through
        // unchanged, and the handler's int result becomes this method's result. Example: id 1050
        // fails the test below 1000 and passes the test below 1100, so ComponentOpcodes.run
        // handles it; id 2050 reaches the same class again, but with 40 instead of 32 as its last
        // argument.
        try {
            // Every id below 1000 comes here, negative ids included.
            if (id < 1000) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return CoreOpcodes.runPrimary(id, script, flag, (byte) 7);
            } else if (id < 1100) {
                return ComponentOpcodes.run(id, script, flag, (byte) 32);
            } else if (id < 1200) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return StringHasher.runOpcode(id, script, flag, -166948006);
            } else if (id < 1300) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return FaceNormal.runOpcode(id, script, flag, 688939989);
            } else if (id < 1400) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return Matrix.runOpcode(id, script, flag, -1711907147);
            } else if (id < 1500) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return SortComparator.handleCommand(id, script, flag, -1749241599);
            } else if (id < 1600) {
                // Ids 1500 to 1599 go to the second CoreOpcodes entry point rather than to
                // runPrimary.
                return CoreOpcodes.runSecondary(id, script, flag, 38006974);
            } else if (id < 1700) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return ColorUtil2.executeScriptOp(id, script, flag, (byte) 17);
            } else if (id < 1800) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return OpcodeRange1700.run(id, script, flag, 1147545767);
            } else if (id < 1900) {
                return OpcodeRange1800.run(id, script, flag, -323063316);
            } else if (id < 2000) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return UpdateOperation.runScriptCommand(id, script, flag, 2103059388);
            } else if (id < 2100) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return ComponentOpcodes.run(id, script, flag, (byte) 40);
            } else if (id < 2200) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return StringHasher.runOpcode(id, script, flag, -166948006);
            } else if (id < 2300) {
                return FaceNormal.runOpcode(id, script, flag, -1030926661);
            } else if (id < 2400) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return Matrix.runOpcode(id, script, flag, -1711907147);
            } else if (id < 2500) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return SortComparator.handleCommand(id, script, flag, -1749241599);
            } else if (id < 2600) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return MapRegion.executeIntOp(id, script, flag, -1281370951);
            } else if (id < 2700) {
                return CharLookupTable.runOpcode(id, script, flag, -1394724390);
            } else if (id < 2800) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return FrameSource.runOpcode(id, script, flag, (short) 19493);
            } else if (id < 2900) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return ClientVersion.runOpcode(id, script, flag, -647715500);
            } else if (id < 3000) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return UpdateOperation.runScriptCommand(id, script, flag, 2124950852);
            } else if (id < 3200) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return FrameSource.runSecondaryOpcode(id, script, flag, 601935983);
            } else if (id < 3300) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return ObjectCache.executeOp(id, script, flag, 1139670283);
            } else if (id < 3400) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return Task.runOpcode(id, script, flag, 250513281);
            } else if (id < 3500) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return Clock.runOpcode(id, script, flag, -236178595);
            } else if (id < 3600) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return World2.runOpcode(id, script, flag, (byte) -56);
            } else if (id < 3700) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return OpcodeRange3600.run(id, script, flag, (byte) 8);
            } else if (id < 3800) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return BitWriter.runOpcode(id, script, flag, -591640412);
            } else if (id < 3900) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return OpcodeRange3800.run(id, script, flag, -1346583378);
            } else if (id < 4000) {
                return OpcodeRange3900.run(id, script, flag, -1234038462);
            } else if (id < 4100) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return ItemSorter.runOpcode(id, script, flag, -140887058);
            } else if (id < 4200) {
                return MuteBridge.runOpcode(id, script, flag, 1156609576);
            } else if (id < 4300) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return OpcodeRange4200.run(id, script, flag, -574847449);
            } else if (id < 5100) {
                return OpcodeRange4300.run(id, script, flag, -141301278);
            } else if (id < 5400) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                // Ids 5100 to 5399 are handled here.
                return ComponentCanvas.executeOpcode(id, script, flag, (short) 13847);
            } else if (id < 5600) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return Source.runOpcode(id, script, flag, 936346055);
            } else if (id < 5700) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return Dialogs.runOpcode(id, script, flag, (byte) -95);
            } else if (id < 6300) {
                // Ids 5700 to 6299 go to OpcodeRange5700.
                return OpcodeRange5700.run(id, script, flag, 1358990506);
            } else if (id < 6600) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return RegionRange.runOpcode(id, script, flag, 2120766497);
            } else if (id < 6700) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return ResourceGroup.runScript(id, script, flag, (byte) 1);
            } else if (id < 6800) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return ModelCache.runOpcode(id, script, flag, 2111659122);
            } else if (id < 6900) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return FileCache.fillStringResult(id, script, flag, (byte) 74);
            } else if (id < 7000) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return AppUtils.resolveMode(id, script, flag, -2143778245);
            } else if (id < 7100) {
                return Mode.defaultCount(id, script, flag, -445996510);
            } else if (id < 7200) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return ModelDefinition2.handleScriptOp(id, script, flag, (byte) -13);
            } else if (id < 7500) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                // Ids 7200 to 7499 are handled here.
                return AppearanceData.runOpcode(id, script, flag, -170561838);
            } else if (id < 7600) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                return ScriptOpcodeHandler.runScriptOp(id, script, flag, (byte) 61);
            } else if (id < 7700) {
                return ClientHolder.runOpcode(id, script, flag, (short) 128);
            } else if (id < 8000) {
                if (guard == 406074880) {
                    throw new IllegalStateException();
                }
                // Ids 7700 to 7999 go to OpcodeRange7700.
                return OpcodeRange7700.run(id, script, flag, (byte) 6);
            } else if (id < 8100) {
                // The last handled block, ids 8000 to 8099.
                return CacheKey.runOpcode(id, script, flag, (byte) 63);
            } else {
                // Any id of 8100 or more has no handler and yields 2 without touching the script.
                return 2;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    "cn.ao(" + ')'
            );
        }
    }

    /**
     * Opens a connection for request.url and passes it to Fetcher.configureConnection together
     * with the loader before returning it. URLConnection.openConnection does not connect, so the
     * configuration is applied before any traffic happens. An IOException from openConnection
     * reaches the caller unwrapped.
     */
    public static URLConnection openConnection(UrlLoader loader, FetchTask request) throws IOException {
        if (loader == null) {
            loader.load(request);
        }
        URLConnection connection = request.url.openConnection();
        Fetcher.configureConnection(loader, connection, (byte) -19);
        return connection;
    }

    /**
     * Non-blocking getter like tryGetValue, except that runtime exceptions, build failures
     * included, are wrapped by ErrorWrapper before they propagate.
     */
    public SerialRecord tryGetIfUnlocked(int guard) {
        try {
            if (state != null) {
                if (guard == 1489285663) {
                    throw new IllegalStateException();
                }
                // Returns null at once if the lock is busy. The value is not touched, and the
                // later unlock is never reached, so nothing is released that was not acquired.
                if (!state.lock.tryLock()) {
                    return null;
                }
                if (guard == 1489285663) {
                    throw new IllegalStateException();
                }
                try {
                    return resolveSafe(-1373017010);
                } finally {
                    state.lock.unlock();
                }
            }
            return null;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    "cn.ah(" + ')'
            );
        }
    }

    // Checks whether the text is a valid integer in the given radix without overflowing.
    static boolean parseRadix(CharSequence value, int radix, boolean allowPlus, byte guard) {
        // Returns only whether the text would parse, never the number. Characters are compared by
        // code point: 45 is the minus sign, 43 the plus sign, 48 to 57 the digits, 65 to 90 the
        // capital letters and 97 to 122 the small letters. Letters count as digit values 10 to 35,
        // in either case. A radix outside 2 to 36 throws IllegalArgumentException carrying the
        // radix, and that exception is then wrapped like every other failure.
        try {
            if (radix >= 2) {
                if (guard >= 7) {
                    throw new IllegalStateException();
                }
                if (radix <= 36) {
                    // hasDigits keeps an empty string, a lone minus sign and a lone plus sign from
                    // being accepted, since none of them adds a digit.
                    boolean hasDigits = false;
                    boolean negative = false;
                    int accumulator = 0;
                    int length = value.length();
                    for (int index = 0; index < length; index++) {
                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }
                        // A sign is recognised only at index 0. A minus or plus sign later on
                        // falls through every digit test and returns false at the check for codes
                        // below 97.
                        int digit = value.charAt(index);
                        if (index == 0) {
                            if (guard >= 7) {
                                throw new IllegalStateException();
                            }
                            if (45 == digit) {
                                negative = true;
                                continue;
                            }
                            // With allowPlus false, a leading plus sign is not skipped. It then
                            // fails as a digit and the text is rejected.
                            if (digit == 43) {
                                if (guard >= 7) {
                                    throw new IllegalStateException();
                                }
                                if (allowPlus) {
                                    if (guard >= 7) {
                                        throw new IllegalStateException();
                                    }
                                    continue;
                                }
                            }
                        }
                        if (digit >= 48) {
                            if (guard >= 7) {
                                throw new IllegalStateException();
                            }
                            if (digit <= 57) {
                                if (guard >= 7) {
                                    throw new IllegalStateException();
                                }
                                digit -= 48;
                                // A digit that is too large for the radix rejects the whole text.
                                // For example, 8 in radix 8 fails here.
                                if (digit >= radix) {
                                    if (guard >= 7) {
                                        throw new IllegalStateException();
                                    }
                                    return false;
                                }
                                // Negative text collects its value downwards, by subtracting each
                                // digit, so the one value with no positive counterpart still fits.
                                if (negative) {
                                    if (guard >= 7) {
                                        throw new IllegalStateException();
                                    }
                                    digit = -digit;
                                }
                                int newAccumulator = radix * accumulator + digit;
                                // Catches int overflow: if the multiply and add wrapped around,
                                // dividing by the radix no longer gives back the old value.
                                // Example in radix 10: for 2147483648 the accumulator 214748364
                                // becomes 2147483648, which wraps to -2147483648; dividing that by
                                // 10 gives -214748364, which differs, so the text is rejected. For
                                // -2147483648 the sum -2147483648 fits, and dividing by 10
                                // truncates to -214748364, which matches, so the text is accepted.
                                if (accumulator != newAccumulator / radix) {
                                    if (guard >= 7) {
                                        throw new IllegalStateException();
                                    }
                                    return false;
                                }
                                hasDigits = true;
                                accumulator = newAccumulator;
                                continue;
                            }
                        }
                        if (digit >= 65) {
                            if (guard >= 7) {
                                throw new IllegalStateException();
                            }
                            if (digit <= 90) {
                                if (guard >= 7) {
                                    throw new IllegalStateException();
                                }
                                // Subtracting 55 maps the code of A, which is 65, to 10 and the
                                // code of Z, which is 90, to 35.
                                digit -= 55;
                                if (digit >= radix) {
                                    if (guard >= 7) {
                                        throw new IllegalStateException();
                                    }
                                    return false;
                                }
                                if (negative) {
                                    if (guard >= 7) {
                                        throw new IllegalStateException();
                                    }
                                    digit = -digit;
                                }
                                int newAccumulator = digit + radix * accumulator;
                                if (accumulator != newAccumulator / radix) {
                                    if (guard >= 7) {
                                        throw new IllegalStateException();
                                    }
                                    return false;
                                }
                                hasDigits = true;
                                accumulator = newAccumulator;
                                continue;
                            }
                        }
                        // A character below the small letters that matched neither digits nor
                        // capitals, such as a space or a later sign, rejects the text.
                        if (digit < 97) {
                            return false;
                        }
                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }
                        if (digit > 122) {
                            return false;
                        }
                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }
                        // Subtracting 87 maps the code of a, which is 97, to 10. In radix 16 the
                        // text ff gives 15 times 16 plus 15, which is 255, and passes; the text g
                        // gives 16, which equals the radix and fails.
                        digit -= 87;
                        if (digit >= radix) {
                            if (guard >= 7) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                        if (negative) {
                            if (guard >= 7) {
                                throw new IllegalStateException();
                            }
                            digit = -digit;
                        }
                        int newAccumulator = radix * accumulator + digit;
                        if (accumulator != newAccumulator / radix) {
                            if (guard >= 7) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                        hasDigits = true;
                        accumulator = newAccumulator;
                    }
                    // Reached only once every character has been accepted. The text is valid if at
                    // least one digit was seen.
                    return hasDigits;
                }
            }
            // Reached only when the radix is below 2 or above 36.
            throw new IllegalArgumentException("" + radix);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    "cn.az("
                            + ')'
            );
        }
    }

    /**
     * Adds menu entries for one scene node and reports nothing back. Nothing is added if
     * ClientCache.isValid rejects the node, if the node's index matches the local player's index,
     * or if the menu already holds 400 or more entries. Otherwise it builds a label from the name
     * affixes, the name and a level part. It then adds a single use entry, a single targeting
     * entry, or one entry for each configured player option. Finally it rewrites the label of the
     * first existing entry of type 23.
     */
    static final void drawOverlayText(SceneNode node, int x, int y, int width, int height, int extra) {
        if (!ClientCache.isValid(node, false)) return;
        SceneNode target = node;
        int cX = x;
        int cY = y;
        int cWidth = width;
        int cHeight = height;
        int guard = -1177802429;
        try {
            // The node that matches the local player's index gets no entries at all.
            if (target.index * -1870889557 == client.localPlayerIndex * -574230191) {
                if (guard >= 827619138) {
                    throw new IllegalStateException();
                }
                return;
            } else if (-851609407 * client.menu.count < 400) {
                String s;
                // When secondaryLevel is zero, the label shows the level with a colour from
                // Renderer.levelColor, which compares the node's level with the local player's
                // level. Otherwise it shows secondaryLevel under the skill label, with no such
                // colour.
                if (0 == -1826513691 * target.secondaryLevel) {
                    if (guard >= 827619138) {
                        throw new IllegalStateException();
                    }
                    s = target.nameAffixes[0]
                            + target.name + target.nameAffixes[1]
                            + Renderer.levelColor(-1450184417 * target.level, -1450184417 * Selection.localPlayer.level, 589124194)
                            + " " + Strings.levelPrefix
                            + Constants3.levelLabel + -1450184417 * target.level + Strings.levelSuffix + target.nameAffixes[2];
                } else {
                    s = target.nameAffixes[0]
                            + target.name + target.nameAffixes[1] + " " + Strings.levelPrefix
                            + Constants3.skillLabel + (-1826513691 * target.secondaryLevel) + Strings.levelSuffix + target.nameAffixes[2];
                }
                // When useState is 1, only the use entry is added, with type 14, and it names
                // useName before the label. The player options are skipped.
                if (client.useState * -1064135721 == 1) {
                    if (guard >= 827619138) {
                        throw new IllegalStateException();
                    }
                    RenderUtil.sendRequest(
                            Constants3.useOption, client.useName + " " + Strings.separator + " " + SceneGraph.colorTag(16777215, (byte) 54) + s, 14, cX, cY, cWidth, -1, false, cHeight, -1077367821
                    );
                } else if (client.targeting) {
                    // While targeting, an entry of type 15 is added only if bit value 8 of the
                    // target flags is set. If it is not set, this node gets no new entry, although
                    // the type 23 rewrite below still runs.
                    if ((1925365391 * Strings.targetFlags & 8) == 8) {
                        if (guard >= 827619138) {
                            throw new IllegalStateException();
                        }
                        RenderUtil.sendRequest(
                                client.targetAction, client.targetName + " " + Strings.separator + " " + SceneGraph.colorTag(16777215, (byte) 83) + s, 15, cX, cY, cWidth, -1, false, cHeight, 1353128667
                        );
                    }
                } else {
                    // Walks the eight option slots from 7 down to 0, so playerOptions,
                    // optionPriority and optionOrders must each have at least eight elements. Null
                    // slots are skipped.
                    for (int i = 7; i >= 0; i--) {
                        if (guard >= 827619138) {
                            throw new IllegalStateException();
                        }
                        if (client.playerOptions[i] != null) {
                            if (guard >= 827619138) {
                                throw new IllegalStateException();
                            }
                            int flag = 0;
                            // Extra priority for the option; a team match or mismatch decides it outright.
                            decided: {
                                if (client.playerOptions[i].equalsIgnoreCase(Constants3.priorityOption)) {
                                    if (guard >= 827619138) {
                                        throw new IllegalStateException();
                                    }
                                    // In hidden mode the priority option is left out of the menu
                                    // altogether, because continue skips the sendRequest call for
                                    // this slot.
                                    if (AttackOption.hidden == client.optionMode) {
                                        if (guard >= 827619138) {
                                            return;
                                        }
                                        continue;
                                    }
                                    // In always mode the option gets the 2000 bonus outright. In
                                    // higher-level mode it gets the bonus only when the node's
                                    // level is strictly above the local player's level.
                                    if (client.optionMode != AttackOption.always) {
                                        if (guard >= 827619138) {
                                            throw new IllegalStateException();
                                        }
                                        if (AttackOption.whenHigherLevel == client.optionMode
                                                && target.level * -1450184417
                                                > -1450184417 * Selection.localPlayer.level) {
                                            if (guard >= 827619138) {
                                                throw new IllegalStateException();
                                            }
                                            flag = 2000;
                                        }
                                    } else {
                                        flag = 2000;
                                    }
                                    // When both the local player and the node have a non-zero
                                    // team, the team decides and overrides the mode result. For
                                    // example, teams 3 and 3 give 2000, while teams 3 and 5 give 0
                                    // even in always mode. The allied check that follows is then
                                    // skipped.
                                    if (Selection.localPlayer.team * 1299238349 != 0) {
                                        if (guard >= 827619138) {
                                            throw new IllegalStateException();
                                        }
                                        if (0 != target.team * 1299238349) {
                                            if (guard >= 827619138) {
                                                throw new IllegalStateException();
                                            }
                                            if (Selection.localPlayer.team * 1299238349 == target.team * 1299238349) {
                                                if (guard >= 827619138) {
                                                    throw new IllegalStateException();
                                                }
                                                flag = 2000;
                                            } else {
                                                flag = 0;
                                            }
                                            break decided;
                                        }
                                    }
                                    // Reached when the team rule did not apply. In allied mode the
                                    // bonus is added when isAllied holds for the node.
                                    if (client.optionMode == AttackOption.whenAllied) {
                                        if (guard >= 827619138) {
                                            return;
                                        }
                                        if (target.isAllied(-265620121)) {
                                            if (guard >= 827619138) {
                                                throw new IllegalStateException();
                                            }
                                            flag = 2000;
                                        }
                                    }
                                } else if (client.optionPriority[i]) {
                                    if (guard >= 827619138) {
                                        return;
                                    }
                                    flag = 2000;
                                }
                            }
                            // The bonus is added to the slot's own order value. An order of 5 with
                            // the bonus gives 2005 as the value passed to sendRequest, and 5
                            // without it.
                            int priority = flag + client.optionOrders[i];
                            RenderUtil.sendRequest(
                                    client.playerOptions[i],
                                    SceneGraph.colorTag(16777215, (byte) 4) + s,
                                    priority,
                                    cX,
                                    cY,
                                    cWidth,
                                    -1,
                                    false,
                                    cHeight,
                                    1729681012
                            );
                        }
                    }
                }
                // Only the first existing entry of type 23 is changed, because of the break. Its
                // target becomes the freshly built label, prefixed by the colour tag for value
                // 16777215.
                for (int i = 0; i < -851609407 * client.menu.count; i++) {
                    if (23 == client.menu.types[i]) {
                        if (guard >= 827619138) {
                            return;
                        }
                        client.menu.targets[i] = SceneGraph.colorTag(16777215, (byte) 93) + s;
                        break;
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    "cn.ly(" + ')'
            );
        }
    }

    // Close markers are drawn directly; farther ones as a rotated arrow at the edge of the area.
    static final void drawMinimapMarker(int dstX, int dstY, int width, int height, SpriteImage image, IntRanges selection, int guard) {
        // width and height are used here as the offset of the marker from the centre, not as a
        // size. The squared distance avoids a square root: 4225 is 65 squared and 90000 is 300
        // squared. An offset of (40, 50) gives 4100 and is drawn directly. An offset of (100, 0)
        // gives 10000 and becomes an arrow. An offset of (300, 0) gives 90000 and is again drawn
        // directly, because the arrow is used only strictly between the two bounds.
        try {
            int distSq = width * width + height * height;
            if (distSq > 4225) {
                if (guard == 270046625) {
                    return;
                }
                if (distSq < 90000) {
                    if (guard == 270046625) {
                        throw new IllegalStateException();
                    }
                    // Masking with 2047 keeps the yaw an index into the 2048-entry sine and cosine
                    // tables. The next two lines rotate the offset by that angle, and the shift by
                    // 16 bits scales the table products back down to the offset's size.
                    int angleIndex = -975398401 * client.cameraYaw & 2047;
                    int sinAngle = ColorUtil.sine[angleIndex];
                    int cosAngle = ColorUtil.cosine[angleIndex];
                    int sinRotated = height * sinAngle + width * cosAngle >> 16;
                    int cosRotated = cosAngle * height - width * sinAngle >> 16;
                    // The angle is taken with the x part as the atan2 numerator, so sin(theta)
                    // gives the horizontal step and cos(theta) the vertical step. The vertical
                    // step is subtracted below because screen y grows downwards.
                    double theta = Math.atan2(sinRotated, cosRotated);
                    // The arrow sits 25 pixels inside half the area's horizontal extent. If that
                    // extent works out to 200, the radius is 75.
                    int radius = selection.origin * 1573085963 / 2 - 25;
                    int dx = (int) (radius * Math.sin(theta));
                    int dy = (int) (radius * Math.cos(theta));
                    int markerSize = 20;
                    // The 20-pixel arrow is centred on the point at the given radius from the
                    // area's centre by subtracting half its size. It is lifted a further 10 pixels
                    // and rotated by theta.
                    MarkerSprites.cacheStore.drawRotated(
                            dstX + (selection.origin * 1573085963 / 2) + (-markerSize / 2) + dx,
                            dstY + (selection.size * -1656732957 / 2) + (-markerSize / 2) - dy - 10,
                            markerSize,
                            markerSize,
                            15,
                            15,
                            theta,
                            256
                    );
                    return;
                }
            }
            // Offsets within 65 of the centre, and offsets of 300 or more, are passed unchanged to
            // MapMarkers.drawDirect.
            MapMarkers.drawDirect(
                    dstX,
                    dstY,
                    width,
                    height,
                    image,
                    selection,
                    (byte) 1
            );
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    "cn.nd(" + ')'
            );
        }
    }

    /**
     * Instance form of the emptiness check; the guard argument does not affect the result.
     */
    public boolean isUnset(byte guard) {
        try {
            return null == state;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    "cn.ay(" + ')'
            );
        }
    }

    // the point the camera follows in mode 0 (ComponentCanvas.updateCamera), in fine units
    static TileCoordinate cameraTarget = new TileCoordinate();
}
