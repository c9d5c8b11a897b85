/*
 * Holds a rotation as four float components (vector part x, y, z and scalar part w). It offers
 * in-place setters, axis-angle and Euler builders, a Hamilton product that overwrites the
 * receiver, value equality and hashing, and a static pool of reusable instances guarded by locking
 * on the pool array. The Euler builders borrow a temporary from the pool, compose three axis
 * rotations into the receiver and hand the temporary back, so a pooled instance must not be kept
 * after release. The file also carries runScript, an interpreter that runs a loaded script's
 * instructions over shared int and string stacks, locals and a call-frame stack kept in static
 * fields of other classes. It reports failures in its instruction loop through the client error
 * log rather than rethrowing them.
 */
package unnamed;

public final class Quaternion {

    // fields
    float x,y,z,w;

    /**
     * Builds the rotation from three Euler angles in radians through setEulerOf, so constructing
     * one draws a temporary from the pool and hands it back.
     */
    public Quaternion(float ax, float ay, float az) {
        Quaternion.setEulerOf(this, ax, ay, az, 771780286);
    }

    /**
     * Overwrites all four components in one call; the int argument is not read, so the callers'
     * differing values have no effect.
     */
    void setValues(final float x, final float y,
                    final float z, final float w, int dummy) {
        this.x = x; this.y = y;
        this.z = z; this.w = w;
    }

    public static String describe(final Quaternion a) {
        if (a == null) { a.resetIdentity(); }
        // Joins the components with commas using Java's float-to-string conversion; for example,
        // the identity gives 0.0,0.0,0.0,1.0.
        return ((a.x+","+a.y)+","+a.z)+","+a.w;
    }

    public void resetIdentity() {
        this.setIdentity(-476969734);
    }

    /**
     * Sets the identity rotation; the int argument is not read, and setIdentityDirect does the
     * same without it.
     */
    final void setIdentity(int dummy) {
        this.x = 0;
        this.y = 0;
        this.z = 0;
        this.w = 1;
    }

    /**
     * Stores the Hamilton product b × a (b on the left) into a. All four results are computed into
     * locals first because each formula reads a's old components, so writing fields one at a time
     * would feed new values into the later formulas. If a is the identity, a ends up with b's
     * values.
     */
    public static void multiplyInto(final Quaternion a, final Quaternion b) {
        final float newX = ((a.x * b.w) + (a.w * b.x) + (b.y * a.z)) - (a.y * b.z);
        final float newY = (b.z * a.x) + ((b.w * a.y) - (b.x * a.z) + (a.w * b.y));
        final float newZ = (b.w * a.z) + (a.y * b.x) - (b.y * a.x) + (a.w * b.z);
        final float newW = (a.w * b.w) - (b.x * a.x) - (a.y * b.y) - (b.z * a.z);
        a.setValues(newX,newY,newZ,newW, 1590494306);
    }

    public void setAxisAngle(float ax, float ay, float az, float angle, int dummy) {
        // Uses half the angle, as unit quaternions do: axis (0,1,0) with angle π gives sin(π/2)=1
        // and cos(π/2)≈0, so the result is about (0,1,0,0). The axis is scaled but not normalized,
        // so only a unit axis yields a unit quaternion. The int argument is not read.
        final float sin = (float) Math.sin(0.5f * angle);
        final float cos = (float) Math.cos(0.5f * angle);
        this.x = ax*sin; this.y = ay*sin;
        this.z = az*sin; this.w = cos;
    }

    public int hashFields() {
        // Folds the components as float arithmetic and then truncates toward zero with the cast,
        // saturating at the int limits for huge values. For the identity: (0+31)·31=961, +0 then
        // ·31=29791, +0 then ·31=923521, +1 gives 923522.
        return (int) (((((this.x + (1f * 31f)) * 31f) + this.y) * 31f + z) * 31f + w);
    }

    public void setEulerAngles(float ax, float ay, float az) {
        // Starts from the Y-axis rotation by ax, then left-multiplies by the X rotation by ay and
        // then by the Z rotation by az, so the result is Z(az) × X(ay) × Y(ax).
        this.setAxisAngle(0,1,0, ax, 1949894323);
        // The temporary is reused for both axis rotations and goes back to the pool through
        // recycle at the end.
        final Quaternion t = Quaternion.acquireFresh();
        t.setAxisAngle(1,0,0, ay, 1820066080);
        this.multiplyWith(t, 2136712336);
        t.setAxisAngle(0,0,1, az, 1135857921);
        this.multiplyWith(t, 2107401584);
        t.recycle();
    }

    /**
     * Identity start; this is also what acquire hands out when the pool is empty.
     */
    Quaternion() {
        this.setIdentity(-476969734);
    }

    public void setEuler(float ax,float ay,float az) {
        Quaternion.setEulerOf(this,ax,ay,az, -29318803);
    }

    public void multiplyBy(final Quaternion that) {
        this.multiplyWith(that, 2146504528);
    }

