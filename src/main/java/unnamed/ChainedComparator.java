/*
 * Builds singly linked chains of comparators in which each ChainedComparator holds one next link
 * and new comparators go onto the tail through a recursive walk; the protected compare helpers
 * hand a pair of ChatEntry values to that next link and give 0 when there is none. The class also
 * holds two static routines with no tie to comparison. readEntityUpdate reads one update record
 * per listed NPC from a BitBuffer and writes the decoded blocks into Npc fields.
 * drawMinimapMarkers puts a marker for each present NPC onto the world map markers. Most methods
 * catch RuntimeException and rethrow it through ErrorWrapper.wrap with a short tag string.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.api.events.AnimationChanged;

/**
 * Subclasses put their own ordering in compare and call one of the protected helpers to defer to
 * the next comparator in the chain. The chain is extended only at its tail, by chain, append,
 * attach or attachChain.
 */
public abstract class ChainedComparator implements Comparator {
    public static final int FLAG_BITS = 67;
    static final int DEFAULT_SIZE = 8;
    /**
     * Tail link of this node; null marks the end of the chain. When it holds a plain Comparator
     * rather than a ChainedComparator, the chain cannot grow past it, because every append path
     * only recurses into ChainedComparator links.
     */
    Comparator next;

    /**
     * super here is Object.equals, so this is a pure reference identity test. Subclasses that
     * override equals cannot change its result.
     */
    public boolean referenceEquals(java.lang.Object other) {
        return super.equals(other);
    }

    /**
     * Static form of attach. If target has no next link, comparator becomes that link. If the link
     * is a ChainedComparator, the call recurses through append down to the tail. If the link is
     * some other Comparator, nothing is stored and comparator is dropped. Example: with A.next = B
     * (chained) and B.next = null, chain(A, C) calls B.append(C), and that sets B.next = C.
     */
    public static void chain(ChainedComparator target, Comparator comparator) {
        if (target.next == null) {
            target.next = comparator;
        } else if (target.next instanceof ChainedComparator) {
            ((ChainedComparator) (target.next)).append(comparator, -1545110030);
        }

    }

    /**
     * Same reference identity check as referenceEquals, again through Object.equals.
     */
    public boolean identityEquals(java.lang.Object other) {
        return super.equals(other);
    }

