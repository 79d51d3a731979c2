package app5;

import game.main3.GameMessage;
import game.main.huyenvu;

import java.util.Vector;

public final class ChatCommandHandler {
   private static ChatCommandHandler instance;
   public String helpFile;
   public RecordStoreDeleter session;
   public static int speed;
   private static char[] digits;
   public static Vector revivalList;
   public static boolean autoBuffEnabled;
   public static boolean avoidMonsters;
   public static int hpThreshold;
   public static boolean running;
   public static boolean watchingYou;
   public static boolean dailyTaskEnabled;
   public static boolean botEnabled;
   public static boolean pendingFlag;
   public static boolean autoRevive;
   public static boolean hideItems;
   private static boolean idleMode;
   public static String[] smsMessages;
   public static String[] chatLines;
   public static long chatSleepMillis;
   public static boolean waitingForMove;
   static SavedPosition savedPosition;

   public ChatCommandHandler() {
      this.helpFile = AppUtil.instance.readResource(new String(new char[]{'x', '1', '/', 'H', 'u', 'o', 'n', 'g', 'D', 'a', 'n', '.', 't', 'x', 't'}));
      this.session = new RecordStoreDeleter();
      if (!AppUtil.text.equals(MainMenu.getTag())) {
         throw new RuntimeException();
      }
   }

   public static ChatCommandHandler getInstance() {
      if (instance == null) {
         instance = new ChatCommandHandler();
      }
      return instance;
   }

   public static void loadSettings() {
      String autoChat = ConfigReader.getSetting("AutoChat");
      String chatSleep = ConfigReader.getSetting("ChatSleep");
      String autoSms = ConfigReader.getSetting("AutoSMS");
      if (autoChat != null) {
         chatLines = MainMenu.split(autoChat, "/n");
      } else {
         chatLines = new String[]{"NinjaSchool Premium", "Mod by Ravenmoth"};
      }

      if (chatSleep != null) {
         try {
            chatSleepMillis = Long.parseLong(chatSleep);
         } catch (NumberFormatException e) {
            chatSleepMillis = 5000L;
         }
      } else {
         chatSleepMillis = 5000L;
      }

      if (autoSms != null) {
         smsMessages = MainMenu.split(autoSms, "\n");
      }
   }

   private static boolean isNumeric(String text) {
      boolean valid = true;

      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         int count = 0;

         for(int j = 0; j < 10; ++j) {
            if (c != digits[j]) {
               ++count;
            }

            if (count == 10) {
               valid = false;
            }
         }
      }

