package app3;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameController {
  // Instance
  private static GameController instance;
  // Version strings
  public static String[] versions;
  public static String pendingText;
  public static String cachedLabel;
  // Cached title
  public static String title;
  // Menu Items
  public final ActionItem cmd66607 = new ActionItem("Thêm vào d.s nhặt", 66607);
  public final ActionItem cmd66608 = new ActionItem("Sử dụng nhiều", 66608);
  // Auto process delay
  public static int autoProcDelay;
  public static long autoProcDeadline;
  // Message throttle
  private static long lastMessageTime;

  static {
   Static.regClass(57);
   cinitclone();
 }
  // Constructor
  public GameController() {
    new GameScreen();
    ChipAutoSettings.loadFromStore();
    CommandHandler.loadConfig();
    Logger.init();
    GameConfig.ready = true;
    RecordStore rs = null;
    try {
      if ((rs = RecordStore.openRecordStore("chipOtherSetting", false)) != null &&
          rs.getNumRecords() >= 10) {
          String enabledValue = new String(rs.getRecord(1));
          String watchedValue = new String(rs.getRecord(2));
          String refreshValue = new String(rs.getRecord(3));
          String option0Value = new String(rs.getRecord(4));
          String autoLootValue = new String(rs.getRecord(5));
          String option1Value = new String(rs.getRecord(6));
          String option2Value = new String(rs.getRecord(7));
          String value0Text = new String(rs.getRecord(8));
          String value1Text = new String(rs.getRecord(9));
          String value2Text = new String(rs.getRecord(10));

        CommandHandler.enabled = enabledValue.equals("true");
        CommandHandler.isWatched = watchedValue.equals("true");
        CommandHandler.unusedFlag = refreshValue.equals("true");
        GameConfig.option0 = AutoConfig.flags[0] = option0Value.equals("true");
        AutoConfig.autoLoot = autoLootValue.equals("true");
        GameConfig.option1 = AutoConfig.flags[1] = option1Value.equals("true");
        GameConfig.option2 = AutoConfig.flags[2] = option2Value.equals("true");

        try {
          GameConfig.value0 = AutoConfig.values[0] = Integer.parseInt(value0Text);
        } catch (NumberFormatException ex) {
        }

        try {
          GameConfig.value1 = AutoConfig.values[1] = Integer.parseInt(value1Text);
        } catch (NumberFormatException e) {
          GameConfig.value1 = AutoConfig.values[1] = 20;
        }

        try {
          GameConfig.value2 = AutoConfig.values[2] = Integer.parseInt(value2Text);
        } catch (NumberFormatException e) {
          GameConfig.value2 = AutoConfig.values[2] = 20;
        }
      }
    } catch (RecordStoreException e) {
      if (rs != null) {
        try {
          rs.closeRecordStore();
        } catch (RecordStoreException ex) {
        }
        rs = null;
        Logger.deleteStore("chipOtherSetting");
      }
    } finally {
      if (rs != null) {
        try {
          rs.closeRecordStore();
        } catch (RecordStoreException e) {
        }
      }
    }
    int deathEffect;
    if ((deathEffect = PrefsStore.getInt("AutoProc")) <= 0) autoProcDelay = 0;
    else {
      autoProcDelay = 5000 - deathEffect * 5000 / 100;
      autoProcDeadline = autoProcDelay + 5000;
    }
    ChatCanvas.show(GameScreen.getText(17), 150, Palette.color);
    ChatSession.getInstance().addMessage(Lang.chatNames[0], getTitle(), GameScreen.getText(17));
  }

 // Instance/reset
  public static GameController getInstance() {
    if (instance == null) instance = new GameController();
    return instance;
  }

  public static void resetFlags() {
    AutoConfig.running = false;
    TargetScanner.running = false;
    RemoteSyncTask.running = false;
    AutoTaskRunner.running = false;
    CommandHandler.autoBuff = false;
    CommandHandler.autoAttack = false;
    CommandHandler.autoRevive = false;
  }

  public static void addTopItem(Vector items) {
    items.insertElementAt(new ActionItem(getTitle(), 6660), 1);
  }
 // Command dispatch
  public final void handleCommand(int cmd, Object data) {
    switch (cmd) {
        case 6660:
          {
            ActionList sub;
            (sub = new ActionList()).addElement(new ActionItem((AutoConfig.massKill ? "Tắt " : "Bật ") + "tàn sát", 66601));
            sub.addElement(new ActionItem("Auto NV hàng ngày", 66606));
            sub.addElement(new ActionItem((AutoConfig.autoFight ? "Tắt " : "Bật ") + "tự đánh", 66602));
            sub.addElement(new ActionItem((AutoConfig.revive ? "Tắt " : "Bật ") + "hồi sinh", 66603));
            sub.addElement(new ActionItem("Fake skill", 666010));
            sub.addElement(new ActionItem("Cài đặt", 66604));
            sub.addElement(new ActionItem("Hướng dẫn", 66605));
            main.notifier.menuView.show(sub);
          break;
        }
        case 66601:
          AutoConfig.setMassKill(!AutoConfig.massKill);
          break;
        case 66602:
          AutoConfig.setAutoFight(!AutoConfig.autoFight);
          break;
        case 66604:
          showMainMenu();
          break;
        case 66605:
          BattleState.getInstance().showInfo("Hướng Dẫn", CommandHandler.getInstance().guideFile, false);
          break;
        case 66606:
          if (!AutoTaskRunner.running) {
            ChatSender.getInstance().sendChat(getVersionTag() + "auto nhiệm vụ hàng ngày" + GameScreen.getText(12));
            new AutoTaskRunner(true).start();
            break;
          }
          ChatSender.getInstance().sendChat(getVersionTag() + "auto nhiệm vụ hàng ngày" + GameScreen.getText(13));
          new AutoTaskRunner(false).start();
          break;
        case 66603:
          AutoConfig.setRevive(!AutoConfig.revive);
          break;
        case 66607:
          Logger.addPickItem(GameConfig.getInstance().items[BattleState.selectedIndex].item.typeId,
              GameConfig.getInstance().items[BattleState.selectedIndex].item.value);
          break;
        case 66608:
          main.notifier.inputDialog.show("Nhập số lượng:", new ActionItem(Lang.accept, 66609), 1);
          break;
        case 66609:
          {
            String input = main.notifier.inputDialog.textField.getText();
            main.notifier.clearScreen();
            if (input.equals("")) {
              main.notifier.showMessage(Lang.invalidAmount);
              break;
            }
            try {
              int amount;
              if ((amount = Integer.parseInt(input)) <= 0) {
                main.notifier.showMessage(Lang.invalidAmount);
                break;
              }
              if (amount > GameConfig.getInstance().items[BattleState.selectedIndex].count) {
                amount = GameConfig.getInstance().items[BattleState.selectedIndex].count;
              }
              for (int i = 0; i < amount; i++) {
                ChatSender.getInstance().useItem(BattleState.selectedIndex);
              }
            } catch (NumberFormatException ex) {
              main.notifier.showMessage(Lang.invalidAmount);
            }
            break;
          }
        case 666010:
          ActionList fakeSkill;
          (fakeSkill = new ActionList()).addElement(new ActionItem("Kiếm", 6660100));
          fakeSkill.addElement(new ActionItem("Tiêu", 6660101));
          fakeSkill.addElement(new ActionItem("Đao", 6660102));
          fakeSkill.addElement(new ActionItem("Quạt", 6660103));
          fakeSkill.addElement(new ActionItem("Kunai", 6660104));
          fakeSkill.addElement(new ActionItem("Cung", 6660105));
          main.notifier.menuView.show(fakeSkill);
          break;
        case 6660100:
          ActionList kiemList;
          (kiemList = new ActionList()).addElement(new ActionItem("Kiếm 7x", 66601000));
          kiemList.addElement(new ActionItem("Kiếm 8x", 66601001));
          kiemList.addElement(new ActionItem("Kiếm 10x", 66601002));
          main.notifier.menuView.show(kiemList);
          break;
        case 6660101:
          ActionList tieuList;
          (tieuList = new ActionList()).addElement(new ActionItem("Tiêu 7x", 66601010));
          tieuList.addElement(new ActionItem("Tiêu 8x", 66601011));
          tieuList.addElement(new ActionItem("Tiêu 10x", 66601012));
          main.notifier.menuView.show(tieuList);
          break;
        case 6660102:
          ActionList daoList;
          (daoList = new ActionList()).addElement(new ActionItem("Đao 7x", 66601020));
          daoList.addElement(new ActionItem("Đao 8x", 66601021));
          daoList.addElement(new ActionItem("Đao 10x", 66601022));
          main.notifier.menuView.show(daoList);
          break;
        case 6660103:
          ActionList quatList;
          (quatList = new ActionList()).addElement(new ActionItem("Quạt 7x", 66601030));
          quatList.addElement(new ActionItem("Quạt 8x", 66601031));
          quatList.addElement(new ActionItem("Quạt 10x", 66601032));
          main.notifier.menuView.show(quatList);
          break;
        case 6660104:
          ActionList kunaiList;
          (kunaiList = new ActionList()).addElement(new ActionItem("Kunai 7x", 66601040));
          kunaiList.addElement(new ActionItem("Kunai 8x", 66601041));
          kunaiList.addElement(new ActionItem("Kunai 10x", 66601042));
          main.notifier.menuView.show(kunaiList);
          break;
        case 6660105:
          ActionList cungList;
          (cungList = new ActionList()).addElement(new ActionItem("Cung 7x", 66601050));
          cungList.addElement(new ActionItem("Cung 8x", 66601051));
          cungList.addElement(new ActionItem("Cung 10x", 66601052));
          main.notifier.menuView.show(cungList);
          break;
        case 66601000:
          GameConfig.getInstance().skill.skillB.id = 61;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill kiếm 7x");
          break;
        case 66601001:
          GameConfig.getInstance().skill.skillB.id = 73;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill kiếm 8x");
          break;
        case 66601002:
          GameConfig.getInstance().skill.skillB.id = 79;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill kiếm 10x");
          break;
        case 66601010:
          GameConfig.getInstance().skill.skillB.id = 62;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill tiêu 7x");
          break;
        case 66601011:
          GameConfig.getInstance().skill.skillB.id = 78;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill tiêu 8x");
          break;
        case 66601012:
          GameConfig.getInstance().skill.skillB.id = 83;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill tiêu 10x");
          break;
        case 66601020:
          GameConfig.getInstance().skill.skillB.id = 65;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill đao 7x");
          break;
        case 66601021:
          GameConfig.getInstance().skill.skillB.id = 74;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill đao 8x");
          break;
        case 66601022:
          GameConfig.getInstance().skill.skillB.id = 80;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill đao 10x");
          break;
        case 66601040:
          GameConfig.getInstance().skill.skillB.id = 63;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill kunai 7x");
          break;
        case 66601041:
          GameConfig.getInstance().skill.skillB.id = 75;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill kunai 8x");
          break;
        case 66601042:
          GameConfig.getInstance().skill.skillB.id = 81;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill kunai 10x");
          break;
        case 66601050:
          GameConfig.getInstance().skill.skillB.id = 64;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill cung 7x");
          break;
        case 66601051:
          GameConfig.getInstance().skill.skillB.id = 76;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill cung 8x");
          break;
        case 66601052:
          GameConfig.getInstance().skill.skillB.id = 82;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill cung 10x");
          break;
        case 66601030:
          GameConfig.getInstance().skill.skillB.id = 66;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill quạt 7x");
          break;
        case 66601031:
          GameConfig.getInstance().skill.skillB.id = 77;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill quạt 8x");
          break;
        case 66601032:
          GameConfig.getInstance().skill.skillB.id = 84;
          ChatSender.getInstance().sendChat(getVersionTag() + "fake skill quạt 10x");
          break;
        case 666040:
          ChipAutoSettings.getInstance().loadSettings();
          break;
        case 666041:
          CommandHandler.getInstance().dataStore.show();
          break;
        case 666042:
          if (ChatAutoSettings.instance == null) ChatAutoSettings.instance = new ChatAutoSettings();
          ChatAutoSettings.instance.loadSettings();
          break;
        case 666043:
          if (AutoSms.instance == null) AutoSms.instance = new AutoSms();
          AutoSms.instance.loadSettings();
          break;
        case 666044:
          if (AutoSettingsForm.instance == null) AutoSettingsForm.instance = new AutoSettingsForm();
          AutoSettingsForm.instance.loadSettings();
          break;
        case 666045:
          Brightness.getInstance().show();
          break;
        case 666046:
          if (OtherSettingsForm.instance == null) OtherSettingsForm.instance = new OtherSettingsForm();
          OtherSettingsForm.instance.loadSettings();
          break;
        case 1100041:
          BattleState.getInstance().handleCommand(cmd, data);
          AutoConfig.lastTarget = null;
          break;
        default:
          BattleState.getInstance().handleCommand(cmd, data);
          break;
      }
    }

  // Menu
 public static void showMainMenu() {
    ActionList mainMenu;
    (mainMenu = new ActionList()).addElement(new ActionItem("Tự đánh", 666040));
    mainMenu.addElement(new ActionItem("Nhặt đồ", 666041));
    mainMenu.addElement(new ActionItem("Auto chat", 666042));
    mainMenu.addElement(new ActionItem("Auto sms", 666043));
    mainMenu.addElement(new ActionItem("Cấu hình", 666044));
    mainMenu.addElement(new ActionItem("Độ sáng", 666045));
    mainMenu.addElement(new ActionItem("Khác", 666046));
    main.notifier.menuView.show(mainMenu);
  }

  // Movement: walks horizontally in steps of 24, sending the position after each step
  public static void moveToPosition(int targetX, int targetY, int delay) {
    main.notifier.closeAll();
    TimeUtil.sleep(delay);
    GameConfig.getInstance().y = targetY;
    int dy;
    int k = Math.abs((dy = GameConfig.getInstance().x) - targetX) / 24;
    int dx = Math.abs(dy - targetX) % 24;
    if (dy - targetX > 0) {
      if (Math.abs(dy - targetX) < 24) GameConfig.getInstance().x -= Math.abs(dy - targetX);
      else {
        for (int i = 0; i < k; i++) {
          GameConfig.getInstance().x -= 24;
          ChatSender.getInstance().sendPosition();
        }
        GameConfig.getInstance().x -= dx;
      }
    } else if (Math.abs(dy - targetX) < 24) GameConfig.getInstance().x += Math.abs(dy - targetX);
    else {
      for (int i = 0; i < k; i++) {
        GameConfig.getInstance().x += 24;
        ChatSender.getInstance().sendPosition();
      }
      GameConfig.getInstance().x += dx;
    }
    ChatSender.getInstance().sendPosition();
  }

  // String utils
 public static String[] split(String s, String chr) {
    Vector v = new Vector();
    String str = s;
    if (!str.endsWith(chr)) str = str + chr;
    String lItem = str;
    int searchIndex = 0;
    int delimIndex;
    while ((delimIndex = str.indexOf(chr, searchIndex)) != -1) {
      lItem = str.substring(searchIndex, delimIndex);
      searchIndex = delimIndex + chr.length();
      v.addElement(lItem);
    }
    String[] parts = new String[v.size()];
    v.copyInto(parts);
    return parts;
  }

  public static String replace(String one, String two, String three) {
    String result = "r";
    int orgn_n = 0;
    int find_a = 0;
    while ((find_a = one.indexOf(two, orgn_n)) != -1) {
      result = result + one.substring(orgn_n, find_a) + three;
      orgn_n = find_a + two.length();
    }
    result = result + one.substring(orgn_n);
    return result.substring(1);
  }
 public static void refreshIfEnabled() {
    if (!CommandHandler.unusedFlag) BattleState.refresh();
  }
  public static void drawMarkers(GLCanvas canvas) {
    BattleState.drawBattle(canvas);
    ActionList v;
    if ((v = TargetScanner.getPending()).size() > 0) {
      for (int i = 0; i < v.size(); i++) {
        Monster lMyboss;
        if ((lMyboss = (Monster) v.elementAt(i)).kind == 1) {
          canvas.setColor(16776960);
          canvas.drawRect(GameConfig.getInstance().x - BattleState.offsetX, GameConfig.getInstance().y - BattleState.offsetY, lMyboss.endX - BattleState.offsetX, lMyboss.endY - BattleState.offsetY);
        }
        if (lMyboss.kind == 2) {
          canvas.setColor(16711680);
          canvas.drawRect(GameConfig.getInstance().x - BattleState.offsetX, GameConfig.getInstance().y - BattleState.offsetY, lMyboss.endX - BattleState.offsetX, lMyboss.endY - BattleState.offsetY);
        }
        if (lMyboss.kind == 3) {
          canvas.setColor(4124899);
          canvas.drawRect(GameConfig.getInstance().x - BattleState.offsetX, GameConfig.getInstance().y - BattleState.offsetY, lMyboss.endX - BattleState.offsetX, lMyboss.endY - BattleState.offsetY);
        }
      }
    }
  }
  public static void resetGameStates() {
    new AutoConfig().start();
    new TargetScanner().start();
  }
  // Shows at most one message every 5 seconds
  public static void showMessageThrottled(String message) {
    if (System.currentTimeMillis() - lastMessageTime < 5000L) return;
    MessageBar.show(message);
    lastMessageTime = System.currentTimeMillis();
  }
  public final void warnFlyingHeight(int minHeight) {
    showMessageThrottled("Quái bay quá cao. Cần hack đánh cao tối thiểu " + minHeight);
  }
  public static void showReconnectCountdown(long seconds) {
    main.notifier.clearScreen();
    main.notifier.showMessage("Tự động kết nối lại sau " + seconds + " giây...");
    main.notifier.reconnect.pending = true;
  }
  public static void startIfNotRunning() {
    if (!AutoConfig.stopped) ChatSender.getInstance().activate();
  }
  public static String decodeHex(byte[] hexBytes) {
    String hex = new String(hexBytes);
    byte[] bytes = new byte[hex.length() / 2];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) Integer.parseInt(hex.substring(i << 1, (i << 1) + 2), 16);
    }
    return new String(bytes);
  }
  // The last element is a checksum; each char is shifted by the char count
  public static String decodeShifted(int[] chars) {
    StringBuffer raw = new StringBuffer();
    int symnum = chars.length - 1;
    int expectedSum = 0;
    for (int c = 0; c < symnum; c++) {
      expectedSum += chars[c];
      raw.append((char) (chars[c] - symnum));
    }
    int checksumOfFaulties = chars[symnum];
    int actualValue = expectedSum - checksumOfFaulties;
    if ((actualValue % symnum) != 0) return null;
    return raw.toString();
  }
  public static String getTitle() {
    if (title == null) title = decodeHex(new byte[] {0x34, 0x31, 0x36, 0x45, 0x36, 0x37, 0x36, 0x35, 0x36, 0x43, 0x34,  0x33, 0x36, 0x38, 0x36, 0x39, 0x37, 0x30});
    return title;
  }
  public static String getVersionTag() {
    return "[" + getTitle() + " v" + versions[1] + "] ";
  }
 public static void cinitclone() {
    versions = new String[] {"1.1.9", "1.7"};
    pendingText = null;
    cachedLabel = null;
    title = null;
    autoProcDelay = 0;
    autoProcDeadline = 5000L;
    lastMessageTime = 0L;
  }
 public static void clears() {
    instance = null;
    versions = null;
    pendingText = null;
    cachedLabel = null;
    title = null;
    autoProcDelay = 0;
    autoProcDeadline = 0L;
    lastMessageTime = 0L;
  }
}
