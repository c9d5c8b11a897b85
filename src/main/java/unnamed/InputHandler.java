/*
 * Collects AWT mouse and focus events on one shared listener object and stores the latest cursor
 * position, press position, press time and button codes in static volatile fields, each multiplied
 * by a fixed constant before it is stored. The overridden listener methods first pass the event
 * through the callbacks object reached from client.instance, unless the depth counter shows a
 * nested call. They skip their own work when that pass consumed the event. snapshotState copies
 * the live fields into the public copy fields while holding the INSTANCE lock, which the
 * synchronized handlers also hold, and then clears buttonCode. The static attach helpers register
 * INSTANCE on a component, and the detach helpers remove it and clear the held button. The file
 * also holds a sample-mixing routine, a two-key comparator and a packet builder for a clan member
 * entry.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class InputHandler implements MouseListener, MouseMotionListener, FocusListener {
	// Guards against re-entering the callback hooks when one handler forwards to another.
	public int depth;
	/**
	 * The one shared listener, created in the static block. Every attach helper registers this
	 * object, and snapshotState synchronizes on it.
	 */
	public static InputHandler INSTANCE;
	// Coordinates, times and button codes are kept scaled by constant factors.
	static volatile int mouseX;
	static volatile long pressTime;
	static volatile int heldButton;
	static volatile int pressY;
	static final int BUTTON_LEFT;
	static volatile int buttonCode;
	public static long releaseTime;
	static volatile int mouseY;
	/**
	 * Every handler that records input resets this to zero. The nextSeed methods step it by a
	 * constant and return a scaled value.
	 */
	public static volatile int pending;
	public static int heldButtonCopy;
	static final int BUTTON_RIGHT;
	static volatile int pressX;
	public static long moveTimeCopy;
	static volatile long moveTime;
	static final int BUTTON_MIDDLE;
	public static int heldButtonSnap;
	public static int pressYCopy;
	public static int pressXCopy;
	static final int FLAG_ONE;
	public static int mouseYCopy;
	public static int mouseXCopy;

	static {
		FLAG_ONE = 1;
		INSTANCE = new InputHandler();
		BUTTON_LEFT = 1;
		BUTTON_MIDDLE = 4;
		BUTTON_RIGHT = 2;
		pending = 0;
		buttonCode = 0;
		heldButton = 0;
		mouseX = -62891423;
		mouseY = 345412401;
		moveTime = 2410305386114663977L;
		mouseXCopy = 0;
		mouseYCopy = 0;
		moveTimeCopy = 0L;
		heldButtonSnap = 0;
		pressX = 0;
		pressY = 0;
		pressTime = 0L;
		heldButtonCopy = 0;
		pressXCopy = 0;
		pressYCopy = 0;
		releaseTime = 0L;
	}

	/**
	 * Records a press the same way mousePressed does, but skips the callbacks pass, the depth
	 * guard and the client.onMouseActivity call.
	 */
	public final synchronized void recordPress(MouseEvent event) {
		if (INSTANCE != null) {
			pending = 0;
			pressX = event.getX() * 462177663;
			pressY = event.getY() * -638308719;
			pressTime = Clock.now(-373546867) * 4538753528191971217L;
			buttonCode = this.mapButtonChecked(event, -1896400567) * -495708391;
			// heldButton is written only when this scaled test is nonzero; otherwise it keeps its
			// previous value while buttonCode is still overwritten.
			if (0 != buttonCode * 1715819817) {
				heldButton = 1820804169 * buttonCode;
			}
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	/**
	 * Release without the callbacks pass: clears pending and the held button, and records no
	 * position.
	 */
	public final synchronized void onMouseReleaseSync(MouseEvent event) {
		if (null != INSTANCE) {
			pending = 0;
			heldButton = 0;
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	/**
	 * Same as recordPress apart from the check value. That value stays below the threshold at
	 * which mapButtonChecked throws.
	 */
	public final synchronized void recordPressAlt(MouseEvent event) {
		if (INSTANCE != null) {
			pending = 0;
			pressX = event.getX() * 462177663;
			pressY = event.getY() * -638308719;
			pressTime = Clock.now(-373546867) * 4538753528191971217L;
			buttonCode = this.mapButtonChecked(event, -1839696561) * -495708391;
			if (0 != buttonCode * 1715819817) {
				heldButton = 1820804169 * buttonCode;
			}
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	/**
	 * Records the cursor position and the event time without the callbacks pass or
	 * client.onMouseActivity. trackMove is identical.
	 */
	public final synchronized void trackMoveScaled(MouseEvent event) {
		if (null != INSTANCE) {
			pending = 0;
			mouseX = event.getX() * 62891423;
			mouseY = event.getY() * -345412401;
			moveTime = event.getWhen() * -2410305386114663977L;
		}

	}

	/**
	 * A drag is treated as a move. After the callbacks pass, mouseMoved runs with depth raised, so
	 * it does not send the same event through the callbacks a second time.
	 */
	@Override
	public final synchronized void mouseDragged(MouseEvent event) {
		if (this.depth == 0) {
			event = client.instance.getCallbacks().mouseDragged(event);
		}

		if (!event.isConsumed()) {
			++this.depth;

			try {
				this.mouseMoved(event);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "bf.mouseDragged(" + ')');
			} finally {
				// Decrementing in finally keeps depth from staying raised after an exception,
				// which would otherwise skip the callbacks pass for every later event.
				--this.depth;
			}
		}

	}

	/**
	 * Forwards with depth as it stands, so when called from outside a handler, mouseMoved runs the
	 * callbacks pass itself.
	 */
	public final synchronized void relayMoveC(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void relayMoveA(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void relayMoveB(MouseEvent event) {
		this.mouseMoved(event);
	}

	/**
	 * Registers INSTANCE for mouse, motion and focus events, just as attachListeners and attachAll
	 * do.
	 */
	static void attachTo(Component component) {
		component.addMouseListener(INSTANCE);
		component.addMouseMotionListener(INSTANCE);
		component.addFocusListener(INSTANCE);
	}

	public final synchronized void clearHeldOnFocus(FocusEvent event) {
		if (null != INSTANCE) {
			heldButton = 0;
		}

	}

	/**
	 * Unlike the other overridden handlers, this one runs the callbacks pass on every call with no
	 * depth check. It records nothing and only consumes popup triggers.
	 */
	@Override
	public final void mouseClicked(MouseEvent event) {
		event = client.instance.getCallbacks().mouseClicked(event);

		if (!event.isConsumed()) {
			try {
				if (event.isPopupTrigger()) {
					event.consume();
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "bf.mouseClicked(" + ')');
			}
		}

	}

	/**
	 * For a non-null handler, consumes the event when it is a popup trigger and otherwise leaves
	 * it alone.
	 */
	public static void dispatchPopup(InputHandler handler, MouseEvent event) {
		if (handler == null) {
			handler.consumePopupEvent(event);
			return;
		}

		if (event.isPopupTrigger()) {
			event.consume();
			return;
		}

	}

	public final void onFocusIgnoredA(FocusEvent event) {
	}

	public final void onFocusIgnoredB(FocusEvent event) {
	}

	public final void onFocusIgnoredC(FocusEvent event) {
	}

	/**
	 * Entering the component is handled as a move, so the entry point and time are recorded
	 * through a nested mouseMoved call.
	 */
	@Override
	public final synchronized void mouseEntered(MouseEvent event) {
		if (this.depth == 0) {
			event = client.instance.getCallbacks().mouseEntered(event);
		}

		if (!event.isConsumed()) {
			++this.depth;

			try {
				this.mouseMoved(event);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "bf.mouseEntered(" + ')');
			} finally {
				--this.depth;
			}
		}

	}

	public final synchronized void trackMove(MouseEvent event) {
		if (null != INSTANCE) {
			pending = 0;
			mouseX = event.getX() * 62891423;
			mouseY = event.getY() * -345412401;
			moveTime = event.getWhen() * -2410305386114663977L;
		}

	}

	/**
	 * Writes the start-up cursor constants instead of the event position, but still records the
	 * event time.
	 */
	public final synchronized void resetMove(MouseEvent event) {
		if (null != INSTANCE) {
			pending = 0;
			mouseX = -62891423;
			mouseY = 345412401;
			moveTime = event.getWhen() * -2410305386114663977L;
		}

	}

	public final synchronized void clearHeldOnBlur(FocusEvent event) {
		if (null != INSTANCE) {
			heldButton = 0;
		}

	}

	public final synchronized void clearHeldButton(FocusEvent event) {
		if (null != INSTANCE) {
			heldButton = 0;
		}

	}

	/**
	 * Mixes one sample into buffer from offset toward end and returns the position where mixing
	 * stopped. While rampRemaining is positive, a volume-ramp segment is mixed first, limited to
	 * end. The unresampled mixers are used only when step is -256 and the low 8 bits of position
	 * are zero; every other case uses the resampled variants with rate. PcmPlayer.stereo chooses
	 * between the stereo and mono forms.
	 */
	public static int pumpAudio(Sample sample, int[] buffer, int offset, int level, int end, int rate) {
		if (sample == null) {
			sample.mixInto(buffer, offset, offset, offset, offset);
		}

		while (true) {
			// Mix the ramped part first, then the rest at constant volume.
			while (sample.rampRemaining > 0) {
				int segmentEnd = offset + sample.rampRemaining;
				if (segmentEnd > end) {
					segmentEnd = end;
				}

				// Adding the old offset here and subtracting the new one after mixing lowers
				// rampRemaining by exactly the positions mixed. For example, with rampRemaining
				// 100, offset 40 and end 90, segmentEnd clamps to 90; if the mixer returns 90,
				// rampRemaining becomes 100+40-90 = 50.
				sample.rampRemaining += offset;
				if (sample.step == -256 && (sample.position & 255) == 0) {
					if (PcmPlayer.stereo) {
						offset = Sample.mixRampStereo(0, ((SerialRecord) sample.sound).data, buffer, sample.position, offset, sample.leftVolume, sample.rightVolume, sample.leftVolumeStep, sample.rightVolumeStep, 0, segmentEnd, level, sample);
					} else {
						offset = Sample.mixRampMono(((SerialRecord) sample.sound).data, buffer, sample.position, offset, sample.volume, sample.volumeStep, 0, segmentEnd, level, sample);
					}
				} else if (PcmPlayer.stereo) {
					offset = Sample.mixRampStereoResampled(0, 0, ((SerialRecord) sample.sound).data, buffer, sample.position, offset, sample.leftVolume, sample.rightVolume, sample.leftVolumeStep, sample.rightVolumeStep, 0, segmentEnd, level, sample, sample.step, rate);
				} else {
					offset = Sample.mixRampMonoResampled(0, 0, ((SerialRecord) sample.sound).data, buffer, sample.position, offset, sample.volume, sample.volumeStep, 0, segmentEnd, level, sample, sample.step, rate);
				}

				sample.rampRemaining -= offset;
				// A ramp left unfinished means end was reached, so the mixed position is returned.
				// A finished ramp returns end when Sample.rampFinished is true; otherwise the loop
				// checks rampRemaining again.
				if (sample.rampRemaining == 0) {
					if (Sample.rampFinished(sample)) {
						return end;
					}
				} else {
					return offset;
				}
			}

			// Past the ramp, the rest up to end is mixed at constant volume, and that mixer's
			// result is returned directly.
			if (sample.step == -256 && (sample.position & 255) == 0) {
				if (PcmPlayer.stereo) {
					return Sample.mixStereo(0, ((SerialRecord) sample.sound).data, buffer, sample.position, offset, sample.leftVolume, sample.rightVolume, 0, end, level, sample);
				}

				return Sample.mixMono(((SerialRecord) sample.sound).data, buffer, sample.position, offset, sample.volume, 0, end, level, sample);
			}

			if (PcmPlayer.stereo) {
				return Sample.mixStereoResampled(0, 0, ((SerialRecord) sample.sound).data, buffer, sample.position, offset, sample.leftVolume, sample.rightVolume, 0, end, level, sample, sample.step, rate);
			}

			return Sample.mixMonoResampled(0, 0, ((SerialRecord) sample.sound).data, buffer, sample.position, offset, sample.volume, 0, end, level, sample, sample.step, rate);
		}
	}

	/**
	 * Clearing heldButton after removal keeps a button pressed before the removal from staying
	 * reported as held.
	 */
	static void removeFrom(Component component) {
		component.removeMouseListener(INSTANCE);
		component.removeMouseMotionListener(INSTANCE);
		component.removeFocusListener(INSTANCE);
		heldButton = 0;
	}

	/**
	 * Clears pending and heldButton and records no release position. buttonCode is left as it is
	 * until snapshotState clears it, so a press and release between two snapshots still shows up
	 * in heldButtonCopy.
	 */
	@Override
	public final synchronized void mouseReleased(MouseEvent event) {
		if (this.depth == 0) {
			event = client.instance.getCallbacks().mouseReleased(event);
		}

		if (!event.isConsumed()) {
			++this.depth;

			try {
				if (null != INSTANCE) {
					pending = 0;
					client.onMouseActivity(-1);
					heldButton = 0;
				}

				if (event.isPopupTrigger()) {
					event.consume();
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "bf.mouseReleased(" + ')');
			} finally {
				--this.depth;
			}
		}

	}

	public final synchronized void relayMoveD(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void resetMoveAlt(MouseEvent event) {
		if (null != INSTANCE) {
			pending = 0;
			mouseX = -62891423;
			mouseY = 345412401;
			moveTime = event.getWhen() * -2410305386114663977L;
		}

	}

	InputHandler() {
	}

	public final void consumePopupEvent(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	public final void consumePopupTrigger(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	/**
	 * Leaving the component stores the start-up cursor constants instead of the exit position,
	 * together with the exit time.
	 */
	@Override
	public final synchronized void mouseExited(MouseEvent event) {
		if (this.depth == 0) {
			event = client.instance.getCallbacks().mouseExited(event);
		}

		if (!event.isConsumed()) {
			++this.depth;

			try {
				if (null != INSTANCE) {
					pending = 0;
					client.onMouseActivity(-1);
					mouseX = -62891423;
					mouseY = 345412401;
					moveTime = event.getWhen() * -2410305386114663977L;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "bf.mouseExited(" + ')');
			} finally {
				--this.depth;
			}
		}

	}

	/**
	 * Compares by key through Mesh2.compareSortKeys and negates the result when descending, so a
	 * result of 3 with descending true returns -3. On a tie, a secondaryKey of -1 returns 0;
	 * otherwise the secondary key decides, with its own direction. A check equal to 491201580
	 * throws on every return path.
	 */
	static int compareSlots(WorldEntry first, WorldEntry second, int key, boolean descending, int secondaryKey, boolean secondaryDescending, int check) {
		try {
			int result = Mesh2.compareSortKeys(first, second, key, descending, -1376899254);
			if (result != 0) {
				if (check == 491201580) {
					throw new IllegalStateException();
				}

				if (descending) {
					if (check == 491201580) {
						throw new IllegalStateException();
					}

					return -result;
				}

				return result;
			}

			if (-1 == secondaryKey) {
				if (check == 491201580) {
					throw new IllegalStateException();
				}

				return 0;
			}

			int secondaryResult = Mesh2.compareSortKeys(first, second, secondaryKey, secondaryDescending, -1376899254);
			if (secondaryDescending) {
				if (check == 491201580) {
					throw new IllegalStateException();
				}

				return -secondaryResult;
			}

			return secondaryResult;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.an(" + ')');
		}
	}

	/**
	 * Alt held or button 2 gives 4. Otherwise, Meta held or button 3 gives 2, and anything else
	 * gives 1. For example, button 1 with Meta gives 2, and button 3 with Alt gives 4.
	 * mapButtonPlain and mapButtonAlt are identical.
	 */
	final int mapButton(MouseEvent event) {
		int button = event.getButton();
		if (!event.isAltDown() && button != 2) {
			return event.isMetaDown() || 3 == button ? 2 : 1;
		} else {
			return 4;
		}
	}

	/**
	 * The main move recorder. It runs the callbacks pass only at depth 0, calls
	 * client.onMouseActivity, and stores the scaled position and event time.
	 */
	@Override
	public final synchronized void mouseMoved(MouseEvent event) {
		if (this.depth == 0) {
			event = client.instance.getCallbacks().mouseMoved(event);
		}

		if (!event.isConsumed()) {
			++this.depth;

			try {
				if (null != INSTANCE) {
					pending = 0;
					client.onMouseActivity(-1);
					mouseX = event.getX() * 62891423;
					mouseY = event.getY() * -345412401;
					moveTime = event.getWhen() * -2410305386114663977L;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "bf.mouseMoved(" + ')');
			} finally {
				--this.depth;
			}
		}

	}

	/**
	 * Takes no action on focus gain.
	 */
	@Override
	public final void focusGained(FocusEvent event) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.focusGained(" + ')');
		}
	}

	/**
	 * Clears the held button, so no button stays reported as held after focus is lost.
	 */
	@Override
	public final synchronized void focusLost(FocusEvent event) {
		try {
			if (null != INSTANCE) {
				heldButton = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.focusLost(" + ')');
		}
	}

	final int mapButtonPlain(MouseEvent event) {
		int button = event.getButton();
		if (!event.isAltDown() && button != 2) {
			return event.isMetaDown() || 3 == button ? 2 : 1;
		} else {
			return 4;
		}
	}

	static void attachListeners(Component component) {
		component.addMouseListener(INSTANCE);
		component.addMouseMotionListener(INSTANCE);
		component.addFocusListener(INSTANCE);
	}

	final int mapButtonAlt(MouseEvent event) {
		int button = event.getButton();
		if (!event.isAltDown() && button != 2) {
			return event.isMetaDown() || 3 == button ? 2 : 1;
		} else {
			return 4;
		}
	}

	/**
	 * Each call subtracts a constant from pending, with int wraparound, and returns the new value
	 * times another constant, minus one. The handlers' resets to zero restart the sequence; from
	 * 0, the first call leaves pending at -988065095.
	 */
	public static int nextSeedA() {
		return (pending -= 988065095) * -1935338615 - 1;
	}

	public static int nextSeedB() {
		return (pending -= 988065095) * -983421377 - 1;
	}

	public static int nextSeedC() {
		return (pending -= 1710726843) * 2069168864 - 1;
	}

	@Override
	public final synchronized void mousePressed(MouseEvent event) {
		if (this.depth == 0) {
			event = client.instance.getCallbacks().mousePressed(event);
		}

		if (!event.isConsumed()) {
			++this.depth;

			try {
				if (INSTANCE != null) {
					pending = 0;
					client.onMouseActivity(-1);
					pressX = event.getX() * 462177663;
					pressY = event.getY() * -638308719;
					pressTime = Clock.now(-373546867) * 4538753528191971217L;
					buttonCode = this.mapButtonChecked(event, 44205247) * -495708391;
					if (0 != buttonCode * 1715819817) {
						heldButton = 1820804169 * buttonCode;
					}
				}

				if (event.isPopupTrigger()) {
					event.consume();
					return;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "bf.mousePressed(" + ')');
			} finally {
				--this.depth;
			}
		}

	}

	/**
	 * Same mapping as mapButton, guarded by check. Without Alt, a check at or above 1504117185
	 * throws before any code is returned; with Alt, 4 is returned without testing check. Any
	 * exception is wrapped by ErrorWrapper.
	 */
	final int mapButtonChecked(MouseEvent event, int check) {
		try {
			int button = event.getButton();
			if (!event.isAltDown()) {
				if (check >= 1504117185) {
					throw new IllegalStateException();
				}

				if (button != 2) {
					if (!event.isMetaDown()) {
						if (check >= 1504117185) {
							throw new IllegalStateException();
						}

						if (3 != button) {
							return 1;
						}

						if (check >= 1504117185) {
							throw new IllegalStateException();
						}
					}

					return 2;
				}

				if (check >= 1504117185) {
					throw new IllegalStateException();
				}
			}

			return 4;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.ad(" + ')');
		}
	}

	static void attachAll(Component component) {
		component.addMouseListener(INSTANCE);
		component.addMouseMotionListener(INSTANCE);
		component.addFocusListener(INSTANCE);
	}

	/**
	 * Does nothing when clanChannels[group] is null or index is negative or not below the member
	 * count. Otherwise it sends an INTERFACE_CLICK packet holding that member's label. The leading
	 * byte is 4 plus the encoded length of the label text and is written before the fields it
	 * counts. A non-negative index with check at 64 or above throws.
	 */
	static final void sendInterfaceClick(int group, int index, boolean flag, byte check) {
		try {
			if (null == client.clanChannels[group]) {
				return;
			}

			if (index >= 0) {
				if (check >= 64) {
					throw new IllegalStateException();
				}

				if (index < client.clanChannels[group].getMemberCountAt(234984052)) {
					ClanMember entry = (ClanMember) client.clanChannels[group].members.get(index);
					PooledBuffer packet = PooledBuffer.create(PacketType.INTERFACE_CLICK, client.connection.cipher, (byte) 18);
					packet.buffer.putByte(4 + PacketBuffer2.encodedLength(Label.textOf(entry.label, -65130019)), (short) -3082);
					packet.buffer.putByte(group, (short) -1132);
					packet.buffer.putShort(index, 1680087208);
					packet.buffer.putBooleanInt(flag, -1108868416);
					packet.buffer.putCStringSafe(Label.textOf(entry.label, 1636939750), (byte) 0);
					PacketSender.send(client.connection, packet, 1898178628);
					return;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.nw(" + ')');
		}
	}

	static void detachListeners(Component component) {
		component.removeMouseListener(INSTANCE);
		component.removeMouseMotionListener(INSTANCE);
		component.removeFocusListener(INSTANCE);
		heldButton = 0;
	}

	static void detachAll(Component component) {
		component.removeMouseListener(INSTANCE);
		component.removeMouseMotionListener(INSTANCE);
		component.removeFocusListener(INSTANCE);
		heldButton = 0;
	}

	/**
	 * Holding the INSTANCE monitor, the one the synchronized handlers use, keeps the live fields
	 * from changing partway through the copy. Each live value is multiplied by a second constant
	 * into its copy, and releaseTime receives the press time. buttonCode is cleared afterwards, so
	 * each press appears in one snapshot only.
	 */
	public static void snapshotState() {
		synchronized (INSTANCE) {
			heldButtonSnap = 168338315 * heldButton;
			mouseXCopy = mouseX * 265653981;
			mouseYCopy = 151223315 * mouseY;
			moveTimeCopy = moveTime * 4250093359241336635L;
			heldButtonCopy = buttonCode * 963793443;
			pressXCopy = pressX * -1025310019;
			pressYCopy = pressY * -441096253;
			releaseTime = pressTime * 4490860525079608443L;
			buttonCode = 0;
		}
	}

}
