package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;

import javax.microedition.io.Connector;

import main.AngelChip;
import main.MainUi;

public final class HttpPoller
implements ResultListener, Runnable
{

	public static boolean running;
	public static HttpPoller instance;
	private static String url;
	private static long lastUpdateTime;
	private static String userName;
	private static boolean autoRun;
	private static boolean manualRun;
	private static String authToken;
	private static long lastRunTime;
	private static String statusMessage;
	private final String headers[] = {};
	
	static 
	{
		Static.regClass(46);
		cinitclone();
	}

	private void startThread()
	{
		if(running)
			return;
		(new Thread(this)).start();
	}

	public final void onResult(int i, Object obj)
	{
		switch(i)
		{
		case 1: // '\001'
			MainUi.activeList = null;
			AngelChip.openUrl(String.valueOf(obj));
			break;
		case 2: // '\002'
			MainUi.activeList = null;
			HttpPoller.saveState(true, manualRun, statusMessage);
			lastRunTime = TimeUtil.currentTime();
			startThread();
			break;
		case 3: // '\003'
			MainUi.activeList = null;
			AngelChip.openUrl(String.valueOf(obj));
			break;
		case 4: // '\004'
			MainUi.dismissMenu();
			startThread();
			break;
		}
	}

	public final void run()
	{
		running = true;
		do
		{
			if(!running)
				break;
			
			try
			{
				if(TimeUtil.currentTime() - lastRunTime > 1800000L)
				{
					Thread.currentThread().setPriority(1);
					HttpConnection httpconnection = null;
					DataInputStream datainputstream = null;
					try
					{
						httpconnection = (HttpConnection)Connector.open(url);
						httpconnection.setRequestMethod("GET");
						httpconnection.setRequestProperty(headers[0], headers[1]);
						httpconnection.setRequestProperty(headers[2], authToken);
						httpconnection.setRequestProperty(headers[3], headers[4]);
						if(httpconnection.getResponseCode() == 200)
						{
							datainputstream = httpconnection.openDataInputStream();
							byte opcode;
							while((opcode = (byte) datainputstream.read()) != -1) 
							{
								switch(opcode)
								{								
									case 3: // '\003'
										MainUi.showChoice(datainputstream.readUTF(), new ActionItem(Texts.openPage, this, 2, null), new ActionItem(Texts.closeLabel, MainUi.mainScreen, 8882, null));
										continue;
										
									case 1: // '\001'
										MainUi.showMessage(datainputstream.readUTF());
										continue;
										
									case 6: // '\006'
										try
										{
											int i = Integer.parseInt(datainputstream.readUTF());
											HttpPoller.saveState(autoRun, i == 1, statusMessage);									
										}
										catch(NumberFormatException e) { }
										continue;
									case 5: // '\005'
										HttpPoller.saveState(autoRun, manualRun, datainputstream.readUTF());
										continue;
									case 2: // '\002'
										MainUi.showChoice(datainputstream.readUTF(), new ActionItem(datainputstream.readUTF(), this, 1, datainputstream.readUTF()), new ActionItem(datainputstream.readUTF(), MainUi.mainScreen, 8882, null));
										continue;
																	
									case 4: // '\004'
										String text = datainputstream.readUTF();
										String link = datainputstream.readUTF();
										MainUi.menuList.addItem(text, null, new ActionItem(Texts.retryLabel, this, 3, link), null);
										MainUi.activeList = MainUi.menuList;
										TimeUtil.sleep(10000);
										AngelChip.openUrl(link);
										continue;
									case 7: // '\007'
										HttpPoller.openUrl(datainputstream.readUTF());
										continue;
								}
								if(!autoRun && !manualRun)
									running = false;
								MainUi.activeList = null;
							}
						}
					}
					catch(IOException ioexception)
					{
						if(!manualRun && !autoRun)
						{
							MainUi.activeList = null;
							MainUi.showMessage(statusMessage);
						}
						if(autoRun)
							HttpPoller.saveState(false, manualRun, statusMessage);
						running = false;
						return;
					}
					finally
					{
						try
						{
							if(datainputstream != null)
								datainputstream.close();
							if(httpconnection != null)
								httpconnection.close();
						}
						catch(IOException e) { }
					}	
					if(!manualRun && !autoRun)
					{
						running = false;
						return;
					}
					lastRunTime = TimeUtil.currentTime();
				}
			}
			catch(Exception e)
			{
				// unexpected failures only delay the next attempt
			}
			finally
			{
				TimeUtil.sleep(1000);
			}
		} while(true);
	}

	private static void saveState(boolean newAutoRun, boolean newManualRun, String message)
	{
		autoRun = newAutoRun;
		manualRun = newManualRun;
		if(message != null && message.length() > 0)
			statusMessage = message;
		try
		{
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
			dataoutputstream.writeLong(lastUpdateTime);
			dataoutputstream.writeBoolean(autoRun);
			dataoutputstream.writeBoolean(manualRun);
			dataoutputstream.writeUTF(userName);
			dataoutputstream.writeUTF(url);
			dataoutputstream.writeUTF(authToken);
			dataoutputstream.writeUTF(statusMessage);
			PrefStore.putBytes(TimeUtil.token, bytearrayoutputstream.toByteArray());
		}
		catch(IOException e) { }
	}

	private static void openUrl(String s)
	{
		if(s == null || s.equals(""))
			return;
		try
		{
			AngelChip.instance.platformRequest(s);
		}
		catch(ConnectionNotFoundException e) { }
	}

	public final void addMenuItems(MenuList menulist)
	{
		if(PrefStore.getBytes(TimeUtil.token) == null)
			return;
		if(url == null)
			HttpPoller.loadState();
		// offered only when neither mode is on and more than a week has passed
		else if(!manualRun && !autoRun)
			if(TimeUtil.currentTime() - lastUpdateTime > 604800000L)
				menulist.insertElementAt(new ActionItem(userName, this, 4, null), 1);
	}

	public static void loadState()
	{
		String key = TimeUtil.token;
		byte data[];
		if((data = PrefStore.getBytes(key)) != null)
			try
			{
				ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
				DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
				lastUpdateTime = datainputstream.readLong();
				autoRun = datainputstream.readBoolean();
				manualRun = datainputstream.readBoolean();
				userName = datainputstream.readUTF();
				url = datainputstream.readUTF();
				authToken = datainputstream.readUTF();
				statusMessage = datainputstream.readUTF();
				if(manualRun || autoRun)
				{
					lastRunTime = TimeUtil.currentTime() - 1785000L;
					HttpPoller.instance.startThread();
				}
			}
			catch(IOException e)
			{
				ErrorLogger.deleteStore(new StringBuffer().append("").append(key).toString());
			}
		else
		{
			boolean platformMatches = AutoSettingsForm.platform.equals(GameMenu.hexToString(new byte[] {}));
			try
			{
				ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
				DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
				dataoutputstream.writeLong(System.currentTimeMillis());
				dataoutputstream.writeBoolean(false);
				dataoutputstream.writeBoolean(platformMatches);
				dataoutputstream.writeUTF(GameMenu.decodeIntArray(new int[] {}));
				dataoutputstream.writeUTF(GameMenu.hexToString(new byte[] {}).concat(new String(new byte[] {}).concat(String.valueOf(18))));
				boolean autosetting_flag = platformMatches;
				String firstResource = TimeUtil.instance.readResource(new String(new byte[] {}));
				String secondResource = TimeUtil.instance.readResource(new String(new byte[] {}));
				dataoutputstream.writeUTF(new StringBuffer().append(TimeUtil.token).append("/").append(GameMenu.versions[1]).append(" (").append(AutoSettingsForm.platform).append(") ").append(firstResource).append("-").append(secondResource).append("-").append(String.valueOf(autosetting_flag ? 1 : 0)).toString());
				dataoutputstream.writeUTF(GameMenu.decodeIntArray(new int[] {}));
				PrefStore.putBytes(key, bytearrayoutputstream.toByteArray());
			}
			catch(IOException e) { }
		}
	}

	public static void cinitclone()
	{
		running = false;
		instance = new HttpPoller();
	}

	public static void clears()
	{
		running = false;
		instance = null;
		url = null;
		lastUpdateTime = 0L;
		userName = null;
		autoRun = false;
		manualRun = false;
		authToken = null;
		lastRunTime = 0L;
		statusMessage = null;
	}

}
