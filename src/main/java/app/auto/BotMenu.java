package app.auto;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import game.main.ChatLog;

public final class BotMenu {

   public static String[] versions;

   private static BotMenu instance;

   public static String botTag;

   public final MenuItem addToPickListItem = new MenuItem( "Thêm vào d.s nhặt", 66607 );
   public final MenuItem useManyItem = new MenuItem( "Sử dụng nhiều", 66608 );

   public static int autoDelay;

   public static String extraText;
   public static String extraLabel;
   public static long autoInterval;
   private static long lastMessageTime;

   public BotMenu() {

      new Strings();

      AutoFightSettings.load();

      ChipInterpreter.setup();

      RecordHelper.init();

      Client.botEnabled = true;

      ////////////////////////////////////////////////////////////////////////////
      // Load settings from the record store
      ////////////////////////////////////////////////////////////////////////////
      RecordStore recordStore = null;
      try {
         if ( ( recordStore = RecordStore.openRecordStore( "chipOtherSetting", false ) ) != null && recordStore.getNumRecords() >= 10 ) {
            String record1 = new String( recordStore.getRecord( 1 ) );
            String record2 = new String( recordStore.getRecord( 2 ) );
            String record3 = new String( recordStore.getRecord( 3 ) );
            String record4 = new String( recordStore.getRecord( 4 ) );
            String record5 = new String( recordStore.getRecord( 5 ) );
            String record6 = new String( recordStore.getRecord( 6 ) );
            String record7 = new String( recordStore.getRecord( 7 ) );
            String record8 = new String( recordStore.getRecord( 8 ) );
            String record9 = new String( recordStore.getRecord( 9 ) );
            String record10 = new String( recordStore.getRecord( 10 ) );
            ChipInterpreter.firstSetting = record1.equals( "true" );
            ChipInterpreter.secondSetting = record2.equals( "true" );
            ChipInterpreter.refreshDisabled = record3.equals( "true" );
            Client.firstToggle = AutoConfig.toggles[ 0 ] = record4.equals( "true" );
            AutoConfig.extraToggle = record5.equals( "true" );
            Client.secondToggle = AutoConfig.toggles[ 1 ] = record6.equals( "true" );
            Client.thirdToggle = AutoConfig.toggles[ 2 ] = record7.equals( "true" );
            try {
               Client.firstValue = AutoConfig.values[ 0 ] = Integer.parseInt( record8 );
            } catch ( NumberFormatException e ) {}
            try {
               Client.secondValue = AutoConfig.values[ 1 ] = Integer.parseInt( record9 );
            } catch ( NumberFormatException e ) {
               Client.secondValue = AutoConfig.values[ 1 ] = 20;
            }
            try {
               Client.thirdValue = AutoConfig.values[ 2 ] = Integer.parseInt( record10 );
            } catch ( NumberFormatException e ) {
               Client.thirdValue = AutoConfig.values[ 2 ] = 20;
            }
            recordStore.closeRecordStore();
            recordStore = null;
         }
      } catch ( RecordStoreException e ) {
         if ( recordStore != null ) {
            try {
               recordStore.closeRecordStore();
            } catch ( RecordStoreException ex ) {}
            recordStore = null;
            RecordHelper.deleteStore( "chipOtherSetting" );
         }
      } finally {
         if ( recordStore != null ) {
            try {
               recordStore.closeRecordStore();
            } catch ( RecordStoreException e ) {}
         }
      }

      ////////////////////////////////////////////////////////////////////////////
      // Load Settings from Defined Values
      ////////////////////////////////////////////////////////////////////////////
      int autoProc = DefinedStringLoader.getInt( "AutoProc" );
      if ( autoProc <= 0 ) {
         BotMenu.autoDelay = 0;
      } else {
         BotMenu.autoDelay = 5000 - autoProc * 5000 / 100;
         BotMenu.autoInterval = BotMenu.autoDelay + 5000;
      }

      // show message
      InfoPopup.show( Strings.getEntry( 17 ), 150, Palette.infoColor );
      MessageScreen.getInstance().show( Texts.menuLabels[ 0 ], getBotTag(), Strings.getEntry( 17 ) );
   }

////////////////////////////////////////////////////////////////////////////////////////////////////
// init
////////////////////////////////////////////////////////////////////////////////////////////////////

   public static BotMenu getInstance() {
      if ( BotMenu.instance == null ) {
         BotMenu.instance = new BotMenu();
      }
      return BotMenu.instance;
   }

