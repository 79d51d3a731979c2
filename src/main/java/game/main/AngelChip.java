package game.main;

import game.Engine;
import game.HandlerFactory;
import game.GameController;
import game.NetworkConnection;
import game.Static;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AngelChip extends MIDlet {
	public static String devServerHost;
	public static String primaryHost;
	public static String backupHost;
	public static String fallbackHost;
	public static String relayHost;
	public static String mirrorHost;
	public static byte mode;
	public static int port;
	public static String extra;

	public static byte providerId;
	public static String agentName; // lựa chọn đại lý

	public static AngelChip instance;
	public static boolean started;
	private Thread botThread;

	public AngelChip() {
		GameCanvas.instance = new GameCanvas();

		NetworkConnection.getInstance().setListener(HandlerFactory.createHandler());

		instance = this;

		new MainHelper().init();
		agentName = readResource("agent.txt");
		providerId = Byte.parseByte(readResource("provider.txt"));

		System.out.println("AGENT: " + agentName + ", PROVIDER: " + providerId);

		Engine.init();
		MainHelper.engine = new Engine();
	}

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		// hien thi form
		Display.getDisplay(this).setCurrent(GameCanvas.instance);
		// tao thread bot chat
		if (botThread == null) {
			botThread = new Thread(new huyenvu());
			botThread.start();
		}
	}

	public final void shutdown() {
		MainHelper.running = false;
		GameController.resetFlags();
		System.gc();
		notifyDestroyed();
	}

	// Mở trang web được chỉ định bởi URL
	public static void openUrl(String url) {
		if (url != null && !url.equals("")) {
			try {
				instance.platformRequest(url);
				instance.notifyDestroyed();
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tải nội dung của tệp ứng dụng trong jar xuống thành một string
	 */
	private String readResource(String name) {
		InputStream is = getClass().getResourceAsStream("/" + name);
		String str = "";
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = is.read()) != -1) {
				bytes.write(b);
			}
			byte[] buffer = bytes.toByteArray();
			str = new String(buffer, "UTF-8");
		} catch (Exception e) {

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return str;
	}

	public static void clears() {
		devServerHost = null;
		primaryHost = null;
		backupHost = null;
		fallbackHost = null;
		relayHost = null;
		mirrorHost = null;
		mode = 0;
		port = 0;
		extra = null;
		providerId = 0;
		agentName = null;
		instance = null;
		started = false;
	}

	static {
		Static.regClass(62);
		cinitclone();
	}

	public static void cinitclone() {
        devServerHost = "192.168.1.150";
        primaryHost = "203.0.113.1";
        backupHost = "203.0.113.2";
        fallbackHost = "203.0.113.3";
        relayHost = "203.0.113.4";
        mirrorHost = "203.0.113.5";
        mode = 0;
        port = 14444;
        extra = "";
        providerId = 0;
        started = false;
	}
}
