package unnamed;

import java.util.Vector;

/**
 * Chat command handler and shared flags of the helper: movement, bot toggles,
 * fake skill ids and saved positions.
 */
public final class CommandFlags {

	private static CommandFlags instance;

	/** Guide read from x1/HuongDan.txt, shown by the "hd" command. */
	public String guidePath = TimeUtil.instance.readText(new String(new char[] { 'x', '1', '/', 'H', 'u', 'o', 'n', 'g', 'D', 'a', 'n', '.', 't',
			'x', 't' }));

	public ErrorLogger configHolder = new ErrorLogger();
	static {
		Static.regClass(50);
		cinitclone();
	}
	public CommandFlags() {
		if (!TimeUtil.token.equals(GameMenu.getTitle())) {
			throw new RuntimeException();
		}
	}

	public static CommandFlags getInstance() {
		if (instance == null) {
			instance = new CommandFlags();
		}
		return instance;
	}

	/** Set by the "s" chat command. */
	public static int moveStep;

	private static char[] digits;

	/** Player names added with the "add" command. */
	public static Vector revivalList;

	/** Toggles switched by chat commands and read by the bot threads. */
	public static boolean autoBuff;
	public static boolean avoidMonster;
	public static int hpThreshold;
	public static boolean autoPickup;
	public static boolean chatAlert;
	public static boolean autoQuest;
	public static boolean autoHunt;
	public static boolean debugMode;
	public static boolean autoRevive;
	public static boolean hideItems;

	private static boolean idMode;

	public static String[] smsMessages;
	public static String[] chatMessages;
	public static long chatSleepMs;

	public static boolean waitingTeleport;

	// Loads the outbound chat/auto command configuration stored locally in PrefStore.
	public static void loadConfig() {
		String autoChat = PrefStore.get("AutoChat");
		String autoChatSleep = PrefStore.get("ChatSleep");
		String autoSms = PrefStore.get("AutoSMS");
		if (autoChat != null) {
			chatMessages = GameMenu.split(autoChat, "/n");
		} else {
			chatMessages = new String[] { "NinjaSchool Premium", "Mod by Nova" };
		}
		if (autoChatSleep != null) {
			try {
				chatSleepMs = Long.parseLong(autoChatSleep);
			} catch (NumberFormatException exception) {
				chatSleepMs = 5000L;
			}
		} else {
			chatSleepMs = 5000L;
		}
		if (autoSms != null) {
			smsMessages = GameMenu.split(autoSms, "\n");
		}
	}

	private static boolean isNumeric(String input) {
		boolean numeric = true;
		int i = 0;
		while (i < input.length()) {
			char character = input.charAt(i);
			int mismatchCount = 0;
			int j = 0;
			while (j < 10) {
				if (character != digits[j]) {
					mismatchCount++;
				}
				if (mismatchCount == 10) {
					numeric = false;
				}
				j++;
			}
			i++;
		}
		return numeric;
	}

