package unnamed;

/**
 * The login screens drawn in their plainest form, each at the places its input code
 * (UiController.handleMouseInput) tests: the message lines (DateFields.response0-3), the fields,
 * the check boxes, the buttons (150 by 40, centred on their x and y) and the links. Drawing sets
 * what the input code reads back: where the help and can't-log-in links fell (null until drawn)
 * and the check box size (CheckboxMetrics, ToggleMetrics).
 */
public class LoginLayout {
	static Rect helpLink;
	static Rect cantLoginLink;

	static final int WHITE = 0xffffff;
	static final int YELLOW = 0xffff00;
	static final int GREY = 0x7f7f7f;
	static final int BOX = 15;

	/** Draws the login screen DateFields.screenState names, centred on DateFields.centerX. */
	static void draw(Font3 small, Font3 bold) {
		int centerX = DateFields.centerX * 1260367595;
		int baseX = DateFields.baseX * 842190767;
		CheckboxMetrics.width = BOX * -1858127393;
		ToggleMetrics.height = BOX * -1995846727;
		Rasterizer2.drawRect(centerX - 180, 171, 360, 200, GREY);
		// the world-select button the bottom left corner opens the world list with
		Rasterizer2.drawRect(baseX + 5, 463, 100, 35, GREY);
		small.drawTextCentered("Select world", baseX + 55, 485, WHITE, 0);
		switch (DateFields.screenState * -1665646229) {
			case 0:
				// the message lines under the title, clear of the buttons (271 on)
				bold.drawTextCentered("Welcome", centerX, 196, YELLOW, 0);
				messages(small, 211);
				button(bold, "New user", centerX - 80, 291);
				button(bold, "Existing user", centerX + 80, 291);
				break;
			case 2:
				messages(small, 186);
				boolean hidden = GameContext.preferences != null && GameContext.preferences.isHideUsernameChecked((byte) 0);
				field(bold, "Username: ", hidden ? mask(DateFields.username) : DateFields.username, centerX, 253, 0);
				field(bold, "Password: ", mask(DateFields.password), centerX, 268, 1);
				checkbox(small, "Remember me", centerX - 117, 277, GameContext.preferences != null && GameContext.preferences.checkRememberUsername((byte) 0));
				checkbox(small, "Hide my name", centerX + 24, 277, hidden);
				button(bold, "Login", centerX - 80, 321);
				button(bold, "Cancel", centerX + 80, 321);
				helpLink = link(small, "Forgotten your password?", centerX, 360);
				// the link opens the support address (help-link type 1, UiController.handleMouseInput)
				DateFields.helpLinkType = 1964715555;
				break;
			case 3:
				messages(small, 186);
				small.drawTextCentered(GameStrings.accountLinkText, centerX, 241, WHITE, 0);
				button(bold, "Try again", centerX, 276);
				button(bold, "Support", centerX, 326);
				break;
			case 4:
				messages(small, 186);
				field(bold, "Code: ", OtpInput.code, centerX, 250, -1);
				checkbox(small, "Remember this device", centerX - 9, 272, DateFields.rememberDevice);
				button(bold, "Continue", centerX - 80, 321);
				button(bold, "Cancel", centerX + 80, 321);
				link(small, "Support", centerX, 362);
				break;
			case 5:
				messages(small, 186);
				field(bold, "Username: ", DateFields.username, centerX, 253, -1);
				button(bold, "Recover", centerX - 80, 321);
				button(bold, "Back", centerX + 80, 321);
				cantLoginLink = link(small, "Can't log in?", centerX, 360);
				break;
			case 7:
				messages(small, 176);
				if (LayoutSettings.dynamicLayout && !client.busy) {
					dateBoxes(bold, centerX - 150, 231);
				}
				button(bold, "Submit", centerX - 80, 321);
				button(bold, "Cancel", centerX + 80, 321);
				break;
			case 6:
			case 13:
				messages(small, 201);
				button(bold, "Back", centerX, 321);
				break;
			case 9:
			case 24:
				messages(small, 201);
				button(bold, "Continue", centerX, DateFields.screenState * -1665646229 == 9 ? 311 : 301);
				break;
			case 10:
				messages(small, 186);
				Rasterizer2.drawRect(centerX - 109, 209, 218, 68, WHITE);
				bold.drawTextCentered("Log in", centerX, 248, WHITE, 0);
				break;
			case 12:
				bold.drawTextCentered(GameStrings.legalLinksText, centerX, 233, WHITE, 0);
				bold.drawTextCentered(GameStrings.eulaLinkText, centerX, 250, WHITE, 0);
				button(bold, "Accept", centerX - 80, 311);
				button(bold, "Decline", centerX + 80, 311);
				break;
			case 14:
			case 33:
			case 34:
				messages(small, 186);
				button(bold, "Open", centerX, 276);
				button(bold, "Back", centerX, 326);
				break;
			default:
				// screens 1, 8 and 32: the message, then go on or back
				messages(small, 201);
				button(bold, "Continue", centerX - 80, 321);
				button(bold, "Cancel", centerX + 80, 321);
				break;
		}
	}

