/*
 * Implements the editing model of a single text field. It holds a TextBuffer with the content, a
 * caret offset and an anchor offset whose span is the selection, scroll offsets held inside the
 * laid-out content, and a character filter applied to typed, pasted and assigned text. Caret
 * moves, word and line jumps, deletes, clipboard commands, clicks and drags all end in setCaret
 * and setCursorPosition, which clamp offsets, reset the blink, scroll the caret into view and tell
 * the selection listener. Content edits go through TextBuffer, then updateAfterEdit trims text
 * past the length and line limits, and notifyChange tells the change listener. Clamping, scrolling
 * and limits apply only after applyChangeSet has set a font; before that, values are stored as
 * given. Many methods take a trailing argument that is only compared with a fixed value to go on,
 * return early or throw IllegalStateException, and they rethrow runtime failures through
 * ErrorWrapper.wrap with a fixed tag.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class TextEditor {
	public static final int MODE_NONE = 0;

	static final int MODE_ZERO = 0;

	static final int MODE_DIGITS = 1;

	/**
	 * A second TextBuffer kept level with text: the applyChangeSet methods give it the same font,
	 * the wrap-width setters give it the same width, and recordUndo overwrites its content.
	 * getUndoLog, getTextBufferStatic and getPlaceholder return it.
	 */
	TextBuffer undoLog;

	static final int VISIBLE_FRAMES = 30;

	static final int PAD_STEP = 3;

	static final int INDENT_WIDTH = 4;

	/**
	 * Written as value * -1924961063 by setMarker and setMarkerValue, and read as marker *
	 * 2059293545 by getMarker and getMarkerValue.
	 */
	int marker;

	/**
	 * Set to true only by the applyChangeSet methods, right after the font reaches both buffers,
	 * and cleared by clearModified and its twins. While it is false, setCursorPosition and
	 * setScroll store their arguments unclamped, updateAfterEdit cuts nothing, and clicks map to
	 * offset 0.
	 */
	boolean modified;

	/**
	 * Starts true. setFocusState and updateFocus grant focus only while it is true, and setActive
	 * and setEnabled drop focus when they clear it; hideCursor clears it without touching focused.
	 */
	boolean enabled;

	/**
	 * Blink counter advanced by tickBlink and wrapped at 60. setCursorPosition zeroes it whenever
	 * the caret offset changes, so after any move the caret shows for a full half cycle.
	 */
	int blinkTicks;

	static final int BLINK_HALF_PERIOD = 30;

	/**
	 * Click timer: each plain click sets it and the tick methods lower it while it is positive. A
	 * click on selectionAnchor while it is still positive counts as a repeat click and selects a
	 * word or a line.
	 */
	int flashTimer;

	/**
	 * Selection unit set by the last click and switched on by dragAtStatic; a plain click stores
	 * 0, and drag case 0 moves only the caret.
	 */
	int dragMode;

	/**
	 * Character class accepted by isEditableChar and spelled out by getPattern: 1 letters and
	 * digits, 2 letters, 3 digits, 4 digits plus k, m and b in either case, any other value
	 * everything. Written as value * 184693085 and read as charFilter * -1649693963.
	 */
	int charFilter;

	/**
	 * Holds the caret's character offset in text, the selection end that commands move. It is
	 * written as offset * 1221650011 and read as cursorLine * -455222829; compare and assign only
	 * through those products, since the raw field is not the offset.
	 */
	int cursorLine;

	/**
	 * Holds the anchor offset, the selection end that stays put when a move extends. The selection
	 * is the span between it and cursorLine and is empty when they are equal. Written as offset *
	 * 1067517579, read as cursorColumn * 1797435683.
	 */
	int cursorColumn;

	/**
	 * Offset of the last plain click, or the start of the word a word click selected; shift-clicks
	 * and drags extend from here. Written with -1783562493 and read with 1357046699.
	 */
	int selectionAnchor;

	/**
	 * Input focus; it can become true only while enabled, and the caret is drawn only when it is
	 * true.
	 */
	boolean focused;

	/**
	 * Passed, read as tabStop * -1889856721, as the extra argument to every insertCharStatic and
	 * insertStringStatic call.
	 */
	int tabStop;

	/**
	 * Character limit: updateAfterEdit removes everything from offset viewWidth * 181061069 to the
	 * end. setDesiredColumn and setViewSize write it and apply the cut straight away.
	 */
	int viewWidth;

	static final int START_INDEX = 0;

	/**
	 * Visible height of the view: setScroll caps scrollY at getCursorXB less this plus 1,
	 * ensureCursorVisible treats scrollY to scrollY + insetY as the visible band, and
	 * computeIndent divides it by the line spacing. Read as insetY * -682041293.
	 */
	int insetY;

	/**
	 * Horizontal scroll offset, added to a click's x before it is mapped to an offset; written
	 * with 662707093, read with -170108995.
	 */
	int scrollX;

	/**
	 * The edited content; every command reads or edits this buffer, and its length bounds caret,
	 * anchor and scroll.
	 */
	TextBuffer text;

	/**
	 * Vertical scroll offset, added to a click's y; written with -24245793, read with 2005463583.
	 */
	int scrollY;

	/**
	 * Told through setLevel(1894647927) after content changes by notifyChange and the
	 * notifyListener methods; may be null.
	 */
	ItemSource changeListener;

	/**
	 * Visible width of the view: setScroll caps scrollX at getContentHeight less this plus 2, and
	 * ensureCursorVisible keeps the caret inside scrollX to scrollX + insetX. Read as insetX *
	 * -2091447531.
	 */
	int insetX;

	/**
	 * Told through setLevel(1894647927) by setCursorPosition and its twins whenever anchor or
	 * caret changes; may be null.
	 */
	ItemSource selectionListener;

	static final int DEFAULT_MARGIN = 3;

	public static final int MAX_TEXT = 65536;

	/**
	 * Moves the caret to the end of the next word: findLineStart at caret + 1 steps past the
	 * character at the caret, and its second value is the span's end. Example "ab cd" with caret
	 * 2: findLineStart(3) gives (3,5), so the caret goes to 5. Nothing happens at the end of the
	 * text.
	 */
	public void moveCursorUp(boolean extend) {
		if (cursorLine * -455222829 < text.getLength(1720905801)) {
			setCaret((Integer) findLineStart(-455222829 * cursorLine + 1, (byte) 16).second, extend, -1767877734);
		}
	}

	/**
	 * Sets enabled; focus survives only if it was already held and the field is now enabled, so
	 * disabling always drops it. With enabledFlag true and i equal to 1607448911 it returns before
	 * touching focused.
	 */
	public void setEnabled(boolean enabledFlag, int i) {
		try {
			enabled = enabledFlag;
			boolean z;
			if (enabledFlag) {
				if (i == 1607448911) {
					return;
				}
				if (focused) {
					if (i == 1607448911) {
						throw new IllegalStateException();
					}
					z = true;
				} else {
					z = false;
				}
			} else {
				z = false;
			}
			focused = z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.az(" + ')');
		}
	}

	/**
	 * Requests focus on or off and returns whether focus changed; focus is granted only while
	 * enabled. mode must be 16 on the gaining, changing and losing paths, or IllegalStateException
	 * is thrown.
	 */
	public boolean updateFocus(boolean focus, byte mode) {
		try {
			boolean z1;
			if (focus) {
				if (mode != 16) {
					throw new IllegalStateException();
				}
				if (enabled) {
					z1 = true;
				} else {
					z1 = false;
				}
			} else {
				z1 = false;
			}
			boolean z2 = z1;
			boolean z3;
			if (focused != z2) {
				if (mode != 16) {
					throw new IllegalStateException();
				}
				z3 = true;
			} else {
				z3 = false;
			}
			boolean z4 = z3;
			focused = z2;
			if (!focused) {
				if (mode != 16) {
					throw new IllegalStateException();
				}
				// Losing focus sets anchor and caret both to the caret offset, so no selection
				// stays highlighted.
				setCursorPosition(cursorLine * -455222829, cursorLine * -455222829, (short) -14268);
			}
			return z4;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ah(" + ')');
		}
	}

	/**
	 * Replaces the whole text when it differs from s, after dropping characters the current filter
	 * rejects: with filter 3, "a1b2" is stored as "12". Returns false when s already equals the
	 * text.
	 */
	public boolean setText(String s, int i) {
		try {
			if (!text.getText(1887284918).equals(s)) {
				String s1 = stripInvalid(s, 2112494512);
				text.setText(s1, -1801082095);
				// Re-setting anchor and caret to their current values makes setCursorPosition
				// clamp them to the new, maybe shorter, length.
				setCursorPosition(cursorColumn * 1797435683, -455222829 * cursorLine, (short) -14411);
				// Re-clamps scroll against the new content in the same way.
				setScroll(scrollX * -170108995, scrollY * 2005463583, (byte) 61);
				// Enforces the length and line limits on the new text, which can shorten it
				// further.
				updateAfterEdit(this, -2141699507);
				notifyChange(47537739);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ao(" + ')');
		}
	}

	/**
	 * Passes i straight to text.setMaxLinesB; no limit is re-applied and no listener is told.
	 */
	public void insertChar(int i) {
		text.setMaxLinesB(i, 2109597252);
	}

	/**
	 * Selects from one span to another, each a (start, end) Pair from findLineStart or
	 * findLineBoundary, so both spans end up fully inside the selection. If the second span starts
	 * before the first, the anchor goes to the first span's end and the caret to the second's
	 * start; otherwise the anchor takes the first's start and the caret the second's end. Example:
	 * anchor word (6,9) and dragged word (0,2) give anchor 9, caret 0; dragged word (12,15) gives
	 * anchor 6, caret 15.
	 */
	void selectRange(Pair pair1, Pair pair2, byte b) {
		try {
			if (((Integer) pair2.first).intValue() < ((Integer) pair1.first).intValue()) {
				setCursorPosition((Integer) pair1.second, (Integer) pair2.first, (short) -22542);
			} else {
				setCursorPosition((Integer) pair1.first, (Integer) pair2.second, (short) -28270);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cd(" + ')');
		}
	}

	/**
	 * Static filter test with the same cases as isEditableChar and no guard argument: under filter
	 * 4, "12k" passes every character and "12x" fails at x.
	 */
	public static boolean isAllowedChar(TextEditor editor, int c) {
		switch (editor.charFilter * -1649693963) {
		case 1:
			return TileCoordinate.isAlphanumeric((char) c, (byte) -54);
		case 2:
			return UpdateBundle.isAsciiLetter((char) c, -1233260843);
		case 3:
			return isDigitChar((char) c, 2054217007);
		case 4: {
			char ch = (char) c;
			if (isDigitChar(ch, -103465162))
				return true;
			if ('k' == ch || 'K' == ch || ('m' == ch || ch == 'M' || 'b' == ch || ch == 'B'))
				return true;
			return false;
		}
		default:
			return true;
		}
	}

	/**
	 * Applies the two text limits once applyChangeSet has run and returns whether anything was
	 * cut, in the same steps as updateAfterEdit. The character limit goes first, so the line count
	 * is measured on text that already fits it.
	 */
	boolean clampCursor() {
		if (!isModifiedFlag(-946540333)) {
			return false;
		}
		boolean z = false;
		if (text.getLength(-21386455) > viewWidth * 181061069) {
			text.removeRange(viewWidth * 181061069, text.getLength(-1530317200), 1610434617);
			z = true;
		}
		int limit = getUndoCountStatic(this, 1772037167);
		if (TextBuffer.getLinesStatic(text, 1557043205) > limit) {
			// The line-limit cut starts one before the offset text.findWordStart(0, limit) returns
			// and runs to the end of the text.
			int i = text.findWordStart(0, limit, 2121414075) - 1;
			text.removeRange(i, text.getLength(-760860217), -97884538);
			z = true;
		}
		// After a cut, anchor or caret past the new end is pulled back to it: with length now 10,
		// caret 14 and anchor 3, the call sets anchor 3 and caret 10.
		if (z) {
			int i = -455222829 * cursorLine;
			int i1 = cursorColumn * 1797435683;
			int length = text.getLength(1204581919);
			if (cursorLine * -455222829 > length)
				i = length;
			if (cursorColumn * 1797435683 > length)
				i1 = length;
			setCursorPosition(i1, i, (short) -5885);
		}
		return z;
	}

	public void moveToEnd(boolean extend, byte b) {
		try {
			setCaret(text.getLength(-703071135), extend, -1767877734);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bb(" + ')');
		}
	}

	/**
	 * Sets both scroll offsets, clamped to the content, and returns whether either clamped value
	 * changed. Before applyChangeSet has run, the values are stored unclamped and false is
	 * returned. b must exceed 8 on that path and when the horizontal offset is unchanged; the
	 * callers here pass larger values.
	 */
	public boolean setScroll(int x, int y, byte b) {
		try {
			if (!isModifiedFlag(-946540333)) {
				if (b <= 8) {
					throw new IllegalStateException();
				}
				scrollX = 662707093 * x;
				scrollY = -24245793 * y;
				return false;
			}
			int oldX = scrollX * -170108995;
			int oldY = scrollY * 2005463583;
			// Horizontal limit is text.getContentHeight less the visible width insetX plus 2,
			// floored at 0: with 500 and insetX 150 the limit is 352, so a request of 400 gives
			// 352 and a request of -5 gives 0.
			int max = Math.max(0, text.getContentHeight(724823986) - insetX * -2091447531 + 2);
			// Vertical limit is getCursorXB less the visible height insetY plus 1, also floored at
			// 0.
			int max1 = Math.max(0, TextBuffer.getCursorXB(text, (byte) 112) - -682041293 * insetY + 1);
			scrollX = Math.max(0, Math.min(max, x)) * 662707093;
			scrollY = Math.max(0, Math.min(max1, y)) * -24245793;
			// An unchanged horizontal offset still reports true when the vertical one moved.
			if (scrollX * -170108995 == oldX) {
				if (b <= 8) {
					throw new IllegalStateException();
				}
				if (oldY == scrollY * 2005463583)
					return false;
				if (b <= 8) {
					throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.au(" + ')');
		}
	}

	public void setMarker(int i, int i1) {
		try {
			marker = -1924961063 * i;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.af(" + ')');
		}
	}

	/**
	 * Passes i to TextBuffer.setLineIndex on the main buffer, the call the constructor makes with
	 * 1; nothing is re-clamped or notified.
	 */
	public void deleteAt(int i, byte b) {
		try {
			TextBuffer.setLineIndex(text, i, -282735397);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.aa(" + ')');
		}
	}

	/**
	 * Passes i to text.setMask; isPassword reads text.mask to tell whether the field is masked.
	 */
	public void toggleAt(int i, int i1) {
		try {
			text.setMask(i, (byte) 112);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ak(" + ')');
		}
	}

	/**
	 * Scrolls up by one line spacing, stopping at 0: scrollY 30 with spacing 12 gives 18, scrollY
	 * 5 gives 0. It does not check the modified flag.
	 */
	public static void clampScrollY(TextEditor editor) {
		if (editor == null) {
			editor.hideCursor();
			return;
		}
		editor.scrollY = Math.max(0, editor.scrollY * 2005463583 - editor.text.getLineSpacing(902900465)) * -24245793;
	}

	/**
	 * Switches the character filter and filters the current text again. Only when that removed
	 * characters is the text replaced, the cursor and scroll re-clamped, limits enforced and the
	 * listener told; i1 must then be 1302974713. Example: filter 3 on "12kb" stores "12" and
	 * returns true, while "123" returns false with nothing notified.
	 */
	public boolean setFilterAndApply(int i, int i1) {
		try {
			charFilter = 184693085 * i;
			String s = text.getText(1450368063);
			int length = s.length();
			String s1 = stripInvalid(s, 666021569);
			if (s1.length() != length) {
				if (i1 != 1302974713) {
					throw new IllegalStateException();
				}
				text.setText(s1, 1065588541);
				setCursorPosition(cursorColumn * 1797435683, -455222829 * cursorLine, (short) -14411);
				setScroll(-170108995 * scrollX, scrollY * 2005463583, (byte) 12);
				updateAfterEdit(this, -2137740455);
				notifyChange(1416976925);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.al(" + ')');
		}
	}

	/**
	 * Moves the caret back one page: computeIndent gives how many lines fit in the view, passed
	 * negated as the count to text.findWordStart. Does nothing at offset 0.
	 */
	public static void moveDown(TextEditor editor, boolean extend) {
		if (-455222829 * editor.cursorLine > 0) {
			int step = editor.computeIndent(-1247723734);
			editor.setCaret(editor.text.findWordStart(editor.cursorLine * -455222829, -step, 2129753568), extend,
					-1767877734);
		}
	}

	/**
	 * Clears the modified flag; until applyChangeSet runs again, cursor and scroll setters store
	 * raw values and updateAfterEdit cuts nothing.
	 */
	public void clearModified(int i) {
		try {
			modified = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.av(" + ')');
		}
	}

	/**
	 * Types one character if the filter accepts it, then enforces limits and tells the change
	 * listener. Returns true whether or not c passed the filter.
	 */
	public boolean typeChar(int c) {
		if (isEditableChar(c, (byte) 72)) {
			// Typing over a selection replaces it: the selection is removed first, so the insert
			// goes at the collapsed caret.
			deleteSelection(2058319768);
			ChatMessage3 entry = TextBuffer.insertCharStatic(text, (char) c, -455222829 * cursorLine,
					-1889856721 * tabStop, (byte) -36);
			// Both anchor and caret collapse onto the position the inserted entry reports.
			setCursorPosition(entry.getPosition(1186505997), entry.getPosition(1186505997), (short) -31941);
			updateAfterEdit(this, -2138178477);
			notifyChange(618962488);
		}
		return true;
	}

	/**
	 * Selects the whole text, anchor 0 and caret at the end, the call selectAll makes.
	 */
	public void moveToTop() {
		setCursorPosition(0, text.getLength(-1510990136), (short) -5693);
	}

	/**
	 * Same ordering of two spans as selectRange, without the guard and wrapper.
	 */
	void selectRangeSorted(Pair pair1, Pair pair2) {
		if (((Integer) pair2.first).intValue() < ((Integer) pair1.first).intValue()) {
			setCursorPosition((Integer) pair1.second, (Integer) pair2.first, (short) -17157);
		} else {
			setCursorPosition((Integer) pair1.first, (Integer) pair2.second, (short) -19815);
		}
	}

	/**
	 * Deletes the selection, or else from the caret to the end of the span it sits in. Example "ab
	 * cd" with caret 3: findLineStart(3) gives (3,5) and "ab " remains. With the caret right
	 * before whitespace the span end equals the caret and nothing is removed. b must be below 8.
	 */
	public void moveCursorUpLine(byte b) {
		try {
			if (!deleteSelection(1856240815)) {
				if (b >= 8) {
					throw new IllegalStateException();
				}
				if (cursorLine * -455222829 < text.getLength(-1947345168)) {
					if (b >= 8) {
						throw new IllegalStateException();
					}
					Pair pair1 = findLineStart(-455222829 * cursorLine, (byte) 16);
					int position = text.removeRange(-455222829 * cursorLine, (Integer) pair1.second, 602996026);
					notifyChange(827318796);
					setCursorPosition(position, position, (short) -4054);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.am(" + ')');
		}
	}

	/**
	 * Removes the selected text when anchor and caret differ and collapses both onto the offset
	 * removeRange returns; with no selection it changes nothing and returns false. Typing, paste,
	 * backspace and delete call it first. It notifies the change listener but does not run
	 * updateAfterEdit.
	 */
	boolean deleteSelection(int i) {
		try {
			if (!hasCursorMovedStatic(this, 1112340712))
				return false;
			int position = text.removeRange(cursorColumn * 1797435683, -455222829 * cursorLine, -173373350);
			notifyChange(1751913984);
			setCursorPosition(position, position, (short) -1503);
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ap(" + ')');
		}
	}

	/**
	 * Selects the whole text like selectAll, wherever the caret was.
	 */
	public void moveToStart(byte b) {
		try {
			setCursorPosition(0, text.getLength(-2030405965), (short) -10784);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ab(" + ')');
		}
	}

	/**
	 * Enables or disables the field; focus survives only while it stays enabled, so disabling
	 * drops it and enabling does not grant it.
	 */
	public void setActive(boolean active) {
		enabled = active;
		focused = active && focused;
	}

	public void setMarkerValue(int i) {
		marker = -1924961063 * i;
	}

	/**
	 * Moves the caret to the end of its line: the first '\n' at or after it, or the end of the
	 * text.
	 */
	public void setCaretLine(boolean extend, int i) {
		try {
			setCaret((Integer) findLineBoundary(cursorLine * -455222829, (byte) 36).second, extend, -1767877734);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bh(" + ')');
		}
	}

	/**
	 * Requests focus and returns whether it changed; granted only while enabled. Losing focus sets
	 * the anchor onto the caret, clearing the selection.
	 */
	public boolean setFocusState(boolean focus) {
		boolean z1 = focus && enabled;
		boolean z2 = focused != z1;
		focused = z1;
		if (!focused) {
			setCursorPosition(cursorLine * -455222829, cursorLine * -455222829, (short) -24063);
		}
		return z2;
	}

	public boolean isModified() {
		return modified;
	}

	/**
	 * Moves the caret to the start of the previous word: findLineStart at caret - 1 scans from
	 * whatever lies before the caret. Example "ab cd": from 5 the caret goes to 3, from 3 to 0.
	 * Nothing happens at 0 or when i is -1335429706.
	 */
	public void moveUpAlt(boolean extend, int i) {
		try {
			if (cursorLine * -455222829 > 0) {
				if (i == -1335429706)
					return;
				setCaret((Integer) findLineStart(-455222829 * cursorLine - 1, (byte) 16).first, extend, -1767877734);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bi(" + ')');
		}
	}

	/**
	 * Moves the caret to the end of the next word as moveCursorUp does; i must be below -976039507
	 * when a move is possible.
	 */
	public void moveDownAlt2(boolean extend, int i) {
		try {
			if (cursorLine * -455222829 < text.getLength(-401003341)) {
				if (i >= -976039507)
					throw new IllegalStateException();
				setCaret((Integer) findLineStart(-455222829 * cursorLine + 1, (byte) 16).second, extend, -1767877734);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bz(" + ')');
		}
	}

	/**
	 * Moves the caret by a count of -1 through text.findWordStart; i must exceed 1594040484 when
	 * the caret is past 0.
	 */
	public void moveUpAlt2(boolean extend, int i) {
		try {
			if (cursorLine * -455222829 > 0) {
				if (i <= 1594040484)
					throw new IllegalStateException();
				setCaret(text.findWordStart(cursorLine * -455222829, -1, 2147290376), extend, -1767877734);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bt(" + ')');
		}
	}

	/**
	 * Moves the caret forward one page, computeIndent lines, through text.findWordStart; skipped
	 * at the end of the text, and i must not be 366642394.
	 */
	public void moveUpAlt3(boolean extend, int i) {
		try {
			if (cursorLine * -455222829 < text.getLength(1520523537)) {
				if (i == 366642394)
					throw new IllegalStateException();
				int step = computeIndent(-1247723734);
				setCaret(text.findWordStart(-455222829 * cursorLine, step, 2137790726), extend, -1767877734);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bm(" + ')');
		}
	}

	/**
	 * Moves the caret to the top edge of the view at its current x: the caret's point comes from
	 * the range 0..caret, and findPositionStatic maps (x, scrollY) back to an offset.
	 */
	public void moveDownAlt3(boolean extend, int i) {
		try {
			Pair pair1 = TextRange.getPointOf(TextBuffer.rangeOf(text, 0, -455222829 * cursorLine, -1754265218),
					1982250947);
			setCaret(TextBuffer.findPositionStatic(text, (Integer) pair1.first, 2005463583 * scrollY, -382267026), extend,
					-1767877734);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bp(" + ')');
		}
	}

	public int getScrollX(byte b) {
		try {
			return scrollX * -170108995;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cp(" + ')');
		}
	}

	/**
	 * Page forward in the same step as moveUpAlt3, without a guard.
	 */
	public void moveUpStatic2(boolean extend) {
		if (cursorLine * -455222829 < text.getLength(1157822702)) {
			int step = computeIndent(-1247723734);
			setCaret(text.findWordStart(-455222829 * cursorLine, step, 2141057842), extend, -1767877734);
		}
	}

	/**
	 * Puts the selected text on the clipboard as a StringSelection with a null owner; an empty
	 * range or empty string leaves the clipboard untouched. When i is 1516576429 it returns
	 * without copying.
	 */
	public void copySelection(Clipboard clipboard, int i) {
		try {
			TextRange range = TextBuffer.rangeOf(text, cursorColumn * 1797435683, -455222829 * cursorLine, -721064389);
			if (!range.isEmpty(1594088517)) {
				if (i == 1516576429)
					return;
				String s = range.getTextChecked(2096882874);
				if (!s.isEmpty()) {
					if (i == 1516576429)
						return;
					clipboard.setContents(new StringSelection(s), null);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bq(" + ')');
		}
	}

	/**
	 * Cut: when a selection exists it is copied to the clipboard and then deleted; b must be 0
	 * then. The copy runs before the delete because the text is gone afterwards.
	 */
	public void pasteIfFocused(Clipboard clipboard, byte b) {
		try {
			if (hasCursorMovedStatic(this, 1394085711)) {
				if (b != 0) {
					throw new IllegalStateException();
				}
				copySelection(clipboard, 617092240);
				deleteSelection(1881219550);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ba(" + ')');
		}
	}

	/**
	 * Pastes the clipboard's string at the caret, filtered through charFilter and replacing any
	 * selection, then enforces limits and notifies. Content without a string flavor is ignored; i
	 * must be 290156297 when a string is present.
	 */
	public void pasteText(Clipboard clipboard, int i) {
		try {
			Transferable contents = clipboard.getContents(null);
			if (null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				if (i != 290156297) {
					throw new IllegalStateException();
				}
				try {
					// The string is read and filtered before the selection is deleted, so if
					// getTransferData throws, the empty catch leaves the text as it was.
					String s = stripInvalid((String) contents.getTransferData(DataFlavor.stringFlavor), -826053742);
					deleteSelection(2128169777);
					ChatMessage3 entry = TextBuffer.insertStringStatic(text, s, -455222829 * cursorLine,
							tabStop * -1889856721, 688799447);
					setCursorPosition(entry.getPosition(1186505997), entry.getPosition(1186505997), (short) -4558);
					updateAfterEdit(this, -2140302621);
					notifyChange(472414212);
				} catch (Exception e) {
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bk(" + ')');
		}
	}

	/**
	 * Scrolls up by one line spacing, floored at 0; it changes scrollY.
	 */
	public void clampScrollX(byte b) {
		try {
			scrollY = Math.max(0, scrollY * 2005463583 - text.getLineSpacing(386069994)) * -24245793;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bs(" + ')');
		}
	}

	/**
	 * Scrolls down by one line spacing, but not past getCursorXB less insetY: with that cap 100,
	 * scrollY 95 and spacing 12 the result is 100. The cap has no +1, unlike setScroll's limit.
	 */
	public void clampScrollRange(int i) {
		try {
			scrollY = Math.min(Math.max(0, TextBuffer.getCursorXB(text, (byte) 24) - -682041293 * insetY),
					2005463583 * scrollY + text.getLineSpacing(-164859745)) * -24245793;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bj(" + ')');
		}
	}

	/**
	 * Replaces the listener notifyChange calls; null turns notification off.
	 */
	public void setChangeListener(ItemSource listener, byte b) {
		try {
			changeListener = listener;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bo(" + ')');
		}
	}

	public void setSelectionListener(ItemSource listener, byte b) {
		try {
			selectionListener = listener;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.be(" + ')');
		}
	}

	/**
	 * Clamps both scroll offsets as setScroll does, with no guard, and returns whether either
	 * changed.
	 */
	public boolean setCursorRangeChanged(int i, int i1) {
		if (!isModifiedFlag(-946540333)) {
			scrollX = 662707093 * i;
			scrollY = -24245793 * i1;
			return false;
		}
		int i2 = scrollX * -170108995;
		int i3 = scrollY * 2005463583;
		int max = Math.max(0, text.getContentHeight(724823986) - insetX * -2091447531 + 2);
		int max1 = Math.max(0, TextBuffer.getCursorXB(text, (byte) 109) - -682041293 * insetY + 1);
		scrollX = Math.max(0, Math.min(max, i)) * 662707093;
		scrollY = Math.max(0, Math.min(max1, i1)) * -24245793;
		return scrollX * -170108995 != i2 || i3 != scrollY * 2005463583;
	}

	public void setEnabledAlt(boolean active) {
		enabled = active;
		focused = active && focused;
	}

	/**
	 * Returns a TextRange over the selection between anchor and caret, as copySelection reads it.
	 */
	public TextRange getLine(int i) {
		try {
			return TextBuffer.rangeOf(text, cursorColumn * 1797435683, cursorLine * -455222829, -568282244);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bl(" + ')');
		}
	}

	public static int getSelectionLimitStatic(TextEditor editor, byte b) {
		if (editor == null)
			return editor.getInsetYScaled(b);
		try {
			return 2005463583 * editor.scrollY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cz(" + ')');
		}
	}

	/**
	 * Jumps to the end of the next word, as moveCursorUp does.
	 */
	public void moveUpByOne(boolean extend) {
		if (cursorLine * -455222829 < text.getLength(133395384)) {
			setCaret((Integer) findLineStart(-455222829 * cursorLine + 1, (byte) 16).second, extend, -1767877734);
		}
	}

	public boolean isEnabled(int i) {
		try {
			return enabled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cn(" + ')');
		}
	}

	/**
	 * True while focused and in the first 30 ticks of each 60-tick blink cycle: blinkTicks 29
	 * shows the caret, 30 to 59 hide it. i must be -1666922979 when focused.
	 */
	public boolean isCursorVisible(int i) {
		try {
			if (isFocused((byte) 127)) {
				if (i != -1666922979) {
					throw new IllegalStateException();
				}
				if (blinkTicks * -741942325 % 60 < 30) {
					if (i != -1666922979) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cc(" + ')');
		}
	}

	public void setChangeListenerAlt(ItemSource listener) {
		changeListener = listener;
	}

	public int getCursorColumnValue(byte b) {
		try {
			return cursorColumn * 1797435683;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ca(" + ')');
		}
	}

	public void setTextIndex(int i) {
		text.setMaxLinesB(i, 2129819774);
	}

	/**
	 * Returns text.getWrapWidthB, the value moveCaretBy compares its argument with.
	 */
	public int getLineCount(byte b) {
		try {
			return text.getWrapWidthB((byte) 108);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cy(" + ')');
		}
	}

	public int getViewWidthArg(int i) {
		try {
			return viewWidth * 181061069;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cq(" + ')');
		}
	}

	public int getMarker(byte b) {
		try {
			return marker * 2059293545;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cf(" + ')');
		}
	}

	/**
	 * Right-arrow move: with a selection and no extend, the selection collapses to its later end;
	 * otherwise the caret steps one character right unless at the end. Example anchor 2, caret 6:
	 * without extend both become 6; with extend the caret becomes 7.
	 */
	public static void moveToLineStatic(TextEditor editor, boolean extend) {
		if (editor == null)
			editor.notifyListenerStatic();
		if (hasCursorMovedStatic(editor, 821398584) && !extend) {
			editor.setCaret(Math.max(1797435683 * editor.cursorColumn, editor.cursorLine * -455222829), extend,
					-1767877734);
		} else {
			if (editor.cursorLine * -455222829 < editor.text.getLength(1522767480)) {
				editor.setCaret(editor.cursorLine * -455222829 + 1, extend, -1767877734);
			}
		}
	}

	public int getSelectionLimitAlt2() {
		return text.getWrapMode(973189095);
	}

	/**
	 * Right-arrow move as moveToLineStatic; s must not be 512 when a selection exists.
	 */
	public void moveToLineAlt2(boolean extend, short s) {
		try {
			if (hasCursorMovedStatic(this, 1564131488)) {
				if (s == 512)
					throw new IllegalStateException();
				if (!extend) {
					if (s == 512)
						return;
					setCaret(Math.max(1797435683 * cursorColumn, cursorLine * -455222829), extend, -1767877734);
					return;
				}
			}
			if (cursorLine * -455222829 < text.getLength(-521523741)) {
				setCaret(cursorLine * -455222829 + 1, extend, -1767877734);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bd(" + ')');
		}
	}

	/**
	 * True when the line limit from text.getMaxLines exceeds 1; i must be below 1895342764 in that
	 * case.
	 */
	public boolean hasMultipleLines(int i) {
		try {
			boolean z;
			if (getUndoCountStatic(this, 773127273) > 1) {
				if (i >= 1895342764) {
					throw new IllegalStateException();
				}
				z = true;
			} else {
				z = false;
			}
			return z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cw(" + ')');
		}
	}

	/**
	 * Returns s with every character isEditableChar rejects removed, order kept: under filter 4,
	 * "1.5k" becomes "15k". i must not be -1330104184 for a non-empty s.
	 */
	String stripInvalid(String s, int i) {
		try {
			StringBuilder builder = new StringBuilder(s.length());
			for (int i1 = 0; i1 < s.length(); i1++) {
				if (i == -1330104184) {
					throw new IllegalStateException();
				}
				char charAt = s.charAt(i1);
				if (isEditableChar(charAt, (byte) 13)) {
					builder.append(charAt);
				}
			}
			return builder.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cx(" + ')');
		}
	}

	/**
	 * Finds the whitespace-delimited span around offset i as (start, end): start is just after the
	 * nearest space, newline or tab before i, or 0; end is the first such character at or after i,
	 * or the text length. Example "ab cd": i = 4 gives (3,5); i = 2, on the space, gives (0,2). b
	 * must be 16 while scanning.
	 */
	Pair findLineStart(int i, byte b) {
		try {
			int length = text.getLength(2031152779);
			int i1 = 0;
			int i2 = length;
			int i3 = i;
			while (i3 > 0) {
				if (b != 16) {
					throw new IllegalStateException();
				}
				if (!isSpaceOrTab(text.getChar(i3 - 1, (byte) 17).character, -1592153882)) {
					i3--;
					continue;
				}
				if (b != 16) {
					throw new IllegalStateException();
				}
				i1 = i3;
				break;
			}
			int i4 = i;
			while (i4 < length) {
				if (b != 16) {
					throw new IllegalStateException();
				}
				if (!isSpaceOrTab(text.getChar(i4, (byte) 13).character, 1736843932)) {
					i4++;
					continue;
				}
				if (b != 16) {
					throw new IllegalStateException();
				}
				i2 = i4;
				break;
			}
			return new Pair(i1, i2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cv(" + ')');
		}
	}

	/**
	 * True when anchor and caret differ.
	 */
	public static boolean hasSelection(TextEditor editor) {
		if (editor == null)
			return editor.isModifiedAlt();
		return -455222829 * editor.cursorLine != editor.cursorColumn * 1797435683;
	}

	/**
	 * Same scan as findLineStart but only '\n' ends a span, so it returns the line around i.
	 * Example "ab\ncd": i = 4 gives (3,5) and i = 1 gives (0,2). b must not be 0.
	 */
	Pair findLineBoundary(int i, byte b) {
		try {
			int length = text.getLength(1579616308);
			int i1 = 0;
			int i2 = length;
			int i3 = i;
			while (i3 > 0) {
				if (b == 0) {
					throw new IllegalStateException();
				}
				if (text.getChar(i3 - 1, (byte) 53).character != '\n') {
					i3--;
					continue;
				}
				if (b == 0) {
					throw new IllegalStateException();
				}
				i1 = i3;
				break;
			}
			for (int i4 = i; i4 < length; i4++) {
				if (b == 0) {
					throw new IllegalStateException();
				}
				if (text.getChar(i4, (byte) -21).character == '\n') {
					i2 = i4;
					break;
				}
			}
			return new Pair(i1, i2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ck(" + ')');
		}
	}

	/**
	 * Page back as moveDown; i must exceed 2107078183 when the caret is past 0.
	 */
	public static void moveUpStatic(TextEditor editor, boolean extend, int i) {
		if (editor == null)
			editor.moveBackByIndent(extend, i);
		try {
			if (-455222829 * editor.cursorLine > 0) {
				if (i <= 2107078183)
					throw new IllegalStateException();
				int step = editor.computeIndent(-1247723734);
				editor.setCaret(editor.text.findWordStart(editor.cursorLine * -455222829, -step, 2134048098), extend,
						-1767877734);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.by(" + ')');
		}
	}

	/**
	 * Deletes the selection, or else the word before the caret: from the start of the span found
	 * at caret - 1 up to the caret. Example "ab cd": caret 5 removes 3..5 leaving "ab "; caret 3
	 * removes 0..3, word and following space, leaving "cd". Nothing happens unless i is
	 * -1366873260.
	 */
	public void moveCursorDownLineAlt(int i) {
		try {
			if (!deleteSelection(1846806923)) {
				if (i != -1366873260)
					return;
				if (cursorLine * -455222829 > 0) {
					if (i != -1366873260)
						return;
					Pair pair1 = findLineStart(-455222829 * cursorLine - 1, (byte) 16);
					int position = text.removeRange((Integer) pair1.first, -455222829 * cursorLine, 1298716202);
					notifyChange(1878880891);
					setCursorPosition(position, position, (short) -21530);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ar(" + ')');
		}
	}

	/**
	 * Moves the caret to i. With extend the anchor stays, so the selection grows or shrinks;
	 * without it the anchor follows and the selection collapses. Clamping, blink reset, scrolling
	 * and the selection listener all come from setCursorPosition. i1 must be -1767877734 when
	 * extending.
	 */
	void setCaret(int i, boolean extend, int i1) {
		try {
			if (extend) {
				if (i1 != -1767877734) {
					throw new IllegalStateException();
				}
				setCursorPosition(cursorColumn * 1797435683, i, (short) 74);
			} else {
				setCursorPosition(i, i, (short) -26440);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cm(" + ')');
		}
	}

	/**
	 * Whole lines that fit in the view: insetY divided by the line spacing, rounded down, so 130 /
	 * 12 gives 10. The page moves use it as their count; a spacing of 0 throws
	 * ArithmeticException.
	 */
	int computeIndent(int i) {
		try {
			return insetY * -682041293 / text.getLineSpacing(-579146322);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ce(" + ')');
		}
	}

	/**
	 * Scrolls the least needed to keep a box around the caret in view. The box runs from 10 left
	 * to 10 right of the caret's x, and from y - 3 to y + 3 + lineHeight. If it starts before the
	 * view, scroll to its start; else if it ends past the view, scroll so its end meets the view's
	 * edge. setScroll then clamps.
	 */
	void ensureCursorVisible(int i) {
		try {
			Pair pair1 = TextRange.getPointOf(TextBuffer.rangeOf(text, 0, cursorLine * -455222829, -2035217623),
					2065277479);
			int lineHeight = text.getLineSpacing(-483923730);
			int i1 = ((Integer) pair1.first).intValue() - 10;
			int i2 = 20 + i1;
			int i3 = ((Integer) pair1.second).intValue() - 3;
			int i4 = lineHeight + (i3 + 6);
			int i5 = -170108995 * scrollX;
			int i6 = i5 + -2091447531 * insetX;
			int i7 = scrollY * 2005463583;
			int i8 = i7 + -682041293 * insetY;
			int i9 = -170108995 * scrollX;
			int i10 = 2005463583 * scrollY;
			// Example: caret x 200, scrollX 0, insetX 150: the box is 190..210, and 210 > 150
			// gives scrollX 210 - 150 = 60. i must exceed 1323525351 or a needed scroll returns
			// early or throws; the callers here pass larger values.
			if (i1 < i5) {
				if (i <= 1323525351)
					return;
				i9 = i1;
			} else if (i2 > i6) {
				if (i <= 1323525351)
					throw new IllegalStateException();
				i9 = i2 - insetX * -2091447531;
			}
			if (i3 < i7) {
				if (i <= 1323525351)
					return;
				i10 = i3;
			} else if (i4 > i8) {
				i10 = i4 - -682041293 * insetY;
			}
			setScroll(i9, i10, (byte) 94);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cr(" + ')');
		}
	}

	/**
	 * Forwards both alignment values to text.setAlign only when each lies in 0..2; otherwise
	 * returns false with nothing changed. Example (1,2) is forwarded, (1,3) and (-1,0) are not. b
	 * must be 0 on the in-range paths.
	 */
	public static boolean isValidRangeStatic(TextEditor editor, int i, int i1, byte b) {
		if (editor == null)
			return editor.setUndoAlign(i, i, b);
		try {
			int i2 = 1;
			if (i >= 0) {
				if (i > 2) {
					if (b != 0) {
						throw new IllegalStateException();
					}
					i2 = 0;
				}
			} else {
				i2 = 0;
			}
			if (i1 >= 0) {
				if (b != 0) {
					throw new IllegalStateException();
				}
				if (i1 > 2) {
					if (b != 0) {
						throw new IllegalStateException();
					}
					i2 = 0;
				}
			} else {
				i2 = 0;
			}
			if (i2 != 0) {
				if (b != 0) {
					throw new IllegalStateException();
				}
				return editor.text.setAlign(i, i1, -842892656);
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.as(" + ')');
		}
	}

	/**
	 * Whitespace test for the span scans: true for space (32), newline (10) and tab (9), false
	 * otherwise. i1 must not be -653994166 when c is not a space.
	 */
	boolean isSpaceOrTab(int c, int i1) {
		try {
			if (32 != c) {
				if (i1 == -653994166) {
					throw new IllegalStateException();
				}
				if (10 != c) {
					if (i1 == -653994166) {
						throw new IllegalStateException();
					}
					if (c != 9) {
						return false;
					}
					if (i1 == -653994166) {
						throw new IllegalStateException();
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ch(" + ')');
		}
	}

	/**
	 * Jumps to the start of the previous word, as moveUpAlt does, without a guard.
	 */
	public static void moveUpStatic3(TextEditor editor, boolean extend) {
		if (editor.cursorLine * -455222829 > 0) {
			editor.setCaret((Integer) editor.findLineStart(-455222829 * editor.cursorLine - 1, (byte) 16).first, extend,
					-1767877734);
		}
	}

	/**
	 * Moves the caret by a count of 1 through text.findWordStart unless at the end; i must be
	 * 1741633644 then.
	 */
	public static void moveDownStatic(TextEditor editor, boolean extend, int i) {
		if (editor == null)
			editor.moveForwardInUndo(extend, i);
		try {
			if (editor.cursorLine * -455222829 < editor.text.getLength(-39472562)) {
				if (i != 1741633644) {
					throw new IllegalStateException();
				}
				editor.setCaret(editor.text.findWordStart(editor.cursorLine * -455222829, 1, 2116781569), extend,
						-1767877734);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bf(" + ')');
		}
	}

	/**
	 * Tells the change listener when one is set. An i of -30834196 or less skips the call; the
	 * calls in this class pass positive values.
	 */
	void notifyChange(int i) {
		try {
			if (null != changeListener) {
				if (i <= -30834196)
					return;
				changeListener.setLevel(1894647927);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.dh(" + ')');
		}
	}

	/**
	 * Filter test for typed, pasted and stored text, picked by charFilter: 1
	 * TileCoordinate.isAlphanumeric, 2 UpdateBundle.isAsciiLetter, 3 ASCII digits, 4 digits or k,
	 * K, m, M, b, B; any other filter accepts every character. Under case 4, a non-digit other
	 * than 'k' throws IllegalStateException when b is 0.
	 */
	boolean isEditableChar(int c, byte b) {
		try {
			switch (charFilter * -1649693963) {
			case 1:
				return TileCoordinate.isAlphanumeric((char) c, (byte) -19);
			case 2:
				return UpdateBundle.isAsciiLetter((char) c, -87648385);
			case 3:
				return isDigitChar((char) c, 52983746);
			case 4: {
				char ch = (char) c;
				if (isDigitChar(ch, -1369320009)) {
					return true;
				}
				if ('k' != ch) {
					if (b == 0) {
						throw new IllegalStateException();
					}
					if ('K' != ch) {
						if (b == 0) {
							throw new IllegalStateException();
						}
						if ('m' != ch) {
							if (b == 0) {
								throw new IllegalStateException();
							}
							if (ch != 'M') {
								if (b == 0) {
									throw new IllegalStateException();
								}
								if ('b' != ch) {
									if (b == 0) {
										throw new IllegalStateException();
									}
									if (ch != 'B')
										return false;
									if (b == 0) {
										throw new IllegalStateException();
									}
								}
							}
						}
					}
				}
				return true;
			}
			default:
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.dn(" + ')');
		}
	}

	/**
	 * Scrolls down one line spacing, capped at getCursorXB less insetY, as clampScrollRange does.
	 */
	public static void clampScrollStatic(TextEditor editor) {
		editor.scrollY = Math.min(Math.max(0, TextBuffer.getCursorXB(editor.text, (byte) 65) - -682041293 * editor.insetY),
				2005463583 * editor.scrollY + editor.text.getLineSpacing(-833762259)) * -24245793;
	}

	/**
	 * Returns the (x, y) origin of the laid-out text in the view, from text.alignOffset with the
	 * visible width and text.alignOffsetMode with the visible height. Clicks add scroll and then
	 * subtract this to get layout coordinates for findPositionStatic.
	 */
	Pair getViewBounds(int i) {
		try {
			int left = text.alignOffset(this.insetX * -2091447531, (byte) -43);
			int top = text.alignOffsetMode(-682041293 * insetY, 1889382726);
			return new Pair(left, top);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.dc(" + ')');
		}
	}

	/**
	 * Same steps as setText: filters s, replaces differing text, re-clamps cursor and scroll,
	 * enforces limits and notifies.
	 */
	public static boolean replaceTextStatic(TextEditor editor, String s) {
		if (!editor.text.getText(35834554).equals(s)) {
			String s1 = editor.stripInvalid(s, -1992030104);
			editor.text.setText(s1, 1599527414);
			editor.setCursorPosition(editor.cursorColumn * 1797435683, -455222829 * editor.cursorLine, (short) -21806);
			editor.setScroll(editor.scrollX * -170108995, editor.scrollY * 2005463583, (byte) 74);
			updateAfterEdit(editor, -2142411745);
			editor.notifyChange(1129028628);
			return true;
		}
		return false;
	}

	/**
	 * Starts with two empty buffers, enabled and unfocused, caret and anchor at 0, no filter and
	 * no scroll, and both buffers given setLineIndex(1). modified stays false until applyChangeSet
	 * runs, so positions set before then are kept unclamped.
	 */
	TextEditor() {
		text = new TextBuffer();
		undoLog = new TextBuffer();
		focused = false;
		enabled = true;
		blinkTicks = 0;
		modified = false;
		marker = 0;
		dragMode = 0;
		charFilter = 0;
		cursorLine = 0;
		cursorColumn = 0;
		selectionAnchor = 0;
		flashTimer = 0;
		tabStop = -1279333327;
		viewWidth = 1658867963;
		insetX = 0;
		insetY = 0;
		scrollX = 0;
		scrollY = 0;
		TextBuffer.setLineIndex(text, 1, 904890376);
		TextBuffer.setLineIndex(undoLog, 1, 692767839);
	}

	/**
	 * One tick: the blink counter advances modulo 60, so 59 goes to 0, and the click timer drops
	 * while positive.
	 */
	void tickBlink() {
		blinkTicks = (blinkTicks * -741942325 + 1) % 60 * 1059320291;
		if (-699182233 * flashTimer > 0)
			flashTimer -= 1109071959;
	}

	/**
	 * Sets anchor to i and caret to i1 with the same clamping and notices as setCursorPosition,
	 * with no guard.
	 */
	public boolean setCaretPosition(int i, int i1) {
		if (!isModifiedFlag(-946540333)) {
			cursorColumn = i * 1067517579;
			cursorLine = i1 * 1221650011;
			return false;
		}
		if (i > text.getLength(1135945300))
			i = text.getLength(601399590);
		if (i1 > text.getLength(73262656))
			i1 = text.getLength(-581868268);
		boolean z = i != 1797435683 * cursorColumn || i1 != -455222829 * cursorLine;
		cursorColumn = i * 1067517579;
		if (-455222829 * cursorLine != i1) {
			cursorLine = 1221650011 * i1;
			blinkTicks = 0;
			ensureCursorVisible(1566458809);
		}
		if (z && selectionListener != null)
			selectionListener.setLevel(1894647927);
		return z;
	}

	/**
	 * Moves the caret to 0, extending the selection back to the start when extend is set.
	 */
	public void resetCursor(boolean extend) {
		setCaret(0, extend, -1767877734);
	}

	/**
	 * Applies a wrap width to both buffers, a negative width becoming Integer.MAX_VALUE, then
	 * enforces limits and notifies if that cut text. i1 must not be -665719459.
	 */
	public boolean setCursorAtAlt(int i, int i1) {
		try {
			if (i < 0) {
				if (i1 == -665719459)
					throw new IllegalStateException();
				i = Integer.MAX_VALUE;
			}
			boolean z;
			if (i == text.getWrapWidthB((byte) 108)) {
				if (i1 == -665719459)
					throw new IllegalStateException();
				z = true;
			} else {
				z = false;
			}
			boolean z1 = z;
			TextBuffer.setWrapWidthStatic(text, i, 1824847702);
			TextBuffer.setWrapWidthStatic(undoLog, i, 1961988312);
			if (updateAfterEdit(this, -2144886956)) {
				notifyChange(1586367446);
				z1 = true;
			}
			return z1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ax(" + ')');
		}
	}

	public void moveCursorUpBy(boolean extend) {
		if (cursorLine * -455222829 > 0) {
			setCaret((Integer) findLineStart(-455222829 * cursorLine - 1, (byte) 16).first, extend, -1767877734);
		}
	}

	public boolean replaceText(String s) {
		if (!text.getText(1749454242).equals(s)) {
			String s1 = stripInvalid(s, -1133795977);
			text.setText(s1, 1194652895);
			setCursorPosition(cursorColumn * 1797435683, -455222829 * cursorLine, (short) -13945);
			setScroll(scrollX * -170108995, scrollY * 2005463583, (byte) 96);
			updateAfterEdit(this, -2141138859);
			notifyChange(1556748268);
			return true;
		}
		return false;
	}

	public void moveCursorAfterFind(boolean extend) {
		Pair pair1 = TextRange.getPointOf(TextBuffer.rangeOf(text, 0, cursorLine * -58272014, -953842550), 1843186678);
		setCaret(TextBuffer.findPositionStatic(text, (Integer) pair1.first, 1722621997 * insetY + scrollY * 2005463583, 970379600),
				extend, -1767877734);
	}

	/**
	 * Overwrites the second buffer's content with s and returns true; the main text is untouched.
	 */
	boolean recordUndo(String s) {
		undoLog.setText(s, 1406947418);
		return true;
	}

	boolean applyChangeSetAlt(Font3 font) {
		boolean z = !modified;
		text.setFontE(font, -155773471);
		undoLog.setFontE(font, 272957165);
		modified = true;
		boolean z1 = z | setScroll(-170108995 * scrollX, scrollY * 2005463583, (byte) 50) | setCursorPosition(cursorColumn * 1797435683,
				-455222829 * cursorLine, (short) -15580);
		if (updateAfterEdit(this, -2137484448)) {
			notifyChange(1529925458);
			z1 = true;
		}
		return z1;
	}

	public static void setCursorStatic2(TextEditor editor, int i, byte b) {
		if (editor == null)
			editor.setTextIndexChecked(i, b);
		try {
			editor.text.setMaxLinesB(i, 2029561408);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.aq(" + ')');
		}
	}

	/**
	 * True when anchor and caret differ; copy, cut, delete and the arrow moves branch on it. i
	 * must exceed 412093937 in that case.
	 */
	public static boolean hasCursorMovedStatic(TextEditor editor, int i) {
		if (editor == null)
			return editor.hasOffsetMismatch(i);
		try {
			boolean z;
			if (-455222829 * editor.cursorLine != editor.cursorColumn * 1797435683) {
				if (i <= 412093937) {
					throw new IllegalStateException();
				}
				z = true;
			} else {
				z = false;
			}
			return z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cj(" + ')');
		}
	}

	/**
	 * Sets the visible width insetX and height insetY and returns true when either changed or the
	 * re-clamped scroll moved. b must be below 16 when the width is unchanged.
	 */
	public static boolean setViewSizeStatic(TextEditor editor, int i, int i1, byte b) {
		if (editor == null)
			return editor.isEqualAt(i, i, b);
		try {
			boolean z;
			if (-2091447531 * editor.insetX == i) {
				if (b >= 16) {
					throw new IllegalStateException();
				}
				if (i1 == editor.insetY * -682041293) {
					z = false;
				} else {
					if (b >= 16) {
						throw new IllegalStateException();
					}
					z = true;
				}
			} else {
				z = true;
			}
			boolean z1 = z;
			editor.insetX = 1151331389 * i;
			editor.insetY = 1133320955 * i1;
			return z1 | editor.setScroll(-170108995 * editor.scrollX, editor.scrollY * 2005463583, (byte) 99);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ae(" + ')');
		}
	}

	/**
	 * Left-arrow move: with a selection and no extend, the selection collapses to its earlier end;
	 * otherwise the caret steps one character left unless at 0. Example anchor 2, caret 6: without
	 * extend both become 2; with extend the caret becomes 5. b must be below 10.
	 */
	public void moveToLineAlt(boolean extend, byte b) {
		try {
			if (hasCursorMovedStatic(this, 1585976905)) {
				if (b >= 10) {
					throw new IllegalStateException();
				}
				if (!extend) {
					if (b >= 10) {
						throw new IllegalStateException();
					}
					setCaret(Math.min(cursorColumn * 1797435683, -455222829 * cursorLine), extend, -1767877734);
					return;
				}
			}
			if (-455222829 * cursorLine > 0) {
				if (b >= 10)
					return;
				setCaret(cursorLine * -455222829 - 1, extend, -1767877734);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bx(" + ')');
		}
	}

	public static boolean replaceContentStatic(TextEditor editor, String s) {
		if (!editor.text.getText(1312926211).equals(s)) {
			String s1 = editor.stripInvalid(s, -1536861981);
			editor.text.setText(s1, -858490934);
			editor.setCursorPosition(editor.cursorColumn * 1797435683, -455222829 * editor.cursorLine, (short) -5996);
			editor.setScroll(editor.scrollX * -170108995, editor.scrollY * 2005463583, (byte) 26);
			updateAfterEdit(editor, -2141738548);
			editor.notifyChange(2090206367);
			return true;
		}
		return false;
	}

	public boolean isFocused(byte b) {
		try {
			return focused;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cb(" + ')');
		}
	}

	public boolean setPadding(int i, int i1) {
		boolean z = -1151731170 * insetX != i || i1 != insetY * -682041293;
		insetX = 624808917 * i;
		insetY = 791461624 * i1;
		return z | setScroll(2089450533 * scrollX, scrollY * 2005463583, (byte) 48);
	}

	/**
	 * Cut in static form: copy the selection, then delete it; nothing happens without a selection.
	 */
	public static void copySelectionStatic(TextEditor editor, Clipboard clipboard) {
		if (editor == null) {
			editor.scrollUpLineAlt();
			return;
		}
		if (hasCursorMovedStatic(editor, 757935855)) {
			editor.copySelection(clipboard, -2042540559);
			editor.deleteSelection(1903838471);
		}
	}

	/**
	 * Sets the wrap width of both buffers, a negative width becoming Integer.MAX_VALUE, then
	 * enforces limits and tells the listener if that cut text.
	 */
	public boolean moveCaretBy(int i) {
		if (i < 0)
			i = Integer.MAX_VALUE;
		boolean z = i == text.getWrapWidthB((byte) 119);
		TextBuffer.setWrapWidthStatic(text, i, 1612937763);
		TextBuffer.setWrapWidthStatic(undoLog, i, 2071968975);
		if (updateAfterEdit(this, -2143514229)) {
			notifyChange(1026995513);
			z = true;
		}
		return z;
	}

	public boolean moveCaretByAlt(int i) {
		if (i < 0)
			i = Integer.MAX_VALUE;
		boolean z = i == text.getWrapWidthB((byte) 116);
		TextBuffer.setWrapWidthStatic(text, i, 1842100196);
		TextBuffer.setWrapWidthStatic(undoLog, i, 1883112351);
		if (updateAfterEdit(this, -2144103073)) {
			notifyChange(135624982);
			z = true;
		}
		return z;
	}

	public boolean moveCaretTo(int i) {
		if (i < 0)
			i = 455429637;
		boolean z = i == text.getWrapWidthB((byte) 120);
		TextBuffer.setWrapWidthStatic(text, i, 1943976563);
		TextBuffer.setWrapWidthStatic(undoLog, i, 1739345084);
		if (updateAfterEdit(this, -2141492150)) {
			notifyChange(974838816);
			z = true;
		}
		return z;
	}

	/**
	 * Passes i to text.setMaxLinesB, then enforces limits at once; returns true, after notifying,
	 * only when that cut text.
	 */
	public static boolean setCursorStatic(TextEditor editor, int i, int i1) {
		if (editor == null)
			editor.setCursorAt(i, i);
		try {
			editor.text.setMaxLinesB(i, 649876821);
			if (updateAfterEdit(editor, -2145024198)) {
				editor.notifyChange(2767041);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.at(" + ')');
		}
	}

	public static int getIndexStatic(TextEditor editor, int i) {
		if (editor == null)
			return editor.getFlashRatio(i);
		try {
			return editor.text.getWrapMode(-349187962);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ct(" + ')');
		}
	}

	/**
	 * Same wrap-width steps as moveCaretBy in static form.
	 */
	public static boolean setCursorRangeStatic(TextEditor editor, int i) {
		if (editor == null)
			return editor.setCursorRange(i, i);
		if (i < 0)
			i = Integer.MAX_VALUE;
		boolean z = i == editor.text.getWrapWidthB((byte) 93);
		TextBuffer.setWrapWidthStatic(editor.text, i, 1898841830);
		TextBuffer.setWrapWidthStatic(editor.undoLog, i, 1828452196);
		if (updateAfterEdit(editor, -2136759299)) {
			editor.notifyChange(168035620);
			z = true;
		}
		return z;
	}

	/**
	 * Backspace: deletes the selection, or else the one character before the caret. Returns
	 * without deleting when i is 367635579.
	 */
	public void moveCursorUpLineAlt2(int i) {
		try {
			if (!deleteSelection(2036525135)) {
				if (i == 367635579)
					return;
				if (-455222829 * cursorLine > 0) {
					if (i == 367635579)
						return;
					int position = text.removeCharAt(cursorLine * -455222829 - 1, 1441021426);
					notifyChange(1537158065);
					setCursorPosition(position, position, (short) -31395);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.aw(" + ')');
		}
	}

	/**
	 * Selects everything: anchor 0, caret at the end.
	 */
	public void selectAll() {
		setCursorPosition(0, text.getLength(1936401646), (short) -15490);
	}

	/**
	 * Sets the character limit and applies it at once: a 20-character text with limit 10 is cut to
	 * its first 10 characters, anchor and caret are pulled back, the listener is told and true
	 * returned. A raised limit cuts nothing and returns false.
	 */
	public boolean setDesiredColumn(int i) {
		viewWidth = 488615685 * i;
		if (updateAfterEdit(this, -2143681980)) {
			notifyChange(2057001956);
			return true;
		}
		return false;
	}

	/**
	 * Both values must lie in 0..2, or false is returned without calling text.setAlign.
	 */
	public boolean setScrollBounds(int i, int i1) {
		int i2 = 1;
		if (i < 0 || i > 2)
			i2 = 0;
		if (i1 < 0 || i1 > 2)
			i2 = 0;
		if (i2 != 0) {
			return text.setAlign(i, i1, -1848605247);
		}
		return false;
	}

	/**
	 * Moves the caret to the bottom edge of the view at its current x: findPositionStatic maps (x,
	 * scrollY + insetY) to an offset.
	 */
	public void moveCursorDownBy(boolean extend) {
		Pair pair1 = TextRange.getPointOf(TextBuffer.rangeOf(text, 0, cursorLine * -455222829, -2128199683), 1904904800);
		setCaret(TextBuffer.findPositionStatic(text, (Integer) pair1.first, -682041293 * insetY + scrollY * 2005463583, 1481768877),
				extend, -1767877734);
	}

	public void clampScrollYAlt4() {
		scrollY = Math.min(Math.max(0, TextBuffer.getCursorXB(text, (byte) 35) - -682041293 * insetY),
				2005463583 * scrollY + text.getLineSpacing(-573324762)) * -24245793;
	}

	public void setTextIndexAlt2(int i) {
		text.setMaxLinesB(i, 1905986930);
	}

	public void setMarkerAlt(int i) {
		marker = -1898967443 * i;
	}

	public static int getFilterModeStatic(TextEditor editor, short s) {
		if (editor == null)
			return editor.getFlashValue(s);
		try {
			return editor.charFilter * -1649693963;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ci(" + ')');
		}
	}

	/**
	 * Same steps as typeChar.
	 */
	public boolean typeCharAlt(int c) {
		if (isEditableChar(c, (byte) -26)) {
			deleteSelection(1855565675);
			ChatMessage3 entry = TextBuffer.insertCharStatic(text, (char) c, -455222829 * cursorLine,
					-1889856721 * tabStop, (byte) -23);
			setCursorPosition(entry.getPosition(1186505997), entry.getPosition(1186505997), (short) -8650);
			updateAfterEdit(this, -2141538263);
			notifyChange(1988473711);
		}
		return true;
	}

	/**
	 * Gives both buffers the font, sets the modified flag and re-clamps scroll and cursor against
	 * the new layout, then enforces limits. Returns true on the first call, or when scroll, cursor
	 * or limits changed. i must exceed 1126099323.
	 */
	boolean applyChangeSet(Font3 font, int i) {
		try {
			boolean z;
			if (!modified) {
				if (i <= 1126099323)
					throw new IllegalStateException();
				z = true;
			} else {
				z = false;
			}
			boolean z1 = z;
			text.setFontE(font, 1479030546);
			undoLog.setFontE(font, -1573627146);
			modified = true;
			// The non-short-circuit | makes setScroll and setCursorPosition both run even when an
			// earlier term is already true.
			boolean z2 = z1 | setScroll(-170108995 * scrollX, scrollY * 2005463583, (byte) 18) | setCursorPosition(cursorColumn * 1797435683, -455222829 * cursorLine,
					(short) -9413);
			if (updateAfterEdit(this, -2135834265)) {
				if (i <= 1126099323) {
					throw new IllegalStateException();
				}
				notifyChange(790580868);
				z2 = true;
			}
			return z2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.an(" + ')');
		}
	}

	/**
	 * Deletes the selection or the word before the caret, as moveCursorDownLineAlt does, in static
	 * form.
	 */
	public static void moveCursorStatic(TextEditor editor) {
		if (editor == null)
			editor.getWrapWidthAlt2();
		if (!editor.deleteSelection(2055699314) && editor.cursorLine * -455222829 > 0) {
			Pair pair1 = editor.findLineStart(-455222829 * editor.cursorLine - 1, (byte) 16);
			int position = editor.text.removeRange((Integer) pair1.first, -455222829 * editor.cursorLine, -43460085);
			editor.notifyChange(1357089625);
			editor.setCursorPosition(position, position, (short) -3829);
		}
	}

	public void setTextIndexAlt3(int i) {
		text.setMask(i, (byte) 110);
	}

	/**
	 * Sets charFilter and re-filters the text as setFilterAndApply does, but without re-setting
	 * anchor and caret itself; they are clamped only if updateAfterEdit cuts text. Returns true
	 * when filtering removed a character.
	 */
	public boolean setTextWithIndent(int i) {
		charFilter = 184693085 * i;
		String s = text.getText(168516342);
		int length = s.length();
		String s1 = stripInvalid(s, 901074086);
		if (s1.length() != length) {
			text.setText(s1, 148509072);
			setScroll(-170108995 * scrollX, scrollY * 2005463583, (byte) 115);
			updateAfterEdit(this, -2142030733);
			notifyChange(1738841677);
			return true;
		}
		return false;
	}

	public boolean setTextWithIndentAlt(int i) {
		charFilter = 184693085 * i;
		String s = text.getText(221070706);
		int length = s.length();
		String s1 = stripInvalid(s, 93143444);
		if (s1.length() != length) {
			text.setText(s1, -1233068477);
			setScroll(-170108995 * scrollX, scrollY * 2005463583, (byte) 32);
			updateAfterEdit(this, -2144550845);
			notifyChange(1531642536);
			return true;
		}
		return false;
	}

	public boolean setTextWithIndentAlt2(int i) {
		charFilter = 184693085 * i;
		String s = text.getText(1956150353);
		int length = s.length();
		String s1 = stripInvalid(s, 1539592076);
		if (s1.length() != length) {
			text.setText(s1, 512756494);
			setScroll(-170108995 * scrollX, scrollY * 2005463583, (byte) 117);
			updateAfterEdit(this, -2136577191);
			notifyChange(901590251);
			return true;
		}
		return false;
	}

	/**
	 * Returns the second buffer, not the main text.
	 */
	public static TextBuffer getTextBufferStatic(TextEditor editor, byte b) {
		if (editor == null)
			return editor.getTextBufferAlt(b);
		try {
			return editor.undoLog;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.br(" + ')');
		}
	}

	public boolean setTextWithIndentAlt3(int i) {
		charFilter = 184693085 * i;
		String s = text.getText(412759656);
		int length = s.length();
		String s1 = stripInvalid(s, 1017563142);
		if (s1.length() != length) {
			text.setText(s1, -2127614606);
			setScroll(-170108995 * scrollX, scrollY * 2005463583, (byte) 25);
			updateAfterEdit(this, -2135903916);
			notifyChange(143296099);
			return true;
		}
		return false;
	}

	public void clearModifiedFlag() {
		modified = false;
	}

	public void clearModifiedFlagAlt() {
		modified = false;
	}

	/**
	 * Newline-delimited span around i, as findLineBoundary finds it, without a guard.
	 */
	Pair findLineBoundsNewline(int i) {
		int length = text.getLength(1904193817);
		int i1 = 0;
		int i2 = length;
		for (int i3 = i; i3 > 0; i3--) {
			if (text.getChar(i3 - 1, (byte) -4).character == '\n') {
				i1 = i3;
				break;
			}
		}
		for (int i3 = i; i3 < length; i3++) {
			if (text.getChar(i3, (byte) -58).character == '\n') {
				i2 = i3;
				break;
			}
		}
		return new Pair(i1, i2);
	}

	/**
	 * Whitespace-delimited span around i, as findLineStart finds it, without a guard.
	 */
	Pair findLineBoundsAny(int i) {
		int length = text.getLength(-459849881);
		int i1 = 0;
		int i2 = length;
		for (int i3 = i; i3 > 0; i3--) {
			if (isSpaceOrTab(text.getChar(i3 - 1, (byte) 0).character, 549266980)) {
				i1 = i3;
				break;
			}
		}
		for (int i3 = i; i3 < length; i3++) {
			if (isSpaceOrTab(text.getChar(i3, (byte) 84).character, -1253561951)) {
				i2 = i3;
				break;
			}
		}
		return new Pair(i1, i2);
	}

	/**
	 * Backspace: removes the selection, or else the character before the caret, collapsing onto
	 * the offset removeCharAt returns. At offset 0 with no selection nothing changes. It notifies
	 * but does not run updateAfterEdit.
	 */
	public void deleteCharBefore() {
		if (!deleteSelection(1924986489) && -455222829 * cursorLine > 0) {
			int position = text.removeCharAt(cursorLine * -455222829 - 1, 611276613);
			notifyChange(1691906365);
			setCursorPosition(position, position, (short) -28065);
		}
	}

	/**
	 * Extends the selection while dragging, once applyChangeSet has run and the field is focused.
	 * The view point becomes a text offset as a click does, then dragMode picks the unit: case 0
	 * moves only the caret; case 1 spans words and case 2 lines, each from the span around
	 * selectionAnchor through selectRange. b must be negative.
	 */
	public static void dragAtStatic(TextEditor editor, int i, int i1, byte b) {
		if (editor == null) {
			editor.dragSelect(i, i, b);
			return;
		}
		try {
			if (editor.modified && editor.isFocused((byte) 127)) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				int i2 = i + -170108995 * editor.scrollX;
				int i3 = i1 + 2005463583 * editor.scrollY;
				Pair pair1 = editor.getViewBounds(2048253248);
				int offset = TextBuffer.findPositionStatic(editor.text, i2 - ((Integer) pair1.first).intValue(), i3 - ((Integer) pair1.second).intValue(),
						38521042);
				switch (425299993 * editor.dragMode) {
				case 0: {
					editor.setCursorPosition(editor.cursorColumn * 1797435683, offset, (short) -18140);
					break;
				}
				case 1:
					editor.selectRange(editor.findLineStart(1357046699 * editor.selectionAnchor, (byte) 16),
							editor.findLineStart(offset, (byte) 16), (byte) -113);
					break;
				case 2:
					editor.selectRange(editor.findLineBoundary(1357046699 * editor.selectionAnchor, (byte) -86),
							editor.findLineBoundary(offset, (byte) 18), (byte) 11);
					break;
				default:
					break;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bv(" + ')');
		}
	}

	public void moveCursorUpLineAlt() {
		if (!deleteSelection(2129299165) && -566469246 * cursorLine > 0) {
			int position = text.removeCharAt(cursorLine * -2113312871 - 1, -1812758328);
			notifyChange(1609011840);
			setCursorPosition(position, position, (short) -23417);
		}
	}

	public static boolean setUndoLimitStatic(TextEditor editor, int i) {
		if (editor == null)
			editor.getUndoWrapWidth(i);
		editor.viewWidth = -1377069944 * i;
		if (updateAfterEdit(editor, -2139823778)) {
			editor.notifyChange(1779415709);
			return true;
		}
		return false;
	}

	public void setChangeListenerAlt2(ItemSource listener) {
		changeListener = listener;
	}

	/**
	 * Left-arrow move, as moveToLineAlt, without a guard.
	 */
	public void deleteWordBackward(boolean extend) {
		if (hasCursorMovedStatic(this, 475737106) && !extend) {
			setCaret(Math.min(cursorColumn * 1797435683, -455222829 * cursorLine), extend, -1767877734);
		} else {
			if (-455222829 * cursorLine > 0) {
				setCaret(cursorLine * -455222829 - 1, extend, -1767877734);
			}
		}
	}

	/**
	 * Deletes the selection or the word before the caret, without a guard.
	 */
	public void moveCursorUpLineAlt3() {
		if (!deleteSelection(2116105280) && cursorLine * -455222829 > 0) {
			Pair pair1 = findLineStart(-455222829 * cursorLine - 1, (byte) 16);
			int position = text.removeRange((Integer) pair1.first, -455222829 * cursorLine, 815799326);
			notifyChange(1177085845);
			setCursorPosition(position, position, (short) -11519);
		}
	}

	public void deleteCurrentLine() {
		if (!deleteSelection(2013076699) && cursorLine * -455222829 > 0) {
			Pair pair1 = findLineStart(-455222829 * cursorLine - 1, (byte) 16);
			int position = text.removeRange((Integer) pair1.first, -455222829 * cursorLine, 779529760);
			notifyChange(1289890734);
			setCursorPosition(position, position, (short) -22259);
		}
	}

	public void clampScrollYAlt() {
		scrollY = Math.max(0, scrollY * 2005463583 - text.getLineSpacing(38054422)) * 495417937;
	}

	/**
	 * Moves the caret to the bottom edge of the view at its current x, as moveCursorDownBy does.
	 */
	public void setCursorAt2(boolean extend, int i) {
		try {
			Pair pair1 = TextRange.getPointOf(TextBuffer.rangeOf(text, 0, cursorLine * -455222829, -599062024), 936031524);
			setCaret(TextBuffer.findPositionStatic(text, (Integer) pair1.first, -682041293 * insetY + scrollY * 2005463583, 648044686),
					extend, -1767877734);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bg(" + ')');
		}
	}

	public void moveCursorAfterFindAlt(boolean extend) {
		Pair pair1 = TextRange.getPointOf(TextBuffer.rangeOf(text, 0, cursorLine * -455222829, -1875317723), 1508411004);
		setCaret(TextBuffer.findPositionStatic(text, (Integer) pair1.first, -1050104628 * insetY + scrollY * 2005463583, -403206421),
				extend, -1767877734);
	}

	public boolean setCaretPositionAlt(int i, int i1) {
		if (!isModifiedFlag(-946540333)) {
			cursorColumn = i * -1812994553;
			cursorLine = i1 * 1221650011;
			return false;
		}
		if (i > text.getLength(1988103341))
			i = text.getLength(-1640687132);
		if (i1 > text.getLength(1154594792))
			i1 = text.getLength(-411882183);
		boolean z = i != 688896934 * cursorColumn || i1 != -455222829 * cursorLine;
		cursorColumn = i * 1067517579;
		if (-43070475 * cursorLine != i1) {
			cursorLine = 1221650011 * i1;
			blinkTicks = 0;
			ensureCursorVisible(1620363636);
		}
		if (z && selectionListener != null)
			selectionListener.setLevel(1894647927);
		return z;
	}

	public boolean setSelectionAndNotify(int i, int i1) {
		if (!isModifiedFlag(-946540333)) {
			cursorColumn = i * 1067517579;
			cursorLine = i1 * 1221650011;
			return false;
		}
		if (i > text.getLength(881667129))
			i = text.getLength(1720353655);
		if (i1 > text.getLength(-95938886))
			i1 = text.getLength(-126877925);
		boolean z = i != 1797435683 * cursorColumn || i1 != -455222829 * cursorLine;
		cursorColumn = i * 1067517579;
		if (-455222829 * cursorLine != i1) {
			cursorLine = 1221650011 * i1;
			blinkTicks = 0;
			ensureCursorVisible(1805627595);
		}
		if (z && selectionListener != null)
			selectionListener.setLevel(1894647927);
		return z;
	}

	public boolean setCursorRange(int i, int i1) {
		if (!isModifiedFlag(-946540333)) {
			cursorColumn = i * 1067517579;
			cursorLine = i1 * 1221650011;
			return false;
		}
		if (i > text.getLength(1774857499))
			i = text.getLength(-657183484);
		if (i1 > text.getLength(1885076096))
			i1 = text.getLength(1853187527);
		boolean z = i != 1797435683 * cursorColumn || i1 != -455222829 * cursorLine;
		cursorColumn = i * 1067517579;
		if (-455222829 * cursorLine != i1) {
			cursorLine = 1221650011 * i1;
			blinkTicks = 0;
			ensureCursorVisible(2018407464);
		}
		if (z && selectionListener != null)
			selectionListener.setLevel(1894647927);
		return z;
	}

	/**
	 * Removes the selection as deleteSelection does, without the wrapper.
	 */
	boolean deleteWordBackwardAlt() {
		if (!hasCursorMovedStatic(this, 1625606359))
			return false;
		int position = text.removeRange(cursorColumn * 1797435683, -455222829 * cursorLine, 1258979002);
		notifyChange(1500011570);
		setCursorPosition(position, position, (short) -12328);
		return true;
	}

	/**
	 * Caret to the end of its line, as setCaretLine.
	 */
	public void moveCursorToLineAlt(boolean extend) {
		setCaret((Integer) findLineBoundary(cursorLine * -455222829, (byte) -33).second, extend, -1767877734);
	}

	/**
	 * Types i as a character, as typeChar does; i1 must exceed 23829179 when the character passes
	 * the filter.
	 */
	public static boolean setCursorStaticAlt(TextEditor editor, int i, int i1) {
		if (editor == null)
			editor.setMaskPosition(i, i);
		try {
			if (editor.isEditableChar(i, (byte) -93)) {
				if (i1 <= 23829179)
					throw new IllegalStateException();
				editor.deleteSelection(1917012645);
				ChatMessage3 entry = TextBuffer.insertCharStatic(editor.text, (char) i, -455222829 * editor.cursorLine,
						-1889856721 * editor.tabStop, (byte) 6);
				editor.setCursorPosition(entry.getPosition(1186505997), entry.getPosition(1186505997), (short) -2419);
				updateAfterEdit(editor, -2135983083);
				editor.notifyChange(540972933);
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ag(" + ')');
		}
	}

	public void moveCursorToLine(boolean extend) {
		setCaret((Integer) findLineBoundary(cursorLine * -455222829, (byte) -3).second, extend, -1767877734);
	}

	/**
	 * Returns the main buffer's mask value through text.getMask.
	 */
	public static int deleteAtStatic(TextEditor editor, int i) {
		if (editor == null)
			editor.getUndoLimit(i);
		try {
			return editor.text.getMask((byte) -63);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cl(" + ')');
		}
	}

	public void moveCursorToStart(boolean extend) {
		setCaret((Integer) findLineBoundary(cursorLine * 1598644505, (byte) -48).second, extend, -1767877734);
	}

	public int getLinesCount() {
		return text.getWrapMode(-603780288);
	}

	/**
	 * Moves the caret to the end of the text.
	 */
	public void moveCursorBy(boolean extend) {
		setCaret(text.getLength(-708597435), extend, -1767877734);
	}

	public void moveCursorRightBy(boolean extend) {
		setCaret(text.getLength(1085322241), extend, -1767877734);
	}

	/**
	 * Same text origin as getViewBounds.
	 */
	Pair getCaretBounds() {
		int left = text.alignOffset(this.insetX * -2091447531, (byte) 37);
		int top = text.alignOffsetMode(-682041293 * insetY, 1615407745);
		return new Pair(left, top);
	}

	public void moveCursorLeftBy(boolean extend) {
		setCaret(text.getLength(-782708833), extend, -1767877734);
	}

	public void moveCursorToLineAlt2(boolean extend) {
		if (hasCursorMovedStatic(this, 1483302121) && !extend) {
			setCaret(Math.min(cursorColumn * 1797435683, -455222829 * cursorLine), extend, -1767877734);
		} else {
			if (-455222829 * cursorLine > 0) {
				setCaret(cursorLine * -455222829 - 1, extend, -1767877734);
			}
		}
	}

	/**
	 * Reads the modified flag that the cursor, scroll and limit methods check before clamping.
	 */
	public boolean isModifiedFlag(int i) {
		try {
			return modified;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cg(" + ')');
		}
	}

	public void moveCursorByAv(boolean extend) {
		if (hasCursorMovedStatic(this, 1928247151) && !extend) {
			setCaret(Math.max(-697286512 * cursorColumn, cursorLine * -455222829), extend, -1767877734);
		} else {
			if (cursorLine * -455222829 < text.getLength(1023376949)) {
				setCaret(cursorLine * -455222829 + 1, extend, -1767877734);
			}
		}
	}

	/**
	 * Jumps to the start of the previous word, as moveUpAlt.
	 */
	public void moveCursorWord(boolean extend) {
		if (cursorLine * -455222829 > 0) {
			setCaret((Integer) findLineStart(-455222829 * cursorLine - 1, (byte) 16).first, extend, -1767877734);
		}
	}

	/**
	 * Delete key: removes the selection, or else the character at the caret. Nothing happens at
	 * the end of the text, or when b is 16 or more.
	 */
	public void deleteForward(byte b) {
		try {
			if (!deleteSelection(2067971116) && cursorLine * -455222829 < text.getLength(1050210006)) {
				if (b >= 16)
					return;
				int position = text.removeCharAt(cursorLine * -455222829, 1726480290);
				notifyChange(1315341286);
				setCursorPosition(position, position, (short) -6429);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ai(" + ')');
		}
	}

	public static int getCursorColumnStatic(TextEditor editor) {
		return editor.cursorColumn * 359902257;
	}

	public int getViewWidth() {
		return viewWidth * 181061069;
	}

	/**
	 * Sets anchor (i) and caret (i1); caret moves, selections and edits finish here. Before
	 * applyChangeSet has run both are stored as given and false is returned. Otherwise each is
	 * pulled down to the text length, a negative value kept, and true returned when either
	 * changed. Example: length 8, anchor 3, caret 5, call (3,12): caret becomes 8, true. s must be
	 * below 128.
	 */
	public boolean setCursorPosition(int i, int i1, short s) {
		try {
			if (!isModifiedFlag(-946540333)) {
				if (s >= 128) {
					throw new IllegalStateException();
				}
				cursorColumn = i * 1067517579;
				cursorLine = i1 * 1221650011;
				return false;
			}
			if (i > text.getLength(-1601671820)) {
				if (s >= 128) {
					throw new IllegalStateException();
				}
				i = text.getLength(1871836063);
			}
			if (i1 > text.getLength(-1449400490)) {
				if (s >= 128) {
					throw new IllegalStateException();
				}
				i1 = text.getLength(1249084838);
			}
			boolean z;
			if (i == 1797435683 * cursorColumn) {
				if (s >= 128) {
					throw new IllegalStateException();
				}
				if (i1 == -455222829 * cursorLine) {
					z = false;
				} else {
					if (s >= 128) {
						throw new IllegalStateException();
					}
					z = true;
				}
			} else {
				z = true;
			}
			boolean z1 = z;
			cursorColumn = i * 1067517579;
			// Only a caret move resets the blink and scrolls it into view; an anchor-only change
			// skips both but still reaches the selection listener.
			if (-455222829 * cursorLine != i1) {
				if (s >= 128) {
					throw new IllegalStateException();
				}
				cursorLine = 1221650011 * i1;
				blinkTicks = 0;
				ensureCursorVisible(1584174140);
			}
			if (z1) {
				if (s >= 128) {
					throw new IllegalStateException();
				}
				if (selectionListener != null) {
					if (s >= 128) {
						throw new IllegalStateException();
					}
					selectionListener.setLevel(1894647927);
				}
			}
			return z1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.aj(" + ')');
		}
	}

	public void moveToEndAlt(boolean extend) {
		setCaret(text.getLength(1001560533), extend, -1767877734);
	}

	/**
	 * Sets the visible width and height and re-clamps scroll; true when either size changed or
	 * scroll moved. The | makes setScroll run even when a size changed.
	 */
	public boolean setInsets(int i, int i1) {
		boolean z = -2091447531 * insetX != i || i1 != insetY * -682041293;
		insetX = 1151331389 * i;
		insetY = 1133320955 * i1;
		return z | setScroll(-170108995 * scrollX, scrollY * 2005463583, (byte) 20);
	}

	public void moveWordBackAlt(boolean extend) {
		if (cursorLine * -1656958345 > 0) {
			setCaret(text.findWordStart(cursorLine * 886111105, -1, 2114868812), extend, -1767877734);
		}
	}

	public void moveToStartAlt(boolean extend, int i) {
		try {
			setCaret(0, extend, -1767877734);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bw(" + ')');
		}
	}

	/**
	 * Moves the caret by a count of 1 through text.findWordStart unless at the end.
	 */
	public void moveWordForward(boolean extend) {
		if (cursorLine * -455222829 < text.getLength(1309057561)) {
			setCaret(text.findWordStart(cursorLine * -455222829, 1, 2147241910), extend, -1767877734);
		}
	}

	/**
	 * Page back, as moveDown.
	 */
	public void movePageBack(boolean extend) {
		if (-455222829 * cursorLine > 0) {
			int step = computeIndent(-1247723734);
			setCaret(text.findWordStart(cursorLine * -455222829, -step, 2119378285), extend, -1767877734);
		}
	}

	public void movePageBackAlt(boolean extend) {
		if (-988507660 * cursorLine > 0) {
			int step = computeIndent(-1247723734);
			setCaret(text.findWordStart(cursorLine * 1121397368, -step, 2130012201), extend, -1767877734);
		}
	}

	/**
	 * Moves the caret to the bottom edge of the view at its current x.
	 */
	public void moveToViewBottom(boolean extend) {
		Pair pair1 = TextRange.getPointOf(TextBuffer.rangeOf(text, 0, cursorLine * -455222829, -1794013869), 928317883);
		setCaret(TextBuffer.findPositionStatic(text, (Integer) pair1.first, -682041293 * insetY + scrollY * 2005463583, -1448458501),
				extend, -1767877734);
	}

	public void dragTo(int i, int i1) {
		if (modified && isFocused((byte) 127)) {
			int i2 = i + -670430448 * scrollX;
			int i3 = i1 + 2005463583 * scrollY;
			Pair pair1 = getViewBounds(1886939752);
			int offset = TextBuffer.findPositionStatic(text, i2 - ((Integer) pair1.first).intValue(), i3 - ((Integer) pair1.second).intValue(),
					-1110209686);
			switch (425299993 * dragMode) {
			case 0: {
				setCursorPosition(cursorColumn * 1151757057, offset, (short) -8844);
				break;
			}
			case 1:
				selectRange(findLineStart(654101843 * selectionAnchor, (byte) 16), findLineStart(offset, (byte) 16), (byte) -64);
				break;
			case 2:
				selectRange(findLineBoundary(1292893869 * selectionAnchor, (byte) -17), findLineBoundary(offset, (byte) -113),
						(byte) -13);
				break;
			default:
				break;
			}
		}
	}

	boolean recordUndoChecked(String s, int i) {
		try {
			undoLog.setText(s, 1878243945);
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ad(" + ')');
		}
	}

	/**
	 * Handles a mouse press at view point (i, i1), with selectWord for a word click and extend for
	 * shift. dragMode records the kind of selection made, for dragAtStatic to continue.
	 */
	public void clickAt(int i, int i1, boolean selectWord, boolean extend) {
		int i2 = 0;
		int i3;
		// Before applyChangeSet has run, every click maps to offset 0.
		if (!modified) {
			i3 = 0;
		} else {
			// View coordinates become layout coordinates by adding scroll and subtracting the
			// origin from getViewBounds; findPositionStatic then gives the offset.
			int i4 = i + -170108995 * scrollX;
			int i5 = i1 + scrollY * 2005463583;
			Pair pair1 = getViewBounds(1785883917);
			i3 = TextBuffer.findPositionStatic(text, i4 - ((Integer) pair1.first).intValue(), i5 - ((Integer) pair1.second).intValue(),
					1044953708);
		}
		// A shift word click grows the selection from the word at selectionAnchor to the word
		// under the click.
		if (selectWord && extend) {
			dragMode = 1257557033;
			Pair pair1 = findLineStart(i3, (byte) 16);
			selectRange(findLineStart(selectionAnchor * 1357046699, (byte) 16), pair1, (byte) -77);
		} else if (selectWord) {
			dragMode = 1257557033;
			Pair pair1 = findLineStart(i3, (byte) 16);
			setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -17237);
			selectionAnchor = ((Integer) pair1.first).intValue() * -1783562493;
		} else if (extend) {
			// A shift-click keeps selectionAnchor as anchor and puts the caret at the click.
			setCursorPosition(selectionAnchor * 1357046699, i3, (short) -718);
		} else {
			// A click on the same offset as the last one while flashTimer runs is a repeat: with
			// no selection it selects the word; with one it selects the line, since the anchor
			// stayed at the click point. So three quick clicks give caret, word, line.
			if (-699182233 * flashTimer > 0 && 1357046699 * selectionAnchor == i3) {
				if (1797435683 * cursorColumn == -455222829 * cursorLine) {
					dragMode = 1257557033;
					Pair pair1 = findLineStart(i3, (byte) 16);
					setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -19682);
				} else {
					dragMode = -1779853230;
					Pair pair1 = findLineBoundary(i3, (byte) 68);
					setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -20045);
				}
			} else {
				// A fresh click collapses the selection there and records it as the anchor for
				// later shift-clicks and repeats.
				dragMode = 0;
				setCursorPosition(i3, i3, (short) -31687);
				selectionAnchor = i3 * -1783562493;
			}
			// Every plain click restarts the timer, so each repeat is timed from the click before
			// it.
			flashTimer = 1956995199;
		}
	}

	public void clickAtAlt(int i, int i1, boolean selectWord, boolean extend) {
		int i2 = 0;
		int i3;
		if (!modified) {
			i3 = 0;
		} else {
			int i4 = i + 39426458 * scrollX;
			int i5 = i1 + scrollY * 2005463583;
			Pair pair1 = getViewBounds(1794056627);
			i3 = TextBuffer.findPositionStatic(text, i4 - ((Integer) pair1.first).intValue(), i5 - ((Integer) pair1.second).intValue(),
					-1746486718);
		}
		if (selectWord && extend) {
			dragMode = 686384188;
			Pair pair1 = findLineStart(i3, (byte) 16);
			selectRange(findLineStart(selectionAnchor * 2082352738, (byte) 16), pair1, (byte) -80);
		} else if (selectWord) {
			dragMode = 1645483214;
			Pair pair1 = findLineStart(i3, (byte) 16);
			setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -26001);
			selectionAnchor = ((Integer) pair1.first).intValue() * -898857185;
		} else if (extend) {
			setCursorPosition(selectionAnchor * 1357046699, i3, (short) -18531);
		} else {
			if (-699182233 * flashTimer > 0 && -2012246448 * selectionAnchor == i3) {
				if (1797435683 * cursorColumn == -455222829 * cursorLine) {
					dragMode = 747179965;
					Pair pair1 = findLineStart(i3, (byte) 16);
					setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -6551);
				} else {
					dragMode = -1779853230;
					Pair pair1 = findLineBoundary(i3, (byte) -16);
					setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -3026);
				}
			} else {
				dragMode = 0;
				setCursorPosition(i3, i3, (short) -29058);
				selectionAnchor = i3 * -1783562493;
			}
			flashTimer = 824245718;
		}
	}

	/**
	 * Passes i to text.setMaxLinesB, then enforces limits, notifying and returning true when that
	 * cut text.
	 */
	public boolean applyLayoutAndUpdate(int i) {
		text.setMaxLinesB(i, 1200473175);
		if (updateAfterEdit(this, -2140664550)) {
			notifyChange(1791957723);
			return true;
		}
		return false;
	}

	/**
	 * Copies the selection to the clipboard as copySelection does, without a guard.
	 */
	public void copyToClipboard(Clipboard clipboard) {
		TextRange range = TextBuffer.rangeOf(text, 1797435683 * cursorColumn, -455222829 * cursorLine, -616926553);
		if (!range.isEmpty(1625651765)) {
			String s = range.getTextChecked(-261727818);
			if (!s.isEmpty()) {
				clipboard.setContents(new StringSelection(s), null);
			}
		}
	}

	/**
	 * Cut: copies the selection, then deletes it; nothing happens without a selection.
	 */
	public void cutToClipboard(Clipboard clipboard) {
		if (hasCursorMovedStatic(this, 428792391)) {
			copySelection(clipboard, -2074959411);
			deleteSelection(1935406374);
		}
	}

	/**
	 * Pastes as pasteText does, without a guard; a failure reading the transfer data is ignored
	 * before anything is edited.
	 */
	public void pasteFromClipboard(Clipboard clipboard) {
		Transferable contents = clipboard.getContents(null);
		if (null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String s = stripInvalid((String) contents.getTransferData(DataFlavor.stringFlavor), 1749044163);
				deleteSelection(1987456993);
				ChatMessage3 entry = TextBuffer.insertStringStatic(text, s, -455222829 * cursorLine, tabStop * -1889856721,
						688799447);
				setCursorPosition(entry.getPosition(1186505997), entry.getPosition(1186505997), (short) -22640);
				updateAfterEdit(this, -2145460547);
				notifyChange(1761107046);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Delete key as deleteForward, without a guard.
	 */
	public void deleteForwardAlt() {
		if (!deleteSelection(1981339197) && cursorLine * -455222829 < text.getLength(-767911718)) {
			int position = text.removeCharAt(cursorLine * -455222829, 965551029);
			notifyChange(320643894);
			setCursorPosition(position, position, (short) -13409);
		}
	}

	/**
	 * Scrolls up one line spacing, floored at 0.
	 */
	public void scrollUpLine() {
		scrollY = Math.max(0, scrollY * 2005463583 - text.getLineSpacing(1653545985)) * -24245793;
	}

	/**
	 * One blink and click-timer tick, as tickBlink.
	 */
	public static void tickBlinkStatic(TextEditor editor) {
		if (editor == null) {
			editor.tickScroll();
			return;
		}
		editor.blinkTicks = (editor.blinkTicks * -741942325 + 1) % 60 * 1059320291;
		if (-699182233 * editor.flashTimer > 0)
			editor.flashTimer -= 1109071959;
	}

	public void setTextIndexAlt4(int i) {
		text.setMaxLinesB(i, 2045247055);
	}

	/**
	 * Enforces the character and line limits after an edit and returns whether it cut text; before
	 * applyChangeSet has run it does nothing. i must be below -2135067107 on the cutting paths;
	 * the calls here pass smaller values.
	 */
	public static boolean updateAfterEdit(TextEditor editor, int i) {
		if (editor == null)
			return editor.enforceLimits(i);
		try {
			if (!editor.isModifiedFlag(-946540333)) {
				if (i >= -2135067107) {
					throw new IllegalStateException();
				}
				return false;
			}
			boolean z = false;
			// Character limit first: everything from offset viewWidth to the end goes, so limit 10
			// on 14 characters deletes 10..14.
			if (editor.text.getLength(-1496686146) > editor.viewWidth * 181061069) {
				if (i >= -2135067107) {
					throw new IllegalStateException();
				}
				editor.text.removeRange(editor.viewWidth * 181061069, editor.text.getLength(-493768421), 932588271);
				z = true;
			}
			// Then the line limit from text.getMaxLines, measured on the already shortened text.
			int limit = getUndoCountStatic(editor, 697888080);
			if (TextBuffer.getLinesStatic(editor.text, -240461513) > limit) {
				if (i >= -2135067107) {
					throw new IllegalStateException();
				}
				int i1 = editor.text.findWordStart(0, limit, 2132496805) - 1;
				editor.text.removeRange(i1, editor.text.getLength(1728432468), 310776216);
				z = true;
			}
			// After a cut, an anchor or caret past the new end is pulled back before
			// setCursorPosition, which then scrolls and notifies as usual.
			if (z) {
				int i1 = -455222829 * editor.cursorLine;
				int i2 = editor.cursorColumn * 1797435683;
				int length = editor.text.getLength(-699508135);
				if (editor.cursorLine * -455222829 > length)
					i1 = length;
				if (editor.cursorColumn * 1797435683 > length) {
					if (i >= -2135067107) {
						throw new IllegalStateException();
					}
					i2 = length;
				}
				editor.setCursorPosition(i2, i1, (short) -17465);
			}
			return z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cs(" + ')');
		}
	}

	/**
	 * Orders two spans into one selection as selectRange does, in static form.
	 */
	public static void selectRangeStatic(TextEditor editor, Pair pair1, Pair pair2) {
		if (editor == null)
			editor.applyFilter();
		if (((Integer) pair2.first).intValue() < ((Integer) pair1.first).intValue()) {
			editor.setCursorPosition((Integer) pair1.second, (Integer) pair2.first, (short) -9823);
		} else {
			editor.setCursorPosition((Integer) pair1.first, (Integer) pair2.second, (short) -17101);
		}
	}

	/**
	 * One tick as tickBlink; the click timer drops only when i is below -1555664169.
	 */
	void tickBlinkChecked(int i) {
		try {
			blinkTicks = (blinkTicks * -741942325 + 1) % 60 * 1059320291;
			if (-699182233 * flashTimer > 0) {
				if (i >= -1555664169)
					return;
				flashTimer -= 1109071959;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ay(" + ')');
		}
	}

	/**
	 * Moves the caret by a count of -1 through text.findWordStart unless at 0.
	 */
	public void moveWordBack(boolean extend) {
		if (cursorLine * -455222829 > 0) {
			setCaret(text.findWordStart(cursorLine * -455222829, -1, 2114162070), extend, -1767877734);
		}
	}

	/**
	 * Click handling as clickAt; b must be positive, or a click before applyChangeSet, a
	 * shift-click or a repeat click throws or returns early.
	 */
	public void handleClick(int i, int i1, boolean selectWord, boolean extend, byte b) {
		try {
			int i2 = 0;
			int i3;
			if (!modified) {
				if (b <= 0) {
					throw new IllegalStateException();
				}
				i3 = 0;
			} else {
				int i4 = i + -170108995 * scrollX;
				int i5 = i1 + scrollY * 2005463583;
				Pair pair1 = getViewBounds(2041424888);
				i3 = TextBuffer.findPositionStatic(text, i4 - ((Integer) pair1.first).intValue(),
						i5 - ((Integer) pair1.second).intValue(), 1371865968);
			}
			if (selectWord && extend) {
				if (b <= 0)
					return;
				dragMode = 1257557033;
				Pair pair1 = findLineStart(i3, (byte) 16);
				selectRange(findLineStart(selectionAnchor * 1357046699, (byte) 16), pair1, (byte) -6);
			} else if (selectWord) {
				dragMode = 1257557033;
				Pair pair1 = findLineStart(i3, (byte) 16);
				setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -7213);
				selectionAnchor = ((Integer) pair1.first).intValue() * -1783562493;
			} else if (extend) {
				if (b <= 0) {
					throw new IllegalStateException();
				}
				setCursorPosition(selectionAnchor * 1357046699, i3, (short) -7182);
			} else {
				if (-699182233 * flashTimer > 0) {
					if (b <= 0)
						return;
					if (1357046699 * selectionAnchor == i3) {
						if (b <= 0) {
							throw new IllegalStateException();
						}
						if (1797435683 * cursorColumn == -455222829 * cursorLine) {
							if (b <= 0) {
								throw new IllegalStateException();
							}
							dragMode = 1257557033;
							Pair pair1 = findLineStart(i3, (byte) 16);
							setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -28702);
						} else {
							dragMode = -1779853230;
							Pair pair1 = findLineBoundary(i3, (byte) -109);
							setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -16585);
						}
					} else {
						dragMode = 0;
						setCursorPosition(i3, i3, (short) -25655);
						selectionAnchor = i3 * -1783562493;
					}
				} else {
					dragMode = 0;
					setCursorPosition(i3, i3, (short) -25655);
					selectionAnchor = i3 * -1783562493;
				}
				flashTimer = 1956995199;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bc(" + ')');
		}
	}

	boolean applyChangeSetAlt2(Font3 font) {
		boolean z = !modified;
		text.setFontE(font, 1103880081);
		undoLog.setFontE(font, -558585289);
		modified = true;
		boolean z1 = z | setScroll(693307663 * scrollX, scrollY * 258788975, (byte) 22) | setCursorPosition(cursorColumn * 1013450072,
				-455222829 * cursorLine, (short) -23444);
		if (updateAfterEdit(this, -2140417424)) {
			notifyChange(1953776619);
			z1 = true;
		}
		return z1;
	}

	/**
	 * Passes i to text.setMaxLinesB and enforces limits, notifying when that cut text.
	 */
	public static boolean applyLayoutStatic(TextEditor editor, int i) {
		if (editor == null)
			editor.undo(i);
		editor.text.setMaxLinesB(i, -811579284);
		if (updateAfterEdit(editor, -2143907949)) {
			editor.notifyChange(967206986);
			return true;
		}
		return false;
	}

	public void setChangeListenerAlt4(ItemSource listener) {
		changeListener = listener;
	}

	public boolean isFocusedAlt() {
		return focused;
	}

	public int getScrollXAlt() {
		return scrollX * 805763264;
	}

	public TextBuffer getTextBuffer() {
		return text;
	}

	public TextBuffer getTextBufferAlt2() {
		return text;
	}

	public TextBuffer getUndoLog() {
		return undoLog;
	}

	public TextRange getSelectionRange() {
		return TextBuffer.rangeOf(text, cursorColumn * -1142111558, cursorLine * -455222829, -334790825);
	}

	Pair findLineBoundsAlt(int i) {
		int length = text.getLength(-1246988991);
		int i1 = 0;
		int i2 = length;
		for (int i3 = i; i3 > 0; i3--) {
			if (text.getChar(i3 - 1, (byte) 72).character == '\n') {
				i1 = i3;
				break;
			}
		}
		for (int i3 = i; i3 < length; i3++) {
			if (text.getChar(i3, (byte) -59).character == '\n') {
				i2 = i3;
				break;
			}
		}
		return new Pair(i1, i2);
	}

	public TextRange getSelectionRangeAlt() {
		return TextBuffer.rangeOf(text, cursorColumn * -1758831540, cursorLine * -1855020443, -1625290552);
	}

	public boolean isFocusedAlt2() {
		return focused;
	}

	boolean isRowChangedAlt4() {
		return -455222829 * cursorLine != cursorColumn * 415605727;
	}

	public TextBuffer getTextBufferChecked(byte b) {
		try {
			return text;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bn(" + ')');
		}
	}

	/**
	 * Moves the caret to the start of its line, just after the previous '\n', or 0.
	 */
	public void moveToLineStart(boolean extend, int i) {
		try {
			setCaret((Integer) findLineBoundary(-455222829 * cursorLine, (byte) 49).first, extend, -1767877734);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bu(" + ')');
		}
	}

	public boolean isEnabledAlt() {
		return enabled;
	}

	public boolean isEnabledAlt2() {
		return enabled;
	}

	/**
	 * Caret blink visibility as isCursorVisible, without a guard.
	 */
	public boolean isCursorVisibleAlt() {
		return isFocused((byte) 127) && blinkTicks * -741942325 % 60 < 30;
	}

	public boolean isCursorVisibleAlt2() {
		return isFocused((byte) 127) && blinkTicks * -2143865639 % 2017371362 < 30;
	}

	public int getFilterMode() {
		return charFilter * -1649693963;
	}

	public int getCursorColumn() {
		return cursorColumn * 1797435683;
	}

	public int getCursorColumnAlt() {
		return cursorColumn * 1797435683;
	}

	/**
	 * Caret move as setCaret, without a guard.
	 */
	void moveSelectionToAlt(int i, boolean extend) {
		if (extend) {
			setCursorPosition(cursorColumn * 1797435683, i, (short) -22410);
		} else {
			setCursorPosition(i, i, (short) -7764);
		}
	}

	public boolean isModifiedAlt() {
		return modified;
	}

	public void moveWordForwardAlt(boolean extend) {
		if (cursorLine * -455222829 < text.getLength(507687637)) {
			setCaret(text.findWordStart(cursorLine * -455222829, 1, 2137394408), extend, -1767877734);
		}
	}

	public void scrollUpLineAlt() {
		scrollY = Math.max(0, scrollY * 2005463583 - text.getLineSpacing(-277725154)) * -24245793;
	}

	public int getScrollYAlt2() {
		return 1333973431 * scrollY;
	}

	public int getScrollY() {
		return 2005463583 * scrollY;
	}

	/**
	 * Click handling as clickAt, in static form.
	 */
	public static void clickAtStatic(TextEditor editor, int i, int i1, boolean selectWord, boolean extend) {
		if (editor == null)
			editor.setMaskPosition(i, i);
		int i2 = 0;
		int i3;
		if (!editor.modified) {
			i3 = 0;
		} else {
			int i4 = i + -170108995 * editor.scrollX;
			int i5 = i1 + editor.scrollY * 2005463583;
			Pair pair1 = editor.getViewBounds(1861568441);
			i3 = TextBuffer.findPositionStatic(editor.text, i4 - ((Integer) pair1.first).intValue(),
					i5 - ((Integer) pair1.second).intValue(), -2092185676);
		}
		if (selectWord && extend) {
			editor.dragMode = 1257557033;
			Pair pair1 = editor.findLineStart(i3, (byte) 16);
			editor.selectRange(editor.findLineStart(editor.selectionAnchor * 1357046699, (byte) 16), pair1, (byte) -92);
		} else if (selectWord) {
			editor.dragMode = 1257557033;
			Pair pair1 = editor.findLineStart(i3, (byte) 16);
			editor.setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -17244);
			editor.selectionAnchor = ((Integer) pair1.first).intValue() * -1783562493;
		} else if (extend) {
			editor.setCursorPosition(editor.selectionAnchor * 1357046699, i3, (short) -22523);
		} else {
			if (-699182233 * editor.flashTimer > 0 && 1357046699 * editor.selectionAnchor == i3) {
				if (1797435683 * editor.cursorColumn == -455222829 * editor.cursorLine) {
					editor.dragMode = 1257557033;
					Pair pair1 = editor.findLineStart(i3, (byte) 16);
					editor.setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -871);
				} else {
					editor.dragMode = -1779853230;
					Pair pair1 = editor.findLineBoundary(i3, (byte) -15);
					editor.setCursorPosition((Integer) pair1.first, (Integer) pair1.second, (short) -23053);
				}
			} else {
				editor.dragMode = 0;
				editor.setCursorPosition(i3, i3, (short) -1640);
				editor.selectionAnchor = i3 * -1783562493;
			}
			editor.flashTimer = 1956995199;
		}
	}

	public int getWrapWidthValue() {
		return text.getWrapWidthB((byte) 119);
	}

	public int getWrapWidthAlt() {
		return text.getWrapWidthB((byte) 106);
	}

	public int getWrapWidthAlt2() {
		return text.getWrapWidthB((byte) 95);
	}

	/**
	 * Caret to the end of its line, in static form.
	 */
	public static void moveToLineEndStatic(TextEditor editor, boolean extend) {
		editor.setCaret((Integer) editor.findLineBoundary(editor.cursorLine * -455222829, (byte) -7).second, extend,
				-1767877734);
	}

	public void setMaskValue(int i) {
		text.setMask(i, (byte) 78);
	}

	public int getMaxLinesValue() {
		return text.getMaxLines(207324227);
	}

	public int getMaskValue() {
		return text.getMask((byte) -87);
	}

	public int getViewWidthValue() {
		return viewWidth * 181061069;
	}

	public int getViewWidthAlt2() {
		return viewWidth * 181061069;
	}

	public int getViewWidthAlt() {
		return viewWidth * 181061069;
	}

	/**
	 * True when the line limit exceeds 1; isMultiline reports this.
	 */
	public boolean hasMultipleLinesAlt() {
		return getUndoCountStatic(this, 1857304942) > 1;
	}

	public int getMarkerValue() {
		return marker * 2059293545;
	}

	public int getRowIndexAlt3() {
		return text.getMaxLines(154990214);
	}

	public int getFilterModeAlt() {
		return charFilter * -1649693963;
	}

	public void moveCursorByAvAlt(boolean extend) {
		if (hasCursorMovedStatic(this, 2072790488) && !extend) {
			setCaret(Math.max(-441232812 * cursorColumn, cursorLine * -455222829), extend, -1767877734);
		} else {
			if (cursorLine * -455222829 < text.getLength(-61443036)) {
				setCaret(cursorLine * 1654160884 + 1, extend, -1767877734);
			}
		}
	}

	public int getScrollYAlt() {
		return text.getMask((byte) -22);
	}

	public boolean hasMultipleLinesAlt2() {
		return getUndoCountStatic(this, 1634954947) > 1;
	}

	/**
	 * True when anchor and caret differ.
	 */
	boolean isRowChangedAlt() {
		return -455222829 * cursorLine != cursorColumn * 1797435683;
	}

	public static boolean isFocusedStatic(TextEditor editor) {
		if (editor == null)
			editor.isEnabledAlt2();
		return editor.isFocused((byte) 127) && editor.blinkTicks * -741942325 % 60 < 30;
	}

	/**
	 * Clamps both scroll offsets as setScroll does and returns whether either changed.
	 */
	public boolean setScrollBoundsAlt(int i, int i1) {
		if (!isModifiedFlag(-946540333)) {
			scrollX = 662707093 * i;
			scrollY = -24245793 * i1;
			return false;
		}
		int i2 = scrollX * -170108995;
		int i3 = scrollY * 2005463583;
		int max = Math.max(0, text.getContentHeight(724823986) - insetX * -2091447531 + 2);
		int max1 = Math.max(0, TextBuffer.getCursorXB(text, (byte) 57) - -682041293 * insetY + 1);
		scrollX = Math.max(0, Math.min(max, i)) * 662707093;
		scrollY = Math.max(0, Math.min(max1, i1)) * -24245793;
		return scrollX * -170108995 != i2 || i3 != scrollY * 2005463583;
	}

	boolean isRowChangedAlt3() {
		return -455222829 * cursorLine != cursorColumn * 1082274532;
	}

	boolean isRowChangedAlt2() {
		return -2072135778 * cursorLine != cursorColumn * 1992747076;
	}

	/**
	 * Sets the character limit and applies it as setDesiredColumn does; i1 must be 119134741 when
	 * that cuts text.
	 */
	public boolean setViewSize(int i, int i1) {
		try {
			viewWidth = 488615685 * i;
			if (updateAfterEdit(this, -2138286190)) {
				if (i1 != 119134741) {
					throw new IllegalStateException();
				}
				notifyChange(1792713583);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ac(" + ')');
		}
	}

	public void clampScrollYAlt2() {
		scrollY = Math.max(0, scrollY * 2005463583 - text.getLineSpacing(-1376795008)) * -24245793;
	}

	public static boolean isAllowedCharStatic2(TextEditor editor, int i) {
		switch (editor.charFilter * 1879633543) {
		case 1:
			return TileCoordinate.isAlphanumeric((char) i, (byte) -13);
		case 2:
			return UpdateBundle.isAsciiLetter((char) i, 1171515083);
		case 3:
			return isDigitChar((char) i, 1084359701);
		case 4: {
			char ch = (char) i;
			if (isDigitChar(ch, -671047672))
				return true;
			if (-130230998 == ch || ('K' == ch || 'm' == ch || ch == -1893255449 || 'b' == ch || ch == -522783122))
				return true;
			return false;
		}
		default:
			return true;
		}
	}

	public static void moveCursorStaticAlt(TextEditor editor, boolean extend) {
		if (editor.cursorLine * 1983792205 < editor.text.getLength(-665671601)) {
			editor.setCaret((Integer) editor.findLineStart(2015849468 * editor.cursorLine + 1, (byte) 16).second, extend,
					-1767877734);
		}
	}

	Pair findLineEndAlt(int i) {
		int length = text.getLength(-731536510);
		int i1 = 0;
		int i2 = length;
		for (int i3 = i; i3 > 0; i3--) {
			if (isSpaceOrTab(text.getChar(i3 - 1, (byte) 47).character, 1459922465)) {
				i1 = i3;
				break;
			}
		}
		for (int i3 = i; i3 < length; i3++) {
			if (isSpaceOrTab(text.getChar(i3, (byte) -40).character, -245325316)) {
				i2 = i3;
				break;
			}
		}
		return new Pair(i1, i2);
	}

	public void setChangeListenerAlt3(ItemSource listener) {
		changeListener = listener;
	}

	Pair findLineEnd(int i) {
		int length = text.getLength(-1155716976);
		int i1 = 0;
		int i2 = length;
		for (int i3 = i; i3 > 0; i3--) {
			if (text.getChar(i3 - 1, (byte) 91).character == '\n') {
				i1 = i3;
				break;
			}
		}
		for (int i3 = i; i3 < length; i3++) {
			if (text.getChar(i3, (byte) 70).character == '\n') {
				i2 = i3;
				break;
			}
		}
		return new Pair(i1, i2);
	}

	public void selectAllAlt() {
		setCursorPosition(0, text.getLength(-1886593435), (short) -14436);
	}

	boolean applyFilterAlt() {
		if (!isModifiedFlag(-946540333))
			return false;
		boolean z = false;
		if (text.getLength(-664536590) > viewWidth * 181061069) {
			text.removeRange(viewWidth * 125870317, text.getLength(-1652119985), 1043592911);
			z = true;
		}
		int limit = getUndoCountStatic(this, 1120766571);
		if (TextBuffer.getLinesStatic(text, -881136587) > limit) {
			int i = text.findWordStart(0, limit, 2141494684) - 1;
			text.removeRange(i, text.getLength(-963883613), 685738632);
			z = true;
		}
		if (z) {
			int i = 1617863823 * cursorLine;
			int i1 = cursorColumn * -1293616226;
			int length = text.getLength(1371554783);
			if (cursorLine * 1097696893 > length)
				i = length;
			if (cursorColumn * 1797435683 > length)
				i1 = length;
			setCursorPosition(i1, i, (short) -5476);
		}
		return z;
	}

	boolean applyFilter() {
		if (!isModifiedFlag(-946540333))
			return false;
		boolean z = false;
		if (text.getLength(1201806101) > viewWidth * 181061069) {
			text.removeRange(viewWidth * -570126187, text.getLength(1470773387), 669261839);
			z = true;
		}
		int limit = getUndoCountStatic(this, 1830873787);
		if (TextBuffer.getLinesStatic(text, 2038321090) > limit) {
			int i = text.findWordStart(0, limit, 2141216497) - 1;
			text.removeRange(i, text.getLength(1391304062), 2080992549);
			z = true;
		}
		if (z) {
			int i = -455222829 * cursorLine;
			int i1 = cursorColumn * 1797435683;
			int length = text.getLength(1389554874);
			if (cursorLine * -455222829 > length)
				i = length;
			if (cursorColumn * 1797435683 > length)
				i1 = length;
			setCursorPosition(i1, i, (short) -18543);
		}
		return z;
	}

	public boolean isEnabledAlt3() {
		return enabled;
	}

	void moveSelectionTo(int i, boolean extend) {
		if (extend) {
			setCursorPosition(cursorColumn * 1084569555, i, (short) -25279);
		} else {
			setCursorPosition(i, i, (short) -30701);
		}
	}

	public void replaceTextAlt(Clipboard clipboard) {
		Transferable contents = clipboard.getContents(null);
		if (null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				String s = stripInvalid((String) contents.getTransferData(DataFlavor.stringFlavor), 1715556037);
				deleteSelection(1808063667);
				ChatMessage3 entry = TextBuffer.insertStringStatic(text, s, -47994977 * cursorLine, tabStop * -1889856721,
						688799447);
				setCursorPosition(entry.getPosition(1186505997), entry.getPosition(1186505997), (short) -31873);
				updateAfterEdit(this, -2136397943);
				notifyChange(362871174);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the caret offset.
	 */
	public static int getCursorRowStatic(TextEditor editor, int i) {
		if (editor == null)
			editor.getBlinkValue(i);
		try {
			return -455222829 * editor.cursorLine;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.co(" + ')');
		}
	}

	/**
	 * Caret move as setCaret.
	 */
	void clearSelectionBoundsAlt(int i, boolean extend) {
		if (extend) {
			setCursorPosition(cursorColumn * 1797435683, i, (short) -12436);
		} else {
			setCursorPosition(i, i, (short) -30979);
		}
	}

	public int getRowIndexAlt() {
		return text.getMaxLines(-1764511930);
	}

	/**
	 * Visible line count, insetY divided by the line spacing, as computeIndent.
	 */
	int getIndentWidth() {
		return insetY * -682041293 / text.getLineSpacing(528711890);
	}

	void moveCursorToColumn() {
		Pair pair1 = TextRange.getPointOf(TextBuffer.rangeOf(text, 0, cursorLine * -1380368091, -761523600), 1691066819);
		int lineHeight = text.getLineSpacing(1923605875);
		int i = ((Integer) pair1.first).intValue() - 10;
		int i1 = 20 + i;
		int i2 = ((Integer) pair1.second).intValue() - 3;
		int i3 = lineHeight + (i2 + 6);
		int i4 = 1456254044 * scrollX;
		int i5 = i4 + -2091447531 * insetX;
		int i6 = scrollY * 2005463583;
		int i7 = i6 + 1991407820 * insetY;
		int i8 = -170108995 * scrollX;
		int i9 = 2005463583 * scrollY;
		if (i < i4) {
			i8 = i;
		} else if (i1 > i5) {
			i8 = i1 - insetX * -2091447531;
		}
		if (i2 < i6) {
			i9 = i2;
		} else if (i3 > i7) {
			i9 = i3 - -1073610583 * insetY;
		}
		setScroll(i8, i9, (byte) 26);
	}

	/**
	 * Scrolls the caret into view as ensureCursorVisible does, without a guard.
	 */
	void scrollToCursor() {
		Pair pair1 = TextRange.getPointOf(TextBuffer.rangeOf(text, 0, cursorLine * -455222829, -390946005), 2062427531);
		int lineHeight = text.getLineSpacing(1645127570);
		int i = ((Integer) pair1.first).intValue() - 10;
		int i1 = 20 + i;
		int i2 = ((Integer) pair1.second).intValue() - 3;
		int i3 = lineHeight + (i2 + 6);
		int i4 = -170108995 * scrollX;
		int i5 = i4 + -2091447531 * insetX;
		int i6 = scrollY * 2005463583;
		int i7 = i6 + -682041293 * insetY;
		int i8 = -170108995 * scrollX;
		int i9 = 2005463583 * scrollY;
		if (i < i4) {
			i8 = i;
		} else if (i1 > i5) {
			i8 = i1 - insetX * -2091447531;
		}
		if (i2 < i6) {
			i9 = i2;
		} else if (i3 > i7) {
			i9 = i3 - -682041293 * insetY;
		}
		setScroll(i8, i9, (byte) 22);
	}

	/**
	 * Tells the change listener when one is set, with no guard.
	 */
	void notifyListenerStatic() {
		if (null != changeListener)
			changeListener.setLevel(1894647927);
	}

	void notifyListenerAlt() {
		if (null != changeListener)
			changeListener.setLevel(1894647927);
	}

	Pair getCaretBoundsNew() {
		int left = text.alignOffset(this.insetX * -2091447531, (byte) -12);
		int top = text.alignOffsetMode(-682041293 * insetY, 1668700541);
		return new Pair(left, top);
	}

	public void moveWordBackAlt2(boolean extend) {
		if (cursorLine * -455222829 > 0) {
			setCaret(text.findWordStart(cursorLine * -455222829, -1, 2113181109), extend, -1767877734);
		}
	}

	Pair getCaretBoundsAlt2() {
		int left = text.alignOffset(this.insetX * -2091447531, (byte) 12);
		int top = text.alignOffsetMode(-682041293 * insetY, 2041885813);
		return new Pair(left, top);
	}

	public boolean isEqualAt(int i, int i1, byte b) {
		try {
			boolean z;
			if (-2091447531 * cursorColumn == i) {
				if (b >= 16) {
					throw new IllegalStateException();
				}
				if (i1 == marker * -682041293) {
					z = false;
				} else {
					if (b >= 16) {
						throw new IllegalStateException();
					}
					z = true;
				}
			} else {
				z = true;
			}
			boolean z1 = z;
			tabStop = 1151331389 * i;
			cursorLine = 1133320955 * i1;
			return z1 | setScroll(-170108995 * tabStop, flashTimer * 2005463583, (byte) 99);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ae(" + ')');
		}
	}

	/**
	 * Returns the line limit, text.getMaxLines, that updateAfterEdit and hasMultipleLines compare
	 * against.
	 */
	public static int getUndoCountStatic(TextEditor editor, int i) {
		if (editor == null)
			return editor.getUndoWrapWidth(i);
		try {
			return editor.text.getMaxLines(1613567763);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cu(" + ')');
		}
	}

	public boolean setCursorAt(int i, int i1) {
		if (!isModifiedFlag(-946540333)) {
			cursorColumn = i * 1067517579;
			cursorLine = i1 * 1221650011;
			return false;
		}
		if (i > text.getLength(881667129))
			i = text.getLength(1720353655);
		if (i1 > text.getLength(-95938886))
			i1 = text.getLength(-126877925);
		boolean z = i != 1797435683 * cursorColumn || i1 != -455222829 * cursorLine;
		cursorColumn = i * 1067517579;
		if (-455222829 * cursorLine != i1) {
			cursorLine = 1221650011 * i1;
			blinkTicks = 0;
			ensureCursorVisible(1805627595);
		}
		if (z && selectionListener != null)
			selectionListener.setLevel(1894647927);
		return z;
	}

	public boolean setMaskPosition(int i, int i1) {
		if (!moveCaretByAlt(-946540333)) {
			viewWidth = 662707093 * i;
			insetX = -24245793 * i1;
			return false;
		}
		int i2 = selectionAnchor * -170108995;
		int i3 = cursorColumn * 2005463583;
		int max = Math.max(0, undoLog.getContentWidth(724823986) - scrollY * -2091447531 + 2);
		int max1 = Math.max(0, TextBuffer.getCursorXB(undoLog, (byte) 109) - -682041293 * charFilter + 1);
		dragMode = Math.max(0, Math.min(max, i)) * 662707093;
		scrollY = Math.max(0, Math.min(max1, i1)) * -24245793;
		return scrollY * -170108995 != i2 || i3 != scrollX * 2005463583;
	}

	/**
	 * Filters s through isEditableChar as stripInvalid does, in static form.
	 */
	public static String filterTextStatic(TextEditor editor, String s) {
		if (editor == null)
			return editor.filterText(s);
		StringBuilder builder = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char charAt = s.charAt(i);
			if (editor.isEditableChar(charAt, (byte) 57)) {
				builder.append(charAt);
			}
		}
		return builder.toString();
	}

	public int getFlashRatio(int i) {
		try {
			return flashTimer * -682041293 / text.getWrapMode(-579146322);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ce(" + ')');
		}
	}

	public void moveForwardInUndo(boolean extend, int i) {
		try {
			if (scrollY * -455222829 < undoLog.getLength(-39472562)) {
				if (i != 1741633644) {
					throw new IllegalStateException();
				}
				setCaret(undoLog.removeRange(charFilter * -455222829, 1, 2116781569), extend, -1767877734);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bf(" + ')');
		}
	}

	/**
	 * Page back as moveUpStatic; i must exceed 2107078183.
	 */
	public void moveBackByIndent(boolean extend, int i) {
		try {
			if (-455222829 * cursorLine > 0) {
				if (i <= 2107078183)
					throw new IllegalStateException();
				int step = computeIndent(-1247723734);
				setCaret(text.findWordStart(cursorLine * -455222829, -step, 2134048098), extend, -1767877734);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.by(" + ')');
		}
	}

	public void dragSelect(int i, int i1, byte b) {
		try {
			if (enabled && isFocused((byte) 127)) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				int i2 = i + -170108995 * cursorColumn;
				int i3 = i1 + 2005463583 * selectionAnchor;
				Pair pair1 = getViewBounds(2048253248);
				int offset = TextBuffer.findPositionStatic(text, i2 - ((Integer) pair1.second).intValue(), i3 - ((Integer) pair1.first).intValue(),
						38521042);
				switch (425299993 * scrollY) {
				case 0: {
					setCursorPosition(marker * 1797435683, offset, (short) -18140);
					break;
				}
				case 1:
					selectRange(findLineBoundary(1357046699 * insetX, (byte) 16),
							findLineStart(offset, (byte) 16), (byte) -113);
					break;
				case 2:
					selectRange(findLineBoundary(1357046699 * selectionAnchor, (byte) -86),
							findLineBoundary(offset, (byte) 18), (byte) 11);
					break;
				default:
					break;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.bv(" + ')');
		}
	}

	public int getInsetYScaled(byte b) {
		try {
			return insetY * 2059293545;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cf(" + ')');
		}
	}

	/**
	 * Moves the caret by a count of 1 through text.findWordStart unless at the end.
	 */
	public static void moveDownStatic2(TextEditor editor, boolean extend) {
		if (editor.cursorLine * -455222829 < editor.text.getLength(1755945895)) {
			editor.setCaret(editor.text.findWordStart(editor.cursorLine * -455222829, 1, 2127313055), extend,
					-1767877734);
		}
	}

	/**
	 * Returns the second buffer's wrap width, which the wrap setters keep equal to the main
	 * buffer's.
	 */
	public int getUndoWrapWidth(int i) {
		try {
			return undoLog.getWrapWidthB((byte) -63);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cl(" + ')');
		}
	}

	public static boolean setViewWidthStatic(TextEditor editor, int i) {
		if (editor == null)
			editor.moveCursorUpLineAlt2(i);
		editor.viewWidth = 1869560085 * i;
		if (updateAfterEdit(editor, -2138132892)) {
			editor.notifyChange(153682766);
			return true;
		}
		return false;
	}

	public int getFlashValue(short s) {
		try {
			return flashTimer * -1649693963;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.ci(" + ')');
		}
	}

	boolean hasOffsetMismatch(int i) {
		try {
			boolean z;
			if (-455222829 * scrollX != blinkTicks * 1797435683) {
				if (i <= 412093937) {
					throw new IllegalStateException();
				}
				z = true;
			} else {
				z = false;
			}
			return z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cj(" + ')');
		}
	}

	/**
	 * Passes i to text.setMaxLinesB and enforces limits; when that cut text it scrolls the caret
	 * into view and returns true, without calling notifyChange.
	 */
	public boolean undo(int i) {
		text.setMaxLinesB(i, 1200473175);
		if (updateAfterEdit(this, -2140664550)) {
			ensureCursorVisible(1791957723);
			return true;
		}
		return false;
	}

	boolean enforceLimits(int i) {
		try {
			if (!setTextWithIndentAlt2(-946540333)) {
				if (i >= -2135067107) {
					throw new IllegalStateException();
				}
				return false;
			}
			boolean z = false;
			if (text.getLength(-1496686146) > blinkTicks * 181061069) {
				if (i >= -2135067107) {
					throw new IllegalStateException();
				}
				text.removeRange(insetY * 181061069, undoLog.getLength(-493768421), 932588271);
				z = true;
			}
			int limit = getUndoCountStatic(this, 697888080);
			if (TextBuffer.getLinesStatic(undoLog, -240461513) > limit) {
				if (i >= -2135067107) {
					throw new IllegalStateException();
				}
				int i1 = undoLog.findWordStart(0, limit, 2132496805) - 1;
				undoLog.findWordStart(i1, text.getLength(1728432468), 310776216);
				z = true;
			}
			if (z) {
				int i1 = -455222829 * cursorColumn;
				int i2 = scrollY * 1797435683;
				int length = text.getMaxLines(-699508135);
				if (tabStop * -455222829 > length)
					i1 = length;
				if (cursorLine * 1797435683 > length) {
					if (i >= -2135067107) {
						throw new IllegalStateException();
					}
					i2 = length;
				}
				setCursorPosition(i2, i1, (short) -17465);
			}
			return z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cs(" + ')');
		}
	}

	public int getBlinkValue(int i) {
		try {
			return -455222829 * blinkTicks;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.co(" + ')');
		}
	}

	void tickScroll() {
		marker = (scrollY * -741942325 + 1) % 60 * 1059320291;
		if (-699182233 * cursorColumn > 0)
			scrollY = charFilter - 1109071959;
	}

	public void setTextIndexChecked(int i, byte b) {
		try {
			text.setMaxLinesB(i, 2029561408);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.aq(" + ')');
		}
	}

	public static boolean applyChangeSetStatic(TextEditor editor, Font3 font) {
		boolean z = !editor.modified;
		editor.text.setFontE(font, -920404622);
		editor.undoLog.setFontE(font, -1725671458);
		editor.modified = true;
		boolean z1 = z | editor.setScroll(1952643447 * editor.scrollX, editor.scrollY * 2005463583, (byte) 11) | editor.setCursorPosition(editor.cursorColumn * -1012102104,
				-1555001325 * editor.cursorLine, (short) -9827);
		if (updateAfterEdit(editor, -2139762219)) {
			editor.notifyChange(2107612204);
			z1 = true;
		}
		return z1;
	}

	/**
	 * Clears enabled only; focused keeps its value.
	 */
	public void hideCursor() {
		enabled = false;
	}

	/**
	 * Same 0..2 range check as isValidRangeStatic, but forwards to the second buffer's setAlign.
	 */
	public boolean setUndoAlign(int i, int i1, byte b) {
		try {
			int i2 = 1;
			if (i >= 0) {
				if (i > 2) {
					if (b != 0) {
						throw new IllegalStateException();
					}
					i2 = 0;
				}
			} else {
				i2 = 0;
			}
			if (i1 >= 0) {
				if (b != 0) {
					throw new IllegalStateException();
				}
				if (i1 > 2) {
					if (b != 0) {
						throw new IllegalStateException();
					}
					i2 = 0;
				}
			} else {
				i2 = 0;
			}
			if (i2 != 0) {
				if (b != 0) {
					throw new IllegalStateException();
				}
				return undoLog.setAlign(i, i1, -842892656);
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.as(" + ')');
		}
	}

	public TextBuffer getTextBufferAlt(byte b) {
		try {
			return text;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.br(" + ')');
		}
	}

	/**
	 * Returns the main buffer's wrap width.
	 */
	public int getUndoLimit(int i) {
		try {
			return text.getWrapWidthB((byte) -63);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nn.cl(" + ')');
		}
	}

	/**
	 * Filters s through isEditableChar, as stripInvalid does, without a guard.
	 */
	String filterText(String s) {
		StringBuilder builder = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char charAt = s.charAt(i);
			if (isEditableChar(charAt, (byte) 57)) {
				builder.append(charAt);
			}
		}
		return builder.toString();
	}

	// the digit test the character filters 3 and 4 use (ASCII digits only)
	static boolean isDigitChar(char c, int guard) {
		return c >= '0' && c <= '9';
	}

	// the reads the text-field script ops make (ColorUtil2.executeScriptOp 1600-1631)
	TextBuffer getText(byte guard) {
		return this.text;
	}

	/** The second buffer the field keeps beside its text. */
	static TextBuffer getPlaceholder(TextEditor editor, byte guard) {
		return editor.undoLog;
	}

	/** The caret's two ends: where a selection starts and where the caret is. */
	int getCursorStart(byte guard) {
		return this.cursorLine * -455222829;
	}

	static int getCursorEnd(TextEditor editor, int guard) {
		return editor.cursorColumn * 1797435683;
	}

	/**
	 * Lower of caret and anchor: anchor 9 and caret 3 give a selection starting at 3.
	 */
	int getSelectionStart(byte guard) {
		return Math.min(this.cursorLine * -455222829, this.cursorColumn * 1797435683);
	}

	/**
	 * Higher of caret and anchor, where the selection ends.
	 */
	static int getSelectionEnd(TextEditor editor, int guard) {
		return Math.max(editor.cursorLine * -455222829, editor.cursorColumn * 1797435683);
	}

	/**
	 * Returns the line limit, the value getUndoCountStatic reads.
	 */
	int getMaxLength(int guard) {
		return this.text.getMaxLines(0);
	}

	boolean isMultiline(byte guard) {
		return this.hasMultipleLinesAlt();
	}

	/**
	 * Masked whenever the main buffer's mask field is nonzero.
	 */
	boolean isPassword(int guard) {
		return this.text.mask != 0;
	}

	TextEditor getFilter(int guard) {
		return this;
	}

	/** The characters the field's filter lets through, as a pattern ("" for any). */
	String getPattern(int guard) {
		switch (this.charFilter * -1649693963) {
		case 1:
			return "[A-Za-z0-9]";
		case 2:
			return "[A-Za-z]";
		case 3:
			return "[0-9]";
		case 4:
			return "[0-9kKmMbB]";
		default:
			return "";
		}
	}

	/**
	 * Counts lines through TextBuffer.getLinesStatic, the count updateAfterEdit compares with the
	 * line limit.
	 */
	static int getLineCount(TextEditor editor, int guard) {
		return TextBuffer.getLinesStatic(editor.text, 0);
	}

	/**
	 * Returns the horizontal scroll offset.
	 */
	int getScrollOffset(byte guard) {
		return this.scrollX * -170108995;
	}

	/**
	 * Returns the character limit held in viewWidth.
	 */
	static int getVisibleWidth(TextEditor editor, short guard) {
		return editor.getViewWidth();
	}

	/**
	 * Returns text.getContentHeight, the value setScroll uses for the horizontal scroll limit.
	 */
	static int getVisibleHeight(TextEditor editor, int guard) {
		return editor.text.getContentHeight(724823986);
	}
}