	/**
	 * Runs a single chat-typed command. Text that is no known command is
	 * passed to {@link ActionSender} unchanged.
	 *
	 * @param command the raw command string as typed in chat
	 */
	public final void handleCommand(String command) {
		String token = command.toLowerCase();
		String arg;
		if (token.length() > 1 && token.charAt(0) == 's' && isNumeric(token.substring(1, token.length()))) {
			arg = token.substring(1, token.length());
			try {
				moveStep = Integer.parseInt(arg);
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(6)).append(arg).toString());
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.length() > 1 && token.charAt(0) == 'n' && isNumeric(token.substring(1, token.length()))) {
			arg = token.substring(1, token.length());
			try {
				PlayerState.current().settings.targetKills = Integer.parseInt(arg);
				resetCounters();
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(8)).append(arg).toString());
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.length() > 1 && token.charAt(0) == 'c' && isNumeric(token.substring(1, token.length()))) {
			arg = token.substring(1, token.length());
			try {
				PlayerState.current().settings.currentKills = Integer.parseInt(arg);
				resetCounters();
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(9)).append(arg).toString());
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.length() > 1 && token.charAt(0) == 'm' && isNumeric(token.substring(1, token.length()))) {
			arg = token.substring(1, token.length());
			try {
				PlayerState.current().settings.targetCount = Integer.parseInt(arg);
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(10)).append(arg).toString());
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.length() > 1 && token.charAt(0) == 'k' && isNumeric(token.substring(1, token.length()))) {
			arg = token.substring(1, token.length());
			try {
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(5)).append(arg).toString());
				attackAt(Integer.parseInt(arg), PlayerState.current().posX, PlayerState.current().posY);
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.length() > 2 && token.charAt(0) == 't' && token.charAt(1) == 'd' && isNumeric(token.substring(2, token.length()))) {
			arg = token.substring(2, token.length());
			try {
				long value;
				if ((value = Long.parseLong(arg)) > 100L) {
					value = 100L;
				}
				TimeUtil.speedDelay = 100L - value;
				main.gameScreen.showMessage(new StringBuffer().append(StringTable.getEntry(15)).append(arg).toString());
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.length() > 2 && token.charAt(0) == 'h' && token.charAt(1) == 'p' && isNumeric(token.substring(2, token.length()))) {
			arg = token.substring(2, token.length());
			try {
				hpThreshold = Integer.parseInt(arg);
				main.gameScreen.showMessage(new StringBuffer().append("Tr\u00e1nh qu\u00e1i khi HP xu\u1ed1ng th\u1ea5p h\u01a1n ").append(arg).toString());
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.length() > 1 && token.charAt(0) == 'u' && isNumeric(token.substring(1, token.length()))) {
			arg = token.substring(1, token.length());
			try {
				PlayerState.current().posY -= Integer.parseInt(arg);
				ActionSender.getInstance().flush();
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(1)).append(arg).toString());
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.equals("u")) {
			PlayerState.current().posY -= 100;
			ActionSender.getInstance().flush();
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(1)).toString());
		} else if (token.length() > 1 && token.charAt(0) == 'd' && isNumeric(token.substring(1, token.length()))) {
			arg = token.substring(1, token.length());
			try {
				PlayerState.current().posY += Integer.parseInt(arg);
				ActionSender.getInstance().flush();
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(2)).append(arg).toString());
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.equals("d")) {
			PlayerState.current().posY += 100;
			ActionSender.getInstance().flush();
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(2)).toString());
		} else if (token.length() > 1 && token.charAt(0) == 'l' && isNumeric(token.substring(1, token.length()))) {
			arg = token.substring(1, token.length());
			try {
				GameMenu.moveCharacterTo((PlayerState.current().posX - Integer.parseInt(arg)), PlayerState.current().posY, 0);
				ActionSender.getInstance().flush();
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(3)).append(arg).toString());
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.equals("l")) {
			GameMenu.moveCharacterTo((PlayerState.current().posX - 100), PlayerState.current().posY, 0);
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(3)).toString());
		} else if (token.length() > 1 && token.charAt(0) == 'r' && isNumeric(token.substring(1, token.length()))) {
			arg = token.substring(1, token.length());
			try {
				GameMenu.moveCharacterTo((PlayerState.current().posX + Integer.parseInt(arg)), PlayerState.current().posY, 0);
				ActionSender.getInstance().flush();
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(4)).append(arg).toString());
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.equals("r")) {
			GameMenu.moveCharacterTo((PlayerState.current().posX + 100), PlayerState.current().posY, 0);
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(4)).toString());
		} else if (token.equals("bang")) {
			clearSkillCooldowns();
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(7)).toString());
		} else if (token.equals("nhatxa")) {
			BotSettings.setFarPickup(!BotSettings.farPickup);
		} else if (token.length() > 1 && token.charAt(0) == 'x' && isNumeric(token.substring(1, token.length()))) {
			arg = token.substring(1, token.length());
			try {
				BotSettings.rangeOverride = true;
				BotSettings.range = Integer.parseInt(arg);
				ActionSender.getInstance().send(new StringBuffer().append(StringTable.getEntry(26)).append(arg).toString());
			} catch (NumberFormatException exception) {
				ActionSender.getInstance().send(command);
				return;
			}
		} else if (token.equals("ak")) {
			BotSettings.setAutoKill(!BotSettings.autoKill);
		} else if (token.equals("atg")) {
			if (autoQuest = !autoQuest) {
				if (AutoTaskBot.running) {
					main.gameScreen.showMessage("Auto nhi\u1ec7m v\u1ee5 h\u00e0ng ng\u00e0y \u0111ang ch\u1ea1y. Ch\u1ee9c n\u0103ng n\u00e0y b\u1ecb v\u00f4 hi\u1ec7u h\u00f3a \u0111\u1ec3 tr\u00e1nh xung \u0111\u1ed9t!");
					autoQuest = false;
				} else {
					if (BotSettings.autoAttack) {
						BotSettings.autoAttack = false;
					}
					ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(36)).append(StringTable.getEntry(12)).toString());
				}
			} else {
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(36)).append(StringTable.getEntry(13)).toString());
			}
		} else if (token.equals("at") || token.equals("ts")) {
			BotSettings.setAutoAttack(!BotSettings.autoAttack);
		} else if (token.equals("al")) {
			if (BotSettings.autoLogin = !BotSettings.autoLogin) {
				ChatSender.send("Auto login \u0111\u00e3 k\u00edch ho\u1ea1t");
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("t\u1ef1 \u0111\u1ed9ng \u0111\u0103ng nh\u1eadp").append(StringTable.getEntry(12)).toString());
			} else {
				ChatSender.send("Auto login \u0111\u00e3 t\u1eaft");
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("t\u1ef1 \u0111\u1ed9ng \u0111\u0103ng nh\u1eadp").append(StringTable.getEntry(13)).toString());
			}
		} else if (token.equals("b")) {
			if (autoHunt = !autoHunt) {
				new Thread(new MessageSenderThread()).start();
			}
		} else if (token.equals("mv")) {
			main.gameScreen.refreshView();
			main.gameScreen.refreshState();
			GameMenu.getInstance();
			GameMenu.showMainMenu();
		} else if (token.equals("an")) {
			useHealingItem();
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(25)).toString());
		} else if (token.equals("af")) {
			ActionQueue.enqueue(PlayerState.current().posX, PlayerState.current().posY);
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(19)).append(ActionQueue.queue.size()).toString());
		} else if (token.equals("rg")) {
			ActionQueue.clearQueue();
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(21)).toString());
		} else if (token.equals("chs") || token.equals("gb")) {
			BotSettings.setChasing(!BotSettings.chasing);
		} else if (token.equals("add") && PlayerState.current().target != null && PlayerState.current().job.id == 6) {
			CommandFlags.revivalList.addElement(PlayerState.current().target.name);
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("\u0111\u00e3 th\u00eam ").append(PlayerState.current().target.name).append(" v\u00e0o ds h\u1ed3i sinh").toString());
		} else if (token.equals("rhs") && PlayerState.current().job.id == 6) {
			CommandFlags.revivalList.removeAllElements();
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("reset ds h\u1ed3i sinh").toString());
		} else if (token.equals("ahs") && PlayerState.current().job.id == 6) {
			if (CommandFlags.autoRevive = !CommandFlags.autoRevive) {
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("t\u1ef1 \u0111\u1ed9ng h\u1ed3i sinh").append(StringTable.getEntry(12)).toString());
				new Thread(new ChatResponderThread()).start();
			} else {
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("t\u1ef1 \u0111\u1ed9ng h\u1ed3i sinh").append(StringTable.getEntry(13)).toString());
			}
		} else if (token.equals("ack")) {
			if (BotSettings.crossZone = !BotSettings.crossZone) {
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("\u0111\u00e1nh chuy\u1ec3n khu").append(StringTable.getEntry(12)).toString());
			} else {
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("\u0111\u00e1nh chuy\u1ec3n khu").append(StringTable.getEntry(13)).toString());
			}
		} else if (token.equals("g")) {
			if (PlayerState.current().target != null) {
				GameMenu.moveCharacterTo(PlayerState.current().target.posX, PlayerState.current().target.posY, 0);
			} else if (PlayerState.current().monster != null) {
				GameMenu.moveCharacterTo(PlayerState.current().monster.x, PlayerState.current().monster.y, 0);
			} else if (PlayerState.current().location != null) {
				GameMenu.moveCharacterTo(PlayerState.current().location.x, PlayerState.current().location.y, 0);
			} else if (PlayerState.current().item != null) {
				GameMenu.moveCharacterTo(PlayerState.current().item.posX, PlayerState.current().item.posY, 0);
			}
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(20)).append(PlayerState.current().target != null ? PlayerState.current().target.name : "").toString());
		} else if (token.equals("i")) {
			if (TimeUtil.mode != 0 && TimeUtil.counter != 0) {
				GameMenu.moveCharacterTo(TimeUtil.mode, TimeUtil.counter, 0);
			}
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append(StringTable.getEntry(24)).toString());
		} else if (token.equals("aq")) {
			Monster monster = PlayerState.current().monster;
			if (monster != null) {
				monster.x = -100;
				monster.y = -100;
			}
		} else if (token.equals("avp")) {
			if (hideItems = !hideItems) {
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("\u1ea9n v\u1eadt ph\u1ea9m").append(StringTable.getEntry(12)).toString());
			} else {
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("\u1ea9n v\u1eadt ph\u1ea9m").append(StringTable.getEntry(13)).toString());
			}
		} else if (token.equals("abf") && PlayerState.current().job.id == 6) {
			if (CommandFlags.autoBuff = !CommandFlags.autoBuff) {
				new Thread(new SkillTimerThread()).start();
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("auto buff").append(StringTable.getEntry(12)).toString());
			} else {
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("auto buff").append(StringTable.getEntry(13)).toString());
			}
		} else if (token.equals("bv")) {
			if (CommandFlags.avoidMonster = !CommandFlags.avoidMonster) {
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("tr\u00e1nh qu\u00e1i").append(StringTable.getEntry(12)).toString());
				TimeUtil.mode = PlayerState.current().posX;
				TimeUtil.counter = PlayerState.current().posY;
			} else {
				ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("tr\u00e1nh qu\u00e1i").append(StringTable.getEntry(13)).toString());
			}
		} else if (token.equals("sv")) {
			savedPosition = new Location(PlayerState.current().posX, PlayerState.current().posY, SkillInfo.mapId);
			main.gameScreen.showMessage(new StringBuffer().append("\u0110\u00e3 l\u01b0u v\u1ecb tr\u00ed tr\u00e1nh qu\u00e1i t\u1ea1i t\u1ecda \u0111\u1ed9 hi\u1ec7n t\u1ea1i: (").append(PlayerState.current().posX).append(", ").append(PlayerState.current().posY).append(")").toString());
		} else if (token.equals("y") && SkillInfo.mapName.equals("Th\u1ea1ch kh\u00f4ng v\u1ef1c")) {
			GameMenu.moveCharacterTo(45, 476, 0);
			GameMenu.moveCharacterTo(945, 476, 0);
			GameMenu.moveCharacterTo(1020, 600, 0);
			GameMenu.moveCharacterTo(1030, 600, 0);
		} else if (token.equals("y") && SkillInfo.mapName.equals("Sinh t\u1eed v\u1ef1c")) {
			GameMenu.moveCharacterTo(2533, 192, 0);
		} else if (token.equals("id")) {
			CommandFlags.idMode = !CommandFlags.idMode;
		} else if (token.equals("hd")) {
			GameWorld.getInstance().open("H\u01b0\u1edbng D\u1eabn", guidePath, false);
		} else if (token.equals("nv") || token.equals("anv")) {
			boolean enabled = !AutoTaskBot.running;
			if (enabled) {
				ActionSender.getInstance().send("[nova] b\u1eadt auto nhi\u1ec7m v\u1ee5 h\u00e0ng ng\u00e0y");
			} else {
				ActionSender.getInstance().send("[nova] t\u1eaft auto nhi\u1ec7m v\u1ee5 h\u00e0ng ng\u00e0y");
			}
			new AutoTaskBot(enabled).execute();
		} else if (token.equals("rd")) {
			castSkill(4);
		} else if (token.equals("ta")) {
			castSkill(9);
		} else if (token.equals("ta2")) {
			castSkill(8);
		} else if (token.equals("dp")) {
			castSkill(7);
		} else if (token.equals("dp2")) {
			castSkill(6);
		} else if (token.equals("ld")) {
			castSkill(12);
		} else if (token.equals("ld2")) {
			castSkill(11);
		} else if (token.equals("tc")) {
			castSkill(13);
		} else if (token.equals("tieu10x")) {
			PlayerState.current().settings.skill.id = 83;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill ti\u00eau 10x").toString());
		} else if (token.equals("quat10x")) {
			PlayerState.current().settings.skill.id = 84;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill qu\u1ea1t 10x").toString());
		} else if (token.equals("kunai10x")) {
			PlayerState.current().settings.skill.id = 81;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill kunai 10x").toString());
		} else if (token.equals("cung10x")) {
			PlayerState.current().settings.skill.id = 82;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill cung 10x").toString());
		} else if (token.equals("dao10x")) {
			PlayerState.current().settings.skill.id = 80;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill \u0111ao 10x").toString());
		} else if (token.equals("kiem10x")) {
			PlayerState.current().settings.skill.id = 79;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill ki\u1ebfm 10x").toString());
		} else if (token.equals("tieu8x")) {
			PlayerState.current().settings.skill.id = 78;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill ti\u00eau 8x").toString());
		} else if (token.equals("quat8x")) {
			PlayerState.current().settings.skill.id = 77;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill qu\u1ea1t 8x").toString());
		} else if (token.equals("kunai8x")) {
			PlayerState.current().settings.skill.id = 75;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill kunai 8x").toString());
		} else if (token.equals("cung8x")) {
			PlayerState.current().settings.skill.id = 76;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill cung 8x").toString());
		} else if (token.equals("dao8x")) {
			PlayerState.current().settings.skill.id = 74;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill \u0111ao 8x").toString());
		} else if (token.equals("kiem8x")) {
			PlayerState.current().settings.skill.id = 73;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill ki\u1ebfm 8x").toString());
		} else if (token.equals("tieu7x")) {
			PlayerState.current().settings.skill.id = 62;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill ti\u00eau 7x").toString());
		} else if (token.equals("quat7x")) {
			PlayerState.current().settings.skill.id = 66;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill qu\u1ea1t 7x").toString());
		} else if (token.equals("kunai7x")) {
			PlayerState.current().settings.skill.id = 63;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill kunai 7x").toString());
		} else if (token.equals("cung7x")) {
			PlayerState.current().settings.skill.id = 64;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill cung 7x").toString());
		} else if (token.equals("dao7x")) {
			PlayerState.current().settings.skill.id = 65;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill \u0111ao 7x").toString());
		} else if (token.equals("kiem7x")) {
			PlayerState.current().settings.skill.id = 61;
			ActionSender.getInstance().send(new StringBuffer().append(GameMenu.getPrefixedTitle()).append("fake skill ki\u1ebfm 7x").toString());
		} else {
			ActionSender.getInstance().send(command);
		}
	}

	private static void resetCounters() {
		PlayerState.current().settings.stepCount = 0;
		PlayerState.current().settings.taskCount = 0;
	}

	/**
	 * Resets the cooldown of every slot in {@link Monster#skillSlots}.
	 */
	public static void clearSkillCooldowns() {
		for (int i = 0; i < Monster.skillSlots.length; i++) {
			SkillSlot slot;
			if ((slot = Monster.skillSlots[i]) != null) {
				slot.cooldown = 0;
			}
		}
	}

	/**
	 * Uses the given skill id. While the helper is active, it first walks to
	 * the first ground item whose type belongs to that id and selects it;
	 * ids without such a type are then ignored.
	 *
	 * @param skillId the client skill id to use
	 */
	private static void castSkill(int skillId) {
		if (BotSettings.isActive()) {
			int itemType;
			switch (skillId) {
				case 4:
					itemType = 5;
					break;
				case 6:
				case 7:
					itemType = 3;
					break;
				case 8:
				case 9:
					itemType = 4;
					break;
				case 11:
				case 12:
				case 13:
					itemType = 6;
					break;
				default:
					return;
			}
			for (int i = 0; i < GameWorld.groundItems.size(); i++) {
				GroundItem groundItem;
				if ((groundItem = (GroundItem) GameWorld.groundItems.elementAt(i)) != null && groundItem.info != null && groundItem.info.type == itemType) {
					int distX = Math.abs((PlayerState.current().posX - groundItem.posX));
					int distY = Math.abs((PlayerState.current().posY - groundItem.posY));
					if (distX > 48 || distY > 48) {
						GameMenu.moveCharacterTo(groundItem.posX, groundItem.posY, 0);
					}
					PlayerState.current().item = groundItem;
					break;
				}
			}
		}
		GameWorld.getInstance().useSkill(skillId);
	}

	/**
	 * Walks to the first ground item that is not of kind 15, sends
	 * {@code skillId} as an attack there and waits until
	 * {@link #waitingTeleport} is cleared or the timeout passes, then walks
	 * back to {@code (x, y)}. Auto-attack and auto-kill are paused meanwhile
	 * and restored afterward.
	 *
	 * @param skillId id to attack with (0..29); any other value is ignored
	 * @param x x to return to afterward
	 * @param y y to return to afterward
	 */
	public static void attackAt(int skillId, int x, int y) {
		if (skillId < 0 || skillId > 29 || BotSettings.isActive()) {
			return;
		}
		int index = 0;
		while (index < GameWorld.groundItems.size()) {
			GroundItem groundItem;
			if ((groundItem = (GroundItem) GameWorld.groundItems.elementAt(index)) == null || groundItem.kind == 15) {
				index++;
				continue;
			}
			if (skillId != SkillInfo.attackSkill) {
				boolean restoreAutoAttack = false;
				boolean restoreAutoKill = false;
				if (BotSettings.autoAttack) {
					restoreAutoAttack = true;
					BotSettings.autoAttack = false;
				}
				if (BotSettings.autoKill) {
					restoreAutoKill = true;
					BotSettings.autoKill = false;
				}
				int distX = Math.abs((PlayerState.current().posX - groundItem.posX));
				int distY = Math.abs((PlayerState.current().posY - groundItem.posY));
				if (distX <= 48 && distY <= 48) {
					TimeUtil.sleep(GameMenu.autoProcDelay);
				} else {
					GameMenu.moveCharacterTo(groundItem.posX, groundItem.posY, GameMenu.autoProcDelay);
				}
				boolean timedOut = false;
				long startTime = System.currentTimeMillis();
				waitingTeleport = true;
				ActionSender.getInstance().sendAttack(skillId, -1);
				TimeUtil.sleepHalfSecond();
				while (waitingTeleport) {
					if (System.currentTimeMillis() - startTime >= GameMenu.autoProcTime) {
						timedOut = true;
						break;
					}
					TimeUtil.sleep(50);
				}
				if (!timedOut) {
					distX = Math.abs((PlayerState.current().posX - x));
					distY = Math.abs((PlayerState.current().posY - y));
					if (distX <= 48 && distY <= 48) {
						TimeUtil.sleep(GameMenu.autoProcDelay);
					} else {
						GameMenu.moveCharacterTo(x, y, GameMenu.autoProcDelay);
					}
				}
				if (restoreAutoAttack) {
					BotSettings.autoAttack = true;
				}
				if (restoreAutoKill) {
					BotSettings.autoKill = true;
				}
				return;
			}
			break;
		}
	}

	/**
	 * Uses the first inventory item with id 953..957 or 1249.
	 */
	private static void useHealingItem() {
		PlayerState state;
		if ((state = PlayerState.current()).items == null)
			return;
		for (int i = 0; i < state.items.length; i++) {
			if (state.items[i] == null)
				continue;
			short itemId = state.items[i].item.itemId;
			if ((itemId >= 953 && itemId <= 957) || itemId == 1249) {
				ActionSender.getInstance().useItem(i);
				return;
			}
		}
	}

	public static void onChatMessage(String message) {
		final String suffix = " \u0111ang \u0111\u1ee9ng nh\u00ecn b\u1ea1n.";
		if (message.endsWith(GameText.alertSuffix) && CommandFlags.chatAlert) {
			ActionSender.getInstance().sendAttack(-1, -1);
			return;
		}
		if (message.endsWith(suffix)) {
			main.huyenvu.greetUser(message);
		}
	}

	/**
	 * Sets the static fields to their defaults.
	 */
	public static void cinitclone() {
		moveStep = 10;
		digits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
		revivalList = new Vector();
		new Vector();
		autoBuff = false;
		avoidMonster = false;
		hpThreshold = 1000;
		autoPickup = true;
		chatAlert = false;
		autoQuest = false;
		autoHunt = false;
		debugMode = false;
		autoRevive = false;
		hideItems = false;
		idMode = false;
		waitingTeleport = false;
		savedPosition = null;
	}

	public static void clears() {
		instance = null;
		moveStep = 0;
		digits = null;
		revivalList = null;
		autoBuff = false;
		avoidMonster = false;
		hpThreshold = 0;
		autoPickup = false;
		chatAlert = false;
		autoQuest = false;
		autoHunt = false;
		debugMode = false;
		autoRevive = false;
		hideItems = false;
		idMode = false;
		smsMessages = null;
		chatMessages = null;
		chatSleepMs = 0L;
		waitingTeleport = false;
		savedPosition = null;
	}

	/** Position saved by the "sv" command. */
	static Location savedPosition;
}