   public static void resetFlags() {
      AutoConfig.running = false;
      AutoAttackWorker.running = false;
      ServerSync.running = false;
      AutoTaskRunner.running = false;
      ChipInterpreter.firstActive = false;
      ChipInterpreter.secondActive = false;
      ChipInterpreter.thirdActive = false;
   }

   public static void addBotTagItem( Vector v ) {
      v.insertElementAt( new MenuItem( getBotTag(), 6660 ), 1 );
   }

   public final void onMenuAction( int cmd, Object arg ) {
      switch ( cmd ) {
         case 6660: {
            ActionList menu = new ActionList();

            // Toggle massacre
            menu.addElement( new MenuItem( ( ( AutoConfig.massacreEnabled ) ? "Tắt " : "Bật " ) + "tàn sát", 66601 ) );
            // Bắt đầu NV hàng ngày
            menu.addElement( new MenuItem( "Auto NV hàng ngày", 66606 ) );
            menu.addElement( new MenuItem( ( ( AutoConfig.autoAttack ) ? "Tắt " : "Bật " ) + "tự đánh", 66602 ) );
            menu.addElement( new MenuItem( ( ( AutoConfig.autoRevive ) ? "Tắt " : "Bật " ) + "hồi sinh", 66603 ) );
            // Fake skill
            menu.addElement( new MenuItem( "Fake skill", 666010 ) );
            menu.addElement( new MenuItem( "Cài đặt", 66604 ) );
            menu.addElement( new MenuItem( "Hướng dẫn", 66605 ) );

            ChatLog.menu.show( menu );
            break;
         }
         // Massacre
         case 66601: {
            AutoConfig.setMassacre( !AutoConfig.massacreEnabled );
            break;
         }
         case 66602: {
            AutoConfig.setAutoAttack( !AutoConfig.autoAttack );
            break;
         }
         case 66603: {
            AutoConfig.setAutoRevive( !AutoConfig.autoRevive );
            break;
         }
         case 66604: {
            showMainMenu();
            break;
         }
         case 66605: {
            GameMap.getCurrent().showText( "Hướng Dẫn", ChipInterpreter.getInstance().guideText, false );
            break;
         }
         // Start NV hàng ngày
         case 66606: {
            if ( !AutoTaskRunner.running ) {
               GameClient.getInstance().sendMessage( getBotPrefix() + "auto nhiệm vụ hàng ngày" + Strings.getEntry( 12 ) );
               new AutoTaskRunner( true ).start();
            } else {
               GameClient.getInstance().sendMessage( getBotPrefix() + "auto nhiệm vụ hàng ngày" + Strings.getEntry( 13 ) );
               new AutoTaskRunner( false ).start();
            }
            break;
         }
         case 66607: {
            RecordHelper.addToPickList( Client.getInstance().items[ GameMap.selectedIndex ].info.name, Client.getInstance().items[ GameMap.selectedIndex ].info.id );
            break;
         }
         case 66608: {
            ChatLog.input.show( "Nhập số lượng:", new MenuItem( Texts.accept, 66609 ), 1 );
            break;
         }
         case 66609: {
            String text = ChatLog.input.field.getText();
            ChatLog.clearInput();
            if ( text.equals( "" ) ) {
               ChatLog.showMessage( Texts.amountError );
               return;
            }
            try {
               int amount = Integer.parseInt( text );
               if ( amount <= 0 ) {
                  ChatLog.showMessage( Texts.amountError );
                  return;
               } else if ( amount > Client.getInstance().items[ GameMap.selectedIndex ].count ) {
                  amount = Client.getInstance().items[ GameMap.selectedIndex ].count;
               }
               for ( int i = 0; i < amount; i++ ) {
                  GameClient.getInstance().useItem( GameMap.selectedIndex );
               }
            } catch ( NumberFormatException nfe ) {
               ChatLog.showMessage( Texts.amountError );
               return;
            }
            break;
         }
         //
         case 666010: {
            ActionList menu = new ActionList();
            menu.addElement( new MenuItem( "Kiếm", 6660100 ) );
            menu.addElement( new MenuItem( "Tiêu", 6660101 ) );
            menu.addElement( new MenuItem( "Đao", 6660102 ) );
            menu.addElement( new MenuItem( "Quạt", 6660103 ) );
            menu.addElement( new MenuItem( "Kunai", 6660104 ) );
            menu.addElement( new MenuItem( "Cung", 6660105 ) );
            ChatLog.menu.show( menu );
            break;
         }
         //
         case 6660100: {
            ActionList menu = new ActionList();
            menu.addElement( new MenuItem( "Kiếm 7x", 66601000 ) );
            menu.addElement( new MenuItem( "Kiếm 8x", 66601001 ) );
            menu.addElement( new MenuItem( "Kiếm 10x", 66601002 ) );
            ChatLog.menu.show( menu );
            break;
         }
         //
         case 6660101: {
            ActionList menu = new ActionList();
            menu.addElement( new MenuItem( "Tiêu 7x", 66601010 ) );
            menu.addElement( new MenuItem( "Tiêu 8x", 66601011 ) );
            menu.addElement( new MenuItem( "Tiêu 10x", 66601012 ) );
            ChatLog.menu.show( menu );
            break;
         }
         //
         case 6660102: {
            ActionList menu = new ActionList();
            menu.addElement( new MenuItem( "Đao 7x", 66601020 ) );
            menu.addElement( new MenuItem( "Đao 8x", 66601021 ) );
            menu.addElement( new MenuItem( "Đao 10x", 66601022 ) );
            ChatLog.menu.show( menu );
            break;
         }
         //
         case 6660103: {
            ActionList menu = new ActionList();
            menu.addElement( new MenuItem( "Quạt 7x", 66601030 ) );
            menu.addElement( new MenuItem( "Quạt 8x", 66601031 ) );
            menu.addElement( new MenuItem( "Quạt 10x", 66601032 ) );
            ChatLog.menu.show( menu );
            break;
         }
         //
         case 6660104: {
            ActionList menu = new ActionList();
            menu.addElement( new MenuItem( "Kunai 7x", 66601040 ) );
            menu.addElement( new MenuItem( "Kunai 8x", 66601041 ) );
            menu.addElement( new MenuItem( "Kunai 10x", 66601042 ) );
            ChatLog.menu.show( menu );
            break;
         }
         //
         case 6660105: {
            ActionList menu = new ActionList();
            menu.addElement( new MenuItem( "Cung 7x", 66601050 ) );
            menu.addElement( new MenuItem( "Cung 8x", 66601051 ) );
            menu.addElement( new MenuItem( "Cung 10x", 66601052 ) );
            ChatLog.menu.show( menu );
            break;
         }
         case 666040: {
            AutoFightSettings.getInstance().populateFields();
            break;
         }
         case 666041: {
            ChipInterpreter.getInstance().pickScreen.show();
            break;
         }
         case 666042: {
            if ( AutoChat.instance == null ) {
               AutoChat.instance = new AutoChat();
            }
            AutoChat.instance.populateFields();
            break;
         }
         case 666043: {
            if ( AutoSms.instance == null ) {
               AutoSms.instance = new AutoSms();
            }
            AutoSms.instance.show();
            break;
         }
         case 666044: {
            if ( GraphicsScreen.instance == null ) {
               GraphicsScreen.instance = new GraphicsScreen();
            }
            GraphicsScreen.instance.show();
            break;
         }
         case 666045: {
            Brightness.getInstance().show();
            break;
         }
         case 666046: {
            if ( AutoOptionsScreen.instance == null ) {
               AutoOptionsScreen.instance = new AutoOptionsScreen();
            }
            AutoOptionsScreen.instance.show();
            break;
         }
         case 1100041: {
            GameMap.getCurrent().dispatch( cmd, arg );
            AutoConfig.pendingDialog = null;
            break;
         }
         // Fake skill
         case 66601000: {
            Client.getInstance().skillBar.skill.skillId = 61;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill kiếm 7x" );
            break;
         }
         // Fake skill
         case 66601001: {
            Client.getInstance().skillBar.skill.skillId = 73;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill kiếm 8x" );
            break;
         }
         // Fake skill
         case 66601002: {
            Client.getInstance().skillBar.skill.skillId = 79;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill kiếm 10x" );
            break;
         }
         // Fake skill
         case 66601010: {
            Client.getInstance().skillBar.skill.skillId = 62;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill tiêu 7x" );
            break;
         }
         // Fake skill
         case 66601011: {
            Client.getInstance().skillBar.skill.skillId = 78;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill tiêu 8x" );
            break;
         }
         // Fake skill
         case 66601012: {
            Client.getInstance().skillBar.skill.skillId = 83;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill tiêu 10x" );
            break;
         }
         // Fake skill
         case 66601020: {
            Client.getInstance().skillBar.skill.skillId = 65;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill đao 7x" );
            break;
         }
         // Fake skill
         case 66601021: {
            Client.getInstance().skillBar.skill.skillId = 74;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill đao 8x" );
            break;
         }
         // Fake skill
         case 66601022: {
            Client.getInstance().skillBar.skill.skillId = 80;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill đao 10x" );
            break;
         }
         // Fake skill
         case 66601030: {
            Client.getInstance().skillBar.skill.skillId = 66;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill quạt 7x" );
            break;
         }
         // Fake skill
         case 66601031: {
            Client.getInstance().skillBar.skill.skillId = 77;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill quạt 8x" );
            break;
         }
         // Fake skill
         case 66601032: {
            Client.getInstance().skillBar.skill.skillId = 84;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill quạt 10x" );
            break;
         }
         // Fake skill
         case 66601040: {
            Client.getInstance().skillBar.skill.skillId = 63;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill kunai 7x" );
            break;
         }
         // Fake skill
         case 66601041: {
            Client.getInstance().skillBar.skill.skillId = 75;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill kunai 8x" );
            break;
         }
         // Fake skill
         case 66601042: {
            Client.getInstance().skillBar.skill.skillId = 81;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill kunai 10x" );
            break;
         }
         // Fake skill
         case 66601050: {
            Client.getInstance().skillBar.skill.skillId = 64;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill cung 7x" );
            break;
         }
         // Fake skill
         case 66601051: {
            Client.getInstance().skillBar.skill.skillId = 76;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill cung 8x" );
            break;
         }
         // Fake skill
         case 66601052: {
            Client.getInstance().skillBar.skill.skillId = 82;
            GameClient.getInstance().sendMessage( BotMenu.getBotPrefix() + "fake skill cung 10x" );
            break;
         }
         default: {
            GameMap.getCurrent().dispatch( cmd, arg );
            break;
         }
      }
   }

////////////////////////////////////////////////////////////////////////////////////////////////////
// fun
////////////////////////////////////////////////////////////////////////////////////////////////////

