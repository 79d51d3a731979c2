package game;

import game.main.MainHelper;
import game.main.huyenvu;

import java.util.Vector;

public final class CommandHandler {
  private static CommandHandler instance;
  public String guideFile = SysUtil.instance.readResource("x" + '1' + '/' + 'H' + 'u' + 'o' + 'n' + 'g' + 'D' + 'a' + 'n' + '.' + 't' + 'x' + 't');
  public ConfigStore dataStore = new ConfigStore();

  public static int selectedSlot;
  private static char[] digitChars;
  public static Vector reviveList;
  public static boolean autoBuff;
  public static boolean avoidMonsters;
  public static int hpThreshold;
  public static boolean autoAttack;
  public static boolean followTarget;
  public static boolean autoDailyQuest;
  public static boolean autoPlay;
  public static boolean autoPickup;
  public static boolean autoRevive;
  public static boolean hideItems;
  private static boolean showIds;
  public static String[] smsMessages;
  public static String[] chatMessages;
  public static long chatDelayMs;
  public static boolean teleportPending;
  static SavedPosition savedPosition;

  static {
    Static.regClass(50);
    cinitclone();
  }

  public CommandHandler() {
    if (!(SysUtil.token.equals(GameController.getTag())))
      throw new RuntimeException();
  }

  public static CommandHandler getInstance() {
    if (instance == null) {
      instance = new CommandHandler();
    }
    return instance;
  }

  public static void loadConfig() {
    String chatStr = ConfigReader.getValue("AutoChat");
    String sleepStr = ConfigReader.getValue("ChatSleep");
    String smsStr = ConfigReader.getValue("AutoSMS");
    if (chatStr != null) {
      chatMessages = GameController.splitString(chatStr, "/n");
    }
    else {
      chatMessages = new String[] { "NinjaSchool Premium", 
          "Mod by Moonlark" };
    }
    if (sleepStr != null) {
      try {
        chatDelayMs = Long.parseLong(sleepStr);
      } catch (NumberFormatException e) {
        chatDelayMs = 5000L;
      }
    }
    else {
      chatDelayMs = 5000L;
    }

    if (smsStr != null)
      smsMessages = GameController.splitString(smsStr, "\n");
  }

  // True when every character is one of the decimal digits
  private static boolean isDigits(String s)
  {
    boolean result = true;
    for (int i = 0; i < s.length(); ++i) {
      char c = s.charAt(i);
      int matchCount = 0;
      for (int j = 0; j < 10; ++j) {
        if (c != digitChars[j])
          ++matchCount;

        if (matchCount != 10)
          continue;
        result = false;
      }
    }

    return result;
  }