    /**
     * Passes relayout the whole range from 0 to the current number of entries in chars; with an
     * empty list the range is 0 to 0.
     */
    public static void clearEntries(final TextBuffer tb) {
        int size = tb.chars.size();
        tb.relayout(0, size,2056915622);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares with ==, so 0.0 and -0.0 count as equal and a NaN component never matches.
        // hashCode folds -0.0 and 0.0 to the same sum, so objects that compare equal still hash
        // equal.
        if (obj instanceof Quaternion) {
            final Quaternion that = (Quaternion) obj;
            return ((this.x == that.x && this.y == that.y) && that.z == this.z) && that.w == this.w;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same fold as hashFields, so the identity hashes to 923522 here too.
        return (int) (((((this.x + (1f * 31f)) * 31f) + this.y) * 31f + z) * 31f + w);
    }

    @Override
    public String toString() {
        return ((x+","+y)+","+z)+","+w;
    }

    public void setEulerRotation(float ax, float ay, float az, int dummy) {
        // Same composition as setEulerAngles, but any RuntimeException is rethrown through
        // ErrorWrapper with a tag naming the call site. The int argument is not read.
        try {
            this.setAxisAngle(0, 1, 0, ax, 1523709540);
            final Quaternion tmp = Quaternion.acquireFresh();
            tmp.setAxisAngle(1, 0, 0, ay, 1583250266);
            this.multiplyWith(tmp, 2146504528);
            tmp.setAxisAngle(0, 0, 1, az, 914219554);
            this.multiplyWith(tmp, 2132445121);
            tmp.recycle();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("qa.ad(").append(')').toString());
        }
    }

    /**
     * Same half-angle formula as setAxisAngle, without the unused int argument.
     */
    public void setAxisAngleUnchecked(float x, float y, float z, float angle){
        final float sin = (float) Math.sin(0.5f*angle);
        final float cos = (float) Math.cos(0.5f*angle);
        this.x = x*sin; this.y = y*sin;
        this.z = z*sin; this.w = cos;
    }

    public boolean matches(Object obj) {
        // Same component test as equals, in the same order.
        if (obj instanceof Quaternion) {
            final Quaternion that = (Quaternion) obj;

            return this.x == that.x && this.y == that.y &&
                    that.z == this.z && that.w == this.w;
        } else {
            return false;
        }
    }

    public static void setAxisAngleOf(Quaternion that, float x, float y, float z, float angle) {
        if (that == null) { that.setAxisAngleRaw(x,x,x,x);}
        // Same half-angle assignment as setAxisAngle, applied to the passed instance.
        final float sin = (float) Math.sin(0.5f*angle);
        final float cos = (float) Math.cos(0.5f*angle);
        that.x = x*sin; that.y = y*sin;
        that.z = z*sin; that.w = cos;
    }

