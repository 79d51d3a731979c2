/*
 * Serves as the MIDlet entry point. Loading the class registers id 62 with Static and sets the
 * connection defaults, and the constructor builds the shared GameCanvas, installs a handler on the
 * SocketClient singleton, reads the agent and provider values from bundled resource files and
 * starts a new session. startApp shows the canvas and starts the huyenvu chat poller once per
 * instance. exitGame and openUrl end the MIDlet, and clears empties the static state.
 */
package app4.main;

import app4.Static;
import app4.GameApp;
import app4.HandlerFactory;
import app4.SessionData;
import app4.SocketClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AngelChip extends MIDlet{
	  /**
	   * Server hosts, port and connection state are static so any class can read them without a
	   * MIDlet reference; cinitclone sets the defaults and clears wipes them.
	   */
	  public static String localAddress;
	    public static String primaryAddress;
	    public static String secondaryAddress;
	    public static String tertiaryAddress;
	    public static String backupAddress;
	    public static String fallbackAddress;
	    public static byte connectionState;
	    public static int port;
	    public static String pendingCommand;
	    public static byte provider;
	    public static String agent;
	    /**
	     * Set by the constructor; openUrl and huyenvu reach the MIDlet through it, so it is null
	     * before construction and after clears.
	     */
	    public static AngelChip instance;
	    public static boolean running;
	    /**
	     * Guards thread creation because MIDP calls startApp again after each resume from pause.
	     */
	    private boolean pollerStarted;

	static {
		// The id passed here must match the Static switch case that calls back into cinitclone and
		// clears.
		Static.regClass(62);
		cinitclone();
	}

	/**
	 * Restores the defaults so the class can be used again after clears; agent and instance are
	 * left to the constructor.
	 */
	public static void cinitclone() {
		localAddress = "192.168.1.150";
		primaryAddress = "203.0.113.18";
		secondaryAddress = "203.0.113.73";
		tertiaryAddress = "203.0.113.161";
		backupAddress = "203.0.113.83";
		fallbackAddress = "203.0.113.75";
		connectionState = 0;
		port = 14444;
		pendingCommand = "";
		provider = 0;
		running = false;
	}

   public AngelChip() { 
		// Built first so GameCanvas.screen exists by the time startApp makes it current.
		GameCanvas.screen = new GameCanvas();
		SocketClient.getInstance().setHandler(HandlerFactory.create());//create handler
		instance = this;
		new Notifier().init();
		this.agent = readResource("agent.txt");
		// provider.txt must hold only a decimal byte value. An empty result from readResource, or
		// trailing whitespace, makes Byte.parseByte throw, and construction then fails.
		this.provider = Byte.parseByte(readResource("provider.txt"));
		System.out.println("AGENT: "+agent+", PROVIDER: "+provider);//thong tin agent
		SessionData.reset();
		Notifier.session = new SessionData();

	}
   /**
    * Reads the resource one byte at a time into memory and decodes it as UTF-8. A missing resource
    * leaves in null, and the resulting exception is swallowed; that case, and any read or decoding
    * failure, returns the empty string.
    */
   private String readResource(String name) {
		String out = "";
		InputStream in = this.getClass().getResourceAsStream("/" + name);

		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1) {
				bytes.write(b);
			}
			byte[] data = bytes.toByteArray();
			out = new String(data,"UTF-8");

		} catch (Exception ex) {
		} finally {
			// Closing in finally releases the stream even after a failed read; errors from close
			// are ignored.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}

		return out;
	}
@Override
protected void destroyApp(boolean arg0) {
	
	
}
@Override
protected void pauseApp() {
	
	
}
@Override
protected void startApp() {
	Display.getDisplay(this).setCurrent(GameCanvas.screen);
	if (!pollerStarted) {
		pollerStarted = true;
		new Thread(new huyenvu()).start();
	}
	
}

/**
 * notifyDestroyed does not call destroyApp, so any cleanup has to happen here before it.
 */
public final void exitGame() {
	Notifier.active = false;
	GameApp.resetFlags();
	System.gc();
	this.notifyDestroyed();
}
/**
 * A null or empty URL does nothing. Otherwise the platform request is made and the MIDlet ends; if
 * the platform rejects the URL, the stack trace is printed and the MIDlet keeps running.
 */
public static void openUrl(String url) {
    if(url != null && !url.equals("")) {
       try {
          AngelChip.instance.platformRequest(url);
          AngelChip.instance.notifyDestroyed();
       } catch (ConnectionNotFoundException e) {
          e.printStackTrace();
       }
    }
 }

/**
 * Also nulls instance, so it must only run once the MIDlet is finished; Static reaches it through
 * id 62.
 */
public static void clears() {
	localAddress = null;
	primaryAddress = null;
	secondaryAddress = null;
	tertiaryAddress = null;
	backupAddress = null;
	fallbackAddress = null;
	connectionState = 0;
	port = 0;
	pendingCommand = null;
	provider = 0;
	agent = null;
	instance = null;
	running = false;
}
}