	/** The four message lines, 15 apart from y, centred. */
	static void messages(Font3 font, int y) {
		int centerX = DateFields.centerX * 1260367595;
		font.drawTextCentered(DateFields.response0, centerX, y, YELLOW, 0);
		font.drawTextCentered(DateFields.response1, centerX, y + 15, YELLOW, 0);
		font.drawTextCentered(DateFields.response2, centerX, y + 30, YELLOW, 0);
		font.drawTextCentered(DateFields.response3, centerX, y + 45, YELLOW, 0);
	}

	/** A field: its label and text, with a cursor when it is focusedField (-1: always). */
	static void field(Font3 font, String label, String text, int centerX, int y, int focus) {
		boolean focused = focus == -1 || focus == DateFields.focusedField * -2132296769;
		font.drawText(label + text + (focused ? "|" : ""), centerX - 140, y, focused ? YELLOW : WHITE, 0);
	}

	static String mask(String text) {
		return "*".repeat(text.length());
	}

	/** A check box at x, y (ticked: filled) with its label on the right. */
	static void checkbox(Font3 font, String label, int x, int y, boolean ticked) {
		Rasterizer2.drawRect(x, y, BOX, BOX, WHITE);
		if (ticked) {
			Rasterizer2.fillRect(x + 3, y + 3, BOX - 6, BOX - 6, WHITE);
		}
		font.drawText(label, x + BOX + 4, y + 12, WHITE, 0);
	}

	/** A 150 by 40 button centred on x, y. */
	static void button(Font3 font, String label, int x, int y) {
		Rasterizer2.fillRect(x - 75, y - 20, 150, 40, 0x3f3f3f);
		Rasterizer2.drawRect(x - 75, y - 20, 150, 40, WHITE);
		font.drawTextCentered(label, x, y + 5, WHITE, 0);
	}

	/** A link centred on x with its baseline at y; the box the input code tests (x its centre). */
	static Rect link(Font3 font, String text, int x, int y) {
		font.drawTextCentered(text, x, y, WHITE, 0);
		int width = Font3.stringWidth(font, text);
		Rasterizer2.drawLine(x - width / 2, y + 1, width, WHITE);
		return new Rect(x, y - 15, width, 15);
	}

	/**
	 * The date of birth's 8 digit boxes over the 305 pixels PickUtil.pick divides: DD MM YYYY, the
	 * current one (DateFields.digitIndex) drawn yellow.
	 */
	static void dateBoxes(Font3 font, int left, int top) {
		for (int i = 0; i < 8; i++) {
			int x = left + i * 305 / 8;
			int width = (i + 1) * 305 / 8 - i * 305 / 8 - 4;
			boolean current = i == DateFields.digitIndex * -1569124111;
			Rasterizer2.drawRect(x, top, width, 40, current ? YELLOW : WHITE);
			String digit = DateFields.codeDigits[i];
			font.drawTextCentered(digit == null ? "" : digit, x + width / 2, top + 26, WHITE, 0);
		}
		font.drawTextCentered("DD  MM  YYYY", left + 152, top + 58, GREY, 0);
	}
}
