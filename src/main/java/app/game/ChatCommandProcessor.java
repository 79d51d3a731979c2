package app.game;

import game.main4.ChatWindow;
import app.game.main.huyenvu;

import java.util.Vector;

public final class ChatCommandProcessor {
	private static ChatCommandProcessor instance;
	public String guideFilePath = GameUtil.instance.readResource(new String(
			new char[] { 'x', '1', '/', 'H', 'u', 'o', 'n', 'g', 'D', 'a',
					'n', '.', 't', 'x', 't' }));
	public Log log = new Log();
	public static int levelCap;
	private static char[] digitChars;
	public static Vector reviveList;
	public static boolean autoBuff;
	public static boolean avoidMonster;
	public static int hpThreshold;
	public static boolean autoEnabled;
	public static boolean chatAlert;
	public static boolean autoTask;
	public static boolean autoRun;
	public static boolean autoCollect;
	public static boolean autoRevive;
	public static boolean hideItems;
	private static boolean idMode;
	public static String[] smsMessages;
	public static String[] chatLines;
	public static long chatSleepMillis;
	public static boolean waitingForTeleport;
	static ActionEntry savedPosition;

	static {
		Static.regClass(50);
		cinitclone();
	}

	public ChatCommandProcessor() {
		if (!GameUtil.configText.equals(MainMenu.getTitle())) {
			throw new RuntimeException();
		}
	}

	public static ChatCommandProcessor getInstance() {
		if (instance == null) {
			instance = new ChatCommandProcessor();
		}
		return instance;
	}

	public static void loadConfig() {
		final String chat = Properties.getProperty("AutoChat");
		final String sleep = Properties.getProperty("ChatSleep");
		final String sms = Properties.getProperty("AutoSMS");
		if (chat != null) {
			ChatCommandProcessor.chatLines = MainMenu.split(chat, "/n");
		} else {
			ChatCommandProcessor.chatLines = new String[] { "NinjaSchool Premium", "Mod by Nightowl" };
		}
		if (sleep != null) {
			try {
				ChatCommandProcessor.chatSleepMillis = Long.parseLong(sleep);
			} catch (final NumberFormatException e) {
				ChatCommandProcessor.chatSleepMillis = 5000L;
			}
		} else {
			ChatCommandProcessor.chatSleepMillis = 5000L;
		}
		if (sms != null) {
			ChatCommandProcessor.smsMessages = MainMenu.split(sms, "\n");
		}
	}

	private static boolean isNumeric(final String s) {
		boolean result = true;
		for (int i = 0; i < s.length(); ++i) {
			final char c = s.charAt(i);
			int misses = 0;
			for (int j = 0; j < 10; ++j) {
				if (c != ChatCommandProcessor.digitChars[j]) {
					++misses;
				}
				if (misses == 10) {
					result = false;
				}
			}
		}
		return result;
	}