   public static void showMainMenu() {
      ActionList menu = new ActionList();
      // Tự đánh
      menu.addElement( new MenuItem( "Tự đánh", 666040 ) );
      // Nhặt đồ
      menu.addElement( new MenuItem( "Nhặt đồ", 666041 ) );
      // Auto chat
      menu.addElement( new MenuItem( "Auto chat", 666042 ) );
      menu.addElement( new MenuItem( "Auto sms", 666043 ) );
      menu.addElement( new MenuItem( "Cấu hình", 666044 ) );
      // Độ sáng
      menu.addElement( new MenuItem( "Độ sáng", 666045 ) );
      menu.addElement( new MenuItem( "Khác", 666046 ) );
      ChatLog.menu.show( menu );
   }

   // Moves horizontally in steps of at most 24, sending the position after each step
   public static void moveTo( int targetX, int y, int count ) {
      ChatLog.clearMenu();
      SysUtil.sleep( count );
      Client.getInstance().y = y;
      int currentX = Client.getInstance().x;
      int delta = Math.abs( currentX - targetX );
      int step = delta / 24;
      int remainder = delta % 24;
      if ( currentX - targetX > 0 ) {
         if ( delta < 24 ) {
            Client.getInstance().x -= delta;
         } else {
            for ( int i = 0; i < step; i++ ) {
               Client.getInstance().x -= 24;
               GameClient.getInstance().sendPosition();
            }
            Client.getInstance().x -= remainder;
         }
         GameClient.getInstance().sendPosition();
         return;
      }
      if ( delta < 24 ) {
         Client.getInstance().x += delta;
      } else {
         for ( int i = 0; i < step; i++ ) {
            Client.getInstance().x += 24;
            GameClient.getInstance().sendPosition();
         }
         Client.getInstance().x += remainder;
      }
      GameClient.getInstance().sendPosition();
   }

