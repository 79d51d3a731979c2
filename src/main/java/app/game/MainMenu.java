package app.game;

import java.util.Vector;

import game.main4.ChatWindow;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class MainMenu {
   private static MainMenu instance;
   public static String[] versions;
   public static String title;
   public static String pendingText;
   public static String cachedTitle;
   public final ActionCommand addPickupItem;
   public final ActionCommand useMultiple;
   public static int autoDelay;
   public static long autoTimeout;
   private static long lastMessageTime;


   static {
      Static.regClass(57);
      cinitclone();
   }

   public MainMenu() {
      this.addPickupItem = new ActionCommand("Thêm vào d.s nhặt", 66607);
      this.useMultiple = new ActionCommand("Sử dụng nhiều", 66608);
      new StringTable();
      AutoFightForm.restoreSettings();
      ChatCommandProcessor.loadConfig();
      Log.init();
      Player.initialized = true;
      RecordStore store = null;

      try {
         if((store = RecordStore.openRecordStore("chipOtherSetting", false)) != null && store.getNumRecords() >= 10) {
            String autoEnabledText = new String(store.getRecord(1));
            String chatAlertText = new String(store.getRecord(2));
            String autoCollectText = new String(store.getRecord(3));
            String flagOneText = new String(store.getRecord(4));
            String showNamesText = new String(store.getRecord(5));
            String flagTwoText = new String(store.getRecord(6));
            String flagThreeText = new String(store.getRecord(7));
            String firstValueText = new String(store.getRecord(8));
            String secondValueText = new String(store.getRecord(9));
            String thirdValueText = new String(store.getRecord(10));
            ChatCommandProcessor.autoEnabled = autoEnabledText.equals("true");
            ChatCommandProcessor.chatAlert = chatAlertText.equals("true");
            ChatCommandProcessor.autoCollect = autoCollectText.equals("true");
            Player.flagOne = BotConfig.boolFlags[0] = flagOneText.equals("true");
            BotConfig.showNames = showNamesText.equals("true");
            Player.flagTwo = BotConfig.boolFlags[1] = flagTwoText.equals("true");
            Player.flagThree = BotConfig.boolFlags[2] = flagThreeText.equals("true");
            
            try {
               Player.firstValue = BotConfig.intValues[0] = Integer.parseInt(firstValueText);
            } catch (NumberFormatException e) {
            }

            try {
               Player.secondValue = BotConfig.intValues[1] = Integer.parseInt(secondValueText);
            } catch (NumberFormatException e) {
               BotConfig.intValues[1] = 20;
               Player.secondValue = 20;
            }

            try {
               Player.thirdValue = BotConfig.intValues[2] = Integer.parseInt(thirdValueText);
            } catch (NumberFormatException e) {
               BotConfig.intValues[2] = 20;
               Player.thirdValue = 20;
            }

            store.closeRecordStore();
            store = null;
         }
      } catch (RecordStoreException e) {
         if(store != null) {
            try {
               store.closeRecordStore();
            } catch (RecordStoreException ex) {
            }
            store = null;
            Log.deleteStore("chipOtherSetting");
         }
      } finally {
         if(store != null) {
            try {
               store.closeRecordStore();
            } catch (RecordStoreException e) {
            }
         }
      }

      int autoProc;
      if((autoProc = Properties.getInt("AutoProc")) <= 0) {
         autoDelay = 0;
      } else {
         // a higher percentage gives a shorter delay
         autoDelay = 5000 - autoProc * 5000 / 100;
         autoTimeout = autoDelay + 5000;
      }

      Alert2.show(StringTable.getLine(17), 150, Resources.alertImage);
      Notifier.getInstance().addMessage(Strings.tabNames[0], getTitle(), StringTable.getLine(17));
   }

   public static MainMenu getInstance() {
      if(instance == null) {
         instance = new MainMenu();
      }

      return instance;
   }

   public static void resetFlags() {
      BotConfig.running = false;
      AutoAttackThread.running = false;
      NetPoller.running = false;
      QuestRunner.running = false;
      ChatCommandProcessor.autoBuff = false;
      ChatCommandProcessor.autoRun = false;
      ChatCommandProcessor.autoRevive = false;
   }

   public static void insertMenuItem(Vector items) {
      items.insertElementAt(new ActionCommand(getTitle(), 6660), 1);
   }

   public final void handleAction(int action, Object data) {
      ActionList menu;
      switch(action) {
      case 1100041:
         PlayerList.getInstance().handle(action, data);
         BotConfig.pendingItem = null;
         return;
      case 6660:
         (menu = new ActionList()).addElement(new ActionCommand((BotConfig.massacre?"Tắt ":"Bật ") + "tàn sát", 66601));
         menu.addElement(new ActionCommand("Auto NV hàng ngày", 66606));
         menu.addElement(new ActionCommand((BotConfig.autoFight?"Tắt ":"Bật ") + "tự đánh", 66602));
         menu.addElement(new ActionCommand((BotConfig.revive?"Tắt ":"Bật ") + "hồi sinh", 66603));
         menu.addElement(new ActionCommand("Fake skill", 666010));
         menu.addElement(new ActionCommand("Cài đặt", 66604));
         menu.addElement(new ActionCommand("Hướng dẫn", 66605));
         ChatWindow.menuView.show(menu);
         return;
      case 66601:
         BotConfig.setMassacre(!BotConfig.massacre);
         return;
      case 66602:
         BotConfig.setAutoFight(!BotConfig.autoFight);
         return;
      case 66603:
         BotConfig.setRevive(!BotConfig.revive);
         return;
      case 66604:
         showMainMenu();
         return;
      case 66605:
         PlayerList.getInstance().showGuide("Hướng Dẫn", ChatCommandProcessor.getInstance().guideFilePath, false);
         return;
      case 66606:
         if(!QuestRunner.running) {
            PacketSender.getInstance().sendChat(getVersionTag() + "auto nhiệm vụ hàng ngày" + StringTable.getLine(12));
            (new QuestRunner(true)).start13();
            return;
         }

         PacketSender.getInstance().sendChat(getVersionTag() + "auto nhiệm vụ hàng ngày" + StringTable.getLine(13));
         (new QuestRunner(false)).start13();
         return;
      case 66607:
         Log.deleteStore(Player.getInstance().slots[PlayerList.selectedIndex].item.itemName, Player.getInstance().slots[PlayerList.selectedIndex].item.itemCode);
         return;
      case 66608:
         ChatWindow.inputBox.open("Nhập số lượng:", new ActionCommand(Strings.confirmLabel, 66609), 1);
         return;
      case 66609:
         String text = ChatWindow.inputBox.textField.getText();
         ChatWindow.closeInput();
         if(text.equals("")) {
            ChatWindow.showMessage(Strings.invalidNumber);
            return;
         }

         try {
            int count;
            if((count = Integer.parseInt(text)) <= 0) {
               ChatWindow.showMessage(Strings.invalidNumber);
               return;
            }

            if(count > Player.getInstance().slots[PlayerList.selectedIndex].count) {
               count = Player.getInstance().slots[PlayerList.selectedIndex].count;
            }

            for(int i = 0; i < count; ++i) {
               PacketSender.getInstance().useItem(PlayerList.selectedIndex);
            }
         } catch (NumberFormatException e) {
            ChatWindow.showMessage(Strings.invalidNumber);
         }

         return;
      case 666010:
         (menu = new ActionList()).addElement(new ActionCommand("Kiếm", 6660100));
         menu.addElement(new ActionCommand("Tiêu", 6660101));
         menu.addElement(new ActionCommand("Đao", 6660102));
         menu.addElement(new ActionCommand("Quạt", 6660103));
         menu.addElement(new ActionCommand("Kunai", 6660104));
         menu.addElement(new ActionCommand("Cung", 6660105));
         ChatWindow.menuView.show(menu);
         return;
      case 666040:
         AutoFightForm.getInstance().loadSettings();
         return;
      case 666041:
         ChatCommandProcessor.getInstance().data.pickUp();
         return;
      case 666042:
         if(AutoChatForm.instance == null) {
            AutoChatForm.instance = new AutoChatForm();
         }

         AutoChatForm.instance.loadSettings();
         return;
      case 666043:
         if(AutoSmsTask.instance == null) {
            AutoSmsTask.instance = new AutoSmsTask();
         }

         AutoSmsTask.instance.show();
         return;
      case 666044:
         if(GraphicSettingsScreen.instance == null) {
            GraphicSettingsScreen.instance = new GraphicSettingsScreen();
         }

         GraphicSettingsScreen.instance.fillForm();
         return;
      case 666045:
         Brightness.getInstance().show();
         return;
      case 666046:
         if(AutoSettingsScreen.instance == null) {
            AutoSettingsScreen.instance = new AutoSettingsScreen();
         }

         AutoSettingsScreen.instance.fillForm();
         return;
      case 6660100:
         (menu = new ActionList()).addElement(new ActionCommand("Kiếm 7x", 66601000));
         menu.addElement(new ActionCommand("Kiếm 8x", 66601001));
         menu.addElement(new ActionCommand("Kiếm 10x", 66601002));
         ChatWindow.menuView.show(menu);
         return;
      case 6660101:
         (menu = new ActionList()).addElement(new ActionCommand("Tiêu 7x", 66601010));
         menu.addElement(new ActionCommand("Tiêu 8x", 66601011));
         menu.addElement(new ActionCommand("Tiêu 10x", 66601012));
         ChatWindow.menuView.show(menu);
         return;
      case 6660102:
         (menu = new ActionList()).addElement(new ActionCommand("Đao 7x", 66601020));
         menu.addElement(new ActionCommand("Đao 8x", 66601021));
         menu.addElement(new ActionCommand("Đao 10x", 66601022));
         ChatWindow.menuView.show(menu);
         return;
      case 6660103:
         (menu = new ActionList()).addElement(new ActionCommand("Quạt 7x", 66601030));
         menu.addElement(new ActionCommand("Quạt 8x", 66601031));
         menu.addElement(new ActionCommand("Quạt 10x", 66601032));
         ChatWindow.menuView.show(menu);
         return;
      case 6660104:
         (menu = new ActionList()).addElement(new ActionCommand("Kunai 7x", 66601040));
         menu.addElement(new ActionCommand("Kunai 8x", 66601041));
         menu.addElement(new ActionCommand("Kunai 10x", 66601042));
         ChatWindow.menuView.show(menu);
         return;
      case 6660105:
         (menu = new ActionList()).addElement(new ActionCommand("Cung 7x", 66601050));
         menu.addElement(new ActionCommand("Cung 8x", 66601051));
         menu.addElement(new ActionCommand("Cung 10x", 66601052));
         ChatWindow.menuView.show(menu);
         return;
      case 66601000:
         Player.getInstance().skillBar.skill.id = 61;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill kiếm 7x");
         return;
      case 66601001:
         Player.getInstance().skillBar.skill.id = 73;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill kiếm 8x");
         return;
      case 66601002:
         Player.getInstance().skillBar.skill.id = 79;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill kiếm 10x");
         return;
      case 66601010:
         Player.getInstance().skillBar.skill.id = 62;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill tiêu 7x");
         return;
      case 66601011:
         Player.getInstance().skillBar.skill.id = 78;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill tiêu 8x");
         return;
      case 66601012:
         Player.getInstance().skillBar.skill.id = 83;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill tiêu 10x");
         return;
      case 66601020:
         Player.getInstance().skillBar.skill.id = 65;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill đao 7x");
         return;
      case 66601021:
         Player.getInstance().skillBar.skill.id = 74;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill đao 8x");
         return;
      case 66601022:
         Player.getInstance().skillBar.skill.id = 80;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill đao 10x");
         return;
      case 66601030:
         Player.getInstance().skillBar.skill.id = 66;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill quạt 7x");
         return;
      case 66601031:
         Player.getInstance().skillBar.skill.id = 77;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill quạt 8x");
         return;
      case 66601032:
         Player.getInstance().skillBar.skill.id = 84;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill quạt 10x");
         return;
      case 66601040:
         Player.getInstance().skillBar.skill.id = 63;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill kunai 7x");
         return;
      case 66601041:
         Player.getInstance().skillBar.skill.id = 75;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill kunai 8x");
         return;
      case 66601042:
         Player.getInstance().skillBar.skill.id = 81;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill kunai 10x");
         return;
      case 66601050:
         Player.getInstance().skillBar.skill.id = 64;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill cung 7x");
         return;
      case 66601051:
         Player.getInstance().skillBar.skill.id = 76;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill cung 8x");
         return;
      case 66601052:
         Player.getInstance().skillBar.skill.id = 82;
         PacketSender.getInstance().sendChat(getVersionTag() + "fake skill cung 10x");
         return;
      default:
         PlayerList.getInstance().handle(action, data);
      }
   }

   public static void showMainMenu() {
      ActionList menu;
      (menu = new ActionList()).addElement(new ActionCommand("Tự đánh", 666040));
      menu.addElement(new ActionCommand("Nhặt đồ", 666041));
      menu.addElement(new ActionCommand("Auto chat", 666042));
      menu.addElement(new ActionCommand("Auto sms", 666043));
      menu.addElement(new ActionCommand("Cấu hình", 666044));
      menu.addElement(new ActionCommand("Độ sáng", 666045));
      menu.addElement(new ActionCommand("Khác", 666046));
      ChatWindow.menuView.show(menu);
   }

   public static String[] split(String text, String separator) {
      Vector parts = new Vector();
      if(!text.endsWith(separator)) {
         text = text + separator;
      }

      int start = 0;

      int index;
      while((index = text.indexOf(separator, start)) != -1) {
         parts.addElement(text.substring(start, index));
         start = index + separator.length();
      }

      String[] result = new String[parts.size()];
      parts.copyInto(result);
      return result;
   }

   public static void travelTo(int targetX, int targetY, int delay) {
      ChatWindow.clearScreen();
      GameUtil.sleep(delay);
      Player.getInstance().y = targetY;
      int currentX = Player.getInstance().x;
      int distance = Math.abs(currentX - targetX);
      int steps = distance / 24;
      int remainder = distance % 24;
      // longer moves are sent in 24-pixel steps
      if(currentX - targetX > 0) {
         if(distance < 24) {
            Player.getInstance().x -= distance;
         } else {
            for(int i = 0; i < steps; ++i) {
               Player.getInstance().x -= 24;
               PacketSender.getInstance().sendMove();
            }

            Player.getInstance().x -= remainder;
         }

         PacketSender.getInstance().sendMove();
      } else {
         if(distance < 24) {
            Player.getInstance().x += distance;
         } else {
            for(int i = 0; i < steps; ++i) {
               Player.getInstance().x += 24;
               PacketSender.getInstance().sendMove();
            }

            Player.getInstance().x += remainder;
         }

         PacketSender.getInstance().sendMove();
      }
   }

   public static String replace(String text, String target, String replacement) {
      int start = 0;
      // the leading "r" is removed again by substring(1) below
      String result = "r";

      int index;
      while((index = text.indexOf(target, start)) != -1) {
         result = result + text.substring(start, index) + replacement;
         start = index + target.length();
      }

      String joined = result + text.substring(start);
      return joined.substring(1);
   }

   public static void ensureStarted() {
      if(!ChatCommandProcessor.autoCollect) {
         PlayerList.refresh();
      }
   }

   public static void drawMarkers(Graphics2 g) {
      PlayerList.draw(g);
      ActionList markers;
      if((markers = AutoAttackThread.getPendingQueue()).size() > 0) {
         for(int i = 0; i < markers.size(); ++i) {
            Marker marker;
            if((marker = (Marker)markers.elementAt(i)).type == 1) {
               g.setColor(16776960);
               g.drawLine(Player.getInstance().x - PlayerList.cameraX, Player.getInstance().y - PlayerList.cameraY, marker.x - PlayerList.cameraX, marker.y - PlayerList.cameraY);
            }

            if(marker.type == 2) {
               g.setColor(16711680);
               g.drawLine(Player.getInstance().x - PlayerList.cameraX, Player.getInstance().y - PlayerList.cameraY, marker.x - PlayerList.cameraX, marker.y - PlayerList.cameraY);
            }

            if(marker.type == 3) {
               g.setColor(4124899);
               g.drawLine(Player.getInstance().x - PlayerList.cameraX, Player.getInstance().y - PlayerList.cameraY, marker.x - PlayerList.cameraX, marker.y - PlayerList.cameraY);
            }
         }

      }
   }

   public static void initState() {
      (new BotConfig()).start();
      (new AutoAttackThread()).start14();
   }

   public static void sendMessageThrottled(String message) {
      if(System.currentTimeMillis() - lastMessageTime >= 5000L) {
         Toast.show(message);
         lastMessageTime = System.currentTimeMillis();
      }
   }

   public final void showMinAttackMessage(int height) {
      sendMessageThrottled("Quái bay quá cao. Cần hack đánh cao tối thiểu " + height);
   }

   public static void showReconnectMessage(long seconds) {
      ChatWindow.closeInput();
      ChatWindow.showMessage("Tự động kết nối lại sau " + seconds + " giây...");
      ChatWindow.statusBar.reconnectPending = true;
   }

   public static void ensureConnected() {
      if(!BotConfig.stopped) {
         PacketSender.getInstance().connect();
      }
   }

   public static String hexDecode(byte[] data) {
      String hex = new String(data);
      byte[] bytes = new byte[hex.length() / 2];

      for(int i = 0; i < bytes.length; ++i) {
         bytes[i] = (byte)Integer.parseInt(hex.substring(i << 1, (i << 1) + 2), 16);
      }

      return new String(bytes);
   }

   public static String decodeChars(int[] codes) {
      int last = codes.length - 1;
      int sum = 0;
      StringBuffer buffer = new StringBuffer();

      for(int i = 0; i < last; ++i) {
         sum += codes[i];
         buffer.append((char)(codes[i] - last));
      }

      // the last element is a check value for the preceding ones
      if((sum - codes[last]) % last != 0) {
         return null;
      } else {
         return buffer.toString();
      }
   }

   public static String getTitle() {
      if(cachedTitle == null) {
         cachedTitle = hexDecode(new byte[]{52, 49, 54, 69, 54, 55, 54, 53, 54, 67, 52, 51, 54, 56, 54, 57, 55, 48});
      }

      return cachedTitle;
   }

   public static String getVersionTag() {
      return "[" + getTitle() + " v" + versions[1] + "] ";
   }

   public static void cinitclone() {
      versions = new String[] {"1.1.9", "1.7"};
      title = null;
      pendingText = null;
      cachedTitle = null;
      autoDelay = 0;
      autoTimeout = 5000L;
      lastMessageTime = 0L;
   }

   public static void clears() {
      instance = null;
      versions = null;
      title = null;
      pendingText = null;
      cachedTitle = null;
      autoDelay = 0;
      autoTimeout = 0L;
      lastMessageTime = 0L;
   }
}
