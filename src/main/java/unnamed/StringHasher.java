package unnamed;

/**
 * The key of a script with no target or category (ClientScript.loadScriptFromAnySource tries it
 * last): -2 above the low 8 bits, beside the category keys' -3 and below.
 *
 * Also client-script ops 1100-1199 and 2100-2199 (runOpcode, from LazyValue.dispatchByRange): the
 * setters of what ColorUtil2.executeScriptOp reads back 500 ops higher and the drawing code reads
 * (Renderer.render, RenderUtil2.renderNode): 1100 scroll x, 1101 scroll y, 1102 text (a text
 * field's editor text for type 12), 1103 scroll width, 1104 scroll height, 1105 a model's zoom, 1106-1108 its
 * rotations about x, z and y, 1109 and 1110 a box's transparency at its top and bottom, 1111
 * colour, 1112 second colour, 1114 filled (0 or 1), 1117 a text's font (archive 8 group, as
 * Renderer draws it and 1617 reads it), 1118 its line height (0: the font's; 1618); and 1135, a
 * key typed into a text field (key code, then key char, popped from the int stack): key 85 deletes
 * the character before the caret (TextEditor.deleteCharBefore), a typable char
 * (CharFilter.isTypable, as the login fields take) is typed (TextEditor.typeChar); 1121, a text
 * field's caret and the other end of its selection (as 1621 and 1622 read them back:
 * TextEditor.setCursorPosition, which Renderer draws); 1125, its mask (a char each character
 * measures as, 0 for none: TextEditor.setMaskValue, which 1625 reads back); 1136, a text field's
 * view size (width, height: TextEditor.setViewSizeStatic, which its caret scroll reads); 1137, the
 * characters it takes (TextEditor.setFilterAndApply: 0 any, 1 letters and digits, 2 letters, 3
 * digits, 4 digits and k, m, b, as TextEditor.isEditableChar reads it); 1119, the text a text
 * field shows while empty (a string: TextEditor.recordUndo, its undoLog, which 1619 reads back);
 * 1123, its line limit (TextEditor.applyLayoutAndUpdate, cutting what is over it; 1623 reads it
 * and 1624 whether it is above 1); 1130, its sideways scroll (TextEditor.setScroll, clamped to its
 * content; 1630); 1131, its character limit (TextEditor.setDesiredColumn; 1631); 1133, the
 * characters a component maps to numbers (a string: the CharLookupTable 1633 and 1634 look up). The
 * selection 1627/1628 read is 1121's, and the line count and content height 1629/1632 read follow
 * from the text: no op of their own. The 1100 forms work on the component the flag picks, the 2100
 * forms pop its id first. Any other op answers 2.
 */
public class StringHasher {

	static int runOpcode(int op, ClientScript script, boolean primary, int guard) {
		Widget2 component;
		if (op >= 2000) {
			op -= 1000;
			component = ClanChannelImpl.sharedState.getWidget(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], 1962524701);
		} else {
			component = primary ? Bounds.primaryWidget : ActionState.secondaryWidget;
		}
		if (op == 1102) {
			String text = ChatManager.stringStack[(ObjectCache.sequence -= -594909621) * -899894429];
			if (12 == component.type * -307708893 && component.getInputField((byte) 0) != null) {
				textField(component).setText(text, 0);
			} else {
				component.text = text;
			}
			return 1;
		}
		if (op == 1135) {
			ClientConfig.intStackSize -= 1664035278;
			int keyCode = ChatManager.intStack[ClientConfig.intStackSize * 688799447];
			char keyChar = (char) ChatManager.intStack[1 + ClientConfig.intStackSize * 688799447];
			TextEditor editor = textField(component);
			if (editor != null) {
				if (keyCode == 85) {
					editor.deleteCharBefore();
				} else if (CharFilter.isTypable(keyChar, 0)) {
					editor.typeChar(keyChar);
				}
			}
			return 1;
		}
		if (op == 1117 || op == 1118) {
			int value = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
			if (component.fontSettings == null) {
				component.fontSettings = new FontSettings();
			}
			if (op == 1117) {
				component.fontSettings.fontId = value * -1258115557;
			} else {
				component.fontSettings.lineHeight = value * -1953589027;
			}
			return 1;
		}
		if (op == 1121) {
			ClientConfig.intStackSize -= 1664035278;
			textField(component).setCursorPosition(ChatManager.intStack[1 + ClientConfig.intStackSize * 688799447], ChatManager.intStack[ClientConfig.intStackSize * 688799447], (short) 0);
			return 1;
		}
		if (op == 1125) {
			textField(component).setMaskValue(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447]);
			return 1;
		}
		if (op == 1136) {
			ClientConfig.intStackSize -= 1664035278;
			TextEditor.setViewSizeStatic(textField(component), ChatManager.intStack[ClientConfig.intStackSize * 688799447], ChatManager.intStack[1 + ClientConfig.intStackSize * 688799447], (byte) 0);
			return 1;
		}
		if (op == 1137) {
			textField(component).setFilterAndApply(ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447], 1302974713);
			return 1;
		}
		if (op == 1119) {
			textField(component).recordUndo(ChatManager.stringStack[(ObjectCache.sequence -= -594909621) * -899894429]);
			return 1;
		}
		if (op == 1133) {
			component.charTable = new CharLookupTable(ChatManager.stringStack[(ObjectCache.sequence -= -594909621) * -899894429].toCharArray());
			return 1;
		}
		if (op == 1123 || op == 1130 || op == 1131) {
			int value = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
			TextEditor editor = textField(component);
			if (op == 1123) {
				editor.applyLayoutAndUpdate(value);
			} else if (op == 1130) {
				editor.setScroll(value, editor.scrollY * 2005463583, (byte) 99);
			} else {
				editor.setDesiredColumn(value);
			}
			return 1;
		}
		if (op != 1100 && op != 1101 && op != 1103 && op != 1104 && (op < 1105 || op > 1110) && op != 1111 && op != 1112 && op != 1114) {
			return 2;
		}
		int value = ChatManager.intStack[(ClientConfig.intStackSize -= -1315466009) * 688799447];
		if (op == 1105) {
			component.modelZoom = value * -1571758177;
		} else if (op == 1106) {
			component.rotationX = value * 1087986045;
		} else if (op == 1107) {
			component.rotationZ = value * 1804001485;
		} else if (op == 1108) {
			component.rotationY = value * -967318237;
		} else if (op == 1109) {
			component.transparencyTop = value * 17781205;
		} else if (op == 1110) {
			component.transparencyBottom = value * 330715271;
		} else if (op == 1100) {
			component.scrollX = value * -878095283;
		} else if (op == 1101) {
			component.scrollY = value * 762926903;
		} else if (op == 1103) {
			component.scrollWidth = value * -1403067427;
		} else if (op == 1104) {
			component.scrollHeight = value * -1873700639;
		} else if (op == 1111) {
			component.color = value * -1719883317;
		} else if (op == 1112) {
			component.color2 = value * 845922115;
		} else {
			component.filled = value == 1;
		}
		return 1;
	}

	/**
	 * The component's text field, laid out in the small font first if it has none yet (as
	 * Renderer.render does before drawing it), or null.
	 */
	static TextEditor textField(Widget2 component) {
		TextEditor editor = component.getInputField((byte) 0);
		if (editor != null && editor.text.font == null && Bounds.fonts != null) {
			editor.applyChangeSet(Bounds.fonts, Integer.MAX_VALUE);
		}
		return editor;
	}

	static int defaultKey(int scriptId, byte guard) {
		return (-2 << 8) + scriptId;
	}

	StringHasher() {
	}
}