	public final void processCommand(final String raw) {
		final String cmd = raw.toLowerCase();
		if (cmd.length() > 1 && cmd.charAt(0) == 's'
				&& isNumeric(cmd.substring(1, cmd.length()))) {
			final String arg = cmd.substring(1, cmd.length());
			try {
				ChatCommandProcessor.levelCap = Integer.parseInt(arg);
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(6) + arg);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.length() > 1 && cmd.charAt(0) == 'n'
				&& isNumeric(cmd.substring(1, cmd.length()))) {
			final String arg = cmd.substring(1, cmd.length());
			try {
				Player.getInstance().stats.nValue = Integer.parseInt(arg);
				resetCounters();
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(8) + arg);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.length() > 1 && cmd.charAt(0) == 'c'
				&& isNumeric(cmd.substring(1, cmd.length()))) {
			final String arg = cmd.substring(1, cmd.length());
			try {
				Player.getInstance().stats.cValue = Integer.parseInt(arg);
				resetCounters();
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(9) + arg);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.length() > 1 && cmd.charAt(0) == 'm'
				&& isNumeric(cmd.substring(1, cmd.length()))) {
			final String arg = cmd.substring(1, cmd.length());
			try {
				Player.getInstance().stats.mValue = Integer.parseInt(arg);
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(10) + arg);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.length() > 1 && cmd.charAt(0) == 'k'
				&& isNumeric(cmd.substring(1, cmd.length()))) {
			final String arg = cmd.substring(1, cmd.length());
			try {
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(5) + arg);
				attackAt(Integer.parseInt(arg), Player.getInstance().x,
						Player.getInstance().y);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.length() > 2 && cmd.charAt(0) == 't'
				&& cmd.charAt(1) == 'd'
				&& isNumeric(cmd.substring(2, cmd.length()))) {
			final String arg = cmd.substring(2, cmd.length());
			try {
				long amount;
				if ((amount = Long.parseLong(arg)) > 100L) {
					amount = 100L;
				}
				GameUtil.cycleTime = 100L - amount;
				ChatWindow.showMessage(StringTable.getLine(15) + arg);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.length() > 2 && cmd.charAt(0) == 'h'
				&& cmd.charAt(1) == 'p'
				&& isNumeric(cmd.substring(2, cmd.length()))) {
			final String arg = cmd.substring(2, cmd.length());
			try {
				ChatCommandProcessor.hpThreshold = Integer.parseInt(arg);
				ChatWindow.showMessage("Tránh quái khi HP xuống thấp hơn " + arg);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.length() > 1 && cmd.charAt(0) == 'u'
				&& isNumeric(cmd.substring(1, cmd.length()))) {
			final String arg = cmd.substring(1, cmd.length());
			try {
				final Player instance = Player.getInstance();
				instance.y -= Integer.parseInt(arg);
				GameClient.getInstance().refresh();
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(1) + arg);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.equals("u")) {
			final Player instance = Player.getInstance();
			instance.y -= 100;
			GameClient.getInstance().refresh();
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(1));
		} else if (cmd.length() > 1 && cmd.charAt(0) == 'd'
				&& isNumeric(cmd.substring(1, cmd.length()))) {
			final String arg = cmd.substring(1, cmd.length());
			try {
				final Player instance = Player.getInstance();
				instance.y += Integer.parseInt(arg);
				GameClient.getInstance().refresh();
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(2) + arg);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.equals("d")) {
			final Player instance = Player.getInstance();
			instance.y += 100;
			GameClient.getInstance().refresh();
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(2));
		} else if (cmd.length() > 1 && cmd.charAt(0) == 'l'
				&& isNumeric(cmd.substring(1, cmd.length()))) {
			final String arg = cmd.substring(1, cmd.length());
			try {
				MainMenu.travelTo(Player.getInstance().x
						- Integer.parseInt(arg), Player.getInstance().y, 0);
				GameClient.getInstance().refresh();
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(3) + arg);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.equals("l")) {
			MainMenu.travelTo(Player.getInstance().x - 100, Player.getInstance().y, 0);
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(3));
		} else if (cmd.length() > 1 && cmd.charAt(0) == 'r'
				&& isNumeric(cmd.substring(1, cmd.length()))) {
			final String arg = cmd.substring(1, cmd.length());
			try {
				MainMenu.travelTo(Player.getInstance().x
						+ Integer.parseInt(arg), Player.getInstance().y, 0);
				GameClient.getInstance().refresh();
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(4) + arg);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.equals("r")) {
			MainMenu.travelTo(Player.getInstance().x + 100, Player.getInstance().y, 0);
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(4));
		} else if (cmd.equals("bang")) {
			resetItemCounts();
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(7));
		} else if (cmd.equals("nhatxa")) {
			BotConfig.setFarMode(!BotConfig.farMode);
		} else if (cmd.length() > 1 && cmd.charAt(0) == 'x'
				&& isNumeric(cmd.substring(1, cmd.length()))) {
			final String arg = cmd.substring(1, cmd.length());
			try {
				BotConfig.rangeEnabled = true;
				BotConfig.rangeLimit = Integer.parseInt(arg);
				GameClient.getInstance().sendMessage(StringTable.getLine(26) + arg);
			} catch (final NumberFormatException e) {
				GameClient.getInstance().sendMessage(raw);
			}
		} else if (cmd.equals("ak")) {
			BotConfig.setAutoAttack(!BotConfig.autoAttack);
		} else if (cmd.equals("atg")) {
			if (ChatCommandProcessor.autoTask = !ChatCommandProcessor.autoTask) {
				if (QuestRunner.running) {
					ChatWindow.showMessage("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
					ChatCommandProcessor.autoTask = false;
				} else {
					if (BotConfig.autoTarget) {
						BotConfig.autoTarget = false;
					}
					GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(36)
							+ StringTable.getLine(12));
				}
			} else {
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(36)
						+ StringTable.getLine(13));
			}
		} else if (cmd.equals("at") || cmd.equals("ts")) {
			BotConfig.setAutoTarget(!BotConfig.autoTarget);
		} else if (cmd.equals("al")) {
			if (BotConfig.autoLogin = !BotConfig.autoLogin) {
				Toast.show("Auto login đã kích hoạt");
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "tự động đăng nhập"
						+ StringTable.getLine(12));
			} else {
				Toast.show("Auto login đã tắt");
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "tự động đăng nhập"
						+ StringTable.getLine(13));
			}
		} else if (cmd.equals("b")) {
			if (ChatCommandProcessor.autoRun = !ChatCommandProcessor.autoRun) {
				new Thread(new MessagePoster()).start();
			}
		} else if (cmd.equals("mv")) {
			ChatWindow.clear();
			ChatWindow.refresh();
			MainMenu.getInstance();
			MainMenu.showMainMenu();
		} else if (cmd.equals("an")) {
			useRecoveryItem();
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(25));
		} else if (cmd.equals("af")) {
			ActionQueue.enqueue(Player.getInstance().x, Player.getInstance().y);
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(19)
					+ ActionQueue.actions.size());
		} else if (cmd.equals("rg")) {
			ActionQueue.clearActions();
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(21));
		} else if (cmd.equals("chs") || cmd.equals("gb")) {
			BotConfig.setChsEnabled(!BotConfig.chsEnabled);
		} else if (cmd.equals("add")
				&& Player.getInstance().pet != null
				&& Player.getInstance().jobInfo.id == 6) {
			reviveList.addElement(Player.getInstance().pet.name);
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "đã thêm "
					+ Player.getInstance().pet.name + " vào ds hồi sinh");
		} else if (cmd.equals("rhs") && Player.getInstance().jobInfo.id == 6) {
			reviveList.removeAllElements();
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "reset ds hồi sinh");
		} else if (cmd.equals("ahs") && Player.getInstance().jobInfo.id == 6) {
			if (autoRevive = !autoRevive) {
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "tự động hồi sinh"
						+ StringTable.getLine(12));
				new Thread(new TargetWatcher()).start();
			} else {
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "tự động hồi sinh"
						+ StringTable.getLine(13));
			}
		} else if (cmd.equals("ack")) {
			if (BotConfig.zoneSwitch = !BotConfig.zoneSwitch) {
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "đánh chuyển khu"
						+ StringTable.getLine(12));
			} else {
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "đánh chuyển khu"
						+ StringTable.getLine(13));
			}
		} else if (cmd.equals("g")) {
			if (Player.getInstance().pet != null) {
				MainMenu.travelTo(Player.getInstance().pet.x,
						Player.getInstance().pet.y, 0);
			} else if (Player.getInstance().waypoint != null) {
				MainMenu.travelTo(Player.getInstance().waypoint.x,
						Player.getInstance().waypoint.y, 0);
			} else if (Player.getInstance().home != null) {
				MainMenu.travelTo(Player.getInstance().home.x,
						Player.getInstance().home.y, 0);
			} else if (Player.getInstance().dropTarget != null) {
				MainMenu.travelTo(Player.getInstance().dropTarget.x,
						Player.getInstance().dropTarget.y, 0);
			}
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag()
					+ StringTable.getLine(20)
					+ ((Player.getInstance().pet != null) ? Player
							.getInstance().pet.name : ""));
		} else if (cmd.equals("i")) {
			if (GameUtil.mode != 0 && GameUtil.index != 0) {
				MainMenu.travelTo(GameUtil.mode, GameUtil.index, 0);
			}
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + StringTable.getLine(24));
		} else if (cmd.equals("aq")) {
			final Marker waypoint = Player.getInstance().waypoint;
			if (waypoint != null) {
				Player.getInstance().waypoint.x = -100;
				waypoint.y = -100;
			}
		} else if (cmd.equals("avp")) {
			if (ChatCommandProcessor.hideItems = !ChatCommandProcessor.hideItems) {
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "ẩn vật phẩm"
						+ StringTable.getLine(12));
			} else {
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "ẩn vật phẩm"
						+ StringTable.getLine(13));
			}
		} else if (cmd.equals("abf") && Player.getInstance().jobInfo.id == 6) {
			if (ChatCommandProcessor.autoBuff = !ChatCommandProcessor.autoBuff) {
				new Thread(new TimedActionThread()).start();
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "auto buff"
						+ StringTable.getLine(12));
			} else {
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "auto buff"
						+ StringTable.getLine(13));
			}
		} else if (cmd.equals("bv")) {
			if (ChatCommandProcessor.avoidMonster = !ChatCommandProcessor.avoidMonster) {
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "tránh quái"
						+ StringTable.getLine(12));
				GameUtil.mode = Player.getInstance().x;
				GameUtil.index = Player.getInstance().y;
			} else {
				GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "tránh quái"
						+ StringTable.getLine(13));
			}
		} else if (cmd.equals("sv")) {
			savedPosition = new ActionEntry(Player.getInstance().x,
					Player.getInstance().y, GameConfig.mapId);
			ChatWindow.showMessage("Đã lưu vị trí tránh quái tại tọa độ hiện tại: ("
					+ Player.getInstance().x + ", " + Player.getInstance().y + ")");
		} else if (cmd.equals("y")
				&& GameConfig.mapName.equals("Thạch không vực")) {
			MainMenu.travelTo(45, 476, 0);
			MainMenu.travelTo(945, 476, 0);
			MainMenu.travelTo(1020, 600, 0);
			MainMenu.travelTo(1030, 600, 0);
		} else if (cmd.equals("y") && GameConfig.mapName.equals("Sinh tử vực")) {
			MainMenu.travelTo(2533, 192, 0);
		} else if (cmd.equals("id")) {
			ChatCommandProcessor.idMode = !ChatCommandProcessor.idMode;
		} else if (cmd.equals("hd")) {
			GameCanvas.getInstance().showDialog("Hướng Dẫn", guideFilePath, false);
		} else if (cmd.equals("nv") || cmd.equals("anv")) {
			if (!QuestRunner.running) {
				GameClient.getInstance().sendMessage("[nightowl] bật auto nhiệm vụ hàng ngày");
				new QuestRunner(true).launch();
			} else {
				GameClient.getInstance().sendMessage("[nightowl] tắt auto nhiệm vụ hàng ngày");
				new QuestRunner(false).launch();
			}
		} else if (cmd.equals("rd")) {
			searchMonsterType(4);
		} else if (cmd.equals("ta")) {
			searchMonsterType(9);
		} else if (cmd.equals("ta2")) {
			searchMonsterType(8);
		} else if (cmd.equals("dp")) {
			searchMonsterType(7);
		} else if (cmd.equals("dp2")) {
			searchMonsterType(6);
		} else if (cmd.equals("ld")) {
			searchMonsterType(12);
		} else if (cmd.equals("ld2")) {
			searchMonsterType(11);
		} else if (cmd.equals("tc")) {
			searchMonsterType(13);
		} else if (cmd.equals("tieu10x")) {
			Player.getInstance().stats.attack.id = 83;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill tiêu 10x");
		} else if (cmd.equals("quat10x")) {
			Player.getInstance().stats.attack.id = 84;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill quạt 10x");
		} else if (cmd.equals("kunai10x")) {
			Player.getInstance().stats.attack.id = 81;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill kunai 10x");
		} else if (cmd.equals("cung10x")) {
			Player.getInstance().stats.attack.id = 82;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill cung 10x");
		} else if (cmd.equals("dao10x")) {
			Player.getInstance().stats.attack.id = 80;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill đao 10x");
		} else if (cmd.equals("kiem10x")) {
			Player.getInstance().stats.attack.id = 79;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill kiếm 10x");
		} else if (cmd.equals("tieu8x")) {
			Player.getInstance().stats.attack.id = 78;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill tiêu 8x");
		} else if (cmd.equals("quat8x")) {
			Player.getInstance().stats.attack.id = 77;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill quạt 8x");
		} else if (cmd.equals("kunai8x")) {
			Player.getInstance().stats.attack.id = 75;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill kunai 8x");
		} else if (cmd.equals("cung8x")) {
			Player.getInstance().stats.attack.id = 76;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill cung 8x");
		} else if (cmd.equals("dao8x")) {
			Player.getInstance().stats.attack.id = 74;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill đao 8x");
		} else if (cmd.equals("kiem8x")) {
			Player.getInstance().stats.attack.id = 73;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill kiếm 8x");
		} else if (cmd.equals("tieu7x")) {
			Player.getInstance().stats.attack.id = 62;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill tiêu 7x");
		} else if (cmd.equals("quat7x")) {
			Player.getInstance().stats.attack.id = 66;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill quạt 7x");
		} else if (cmd.equals("kunai7x")) {
			Player.getInstance().stats.attack.id = 63;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill kunai 7x");
		} else if (cmd.equals("cung7x")) {
			Player.getInstance().stats.attack.id = 64;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill cung 7x");
		} else if (cmd.equals("dao7x")) {
			Player.getInstance().stats.attack.id = 65;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill đao 7x");
		} else if (cmd.equals("kiem7x")) {
			Player.getInstance().stats.attack.id = 61;
			GameClient.getInstance().sendMessage(MainMenu.getVersionTag() + "fake skill kiếm 7x");
		} else {
			GameClient.getInstance().sendMessage(raw);
		}
	}

	private static void resetCounters() {
		Player.getInstance().stats.tickCount = 0;
		Player.getInstance().stats.hitCount = 0;
	}

	public static void resetItemCounts() {
		for (int i = 0; i < Marker.slots.length; ++i) {
			final SkillSlot slot;
			if ((slot = Marker.slots[i]) != null) {
				slot.cooldown = 0;
			}
		}
	}

	private static void searchMonsterType(final int type) {
		if (BotConfig.isRunning()) {
			int targetType;
			switch (type) {
			case 4:
				targetType = 5;
				break;
			case 6:
			case 7:
				targetType = 3;
				break;
			case 8:
			case 9:
				targetType = 4;
				break;
			case 11:
			case 12:
			case 13:
				targetType = 6;
				break;
			default:
				return;
			}
			for (int i = 0; i < GameCanvas.drops.size(); ++i) {
				final Drop drop;
				if ((drop = (Drop) GameCanvas.drops.elementAt(i)) != null
						&& drop.info != null && drop.info.type == targetType) {
					final int dx = Math.abs(Player.getInstance().x - drop.x);
					final int dy = Math.abs(Player.getInstance().y - drop.y);
					if (dx > 48 || dy > 48) {
						MainMenu.travelTo(drop.x, drop.y, 0);
					}
					Player.getInstance().dropTarget = drop;
					break;
				}
			}
		}
		GameCanvas.getInstance().selectTab(type);
	}

	public static void attackAt(final int skill, final int x, final int y) {
		if (skill < 0 || skill > 29 || BotConfig.isRunning()) {
			return;
		}
		int i = 0;
		while (i < GameCanvas.drops.size()) {
			final Drop drop;
			if ((drop = (Drop) GameCanvas.drops.elementAt(i)) == null
					|| drop.kind == 15) {
				++i;
			} else {
				if (skill == GameConfig.ignoredSkill) {
					return;
				}
				boolean wasTarget = false;
				boolean wasZone = false;
				if (BotConfig.autoTarget) {
					wasTarget = true;
					BotConfig.autoTarget = false;
				}
				if (BotConfig.autoAttack) {
					wasZone = true;
					BotConfig.autoAttack = false;
				}
				final int dx = Math.abs(Player.getInstance().x - drop.x);
				final int dy = Math.abs(Player.getInstance().y - drop.y);
				if (dx > 48 || dy > 48) {
					MainMenu.travelTo(drop.x, drop.y,
							MainMenu.autoDelay);
				} else {
					GameUtil.sleep(MainMenu.autoDelay);
				}
				boolean timedOut = false;
				final long startTime = System.currentTimeMillis();
				ChatCommandProcessor.waitingForTeleport = true;
				GameClient.getInstance().attack(skill, -1);
				GameUtil.sleepHalfSecond();
				while (ChatCommandProcessor.waitingForTeleport) {
					if (System.currentTimeMillis() - startTime >= MainMenu.autoTimeout) {
						timedOut = true;
						break;
					}
					GameUtil.sleep(50);
				}
				if (!timedOut) {
					final int backDx = Math.abs(Player.getInstance().x - x);
					final int backDy = Math.abs(Player.getInstance().y - y);
					if (backDx > 48 || backDy > 48) {
						MainMenu.travelTo(x, y,
								MainMenu.autoDelay);
					} else {
						GameUtil.sleep(MainMenu.autoDelay);
					}
				}
				if (wasTarget) {
					BotConfig.autoTarget = true;
				}
				if (wasZone) {
					BotConfig.autoAttack = true;
				}
				break;
			}
		}
	}

	private static void useRecoveryItem() {
		final Player player = Player.getInstance();
		if (player.items != null) {
			for (int i = 0; i < player.items.length; ++i) {
				if (player.items[i] != null) {
					final short itemId = player.items[i].def.id;
					if ((itemId >= 953 && itemId <= 957) || itemId == 1249) {
						GameClient.getInstance().useItem(i);
						break;
					}
				}
			}
		}
	}

	public static void handleChatMessage(final String message) {
		final String suffix = " đang đứng nhìn bạn.";
		if (message.endsWith(Strings.alertSuffix) && ChatCommandProcessor.chatAlert) {
			GameClient.getInstance().attack(-1, -1);
		} else if (message.endsWith(suffix)) {
			huyenvu.sendGreeting(message);
		}
	}

	public static void cinitclone() {
		ChatCommandProcessor.levelCap = 10;
		ChatCommandProcessor.digitChars = new char[] { '0', '1', '2', '3',
				'4', '5', '6', '7', '8', '9' };
		ChatCommandProcessor.reviveList = new Vector();
		new Vector();
		ChatCommandProcessor.autoBuff = false;
		ChatCommandProcessor.avoidMonster = false;
		ChatCommandProcessor.hpThreshold = 1000;
		ChatCommandProcessor.autoEnabled = true;
		ChatCommandProcessor.chatAlert = false;
		ChatCommandProcessor.autoTask = false;
		ChatCommandProcessor.autoRun = false;
		ChatCommandProcessor.autoCollect = false;
		ChatCommandProcessor.autoRevive = false;
		ChatCommandProcessor.hideItems = false;
		ChatCommandProcessor.idMode = false;
		ChatCommandProcessor.waitingForTeleport = false;
		ChatCommandProcessor.savedPosition = null;
	}

	public static void clears() {
		ChatCommandProcessor.instance = null;
		ChatCommandProcessor.levelCap = 0;
		ChatCommandProcessor.digitChars = null;
		ChatCommandProcessor.reviveList = null;
		ChatCommandProcessor.autoBuff = false;
		ChatCommandProcessor.avoidMonster = false;
		ChatCommandProcessor.hpThreshold = 0;
		ChatCommandProcessor.autoEnabled = false;
		ChatCommandProcessor.chatAlert = false;
		ChatCommandProcessor.autoTask = false;
		ChatCommandProcessor.autoRun = false;
		ChatCommandProcessor.autoCollect = false;
		ChatCommandProcessor.autoRevive = false;
		ChatCommandProcessor.hideItems = false;
		ChatCommandProcessor.idMode = false;
		ChatCommandProcessor.smsMessages = null;
		ChatCommandProcessor.chatLines = null;
		ChatCommandProcessor.chatSleepMillis = 0L;
		ChatCommandProcessor.waitingForTeleport = false;
		ChatCommandProcessor.savedPosition = null;
	}
}
