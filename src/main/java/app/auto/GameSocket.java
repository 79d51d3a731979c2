package app.auto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class GameSocket implements NetHandler {

   protected static GameSocket instance;
   private DataOutputStream outStream;
   public DataInputStream inStream;
   public Listener listener;
   public SocketConnection connection;
   public boolean connected;
   public boolean connecting;
   private final PacketQueue packetQueue = new PacketQueue( this );
   public Thread connectThread;
   public Thread readThread;
   public int bytesSent;
   public int sequence;

   boolean encrypted;
   public byte[] key = null;
   private byte keyPos;
   private byte outKeyPos;

   public String host = "";
   public static boolean initialized;

   private ActionList menuList;

   long lastActivity;

   public static GameSocket getInstance() {
      return instance;
   }

   public final boolean isConnected() {
      return connected;
   }

   public final void setListener( Listener listener ) {
      this.listener = listener;
   }

   public final void connect( String url ) {
      System.out.println( "connect to " + url );
      if ( connected || connecting ) {
         return;
      }
      // Reset Socket state
      encrypted = false;
      // Drop the connection object
      connection = null;
      // Create thread
      connectThread = new Thread( new ConnectTask( this, url ) );
      ConnectGate.open();
   }

   public final void sendPacket( Packet packet ) {
      packetQueue.add( packet );
   }

   private synchronized void writePacket( Packet packet ) {
      byte[] data = packet.getData();

      // Lưu tọa độ nhân vật
      if ( packet.id == 60 ) {
         SysUtil.counter = Client.getInstance().x;
         SysUtil.index = Client.getInstance().y;
      }

      // Xác minh vào game thành công
      if ( packet.id == 29 && data != null && data[ 0 ] == 5 && data[ 1 ] == 2 ) {
         AutoConfig.loggedIn = true;
      }

      // Thực hiện click hồi sinh
      if ( packet.id == -17 || packet.id == -9
            || packet.id == 28 || packet.id == 29 ) {
         // Lưu lại vị trí hồi sinh
         if ( AutoConfig.autoRevive && !AutoConfig.connecting
               && ( packet.id == -17 || packet.id == 29 ) ) {
            AutoConfig.clickEvents.put( new Short( Config.clickKey ), new ClickEvent( Client.getInstance().x, Client.getInstance().y, Config.clickDelay ) );
         }
         LastCmd.opcode = packet.id;
      }

      try {
         if ( encrypted ) {
            outStream.writeByte( this.encryptByte( ( byte ) packet.id ) );
         } else {
            outStream.writeByte( packet.id );
         }
         if ( data != null ) {
            int len = data.length;
            // Gửi dữ liệu
            if ( packet.id != -31 && encrypted ) {
               // Encrypt length
               outStream.writeByte( this.encryptByte( ( byte ) ( len >> 8 ) ) );
               outStream.writeByte( this.encryptByte( ( byte ) len ) );
            } else {
               outStream.writeShort( len );
            }
            // Encrypt data
            if ( this.encrypted ) {
               for ( int i = 0; i < data.length; ++i ) {
                  data[ i ] = this.encryptByte( data[ i ] );
               }
            }
            outStream.write( data );
            bytesSent += 5 + data.length;
         } else {
            outStream.writeShort( 0 );
            bytesSent += 5 * 1;
         }
         outStream.flush();
      } catch ( IOException e ) {
         closeStreams();
      }
   }

   // XORs one outgoing byte with the key
   private byte encryptByte( byte b ) {
      b = ( byte ) ( key[ outKeyPos++ ] & 0xff ^ ( ( byte ) b ) & 0xff );
      if ( outKeyPos >= key.length ) {
         outKeyPos = ( byte ) ( outKeyPos % key.length );
      }
      return b;
   }

   public final void disconnect() {
      closeStreams();
   }

   private void closeStreams() {
      key = null;
      keyPos = outKeyPos = 0;
      try {
         connected = false;
         connecting = false;
         // Đóng kết nối
         if ( connection != null ) {
            connection.close();
            connection = null;
         }
         // Đóng output stream
         if ( outStream != null ) {
            outStream.close();
            outStream = null;
         }
         // Đóng input stream
         if ( inStream != null ) {
            inStream.close();
            inStream = null;
         }
         readThread = null;
         System.gc();
      } catch ( IOException e ) {
      }
   }

   static void setOutStream( GameSocket inst, DataOutputStream stream ) {
      inst.outStream = stream;
   }

   static PacketQueue getPacketQueue( GameSocket inst ) {
      return inst.packetQueue;
   }

   static void writePacketFor( GameSocket inst, Packet packet ) {
      inst.writePacket( packet );
   }

   static void setMenuList( GameSocket inst, ActionList menu ) {
      inst.menuList = menu;
   }

   static ActionList getMenuList( GameSocket inst ) {
      return inst.menuList;
   }

   static void closeStreamsFor( GameSocket inst ) {
      inst.closeStreams();
   }

   // XORs one incoming byte with the key
   static byte encryptByteFor( GameSocket inst, byte b ) {
      b = ( byte ) ( inst.key[ inst.keyPos++ ] & 0xff ^ ( ( byte ) b ) & 0xff );
      if ( inst.keyPos >= inst.key.length ) {
         inst.keyPos = ( byte ) ( inst.keyPos % inst.key.length );
      }
      return b;
   }

   // init
   public static void cinitclone() {
      instance = new GameSocket();
   }

   public static void clears() {
      instance = null;
      initialized = false;
   }

   static {
      Static.regClass( 67 );
      cinitclone();
   }
}
