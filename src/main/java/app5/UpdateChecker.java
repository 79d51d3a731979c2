/*
 * Polls a server on a background thread for opcode-driven commands that show messages, offer
 * update links or open URLs, and keeps its settings in a byte blob saved under AppUtil.text
 * through ConfigReader. loadState and saveState share one field order: a long, two booleans, then
 * four UTF strings. Polling continues only while forceUpdate or notify is set, at most once per 30
 * minutes. handleMessage receives the menu actions that run() attaches to dialog items, and
 * actions 2 and 4 restart the thread.
 */
package app5;

import game.main3.AngelChip;
import game.main3.GameMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;

import javax.microedition.io.Connector;

public final class UpdateChecker implements Handler, Runnable {
   private final String[] requestHeaders = {};
   private static String serverUrl;
   private static String token;
   private static long lastCheckTime;
   private static long lastSeenTime;
   private static boolean forceUpdate;
   /**
    * Together with forceUpdate this decides whether the thread keeps polling and whether the menu
    * entry is offered.
    */
   private static boolean notify;
   private static String accountId;
   private static String message;
   public static boolean running;
   public static UpdateChecker instance;

   private void startThread() {
      if(!running) {
         (new Thread(this)).start();
      }
   }

   public final void handleMessage(int action, Object data) {
      // Actions 1 and 3 show the data carried by the menu item; 2 turns on forceUpdate, saves, and
      // restarts the 30-minute wait from now; 4 closes the dialog and restarts polling.
      switch(action) {
      case 1:
         GameMessage.currentDialog = null;
         AngelChip.showMessage(String.valueOf(data));
         return;
      case 2:
         GameMessage.currentDialog = null;
         saveState(true, notify, message);
         lastCheckTime = AppUtil.timeMillis();
         this.startThread();
         return;
      case 3:
         GameMessage.currentDialog = null;
         AngelChip.showMessage(String.valueOf(data));
         return;
      case 4:
         GameMessage.closeDialog();
         this.startThread();
      default:
      }
   }

   public final void run() {
      running = true;

      while(running) {
         try {
            // poll the server at most once every 30 minutes
            if(AppUtil.timeMillis() - lastCheckTime > 1800000L) {
               // Priority 1 is Thread.MIN_PRIORITY, keeping the network work below the game's
               // threads.
               Thread.currentThread().setPriority(1);
               HttpConnection connection = null;
               DataInputStream stream = null;

               try {
                  (connection = (HttpConnection)Connector.open(serverUrl)).setRequestMethod(HttpConnection.GET);
                  connection.setRequestProperty(this.requestHeaders[0], this.requestHeaders[1]);
                  connection.setRequestProperty(this.requestHeaders[2], token);
                  connection.setRequestProperty(this.requestHeaders[3], this.requestHeaders[4]);
                  // Only a 200 response is read; any other code skips straight to the flag check
                  // below.
                  if(connection.getResponseCode() == 200) {
                     stream = connection.openDataInputStream();
                     byte command;
                     // read() returns -1 at end of stream; after the byte cast a 0xFF byte also
                     // equals -1 and ends the loop.
                     while((command = (byte) stream.read()) != -1) {
                        switch(command) {
                        case 1:
                           GameMessage.show(stream.readUTF());
                           break;
                        case 2:
                           // Opcode 2 reads four strings in argument order: the text, the first
                           // button's label, that button's link passed to action 1, and the second
                           // button's label, which returns to the parent screen with code 8882.
                           GameMessage.show(stream.readUTF(), new MenuItem(stream.readUTF(), this, 1, stream.readUTF()), new MenuItem(stream.readUTF(), GameMessage.parentScreen, 8882, null));
                           break;
                        case 3:
                           GameMessage.show(stream.readUTF(), new MenuItem(Strings.UPDATE_TITLE, this, 2, null), new MenuItem(Strings.CLOSE_LABEL, GameMessage.parentScreen, 8882, null));
                           break;
                        case 4:
                           String text = stream.readUTF();
                           String link = stream.readUTF();
                           GameMessage.pendingMenu.show(text, null, new MenuItem(Strings.UPDATE_NOW, this, 3, link), null);
                           GameMessage.currentDialog = GameMessage.pendingMenu;
                           // The dialog stays up for 10 seconds on this thread before the link is
                           // shown directly, and reading the stream waits meanwhile.
                           AppUtil.sleep(10000);
                           AngelChip.showMessage(link);
                           break;
                        case 5:
                           saveState(forceUpdate, notify, stream.readUTF());
                           break;
                        case 6:
                           try {
                              // A value of 1 turns notify on and any other number turns it off.
                              int value = Integer.parseInt(stream.readUTF());
                              saveState(forceUpdate, value == 1, message);
                           } catch (NumberFormatException e) {
                              // a malformed value is ignored
                           }
                           break;
                        case 7:
                           UpdateChecker.openUrl(stream.readUTF());
                           break;
                        default:
                           // An unknown opcode ends polling after this response unless a flag is
                           // set, but the inner loop keeps reading the rest of the stream.
                           if(!forceUpdate && !notify) {
                              running = false;
                           }

                           GameMessage.currentDialog = null;
                        }
                     }
                  }
               } catch (IOException e) {
                  // A network failure shows the stored message only when no flag is set, drops a
                  // pending forced update, and ends the thread.
                  if(!notify && !forceUpdate) {
                     GameMessage.currentDialog = null;
                     GameMessage.show(message);
                  }

                  if(forceUpdate) {
                     saveState(false, notify, message);
                  }

                  running = false;
                  return;
               } finally {
                  try {
                     if(stream != null) {
                        stream.close();
                     }

                     if(connection != null) {
                        connection.close();
                     }
                  } catch (IOException e) {
                  }

               }

               if(!notify && !forceUpdate) {
                  running = false;
                  return;
               }

               // Stamping the time only after a successful poll pushes the next request 30 minutes
               // out.
               lastCheckTime = AppUtil.timeMillis();
            }
         } catch (Exception e) {
            // retried after the pause below
         } finally {
            AppUtil.sleep(1000);
         }
      }
   }