    /**
     * Identity equality only; no field is compared. A RuntimeException from the super call would
     * be rethrown through ErrorWrapper with the "sx.equals" tag.
     */
    @Override
    public boolean equals(java.lang.Object other) {
        try {
            return super.equals(other);
        } catch (java.lang.RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "sx.equals(" + ')');
        }
    }

    /**
     * Casts both objects to ChatPlayerData before delegating, so passing any other type ends in a
     * ClassCastException rather than a comparison result.
     */
    public static int compareWith(PriorityComparator3 comparator, java.lang.Object first, java.lang.Object second) {
        // A null comparator fails here with a NullPointerException.
        if (comparator == null) {
            comparator.compare(first, first);
        }
        return comparator.compareWithFlag((ChatPlayerData) first, (ChatPlayerData) second, 724269610);
    }

    /**
     * Recursive tail append. When flag equals 475242133, an empty next link raises
     * IllegalStateException and a chained next link returns without appending. Any other flag
     * stores comparator at the first empty link. The recursive call passes a different flag, so
     * nodes deeper in the chain always append normally. Recursion depth grows by one per chained
     * node.
     */
    final void append(Comparator comparator, int flag) {
        try {
            if (this.next == null) {
                if (flag == 475242133) {
                    throw new IllegalStateException();
                }
                // Reached only when this node is the tail, so the new comparator becomes the new
                // end of the chain.
                this.next = comparator;
            } else if (this.next instanceof ChainedComparator) {
                if (flag == 475242133) {
                    return;
                }
                ((ChainedComparator) (this.next)).append(comparator, 1142274621);
            }
        } catch (java.lang.RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "sx.ax(" + ')');
        }
    }

    /**
     * Delegates the pair unchanged to the next link. With no next link, the pair counts as equal
     * and 0 comes back, so a chain that runs out treats remaining ties as equal.
     */
    protected final int compareElements(ChatEntry first, ChatEntry second) {
        if (null == next) {
            return 0;
        } else {
            return next.compare(first, second);
        }
    }

    /**
     * Gives the same result as compareElements. The only difference is that a RuntimeException
     * thrown by the next comparator is rethrown through ErrorWrapper with the "sx.at" tag. The
     * flag parameter has no effect on the result.
     */
    protected final int compareSafe(ChatEntry first, ChatEntry second, int flag) {
        try {
            if (null == next) {
                return 0;
            } else {
                return next.compare(first, second);
            }
        } catch (java.lang.RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "sx.at(" + ')');
        }
    }

    /**
     * Instance form of chain: fills an empty next link directly or recurses through append when
     * the link is chained. A plain Comparator in next makes the call a no-op.
     */
    final void attach(Comparator comparator) {
        if (this.next == null) {
            this.next = comparator;
        } else {
            if (this.next instanceof ChainedComparator) {
                ((ChainedComparator) (this.next)).append(comparator, 671671008);
            }
        }

    }

    /**
     * Has the same behaviour as attach; only the flag handed to append differs, and that value
     * does not stop the append.
     */
    final void attachChain(Comparator comparator) {
        if (this.next == null) {
            this.next = comparator;
        } else if (this.next instanceof ChainedComparator) {
            ((ChainedComparator) (this.next)).append(comparator, 897960395);
        }
    }

    /**
     * Protected so that only subclasses create nodes. A new node starts with a null next link,
     * which means an empty chain.
     */
    protected ChainedComparator() {
    }

    /**
     * Third copy of the delegate-or-zero helper, with no exception wrapping, like compareElements.
     */
    protected final int compareFallback(ChatEntry first, ChatEntry second) {
        if (null == next) {
            return 0;
        } else {
            return next.compare(first, second);
        }
    }


    /**
     * Reads one update record for each of client.updateCount NPC slots listed in
     * client.updateIndices, in list order. Each record starts with a mask of one to three bytes.
     * Each set bit then selects a block that is read straight from the buffer, in the fixed order
     * of the if statements below. Since every block consumes bytes, the test order and each
     * block's exact read methods must match the sender, or all later blocks and records go out of
     * step. Every guard check throws IllegalStateException or returns early only when guard equals
     * that method's one compared value.
     */
    static final void readEntityUpdate(WorldView worldView, BitBuffer buffer, int guard) {
        try {
            // The loop bound comes from client.updateCount as stored, so the number of records
            // read is set outside this method; an index past updateIndices or npcs would throw and
            // reach the wrapping catch.
            for (int index = 0; index < client.updateCount * 2005175169; ++index) {
                if (guard == -1643103726) {
                    throw new IllegalStateException();
                }
                int npcIndex = client.updateIndices[index];
                Npc npc = worldView.npcs[npcIndex];
                // Low byte of the mask. Bit 0x10 announces a second byte that fills bits 8 to 15.
                // Example: first byte 0x10 and second byte 0x08 give mask 0x10 + 0x800 = 0x810.
                int mask = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -23);
                if ((mask & 0x10) != 0) {
                    if (guard == -1643103726) {
                        throw new IllegalStateException();
                    }
                    mask += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -33) << 8;
                }

                // Bit 2048 lies inside the second byte, so a third byte, shifted into bits 16 to
                // 23, can follow only when the second byte was read. In the example above, 0x810
                // has bit 2048 set, so one more byte is read. The additions work like OR because
                // the shifted bytes never overlap.
                if (0 != (mask & 2048)) {
                    mask += PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -92) << 16;
                }

                if ((mask & 32) != 0) {
                    if (guard == -1643103726) {
                        throw new IllegalStateException();
                    }
                    // The interacting index is put together from a 16-bit value and an 8-bit high
                    // part shifted left by 16, giving a 24-bit value. setDirty runs after each
                    // write to the field.
                    npc.interactingIndex = buffer.readUShortAdd((byte) -33) * -2101797351;
                    npc.setDirty(-1);
                    npc.interactingIndex += (buffer.readUnsignedByteAdd(-467627136) << 16) * -2101797351;
                    npc.setDirty(-1);
                    // The all-ones 24-bit value, 16777215, is a sentinel: instead of keeping it,
                    // the field is set to a fixed replacement value and marked dirty again.
                    if (22371881 * npc.interactingIndex == 16777215) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        npc.interactingIndex = 2101797351;
                        npc.setDirty(-1);
                    }
                }

                if (0 != (mask & 4)) {
                    if (guard == -1643103726) {
                        throw new IllegalStateException();
                    }
                    // Sets the overhead text, then setSpoken and a fresh value for spokenTimer, so
                    // that the text and its timer change together.
                    npc.spokenText = buffer.readString((byte) -104);
                    npc.setSpoken(-1);
                    npc.spokenTimer = -1779029908;
                }

                if ((mask & 262144) != 0) {
                    if (guard == -1643103726) {
                        throw new IllegalStateException();
                    }
                    // Fifteen animation slots follow, one for each flag bit from 1 up to 16384. A
                    // set bit means the id is read from the buffer; a clear bit takes the default
                    // from npc.definition. Each slot reads with its own encoding (plain, LE, add
                    // or LEA variants), so the read method must stay paired with its bit. Example:
                    // seqFlags 5 reads the slots for bits 1 and 4 and uses definition defaults for
                    // the other thirteen.
                    int seqFlags = buffer.readFlags(1731328481);
                    int idleSeq;
                    if ((seqFlags & 1) != 0) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        idleSeq = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 103);
                    } else {
                        idleSeq = 1466777751 * npc.definition.idleSeq;
                    }
                    npc.turnLeftSequence = idleSeq * -1545595325;
                    int walkSeq;
                    if ((seqFlags & 2) != 0) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        walkSeq = buffer.readUnsignedShortLE((byte) 1);
                    } else {
                        walkSeq = npc.definition.walkSeq * -957173073;
                    }
                    npc.turnRightSequence = walkSeq * -539058845;
                    // Bit 4 selects between a buffer read and the definition's turnSeq, and the
                    // result goes into walkSequence. The target fields here are set by position in
                    // the sequence, not by matching names.
                    npc.walkSequence = (0 != (seqFlags & 4) ? buffer.readUShortAdd((byte) -121) : npc.definition.turnSeq * -1423413901) * 456638517;
                    int runSeq;
                    if (0 != (seqFlags & 8)) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        runSeq = buffer.readUShortAdd((byte) 47);
                    } else {
                        runSeq = 826218875 * npc.definition.runSeq;
                    }
                    npc.runSeq = runSeq * -1751628051;
                    npc.turnLeftSeq = ((seqFlags & 16) != 0 ? buffer.readUShortAdd((byte) -79) : npc.definition.turnRightSeq * 1547035255) * -71959555;
                    int runBackSeq;
                    if ((seqFlags & 32) != 0) {
                        if (guard == -1643103726) {
                            return;
                        }
                        runBackSeq = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 126);
                    } else {
                        runBackSeq = npc.definition.turnBackSeq * -777259805;
                    }
                    npc.runBackSeq = runBackSeq * 1279170949;
                    int runLeftSeq;
                    if (0 != (seqFlags & 64)) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        runLeftSeq = buffer.readUShortLEA((byte) -16);
                    } else {
                        runLeftSeq = 1418125129 * npc.definition.crawlSeq;
                    }
                    npc.runLeftSeq = runLeftSeq * 23678737;
                    int runRightSeq;
                    if ((seqFlags & 128) != 0) {
                        if (guard == -1643103726) {
                            return;
                        }
                        runRightSeq = buffer.readUShortAdd((byte) -47);
                    } else {
                        runRightSeq = npc.definition.runLeftSeq * -525811383;
                    }
                    npc.runRightSeq = runRightSeq * -1140037743;
                    // Bit 256 reads from the buffer or falls back to the definition's runRightSeq;
                    // the value lands in runTurnSeq.
                    npc.runTurnSeq = (0 != (seqFlags & 256) ? PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 18) : -1855644605 * npc.definition.runRightSeq) * -1559916439;
                    int idleRotateSeq;
                    if (0 != (seqFlags & 512)) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        idleRotateSeq = buffer.readUnsignedShortLE((byte) 1);
                    } else {
                        idleRotateSeq = -9235403 * npc.definition.runBackSeq;
                    }
                    npc.idleRotateSeq = idleRotateSeq * 431095295;
                    int tailSeq;
                    if ((seqFlags & 1024) != 0) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        tailSeq = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 25);
                    } else {
                        tailSeq = npc.definition.tailSeq * 332535463;
                    }
                    npc.tailSeq = tailSeq * -328272051;
                    int deathSeq;
                    if ((seqFlags & 2048) != 0) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        deathSeq = buffer.readUShortAdd((byte) 24);
                    } else {
                        deathSeq = -864477045 * npc.definition.deathSeq;
                    }
                    npc.deathSeq = deathSeq * -1116569299;
                    int spawnSeq;
                    if ((seqFlags & 4096) != 0) {
                        if (guard == -1643103726) {
                            return;
                        }
                        spawnSeq = buffer.readUShortLEA((byte) 27);
                    } else {
                        spawnSeq = npc.definition.spawnSeq * 1501008845;
                    }
                    npc.spawnSeq = spawnSeq * -1259945099;
                    int attackSeq;
                    if ((seqFlags & 8192) != 0) {
                        if (guard == -1643103726) {
                            return;
                        }
                        attackSeq = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 75);
                    } else {
                        attackSeq = -1966830645 * npc.definition.attackSeq;
                    }
                    npc.attackSeq = attackSeq * 864396587;
                    int blockSeq;
                    if (0 != (seqFlags & 16384)) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        blockSeq = buffer.readUShortLEA((byte) 94);
                    } else {
                        blockSeq = npc.definition.blockSeq * -2100195497;
                    }
                    // Last slot: bit 16384 fills idleSequence, from the buffer or from the
                    // definition's blockSeq.
                    npc.idleSequence = blockSeq * -791670963;
                }

                if (0 != (mask & 65536)) {
                    if (guard == -1643103726) {
                        return;
                    }
                    // A count, then that many entries, each made of a byte type, a short value and
                    // a packed int that applyBounds gets split into its high and low 16 bits.
                    // Example: packed 0x00030005 passes 3 and 5. A count of zero reads nothing
                    // further.
                    int hitCount = buffer.readCount((byte) -63);
                    for (int hit = 0; hit < hitCount; ++hit) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        int type = buffer.readUnsignedByteAdd(-76976820);
                        int value = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 46);
                        int packed = buffer.readPackedInt((byte) -1);
                        npc.applyBounds(type, value, packed >> 16, packed & '\uffff', -594909621);
                    }
                }

                if ((mask & 2) != 0) {
                    if (guard == -1643103726) {
                        return;
                    }
                    // This replaces npc.definition before the override blocks further down run. Those
                    // blocks size their recolor and retexture arrays from npc.definition, so a
                    // transform in the same record changes how many shorts they read.
                    Palette palette = SeqTypeLoader.load(PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 47), (byte) -75);
                    npc.setDefinition(palette);
                    npc.definition = palette;
                    // Runs after both setDefinition and the direct field write, so it sees the new
                    // definition.
                    SceneGraph.copyEntryState(npc, (byte) 29);
                }

                if ((mask & 4096) != 0) {
                    if (guard == -1643103726) {
                        throw new IllegalStateException();
                    }
                    // Replaces the NPC's name with a string read from the buffer.
                    npc.setName(buffer.readString((byte) -41), 1244068072);
                }

                if ((mask & 8) != 0) {
                    if (guard == -1643103726) {
                        return;
                    }
                    // Each splat starts with a smart-encoded type. Type 32767 marks the long form:
                    // type, value, second type and second value all follow. Type 32766 carries no
                    // value and turns type into -1. Any other type is followed by one value. A
                    // delay follows in all three cases, and the splat is applied at the current
                    // client cycle.
                    int splatCount = buffer.readCount((byte) 53);
                    if (splatCount > 0) {
                        if (guard == -1643103726) {
                            return;
                        }
                        for (int splat = 0; splat < splatCount; ++splat) {
                            if (guard == -1643103726) {
                                return;
                            }
                            int secondType = -1;
                            int value = -1;
                            int secondValue = -1;
                            int type = buffer.readSmart((byte) 2);
                            if (type == 32767) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }
                                type = buffer.readSmart((byte) 2);
                                value = buffer.readSmart((byte) 2);
                                secondType = buffer.readSmart((byte) 2);
                                secondValue = buffer.readSmart((byte) 2);
                            } else if (32766 != type) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }
                                value = buffer.readSmart((byte) 2);
                            } else {
                                type = -1;
                            }
                            int delay = buffer.readSmart((byte) 2);
                            npc.applyEffect(type, value, secondType, secondValue, -449024203 * client.cycle, delay, 1451040373);
                        }
                    }

                    // Bar entries come after the splats in the same block. A duration of 32767
                    // means applyState for that bar id with nothing more read. Otherwise delay and
                    // a start health byte are read, and a second health byte only when duration is
                    // above zero. Example: duration 0 reads one health byte and uses it as both
                    // start and target.
                    int barCount = buffer.readCount((byte) 8);
                    if (barCount > 0) {
                        if (guard == -1643103726) {
                            return;
                        }
                        for (int bar = 0; bar < barCount; ++bar) {
                            int barId = buffer.readSmart((byte) 2);
                            int duration = buffer.readSmart((byte) 2);
                            if (duration != 32767) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }
                                int delay = buffer.readSmart((byte) 2);
                                int health = buffer.readUnsignedByteAdd(1977724855);
                                int nextHealth = health;
                                if (duration > 0) {
                                    if (guard == -1643103726) {
                                        throw new IllegalStateException();
                                    }
                                    nextHealth = buffer.readUnsignedByteAdd(-85801289);
                                }

                                int targetHealth = nextHealth;
                                npc.applyGraphic(barId, client.cycle * -449024203, duration, delay, health, targetHealth, -928882178);
                            } else {
                                npc.applyState(barId, -257894628);
                            }
                        }
                    }
                }

                if ((mask & 256) != 0) {
                    if (guard == -1643103726) {
                        return;
                    }
                    // The two shorts are offsets from the current client cycle, so rotation and
                    // tintEndCycle end up as cycle values. The four tint bytes that follow use
                    // three different byte encodings, which must be kept in this order.
                    npc.rotation = (client.cycle * -449024203 + buffer.readUShortAdd((byte) -13)) * -1766113997;
                    npc.tintEndCycle = (-449024203 * client.cycle + buffer.readUnsignedShortLE((byte) 1)) * 1015806535;
                    npc.tintHue = buffer.readByteNegated(-569148275);
                    npc.tintSaturation = PacketBuffer2.readByteComplementStatic(buffer, (byte) 107);
                    npc.tintLightness = buffer.readByteNegated(-161021128);
                    npc.tintStrength = (byte) PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -118);
                }

                animation:
                {
                    if (0 != (mask & 64)) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }

                        // 65535 is the wire value for no animation and becomes -1 here, so the
                        // later checks can treat -1 as empty.
                        int sequence = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 127);
                        if (65535 == sequence) {
                            sequence = -1;
                        }

                        int delay = buffer.readCount((byte) -3);
                        // When the new sequence is the one already queued and it is not -1, the
                        // animation is not restarted. Its mode decides the replay: mode 1 resets
                        // frame, timer, delay and loop count, mode 2 resets only the loop count,
                        // and any other mode changes nothing. The break then skips the event and
                        // the reset below. A repeated -1 falls through to the normal path.
                        if (sequence == 692374621 * npc.queuedAnim) {
                            if (guard == -1643103726) {
                                throw new IllegalStateException();
                            }

                            if (sequence != -1) {
                                int replayMode = AnimationCache.loadAnimation(sequence, -1695586615).mode * 94594965;
                                if (replayMode == 1) {
                                    npc.secondFrame = 0;
                                    npc.secondTimer = 0;
                                    npc.queueDelay = delay * -1642777193;
                                    npc.secondLoop = 0;
                                }

                                if (2 == replayMode) {
                                    if (guard == -1643103726) {
                                        throw new IllegalStateException();
                                    }

                                    npc.secondLoop = 0;
                                }
                                break animation;
                            }
                        }

                        // A real sequence can replace a queued one only if its priority is at
                        // least the queued one's priority; lower priority leaves the NPC
                        // unchanged. A -1 sequence skips this check, so clearing always takes
                        // place.
                        if (sequence != -1) {
                            if (guard == -1643103726) {
                                return;
                            }

                            if (npc.queuedAnim * 692374621 != -1) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                if (AnimationCache.loadAnimation(sequence, -1342984863).priority * 1885296837 < AnimationCache.loadAnimation(npc.queuedAnim * 692374621, -1593690712).priority * 1885296837) {
                                    break animation;
                                }

                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }
                            }
                        }
                        // From here the new sequence is committed. The notify block decides
                        // whether an AnimationChanged event goes out, and the reset after it runs
                        // either way.
                        npc.queuedAnim = sequence * 129722357;
                        int eventIndex = -1;
                        Actor2 actor = npc;

                        notify:
                        {
                            if (actor instanceof Npc) {
                                // Animation changes of these NPC ids are not reported.
                                switch (((Npc) actor).getId()) {
                                    case 8615:
                                    case 8616:
                                    case 8617:
                                    case 8618:
                                    case 8619:
                                    case 8620:
                                    case 8621:
                                    case 8622:
                                        break notify;
                                    default:
                                        break;
                                }
                            }

                            // With skipEvents set, no event is posted; bit 2 in actor.flags
                            // records the change in its place.
                            if (Actor2.skipEvents) {
                                actor.flags |= 2;
                            } else {
                                AnimationChanged animationChanged = new AnimationChanged();
                                animationChanged.setActor(actor);
                                client.clientApi.getCallbacks().post(animationChanged);
                            }
                        }
                        // Starts the new animation from its first frame with the delay read above.
                        // queueTimer is seeded from pathLength.
                        npc.secondFrame = 0;
                        npc.secondTimer = 0;
                        npc.queueDelay = -1642777193 * delay;
                        npc.secondLoop = 0;
                        npc.queueTimer = npc.pathLength * -698624461;
                    }
                }

                if (0 != (mask & 8192)) {
                    if (guard == -1643103726) {
                        throw new IllegalStateException();
                    }
                    // Forced-movement block: four signed byte offsets, then start and end cycles
                    // given relative to the current client cycle, then a direction. pathLength
                    // gets a fixed value and queueTimer is reset to zero.
                    npc.moveStartX = buffer.readByteSubtracted(1342197840) * 1578112839;
                    npc.moveStartY = buffer.readByteAdded(-2016679631) * 1567842583;
                    npc.moveEndX = buffer.readByteSubtracted(1342197840) * 1175621809;
                    npc.moveEndY = buffer.readByteSubtracted(1342197840) * -1761603339;
                    npc.queueStart = (buffer.readUnsignedShortLE((byte) 1) + client.cycle * -449024203) * -1404262969;
                    npc.queueEnd = (buffer.readUShortAdd((byte) -2) + -449024203 * client.cycle) * 1870389691;
                    npc.moveDirection = buffer.readUShortAdd((byte) 68) * 1732933697;
                    npc.pathLength = 372157733;
                    npc.queueTimer = 0;
                    // The byte offsets are relative to the first path entry; adding pathX[0] and
                    // pathY[0] turns them into values in the same units as the path arrays.
                    // Example: pathX[0] = 10 and an offset of -2 give a start of 8.
                    npc.moveStartX += npc.pathX[0] * 1578112839;
                    npc.moveStartY += npc.pathY[0] * 1567842583;
                    npc.moveEndX += 1175621809 * npc.pathX[0];
                    npc.moveEndY += -1761603339 * npc.pathY[0];
                }

                if ((mask & 512) != 0) {
                    if (guard == -1643103726) {
                        throw new IllegalStateException();
                    }
                    // A single short, read with the alt encoding, sets faceDirection.
                    npc.faceDirection = buffer.readUnsignedShortAlt((short) -23569) * -1544151197;
                }

                if (0 != (mask & 16384)) {
                    if (guard == -1643103726) {
                        return;
                    }
                    // Bit 1 of overrideFlags drops the model override and reads nothing more.
                    // Otherwise bits 2, 4, 8 and 16 each add an optional part: a list of model
                    // ids, recolors, retextures and a boolean. A part whose bit is clear stays
                    // null, which is not the same as an empty array.
                    int overrideFlags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -1);
                    if (1 == (overrideFlags & 1)) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        npc.resetModelOverride(486172024);
                    } else {
                        int[] models = null;
                        if ((overrideFlags & 2) == 2) {
                            // The model count is one byte, and each id is a little-endian short;
                            // 65535 stands for no model and is stored as -1.
                            int modelCount = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -31);
                            models = new int[modelCount];
                            for (int model = 0; model < modelCount; ++model) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }
                                int modelId = buffer.readUnsignedShortLE((byte) 1);
                                if (65535 == modelId) {
                                    if (guard == -1643103726) {
                                        throw new IllegalStateException();
                                    }
                                    modelId = -1;
                                }
                                models[model] = modelId;
                            }
                        }
                        short[] recolors = null;

                        if ((overrideFlags & 4) == 4) {
                            int recolorCount = 0;
                            // Neither recolor nor retexture counts are sent. They come from the
                            // current definition's heldList and heldList2 lengths, and are 0 when
                            // a list is null, so a bit can be set while no shorts are read.
                            if (npc.definition.heldList != null) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }
                                recolorCount = npc.definition.heldList.length;
                            }
                            recolors = new short[recolorCount];
                            for (int recolor = 0; recolor < recolorCount; ++recolor) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }
                                recolors[recolor] = (short) buffer.readUnsignedShortLE((byte) 1);
                            }
                        }
                        short[] retextures = null;
                        if ((overrideFlags & 8) == 8) {
                            if (guard == -1643103726) {
                                throw new IllegalStateException();
                            }
                            int retextureCount = 0;
                            if (null != npc.definition.heldList2) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }
                                retextureCount = npc.definition.heldList2.length;
                            }
                            retextures = new short[retextureCount];
                            for (int retexture = 0; retexture < retextureCount; ++retexture) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }
                                retextures[retexture] = (short) buffer.readUShortAdd((byte) -74);
                            }
                        }
                        boolean flag = false;
                        if ((overrideFlags & 16) != 0) {
                            boolean readFlag;
                            if (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 14) == 1) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }
                                readFlag = true;
                            } else {
                                readFlag = false;
                            }
                            flag = readFlag;
                        }
                        // The AppearanceData id comes from Npc.overrideCounter, which is changed
                        // on each call, so successive overrides get different ids.
                        npc.applyModelOverride(new AppearanceData((Npc.overrideCounter -= 356201033) * -1940611065 - 1, models, recolors, retextures, flag), -1463505074);
                    }
                }
                if (0 != (mask & 1)) {
                    if (guard == -1643103726) {
                        throw new IllegalStateException();
                    }

                    // Two shorts give the tile to face, and a byte equal to 1 makes the turn
                    // instant; any other byte value leaves it gradual.
                    int faceX = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 9);
                    int faceY = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 100);
                    boolean instant;
                    if (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 92) == 1) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }
                        instant = true;
                    } else {
                        instant = false;
                    }

                    npc.instantTurn = instant;
                    npc.faceTileX = faceX * -263720753;
                    npc.faceTileY = faceY * 336180895;
                }

                if ((mask & 32768) != 0) {
                    if (guard == -1643103726) {
                        return;
                    }
                    // Secondary override uses the same flag layout as the block for bit 16384 but
                    // different read encodings: add-encoded model ids and recolors, plain shorts
                    // for retextures. Those encodings must not be swapped between the two blocks.
                    // Recolor and retexture counts are again taken from the definition.
                    int overrideFlags = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -18);
                    if (1 == (overrideFlags & 1)) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }

                        npc.resetSecondaryOverride(990492198);
                    } else {
                        int[] models = null;
                        if (2 == (overrideFlags & 2)) {
                            if (guard == -1643103726) {
                                throw new IllegalStateException();
                            }

                            int modelCount = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -92);
                            models = new int[modelCount];
                            for (int model = 0; model < modelCount; ++model) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }
                                int modelId = buffer.readUShortAdd((byte) -32);
                                if (65535 == modelId) {
                                    if (guard == -1643103726) {
                                        throw new IllegalStateException();
                                    }
                                    modelId = -1;
                                }
                                models[model] = modelId;
                            }
                        }

                        short[] recolors = null;
                        if (4 == (overrideFlags & 4)) {
                            if (guard == -1643103726) {
                                throw new IllegalStateException();
                            }

                            int recolorCount = 0;
                            if (npc.definition.heldList != null) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                recolorCount = npc.definition.heldList.length;
                            }
                            recolors = new short[recolorCount];
                            for (int recolor = 0; recolor < recolorCount; ++recolor) {
                                recolors[recolor] = (short) buffer.readUShortAdd((byte) 59);
                            }
                        }

                        short[] retextures = null;
                        if ((overrideFlags & 8) == 8) {
                            if (guard == -1643103726) {
                                throw new IllegalStateException();
                            }

                            int retextureCount = 0;
                            if (npc.definition.heldList2 != null) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                retextureCount = npc.definition.heldList2.length;
                            }
                            retextures = new short[retextureCount];
                            for (int retexture = 0; retexture < retextureCount; ++retexture) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                retextures[retexture] = (short) PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 10);
                            }
                        }

                        boolean flag = false;
                        if (0 != (overrideFlags & 16)) {
                            boolean readFlag;
                            if (PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 102) == 1) {
                                if (guard == -1643103726) {
                                    return;
                                }
                                readFlag = true;
                            } else {
                                readFlag = false;
                            }
                            flag = readFlag;
                        }
                        // The id comes from Npc.secondaryOverrideCounter, changed on each call, so
                        // it is kept apart from the primary override ids.
                        npc.applySecondaryOverride(new AppearanceData((Npc.secondaryOverrideCounter += 636233105) * -1158988943 - 1, models, recolors, retextures, flag), 485692558);
                    }
                }

                if ((mask & 128) != 0) {
                    if (guard == -1643103726) {
                        return;
                    }

                    // Both shorts are read and thrown away. The reads still matter, because they
                    // move the buffer past this block so that later blocks start at the right
                    // offset.
                    buffer.readUShortAdd((byte) 5);
                    buffer.readUnsignedShortAlt((short) -20906);
                }

                if (0 != (mask & 131072)) {
                    if (guard == -1643103726) {
                        return;
                    }
                    // A zero slot mask clears all slot overrides. Otherwise there are eight slots,
                    // and each set bit i reads an int model and a short color for slot i; unset
                    // slots get -1 in both arrays. Example: mask 0b101 reads slots 0 and 2 and
                    // leaves slots 1 and 3 to 7 at -1.
                    int slotMask = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 9);
                    if (slotMask == 0) {
                        if (guard == -1643103726) {
                            throw new IllegalStateException();
                        }

                        npc.clearSlotOverrides(-1859745266);
                    } else {
                        int[] slotModels = new int[8];
                        short[] slotColors = new short[8];
                        for (int slot = 0; slot < 8; ++slot) {
                            if (guard == -1643103726) {
                                throw new IllegalStateException();
                            }
                            if (0 != (slotMask & 1 << slot)) {
                                if (guard == -1643103726) {
                                    throw new IllegalStateException();
                                }

                                slotModels[slot] = buffer.readIntAlt(1131808688);
                                slotColors[slot] = (short) buffer.readShortAlt(-1127285883);
                            } else {
                                slotModels[slot] = -1;
                                slotColors[slot] = -1;
                            }
                        }
                        npc.setSlotOverrides(slotModels, slotColors, -1689305792);
                    }
                }
                if ((mask & 1024) != 0) {
                    if (guard == -1643103726) {
                        throw new IllegalStateException();
                    }
                    // Last block in the record: one unsigned byte goes to setStateByte.
                    npc.setStateByte(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) 38), (byte) 13);
                }
            }

        } catch (java.lang.RuntimeException exception) {
            // Any RuntimeException from a buffer read, a null NPC slot or a bad index ends the
            // whole pass, and the records after it are not read.
            throw ErrorWrapper.wrap(exception, "sx.kq(" + ')');
        }
    }

    /**
     * Does nothing while WorldMapState.markers is null. Otherwise it stamps client.minimapCycle
     * from the current cycle, draws the marker set, then adds one marker for each non-null entry
     * in the scene's NPC array. A guard equal to the compared value throws.
     */
    static void drawMinimapMarkers(int guard) {
        try {
            if (WorldMapState.markers != null) {
                if (guard == -1679122173) {
                    throw new IllegalStateException();
                }
                client.minimapCycle = client.cycle * 857019819;
                MinimapRenderer.drawAll(WorldMapState.markers, -20350834);
                for (int index = 0; index < SceneState.worldView.npcs.length; ++index) {
                    if (guard == -1679122173) {
                        throw new IllegalStateException();
                    }
                    if (null != SceneState.worldView.npcs[index]) {
                        if (guard == -1679122173) {
                            throw new IllegalStateException();
                        }
                        // The NPC's position shifted right by 7, which divides by 128 and rounds
                        // down, is added to the world view base to give the marker coordinates.
                        // Example: a position of 640 with base 3200 gives 3205.
                        WorldMapState.markers.drawMarker(-1670285575 * SceneState.worldView.baseX + (1044338629 * SceneState.worldView.npcs[index].tileX >> 7), (SceneState.worldView.npcs[index].tileY * -44433783 >> 7) + SceneState.worldView.baseY * 1186505997, (short) 4032);
                    }
                }
            }
        } catch (java.lang.RuntimeException exception) {
            // Failures are rethrown through ErrorWrapper with the "sx.oa" tag.
            throw ErrorWrapper.wrap(exception, "sx.oa(" + ')');
        }
    }
}
