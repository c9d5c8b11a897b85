/*
 * Holds keyframed animation curves for the nodes of a base model definition and turns them into
 * per-node rotation, scale and translation matrices that are handed to a Mesh2 pose. The
 * constructor reads a small header synchronously, builds the ModelDefinition from the base
 * archive, then submits parse to a shared thread pool. The poll methods report when that task and
 * any per-thread curve tasks have finished. There are two evaluation paths. One uses the flat key
 * arrays filled by parse, with evaluateCurve caching coefficients for each curve's current
 * segment. The other uses Curve2 objects stored in channelCurves by loadCurves or submitTasks. The
 * static scratch arrays are shared by every instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MayaAnimation extends BaseDefinition {
    /**
     * Key times for all curves packed end to end; keyRanges gives each curve its own slice of this
     * array.
     */
    public short[] keyTimes;
    /**
     * Two modes per curve: index curve*2 applies before the first key and curve*2+1 after the
     * last. Mode 0 holds the end value, 1 follows the end tangent, 2 and 3 repeat the key range (3
     * also shifts by the value change per repeat), and 4 alternates direction.
     */
    public byte[] extrapolationModes;
    /**
     * Five floats per curve caching the current segment. Without a Bezier slot they are the cubic
     * coefficients in (time - time0) followed by time0. With a Bezier slot they are the
     * power-basis time polynomial in the curve parameter, with time0 in slot 4.
     */
    public float[] segmentCoeffs;
    /**
     * Receives roots from solveCubicRoots during evaluateCurve; it is cleared before each solve.
     */
    public static final float[] scratchRoots;
    /**
     * Indexed by node, then by channel: 0-2 rotation, 3-5 translation and 6-8 scale, as read by
     * the apply methods. A null row means the node has no curves and uses the pose defaults.
     */
    Curve2[][] channelCurves;
    /**
     * Rows for curves whose Phase is not PRIMARY. The rows are sized from animBuffer.getFaceType.
     */
    public Curve2[][] altChannelCurves;
    /**
     * Last key found for each curve, starting at -1, so that updateKeyIndex can skip the binary
     * search while time stays inside the same segment.
     */
    public int[] keyIndex;
    /**
     * Future of the parse job submitted by the constructor; the poll methods set it to null once
     * it is done.
     */
    Future loadTask;
    /**
     * Base model definition whose counts size channelMap, nodeMap and the curve row arrays.
     */
    public ModelDefinition animBuffer;
    /**
     * Stored in a scaled form; every reader multiplies it back through the same constant, as the
     * getTicks methods do.
     */
    int ticks;
    /**
     * Two ints per curve: the first key index and one past the last, into keyTimes and keyValues.
     */
    public int[] keyRanges;
    /**
     * Six floats per Bezier curve at coeffOffset: value0, then the three power-basis value
     * coefficients, end time, and a 1 or 0 flag telling whether time is linear in the parameter.
     */
    public float[] bezierCoeffs;
    /**
     * One entry per node for curves whose target is not 1, holding curve index plus one, or 0 when
     * absent.
     */
    public int[] nodeMap;
    int animId;
    boolean hasExtraChannels;
    /**
     * Futures of the curve-loading jobs; null once the poll methods have seen everything finish.
     */
    List pendingTasks;
    /**
     * Four coefficients of the time cubic, passed to solveCubicRoots with the sample time moved
     * into slot 0.
     */
    public static final float[] coeffScratch;
    // per key: value, in-tangent x/y, out-tangent x/y
    public float[] keyValues;
    /**
     * One ulp of 1.0, used as a safety margin when clamping Bezier handles.
     */
    public static final float EPSILON;
    /**
     * Nine ints per node, in the same channel order as channelCurves, each holding curve index
     * plus one so that 0 can mean the pose default is used.
     */
    public int[] channelMap;
    /**
     * Start of each curve's six-float block in bezierCoeffs (6 times its Bezier ordinal), or -1
     * for Hermite curves.
     */
    public int[] coeffOffset;
    static final int STRIDE = 2;

    /**
     * Samples translation curves 3-5 of channelCurves at an integer frame, falling back per axis
     * to the pose's default row.
     */
    void applyPositionTrack(Mat4 transform, int node, Mesh2 pose, int frame) {
        float[] defaults = pose.getScaleRow(ticks * 1557858399, -1901188305);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        // Each axis is overridden only when its own curve exists, so a node may animate X alone.
        if (channelCurves[node] != null) {
            Curve2 curveX = channelCurves[node][3];
            Curve2 curveY = channelCurves[node][4];
            Curve2 curveZ = channelCurves[node][5];
            if (null != curveX) {
                x = curveX.getValue(frame, (byte) 55);
            }

            if (curveY != null) {
                y = curveY.getValue(frame, (byte) -112);
            }

            if (null != curveZ) {
                z = curveZ.getValue(frame, (byte) -36);
            }
        }

        // The translation cells are assigned rather than multiplied in, so any translation already
        // held by transform is replaced.
        transform.m12 = x;
        transform.m13 = y;
        transform.m14 = z;
    }

    /**
     * Reads the Curve2 record stream, sizes the channel tables and splits the curves into
     * contiguous ranges for CurveLoadTask jobs on the shared executor. pendingTasks must still be
     * the list made by the constructor. A check value of 1002 throws IllegalStateException or
     * returns early.
     */
    void submitTasks(PacketBuffer2 buffer, int format, short check) {
        try {
            // Two header shorts are read and discarded, which keeps the stream aligned with the
            // tick byte.
            PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 112);
            PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 83);
            ticks = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -75) * 1143034783;
            int curveCount = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 94);
            // Row counts come from the base definition, so every slot read from the stream must be
            // below them.
            channelCurves = new Curve2[animBuffer.getExtraDataAt((byte) 11).getSubCount(695864652)][];
            altChannelCurves = new Curve2[animBuffer.getFaceType(1958480408)][];
            CurveStoreTask[] storeTasks = new CurveStoreTask[curveCount];

            // Each record is a phase byte, a big-smart slot, a key-type byte and then a Curve2
            // body in the given format.
            for (int index = 0; index < curveCount; index++) {
                if (check == 1002)
                    throw new IllegalStateException();
                Phase key = ChatMessage2.fromIndex(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -82), 1020129089);
                int slot = PacketBuffer2.readBigSmartStatic(buffer, 2010062227);
                KeyIndex keyType = KeyIndex.forId(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -101));
                Curve2 curve = new Curve2();
                Curve2.loadFromStream(curve, buffer, format, -1723338220);
                // Curves are decoded here in stream order, but they are placed into the tables
                // later by the workers through these store tasks.
                storeTasks[index] = new CurveStoreTask(this, curve, key, keyType, slot);
                int slotCount = key.getSlotCount(-1125994409);
                Curve2[][] target;
                // PRIMARY curves go to channelCurves and every other phase goes to
                // altChannelCurves.
                if (key == Phase.PRIMARY) {
                    if (check == 1002)
                        throw new IllegalStateException();
                    target = channelCurves;
                } else
                    target = altChannelCurves;
                // A row is allocated only on first use, so later curves for the same slot share
                // it.
                if (null == target[slot]) {
                    if (check == 1002) return;
                    target[slot] = new Curve2[slotCount];
                }

                // Seeing any EXTRA curve sets the flag reported by getExtraChannels.
                if (key == Phase.EXTRA) {
                    if (check == 1002)
                        throw new IllegalStateException();
                    hasExtraChannels = true;
                }
            }

            // Spreads curves evenly across workers, giving the first remainder workers one extra.
            // With 10 curves and 4 workers: perThread 2, remainder 2, ranges [0,3), [3,6), [6,8),
            // [8,10).
            int perThread = curveCount / (1869948611 * LocDefinitions.threadCount);
            int remainder = curveCount % (1869948611 * LocDefinitions.threadCount);
            int end = 0;

            for (int thread = 0; thread < 1869948611 * LocDefinitions.threadCount; thread++) {
                if (check == 1002)
                    throw new IllegalStateException();
                int start = end;
                end += perThread;
                if (remainder > 0) {
                    if (check == 1002)
                        throw new IllegalStateException();
                    end++;
                    remainder--;
                }

                // An empty range means every later range is empty too. With 2 curves and 4 workers
                // only [0,1) and [1,2) are submitted.
                if (start != end) {
                    pendingTasks.add(GradientTable.executor.submit(new CurveLoadTask(this, start, end, storeTasks)));
                } else {
                    if (check == 1002)
                        throw new IllegalStateException();
                    break;
                }
            }
        } catch (RuntimeException runtimeexception) {
            // Wraps any runtime failure with a method tag before rethrowing.
            throw ErrorWrapper.wrap(runtimeexception, "fl.ah(" + ')');
        }
    }

    /**
     * Same polling as pollLoaded, but guarded by check. Any value other than 1447380670 throws
     * IllegalStateException at the first guard reached.
     */
    public boolean isLoaded(int check) {
        try {
            // Both futures holders being null means an earlier call already saw everything finish.
            if (null == loadTask) {
                if (check != 1447380670)
                    throw new IllegalStateException();
                if (null == pendingTasks) {
                    if (check != 1447380670)
                        throw new IllegalStateException();
                    return true;
                }
            }

            // The parse job is waited on before the curve jobs, and it is cleared once done so
            // that later calls skip it.
            if (loadTask != null) {
                if (!loadTask.isDone()) {
                    if (check != 1447380670)
                        throw new IllegalStateException();
                    return false;
                }
                loadTask = null;
            }

            boolean allDone = true;

            // Finished futures are removed as they are found; index-- keeps the loop from skipping
            // the element that slides into the freed position.
            for (int index = 0; index < pendingTasks.size(); index++) {
                if (check != 1447380670)
                    throw new IllegalStateException();
                if (!((Future) pendingTasks.get(index)).isDone()) {
                    if (check != 1447380670)
                        throw new IllegalStateException();
                    allDone = false;
                } else {
                    // isDone is also true for a job that threw, so a failed job counts as finished
                    // here.
                    pendingTasks.remove(index);
                    index--;
                }
            }

            if (!allDone) {
                if (check != 1447380670)
                    throw new IllegalStateException();
                return false;
            }
            // Clearing the list makes every later call return true at the first test.
            pendingTasks = null;
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "fl.az(" + ')');
        }
    }

    /**
     * Returns null when either file is missing or the constructor throws. Otherwise it returns an
     * instance whose parse is still running on the executor, so callers must poll before
     * evaluating.
     */
    public static MayaAnimation create(Archive archive, Archive baseArchive, int id, boolean groupZero) {
        // The high 16 bits of id pick the group and the low 16 the file; id 0x00030007 reads group
        // 3, file 7.
        byte[] data = archive.getFile(id >> 16 & 0xffff, id & 0xffff, (byte) 0);
        if (null == data) {
            return null;
        }
        // The base id is big-endian in bytes 1 and 2; bytes 0x01 and 0x2C give 300.
        int baseId = (data[1] & 0xff) << 8 | data[2] & 0xff;
        // groupZero decides whether the base id names the file in group 0 or the group whose file
        // 0 is used.
        byte[] baseData = groupZero ? baseArchive.getFile(0, baseId, (byte) 0) : baseArchive.getFile(baseId, 0, (byte) 0);
        if (baseData == null)
            return null;

        // The executor is built once on first use and then shared by all instances; its size and
        // queue capacity are derived from the processor count.
        if (GradientTable.executor == null) {
            LocDefinitions.threadCount = Runtime.getRuntime().availableProcessors() * 1771846123;
            GradientTable.executor = new ThreadPoolExecutor(0, 1869948611 * LocDefinitions.threadCount, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + LocDefinitions.threadCount * -1983699924), new Integers());
        }

        // Any exception, checked or not, becomes a null result.
        try {
            return new MayaAnimation(archive, baseArchive, id, groupZero);
        } catch (Exception exception) {
            return null;
        }
    }

    public boolean getExtraChannelsFlag() {
        return hasExtraChannels;
    }

    /**
     * Flat-array path: rotation, then scale, then translation are combined in one pooled matrix,
     * which is passed to the pose and then returned to the pool.
     */
    public void renderNode(int frame, Mesh2 pose, int node, int reserved, int reservedExtra) {
        // Adds the global AnimationClock.frameOffset, so sampling can fall between integer frames.
        float time = (float) frame + AnimationClock.frameOffset;
        Mat4 transform = Mat4.obtain();
        // The order matters: rotation and scale are multiplied in, while translation overwrites
        // the translation cells last.
        applyRotationNodes(transform, node, pose, time);
        applyScaleNodes(transform, node, pose, time);
        applyPositionNodes(transform, node, pose, time);
        // transform goes back to the pool right after, so the pose must not keep a reference to
        // it.
        pose.setBaseVertex(transform);
        transform.recycleSelf();
    }

    public static int resolveTransformedNpc(PlayerAppearance appearance, int npcId) {
        if (appearance == null)
            return appearance.getTransformedNpcId();

        // Shifts the id by 1536; 600 becomes 2136.
        return npcId - 512 + 2048;
    }

    /**
     * Reads scale channels 6-8 from channelMap; a stored 0 keeps that axis at the pose's auxiliary
     * default.
     */
    public void applyScaleNodes(Mat4 transform, int node, Mesh2 pose, float time) {
        float[] defaults = pose.getAuxiliary(ticks * 1557858399);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        // Node n's nine slots start at n*9; node 2's X scale is entry 24.
        int curveX = channelMap[node * 9 + 6];
        int curveY = channelMap[node * 9 + 7];
        int curveZ = channelMap[node * 9 + 8];
        if (curveX != 0)
            x = evaluateKey(curveX, time);

        if (curveY != 0)
            y = evaluateKey(curveY, time);

        if (curveZ != 0)
            z = evaluateKey(curveZ, time);

        // The scale matrix is multiplied after the rotation, then returned to the pool.
        Mat4 scale = Mat4.obtain();
        scale.setScaleSelf(x, y, z);
        transform.multiplyBy(scale);
        scale.recycleSelf();
    }

    /**
     * Static Curve2-path scale step. A nonzero check ends early or throws once a curve row exists.
     */
    public static void applyScaleFrame(MayaAnimation animation, Mat4 transform, int node, Mesh2 pose, int frame, byte check) {
        if (animation == null)
            animation.applyScaleFrameB(transform, node, pose, node, check);

        try {
            // Defaults come from the pose's auxiliary row for this animation's tick value.
            float[] defaults = Mesh2.getAuxRowOf(pose, 1557858399 * animation.ticks, -1731594469);
            float x = defaults[0];
            float y = defaults[1];
            float z = defaults[2];
            // Only nodes with a curve row are sampled; the others keep all three defaults.
            if (null != animation.channelCurves[node]) {
                if (check != 0)
                    return;
                Curve2 curveX = animation.channelCurves[node][6];
                Curve2 curveY = animation.channelCurves[node][7];
                Curve2 curveZ = animation.channelCurves[node][8];
                if (null != curveX) {
                    if (check != 0)
                        return;
                    x = curveX.getValue(frame, (byte) 69);
                }

                if (curveY != null) {
                    if (check != 0)
                        throw new IllegalStateException();
                    y = curveY.getValue(frame, (byte) -8);
                }

                if (null != curveZ)
                    z = curveZ.getValue(frame, (byte) 8);
            }

            // The matrix comes from the MapRegion3 pool and is recycled after the multiply.
            Mat4 scale = MapRegion3.acquire(2031180737);
            scale.setScale(x, y, z, -2075467537);
            transform.multiply(scale, 1178667793);
            scale.recycle(-530229837);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "fl.at(" + ')');
        }
    }

    /**
     * Evaluates a curve outside its key range by mapping time back into the range, or by following
     * the end tangent.
     */
    public float extrapolate(int curve, float time, boolean before) {
        // Both modes are read here even though only one side is used, chosen by before.
        byte preMode = extrapolationModes[curve * 2];
        byte postMode = extrapolationModes[curve * 2 + 1];
        int first = keyRanges[curve * 2];
        int end = keyRanges[curve * 2 + 1];
        float result = 0.0F;
        // A curve with no keys yields 0.
        if (end - first != 0) {
            float startTime = keyTimes[first];
            float endTime = keyTimes[end - 1];
            float span = endTime - startTime;
            // All keys at one time leave nothing to repeat, so the first value is returned and a
            // division by zero is avoided.
            if (0.0F == span)
                return keyValues[first * 5 + 0];
            float cycles;
            // After the range, cycles counts spans past the end. Keys at 10..30 (span 20) and time
            // 75 give 45/20 = 2.25.
            if (time > endTime)
                cycles = (time - endTime) / span;
            else
                cycles = (time - startTime) / span;
            // The cast truncates toward zero. For 2.25: wholeCycles 2, local 0.25*20 = 5,
            // cycleCount 3, half 1.5, parity 0.5.
            float wholeCycles = (int) cycles;
            // Math.abs makes local a non-negative offset into the span on both sides. Time -15
            // before keys 10..30 gives cycles -1.25 and local 5.
            float local = Math.abs(cycles - wholeCycles) * span;
            float cycleCount = Math.abs(wholeCycles + 1.0F);
            float half = cycleCount / 2.0F;
            // parity is 0 for even cycleCount and 0.5 for odd, and it picks the direction for mode
            // 4.
            float parity = half - (int) half;
            // The before-range branches measure local back from endTime for modes 2 and 3. Mode 4
            // flips between the two ends by parity, so time -15 with cycleCount 0 maps to 30 - 5 =
            // 25.
            if (before) {
                if (preMode == 4) {
                    if (0.0F != parity)
                        local += startTime;
                    else
                        local = endTime - local;
                } else if (preMode != 2 && preMode != 3) {
                    // Mode 1 extends the first key's in-tangent slope tangentY/tangentX, walking
                    // back delta time units. A zero tangentX returns the flat first value.
                    if (preMode == 1) {
                        float delta = startTime - time;
                        float tangentX = keyValues[first * 5 + 1];
                        float tangentY = keyValues[first * 5 + 2];
                        float value = keyValues[first * 5 + 0];
                        if (0.0F != tangentX)
                            value -= tangentY * delta / tangentX;
                        return value;
                    }
                } else
                    local = endTime - local;
            } else if (postMode == 4) {
                if (parity != 0.0F)
                    local = endTime - local;
                else
                    local += startTime;
            } else if (postMode != 2 && postMode != 3) {
                // Mode 1 extends the last key's out-tangent; time 75 adds tangentY*45/tangentX to
                // the last value.
                if (postMode == 1) {
                    float delta = time - endTime;
                    float tangentX = keyValues[(end - 1) * 5 + 3];
                    float tangentY = keyValues[(end - 1) * 5 + 4];
                    float value = keyValues[(end - 1) * 5 + 0];
                    if (0.0F != tangentX)
                        value += tangentY * delta / tangentX;
                    return value;
                }
            } else
                local += startTime;
            // local now lies inside the key range, so this inner call does not extrapolate again.
            // Modes other than 1-4 reach this line with local still unshifted.
            float value = evaluateCurve(curve, local);
            // Mode 3 offsets by cycleCount times the change from the first to the last value. In
            // the 75 example that is 3 times (last - first), added.
            if (before && preMode == 3)
                value -= cycleCount * (keyValues[(end - 1) * 5 + 0] - keyValues[first * 5 + 0]);
            else if (!before && postMode == 3)
                value += (keyValues[(end - 1) * 5 + 0] - keyValues[first * 5 + 0]) * cycleCount;
            return value;
        }
        return result;
    }

    /**
     * Curve2-path rotation. It samples Euler angles from channelCurves 0-2 at an integer frame, or
     * uses the pose's default row, then multiplies the rotation into transform. check must stay
     * below 688799447 or the method throws or returns once curves exist.
     */
    void applyRotationCurves(Mat4 transform, int node, Mesh2 pose, int frame, int check) {
        try {
            // Default angles come from the pose row for this animation's tick value.
            float[] defaults = pose.getPoseRow(ticks * 1557858399, -1186746109);
            float x = defaults[0];
            float y = defaults[1];
            float z = defaults[2];
            // Without a row for node, all three defaults are used.
            if (channelCurves[node] != null) {
                if (check >= 688799447)
                    throw new IllegalStateException();
                Curve2 curveX = channelCurves[node][0];
                Curve2 curveY = channelCurves[node][1];
                Curve2 curveZ = channelCurves[node][2];
                if (null != curveX) {
                    if (check >= 688799447)
                        throw new IllegalStateException();
                    x = curveX.getValue(frame, (byte) -15);
                }

                if (curveY != null) {
                    if (check >= 688799447)
                        return;
                    y = curveY.getValue(frame, (byte) -114);
                }

                if (null != curveZ)
                    z = curveZ.getValue(frame, (byte) 24);
            }

            // One pooled quaternion per axis, built from the unit axis and the sampled angle.
            Quaternion rotX = Quaternion.acquireFresh();
            rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, 1977224632);
            Quaternion rotY = Quaternion.acquireFresh();
            rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, 966551940);
            Quaternion rotZ = Quaternion.acquireFresh();
            rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1397436165);
            // The combined quaternion takes Z, then X, then Y; reordering these calls changes the
            // resulting rotation.
            Quaternion combined = Quaternion.acquireFresh();
            combined.multiplyWith(rotZ, 2110810665);
            combined.multiplyWith(rotX, 2139950170);
            combined.multiplyWith(rotY, 2118963959);
            // The quaternion is converted to a pooled matrix and multiplied into transform.
            Mat4 rotation = MapRegion3.acquire(2025777588);
            Mat4.setFromRotationD(rotation, combined, (byte) -24);
            transform.multiply(rotation, 1178667793);
            // All four quaternions and the matrix go back to their pools, so none can be kept
            // after return.
            rotX.releaseChecked(1473805285);
            rotY.releaseChecked(1473805285);
            rotZ.releaseChecked(1473805285);
            combined.releaseChecked(1473805285);
            rotation.recycle(-1350743294);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "fl.ae(" + ')');
        }
    }

    static {
        coeffScratch = new float[4];
        scratchRoots = new float[5];
        EPSILON = Math.ulp(1.0F);
    }

    /**
     * Undoes the scaling applied when ticks was stored.
     */
    public int getTicks() {
        return ticks * 1557858399;
    }

    /**
     * Same steps and null results as create.
     */
    public static MayaAnimation createChecked(Archive archive, Archive baseArchive, int id, boolean groupZero) {
        byte[] data = archive.getFile(id >> 16 & 0xffff, id & 0xffff, (byte) 0);
        if (null == data) {
            return null;
        }
        int baseId = (data[1] & 0xff) << 8 | data[2] & 0xff;
        byte[] baseData = groupZero ? baseArchive.getFile(0, baseId, (byte) 0) : baseArchive.getFile(baseId, 0, (byte) 0);
        if (baseData == null)
            return null;

        if (GradientTable.executor == null) {
            LocDefinitions.threadCount = Runtime.getRuntime().availableProcessors() * 1771846123;
            GradientTable.executor = new ThreadPoolExecutor(0, 1869948611 * LocDefinitions.threadCount, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + LocDefinitions.threadCount * -1983699924), new Integers());
        }

        try {
            return new MayaAnimation(archive, baseArchive, id, groupZero);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * check is ignored; only the scaled ticks are returned.
     */
    public int getTicksChecked(int check) {
        try {
            return ticks * 1557858399;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "fl.ao(" + ')');
        }
    }

    /**
     * Maps a stored type byte to a channel index: 0..9 go to -1..8, 10..15 go to 0..5, 16 goes to
     * 0 and anything else to -1. Type 7 gives channel 6 and type 12 gives channel 2.
     */
    public static int channelFromType(int type) {
        if (type >= 0 && type <= 9)
            return type - 1;
        if (type >= 10 && type <= 15)
            return type - 10;
        // Type 16 shares channel 0 with types 1 and 10.
        if (type == 16)
            return 0;
        return -1;
    }

    public static MayaAnimation createMasked(Archive archive, Archive baseArchive, int id, boolean groupZero) {
        byte[] data = archive.getFile(id >> 16 & 0xffff, id & 0xffff, (byte) 0);
        if (null == data) {
            return null;
        }
        int baseId = (data[1] & 0xff) << 8 | data[2] & 0xff;
        byte[] baseData = groupZero ? baseArchive.getFile(0, baseId, (byte) 0) : baseArchive.getFile(baseId, 0, (byte) 0);
        if (baseData == null)
            return null;

        if (GradientTable.executor == null) {
            LocDefinitions.threadCount = Runtime.getRuntime().availableProcessors() * 1771846123;
            GradientTable.executor = new ThreadPoolExecutor(0, 1869948611 * LocDefinitions.threadCount, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + LocDefinitions.threadCount * -1983699924), new Integers());
        }

        try {
            return new MayaAnimation(archive, baseArchive, id, groupZero);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Two passes: the first reads each curve's header and records where its key data starts; the
     * second seeks back and reads the keys into arrays sized from the total key count. It runs on
     * the executor from the constructor, and the flat-array evaluation methods depend on every
     * array it fills.
     */
    public void parse(PacketBuffer2 buffer) {
        try {
            // Two header shorts are read and discarded so that the tick byte lines up.
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
            // ticks is kept in scaled form and read back through the getTicks methods.
            ticks = buffer.readUnsignedByte() * 1143034783;
            // Nine channel slots per node, the node count coming from the base definition's extra
            // data.
            channelMap = new int[9 * animBuffer.extraData.getSubCount(0)];
            // nodeMap is sized from animBuffer.faceCount.
            nodeMap = new int[771980369 * animBuffer.faceCount * 1];
            int curveCount = buffer.readUnsignedShort();
            int[] dataOffsets = new int[curveCount];
            // keyRanges, keyIndex, coeffOffset, segmentCoeffs and extrapolationModes are all sized
            // from curveCount alone, so they can be allocated before the loop.
            keyRanges = new int[curveCount * 2];
            keyIndex = new int[curveCount];
            // -1 means no segment cached yet, which makes the first updateKeyIndex call run the
            // search.
            Arrays.fill(keyIndex, -1);
            coeffOffset = new int[curveCount];
            // Five cached segment floats per curve, filled lazily by evaluateCurve.
            segmentCoeffs = new float[curveCount * 5];
            extrapolationModes = new byte[curveCount * 2];
            int keyCount = 0;
            int bezierCount = 0;
            for (int curve = 0; curve < curveCount; curve++) {
                // Target 1 addresses channelMap; any other target addresses nodeMap.
                int target = buffer.readUnsignedByte();
                int node = PacketBuffer2.readBigSmartStatic(buffer, 2010062227);
                int type = buffer.readUnsignedByte();
                int curveKeys = buffer.readUnsignedShort();
                // One byte is read and discarded between the key count and the extrapolation
                // modes.
                buffer.readUnsignedByte();
                // The pre-range and post-range modes are signed bytes, stored side by side per
                // curve.
                extrapolationModes[curve * 2] = buffer.readSignedByte();
                extrapolationModes[curve * 2 + 1] = buffer.readSignedByte();
                // Any nonzero byte makes the curve use the Bezier path.
                boolean bezier = buffer.readUnsignedByte() != 0;
                // Bezier curves get consecutive six-float blocks. Curves 0 and 2 being Bezier and
                // curve 1 not gives offsets 0, -1, 6.
                coeffOffset[curve] = bezier ? 6 * bezierCount++ : -1;
                // Remembers where this curve's keys begin so that the second pass can seek
                // straight to them.
                dataOffsets[curve] = buffer.getOffset();
                // Slices are contiguous: key counts 4 then 3 give ranges [0,4) and [4,7).
                keyRanges[curve * 2] = keyCount;
                keyRanges[curve * 2 + 1] = keyCount + curveKeys;
                // The skip that follows moves 22 bytes per key, a 2-byte time plus five 4-byte
                // floats, which matches what the second pass reads.
                keyCount += curveKeys;
                // skip the key data for now, it is read in the second pass
                buffer.setOffset((buffer.getOffset() + 22 * curveKeys));
                int[] map;
                int stride;
                // channelMap has nine slots per node and nodeMap one, so stride also bounds which
                // channels are stored.
                if (target == 1) {
                    map = channelMap;
                    stride = 9;
                } else {
                    map = nodeMap;
                    stride = 1;
                }

                // Curves are stored as index plus one so that 0 can mean absent. A later curve on
                // the same slot replaces an earlier one.
                int channel = channelFromType(type);
                // With nodeMap's stride of 1, only channel 0 curves get an entry.
                if (channel < stride)
                    map[node * stride + channel] = curve + 1;

                // Target 4 marks the animation as having extra channels.
                if (target == 4)
                    hasExtraChannels = true;
            }
            // Sized only now, once the first pass has counted Bezier curves and keys.
            bezierCoeffs = new float[6 * bezierCount];
            keyTimes = new short[keyCount];
            keyValues = new float[keyCount * 5];

            // The second pass relies on dataOffsets, because the curve headers are not read again.
            for (int curve = 0; curve < curveCount; curve++) {
                buffer.setOffset(dataOffsets[curve]);
                int key = keyRanges[curve * 2];
                int end = keyRanges[curve * 2 + 1];

                // key starts at the curve's first index and fills exactly its slice.
                for (/**/; key < end; key++) {
                    // Times are read as signed shorts, so key times are whole numbers in the short
                    // range.
                    keyTimes[key] = (short) buffer.readShortSigned2(-1863322819);

                    // The five floats are the value, in-tangent x/y and out-tangent x/y, in that
                    // order.
                    for (int component = 0; component < 5; component++)
                        keyValues[key * 5 + component] = buffer.readFloat();
                }
            }
        } catch (Exception exception) {
            // Logs with the unscaled animation id, then rethrows so that the executor records the
            // failure in loadTask.
            client.logger.error("AnimMaya{}", animId * 1373393293, exception);
            throw exception;
        }
    }

    /**
     * Same stream reading and work splitting as submitTasks, without the check argument.
     * pendingTasks must be non-null, which holds only until a poll method has seen loading finish.
     */
    void loadCurves(PacketBuffer2 buffer, int format) {
        PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 8);
        PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 34);
        ticks = PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -45) * 1143034783;
        int curveCount = PacketBuffer2.readUnsignedShortStatic(buffer, (byte) 21);
        channelCurves = new Curve2[animBuffer.getExtraDataAt((byte) 11).getSubCount(-532153786)][];
        altChannelCurves = new Curve2[animBuffer.getFaceType(1164597438)][];
        CurveStoreTask[] storeTasks = new CurveStoreTask[curveCount];

        // Decodes each Curve2 record in order. Installing it into channelCurves is left to the
        // store tasks run by the workers.
        for (int index = 0; index < curveCount; index++) {
            Phase key = ChatMessage2.fromIndex(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -38), -97225900);
            int slot = PacketBuffer2.readBigSmartStatic(buffer, 1918768837);
            KeyIndex keyType = KeyIndex.forId(PacketBuffer2.readUnsignedByteStatic(buffer, (byte) -29));
            Curve2 curve = new Curve2();
            Curve2.loadFromStream(curve, buffer, format, -1673819915);
            storeTasks[index] = new CurveStoreTask(this, curve, key, keyType, slot);
            int slotCount = key.getSlotCount(-1125994409);
            // PRIMARY curves go to channelCurves; every other phase goes to altChannelCurves.
            Curve2[][] target = key == Phase.PRIMARY ? channelCurves : altChannelCurves;
            // A row is made on first use, sized by the phase's slot count.
            if (null == target[slot])
                target[slot] = new Curve2[slotCount];

            if (key == Phase.EXTRA)
                hasExtraChannels = true;
        }

        // Even split with the remainder spread over the first workers: 7 curves on 3 workers give
        // [0,3), [3,5), [5,7).
        int perThread = curveCount / (1869948611 * LocDefinitions.threadCount);
        int remainder = curveCount % (1869948611 * LocDefinitions.threadCount);
        int end = 0;

        for (int thread = 0; thread < 1869948611 * LocDefinitions.threadCount; thread++) {
            int start = end;
            end += perThread;
            if (remainder > 0) {
                end++;
                remainder--;
            }

            // Once a range comes out empty, all later ones would be empty too.
            if (start == end)
                break;
            // Each future is tracked so that the poll methods can tell when every range has been
            // stored.
            pendingTasks.add(GradientTable.executor.submit(new CurveLoadTask(this, start, end, storeTasks)));
        }
    }

    /**
     * Returns true once the parse job and every curve job are done. Until then it returns false
     * without blocking.
     */
    public boolean pollLoaded() {
        // Both holders being null means a previous call already confirmed completion.
        if (null == loadTask && null == pendingTasks)
            return true;

        // The curve jobs are not looked at while parse is still running.
        if (loadTask != null) {
            if (!loadTask.isDone())
                return false;
            loadTask = null;
        }

        boolean allDone = true;
        // Walks the list, dropping finished futures so that later calls test fewer of them.
        for (int index = 0; index < pendingTasks.size(); index++) {
            if (!((Future) pendingTasks.get(index)).isDone())
                allDone = false;
            else {
                // index-- compensates for the shift caused by remove.
                pendingTasks.remove(index);
                index--;
            }
        }

        // Any unfinished job keeps the list alive for the next poll.
        if (!allDone)
            return false;
        pendingTasks = null;
        return true;
    }

    /**
     * Flat-array translation: reads channelMap slots 3-5 and writes the translation cells
     * directly, replacing any earlier translation.
     */
    public void applyPositionNodes(Mat4 transform, int node, Mesh2 pose, float time) {
        float[] defaults = pose.getNormals(ticks * 1557858399);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        // A zero entry means no curve, so the pose's default from getNormals is kept.
        int curveX = channelMap[node * 9 + 3];
        int curveY = channelMap[node * 9 + 4];
        int curveZ = channelMap[node * 9 + 5];
        if (curveX != 0)
            x = evaluateKey(curveX, time);

        if (curveY != 0)
            y = evaluateKey(curveY, time);

        if (curveZ != 0)
            z = evaluateKey(curveZ, time);

        // Direct assignment, so this must come after the rotation and scale multiplies to keep
        // their translation cells.
        transform.m12 = x;
        transform.m13 = y;
        transform.m14 = z;
    }

    /**
     * Curve2-path translation at an integer frame with check guards. A check of 2008131314 throws
     * or returns once a curve row exists.
     */
    void applyPositionCurves(Mat4 transform, int node, Mesh2 pose, int frame, int check) {
        try {
            float[] defaults = pose.getScaleRow(ticks * 1557858399, -1901188305);
            float x = defaults[0];
            float y = defaults[1];
            float z = defaults[2];
            // A missing row leaves the defaults from the pose's row.
            if (channelCurves[node] != null) {
                if (check == 2008131314)
                    throw new IllegalStateException();
                Curve2 curveX = channelCurves[node][3];
                Curve2 curveY = channelCurves[node][4];
                Curve2 curveZ = channelCurves[node][5];
                if (null != curveX) {
                    if (check == 2008131314)
                        throw new IllegalStateException();
                    x = curveX.getValue(frame, (byte) -14);
                }

                if (curveY != null) {
                    if (check == 2008131314)
                        return;
                    y = curveY.getValue(frame, (byte) -30);
                }

                if (null != curveZ) {
                    if (check == 2008131314)
                        throw new IllegalStateException();
                    z = curveZ.getValue(frame, (byte) 17);
                }
            }

            // Overwrites the translation cells instead of multiplying.
            transform.m12 = x;
            transform.m13 = y;
            transform.m14 = z;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "fl.ax(" + ')');
        }
    }

    /**
     * channelMap stores curve index plus one, so a map value of 1 evaluates curve 0.
     */
    public float evaluateKey(int curve, float time) {
        return evaluateCurve(curve - 1, time);
    }

    /**
     * Same scaled-back tick value as getTicks.
     */
    public int getTicksRaw() {
        return ticks * 1557858399;
    }

    /**
     * Evaluates one curve at a fractional time. Out-of-range times are held or extrapolated.
     * Otherwise updateKeyIndex picks the segment, and coefficients are rebuilt only when the
     * segment changes. Segments use Hermite interpolation, or a Bezier whose time axis may need a
     * cubic solve.
     */
    public float evaluateCurve(int curve, float time) {
        int first = keyRanges[curve * 2];
        int end = keyRanges[curve * 2 + 1];
        short startTime = keyTimes[first];
        short endTime = keyTimes[end - 1];
        // Mode 0 clamps to the first key's value; any other mode goes to extrapolate.
        if (time < startTime)
            return extrapolationModes[curve * 2] == 0 ? keyValues[first * 5 + 0] : extrapolate(curve, time, true);

        // Mode 0 clamps to the last key's value.
        if (time > endTime)
            return extrapolationModes[curve * 2 + 1] == 0 ? keyValues[(end - 1) * 5 + 0] : extrapolate(curve, time, false);

        // The time is truncated for the key lookup. changed is true only when keyIndex moved,
        // which is what triggers rebuilding the cached coefficients.
        boolean changed = updateKeyIndex(curve, (int) time, first, end);
        int key = keyIndex[curve];
        int bezier = coeffOffset[curve];
        boolean constant = false;
        boolean stepped = false;
        // An empty range returns 0 at the else below.
        if (end - first > 0) {
            float outTangentX = keyValues[key * 5 + 3];
            float outTangentY = keyValues[key * 5 + 4];
            // An out-tangent of (0,0) holds the key's value and (MAX_VALUE, MAX_VALUE) steps
            // between keys. Both are checked on every call, so they need no cache.
            if (0.0F == outTangentX && 0.0F == outTangentY)
                constant = true;
            else if (Float.MAX_VALUE == outTangentX && Float.MAX_VALUE == outTangentY)
                stepped = true;
            else if (key + 1 < end) {
                float time0;
                float value0;
                float time1;
                float value1;
                // Skipped when the segment is unchanged; the cached coefficients from an earlier
                // call are reused.
                if (changed) {
                    time0 = keyTimes[key];
                    value0 = keyValues[key * 5 + 0];
                    // The handles sit one third of the tangent along from each key, the usual
                    // cubic Bezier form of a Hermite tangent.
                    time1 = time0 + 0.33333334F * outTangentX;
                    value1 = outTangentY * 0.33333334F + value0;
                    float time3 = keyTimes[key + 1];
                    float value3 = keyValues[(key + 1) * 5 + 0];
                    // key*5+6 equals (key+1)*5+1, the next key's in-tangent x, so the second
                    // handle lies a third of that tangent before time3.
                    float time2 = time3 - 0.33333334F * keyValues[key * 5 + 6];
                    // Uses the next key's in-tangent y for the second handle's value.
                    float value2 = value3 - keyValues[(key + 1) * 5 + 2] * 0.33333334F;
                    // The Bezier path rebuilds only when span is nonzero; with span 0 the previous
                    // cached values stay.
                    if (bezier != -1) {
                        float span = time3 - time0;
                        if (span != 0.0F) {
                            float offset1 = time1 - time0;
                            float offset2 = time2 - time0;
                            // Handle times normalized to 0..1. Keys at 0 and 30 with 30-unit
                            // tangents give time1 10 and time2 20, so u1 is 1/3 and u2 is 2/3.
                            float u1 = offset1 / span;
                            float u2 = offset2 / span;
                            // Handles at exactly 1/3 and 2/3 make time linear in the parameter, so
                            // evaluation can use t directly with no root solve.
                            bezierCoeffs[bezier + 5] = u1 == 0.33333334F && u2 == 0.6666667F ? 1.0F : 0.0F;
                            float originalU1 = u1;
                            float originalU2 = u2;
                            // Handles outside the segment are clamped toward it before the range
                            // test below.
                            if (u1 < 0.0F)
                                u1 = 0.0F;

                            if (u2 > 1.0F)
                                u2 = 1.0F;

                            // Works on v = 1 - u2, the second handle's distance from the end.
                            if (u1 > 1.0F || u2 < -1.0F) {
                                float inverseU2 = 1.0F - u2;
                                if (inverseU2 < 0.0F)
                                    inverseU2 = 0.0F;

                                // The expression equals v*v + (u1-2)*v + (u1-1)^2, a quadratic in
                                // v. Adjustment is needed only where it is positive.
                                if ((u1 > 1.0F || inverseU2 > 1.0F) && 1.0F + u1 * (u1 - 2.0F + inverseU2) + (inverseU2 - 2.0F) * inverseU2 + EPSILON > 0.0F) {
                                    // Below 4/3 the quadratic has real roots; at or past it, both
                                    // handles are fixed instead.
                                    if (EPSILON + u1 < 1.3333334F) {
                                        float b = u1 - 2.0F;
                                        float c = u1 - 1.0F;
                                        // Roots are (-b ± root)/2 with b = u1 - 2 and constant
                                        // term c*c. v is pulled to within EPSILON inside the
                                        // interval between them, where the quadratic is negative.
                                        float root = (float) Math.sqrt(b * b - 4.0F * c * c);
                                        float limit = 0.5F * (-b + root);
                                        // If v is above the upper root it is set just under it;
                                        // otherwise it is checked against the lower root.
                                        if (inverseU2 + EPSILON > limit) {
                                            inverseU2 = limit - EPSILON;
                                        } else {
                                            limit = 0.5F * (-b - root);
                                            if (inverseU2 < limit + EPSILON)
                                                inverseU2 = limit + EPSILON;
                                        }
                                    } else {
                                        // Fixed fallback handles of about 4/3 and 1/3, each less
                                        // EPSILON.
                                        u1 = 1.3333334F - EPSILON;
                                        inverseU2 = 0.33333334F - EPSILON;
                                    }
                                }

                                // Converts the adjusted distance back to a handle position.
                                u2 = 1.0F - inverseU2;
                            }

                            // Moving a time handle rescales its value handle by the same factor,
                            // so the start slope (value1 - value0) / (time1 - time0) stays the
                            // same. A first handle whose original position is 0, or a second
                            // whose original position is 1, cannot be rescaled and is left alone.
                            if (u1 != originalU1 && originalU1 != 0.0F) {
                                // Rescales the first value handle by u1/originalU1 about value0.
                                // Halving u1 halves value1 - value0, which keeps the start slope.
                                float adjusted = value0 + (value1 - value0) * u1 / originalU1;
                                value1 = adjusted;
                            }

                            // Mirror of the first rescale about value3, measured by distance from
                            // the end.
                            if (u2 != originalU2 && originalU2 != 1.0F) {
                                float adjusted = value3 - (value3 - value2) * (1.0F - u2) / (1.0F - originalU2);
                                value2 = adjusted;
                            }

                            // time0 and time3 are cached so the evaluation below can normalize
                            // time without reading keyTimes again.
                            segmentCoeffs[curve * 5 + 4] = time0;
                            bezierCoeffs[bezier + 4] = time3;
                            // Power-basis time cubic of the Bezier with end points 0 and 1: x(s) =
                            // 3*u1*s + (3*u2 - 6*u1)*s^2 + (1 - 3*u2 + 3*u1)*s^3, with slot 0 left
                            // at 0.
                            float d0 = u1 - 0.0F;
                            float d1 = u2 - u1;
                            float d2 = 1.0F - u2;
                            float dd = d1 - d0;
                            segmentCoeffs[curve * 5 + 3] = d2 - d1 - dd;
                            segmentCoeffs[curve * 5 + 2] = dd + dd + dd;
                            segmentCoeffs[curve * 5 + 1] = d0 + d0 + d0;
                            segmentCoeffs[curve * 5 + 0] = 0.0F;
                            // The same power-basis form for values, with value0 as the constant
                            // term stored in slot 0.
                            float e0 = value1 - value0;
                            float e1 = value2 - value1;
                            float e2 = value3 - value2;
                            float ee = e1 - e0;
                            bezierCoeffs[bezier + 3] = e2 - e1 - ee;
                            bezierCoeffs[bezier + 2] = ee + ee + ee;
                            bezierCoeffs[bezier + 1] = e0 + e0 + e0;
                            bezierCoeffs[bezier + 0] = value0;
                        }
                    } else {
                        // Hermite cubic in delta = time - time0: value0 + m0*delta + b*delta^2 +
                        // a*delta^3.
                        segmentCoeffs[curve * 5 + 4] = time0;
                        float span = time3 - time0;
                        float rise = value3 - value0;
                        float run = time1 - time0;
                        float inSlope = 0.0F;
                        float outSlope = 0.0F;
                        // A zero handle offset leaves that end's slope at 0 instead of dividing by
                        // zero.
                        if (run != 0.0F)
                            inSlope = (value1 - value0) / run;

                        run = time3 - time2;
                        if (run != 0.0F)
                            outSlope = (value3 - value2) / run;

                        // For keys (0,0) to (10,10) with both slopes 1: a = (10*2 - 20)/1000 = 0
                        // and b = (30 - 20 - 10)/100 = 0, giving value = delta.
                        float inverseSpanSquared = 1.0F / (span * span);
                        float scaledIn = span * inSlope;
                        float scaledOut = span * outSlope;
                        // The rest of the Hermite form: a = (span*(m0+m1) - 2*rise)/span^3 and b =
                        // (3*rise - 2*span*m0 - span*m1)/span^2.
                        segmentCoeffs[curve * 5 + 0] = inverseSpanSquared * (scaledIn + scaledOut - rise - rise) / span;
                        segmentCoeffs[curve * 5 + 1] = (rise + rise + rise - scaledIn - scaledIn - scaledOut) * inverseSpanSquared;
                        segmentCoeffs[curve * 5 + 2] = inSlope;
                        segmentCoeffs[curve * 5 + 3] = value0;
                    }
                }
            } else
                constant = true;
        } else
            return 0.0F;
        // Covers the (0,0) tangent, the last key and the no-next-key cases.
        if (constant)
            return keyValues[key * 5 + 0];
        // A stepped key keeps its value only at its exact time. Any later time inside the segment
        // already returns the next key's value.
        if (stepped) {
            if (keyTimes[key] == time || key + 1 >= end)
                return keyValues[key * 5 + 0];
            return keyValues[(key + 1) * 5 + 0];
        }
        // Bezier evaluation: normalize time to t in 0..1, then either use t as the parameter or
        // solve x(s) = t for s.
        if (bezier != -1) {
            float t;
            // Exact end times map straight to 0 and 1, which avoids rounding at the keys.
            if (segmentCoeffs[curve * 5 + 4] == time)
                t = 0.0F;
            else if (time == bezierCoeffs[bezier + 4])
                t = 1.0F;
            else
                t = (time - segmentCoeffs[curve * 5 + 4]) / (bezierCoeffs[bezier + 4] - segmentCoeffs[curve * 5 + 4]);

            // With linear time the value cubic is evaluated at t in Horner form.
            if (bezierCoeffs[bezier + 5] != 0.0F)
                return bezierCoeffs[bezier + 0] + t * (bezierCoeffs[bezier + 1] + (t * bezierCoeffs[bezier + 3] + bezierCoeffs[bezier + 2]) * t);
            // The coefficients are copied into shared scratch so the solver can work on x(s) - t
            // without touching the cache.
            coeffScratch[3] = segmentCoeffs[curve * 5 + 3];
            coeffScratch[2] = segmentCoeffs[curve * 5 + 2];
            coeffScratch[1] = segmentCoeffs[curve * 5 + 1];
            // Subtracting t turns the lookup into finding a root of x(s) - t.
            coeffScratch[0] = segmentCoeffs[curve * 5 + 0] - t;
            // Cleared so that no root from an earlier call can be read.
            Arrays.fill(scratchRoots, 0.0F);
            float s = 0.0F;
            // Roots are searched in [0, 1] with both ends included. Only a result of 1 is used;
            // any other count leaves s at 0, which returns value0.
            if (solveCubicRoots(coeffScratch, 3, 0.0F, true, 1.0F, true, scratchRoots) == 1)
                s = scratchRoots[0];
            // Horner evaluation of the value cubic at the solved parameter s.
            float inner = bezierCoeffs[bezier + 1] + (s * bezierCoeffs[bezier + 3] + bezierCoeffs[bezier + 2]) * s;
            return bezierCoeffs[bezier + 0] + s * inner;
        }
        // Hermite segments are evaluated in Horner form at the offset from the segment start.
        float delta = time - segmentCoeffs[curve * 5 + 4];
        float quadratic = segmentCoeffs[curve * 5 + 1] + delta * segmentCoeffs[curve * 5 + 0];
        float linear = segmentCoeffs[curve * 5 + 2] + delta * quadratic;
        return segmentCoeffs[curve * 5 + 3] + delta * linear;
    }

    /**
     * check is ignored; the flag is returned unchanged.
     */
    public boolean getExtraChannelsChecked(int check) {
        try {
            return hasExtraChannels;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "fl.ad(" + ')');
        }
    }

    /**
     * Same scaled-back tick value as getTicks.
     */
    public int getTicksDelta() {
        return 1557858399 * ticks;
    }

    /**
     * Same completion polling as pollLoaded: non-blocking, clearing each holder once its jobs are
     * done.
     */
    public boolean checkLoad() {
        if (null == loadTask && null == pendingTasks)
            return true;

        if (loadTask != null) {
            if (!loadTask.isDone())
                return false;
            loadTask = null;
        }

        boolean allDone = true;
        for (int index = 0; index < pendingTasks.size(); index++) {
            if (!((Future) pendingTasks.get(index)).isDone())
                allDone = false;
            else {
                pendingTasks.remove(index);
                index--;
            }
        }

        if (!allDone)
            return false;
        pendingTasks = null;
        return true;
    }

    /**
     * Curve2-path rotation without check guards. It samples channels 0-2 at an integer frame and
     * multiplies the result into transform.
     */
    void applyRotationTrackAlt(Mat4 transform, int node, Mesh2 pose, int frame) {
        float[] defaults = pose.getPoseRow(ticks * 1557858399, -48866996);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if (channelCurves[node] != null) {
            Curve2 curveX = channelCurves[node][0];
            Curve2 curveY = channelCurves[node][1];
            Curve2 curveZ = channelCurves[node][2];
            if (null != curveX)
                x = curveX.getValue(frame, (byte) 51);

            if (curveY != null)
                y = curveY.getValue(frame, (byte) 29);

            if (null != curveZ)
                z = curveZ.getValue(frame, (byte) 46);
        }

        // Per-axis quaternions from the sampled angles, combined in Z, X, Y order like
        // applyRotationCurves.
        Quaternion rotX = Quaternion.acquireFresh();
        rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, 1184665353);
        Quaternion rotY = Quaternion.acquireFresh();
        rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, 1703157304);
        Quaternion rotZ = Quaternion.acquireFresh();
        rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1075668002);
        // Every pooled object taken here is released at the end, so the caller keeps only
        // transform.
        Quaternion combined = Quaternion.acquireFresh();
        combined.multiplyWith(rotZ, 2128333488);
        combined.multiplyWith(rotX, 2110878021);
        combined.multiplyWith(rotY, 2124038103);
        Mat4 rotation = MapRegion3.acquire(1967368323);
        Mat4.setFromRotationD(rotation, combined, (byte) -45);
        transform.multiply(rotation, 1178667793);
        rotX.releaseChecked(1473805285);
        rotY.releaseChecked(1473805285);
        rotZ.releaseChecked(1473805285);
        combined.releaseChecked(1473805285);
        rotation.recycle(-455776989);
    }

    /**
     * Makes keyIndex[curve] the key whose time is at or below time, with the next key's time above
     * it, and reports whether the cached index changed. Callers pass a time inside the curve's key
     * range.
     */
    public boolean updateKeyIndex(int curve, int time, int first, int end) {
        int key = keyIndex[curve];
        // Fast path: the cached key still brackets time, so no search is needed and nothing
        // changes.
        if (key >= 0 && keyTimes[key] <= time && (key + 1 >= end || keyTimes[key + 1] > time))
            return false;
        // An empty slice skips the search and leaves key as cached.
        if (end - first > 0) {
            int low = first;
            int high = end - 1;
            do {
                // Binary search over the curve's slice. With times [0,10,20,30] and time 15, mid 1
                // passes 10 and stops because 15 < 20, giving key 1.
                int mid = high + low >> 1;
                // time is below mid's key: if it is also above the previous key, that previous key
                // starts the segment.
                if (time < keyTimes[mid]) {
                    // A time equal to keyTimes[mid-1] does not stop here; it narrows high and is
                    // found as mid on a later step.
                    if (time > keyTimes[mid - 1]) {
                        key = mid - 1;
                        break;
                    }
                    high = mid - 1;
                } else {
                    // An exact match on a key time selects that key.
                    if (time <= keyTimes[mid]) {
                        key = mid;
                        break;
                    }
                    // time lies after mid but before the next key, so mid starts the segment; time
                    // 25 over [0,10,20,30] ends at key 2.
                    if (time < keyTimes[mid + 1]) {
                        key = mid;
                        break;
                    }
                    low = mid + 1;
                }
            } while (low <= high);
        }

        // Assertions are off by default, so without -ea a failed search is not caught here.
        assert key != -1;
        // Returning true makes evaluateCurve rebuild the segment's cached coefficients.
        if (key != keyIndex[curve]) {
            keyIndex[curve] = key;
            return true;
        }

        return false;
    }

    /**
     * Same completion polling as pollLoaded.
     */
    public boolean finishLoad() {
        if (null == loadTask && null == pendingTasks)
            return true;

        if (loadTask != null) {
            if (!loadTask.isDone())
                return false;
            loadTask = null;
        }

        boolean allDone = true;
        for (int index = 0; index < pendingTasks.size(); index++) {
            if (!((Future) pendingTasks.get(index)).isDone())
                allDone = false;
            else {
                pendingTasks.remove(index);
                index--;
            }
        }

        if (!allDone)
            return false;
        pendingTasks = null;
        return true;
    }

    /**
     * Curve2-path pose for an integer frame: rotation, then scale, then translation into one
     * pooled matrix, which is handed to the pose and recycled.
     */
    public void drawPose(int frame, Mesh2 pose, int node, int reserved) {
        // From the MapRegion3 pool; recycled at the end, so the pose must not keep it.
        Mat4 transform = MapRegion3.acquire(2013800998);
        applyRotationCurves(transform, node, pose, frame, -1730460913);
        applyScaleFrame(this, transform, node, pose, frame, (byte) 0);
        applyPositionCurves(transform, node, pose, frame, -1803571860);
        // Hands the finished transform to the pose.
        Mesh2.setBaseStatic(pose, transform, -1115750145);
        transform.recycle(-1505701849);
    }

    public boolean getExtraChannels() {
        return hasExtraChannels;
    }

    /**
     * Same sampling and Z, X, Y combination as applyRotationTrackAlt.
     */
    void applyRotationTrack(Mat4 transform, int node, Mesh2 pose, int frame) {
        float[] defaults = pose.getPoseRow(1557858399 * ticks, 585470772);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if (channelCurves[node] != null) {
            Curve2 curveX = channelCurves[node][0];
            Curve2 curveY = channelCurves[node][1];
            Curve2 curveZ = channelCurves[node][2];
            if (null != curveX)
                x = curveX.getValue(frame, (byte) -9);

            if (curveY != null)
                y = curveY.getValue(frame, (byte) 52);

            if (null != curveZ)
                z = curveZ.getValue(frame, (byte) 2);
        }

        Quaternion rotX = Quaternion.acquireFresh();
        rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, 1811884309);
        Quaternion rotY = Quaternion.acquireFresh();
        rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, 1803665583);
        Quaternion rotZ = Quaternion.acquireFresh();
        rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, 2093461066);
        Quaternion combined = Quaternion.acquireFresh();
        combined.multiplyWith(rotZ, 2128991144);
        combined.multiplyWith(rotX, 2136723535);
        combined.multiplyWith(rotY, 2084447783);
        Mat4 rotation = MapRegion3.acquire(1586906332);
        Mat4.setFromRotationD(rotation, combined, (byte) -15);
        transform.multiply(rotation, 1178667793);
        rotX.releaseChecked(1473805285);
        rotY.releaseChecked(1473805285);
        rotZ.releaseChecked(1473805285);
        combined.releaseChecked(1473805285);
        rotation.recycle(-1240321209);
    }

    /**
     * Flat-array rotation: Euler angles from channelMap slots 0-2 or the pose defaults, combined
     * as quaternions and multiplied into transform.
     */
    public void applyRotationNodes(Mat4 transform, int node, Mesh2 pose, float time) {
        float[] defaults = pose.getPose(ticks * 1557858399);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        // A zero entry keeps that axis's default from getPose.
        int curveX = channelMap[node * 9 + 0];
        int curveY = channelMap[node * 9 + 1];
        int curveZ = channelMap[node * 9 + 2];
        if (curveX != 0)
            x = evaluateKey(curveX, time);

        if (curveY != 0)
            y = evaluateKey(curveY, time);

        if (curveZ != 0)
            z = evaluateKey(curveZ, time);

        // Uses the shared quaternion pool. One axis object is reset for each rotation instead of
        // one per axis.
        Quaternion combined = Quaternion.acquireShared();
        Quaternion axis = Quaternion.acquireShared();
        // Z, then X, then Y, the same order as the Curve2 path, so both paths give the same
        // rotation for the same angles.
        axis.setRotation(0.0F, 0.0F, 1.0F, z);
        combined.multiplyBy(axis);
        axis.setRotation(1.0F, 0.0F, 0.0F, x);
        combined.multiplyBy(axis);
        axis.setRotation(0.0F, 1.0F, 0.0F, y);
        combined.multiplyBy(axis);
        // Matrix and quaternions are all returned to their pools before returning.
        Mat4 rotation = Mat4.obtain();
        rotation.setFromRotationSelf(combined);
        transform.multiplyBy(rotation);
        rotation.recycleSelf();
        combined.recycle();
        axis.recycle();
    }

    /**
     * Reads only the header here. The heavier parse is queued on the shared executor, so
     * GradientTable.executor must already exist, as the create methods ensure.
     */
    MayaAnimation(Archive archive, Archive baseArchive, int id, boolean groupZero) {
        // The id is stored scaled and unscaled again wherever it is read, as in the next line.
        animId = id * 693393733;
        // The file is fetched again rather than reused from create, split into group and file by
        // the high and low 16 bits.
        PacketBuffer2 buffer = new PacketBuffer2(archive.getFile(animId * 1373393293 >> 16 & 0xffff, animId * 1373393293 & 0xffff, (byte) 0));
        buffer.readUnsignedByte();
        // The base id is the short after the first byte, matching bytes 1-2 as read in create.
        int baseId = buffer.readUnsignedShort();
        byte[] baseData = groupZero ? baseArchive.getFile(0, baseId, (byte) 0) : baseArchive.getFile(baseId, 0, (byte) 0);
        // The base definition is built synchronously, so parse can read its counts on the worker
        // thread.
        animBuffer = new ModelDefinition(baseId, baseData);
        // parse takes over buffer, which is positioned after the three header bytes read above.
        loadTask = GradientTable.executor.submit(() -> {
            parse(buffer);
        });
        // The list starts empty; the poll methods null it once the parse job and any curve jobs
        // are done.
        pendingTasks = new ArrayList();
    }

    /**
     * Same sampling and Z, X, Y combination as applyRotationTrack.
     */
    void applyRotationTrackB(Mat4 transform, int node, Mesh2 pose, int frame) {
        float[] defaults = pose.getPoseRow(1557858399 * ticks, -472955595);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if (channelCurves[node] != null) {
            Curve2 curveX = channelCurves[node][0];
            Curve2 curveY = channelCurves[node][1];
            Curve2 curveZ = channelCurves[node][2];
            if (null != curveX)
                x = curveX.getValue(frame, (byte) 32);

            if (curveY != null)
                y = curveY.getValue(frame, (byte) 80);

            if (null != curveZ)
                z = curveZ.getValue(frame, (byte) 34);
        }

        Quaternion rotX = Quaternion.acquireFresh();
        rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, 1919993821);
        Quaternion rotY = Quaternion.acquireFresh();
        rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, 1050186183);
        Quaternion rotZ = Quaternion.acquireFresh();
        rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1598408285);
        Quaternion combined = Quaternion.acquireFresh();
        combined.multiplyWith(rotZ, 2122297706);
        combined.multiplyWith(rotX, 2136457346);
        combined.multiplyWith(rotY, 2121688698);
        Mat4 rotation = MapRegion3.acquire(1606257786);
        Mat4.setFromRotationD(rotation, combined, (byte) -53);
        transform.multiply(rotation, 1178667793);
        rotX.releaseChecked(1473805285);
        rotY.releaseChecked(1473805285);
        rotZ.releaseChecked(1473805285);
        combined.releaseChecked(1473805285);
        rotation.recycle(-598801126);
    }

    /**
     * Same as applyPositionTrack: translation channels 3-5 overwrite the translation cells
     * directly.
     */
    void applyPositionTrackAlt(Mat4 transform, int node, Mesh2 pose, int frame) {
        float[] defaults = pose.getScaleRow(ticks * 1557858399, -1901188305);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if (channelCurves[node] != null) {
            Curve2 curveX = channelCurves[node][3];
            Curve2 curveY = channelCurves[node][4];
            Curve2 curveZ = channelCurves[node][5];
            if (null != curveX)
                x = curveX.getValue(frame, (byte) -30);

            if (curveY != null)
                y = curveY.getValue(frame, (byte) -3);

            if (null != curveZ)
                z = curveZ.getValue(frame, (byte) 2);
        }

        transform.m12 = x;
        transform.m13 = y;
        transform.m14 = z;
    }

    /**
     * Same three steps as drawPose, differing only in the pooled-call arguments.
     */
    public void drawPoseAlt(int frame, Mesh2 pose, int node, int reserved) {
        Mat4 transform = MapRegion3.acquire(1589052936);
        applyRotationCurves(transform, node, pose, frame, 289146615);
        applyScaleFrame(this, transform, node, pose, frame, (byte) 0);
        applyPositionCurves(transform, node, pose, frame, -1002018740);
        Mesh2.setBaseStatic(pose, transform, -294682750);
        transform.recycle(1543864658);
    }

    /**
     * Curve2-path scale: channels 6-8 at an integer frame, or the pose's auxiliary row, multiplied
     * into transform.
     */
    void applyScaleTrack(Mat4 transform, int node, Mesh2 pose, int frame) {
        float[] defaults = Mesh2.getAuxRowOf(pose, ticks * 1557858399, -584674784);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if (null != channelCurves[node]) {
            Curve2 curveX = channelCurves[node][6];
            Curve2 curveY = channelCurves[node][7];
            Curve2 curveZ = channelCurves[node][8];
            if (null != curveX)
                x = curveX.getValue(frame, (byte) -6);

            if (curveY != null)
                y = curveY.getValue(frame, (byte) -25);

            if (null != curveZ)
                z = curveZ.getValue(frame, (byte) -89);
        }

        Mat4 scale = MapRegion3.acquire(1515886899);
        scale.setScale(x, y, z, 1202243959);
        transform.multiply(scale, 1178667793);
        scale.recycle(-348483615);
    }

    /**
     * Same as applyScaleTrack.
     */
    void applyScaleTrackAlt(Mat4 transform, int node, Mesh2 pose, int frame) {
        float[] defaults = Mesh2.getAuxRowOf(pose, ticks * 1557858399, 422816988);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if (null != channelCurves[node]) {
            Curve2 curveX = channelCurves[node][6];
            Curve2 curveY = channelCurves[node][7];
            Curve2 curveZ = channelCurves[node][8];
            if (null != curveX)
                x = curveX.getValue(frame, (byte) 2);

            if (curveY != null)
                y = curveY.getValue(frame, (byte) 47);

            if (null != curveZ)
                z = curveZ.getValue(frame, (byte) -1);
        }

        Mat4 scale = MapRegion3.acquire(1508496496);
        scale.setScale(x, y, z, -997968042);
        transform.multiply(scale, 1178667793);
        scale.recycle(-1581250674);
    }

    /**
     * Fills a Curve2 with a Bezier segment, using the same handle normalization, clamping and
     * value-handle rescaling as the Bezier branch of evaluateCurve. A null curve or a zero span
     * returns with the curve unchanged. check must be below 16 or the method throws or returns
     * early.
     */
    static void configureCurve(Curve2 curve, float startTime, float controlTime1, float controlTime2, float endTime, float startValue, float controlValue1, float controlValue2, float endValue, byte check) {
        try {
            // A null curve is ignored instead of throwing.
            if (null == curve) {
                if (check >= 16)
                    throw new IllegalStateException();
                return;
            }
            // A zero span cannot be normalized, so nothing is written.
            float span = endTime - startTime;
            if (span == 0.0F) {
                if (check >= 16)
                    throw new IllegalStateException();
                return;
            }
            float offset1 = controlTime1 - startTime;
            float offset2 = controlTime2 - startTime;
            float[] controls = new float[2];
            // Handle times as fractions of the segment; controls 10 and 20 on a 0..30 segment give
            // 1/3 and 2/3.
            controls[0] = offset1 / span;
            controls[1] = offset2 / span;
            boolean linear;
            // Exactly 1/3 and 2/3 mark time as linear in the parameter, the same test as
            // bezierCoeffs slot 5.
            if (0.33333334F == controls[0]) {
                if (check >= 16)
                    throw new IllegalStateException();
                if (0.6666667F == controls[1]) {
                    if (check >= 16)
                        throw new IllegalStateException();
                    linear = true;
                } else
                    linear = false;
            } else
                linear = false;
            // The flag is set before clamping, so it reflects the original handle positions.
            curve.flag = linear;
            float originalControl1 = controls[0];
            float originalControl2 = controls[1];
            // The first handle is clamped up to 0 and the second down to 1.
            if (controls[0] < 0.0F) {
                if (check >= 16)
                    throw new IllegalStateException();
                controls[0] = 0.0F;
            }

            if (controls[1] > 1.0F) {
                if (check >= 16)
                    throw new IllegalStateException();
                controls[1] = 1.0F;
            }

            // ActionState.normalize is called for the same out-of-range cases that evaluateCurve
            // adjusts inline.
            if (!(controls[0] > 1.0F)) {
                if (check >= 16)
                    throw new IllegalStateException();
                if (controls[1] < -1.0F) {
                    if (check >= 16)
                        return;
                    ActionState.normalize(controls, (byte) -97);
                }
            } else
                ActionState.normalize(controls, (byte) -97);

            // Only a moved first handle rescales its value, about startValue by the ratio of new
            // to original position.
            if (controls[0] != originalControl1) {
                if (check >= 16)
                    throw new IllegalStateException();
                float adjustedTime1 = controls[0] * span + startTime;
                if (0.0F != originalControl1) {
                    if (check >= 16)
                        return;
                    // Halving the first handle's position halves controlValue1 - startValue, which
                    // keeps the start slope.
                    float adjusted = (controlValue1 - startValue) * controls[0] / originalControl1 + startValue;
                    controlValue1 = adjusted;
                }
            }
            if (originalControl2 != controls[1]) {
                if (check >= 16)
                    throw new IllegalStateException();
                float adjustedTime2 = controls[1] * span + startTime;
                if (originalControl2 != 1.0F) {
                    if (check >= 16)
                        return;
                    // Mirror of the first rescale, measured from endValue by distance to the end.
                    float adjusted = endValue - (endValue - controlValue2) * (1.0F - controls[1]) / (1.0F - originalControl2);
                    controlValue2 = adjusted;
                }
            }
            // Segment end times are kept on the curve for normalizing sample times.
            curve.spareValue1 = startTime;
            curve.spareValue2 = endTime;
            // The time-axis Bezier from 0 to 1 is given to CharMap.setCurveSegment with the
            // adjusted handles.
            CharMap.setCurveSegment(0.0F, controls[0], controls[1], 1.0F, curve, (byte) 5);
            // Value coefficients in the same power-basis order as bezierCoeffs slots 3, 2, 1 and
            // 0.
            float d0 = controlValue1 - startValue;
            float d1 = controlValue2 - controlValue1;
            float d2 = endValue - controlValue2;
            float dd = d1 - d0;
            curve.spareValue7 = d2 - d1 - dd;
            curve.spareValue8 = dd + dd + dd;
            curve.spareValue9 = d0 + (d0 + d0);
            curve.spareValue10 = startValue;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "fl.ao(" + ')');
        }
    }

    /**
     * Delegates to Dialogs.solveCubic. evaluateCurve compares the result with 1 before reading
     * roots[0].
     */
    public static int solveCubicRoots(float[] coefficients, int degree, float min, boolean includeMin, float max, boolean includeMax, float[] roots) {
        return Dialogs.solveCubic(coefficients, degree, min, includeMin, max, includeMax, roots, -113421688);
    }

    /**
     * Same sampling as applyScaleTrack, but the auxiliary row is chosen from animId, and a nonzero
     * check returns or throws once a curve row exists.
     */
    void applyScaleFrameB(Mat4 transform, int node, Mesh2 pose, int frame, byte check) {
        try {
            float[] defaults = Mesh2.getAuxRowOf(pose, 1557858399 * animId, -1731594469);
            float x = defaults[0];
            float y = defaults[1];
            float z = defaults[2];
            if (null != channelCurves[node]) {
                if (check != 0)
                    return;
                Curve2 curveX = channelCurves[node][6];
                Curve2 curveY = channelCurves[node][7];
                Curve2 curveZ = channelCurves[node][8];
                if (null != curveX) {
                    if (check != 0)
                        return;
                    x = curveX.getValue(frame, (byte) 69);
                }

                if (curveY != null) {
                    if (check != 0)
                        throw new IllegalStateException();
                    y = curveY.getValue(frame, (byte) -8);
                }

                if (null != curveZ)
                    z = curveZ.getValue(frame, (byte) 8);
            }

            Mat4 scale = MapRegion3.acquire(2031180737);
            scale.setScale(x, y, z, -2075467537);
            // Combines the scale matrix through transform.add rather than multiply.
            transform.add(scale, 1178667793);
            scale.recycle(-530229837);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "fl.at(" + ')');
        }
    }
}
