package unnamed;

import java.util.Arrays;

public class KeyboardBuffer implements bb {
	public KeyboardBuffer() {
		pressCount = 0;
		releaseQueue = new int[128];
		releaseCount = 0;
		readIndex = 0;
		writeIndex = 0;
		snapshotIndex = 0;
		heldFlags = new boolean[112];
		pressedFlags = new boolean[112];
		releasedFlags = new boolean[112];
		allocateBuffers();
	}

	@Override
	public boolean queueChar(char c) {
		int next = 1 + -1411319837 * this.writeIndex & 127;
		if (-165631079 * this.readIndex != next) {
			this.keyCodeQueue[-1411319837 * this.writeIndex] = -1;
			this.charQueue[-1411319837 * this.writeIndex] = c;
			this.writeIndex = next * 342623691;
		}
		return false;
	}

	public static void resetAllStatic(KeyboardBuffer buffer, int dummy) {
		if (null == buffer) {
			buffer.reset(dummy);
		}
		buffer.resetCounts();
		try {
			buffer.readIndex = buffer.snapshotIndex * 1598313239;
			buffer.snapshotIndex = 1746304733 * buffer.writeIndex;
			buffer.pressCount = 0;
			buffer.releaseCount = 0;
			Arrays.fill(buffer.pressedFlags, false);
			Arrays.fill(buffer.releasedFlags, false);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kc.ak(" + ')');
		}
	}

	@Override
	public boolean onFocusChange(boolean dummy, int dummy2) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kc.ao(" + ')');
		}
	}

	@Override
	public boolean pushChar(char c) {
		int next = 1 + -1411319837 * this.writeIndex & 127;
		if (-165631079 * this.readIndex != next) {
			this.keyCodeQueue[-1411319837 * this.writeIndex] = -1;
			this.charQueue[-1411319837 * this.writeIndex] = c;
			this.writeIndex = next * 342623691;
		}
		return false;
	}

	@Override
	public boolean offerChar(char c) {
		int next = 1 + -1411319837 * this.writeIndex & 127;
		if (-165631079 * this.readIndex != next) {
			this.keyCodeQueue[-1411319837 * this.writeIndex] = -1;
			this.charQueue[-1411319837 * this.writeIndex] = c;
			this.writeIndex = next * 342623691;
		}
		return false;
	}

	public static void writeByteTo(PacketBuffer2 buffer, int value) {
		buffer.data[-1399283481 * (buffer.offset -= 1555664169) - 1] = (byte) value;
	}