   public static String[] splitString( String target, String delim ) {
      Vector v = new Vector();
      if ( !target.endsWith( delim ) ) {
         target = target + delim;
      }
      int start = 0;
      int found;
      while ( ( found = target.indexOf( delim, start ) ) != -1 ) {
         v.addElement( target.substring( start, found ) );
         start = found + delim.length();
      }
      String[] s = new String[ v.size() ];
      v.copyInto( s );
      return s;
   }

   public static String replaceString( String str, String search, String replace ) {
      int curPos = 0;
      int foundPos = 0;
      String start = "r";
      while ( ( foundPos = str.indexOf( search, curPos ) ) != -1 ) {
         start = start + str.substring( curPos, foundPos ) + replace;
         curPos = foundPos + search.length();
      }
      String done = start + str.substring( curPos );
      return done.substring( 1 );
   }

   public static void refreshBot() {
      if ( !ChipInterpreter.refreshDisabled ) {
         GameMap.refresh();
      }
   }

   // Draw markers
   public static void drawMarkers( Canvas2 g ) {
      // Draw map
      GameMap.draw( g );

      // Vẽ đường về quái
      ActionList m = AutoAttackWorker.getTargets();
      if ( m.size() > 0 ) {
         for ( int i = 0; i < m.size(); i++ ) {
            Monster t = ( Monster ) m.elementAt( i );
            if ( t.markerType == 1 ) {
               // Màu vàng
               g.setColor( 16776960 );
               g.drawLine( Client.getInstance().x - GameMap.offsetX, Client.getInstance().y - GameMap.offsetY, t.x - GameMap.offsetX, t.y - GameMap.offsetY );
            }
            if ( t.markerType == 2 ) {
               // Màu đỏ
               g.setColor( 16711680 );
               g.drawLine( Client.getInstance().x - GameMap.offsetX, Client.getInstance().y - GameMap.offsetY, t.x - GameMap.offsetX, t.y - GameMap.offsetY );
            }
            if ( t.markerType == 3 ) {
               // 0x3EF0E3
               g.setColor( 4124899 );
               g.drawLine( Client.getInstance().x - GameMap.offsetX, Client.getInstance().y - GameMap.offsetY, t.x - GameMap.offsetX, t.y - GameMap.offsetY );
            }
         }
      }

   }

