/*
 * SyncState measures two elapsed times and keeps a few counters, then writes them to a
 * PacketBuffer2 as seven 16-bit values. A start call records Clock.now in timestamp or lastStamp.
 * A later flush or mark call turns the time since then into posX or posY and puts the stamp back
 * to its idle value, so a measurement needs a start before its flush. The mark methods also raise
 * counter and set dirty, and clearFlags clears dirty and flags again. The static members work on
 * other objects: archive fields, NPC submission for a WorldView, popping script stacks, and
 * committing a ClientCache's pending values.
 */
package unnamed;

import java.util.ArrayList;

public class SyncState {

    /**
     * Each field is written through one fixed multiplier and read through another, so any new
     * assignment must use the same factor that the existing writes to that field use, or every
     * read of it goes wrong.
     */
    int flags;
    int kind;
    long posY;
    long lastStamp;
    long posX;
    long posZ;
    int slotIndex;
    /**
     * Set by markDirty and the methods that copy it, and cleared by clearFlags and clearFlagsAlt.
     */
    public boolean dirty;
    int counter;
    /**
     * Starts at the same value that the flush methods store back after turning a measurement into
     * posX.
     */
    long timestamp = 5877764871109089469L;
    public static final int MAX_SLOTS = 21;

    /**
     * If a lastStamp measurement is running, posY gets the time since it started and lastStamp
     * goes back to the value the constructor gives it. Then counter is raised and dirty is set.
     * Counter is an int, so repeated calls wrap on overflow without any error.
     */
    public void markDirty() {
        if (6644330373994654651L * this.lastStamp != -1L) {
            this.posY = (Clock.now(-373546867) - this.lastStamp * 6644330373994654651L) * -269631576565797841L;
            this.lastStamp = -744919308295856499L;
        }
        this.counter += 1783458585;
        this.dirty = true;
    }