  public final void handleCommand(String text)
  {
    String command;
    if ((command = text.toLowerCase()).length() > 1 && command.charAt(0) == 's' && isDigits(command.substring(1, command.length()))) {
      String argument = command.substring(1, command.length());
      try {
        selectedSlot = Integer.parseInt(argument);
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(6)).append(argument).toString());
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if ((command.length() > 1) && (command.charAt(0) == 'n') && (isDigits(command.substring(1, command
      .length())))) {
      String argument = command.substring(1, command.length());
      try {
        Player.getPlayer().stats.limitN = Integer.parseInt(argument);
        resetCounters();
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(8)).append(argument).toString());
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if ((command.length() > 1) && (command.charAt(0) == 'c') && (isDigits(command.substring(1, command
      .length())))) {
      String argument = command.substring(1, command.length());
      try {
        Player.getPlayer().stats.limitC = Integer.parseInt(argument);
        resetCounters();
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(9)).append(argument).toString());
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if ((command.length() > 1) && (command.charAt(0) == 'm') && (isDigits(command.substring(1, command
      .length())))) {
      String argument = command.substring(1, command.length());
      try {
        Player.getPlayer().stats.limitM = Integer.parseInt(argument);
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(10)).append(argument).toString());
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if ((command.length() > 1) && (command.charAt(0) == 'k') && (isDigits(command.substring(1, command
      .length())))) {
      String argument = command.substring(1, command.length());
      try {
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(5)).append(argument).toString());
        goToMonster(Integer.parseInt(argument), Player.getPlayer().x, Player.getPlayer().y);
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if ((command.length() > 2) && (command.charAt(0) == 't') && (command.charAt(1) == 'd') && (isDigits(command.substring(2, command
      .length())))) {
      String argument = command.substring(2, command.length());
      try {
        long l;
        if ((l = Long.parseLong(argument)) > 100L)
          l = 100L;

        SysUtil.delay = 100L - l;
        MainHelper.showMessage(new StringBuffer().append(StringTable.getEntry(15)).append(argument).toString());
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if ((command.length() > 2) && (command.charAt(0) == 'h') && (command.charAt(1) == 'p') && (isDigits(command.substring(2, command
      .length())))) {
      String argument = command.substring(2, command.length());
      try {
        hpThreshold = Integer.parseInt(argument);
        MainHelper.showMessage(new StringBuffer().append("Tránh quái khi HP xuống thấp hơn ").append(argument).toString());
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if ((command.length() > 1) && (command.charAt(0) == 'u') && (isDigits(command.substring(1, command
      .length())))) {
      String argument = command.substring(1, command.length());
      try {
        Player.getPlayer().y -= Integer.parseInt(argument);
        ChatOutput.getInstance().refresh();
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(1)).append(argument).toString());
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if (command.equals("u")) {
      Player.getPlayer().y -= 100;
      ChatOutput.getInstance().refresh();
      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(1)).toString());
    } else if ((command.length() > 1) && (command.charAt(0) == 'd') && (isDigits(command.substring(1, command
      .length())))) {
      String argument = command.substring(1, command.length());
      try {
        Player.getPlayer().y += Integer.parseInt(argument);
        ChatOutput.getInstance().refresh();
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(2)).append(argument).toString());
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if (command.equals("d")) {
      Player.getPlayer().y += 100;
      ChatOutput.getInstance().refresh();
      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(2)).toString());
    } else if ((command.length() > 1) && (command.charAt(0) == 'l') && (isDigits(command.substring(1, command
      .length())))) {
      String argument = command.substring(1, command.length());
      try {
        GameController.walkTo(Player.getPlayer().x - Integer.parseInt(argument), Player.getPlayer().y, 0);
        ChatOutput.getInstance().refresh();
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(3)).append(argument).toString());
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if (command.equals("l")) {
      GameController.walkTo(Player.getPlayer().x - 100, Player.getPlayer().y, 0);
      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(3)).toString());
    } else if ((command.length() > 1) && (command.charAt(0) == 'r') && (isDigits(command.substring(1, command
      .length())))) {
      String argument = command.substring(1, command.length());
      try {
        GameController.walkTo(Player.getPlayer().x + Integer.parseInt(argument), Player.getPlayer().y, 0);
        ChatOutput.getInstance().refresh();
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(4)).append(argument).toString());
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if (command.equals("r")) {
      GameController.walkTo(Player.getPlayer().x + 100, Player.getPlayer().y, 0);
      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(4)).toString());
    } else if (command.equals("bang")) {
      resetSkillCooldowns();
      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(7)).toString());
    } else if (command.equals("nhatxa")) {
      AutoSettings.setPickupFar(!AutoSettings.pickupFar);
    } else if ((command.length() > 1) && (command.charAt(0) == 'x') && (isDigits(command.substring(1, command
      .length())))) {
      String argument = command.substring(1, command.length());
      try {
        AutoSettings.useRange = true;
        AutoSettings.pickupRange = Integer.parseInt(argument);
        ChatOutput.getInstance().print(new StringBuffer().append(StringTable.getEntry(26)).append(argument).toString());
      } catch (NumberFormatException e) {
        ChatOutput.getInstance().print(text);
      }
    } else if (command.equals("ak"))
      AutoSettings.setAutoFight(!AutoSettings.autoFight);
    else if (command.equals("atg")) {
      if (autoDailyQuest = !autoDailyQuest) {
        if (AutoTaskBot.running) {
          MainHelper.showMessage("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
          autoDailyQuest = false;
          return;
        }
        if (AutoSettings.killAll)
          AutoSettings.killAll = false;

        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(36)).append(StringTable.getEntry(12))
          .toString());
      } else {
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(36)).append(StringTable.getEntry(13))
          .toString());
      }
    } else if ((command.equals("at")) || (command.equals("ts")))
      AutoSettings.setKillAll(!AutoSettings.killAll);
    else if (command.equals("al")) {
      if (AutoSettings.botEnabled = !AutoSettings.botEnabled) {
        Notifier2.show("Auto login đã kích hoạt");
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("tự động đăng nhập").append(StringTable.getEntry(12))
          .toString());
      } else {
        Notifier2.show("Auto login đã tắt");
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("tự động đăng nhập").append(StringTable.getEntry(13))
          .toString());
      }
    } else if (command.equals("b")) {
      if (autoPlay = !autoPlay)
        new Thread(new MessageCycler()).start();
    }
    else if (command.equals("mv")) {
      MainHelper.resetState();
      MainHelper.reloadState();
      GameController.getInstance();
      GameController.showMainMenu();
    } else if (command.equals("an")) {
      useEventItem();
      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(25)).toString());
    } else if (command.equals("af")) {
      MacroPlayer.enqueue(Player.getPlayer().x, Player.getPlayer().y);
      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(19)).append(MacroPlayer.queue.size())
        .toString());
    } else if (command.equals("rg")) {
      MacroPlayer.clearQueue();
      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(21)).toString());
    } else if ((command.equals("chs")) || (command.equals("gb"))) {
      AutoSettings.setAvoidPlayers(!AutoSettings.avoidPlayers);
    } else if (command.equals("add") && (Player.getPlayer().target != null) && (Player.getPlayer().job.jobId == 6)) {
      reviveList.addElement(Player.getPlayer().target.name);
      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("đã thêm ").append(Player.getPlayer().target.name).append(" vào ds hồi sinh").toString());
    } else if (command.equals("rhs") && Player.getPlayer().job.jobId == 6) {
      reviveList.removeAllElements();
      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("reset ds hồi sinh").toString());
    } else if (command.equals("ahs") && Player.getPlayer().job.jobId == 6) {
      if (autoRevive = !autoRevive) {
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("tự động hồi sinh").append(StringTable.getEntry(12))
          .toString());
        new Thread(new PlayerGuard()).start();
      } else {
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("tự động hồi sinh").append(StringTable.getEntry(13))
          .toString());
      }
    } else if (command.equals("ack")) {
      if (AutoSettings.useCustomOrder = !AutoSettings.useCustomOrder) {
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("đánh chuyển khu").append(StringTable.getEntry(12))
          .toString());
      } else {
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("đánh chuyển khu").append(StringTable.getEntry(13))
          .toString());
      }
    } else if (command.equals("g")) {
      if (Player.getPlayer().target != null)
        GameController.walkTo(Player.getPlayer().target.x, Player.getPlayer().target.y, 0);

      else if (Player.getPlayer().pet != null)
        GameController.walkTo(Player.getPlayer().pet.x, Player.getPlayer().pet.y, 0);

      else if (Player.getPlayer().mount != null)
        GameController.walkTo(Player.getPlayer().mount.x, Player.getPlayer().mount.y, 0);

      else if (Player.getPlayer().chosen != null)
        GameController.walkTo(Player.getPlayer().chosen.x, Player.getPlayer().chosen.y, 0);

      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(20)).append((Player.getPlayer().target != null) ? Player.getPlayer().target.name : "").toString());
    } else if (command.equals("i")) {
      if ((SysUtil.counter != 0) && (SysUtil.index != 0))
        GameController.walkTo(SysUtil.counter, SysUtil.index, 0);

      ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append(StringTable.getEntry(24)).toString());
    } else if (command.equals("aq")) {
      Monster pet = Player.getPlayer().pet;
      if (pet != null) {
        pet.x = -100;
        pet.y = -100;
      }
    } else if (command.equals("avp")) {
      if (hideItems = !hideItems)
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("ẩn vật phẩm").append(StringTable.getEntry(12)).toString());
      else
        ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("ẩn vật phẩm").append(StringTable.getEntry(13)).toString());
    } else
      if (command.equals("abf") && (Player.getPlayer().job.jobId == 6)) {
        if (autoBuff = !autoBuff) {
          new Thread(new TimedActionThread()).start();
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("auto buff").append(StringTable.getEntry(12)).toString());
        } else {
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("auto buff").append(StringTable.getEntry(13))
            .toString());
        }
      } else if (command.equals("bv")) {
        if (avoidMonsters = !avoidMonsters) {
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("tránh quái").append(StringTable.getEntry(12)).toString());
          SysUtil.counter = Player.getPlayer().x;
          SysUtil.index = Player.getPlayer().y;
        } else {
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("tránh quái").append(StringTable.getEntry(13)).toString());
        }
      } else if (command.equals("sv")) {
        savedPosition = new SavedPosition(Player.getPlayer().x, Player.getPlayer().y, ItemIds.currentMap);
        MainHelper.showMessage(new StringBuffer().append("Đã lưu vị trí tránh quái tại tọa độ hiện tại: (").append(Player.getPlayer().x).append(", ").append(Player.getPlayer().y).append(")").toString());
      }
      else if ((command.equals("y")) && (ItemIds.mapName.equals("Thạch không vực"))) {
        GameController.walkTo(45, 476, 0);
        GameController.walkTo(945, 476, 0);
        GameController.walkTo(1020, 600, 0);
        GameController.walkTo(1030, 600, 0);
      } else
        if ((command.equals("y")) && (ItemIds.mapName.equals("Sinh tử vực"))) {
          GameController.walkTo(2533, 192, 0);
        } else if (command.equals("id"))
          showIds = !showIds;
        else if (command.equals("hd"))
          GameState.getInstance().showDialog("Hướng Dẫn", guideFile, false);
        else if ((command.equals("nv")) || (command.equals("anv"))) {
          if (AutoTaskBot.running == false) {
            ChatOutput.getInstance().print("[moonlark] bật auto nhiệm vụ hàng ngày");
            new AutoTaskBot(true).start16();
          } else {
            ChatOutput.getInstance().print("[moonlark] tắt auto nhiệm vụ hàng ngày");
            new AutoTaskBot(false).start16();
          }
        }
        else if (command.equals("rd"))
          castSkill(4);
        else if (command.equals("ta"))
          castSkill(9);
        else if (command.equals("ta2"))
          castSkill(8);
        else if (command.equals("dp"))
          castSkill(7);
        else if (command.equals("dp2"))
          castSkill(6);
        else if (command.equals("ld"))
          castSkill(12);
        else if (command.equals("ld2"))
          castSkill(11);
        else if (command.equals("tc"))
          castSkill(13);
        else if (command.equals("tieu10x")) {
          Player.getPlayer().stats.skill.id = 83;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill tiêu 10x").toString());
        } else if (command.equals("quat10x")) {
          Player.getPlayer().stats.skill.id = 84;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill quạt 10x").toString());
        } else if (command.equals("kunai10x")) {
          Player.getPlayer().stats.skill.id = 81;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill kunai 10x").toString());
        } else if (command.equals("cung10x")) {
          Player.getPlayer().stats.skill.id = 82;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill cung 10x").toString());
        } else if (command.equals("dao10x")) {
          Player.getPlayer().stats.skill.id = 80;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill đao 10x").toString());
        } else if (command.equals("kiem10x")) {
          Player.getPlayer().stats.skill.id = 79;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill kiếm 10x").toString());
        } else if (command.equals("tieu8x")) {
          Player.getPlayer().stats.skill.id = 78;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill tiêu 8x").toString());
        } else if (command.equals("quat8x")) {
          Player.getPlayer().stats.skill.id = 77;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill quạt 8x").toString());
        } else if (command.equals("kunai8x")) {
          Player.getPlayer().stats.skill.id = 75;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill kunai 8x").toString());
        } else if (command.equals("cung8x")) {
          Player.getPlayer().stats.skill.id = 76;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill cung 8x").toString());
        } else if (command.equals("dao8x")) {
          Player.getPlayer().stats.skill.id = 74;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill đao 8x").toString());
        } else if (command.equals("kiem8x")) {
          Player.getPlayer().stats.skill.id = 73;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill kiếm 8x").toString());
        } else if (command.equals("tieu7x")) {
          Player.getPlayer().stats.skill.id = 62;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill tiêu 7x").toString());
        } else if (command.equals("quat7x")) {
          Player.getPlayer().stats.skill.id = 66;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill quạt 7x").toString());
        } else if (command.equals("kunai7x")) {
          Player.getPlayer().stats.skill.id = 63;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill kunai 7x").toString());
        } else if (command.equals("cung7x")) {
          Player.getPlayer().stats.skill.id = 64;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill cung 7x").toString());
        } else if (command.equals("dao7x")) {
          Player.getPlayer().stats.skill.id = 65;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill đao 7x").toString());
        } else if (command.equals("kiem7x")) {
          Player.getPlayer().stats.skill.id = 61;
          ChatOutput.getInstance().print(new StringBuffer().append(GameController.getPrefixedTag()).append("fake skill kiếm 7x").toString());
        } else
          ChatOutput.getInstance().print(text);
  }

  private static void resetCounters()
  {
    Player.getPlayer().stats.counter = 0;
    Player.getPlayer().stats.total = 0;
  }

  public static void resetSkillCooldowns()
  {
    for (int j=0;j<Monster.skills.length;++j) {
      Skill skill;
      if ((skill = Monster.skills[j]) != null) {
        skill.cooldown = 0;
      }
    }
  }

  private static void castSkill(int type) {
    if (AutoSettings.isSkillAvailable()) {
      int kindCode;
      switch (type) {
      case 4:
        kindCode = 5;
        break;
      case 6:
      case 7:
        kindCode = 3;
        break;
      case 8:
      case 9:
        kindCode = 4;
        break;
      case 11:
      case 12:
      case 13:
        kindCode = 6;
        break;
      case 5:
      case 10:
      default:
        return;
      }

      for (int i = 0; i < GameState.drops.size(); ++i) {
        Monster2 monster;
        if ((monster = (Monster2)GameState.drops.elementAt(i)) != null && monster.info != null && monster.info.kind == kindCode) {
          int dx = Math.abs(Player.getPlayer().x - monster.x);
          int dy = Math.abs(Player.getPlayer().y - monster.y);
          if (dx > 48 || dy > 48) {
            GameController.walkTo(monster.x, monster.y, 0);
          }
          Player.getPlayer().chosen = monster;
          break;
        }
      }
    }
    GameState.getInstance().useSkill(type);
  }

  // Walks to the first usable entry, requests the move, waits for it (or the timeout) and walks back
  public static void goToMonster(int monsterIndex, int returnX, int returnY)
  {
    if ((monsterIndex < 0) || (monsterIndex > 29) || AutoSettings.isSkillAvailable()) {
      return;
    }
    for (int idx = 0; idx < GameState.drops.size(); ++idx) {
      Monster2 targetMonster;
      if ((targetMonster = (Monster2)GameState.drops.elementAt(idx)) == null || targetMonster.status == 15) {
        continue;
      }
      if (monsterIndex == ItemIds.mapKind) {
        break;
      }
      int savedTarget = 0;
      int savedAttackAll = 0;

      if (AutoSettings.killAll) {
        savedTarget = 1;
        AutoSettings.killAll = false;
      }
      if (AutoSettings.autoFight) {
        savedAttackAll = 1;
        AutoSettings.autoFight = false;
      }

      int dx = Math.abs(Player.getPlayer().x - targetMonster.x);
      int dy = Math.abs(Player.getPlayer().y - targetMonster.y);
      if (dx > 48 || dy > 48) {
        GameController.walkTo(targetMonster.x, targetMonster.y, GameController.autoProcDelay);
      }
      else {
        SysUtil.sleep(GameController.autoProcDelay);
      }

      int timedOut = 0;
      long startTime = System.currentTimeMillis();
      teleportPending = true;
      ChatOutput.getInstance().sendMove(monsterIndex, -1);
      SysUtil.pause();

      while (teleportPending) {
        if (System.currentTimeMillis() - startTime >= GameController.autoProcTime) {
          timedOut = 1;
          break;
        }
        SysUtil.sleep(50);
      }

      if (timedOut == 0) {
        dx = Math.abs(Player.getPlayer().x - returnX);
        dy = Math.abs(Player.getPlayer().y - returnY);
        if (dx > 48 || dy > 48) {
          GameController.walkTo(returnX, returnY, GameController.autoProcDelay);
        }
        else {
          SysUtil.sleep(GameController.autoProcDelay);
        }
      }

      if (savedTarget != 0) {
        AutoSettings.killAll = true;
      }
      if (savedAttackAll != 0) {
        AutoSettings.autoFight = true;
      }
      return;
    }
    return;
  }

  private static void useEventItem() {
    Player player = Player.getPlayer();
    if (player.inventory == null) {
      return;
    }
    for (int i = 0; i < player.inventory.length; ++i) {
      if ((player.inventory[i] == null) || 
        ((player.inventory[i].template.itemId < 953 || player.inventory[i].template.itemId > 957) && 
        (player.inventory[i].template.itemId != 1249))) {
        continue;
      }

      ChatOutput.getInstance().useItem(i);
      return;
    }
  }

  public static void onChatMessage(String s) {
    String suffix = " đang đứng nhìn bạn.";
    if (s.endsWith(Constants.attackSuffix) && followTarget) {
      ChatOutput.getInstance().sendMove(-1, -1);
      return;
    }
    if (s.endsWith(suffix))
      huyenvu.sendGreeting(s);
  }

  public static void cinitclone()
  {
    selectedSlot = 10;
    digitChars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', 
      '8', '9' };

    reviveList = new Vector();
    new Vector();
    autoBuff = false;
    avoidMonsters = false;
    hpThreshold = 1000;
    autoAttack = true;
    followTarget = false;
    autoDailyQuest = false;
    autoPlay = false;
    autoPickup = false;
    autoRevive = false;
    hideItems = false;
    showIds = false;
    teleportPending = false;
    savedPosition = null;
  }

  public static void clears() {
    instance = null;
    selectedSlot = 0;
    digitChars = null;
    reviveList = null;
    autoBuff = false;
    avoidMonsters = false;
    hpThreshold = 0;
    autoAttack = false;
    followTarget = false;
    autoDailyQuest = false;
    autoPlay = false;
    autoPickup = false;
    autoRevive = false;
    hideItems = false;
    showIds = false;
    smsMessages = null;
    chatMessages = null;
    chatDelayMs = 0L;
    teleportPending = false;
    savedPosition = null;
  }
}