   public static void initState() {
      new AutoConfig().start();
      new AutoAttackWorker().start();
   }

   // Sends at most one message every 5 seconds
   public static void showMessageThrottled( String s ) {
      if ( System.currentTimeMillis() - lastMessageTime < 5000L ) {
         return;
      }
      ChatSender.send( s );
      lastMessageTime = System.currentTimeMillis();
   }

   public final void warnMinHeight( int i ) {
      showMessageThrottled( "Quái bay quá cao. Cần hack đánh cao tối thiểu " + i );
   }

   public static void showReconnectCountdown( long now ) {
      ChatLog.clearInput();
      ChatLog.showMessage( "Tự động kết nối lại sau " + now + " giây..." );
      ChatLog.status.reconnecting = true;
   }

   public static void connectIfIdle() {
      if ( !AutoConfig.connecting ) {
         GameClient.getInstance().reconnect();
      }
   }

   public static String hexToString( byte[] hex_string ) {
      byte[] bOut = new byte[ new String( hex_string ).length() / 2 ];
      for ( int i = 0; i < bOut.length; ++i ) {
         bOut[ i ] = ( byte ) Integer.parseInt( new String( hex_string ).substring( i << 1, ( i << 1 ) + 2 ), 16 );
      }
      return new String( bOut );
   }

   // Each char is shifted by the array length minus one; the last entry is a checksum
   public static String decodeInts( int[] a_string ) {
      int length = a_string.length - 1;
      StringBuffer stBuffer = new StringBuffer();
      int actualLength = 0;
      for ( int i = 0; i < length; ++i ) {
         actualLength += a_string[ i ];
         stBuffer.append( ( char ) ( a_string[ i ] - length ) );
      }
      return ( actualLength - a_string[ length ] ) % length != 0 ? null : stBuffer.toString();
   }

   // このボットのタグ
   public static String getBotTag() {
      if ( botTag == null ) {
         botTag = hexToString( new byte[] { ( byte ) 52,
               ( byte ) 49,
               ( byte ) 54,
               ( byte ) 69,
               ( byte ) 54,
               ( byte ) 55,
               ( byte ) 54,
               ( byte ) 53,
               ( byte ) 54,
               ( byte ) 67,
               ( byte ) 52,
               ( byte ) 51,
               ( byte ) 54,
               ( byte ) 56,
               ( byte ) 54,
               ( byte ) 57,
               ( byte ) 55,
               ( byte ) 48,
         } );
      }
      return botTag;
   }

   // chua xau prefix bot
   public static String getBotPrefix() {
      return "[" + getBotTag() + " v" + versions[ 1 ] + "] ";
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////////
   // init
   ////////////////////////////////////////////////////////////////////////////////////////////////////
   public static void cinitclone() {
      versions = new String[] { "1.1.9", "1.7" };
      extraText = null;
      extraLabel = null;
      botTag = null;
      autoDelay = 0;
      autoInterval = 5000L;
      lastMessageTime = 0L;
   }

   public static void clears() {
      instance = null;
      versions = null;
      extraText = null;
      extraLabel = null;
      botTag = null;
      autoDelay = 0;
      autoInterval = 0L;
      lastMessageTime = 0L;
   }

   static {
      Static.regClass( 57 );
      cinitclone();
   }
}
