package app4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Loads and parses encoded string resources.
 *
 * <p>The raw resource stores strings XOR’d with the byte {@code 0xFF} using
 * a pipe delimiter. This class reads the resource, decodes it into a single
 * string, and splits it into an indexed list of entries.</p>
 */
public final class ResourceStringList
{
    /** Parsed, indexed string entries from the decoded resource file. */
    private static Vector entries;

    /** Number of raw bytes read from the resource. */
    public static int length;

    static
    {
        Static.regClass( 53 );
        cinitclone();
    }

    /**
     * Reads the resource and splits its decoded content on the pipe
     * delimiter.
     */
    public ResourceStringList()
    {
        final String payload = readEncodedResource();
        splitEntries( payload );
    }

    /**
     * Loads the raw resource file, XOR-decodes each byte with 0xFF, and
     * returns the resulting string.
     *
     * @return the decoded payload string, or {@code null} on I/O error
     */
    private String readEncodedResource()
    {
        try
        {
            InputStream is = getClass().getResourceAsStream( new String( new char[] {} ) );

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ( ( b = is.read() ) != -1 )
            {
                bytes.write( b );
            }
            byte[] raw = bytes.toByteArray();
            is.close();

            // XOR decoding with key 0xFF
            length = raw.length;
            byte[] decrypted = new byte[ length ];
            for ( int i = 0; i < length; i++ )
            {
                decrypted[ i ] = ( byte ) ( raw[ i ] ^ 0xFF );
            }

            return new String( decrypted, new String( new char[] {} ) );
        }
        catch ( IOException ex )
        {
            return null;
        }
    }

    /**
     * Splits the decoded payload into an indexed list of string entries.
     * The pipe character {@code "|"} is used as the entry delimiter.
     *
     * @param payload the decoded resource content
     */
    private static void splitEntries( String payload )
    {
        final String delimiter = new String( new char[] { '|' } );

        // Ensure the payload ends with delimiter so the last entry is captured
        if ( !payload.endsWith( delimiter ) )
        {
            payload += delimiter;
        }

        int start = 0;
        int idx = payload.indexOf( delimiter );

        while ( idx != -1 )
        {
            final String entry = payload.substring( start, idx );
            entries.addElement( entry );

            start = idx + delimiter.length();
            idx = payload.indexOf( delimiter, start );
        }
    }

    /**
     * Returns the string entry at the given index.
     *
     * @param index zero-based entry index
     * @return the entry string, or an empty string if out of range
     */
    public static String entryAt( int index )
    {
        if ( index < entries.size() )
        {
            return ( String ) entries.elementAt( index );
        }
        return new String( new char[] {} );
    }

    public static void cinitclone()
    {
        entries = new Vector();
    }

    public static void clears()
    {
        entries = null;
        length = 0;
    }
}
