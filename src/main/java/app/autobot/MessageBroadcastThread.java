package app.autobot;

public final class MessageBroadcastThread extends Thread {
   private int messageIndex = 0;
   private long lastSendTime = 0L;

   public final void run() {
      while(ChatCommands.autoFight) {
         if(System.currentTimeMillis() - this.lastSendTime >= (long)ChatCommands.chatDelay) {
            if(this.messageIndex >= ChatCommands.autoChatMessages.length) {
               this.messageIndex = 0;
            }

            ChatLogger.getInstance().sendChat(ChatCommands.autoChatMessages[this.messageIndex]);
            this.lastSendTime = System.currentTimeMillis();
            ++this.messageIndex;
         }
      }

   }
}
