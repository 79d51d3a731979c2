package app.autobot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class StringTable {
   private static Vector entries;
   public static int entryBytesLength;

   public StringTable() {
      String text = this.readInvertedResource();
      splitEntries(text);
   }

   private String readInvertedResource() {
      try {
         InputStream stream = this.getClass().getResourceAsStream(new String(new char[]{}));
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         int b;
         while ((b = stream.read()) != -1) {
            bytes.write(b);
         }
         byte[] raw = bytes.toByteArray();
         stream.close();
         byte[] decoded = new byte[entryBytesLength = raw.length];

         // every byte of the resource is stored bit-inverted
         for(int i = 0; i < entryBytesLength; ++i) {
            decoded[i] = (byte)(raw[i] ^ 255);
         }

         return new String(decoded, new String(new char[]{}));
      } catch (IOException e) {
         return null;
      }
   }

   private static void splitEntries(String text) {
      String separator = new String(new char[]{'|'});
      if(!text.endsWith(separator)) {
         text = text + separator;
      }

      int start = 0;

      for(int end = text.indexOf(separator); end != -1; end = text.indexOf(separator, start)) {
         entries.addElement(text.substring(start, end));
         start = end + separator.length();
      }

   }

   public static String getEntry(int entryIndex) {
      return entryIndex < entries.size()?(String)entries.elementAt(entryIndex):new String(new char[]{});
   }

   public static void cinitclone() {
      entries = new Vector();
   }
   public static void clears() {
      entries = null;
      entryBytesLength = 0;
   }
   static {
      Static.regClass(53);
      cinitclone();
   }
}
