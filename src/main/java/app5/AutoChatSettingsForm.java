package app5;

import game.main3.AngelChip;
import game.main3.GameCanvas;
import game.main3.GameMessage;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Form for the auto-chat lines and the pause between them, saved through ConfigReader under the
 * keys "AutoChat" and "ChatSleep".
 */
public final class AutoChatSettingsForm implements CommandListener {
	static {
Static.regClass(43);
cinitclone();	
		
	}

	private Form form;

	private Command saveCommand;

	private Command cancelCommand;

	private TextField contentField;

	private TextField intervalField;

	public static AutoChatSettingsForm instance;

	public AutoChatSettingsForm() {
		this.form = new Form("Cài đặt Auto Chat");
		this.saveCommand = new Command("Lưu", 4, 0);
		this.cancelCommand = new Command("Hủy", 3, 1);
		this.contentField = new TextField("Nội dung:", null, 1024, 0);
		// Constraint 2 is NUMERIC with 5 characters, so the pause is at most 99999 ms.
		this.intervalField = new TextField("Quãng nghỉ:", "5000", 5, 2);
		this.form.append(this.contentField);
		this.form.append(this.intervalField);
		this.form.append("Mỗi câu cách nhau bằng ký tự \"/n\". Quảng nghỉ tính bằng millis giây!");
		this.form.addCommand(this.saveCommand);
		this.form.addCommand(this.cancelCommand);
		this.form.setCommandListener(this);
	}

	public final void fillForm() {
		String s;
		// With no saved text, a built-in default message fills the field.
		if ((s = ConfigReader.load("AutoChat")) == null) {
		s=MainMenu.decodeChars(new int[] {160, 319, 193, 187, 115, 356, 180, 193, 186, 115, 198, 8000, 115, 183, 7992, 193, 186, 115, 195, 187, 188, 317, 193, 115, 181, 7926, 193, 115, 161, 166, 162, 130, 193, 160, 194, 183, 115, 181, 7986, 188, 115, 148, 193, 186, 184, 191, 150, 187, 188, 195, 130, 193, 167, 7926, 188, 115, 201, 7956, 115, 199, 7924, 188, 115, 202, 202, 202, 129, 193, 188, 193, 189, 180, 198, 182, 187, 194, 194, 191, 129, 188, 193, 185, 194, 60
		});
		}

		this.contentField.setString(MainMenu.replace(s, "/n", "\n"));
		// The field keeps its default of 5000 when no pause was saved.
		if ((s = ConfigReader.load("ChatSleep")) != null) {
			this.intervalField.setString(s);
		}

		showScreen(this.form);
	}

	private static void showScreen(Displayable d) {
		Display.getDisplay(AngelChip.midlet).setCurrent(d);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == this.saveCommand) {
			String s = this.contentField.getString().trim();
			String s2 = this.intervalField.getString().trim();
			if (s.equals("")) {
				showScreen(new Alert("Lỗi", "Bạn chưa nhập nội dung!", null, AlertType.ERROR));
			} else if (s2.equals("")) {
				showScreen(new Alert("Lỗi", "Bạn chưa nhập quãng nghỉ!", null, AlertType.ERROR));
			} else {
				try {
					// Pauses under 5000 ms are raised to 5000, and the raised value is the one
					// saved, so "300" is stored as 5000. A failed parse leaves chatSleepMillis
					// unchanged because the assignment never runs.
					if ((ChatCommandHandler.chatSleepMillis = Long.parseLong(s2)) < 5000L) {
						ChatCommandHandler.chatSleepMillis = 5000L;
						s2 = "5000";
					}
				} catch (NumberFormatException e) {
					showScreen(new Alert("Lỗi", "Quãng nghỉ phải là một số nguyên!", null, AlertType.ERROR));
					return;
				}

				String s3;
				// Typed line breaks become "/n", so either a line break or a literal "/n"
				// separates lines. The saved text keeps "/n".
				s3 = MainMenu.replace(s, "\n", "/n");
				ChatCommandHandler.chatLines = MainMenu.split(s3, "/n");
				ConfigReader.save("AutoChat", s3);
				ConfigReader.save("ChatSleep", s2);
				showScreen(GameCanvas.instance);
				GameMessage.show("Lưu cài đặt thành công");
				MainMenu.getInstance();
				MainMenu.showMainMenu();
			}
		} else {
			showScreen(GameCanvas.instance);
		}

	}

	public static void cinitclone() {}

	public static void clears() {
	instance=null;	
	}	
}