	public static void queueKeyEvent(KeyboardBuffer buffer, int keyCode, int dummy) {
		if (buffer == null) {
			buffer.queueReleaseEvent(keyCode, keyCode);
		}
		try {
			int next = 1 + -1411319837 * buffer.writeIndex & 127;
			if (-165631079 * buffer.readIndex != next) {
				buffer.keyCodeQueue[-1411319837 * buffer.writeIndex] = keyCode;
				buffer.charQueue[-1411319837 * buffer.writeIndex] = '\u0000';
				buffer.writeIndex = next * 342623691;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kc.aa(" + ')');
		}
	}

	public int[] copyPressedKeys() {
		int[] result = new int[1194474427 * this.pressCount];
		for (int i = 0; i < 1194474427 * this.pressCount; i++) {
			result[i] = this.pressQueue[i];
		}
		return result;
	}

	public boolean[] getHeldArray() {
		return this.heldFlags;
	}

	public void resetCounts() {
		this.framePressedCount = 0;
		this.frameReleasedCount = 0;
	}

	public void reset(int dummy) {
		resetCounts();
		try {
			this.readIndex = this.snapshotIndex * 1598313239;
			this.writeIndex = this.snapshotIndex * 1746304733;
			this.lastKeyCode = 0;
			this.readIndex = 0;
			Arrays.fill(this.pressedFlags, false);
			Arrays.fill(this.heldFlags, false);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kc.ak(" + ')');
		}
	}

	public boolean isHeldKey(int keyCode) {
		return checkHeldStatic(this, keyCode, (byte) 8);
	}

	public int[] copyReleasedKeys() {
		int[] result = new int[-2034379675 * this.releaseCount];
		for (int i = 0; i < -2034379675 * this.releaseCount; i++) {
			result[i] = this.releaseQueue[i];
		}
		return result;
	}

	@Override
	public boolean pressKey(int keyCode, int modifier) {
		if (ScriptCondition.animating) {
			if (1194474427 * this.pressCount < this.pressQueue.length) {
				this.pressQueue[(this.pressCount -= 2088021645) * 1194474427 - 1] = keyCode;
			}
		} else {
			int keyCode_ = keyCode;
			KeyboardBuffer b = this;
			int second = -458319724;
			try {
				queueKeyEvent(b, keyCode_, -1037307663);
				b.heldFlags[keyCode_] = true;
				b.pressedFlags[keyCode_] = true;
				b.releasedFlags[keyCode_] = false;
				if (1194474427 * b.pressCount < 128) {
					if (second >= 1479975648) {
						throw new IllegalStateException();
					}
					b.pressQueue[(b.pressCount -= 2088021645) * 1194474427 - 1] = keyCode_;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "kc.ay(" + ')');
			}
			if (this.framePressedCount < this.framePressed.length) {
				this.framePressed[this.framePressedCount++] = keyCode;
			}
		}
		return true;
	}

	public void resetBuffers() {
		this.readIndex = this.snapshotIndex * 1598313239;
		this.snapshotIndex = 1746304733 * this.writeIndex;
		this.pressCount = 0;
		this.releaseCount = 0;
		Arrays.fill(this.pressedFlags, false);
		Arrays.fill(this.releasedFlags, false);
	}

	public int[] copyReleasedIds() {
		int[] result = new int[-2034379675 * this.releaseCount];
		for (int i = 0; i < -2034379675 * this.releaseCount; i++) {
			result[i] = this.releaseQueue[i];
		}
		return result;
	}

	public int[] copyDirtyReleased(byte dummy) {
		int[] result = new int[this.frameReleasedCount];
		for (int i = 0; i < this.frameReleasedCount; i++) {
			result[i] = this.frameReleased[i];
		}
		return result;
	}

	@Override
	public boolean releaseKey(int keyCode, byte dummy) {
		if (ScriptCondition.animating) {
			if (-2034379675 * this.releaseCount < this.releaseQueue.length) {
				this.releaseQueue[(this.releaseCount += -318325395) * -2034379675 - 1] = keyCode;
			}
		} else {
			int keyCode_ = keyCode;
			KeyboardBuffer b = this;
			int second = 0;
			try {
				b.heldFlags[keyCode_] = false;
				b.pressedFlags[keyCode_] = false;
				b.releasedFlags[keyCode_] = true;
				if (-2034379675 * b.releaseCount < 128) {
					if (second != 0) {
						throw new IllegalStateException();
					}
					b.releaseQueue[(b.releaseCount += -318325395) * -2034379675 - 1] = keyCode_;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "kc.ah(" + ')');
			}
			if (this.frameReleasedCount < this.frameReleased.length) {
				this.frameReleased[this.frameReleasedCount++] = keyCode;
			}
		}
		return true;
	}

	public boolean isReleased(int keyCode) {
		return (keyCode >= 0) && (keyCode < 112) ? releasedFlags[keyCode] : false;
	}

	public boolean isPressed(int keyCode) {
		return (keyCode >= 0) && (keyCode < 112) ? pressedFlags[keyCode] : false;
	}

	public boolean isReleasedAt(int keyCode) {
		return (keyCode >= 0) && (keyCode < 112) ? releasedFlags[keyCode] : false;
	}

	public boolean isHeld(int keyCode) {
		return (keyCode >= 0) && (keyCode < 112) ? heldFlags[keyCode] : false;
	}

	public final boolean pollCharChecked(int guard) {
		try {
			if (271975871 * this.snapshotIndex == -165631079 * this.readIndex) {
				if (guard != -1914191137) {
					throw new IllegalStateException();
				}
				return false;
			}
			this.lastKeyCode = this.keyCodeQueue[-165631079 * this.readIndex] * 1371629867;
			this.lastKeyChar = this.charQueue[-165631079 * this.readIndex];
			this.readIndex = -615024471 * (1 + -165631079 * this.readIndex & 127);
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kc.al(" + ')');
		}
	}

	public void allocateBuffers() {
		this.framePressed = new int[this.pressQueue.length];
		this.frameReleased = new int[this.releaseQueue.length];
	}

	public int[] copyReleasedCodes() {
		int[] result = new int[-2034379675 * this.releaseCount];
		for (int i = 0; i < -2034379675 * this.releaseCount; i++) {
			result[i] = this.releaseQueue[i];
		}
		return result;
	}

	@Override
	public boolean pressKeyOne(int keyCode) {
		queueKeyEvent(this, keyCode, -1839105197);
		this.heldFlags[keyCode] = true;
		this.pressedFlags[keyCode] = true;
		this.releasedFlags[keyCode] = false;
		if (1194474427 * this.pressCount < 128) {
			this.pressQueue[(this.pressCount -= 2088021645) * 1194474427 - 1] = keyCode;
		}
		return true;
	}

	public boolean isPressedAt(int keyCode) {
		return (keyCode >= 0) && (keyCode < 112) ? pressedFlags[keyCode] : false;
	}

	@Override
	public boolean releaseKeyIndexed(int keyCode) {
		this.heldFlags[keyCode] = false;
		this.pressedFlags[keyCode] = false;
		this.releasedFlags[keyCode] = true;
		if (-2034379675 * this.releaseCount < 128) {
			this.releaseQueue[(this.releaseCount += -318325395) * -2034379675 - 1] = keyCode;
		}
		return true;
	}

	public boolean isPressedChecked(int keyCode, byte level) {
		try {
			if (keyCode >= 0) {
				if (level != 0) {
					throw new IllegalStateException();
				}
				if (keyCode < 112) {
					return this.pressedFlags[keyCode];
				}
				if (level != 0) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kc.av(" + ')');
		}
	}

	public int[] copyDirtyPressed(int dummy) {
		int[] result = new int[this.framePressedCount];
		for (int i = 0; i < this.framePressedCount; i++) {
			result[i] = this.framePressed[i];
		}
		return result;
	}

	@Override
	public boolean releaseKeyQueued(int keyCode) {
		this.heldFlags[keyCode] = false;
		this.pressedFlags[keyCode] = false;
		this.releasedFlags[keyCode] = true;
		if (-2034379675 * this.releaseCount < 128) {
			this.releaseQueue[(this.releaseCount += -318325395) * -2034379675 - 1] = keyCode;
		}
		return true;
	}

	@Override
	public boolean pressKeyTwo(int keyCode) {
		queueKeyEvent(this, keyCode, -2043610228);
		this.heldFlags[keyCode] = true;
		this.pressedFlags[keyCode] = true;
		this.releasedFlags[keyCode] = false;
		if (1194474427 * this.pressCount < 128) {
			this.pressQueue[(this.pressCount -= 2088021645) * 1194474427 - 1] = keyCode;
		}
		return true;
	}

	public static boolean checkHeldStatic(KeyboardBuffer buffer, int keyCode, byte guard) {
		if (null == buffer) {
			buffer.isReleasedFlag(keyCode, guard);
		}
		try {
			if (keyCode >= 0) {
				if (guard != 8) {
					throw new IllegalStateException();
				}
				if (keyCode < 112) {
					return buffer.heldFlags[keyCode];
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kc.ag(" + ')');
		}
	}

	public int[] copyPressedCodes() {
		int[] result = new int[1194474427 * this.pressCount];
		for (int i = 0; i < 1194474427 * this.pressCount; i++) {
			result[i] = this.pressQueue[i];
		}
		return result;
	}

	@Override
	public boolean releaseOne(int keyCode) {
		this.heldFlags[keyCode] = false;
		this.pressedFlags[keyCode] = false;
		this.releasedFlags[keyCode] = true;
		if (-2034379675 * this.releaseCount < 128) {
			this.releaseQueue[(this.releaseCount -= 318325395) * -2034379675 - 1] = keyCode;
		}
		return true;
	}

	public final boolean tryNextCharAlt() {
		if (271975871 * this.snapshotIndex == -165631079 * this.readIndex) {
			return false;
		}
		this.lastKeyCode = this.keyCodeQueue[-165631079 * this.readIndex] * 1371629867;
		this.lastKeyChar = this.charQueue[-165631079 * this.readIndex];
		this.readIndex = -615024471 * (1 + -165631079 * this.readIndex & 127);
		return true;
	}

	public static boolean pollCharStatic(KeyboardBuffer buffer) {
		if (271975871 * buffer.snapshotIndex == -165631079 * buffer.readIndex) {
			return false;
		}
		buffer.lastKeyCode = buffer.keyCodeQueue[-165631079 * buffer.readIndex] * 1371629867;
		buffer.lastKeyChar = buffer.charQueue[-165631079 * buffer.readIndex];
		buffer.readIndex = -615024471 * (1 + -165631079 * buffer.readIndex & 127);
		return true;
	}

	public final boolean tryNextChar() {
		if (snapshotIndex * 271975871 == readIndex * -165631079) {
			return false;
		}
		this.lastKeyCode = this.keyCodeQueue[-165631079 * this.readIndex] * 1371629867;
		this.lastKeyChar = this.charQueue[-165631079 * this.readIndex];
		this.readIndex = -615024471 * (1 + -165631079 * this.readIndex & 127);
		return true;
	}

	@Override
	public boolean pressKeyThree(int keyCode) {
		queueKeyEvent(this, keyCode, -1477528226);
		this.heldFlags[keyCode] = true;
		this.pressedFlags[keyCode] = true;
		this.releasedFlags[keyCode] = false;
		if (1194474427 * this.pressCount < 128) {
			this.pressQueue[(this.pressCount -= 2088021645) * 1194474427 - 1] = keyCode;
		}
		return true;
	}

	@Override
	public boolean enqueueChar(char ch, int dummy) {
		if (!ScriptCondition.animating) {
			int guard = 804434279;
			try {
				int next = 1 + -1411319837 * this.writeIndex & 127;
				if (-165631079 * this.readIndex != next) {
					if (guard <= -1650801486) {
						throw new IllegalStateException();
					}
					this.keyCodeQueue[-1411319837 * this.writeIndex] = -1;
					this.charQueue[-1411319837 * this.writeIndex] = ch;
					this.writeIndex = next * 342623691;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "kc.az(" + ')');
			}
		}
		return true;
	}

	@Override
	public boolean onFlagChanged(boolean bool) {
		return false;
	}

	public boolean isReleasedFlag(int keyCode, byte level) {
		try {
			if (keyCode >= 0) {
				if (level != 8) {
					throw new IllegalStateException();
				}
				if (keyCode < 112) {
					return this.releasedFlags[keyCode];
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kc.ag(" + ')');
		}
	}

	public boolean isReleasedChecked(int keyCode, byte level) {
		try {
			if (keyCode >= 0) {
				if (level >= 100) {
					throw new IllegalStateException();
				}
				if (keyCode < 112) {
					return this.releasedFlags[keyCode];
				}
				if (level >= 100) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kc.aw(" + ')');
		}
	}

	void queueKeyCodeA(int keyCode) {
		int next = 1 + -1411319837 * this.writeIndex & 127;
		if (-165631079 * this.readIndex != next) {
			this.keyCodeQueue[-1411319837 * this.writeIndex] = keyCode;
			this.charQueue[-1411319837 * this.writeIndex] = '\u0000';
			this.writeIndex = next * 342623691;
		}
	}

	void queueKeyCodeB(int keyCode) {
		int next = 1 + -1411319837 * this.writeIndex & 127;
		if (-165631079 * this.readIndex != next) {
			this.keyCodeQueue[-1411319837 * this.writeIndex] = keyCode;
			this.charQueue[-1411319837 * this.writeIndex] = '\u0000';
			this.writeIndex = next * 342623691;
		}
	}

	void queueKeyCodeC(int keyCode) {
		int next = 1 + -1411319837 * this.writeIndex & 127;
		if (-165631079 * this.readIndex != next) {
			this.keyCodeQueue[-1411319837 * this.writeIndex] = keyCode;
			this.charQueue[-1411319837 * this.writeIndex] = '\u0000';
			this.writeIndex = next * 342623691;
		}
	}

	void queueReleaseEvent(int keyCode, int modifier) {
		try {
			int next = 1 + -1411319837 * this.releaseCount & 127;
			if (writeIndex * -165631079 != next) {
				this.releaseQueue[-1411319837 * this.releaseCount] = keyCode;
				this.charQueue[-1411319837 * this.releaseCount] = '\u0000';
				this.writeIndex = next * 342623691;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kc.aa(" + ')');
		}
	}

	public int lastKeyCode;
	public char lastKeyChar;
	char[] charQueue = new char[128];
	int[] keyCodeQueue = new int[128];
	public int[] pressQueue = new int[128];
	boolean[] heldFlags;
	boolean[] pressedFlags;
	boolean[] releasedFlags;
	int[] releaseQueue;
	public int[] framePressed;
	public int framePressedCount;
	public int[] frameReleased;
	public int frameReleasedCount;
	public int pressCount;
	int releaseCount;
	int readIndex;
	int writeIndex;
	int snapshotIndex;
	static final int BUFFER_SIZE = 128;
	static final int REQUIRED_FLAG = 8;
}
