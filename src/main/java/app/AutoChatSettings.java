/*
 * Shows a form for editing the auto-chat messages and the delay between them. fillForm loads the
 * saved text, or a built-in default, plus the saved interval into the fields and displays the
 * form. On save, commandAction validates both fields, updates BotState, writes both prefs and
 * returns to the game canvas. Messages are kept as one string with "/n" separators; these become
 * real line breaks while editing and are turned back into "/n" on save.
 */
package app;

import app.main.AngelChip;
import app.main.GameCanvas;
import app.main.Notifier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class AutoChatSettings implements CommandListener {
	
	private Form chatForm = new Form("Cài đặt Auto Chat");
	
	private Command saveCommand = new Command("Lưu", Command.OK, 0);
	private Command cancelCommand = new Command("Hủy", Command.CANCEL, 1);
	
	/**
	 * Holds all messages at once, up to 1024 characters of any input.
	 */
	private TextField contentField = new TextField("Nội dung:", null, 1024, TextField.ANY);
	/**
	 * Starts at "5000" and allows at most 5 digits, so the largest value that can be typed is
	 * 99999.
	 */
	private TextField intervalField = new TextField("Quãng nghỉ:", "5000", 5, TextField.NUMERIC);
	
	/**
	 * Public and static. clears sets it to null; nothing in this class assigns it.
	 */
	public static AutoChatSettings instance = null;
	
	public final void fillForm() {
		String chatMessages;
		if ((chatMessages = Prefs.readPref("AutoChat")) == null) {
			// Used only when no "AutoChat" pref is stored; the default text comes from
			// GameActions.decodeShifted applied to this int array.
			chatMessages =
				GameActions.decodeShifted(new int[] {
						160, 319, 193, 187,
						115, 356, 180, 193,
						186, 115, 198, 8000,
						115, 183, 7992, 193,
						186, 115, 195, 187,
						188, 317, 193, 115,
						181, 7926, 193, 115,
						161, 166, 162, 130,
						193, 160, 194, 183,
						115, 181, 7986, 188,
						115, 148, 193, 186,
						184, 191, 150, 187,
						188, 195, 130, 193,
						167, 7926, 188, 115,
						201, 7956, 115, 199,
						7924, 188, 115, 202,
						202, 202, 129, 193,
						188, 193, 189, 180,
						198, 182, 187, 194,
						194, 191, 129, 188,
						193, 185, 194, 60
				});
		}
		
		// Stored separators become line breaks so each message sits on its own line, e.g.
		// "hi/nbye" is shown as two lines.
		this.contentField.setString(GameActions.replaceAll(chatMessages, "/n", "\n"));
		
		final String chatSleepStr;
		// When no "ChatSleep" pref exists, the field keeps its current text, which starts as
		// "5000".
		if ((chatSleepStr = Prefs.readPref("ChatSleep")) != null)
			this.intervalField.setString(chatSleepStr);
		
		showScreen(this.chatForm);
	}
	
	private static void showScreen(final Displayable screen) {
		Display.getDisplay(AngelChip.instance).setCurrent(screen);
	}
	
	public final void commandAction(final Command comm, final Displayable scr) {
		if (comm == this.saveCommand) {
			String s1 = this.contentField.getString();
			String s2 = this.intervalField.getString();
			
			// Trimming makes input that is only whitespace count as empty for the checks below.
			s1 = s1.trim();
			s2 = s2.trim();
			
			if (s1.equals("")) {
				showScreen(new Alert("Lỗi", "Bạn chưa nhập nội dung!", null, AlertType.ERROR));
				return;
			} else if (s2.equals("")) {
				showScreen(new Alert("Lỗi", "Bạn chưa nhập quãng nghỉ!", null, AlertType.ERROR));
				return;
			} else {
				try {
					// chatDelay is only assigned if parsing succeeds, so a bad number leaves it
					// unchanged. Values under 5000 are raised in both BotState and the saved
					// string, e.g. "1200" is stored as "5000".
					if ((BotState.chatDelay = Long.parseLong(s2)) < 5000) {
						BotState.chatDelay = 5000;
						s2 = "5000";
					}
				} catch (final NumberFormatException e) {
					showScreen(new Alert("Lỗi", "Quãng nghỉ phải là một số nguyên!", null, AlertType.ERROR));
					return;
				}
				
				// Line breaks go back to "/n" so the pref is stored as a single string. The same
				// separator is then used to split it into BotState.chatMessages.
				s1 = GameActions.replaceAll(s1, "\n", "/n");
				
				BotState.chatMessages = GameActions.splitString(s1, "/n");
			}
			
			// Both prefs are written only after every check has passed; each alert path returns
			// before this point.
			Prefs.writePref("AutoChat", s1);
			Prefs.writePref("ChatSleep", s2);
			showScreen(GameCanvas.screen);
			Notifier.show("Lưu cài đặt thành công");
			
			GameActions.getInstance().showSkillMenu();
		} else {
			showScreen(GameCanvas.screen);
		}
	}
	
	public static void cinitclone() {}
	
	public static void clears() {
		instance = null;
	}
	
	/**
	 * Places the message field, the interval field and a hint line on the form, then registers
	 * this object as the listener for Save and Cancel.
	 */
	public AutoChatSettings() {
		this.chatForm.append(this.contentField);
		this.chatForm.append(this.intervalField);
		this.chatForm.append("Mỗi câu cách nhau bằng ký tự \"/n\". Quảng nghỉ tính bằng millis giây!");
		
		this.chatForm.addCommand(this.saveCommand);
		this.chatForm.addCommand(this.cancelCommand);
		this.chatForm.setCommandListener(this);
	}
	static {
		// Registers the class with Static under 43 and then runs cinitclone, which is empty here.
		Static.regClass(43);
		AutoChatSettings.cinitclone();
	}
}
