package app.main;

import app.Bootstrap;
import app.ListenerFactory;
import app.MainMenu;
import app.SocketClient;
import app.Static;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AngelChip extends MIDlet {
	public static String localHost;
	public static String primaryHost;
	public static String altHost1;
	public static String altHost2;
	public static String altHost3;
	public static String altHost4;
	public static byte mode;
	public static int port;
	public static String statusText;
	public static byte provider;
	public static String agent;
	public static AngelChip instance;
	public static boolean running;
	private Thread chatThread;

	static {
		Static.regClass(62);
		cinitclone();
	}

	public static void cinitclone() {
		localHost = "192.168.1.150";
		primaryHost = "203.0.113.10";
		altHost1 = "203.0.113.11";
		altHost2 = "203.0.113.12";
		altHost3 = "203.0.113.13";
		altHost4 = "203.0.113.14";
		mode = 0;
		port = 14444;
		statusText = "";
		provider = 0;
		running = false;
	}

	public AngelChip() {
		GameCanvas.screen = new GameCanvas();
		SocketClient.getInstance().setListener(ListenerFactory.create());
		instance = this;
		(new Notifier()).show();
		agent = this.readAsset("agent.txt");
		provider = Byte.parseByte(this.readAsset("provider.txt"));
		System.out.println(new StringBuffer("AGENT: ").append(agent).append(", PROVIDER: ").append(provider).toString());
		Bootstrap.init();
		Notifier.handler = new Bootstrap();
	}

	protected void destroyApp(boolean var1) {
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(GameCanvas.screen);
		if (chatThread == null) {
			chatThread = new Thread(new huyenvu());
			chatThread.start();
		}
	}

	public final void shutdown() {
		Notifier.enabled = false;
		MainMenu.resetFlags();
		System.gc();
		this.notifyDestroyed();
	}

	public static void openUrl(String var0) {
		if(var0 != null && !var0.equals("")) {
			try {
				instance.platformRequest(var0);
				instance.notifyDestroyed();
			} catch (ConnectionNotFoundException var2) {
				var2.printStackTrace();
			}

		}
	}

	private String readAsset(String var1) {
		InputStream var2 = this.getClass().getResourceAsStream(new StringBuffer("/").append(var1).toString());
		String var3 = "";

		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = var2.read()) != -1) {
				bytes.write(b);
			}
			byte[] var4 = bytes.toByteArray();
			var3 = new String(var4, "UTF-8");
			return var3;
		} catch (Exception var6) {
			return "";
		} finally {
			try {
				if(var2 != null) {
					var2.close();
				}
			} catch (Exception var7) {
			}
		}
	}

	public static void clears() {
		localHost = null;
		primaryHost = null;
		altHost1 = null;
		altHost2 = null;
		altHost3 = null;
		altHost4 = null;
		mode = 0;
		port = 0;
		statusText = null;
		provider = 0;
		agent = null;
		instance = null;
		running = false;
	}
}