    /**
     * Starts the posX measurement that flushElapsed and its copies later close. Any
     * RuntimeException is rethrown through ErrorWrapper.wrap with a fixed label, as in the other
     * try blocks here.
     */
    public void resetTimer(int guard) {
        try {
            this.timestamp = Clock.now(-373546867) * -5877764871109089469L;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("rb.ay(").append(')').toString());
        }
    }

    /**
     * Replaces the four shared static references in one step. It returns true whenever no
     * exception is thrown.
     */
    public static boolean setSources(Archive first, Archive second, Archive third, ArrayList sources, int guard) {
        try {
            ActorRegistry.primaryArchive = first;
            Constants4.resourceCache = second;
            ActorRegistry.tertiaryArchive = third;
            ActorRegistry.sourceList = sources;
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("rb.ay(").append(')').toString());
        }
    }

    /**
     * Same steps as markDirty. The guard test comes before the posY update, so a guard at or below
     * -769248034 returns before counter or dirty change.
     */
    public void advance(int guard) {
        try {
            if (6644330373994654651L * this.lastStamp != -1L) {
                if (guard <= -769248034) {
                    return;
                }
                this.posY = (Clock.now(-373546867) - this.lastStamp * 6644330373994654651L) * -269631576565797841L;
                this.lastStamp = -744919308295856499L;
            }
            this.counter += 1783458585;
            this.dirty = true;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("rb.ao(").append(')').toString());
        }
    }

    // Writes the three elapsed values in tenths, clamped to 0..65535, followed by the counters.
    public static void writeState(SyncState state, PacketBuffer2 buffer) {
        // Integer division truncates toward zero, then the result is clamped. A product of 123456
        // gives 12345; 700000 gives 70000, which is stored as 65535; -35 gives -3, which is stored
        // as 0.
        long scaledX = state.posX * 2576810478100689245L / 10L;
        if (scaledX < 0L) {
            scaledX = 0L;
        } else if (scaledX > 65535L) {
            scaledX = 65535L;
        }
        buffer.putShort((int) scaledX, 1680087208);
        // posY gets the same tenths scaling and clamp as posX.
        long scaledY = -8356337548988540209L * state.posY / 10L;
        if (scaledY < 0L) {
            scaledY = 0L;
        } else if (scaledY > 65535L) {
            scaledY = 65535L;
        }
        buffer.putShort((int) scaledY, 1680087208);
        // posZ is only set to zero by the constructor here, so its value comes from writes made
        // outside this class.
        long scaledZ = -6467865585511420701L * state.posZ / 10L;
        if (scaledZ < 0L) {
            scaledZ = 0L;
        } else if (scaledZ > 65535L) {
            scaledZ = 65535L;
        }
        buffer.putShort((int) scaledZ, 1680087208);
        // The four counters are written without any clamp after the three clamped values. The
        // seven writes fix the byte layout, so reordering them changes the encoded record.
        buffer.putShort(state.slotIndex * -900855465, 1680087208);
        buffer.putShort(1473568515 * state.flags, 1680087208);
        buffer.putShort(-767770327 * state.counter, 1680087208);
        buffer.putShort(state.kind * 2066281717, 1680087208);
    }

    /**
     * -584920506 is above -769248034, so advance runs its full path here and behaves like
     * markDirty.
     */
    public void tick() {
        this.advance(-584920506);
    }

    /**
     * 713403659 also passes advance's guard test, so this runs the full markDirty steps and adds
     * this method's own label to any wrapped exception.
     */
    public void tickSafe(int guard) {
        try {
            this.advance(713403659);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("rb.an(").append(')').toString());
        }
    }

    /**
     * Same steps and counter step as markDirty.
     */
    public void refreshTimers() {
        if (6644330373994654651L * this.lastStamp != -1L) {
            this.posY = (Clock.now(-373546867) - this.lastStamp * 6644330373994654651L) * -269631576565797841L;
            this.lastStamp = -744919308295856499L;
        }
        this.counter += 1783458585;
        this.dirty = true;
    }

    public void setPosition(int slot, int unused) {
        try {
            this.lastStamp = Clock.now(-373546867) * 744919308295856499L;
            this.slotIndex = 782955111 * slot;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("rb.az(").append(')').toString());
        }
    }

    /**
     * Restarts the posX measurement by overwriting any start that has not yet been flushed.
     */
    public void resetClock() {
        this.timestamp = Clock.now(-373546867) * -5877764871109089469L;
    }

    public void restartClock() {
        this.timestamp = Clock.now(-373546867) * -5877764871109089469L;
    }

    /**
     * Only when a measurement is running does posX get the time since timestamp. timestamp is then
     * put back to its field-initializer value, so a second call before a new start leaves posX
     * unchanged.
     */
    public void flushElapsed() {
        if (-1L != this.timestamp * -4641101876541563541L) {
            this.posX = (Clock.now(-373546867) - this.timestamp * -4641101876541563541L) * -3839837350410867979L;
            this.timestamp = 5877764871109089469L;
        }
    }

    public void flushElapsedCopy() {
        if (-1L != this.timestamp * -4641101876541563541L) {
            this.posX = (Clock.now(-373546867) - this.timestamp * -4641101876541563541L) * -3839837350410867979L;
            this.timestamp = 5877764871109089469L;
        }
    }

    /**
     * The static form of flushElapsed, for callers that hold a SyncState reference.
     */
    public static void flushElapsedStatic(SyncState state) {
        if (-1L != state.timestamp * -4641101876541563541L) {
            state.posX = (Clock.now(-373546867) - state.timestamp * -4641101876541563541L) * -3839837350410867979L;
            state.timestamp = 5877764871109089469L;
        }
    }

    /**
     * Writes the same seven-value layout as writeState. The guard argument decides whether an
     * out-of-range value is clamped or the write is cut short.
     */
    public void writeTo(PacketBuffer2 buffer, int guard) {
        try {
            long scaledX = this.posX * 2576810478100689245L / 10L;
            if (scaledX < 0L) {
                if (guard <= -812457647) {
                    throw new IllegalStateException();
                }
                scaledX = 0L;
            } else if (scaledX > 65535L) {
                if (guard <= -812457647) {
                    throw new IllegalStateException();
                }
                scaledX = 65535L;
            }
            buffer.putShort((int) scaledX, 1680087208);
            long scaledY = -8356337548988540209L * this.posY / 10L;
            if (scaledY < 0L) {
                if (guard <= -812457647) {
                    return;
                }
                scaledY = 0L;
            } else if (scaledY > 65535L) {
                scaledY = 65535L;
            }
            buffer.putShort((int) scaledY, 1680087208);
            long scaledZ = -6467865585511420701L * this.posZ / 10L;
            if (scaledZ < 0L) {
                if (guard <= -812457647) {
                    throw new IllegalStateException();
                }
                scaledZ = 0L;
            } else if (scaledZ > 65535L) {
                if (guard <= -812457647) {
                    throw new IllegalStateException();
                }
                scaledZ = 65535L;
            }
            buffer.putShort((int) scaledZ, 1680087208);
            buffer.putShort(this.slotIndex * -900855465, 1680087208);
            buffer.putShort(1473568515 * this.flags, 1680087208);
            buffer.putShort(-767770327 * this.counter, 1680087208);
            buffer.putShort(this.kind * 2066281717, 1680087208);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("rb.ae(").append(')').toString());
        }
    }

    /**
     * Like markDirty, except that counter rises by a different constant.
     */
    public void resetAndDirty() {
        if (6644330373994654651L * this.lastStamp != -1L) {
            this.posY = (Clock.now(-373546867) - this.lastStamp * 6644330373994654651L) * -269631576565797841L;
            this.lastStamp = -744919308295856499L;
        }
        this.counter += 1466748735;
        this.dirty = true;
    }

    // Submits every ready NPC of the view whose definition matches the flag, once per tile and cycle for size-1 NPCs.
    static final void queueEntities(WorldView view, boolean flag, int guard) {
        // The loop bound is the view's NPC count read through its multiplier. npcIndices maps each
        // position to a slot in npcs, and an empty slot is skipped.
        try {
            for (int index = 0; index < view.npcCount * 1239693991; index++) {
                if (guard >= -1520132459) {
                    throw new IllegalStateException();
                }
                Npc npc = view.npcs[view.npcIndices[index]];
                if (npc != null) {
                    if (guard >= -1520132459) {
                        return;
                    }
                    if (npc.isReady((byte) 3)) {
                        if (guard >= -1520132459) {
                            throw new IllegalStateException();
                        }
                        if (npc.definition.drawFlag == flag) {
                            if (guard >= -1520132459) {
                                throw new IllegalStateException();
                            }
                            if (npc.definition.isActive((byte) -96)) {
                                if (guard >= -1520132459) {
                                    throw new IllegalStateException();
                                }
                                // base is the view's level. It is used both for the height sample
                                // and for the submit call.
                                int base = 2049252501 * view.level;
                                // The arithmetic shift by 7 turns fine coordinates into tile
                                // indices: a fine x of 320 gives tile 2. Negative fine values stay
                                // negative and fail the bounds check below.
                                int x = npc.tileX * 1044338629 >> 7;
                                int y = -44433783 * npc.tileY >> 7;
                                if (x >= 0) {
                                    if (guard >= -1520132459) {
                                        return;
                                    }
                                    if (x < view.sizeX * -1436000011) {
                                        if (guard >= -1520132459) {
                                            throw new IllegalStateException();
                                        }
                                        if (y >= 0) {
                                            if (guard >= -1520132459) {
                                                throw new IllegalStateException();
                                            }
                                            if (y < view.sizeY * 780525675) {
                                                if (guard >= -1520132459) {
                                                    throw new IllegalStateException();
                                                }
                                                // A size-1 NPC whose fine x and y both have low
                                                // seven bits of 64 sits at a tile centre. With 320,
                                                // 320 & 127 is 64, so it qualifies. Only such NPCs
                                                // are limited to one submission per tile for each
                                                // scene cycle.
                                                if (1 == -2132848751 * npc.size) {
                                                    if (guard >= -1520132459) {
                                                        throw new IllegalStateException();
                                                    }
                                                    if (64 == (1044338629 * npc.tileX & 0x7f)) {
                                                        if (guard >= -1520132459) {
                                                            throw new IllegalStateException();
                                                        }
                                                        if (64 == (npc.tileY * -44433783 & 0x7f)) {
                                                            if (guard >= -1520132459) {
                                                                return;
                                                            }
                                                            // If another centred NPC already claimed this tile
                                                            // in the current scene cycle, continue skips this
                                                            // NPC completely. Otherwise the tile is stamped with
                                                            // the current cycle.
                                                            if (view.tileCycles[x][y] == 706602237 * client.sceneCycle) {
                                                                if (guard >= -1520132459) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                continue;
                                                            }
                                                            view.tileCycles[x][y] = client.sceneCycle * 706602237;
                                                        }
                                                    }
                                                }
                                                boolean allowed;
                                                // allowed is the inverse of the definition's
                                                // noInteract flag and goes into the packed key.
                                                if (!npc.definition.noInteract) {
                                                    if (guard >= -1520132459) {
                                                        throw new IllegalStateException();
                                                    }
                                                    allowed = true;
                                                } else {
                                                    allowed = false;
                                                }
                                                // The key combines allowed, the NPC's slot index and
                                                // the view id. It is passed to submitEntity with the
                                                // NPC.
                                                long packed = ActiveProjectile.packKey(0, 0, 1, allowed, view.npcIndices[index], -654168689 * view.id, 959258606);
                                                // Records the client cycle in which this NPC was
                                                // last queued.
                                                npc.lastCycle = 1946898923 * client.cycle;
                                                // Height is sampled at the NPC's fine position,
                                                // shifted on both axes by the same size-derived
                                                // term. The submit call reuses that term plus 60.
                                                int height = ComponentCanvas.sampleHeight(view, 1044338629 * npc.tileX + (936633408 * npc.size - 64),
                                                        936633408 * npc.size - 64 + -44433783 * npc.tileY, base, (byte) 10);
                                                ClientCache.submitEntity(view.scene, base, npc.tileX * 1044338629, -44433783 * npc.tileY, height,
                                                        60 + (npc.size * 936633408 - 64), npc, 1109153491 * npc.currentOrientation, packed,
                                                        npc.drawMode);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("rb.ir(").append(')').toString());
        }
    }

    /**
     * A null context throws before the switch. Only base types 0 and 2 are handled, and any other
     * type throws.
     */
    static Object popValueOfType2(GameContext context, int guard) {
        try {
            if (null == context) {
                if (guard != 1496692321) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("popValueOfType() failure - null baseVarType");
            }
            switch (context.baseType * -1468080595) {
                case 0:
                    // The compound assignment lowers the string stack pointer first and then
                    // indexes with the new value. That reads the element the pop removes and
                    // shrinks the stack in the same step.
                    return ChatManager.stringStack[(ObjectCache.sequence -= -594909621) * -899894429];
                case 2:
                    // Same pop pattern on the int stack, through ClientConfig.intStackSize.
                    return ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                default:
                    throw new IllegalStateException("popValueOfType() failure - unsupported type");
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("rb.cg(").append(')').toString());
        }
    }

    /**
     * hasPending is cleared before the copy, so a second call without new pending data changes
     * nothing. With no pending data, the active values are left alone.
     */
    public static void commitPending(ClientCache cache) {
        if (cache.hasPending) {
            cache.hasPending = false;
            cache.activeValue = cache.pendingValue;
            cache.activeExtra = cache.pendingExtra;
        }
    }

    /**
     * Another copy of markDirty's steps with the same counter increment.
     */
    public void syncState() {
        if (6644330373994654651L * this.lastStamp != -1L) {
            this.posY = (Clock.now(-373546867) - this.lastStamp * 6644330373994654651L) * -269631576565797841L;
            this.lastStamp = -744919308295856499L;
        }
        this.counter += 1783458585;
        this.dirty = true;
    }

    /**
     * Closes a running posX measurement as flushElapsed does. A guard at or below 394156037 throws
     * while a measurement is running, and that exception is then wrapped.
     */
    public void flushIfSet(int guard) {
        try {
            if (-1L != this.timestamp * -4641101876541563541L) {
                if (guard <= 394156037) {
                    throw new IllegalStateException();
                }
                this.posX = (Clock.now(-373546867) - this.timestamp * -4641101876541563541L) * -3839837350410867979L;
                this.timestamp = 5877764871109089469L;
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("rb.ah(").append(')').toString());
        }
    }

    /**
     * Does not touch counter, kind, slotIndex or the elapsed values, so those carry over into the
     * next encoded record.
     */
    public void clearFlags() {
        this.dirty = false;
        this.flags = 0;
    }

    /**
     * 208707377 passes advance's guard test, so this behaves like markDirty.
     */
    public void advanceDefault() {
        this.advance(208707377);
    }

    /**
     * Same layout and clamping as writeState, for an instance receiver.
     */
    public void encodeState(PacketBuffer2 buffer) {
        long scaledX = this.posX * 2576810478100689245L / 10L;
        if (scaledX < 0L) {
            scaledX = 0L;
        } else if (scaledX > 65535L) {
            scaledX = 65535L;
        }
        buffer.putShort((int) scaledX, 1680087208);
        long scaledY = -8356337548988540209L * this.posY / 10L;
        if (scaledY < 0L) {
            scaledY = 0L;
        } else if (scaledY > 65535L) {
            scaledY = 65535L;
        }
        buffer.putShort((int) scaledY, 1680087208);
        long scaledZ = -6467865585511420701L * this.posZ / 10L;
        if (scaledZ < 0L) {
            scaledZ = 0L;
        } else if (scaledZ > 65535L) {
            scaledZ = 65535L;
        }
        buffer.putShort((int) scaledZ, 1680087208);
        buffer.putShort(this.slotIndex * -900855465, 1680087208);
        buffer.putShort(1473568515 * this.flags, 1680087208);
        buffer.putShort(-767770327 * this.counter, 1680087208);
        buffer.putShort(this.kind * 2066281717, 1680087208);
    }

    /**
     * Identical to encodeState, value for value.
     */
    public void serializeState(PacketBuffer2 buffer) {
        long scaledX = this.posX * 2576810478100689245L / 10L;
        if (scaledX < 0L) {
            scaledX = 0L;
        } else if (scaledX > 65535L) {
            scaledX = 65535L;
        }
        buffer.putShort((int) scaledX, 1680087208);
        long scaledY = -8356337548988540209L * this.posY / 10L;
        if (scaledY < 0L) {
            scaledY = 0L;
        } else if (scaledY > 65535L) {
            scaledY = 65535L;
        }
        buffer.putShort((int) scaledY, 1680087208);
        long scaledZ = -6467865585511420701L * this.posZ / 10L;
        if (scaledZ < 0L) {
            scaledZ = 0L;
        } else if (scaledZ > 65535L) {
            scaledZ = 65535L;
        }
        buffer.putShort((int) scaledZ, 1680087208);
        buffer.putShort(this.slotIndex * -900855465, 1680087208);
        buffer.putShort(1473568515 * this.flags, 1680087208);
        buffer.putShort(-767770327 * this.counter, 1680087208);
        buffer.putShort(this.kind * 2066281717, 1680087208);
    }

    /**
     * Identical to encodeState as well, so all four serializers produce the same bytes for the
     * same state.
     */
    public void writeStateFixed(PacketBuffer2 buffer) {
        long scaledX = this.posX * 2576810478100689245L / 10L;
        if (scaledX < 0L) {
            scaledX = 0L;
        } else if (scaledX > 65535L) {
            scaledX = 65535L;
        }
        buffer.putShort((int) scaledX, 1680087208);
        long scaledY = -8356337548988540209L * this.posY / 10L;
        if (scaledY < 0L) {
            scaledY = 0L;
        } else if (scaledY > 65535L) {
            scaledY = 65535L;
        }
        buffer.putShort((int) scaledY, 1680087208);
        long scaledZ = -6467865585511420701L * this.posZ / 10L;
        if (scaledZ < 0L) {
            scaledZ = 0L;
        } else if (scaledZ > 65535L) {
            scaledZ = 65535L;
        }
        buffer.putShort((int) scaledZ, 1680087208);
        buffer.putShort(this.slotIndex * -900855465, 1680087208);
        buffer.putShort(1473568515 * this.flags, 1680087208);
        buffer.putShort(-767770327 * this.counter, 1680087208);
        buffer.putShort(this.kind * 2066281717, 1680087208);
    }

    /**
     * Restarts the posX measurement, like resetClock.
     */
    public void resetTimerCopy() {
        this.timestamp = Clock.now(-373546867) * -5877764871109089469L;
    }

    /**
     * lastStamp is set to the same idle value that markDirty restores, so no posY measurement is
     * running until setPosition is called. timestamp keeps its field initializer.
     */
    public SyncState() {
        this.lastStamp = 744919308295856499L * -1L;
        this.dirty = false;
        this.posY = 0L;
        this.posX = 0L;
        this.posZ = 0L;
        this.slotIndex = 0;
        this.flags = 0;
        this.counter = 0;
        this.kind = 0;
    }

    /**
     * Same effect as clearFlags, but any RuntimeException is rethrown through ErrorWrapper.wrap.
     */
    public void clearFlagsAlt(int guard) {
        try {
            this.dirty = false;
            this.flags = 0;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("rb.ad(").append(')').toString());
        }
    }
}
