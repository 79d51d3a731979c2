/*
 * Holds shared static values and timing helpers. The static block registers the class with Static
 * and fills the fields through cinitclone, and clears sets them back to null or zero. sleep waits
 * only for positive durations and ignores interruption, and pause waits half a second through it.
 * readResource returns a classpath resource as a string.
 */
package app4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Timing helpers and shared static values.
 *
 * <p>The {@link #now()} static method provides the current system time in
 * milliseconds.</p>
 */
public final class SystemUtil
{
    // ── Singleton ───────────────────────────────────────────────────────────────

    public static SystemUtil instance;

    // ── Timing ──────────────────────────────────────────────────────────────────

    public static long timeout;

    // ── Status counters ─────────────────────────────────────────────────────────

    public static int counter;
    public static int index;

    // ── Strings ─────────────────────────────────────────────────────────────────

    public static String key;

    public static String[] labels;

    public static String[] names;

    static
    {
        Static.regClass( 48 );
        cinitclone();
    }

    // ── Static accessors ────────────────────────────────────────────────────────

    public static long now()
    {
        return System.currentTimeMillis();
    }

    public static void pause()
    {
        sleep( 500 );
    }

    public static void sleep( int millis )
    {
        // Zero or negative durations return at once, so callers can pass computed delays without
        // checking them.
        if ( millis > 0 )
        {
            try
            {
                Thread.sleep( millis );
            }
            catch ( InterruptedException ex )
            {
                // ignore
            }
        }
    }

    /**
     * Loads the contents of a resource file bundled within the JAR/classpath.
     */
    public final String readResource(String path)
    {
        try
        {
            InputStream is = getClass().getResourceAsStream( "" + path );
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            // Reads one byte per call until read returns -1 at end of stream, buffering every byte
            // before conversion.
            while ( ( b = is.read() ) != -1 )
            {
                bytes.write( b );
            }
            byte[] buf = bytes.toByteArray();
            is.close();
            return new String( buf, "" );
        }
        catch ( IOException ex )
        {
            // An I/O error yields null rather than an exception, so callers must check the result.
            return null;
        }
    }

    public static void cinitclone()
    {
        instance = new SystemUtil();
        // Starts at 40 after each cinitclone, while clears sets it to 0.
        timeout = 40;
        counter = 0;
        index = 0;
        key = GameApp.hexToString( new byte[] {} );
        labels = new String[] { "", "" };
        names = new String[] { "", "", "" };
    }

    public static void clears()
    {
        instance = null;
        timeout = 0;
        counter = 0;
        index = 0;
        key = null;
        labels = null;
        names = null;
    }
}