      return valid;
   }

   public final void processCommand(String command) {
      String lower;
      String arg;
      if ((lower = command.toLowerCase()).length() > 1 && lower.charAt(0) == 's' && isNumeric(lower.substring(1, lower.length()))) {
         arg = lower.substring(1, lower.length());

         try {
            speed = Integer.parseInt(arg);
            ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(6)).append(arg).toString());
         } catch (NumberFormatException e) {
            ChatWindow.getInstance().print(command);
            return;
         }
      } else if (lower.length() > 1 && lower.charAt(0) == 'n' && isNumeric(lower.substring(1, lower.length()))) {
         arg = lower.substring(1, lower.length());

         try {
            Player.getInstance().stats.limitN = Integer.parseInt(arg);
            resetCounters();
            ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(8)).append(arg).toString());
         } catch (NumberFormatException e) {
            ChatWindow.getInstance().print(command);
            return;
         }
      } else if (lower.length() > 1 && lower.charAt(0) == 'c' && isNumeric(lower.substring(1, lower.length()))) {
         arg = lower.substring(1, lower.length());

         try {
            Player.getInstance().stats.limitC = Integer.parseInt(arg);
            resetCounters();
            ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(9)).append(arg).toString());
         } catch (NumberFormatException e) {
            ChatWindow.getInstance().print(command);
            return;
         }
      } else if (lower.length() > 1 && lower.charAt(0) == 'm' && isNumeric(lower.substring(1, lower.length()))) {
         arg = lower.substring(1, lower.length());

         try {
            Player.getInstance().stats.limitM = Integer.parseInt(arg);
            ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(10)).append(arg).toString());
         } catch (NumberFormatException e) {
            ChatWindow.getInstance().print(command);
            return;
         }
      } else if (lower.length() > 1 && lower.charAt(0) == 'k' && isNumeric(lower.substring(1, lower.length()))) {
         arg = lower.substring(1, lower.length());

         try {
            ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(5)).append(arg).toString());
            travelTo(Integer.parseInt(arg), Player.getInstance().x, Player.getInstance().y);
         } catch (NumberFormatException e) {
            ChatWindow.getInstance().print(command);
            return;
         }
      } else if (lower.length() > 2 && lower.charAt(0) == 't' && lower.charAt(1) == 'd' && isNumeric(lower.substring(2, lower.length()))) {
         arg = lower.substring(2, lower.length());

         try {
            long value;
            if ((value = Long.parseLong(arg)) > 100L) {
               value = 100L;
            }

            AppUtil.baseDelay = 100L - value;
            GameMessage.show(new StringBuffer().append(StringTable.getEntry(15)).append(arg).toString());
         } catch (NumberFormatException e) {
            ChatWindow.getInstance().print(command);
            return;
         }
      } else if (lower.length() > 2 && lower.charAt(0) == 'h' && lower.charAt(1) == 'p' && isNumeric(lower.substring(2, lower.length()))) {
         arg = lower.substring(2, lower.length());

         try {
            hpThreshold = Integer.parseInt(arg);
            GameMessage.show(new StringBuffer().append("Tránh quái khi HP xuống thấp hơn ").append(arg).toString());
         } catch (NumberFormatException e) {
            ChatWindow.getInstance().print(command);
            return;
         }
      } else if (lower.length() > 1 && lower.charAt(0) == 'u' && isNumeric(lower.substring(1, lower.length()))) {
         arg = lower.substring(1, lower.length());

         try {
            Player.getInstance().y -= Integer.parseInt(arg);
            ChatWindow.getInstance().clear();
            ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(1)).append(arg).toString());
         } catch (NumberFormatException e) {
            ChatWindow.getInstance().print(command);
            return;
         }
      } else {
         if (lower.equals("u")) {
            Player.getInstance().y -= 100;
            ChatWindow.getInstance().clear();
            ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(1)).toString());
            return;
         }

         if (lower.length() > 1 && lower.charAt(0) == 'd' && isNumeric(lower.substring(1, lower.length()))) {
            arg = lower.substring(1, lower.length());

            try {
               Player.getInstance().y += Integer.parseInt(arg);
               ChatWindow.getInstance().clear();
               ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(2)).append(arg).toString());
            } catch (NumberFormatException e) {
               ChatWindow.getInstance().print(command);
               return;
            }
         } else {
            if (lower.equals("d")) {
               Player.getInstance().y += 100;
               ChatWindow.getInstance().clear();
               ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(2)).toString());
               return;
            }

            if (lower.length() > 1 && lower.charAt(0) == 'l' && isNumeric(lower.substring(1, lower.length()))) {
               arg = lower.substring(1, lower.length());

               try {
                  MainMenu.advanceClock(Player.getInstance().x - Integer.parseInt(arg), Player.getInstance().y, 0);
                  ChatWindow.getInstance().clear();
                  ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(3)).append(arg).toString());
               } catch (NumberFormatException e) {
                  ChatWindow.getInstance().print(command);
                  return;
               }
            } else {
               if (lower.equals("l")) {
                  MainMenu.advanceClock(Player.getInstance().x - 100, Player.getInstance().y, 0);
                  ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(3)).toString());
                  return;
               }

               if (lower.length() > 1 && lower.charAt(0) == 'r' && isNumeric(lower.substring(1, lower.length()))) {
                  arg = lower.substring(1, lower.length());

                  try {
                     MainMenu.advanceClock(Player.getInstance().x + Integer.parseInt(arg), Player.getInstance().y, 0);
                     ChatWindow.getInstance().clear();
                     ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(4)).append(arg).toString());
                  } catch (NumberFormatException e) {
                     ChatWindow.getInstance().print(command);
                     return;
                  }
               } else {
                  if (lower.equals("r")) {
                     MainMenu.advanceClock(Player.getInstance().x + 100, Player.getInstance().y, 0);
                     ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(4)).toString());
                     return;
                  }

                  if (lower.equals("bang")) {
                     resetSkillCooldowns();
                     ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(7)).toString());
                     return;
                  }

                  if (lower.equals("nhatxa")) {
                     BotOptions.setPickup(!BotOptions.pickupEnabled);
                     return;
                  }

                  if (lower.length() > 1 && lower.charAt(0) == 'x' && isNumeric(lower.substring(1, lower.length()))) {
                     arg = lower.substring(1, lower.length());

                     try {
                        BotOptions.rangeEnabled = true;
                        BotOptions.rangeValue = Integer.parseInt(arg);
                        ChatWindow.getInstance().print(new StringBuffer().append(StringTable.getEntry(26)).append(arg).toString());
                     } catch (NumberFormatException e) {
                        ChatWindow.getInstance().print(command);
                        return;
                     }
                  } else {
                     if (lower.equals("ak")) {
                        BotOptions.setAutoAttack(!BotOptions.autoAttack);
                        return;
                     }

                     if (lower.equals("atg")) {
                        if (dailyTaskEnabled = !dailyTaskEnabled) {
                           if (QuestBot.running) {
                              GameMessage.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
                              dailyTaskEnabled = false;
                              return;
                           }

                           if (BotOptions.autoRange) {
                              BotOptions.autoRange = false;
                           }

                           ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(36)).append(StringTable.getEntry(12)).toString());
                        } else {
                           ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(36)).append(StringTable.getEntry(13)).toString());
                        }

                        return;
                     }

                     if (!lower.equals("at") && !lower.equals("ts")) {
                        if (lower.equals("al")) {
                           if (BotOptions.autoLogin = !BotOptions.autoLogin) {
                              Notifier.show("Auto login đã kích hoạt");
                              ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("tự động đăng nhập").append(StringTable.getEntry(12)).toString());
                           } else {
                              Notifier.show("Auto login đã tắt");
                              ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("tự động đăng nhập").append(StringTable.getEntry(13)).toString());
                           }

                           return;
                        }

                        if (lower.equals("b")) {
                           if (botEnabled = !botEnabled) {
                              (new Thread(new ChatSenderThread())).start();
                           }

                           return;
                        }

                        if (lower.equals("mv")) {
                           GameMessage.refreshView();
                           GameMessage.repaintView();
                           MainMenu.getInstance();
                           MainMenu.showMainMenu();
                           return;
                        }

                        if (lower.equals("an")) {
                           useHealingItem();
                           ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(25)).toString());
                           return;
                        }

                        if (lower.equals("af")) {
                           ActionQueue.enqueue(Player.getInstance().x, Player.getInstance().y);
                           ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(19)).append(ActionQueue.queue.size()).toString());
                           return;
                        }

                        if (lower.equals("rg")) {
                           ActionQueue.clearQueue();
                           ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(21)).toString());
                           return;
                        }

                        if (!lower.equals("chs") && !lower.equals("gb")) {
                           if (lower.equals("add") && Player.getInstance().target != null && Player.getInstance().classInfo.type == 6) {
                              revivalList.addElement(Player.getInstance().target.name);
                              ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("đã thêm ").append(Player.getInstance().target.name).append(" vào ds hồi sinh").toString());
                              return;
                           }

                           if (lower.equals("rhs") && Player.getInstance().classInfo.type == 6) {
                              revivalList.removeAllElements();
                              ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("reset ds hồi sinh").toString());
                              return;
                           }

                           if (lower.equals("ahs") && Player.getInstance().classInfo.type == 6) {
                              if (autoRevive = !autoRevive) {
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("tự động hồi sinh").append(StringTable.getEntry(12)).toString());
                                 (new Thread(new TargetThread())).start();
                              } else {
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("tự động hồi sinh").append(StringTable.getEntry(13)).toString());
                              }

                              return;
                           }

                           if (lower.equals("ack")) {
                              if (BotOptions.zoneFight = !BotOptions.zoneFight) {
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("đánh chuyển khu").append(StringTable.getEntry(12)).toString());
                              } else {
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("đánh chuyển khu").append(StringTable.getEntry(13)).toString());
                              }

                              return;
                           }

                           if (lower.equals("g")) {
                              if (Player.getInstance().target != null) {
                                 MainMenu.advanceClock(Player.getInstance().target.x, Player.getInstance().target.y, 0);
                              } else if (Player.getInstance().pet != null) {
                                 MainMenu.advanceClock(Player.getInstance().pet.x, Player.getInstance().pet.y, 0);
                              } else if (Player.getInstance().home != null) {
                                 MainMenu.advanceClock(Player.getInstance().home.x, Player.getInstance().home.y, 0);
                              } else if (Player.getInstance().nearestDrop != null) {
                                 MainMenu.advanceClock(Player.getInstance().nearestDrop.x, Player.getInstance().nearestDrop.y, 0);
                              }

                              ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(20)).append(Player.getInstance().target != null ? Player.getInstance().target.name : "").toString());
                              return;
                           }

                           if (lower.equals("i")) {
                              if (AppUtil.sequence != 0 && AppUtil.flag != 0) {
                                 MainMenu.advanceClock(AppUtil.sequence, AppUtil.flag, 0);
                              }

                              ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append(StringTable.getEntry(24)).toString());
                              return;
                           }

                           if (lower.equals("aq")) {
                              Monster pet = Player.getInstance().pet;
                              if (pet != null) {
                                 pet.x = -100;
                                 pet.y = -100;
                              }
                              return;
                           }

                           if (lower.equals("avp")) {
                              if (hideItems = !hideItems) {
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("ẩn vật phẩm").append(StringTable.getEntry(12)).toString());
                              } else {
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("ẩn vật phẩm").append(StringTable.getEntry(13)).toString());
                              }

                              return;
                           }

                           if (lower.equals("abf") && Player.getInstance().classInfo.type == 6) {
                              if (autoBuffEnabled = !autoBuffEnabled) {
                                 (new Thread(new SkillTimerThread())).start();
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("auto buff").append(StringTable.getEntry(12)).toString());
                              } else {
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("auto buff").append(StringTable.getEntry(13)).toString());
                              }

                              return;
                           }

                           if (lower.equals("bv")) {
                              if (avoidMonsters = !avoidMonsters) {
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("tránh quái").append(StringTable.getEntry(12)).toString());
                                 AppUtil.sequence = Player.getInstance().x;
                                 AppUtil.flag = Player.getInstance().y;
                              } else {
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("tránh quái").append(StringTable.getEntry(13)).toString());
                              }

                              return;
                           }

                           if (lower.equals("sv")) {
                              savedPosition = new SavedPosition(Player.getInstance().x, Player.getInstance().y, MapInfo.mapId);
                              GameMessage.show(new StringBuffer().append("Đã lưu vị trí tránh quái tại tọa độ hiện tại: (").append(Player.getInstance().x).append(", ").append(Player.getInstance().y).append(")").toString());
                              return;
                           }

                           if (lower.equals("y") && MapInfo.mapName.equals("Thạch không vực")) {
                              MainMenu.advanceClock(45, 476, 0);
                              MainMenu.advanceClock(945, 476, 0);
                              MainMenu.advanceClock(1020, 600, 0);
                              MainMenu.advanceClock(1030, 600, 0);
                           } else if (lower.equals("y") && MapInfo.mapName.equals("Sinh tử vực")) {
                              MainMenu.advanceClock(2533, 192, 0);
                           } else if (lower.equals("id")) {
                              idleMode = !idleMode;
                           } else if (lower.equals("hd")) {
                              MonsterList2.getInstance().showDialog("Hướng Dẫn", helpFile, false);
                           } else if (!lower.equals("nv") && !lower.equals("anv")) {
                              if (lower.equals("rd")) {
                                 castSkill(4);
                              } else if (lower.equals("ta")) {
                                 castSkill(9);
                              } else if (lower.equals("ta2")) {
                                 castSkill(8);
                              } else if (lower.equals("dp")) {
                                 castSkill(7);
                              } else if (lower.equals("dp2")) {
                                 castSkill(6);
                              } else if (lower.equals("ld")) {
                                 castSkill(12);
                              } else if (lower.equals("ld2")) {
                                 castSkill(11);
                              } else if (lower.equals("tc")) {
                                 castSkill(13);
                              } else if (lower.equals("tieu10x")) {
                                 Player.getInstance().stats.skill.id = 83;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill tiêu 10x").toString());
                              } else if (lower.equals("quat10x")) {
                                 Player.getInstance().stats.skill.id = 84;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill quạt 10x").toString());
                              } else if (lower.equals("kunai10x")) {
                                 Player.getInstance().stats.skill.id = 81;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill kunai 10x").toString());
                              } else if (lower.equals("cung10x")) {
                                 Player.getInstance().stats.skill.id = 82;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill cung 10x").toString());
                              } else if (lower.equals("dao10x")) {
                                 Player.getInstance().stats.skill.id = 80;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill đao 10x").toString());
                              } else if (lower.equals("kiem10x")) {
                                 Player.getInstance().stats.skill.id = 79;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill kiếm 10x").toString());
                              } else if (lower.equals("tieu8x")) {
                                 Player.getInstance().stats.skill.id = 78;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill tiêu 8x").toString());
                              } else if (lower.equals("quat8x")) {
                                 Player.getInstance().stats.skill.id = 77;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill quạt 8x").toString());
                              } else if (lower.equals("kunai8x")) {
                                 Player.getInstance().stats.skill.id = 75;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill kunai 8x").toString());
                              } else if (lower.equals("cung8x")) {
                                 Player.getInstance().stats.skill.id = 76;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill cung 8x").toString());
                              } else if (lower.equals("dao8x")) {
                                 Player.getInstance().stats.skill.id = 74;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill đao 8x").toString());
                              } else if (lower.equals("kiem8x")) {
                                 Player.getInstance().stats.skill.id = 73;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill kiếm 8x").toString());
                              } else if (lower.equals("tieu7x")) {
                                 Player.getInstance().stats.skill.id = 62;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill tiêu 7x").toString());
                              } else if (lower.equals("quat7x")) {
                                 Player.getInstance().stats.skill.id = 66;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill quạt 7x").toString());
                              } else if (lower.equals("kunai7x")) {
                                 Player.getInstance().stats.skill.id = 63;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill kunai 7x").toString());
                              } else if (lower.equals("cung7x")) {
                                 Player.getInstance().stats.skill.id = 64;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill cung 7x").toString());
                              } else if (lower.equals("dao7x")) {
                                 Player.getInstance().stats.skill.id = 65;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill đao 7x").toString());
                              } else if (lower.equals("kiem7x")) {
                                 Player.getInstance().stats.skill.id = 61;
                                 ChatWindow.getInstance().print(new StringBuffer().append(MainMenu.getVersionTag()).append("fake skill kiếm 7x").toString());
                              } else {
                                 ChatWindow.getInstance().print(command);
                              }
                           } else if (!QuestBot.running) {
                              ChatWindow.getInstance().print("[ravenmoth] bật auto nhiệm vụ hàng ngày");
                              (new QuestBot(true)).launch();
                           } else {
                              ChatWindow.getInstance().print("[ravenmoth] tắt auto nhiệm vụ hàng ngày");
                              (new QuestBot(false)).launch();
                           }

                           return;
                        } else {
                           BotOptions.setGroupChat(!BotOptions.groupChat);
                        }
                     } else {
                        BotOptions.setAutoRange(!BotOptions.autoRange);
                     }
                  }
               }
            }
         }
      }

   }

   private static void resetCounters() {
      Player.getInstance().stats.timer = 0;
      Player.getInstance().stats.counter = 0;
   }

   public static void resetSkillCooldowns() {
      for(int i = 0; i < Monster.slots.length; ++i) {
         SkillSlot slot;
         if ((slot = Monster.slots[i]) != null) {
            slot.cooldown = 0;
         }
      }

   }

   private static void castSkill(int skillIndex) {
      if (BotOptions.isAutoMode()) {
         // Monster type that has to be nearby for this entry; unknown entries do nothing
         int typeId;
         switch(skillIndex) {
         case 4:
            typeId = 5;
            break;
         case 6:
         case 7:
            typeId = 3;
            break;
         case 8:
         case 9:
            typeId = 4;
            break;
         case 11:
         case 12:
         case 13:
            typeId = 6;
            break;
         default:
            return;
         }

         for(int i = 0; i < MonsterList2.monsters.size(); ++i) {
            Monster2 monster;
            if ((monster = (Monster2)MonsterList2.monsters.elementAt(i)) != null && monster.info != null && monster.info.typeId == typeId) {
               int distX = Math.abs(Player.getInstance().x - monster.x);
               int distY = Math.abs(Player.getInstance().y - monster.y);
               if (distX > 48 || distY > 48) {
                  MainMenu.advanceClock(monster.x, monster.y, 0);
               }

               Player.getInstance().nearestDrop = monster;
               break;
            }
         }
      }

      MonsterList2.getInstance().selectIndex(skillIndex);
   }

   public static void travelTo(int mapIndex, int targetX, int targetY) {
      if (mapIndex >= 0 && mapIndex <= 29 && !BotOptions.isAutoMode()) {
         for(int i = 0; i < MonsterList2.monsters.size(); ++i) {
            Monster2 monster;
            if ((monster = (Monster2)MonsterList2.monsters.elementAt(i)) != null && monster.state != 15) {
               if (mapIndex == MapInfo.currentMap) {
                  return;
               }

               // Pause auto modes while moving, restore them afterwards
               boolean restoreAutoRange = false;
               boolean restoreAutoAttack = false;
               if (BotOptions.autoRange) {
                  restoreAutoRange = true;
                  BotOptions.autoRange = false;
               }

               if (BotOptions.autoAttack) {
                  restoreAutoAttack = true;
                  BotOptions.autoAttack = false;
               }

               int distX = Math.abs(Player.getInstance().x - monster.x);
               int distY = Math.abs(Player.getInstance().y - monster.y);
               if (distX > 48 || distY > 48) {
                  MainMenu.advanceClock(monster.x, monster.y, MainMenu.autoProcDelay);
               } else {
                  AppUtil.sleep(MainMenu.autoProcDelay);
               }

               boolean timedOut = false;
               long startTime = System.currentTimeMillis();
               waitingForMove = true;
               ChatWindow.getInstance().sendAction(mapIndex, -1);
               AppUtil.pause();

               while(waitingForMove) {
                  if ((long)MainMenu.autoProcTime <= System.currentTimeMillis() - startTime) {
                     timedOut = true;
                     break;
                  }

                  AppUtil.sleep(50);
               }

               if (!timedOut) {
                  distX = Math.abs(Player.getInstance().x - targetX);
                  distY = Math.abs(Player.getInstance().y - targetY);
                  if (distX > 48 || distY > 48) {
                     MainMenu.advanceClock(targetX, targetY, MainMenu.autoProcDelay);
                  } else {
                     AppUtil.sleep(MainMenu.autoProcDelay);
                  }
               }

               if (restoreAutoRange) {
                  BotOptions.autoRange = true;
               }

               if (restoreAutoAttack) {
                  BotOptions.autoAttack = true;
               }

               return;
            }
         }

      }
   }

   private static void useHealingItem() {
      Player player = Player.getInstance();
      if (player.inventory != null) {
         for(int i = 0; i < player.inventory.length; ++i) {
            if (player.inventory[i] != null) {
               short itemId;
               if ((itemId = player.inventory[i].item.itemId) >= 953 && itemId <= 957 || itemId == 1249) {
                  ChatWindow.getInstance().useItem(i);
                  return;
               }
            }
         }

      }
   }

   public static void onChatMessage(String message) {
      String suffix = " đang đứng nhìn bạn.";
      if (message.endsWith(Strings.triggerSuffix) && watchingYou) {
         ChatWindow.getInstance().sendAction(-1, -1);
      } else if (message.endsWith(suffix)) {
         huyenvu.greetUser(message);
      }
   }

   public static void cinitclone() {
      speed = 10;
      digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
      revivalList = new Vector();
      new Vector();
      autoBuffEnabled = false;
      avoidMonsters = false;
      hpThreshold = 1000;
      running = true;
      watchingYou = false;
      dailyTaskEnabled = false;
      botEnabled = false;
      pendingFlag = false;
      autoRevive = false;
      hideItems = false;
      idleMode = false;
      waitingForMove = false;
      savedPosition = null;
   }

   public static void clears() {
      instance = null;
      speed = 0;
      digits = null;
      revivalList = null;
      autoBuffEnabled = false;
      avoidMonsters = false;
      hpThreshold = 0;
      running = false;
      watchingYou = false;
      dailyTaskEnabled = false;
      botEnabled = false;
      pendingFlag = false;
      autoRevive = false;
      hideItems = false;
      idleMode = false;
      smsMessages = null;
      chatLines = null;
      chatSleepMillis = 0L;
      waitingForMove = false;
      savedPosition = null;
   }

   static {
      Static.regClass(50);
      cinitclone();
   }
}
