package app3;

public final class MessageCycleThread extends Thread {
	private int index;
	private long lastSent;

	public MessageCycleThread() {
		index = 0;
		lastSent = 0L;
	}

	public final void run() {
		do {
			if (!CommandHandler.autoAttack)
				break;
			if (System.currentTimeMillis() - lastSent >= CommandHandler.chatSleepMillis) {
				if (index >= CommandHandler.chatLines.length)
					index = 0;
				ChatSender.getInstance().sendChat(CommandHandler.chatLines[index]);
				lastSent = System.currentTimeMillis();
				index++;
			}
		} while (true);
	}
}