   private static void saveState(boolean isForced, boolean shouldNotify, String newMessage) {
      forceUpdate = isForced;
      notify = shouldNotify;
      if(newMessage != null && newMessage.length() > 0) {
         message = newMessage;
      }

      try {
         // The write order below must match the read order in loadState; a null or empty
         // newMessage keeps the previous message.
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         DataOutputStream output;
         (output = new DataOutputStream(buffer)).writeLong(lastSeenTime);
         output.writeBoolean(forceUpdate);
         output.writeBoolean(notify);
         output.writeUTF(accountId);
         output.writeUTF(serverUrl);
         output.writeUTF(token);
         output.writeUTF(message);
         ConfigReader.writeBytes(AppUtil.text, buffer.toByteArray());
      } catch (IOException e) {
      }

   }

   private static void openUrl(String url) {
      // Null or empty URLs are skipped, and a ConnectionNotFoundException from platformRequest is
      // ignored.
      if(url != null && !url.equals("")) {
         try {
            AngelChip.midlet.platformRequest(url);
         } catch (ConnectionNotFoundException e) {
         }
      }

   }

   public final void addMenuEntry(ActionList menu) {
      // Nothing is added until a blob exists; the first call, with serverUrl still null, only
      // loads state. In this class lastSeenTime comes only from when the blob was first built and
      // is carried over unchanged by saveState.
      if(ConfigReader.readBytes(AppUtil.text) != null) {
         if(serverUrl == null) {
            this.loadState();
         } else if(!notify && !forceUpdate && AppUtil.timeMillis() - lastSeenTime > 604800000L) {
            // offered again once a week has passed
            menu.insertElementAt(new MenuItem(accountId, this, 4, null), 1);
         }

      }
   }

   public static void loadState() {
      byte[] data;
      if((data = ConfigReader.readBytes(AppUtil.text)) != null) {
         try {
            ByteArrayInputStream buffer = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(buffer);
            lastSeenTime = input.readLong();
            forceUpdate = input.readBoolean();
            notify = input.readBoolean();
            accountId = input.readUTF();
            serverUrl = input.readUTF();
            token = input.readUTF();
            message = input.readUTF();
            // 1,800,000 − 1,785,000 leaves 15,000 ms before run()'s check passes; this needs
            // instance, which cinitclone creates at class load.
            if(notify || forceUpdate) {
               // the first poll starts 15 seconds later
               lastCheckTime = AppUtil.timeMillis() - 1785000L;
               instance.startThread();
            }
         } catch (IOException e) {
            // A blob that cannot be read fully is passed to RecordStoreDeleter.delete under the
            // same name.
            RecordStoreDeleter.delete(new StringBuffer().append("").append(AppUtil.text).toString());
         }

      } else {
         // Without a blob, a fresh one is written in the same field order: the current time,
         // forceUpdate false and notify set from the platform comparison. The static fields are
         // not set in this branch, so serverUrl stays null until a later call reads the blob back.
         boolean platformMatches = AutoFightSettingsForm.platform.equals(MainMenu.hexToString(new byte[]{}));

         try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output;
            (output = new DataOutputStream(buffer)).writeLong(System.currentTimeMillis());
            output.writeBoolean(false);
            output.writeBoolean(platformMatches);
            output.writeUTF(MainMenu.decodeChars(new int[]{}));
            output.writeUTF(MainMenu.hexToString(new byte[]{}).concat(new String(new byte[]{}).concat(String.valueOf(18))));
            boolean matchFlag = platformMatches;
            String firstResource = AppUtil.instance.readResource(new String(new byte[]{}));
            String secondResource = AppUtil.instance.readResource(new String(new byte[]{}));
            // The message field joins AppUtil.text, a slash, MainMenu.versions[1] and the platform
            // in parentheses, then the two resources and the match flag as 1 or 0 separated by
            // hyphens.
            output.writeUTF(new StringBuffer().append(AppUtil.text).append("/").append(MainMenu.versions[1]).append(" (").append(AutoFightSettingsForm.platform).append(") ").append(firstResource).append("-").append(secondResource).append("-").append(String.valueOf(matchFlag ? 1 : 0)).toString());
            output.writeUTF(MainMenu.decodeChars(new int[]{}));
            ConfigReader.writeBytes(AppUtil.text, buffer.toByteArray());
         } catch (IOException e) {
         }

      }
   }

   public static void cinitclone() {
      running = false;
      // Runs from the static block, so instance exists before loadState needs it.
      instance = new UpdateChecker();
   }

   public static void clears() {
      // Stops the polling loop at its next check and resets every static field to its default.
      running = false;
      instance = null;
      serverUrl = null;
      lastSeenTime = 0L;
      accountId = null;
      forceUpdate = false;
      notify = false;
      token = null;
      lastCheckTime = 0L;
      message = null;
   }

   static {
      Static.regClass(46);
      cinitclone();
   }
}