    /**
     * Replaces this with r × this (r on the left) in a single setValues call, so every expression
     * still reads the old components. If this is the identity, it ends up with r's values. A
     * RuntimeException is rewrapped by ErrorWrapper.
     */
    public final void multiplyWith(final Quaternion r, int dummy) {
        try {
            this.setValues(((this.x * r.w) + (this.w * r.x) + (r.y * this.z)) - (this.y * r.z),
                    (r.z * this.x) + ((r.w * this.y) - (r.x * this.z) + (this.w * r.y)),
                    (r.w * this.z) + (this.y * r.x) - (r.y * this.x) + (this.w * r.z),
                    (this.w * r.w) - (r.x * this.x) - (this.y * r.y) - (r.z * this.z), -987345796);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("qa.ae(").append(')').toString());
        }
    }

    /**
     * Same product as multiplyWith, without the exception wrapping.
     */
    public final void multiply(final Quaternion r) {
        setValues(((this.x * r.w) + (this.w * r.x) + (r.y * this.z)) - (this.y * r.z),
                (r.z * this.x) + ((r.w * this.y) - (r.x * this.z) + (this.w * r.y)),
                (r.w * this.z) + (this.y * r.x) - (r.y * this.x) + (this.w * r.z),
                (this.w * r.w) - (r.x * this.x) - (this.y * r.y) - (r.z * this.z), -1452601820);
    }

    public void setAxisAngleRaw(float x, float y, float z, float angle) {
        final float sin = (float) Math.sin(0.5f*angle);
        final float cos = (float) Math.cos(0.5f*angle);
        this.x = x*sin; this.y = y*sin;
        this.z = z*sin; this.w = cos;
    }

    public void setEulerAnglesAlt(float ax, float ay, float az) { // same as setEulerAngles
        this.setAxisAngle(0f,1f,0f, ax, 1798170807);
        final Quaternion temp = Quaternion.acquireFresh();
        temp.setAxisAngle(1f,0f,0f, ay, 2122085592);
        this.multiplyWith(temp, 2122426983);
        temp.setAxisAngle(0f,0f,1f, az, 1193186179);
        this.multiplyWith(temp, 2113937009);
        temp.recycle();
    }

    /**
     * Identity without an argument; the order of the assignments does not matter.
     */
    final void setIdentityDirect() {
        this.z = 0;
        this.y = 0;
        this.x = 0;
        this.w = 1;
    }

    // Takes a pooled instance reset to identity, or a new one if the pool is empty.
    public static Quaternion acquire() {
        // Locking the pool array serializes pool access across threads; the array is replaced only
        // in the static initializer, so every later lock is on the same object.
        synchronized (pool) {
            final Quaternion result;
                // poolCount is read through this multiplier and changed only by adding or
                // subtracting a fixed step, so new code touching it should use the same constants
                // as the other pool methods.
                if (0 == -457814417 * poolCount) {
                    result = new Quaternion();
                } else {
                    // Steps the count down first, then resets the slot at the new top to identity
                    // and returns it. The slot keeps its reference, so the instance stays
                    // reachable from the array until a later release overwrites it.
                    pool[(poolCount -= 9490575) * -457814417].setIdentity(-1162282319);
                    result = pool[(-457814417 * poolCount)];
                }
            return result;
        }
    }

    public static boolean matchesStatic(final Quaternion quat,final Object obj) {
        if (quat == null) {
            quat.matchesFields(obj);
        }
        // Anything that is not a Quaternion, including null, gives false; otherwise the four
        // components are compared with ==.
        if (obj instanceof Quaternion) {
            final Quaternion that = (Quaternion) obj;
            return that.x == quat.x && quat.y == that.y &&
                    that.z == quat.z && that.w == quat.w;
        } else {
            return false;
        }
    }

    /**
     * Same r × this product as multiply, without wrapping.
     */
    public final void multiplyByOther(Quaternion r) { // same as multiplyWith
            setValues(((this.x * r.w) + (this.w * r.x) + (r.y * this.z)) - (this.y * r.z),
                    (r.z * this.x) + ((r.w * this.y) - (r.x * this.z) + (this.w * r.y)),
                    (r.w * this.z) + (this.y * r.x) - (r.y * this.x) + (this.w * r.z),
                    (this.w * r.w) - (r.x * this.x) - (this.y * r.y) - (r.z * this.z), 1422990486);
    }

    /**
     * Pops or creates exactly as acquire does, resetting the reused instance to identity.
     */
    public static Quaternion acquireCopy() { // same as acquire
        synchronized (pool) {
            final Quaternion result;
                if (0 == -457814417 * poolCount){
                    result = new Quaternion();
                } else {
                    pool[(poolCount -= 9490575) * -457814417].setIdentity(1509838379);
                    result = pool[(-457814417 * poolCount)];
                }
            return result;
        }
    }

    /**
     * Pops or creates exactly as acquire does, resetting the reused instance to identity.
     */
    public static Quaternion acquirePooled() {
        synchronized (pool) {
            final Quaternion result;
                if (0 == -457814417 * poolCount) {
                    result = new Quaternion();
                } else {
                    pool[(poolCount -= 9490575) * -457814417].setIdentity(-1601075845);
                    result = pool[-457814417 * poolCount];
                }
            return result;
        }
    }

    public boolean matchesFields(Object obj) {
        // Same four comparisons as equals in a different order; the result is the same because all
        // four must hold.
        if (obj instanceof Quaternion) {
            final Quaternion that = (Quaternion) obj;
            return that.w == this.w && this.x == that.x &&
                    that.z == this.z && that.y == this.y;
        } else {
            return false;
        }
    }

    public static void setEulerOf(final Quaternion quaternion, float ax, float ay, float az, int dummy) {
        if (quaternion == null) { quaternion.setEulerRotation(ax,ax,ax, dummy); return; }
        try {
            // Static form of setEulerRotation: same Y, then X, then Z composition, with the
            // temporary taken through acquire and the same error tag on rethrow.
            quaternion.setAxisAngle(0f, 1f, 0f, ax, 1523709540);
            final Quaternion temp = Quaternion.acquire();
            temp.setAxisAngle(1f, 0f, 0f, ay,1583250266);
            quaternion.multiplyWith(temp, 2146504528);
            temp.setAxisAngle(0f, 0f, 1f, az, 914219554);
            quaternion.multiplyWith(temp, 2132445121);
            temp.recycle();
        } catch (RuntimeException runtimeexception) {
        throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("qa.ad(").append(')').toString());
    }
}

    /**
     * Same pop-or-create sequence as acquire, used by the instance Euler builders for their
     * temporary.
     */
    public static Quaternion acquireFresh() {
        synchronized (pool) {
            final Quaternion result;
                if (0 == poolCount * 1850575503) {
                    result = new Quaternion();
                } else {
                    pool[(poolCount -= 9490575) * -457814417].setIdentity(-1078157003);
                    result = pool[-457814417 * poolCount];
                }
            return result;
        }
    }

    // Runs the script an event names in args[0] (an id the script archive lacks runs nothing).
    static void runEvent(PacketFactory event, int maxOps, int cycleBudget) {
        // args[0] must be an Integer holding the script id; any other type there throws
        // ClassCastException from the cast.
        ClientScript script = ClientScript.loadScript((Integer) event.args[0]);
        if (script != null) {
            runScript(event, script, maxOps, cycleBudget, 0);
        }
    }

    // Interprets the script's instructions until it returns, fails or runs out of operations.
    static void runScript(PacketFactory packetFactory, ClientScript clientScript, int maxOps, int cycleBudget,int dummy) {
        // prepareScript runs for the entry script here and again on every call or return that
        // switches scripts.
        client.prepareScript(clientScript);
        int executedOps = 0;
        // maxOps becomes the hard limit on executed instructions, while cycleBudget only decides
        // whether the finally block logs a warning.
        int maxRecursionLevel = maxOps;
        int maxOperations = cycleBudget;
        try {
            Object[] stackValues = packetFactory.args;

            // Resets the shared int stack size, string stack size, program counter, frame count
            // and logout flag, so nothing left by an earlier run carries over.
            ClientConfig.intStackSize = 0;
            ObjectCache.sequence = 0;
            client.scriptPc = -1;
            int index = -1;
            int[] opcodes_data = clientScript.instructions;
            int[] opcodes_or_operands = clientScript.intOperands;
            int opcode = -1;

            ChatManager.frameCount = 0;
            ChatManager.logoutPending = false;
            // Set only when the instruction loop failed; it stops the op-count warning from also
            // being logged.
            boolean isOutOfBudget = false;
            try {
                // The entry script gets fresh local arrays sized from its own counts, replacing
                // whatever the previous run left in ScriptLocals.
                ScriptLocals.intValues = new int[clientScript.intLocalCount * 1831460751];
                int intLocalIndex = 0;

                ScriptLocals.stringLocals = new String[clientScript.stringLocalCount * -970822451];
                int stringLocalIndex = 0;

                // Argument placeholders are replaced by the event's values.
                for (int i = 1; i < stackValues.length; i++) {
                    // Arguments start after index 0, which holds the script id. Integers fill int
                    // locals in order, Strings fill string locals in order, and any other type is
                    // skipped; for example, args {id, 5, "a", 7} give int locals 5 and 7 and
                    // string local a.
                    if (stackValues[i] instanceof Integer) {
                        int stackValue = (Integer) (stackValues[i]);
                        // Reserved values just above Integer.MIN_VALUE stand for fields of the
                        // event: mouse X and Y, source id and index, op index, target id and
                        // index, key code, key char and an event int. The source and target
                        // placeholders become -1 when that side is null.
                        if (-2147483647 == stackValue) {
                            stackValue = packetFactory.mouseX * -1190012531;
                        }
                        if (-2147483646 == stackValue) {
                            stackValue = 1402240027 * packetFactory.mouseY;
                        }
                        if (stackValue == -2147483645) {
                            if (packetFactory.source != null) {
                                stackValue = packetFactory.source.id * 2074413731;
                            } else {
                                stackValue = -1;
                            }
                        }
                        if (-2147483644 == stackValue) {
                            stackValue = 904758891 * packetFactory.opIndex;
                        }
                        if (stackValue == -2147483643) {
                            stackValue = packetFactory.source != null ? -1554046541 * packetFactory.source.index : -1;
                        }
                        if (stackValue == -2147483642) {
                            if (null != packetFactory.target) {
                                stackValue = 2074413731 * packetFactory.target.id;
                            } else {
                                stackValue = -1;
                            }
                        }
                        if (stackValue == -2147483641) {
                            stackValue = null != packetFactory.target ? -1554046541 * packetFactory.target.index : -1;
                        }
                        if (stackValue == -2147483640) {
                            stackValue = -1432134479 * packetFactory.keyCode;
                        }
                        if (-2147483639 == stackValue) {
                            stackValue = packetFactory.keyChar * 1241265743;
                        }
                        if (stackValue == -2147483638) {
                            stackValue = packetFactory.eventInt * -1860502355;
                        }
                        ScriptLocals.intValues[intLocalIndex++] = stackValue;
                    } else if (stackValues[i] instanceof String) {
                        String stringValue = (String) (stackValues[i]);
                        // event_opbase is the only string placeholder; it is swapped for the
                        // event's opBase.
                        if (stringValue.equals("event_opbase")) {
                            stringValue = packetFactory.opBase;
                        }
                        ScriptLocals.stringLocals[stringLocalIndex++] = stringValue;
                    }
                }
                ChatManager.eventFlags = -1455774815 * packetFactory.eventFlags;
                while (true) {
                    // Counts every pass, including passes that only jump. Once the count exceeds
                    // maxOps a RuntimeException is thrown and logged by the catch below; with
                    // maxOps 500, the 501st pass throws.
                    executedOps++;
                    if (executedOps > maxRecursionLevel) {
                        throw new RuntimeException();
                    }
                    do {
                        // Pre-increments, so index starts at -1 and a jump offset lands one before
                        // the next instruction. Opcodes for which skipOpcode returns true are
                        // stepped over without adding to the op count.
                        ++index;
                        client.scriptPc = index;
                        opcode = opcodes_data[index];
                    } while (client.skipOpcode(opcode));
                    // Opcodes 100 and above go to the range dispatcher with a flag that is true
                    // when this instruction's int operand is 1. A result of 0 ends the script, 2
                    // raises an error, and any other value continues.
                    if (opcode >= 100) {
                        boolean widgetNode;
                        if (clientScript.intOperands[index] == 1) {
                            widgetNode = true;
                        } else {
                            widgetNode = false;
                        }
                        switch (LazyValue.dispatchByRange(opcode, clientScript, widgetNode, 1825257480)) {
                            case 0:
                                return;
                            case 2:
                                throw new IllegalStateException();
                        }
                    } else {
                        if (opcode == 0) {
                            // Opcodes below 100 are handled inline; 0 pushes the instruction's int
                            // operand onto the int stack.
                            ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = opcodes_or_operands[index];
                        } else if (opcode == 1) {
                            int varIndex = opcodes_or_operands[index];
                            // Opcode 1 pushes the varbit store entry named by the operand.
                            ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = VarBits.varBitStore[varIndex];
                        } else if (2 == opcode) {
                            int varIndex = opcodes_or_operands[index];
                            // Opcode 2 pops into that entry, then tells the client and reapplies
                            // config updates for the same index, so listeners see the new value.
                            VarBits.varBitStore[varIndex] = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                            client.onVarChanged(varIndex);
                            WidgetBase.applyConfigUpdates(varIndex, -661561907);
                        } else if (3 == opcode) {
                            // Opcode 3 pushes the instruction's string operand onto the string
                            // stack.
                            ChatManager.stringStack[(ObjectCache.sequence -= 594909621) * -899894429 - 1] = clientScript.stringOperands[index];
                        } else if (opcode == 6) {
                            // Opcode 6 is an unconditional relative jump: at index 10 with operand
                            // 3, index becomes 13 and the next instruction read is 14.
                            index += opcodes_or_operands[index];
                            client.scriptPc = index;
                        } else if (opcode == 7) {
                            // Opcodes 7 to 10, 31 and 32 pop two ints, compare the lower one with
                            // the one above it (not equal, equal, less, greater, less-or-equal,
                            // greater-or-equal) and jump by the operand when the test holds.
                            ClientConfig.intStackSize -= 1664035278;
                            if (ChatManager.intStack[ClientConfig.intStackSize * 688799447] != ChatManager.intStack[1 + ClientConfig.intStackSize * 688799447]) {
                                index += opcodes_or_operands[index];
                                client.scriptPc = index;
                            }

                        } else if (8 == opcode) {
                            ClientConfig.intStackSize -= 1664035278;
                            if (ChatManager.intStack[688799447 * ClientConfig.intStackSize] == ChatManager.intStack[1 + ClientConfig.intStackSize * 688799447]) {
                                index += opcodes_or_operands[index];
                                client.scriptPc = index;
                            }

                        } else if (opcode == 9) {
                            ClientConfig.intStackSize -= 1664035278;
                            if (ChatManager.intStack[ClientConfig.intStackSize * 688799447] < ChatManager.intStack[688799447 * ClientConfig.intStackSize + 1]) {
                                index += opcodes_or_operands[index];
                                client.scriptPc = index;
                            }

                        } else if (opcode == 10) {
                            ClientConfig.intStackSize -= 1664035278;
                            if (ChatManager.intStack[ClientConfig.intStackSize * 688799447] > ChatManager.intStack[688799447 * ClientConfig.intStackSize + 1]) {
                                index += opcodes_or_operands[index];
                                client.scriptPc = index;
                            }

                        } else if (opcode == 21) {
                            if (0 == 702679413 * ChatManager.frameCount) {
                                // Opcode 21 with no saved frames leaves the loop, so the run ends
                                // normally through the finally block; otherwise it pops the
                                // caller's frame and restores its script, arrays, program counter
                                // and locals.
                                break;
                            }
                            ClientConfig frame = ChatManager.frames[(ChatManager.frameCount -= 223723229) * 702679413];
                            ClientScript callerScript = frame.script;
                            client.prepareScript(callerScript);
                            clientScript = callerScript;
                            opcodes_data = clientScript.instructions;
                            opcodes_or_operands = clientScript.intOperands;
                            // The saved pc points at the call instruction, so the pre-increment
                            // resumes right after the call.
                            index = client.scriptPc = frame.pc * 1296451257;
                            ScriptLocals.intValues = frame.intLocals;
                            ScriptLocals.stringLocals = frame.stringLocals;
                        } else if (opcode == 25) {
                            int varIndex = opcodes_or_operands[index];
                            // Opcode 25 pushes the value from getVarBit; opcode 27 pops a value
                            // and passes it to setVarbit.
                            ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = VarBits.getVarBit(varIndex);
                        } else if (opcode == 27) {
                            int varIndex = opcodes_or_operands[index];
                            int value = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                            WidgetBase.setVarbit(varIndex, value, 1148389678);
                        } else if (opcode == 31) {
                            ClientConfig.intStackSize -= 1664035278;
                            if (ChatManager.intStack[ClientConfig.intStackSize * 688799447] <= ChatManager.intStack[1 + ClientConfig.intStackSize * 688799447]) {
                                index += opcodes_or_operands[index];
                                client.scriptPc = index;
                            }

                        } else if (opcode == 32) {
                            ClientConfig.intStackSize -= 1664035278;
                            if (ChatManager.intStack[688799447 * ClientConfig.intStackSize] >= ChatManager.intStack[688799447 * ClientConfig.intStackSize + 1]) {
                                index += opcodes_or_operands[index];
                                client.scriptPc = index;
                            }

                        } else if (33 == opcode) {
                            // Opcodes 33 and 34 push from or pop into the int local named by the
                            // operand; opcodes 35 and 36 do the same for string locals.
                            ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = ScriptLocals.intValues[opcodes_or_operands[index]];
                        } else if (34 == opcode) {
                            ScriptLocals.intValues[opcodes_or_operands[index]] = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                        } else if (35 == opcode) {
                            ChatManager.stringStack[(ObjectCache.sequence -= 594909621) * -899894429 - 1] = ScriptLocals.stringLocals[opcodes_or_operands[index]];
                        } else if (opcode == 36) {
                            ScriptLocals.stringLocals[opcodes_or_operands[index]] = ChatManager.stringStack[(ObjectCache.sequence -= -594909621) * -899894429];
                        } else if (opcode == 37) {
                            int stringCount = opcodes_or_operands[index];
                            // Opcode 37 lowers the string stack by the operand count, passes that
                            // position and count to StringConcat.join, and pushes the joined
                            // result in their place.
                            ObjectCache.sequence -= -594909621 * stringCount;
                            String joined = StringConcat.join(ChatManager.stringStack, -899894429 * ObjectCache.sequence, stringCount, -1902639880);
                            ChatManager.stringStack[(ObjectCache.sequence -= 594909621) * -899894429 - 1] = joined;
                        } else if (38 == opcode) {
                            // Opcodes 38 and 39 discard the top int or the top string.
                            ClientConfig.intStackSize -= -1315466009;
                        } else if (39 == opcode) {
                            ObjectCache.sequence -= -594909621;
                        } else if (40 == opcode) {
                            // Opcode 40 calls another script; when 50 frames are already saved it
                            // throws instead of going deeper.
                            if (50 == ChatManager.frameCount * 702679413) {
                                throw new RuntimeException();
                            }
                            ClientScript calledScript = ClientScript.loadScript(opcodes_or_operands[index]);
                            int[] intLocals = new int[calledScript.intLocalCount * 1831460751];
                            String[] stringLocals = new String[-970822451 * calledScript.stringLocalCount];
                            // The top intArgCount ints and top localCount strings become the
                            // callee's first locals in stack order and are then removed; for
                            // example, ints 4 then 9 on top with intArgCount 2 give locals 4 and
                            // 9.
                            for (int i = 0; i < 386041121 * calledScript.intArgCount; ++i) {
                                intLocals[i] = ChatManager.intStack[i + (688799447 * ClientConfig.intStackSize - 386041121 * calledScript.intArgCount)];
                            }
                            for (int i = 0; i < -914529041 * calledScript.localCount; ++i) {
                                stringLocals[i] = ChatManager.stringStack[-899894429 * ObjectCache.sequence - calledScript.localCount * -914529041 + i];
                            }
                            ClientConfig.intStackSize -= calledScript.intArgCount * -1884015417;
                            ObjectCache.sequence -= -892744699 * calledScript.localCount;
                            // The caller's frame records its script, the index of this call and
                            // its locals, which opcode 21 restores.
                            ClientConfig frame = new ClientConfig();
                            frame.script = clientScript;
                            frame.pc = -678305911 * index;
                            frame.intLocals = ScriptLocals.intValues;
                            frame.stringLocals = ScriptLocals.stringLocals;
                            ChatManager.frames[(ChatManager.frameCount += 223723229) * 702679413 - 1] = frame;
                            client.prepareScript(calledScript);
                            clientScript = calledScript;
                            opcodes_data = clientScript.instructions;
                            opcodes_or_operands = clientScript.intOperands;
                            // -1 so the pre-increment starts the callee at instruction 0.
                            index = client.scriptPc = -1;
                            ScriptLocals.intValues = intLocals;
                            ScriptLocals.stringLocals = stringLocals;
                        } else if (42 == opcode) {
                            // Opcodes 42 and 43 read or write the int varc named by the operand
                            // through the stack.
                            ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = GlobalVars.varcs.getIntChecked(opcodes_or_operands[index], (byte) 115);
                        } else if (43 == opcode) {
                            GlobalVars.varcs.setInt(opcodes_or_operands[index], ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], (byte) 0);
                        } else if (44 == opcode) {
                            // Opcode 44 sets up an array: the operand's high 16 bits pick the
                            // array and the low 16 bits the operation, and the popped size must be
                            // 0 to 5000. Operation 105 fills with 0 and anything else fills with
                            // -1, so operand 0x00020069 zero-fills array 2.
                            int stringIndex = opcodes_or_operands[index] >> 16;
                            int operation = opcodes_or_operands[index] & 0xffff;
                            int size = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                            if (size < 0 || size > 5000) {
                                throw new RuntimeException();
                            }
                            ChatManager.arraySizes[stringIndex] = size;
                            int fillValue = -1;
                            if (105 == operation) {
                                fillValue = 0;
                            }
                            for (int i = 0; i < size; ++i) {
                                ChatManager.arrays[stringIndex][i] = fillValue;
                            }
                        } else if (opcode == 45) {
                            int stringIndex = opcodes_or_operands[index];
                            int intIndex = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
                            // Opcode 45 pops an index, checks it against that array's current size
                            // and pushes the element.
                            if (intIndex < 0 || intIndex >= ChatManager.arraySizes[stringIndex]) {
                                throw new RuntimeException();
                            }
                            ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = ChatManager.arrays[stringIndex][intIndex];
                        } else if (opcode == 46) {
                            int stringIndex = opcodes_or_operands[index];
                            // Opcode 46 pops an index and a value (the index is the lower entry),
                            // checks the index and stores the value.
                            ClientConfig.intStackSize -= 1664035278;
                            int intIndex = ChatManager.intStack[688799447 * ClientConfig.intStackSize];
                            if (intIndex < 0 || intIndex >= ChatManager.arraySizes[stringIndex]) {
                                throw new RuntimeException();
                            }
                            ChatManager.arrays[stringIndex][intIndex] = ChatManager.intStack[1 + 688799447 * ClientConfig.intStackSize];
                        } else if (opcode == 49) {
                            // Opcodes 49 and 50 read or write the string varc named by the operand
                            // through the string stack.
                            String value = GlobalVars.varcs.getStringChecked(opcodes_or_operands[index], -260194423);
                            ChatManager.stringStack[(ObjectCache.sequence -= 594909621) * -899894429 - 1] = value;
                        } else if (50 == opcode) {
                            GlobalVars.varcs.setString(opcodes_or_operands[index], ChatManager.stringStack[(ObjectCache.sequence -= -594909621) * -899894429], 1055164733);
                        } else if (opcode == 60) {
                            // Opcode 60 pops a key and looks it up in the switch table the operand
                            // selects; a hit jumps by the entry's value and a miss falls through.
                            IntValue switchCase = (IntValue) EntryTable.find(clientScript.switchTables[opcodes_or_operands[index]], ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447]);
                            if (null != switchCase) {
                                index += switchCase.value;
                                client.scriptPc = index;
                            }
                        } else if (opcode == 74) {
                            // Opcodes 74 and 76 push the looked-up value, or -1 when the key is
                            // absent.
                            Integer value = FontKey.values.get(opcodes_or_operands[index], -1059269862);
                            if (value == null) {
                                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                            } else {
                                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = value;
                            }
                        } else if (76 == opcode) {
                            int key = opcodes_or_operands[index];
                            Integer value = client.intValueCache.get(key, 1323121982);
                            if (null == value) {
                                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                            } else {
                                ChatManager.intStack[(ClientConfig.intStackSize -= 1315466009) * 688799447 - 1] = value;
                            }
                        } else {
                            // Any other opcode below 100 is an error.
                            throw new IllegalStateException();
                        }
                    }

                }
            } catch (Exception e) {
                // Every failure in the loop ends here and is logged, not rethrown. The message
                // lists the current script, then each saved caller from the most recent to the
                // oldest, then the last opcode read.
                isOutOfBudget = true;
                StringBuilder stringBuilder = new StringBuilder(30);
                stringBuilder.append("").append(clientScript.scriptName).append(" ");
                for (int j = 702679413 * ChatManager.frameCount - 1; j >= 0; --j) {
                    ClientConfig outerClientScriptFrame = ChatManager.frames[j];
                    stringBuilder.append("").append(outerClientScriptFrame.script.scriptName).append(" ");
                }
                stringBuilder.append("").append(opcode);
                ClientUtil.logClientError(stringBuilder.toString(), e, -719554144);
            } finally {
                // Runs on every exit, including return and break: it drains the queued dirty
                // rectangles into the renderer and performs a pending logout once.
                while (ChatManager.dirtyRegions.size() > 0) {
                    final Rectangle rect = (Rectangle) ChatManager.dirtyRegions.remove(0);
                    Renderer.markDirty(Rectangle.getLeftValue(rect, 2142215513), rect.getTopValue((byte) -1), Rectangle.getRightValue(rect, (byte) -34), rect.getBottomValue((byte) 27), "", (byte) -66);
                }
                if (ChatManager.logoutPending) {
                    ChatManager.logoutPending = false;
                    ByteStore.sendLogout((byte) 63);
                }
                // Warns when the run reached at least cycleBudget operations without failing,
                // reporting maxOps as the maximum; with cycleBudget 100 and 120 ops, the warning
                // is logged.
                if (!isOutOfBudget && maxOperations > 0 && executedOps >= maxOperations) {
                    ClientUtil.logClientError(
                            new StringBuilder().append(
                                    "Warning: Script ").append(
                                    clientScript.scriptName).append(
                                    " finished at op count ").append(
                                    executedOps).append(
                                    " of max ").append(
                                    maxRecursionLevel).toString(), null, 1102499315);
                }
            }
        } catch (RuntimeException runtimeexception) {
            // Catches failures outside the inner try, such as in prepareScript or in the finally
            // block, and rewraps them with this method's tag.
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("qa.az(").append(')').toString());
        }
    }

    public void setRotation(float ax, float ay, float az, float angle) {
        // Delegates to setAxisAngle, so the axis is scaled but not normalized.
        this.setAxisAngle(ax, ay, az, angle, 1523709540);
    }

    public static Quaternion acquireShared() {
        // Plain alias of acquire.
        return Quaternion.acquire();
    }

    public void releaseChecked(int guard) {
        try {
            synchronized (pool) {
                // Pushes only while there is room; when the pool is full the instance is dropped
                // and left to the garbage collector.
                if (poolCount * -457814417 < -1504367069 * poolCapacity - 1) {
                    // The guard must equal the value recycle passes, or IllegalStateException is
                    // thrown and rewrapped; it is only checked when there is room.
                    if (guard != 1473805285) {
                        throw new IllegalStateException();
                    }

                    // After release the caller must not use the instance, and releasing it twice
                    // puts it in the pool twice, so two later acquires could get the same object.
                    pool[(poolCount += 9490575) * -457814417 - 1] = this;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("qa.ah(").append(')').toString());
        }
    }

    public static void multiplyTo(Quaternion out, final Quaternion r) {
        // Same r × out product as multiplyWith, computed in one call so that each formula reads
        // out's old values.
        out.setValues(((out.x * r.w) + (out.w * r.x) + (r.y * out.z)) - (out.y * r.z),
                (r.z * out.x) + ((r.w * out.y) - (r.x * out.z) + (out.w * r.y)),
                (r.w * out.z) + (out.y * r.x) - (r.y * out.x) + (out.w * r.z),
                (out.w * r.w) - (r.x * out.x) - (out.y * r.y) - (r.z * out.z), 1755829267);
    }

    public static void setValuesOf(Quaternion that, float x, float y, float z, float w) {
        if (that == null) { that.hashFieldsAlt(); }
        // Writes all four components directly.
        that.x = x; that.y = y;
        that.z = z; that.w = w;
    }

    void setComponents(float x, float y, float z, float w) {
        // Plain component assignment, with no arithmetic.
        this.x = x; this.y = y;
        this.z = z; this.w = w;
    }

    void assignComponents(float x, float y, float z, float w) {
        // Plain component assignment, identical to setComponents.
        this.x = x; this.y = y;
        this.z = z; this.w = w;
    }

    public void returnToPool() {
        synchronized (pool) {
            // Same push as releaseChecked without the guard check; the instance is dropped when
            // the pool is full.
            if (poolCount * -457814417 < -1504367069 * poolCapacity - 1) {
                pool[(poolCount += 9490575) * -457814417 - 1] = this;
            }
        }
    }

    public void release() {
        synchronized (pool) {
            // Same unguarded push as returnToPool.
            if (poolCount * -457814417 < -1504367069 * poolCapacity - 1) {
                pool[(poolCount += 9490575) * -457814417 - 1] = this;
            }
        }
    }

    public void giveBack() {
        synchronized (pool) {
            // Same unguarded push as returnToPool.
            if (poolCount * -457814417 < -1504367069 * poolCapacity - 1) {
                pool[((poolCount += 9490575) * -457814417) - 1] = this;
            }
        }
    }

    public int hashFieldsAlt() { // same as hashFields
        // Same fold as hashFields, so the identity gives 923522.
        return (int) (((((this.x + (1f * 31f)) * 31f) + this.y) * 31f + z) * 31f + w);
    }

    public int hashValueAlt() { // same as hashValue
        // Same fold as hashFields.
        return (int) (((((this.x + (1f * 31f)) * 31f) + this.y) * 31f + z) * 31f + w);
    }

    public int hashValue() {
        // Same fold as hashFields.
        return (int) (((((this.x + (1f * 31f)) * 31f) + this.y) * 31f + z) * 31f + w);
    }

    public static int hashOf(final Quaternion quat) {
        if (quat == null) {
            return quat.hashFields();
        }
        // Static form of the same fold applied to quat.
        return (int) (((((quat.x + (1f * 31f)) * 31f) + quat.y) * 31f + quat.z) * 31f + quat.w);
    }

    public String describeSelf() { // same as describe
        // Same comma-joined format as toString.
        return ((x+","+y)+","+z)+","+w;
    }

    public static String describeOf(final Quaternion a) {
        if (a == null) { a.hashValue(); }
        // Same comma-joined format as toString, applied to a.
        return ((a.x+","+a.y)+","+a.z)+","+a.w;
    }

    public void recycle() {
        // Passes the one guard value releaseChecked accepts, so recycling never throws for the
        // guard.
        this.releaseChecked(1473805285);
    }

    // fields
    static int poolCapacity;
    /**
     * Number of instances in the pool, stored scaled and only used through the multipliers in the
     * pool methods.
     */
    static int poolCount;
    /**
     * Stack of released instances, and also the lock object for every pool operation.
     */
    static Quaternion[] pool;

    static {
        pool = new Quaternion[0];
        Quaternion.poolCapacity = 1181375052;
        // The empty array is replaced at once by one with 100 slots, which is the array the pool
        // methods lock on.
        pool = new Quaternion[100];
        Quaternion.poolCount = 0;
        Quaternion tmp = new Quaternion();
    }
}
