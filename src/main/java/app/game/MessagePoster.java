/*
 * Thread that posts the lines of ChatCommandProcessor.chatLines to chat in turn, wrapping back to
 * the first. It waits at least chatSleepMillis between posts and stops once autoRun turns false.
 */
package app.game;

public final class MessagePoster extends Thread {
	private int index = 0;
	private long lastSendTime = 0L;

	public final void run() {
		while (ChatCommandProcessor.autoRun) {
			if (System.currentTimeMillis() - lastSendTime >= ChatCommandProcessor.chatSleepMillis) {
				// Checked before each send, so if chatLines shrinks, the index restarts at 0
				// instead of running past the end.
				if (index >= ChatCommandProcessor.chatLines.length)
					index = 0;
				GameClient.instance().sendChat(ChatCommandProcessor.chatLines[index]);
				lastSendTime = System.currentTimeMillis();
				index++;
			}
		}
	}
}
