package app.auto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A utility class for timing-related operations, such as reading the clock
 * and sleeping, plus a few shared static values.
 */
public final class Clock {
    // Shared instance of the Clock class
    public static Clock instance;

    // Delay in milliseconds, 40 by default
    public static long pauseMillis;

    // Counter, reset to zero on init and clear
    public static int counter;

    // Index, reset to zero on init and clear
    public static int index;

    // Strings and arrays used by other parts of the program
    public static String text;
    public static String[] labels;
    public static String[] names;

    /**
     * Static initializer to set up the Clock instance and its default values.
     * This is called when the class is loaded.
     */
    static {
        // Registers this class in a central registry for reference and management
        Static.regClass(48);
        // Initializes static members of the class
        cinitclone();
    }

    /**
     * Retrieves the current system time in milliseconds.
     *
     * @return The current system time as a long.
     */
    public static long currentMillis() {
        // Returns the current system time in milliseconds since the epoch (January 1, 1970)
        return System.currentTimeMillis();
    }

    /**
     * Introduces a default pause by sleeping for a fixed duration.
     * This method is a convenience wrapper around the sleep(int) method.
     */
    public static void pause() {
        // Sleeps for 500 milliseconds
        sleep(500);
    }

    /**
     * Pauses the current thread for a specified duration.
     *
     * @param milliseconds The duration in milliseconds to pause the thread.
     */
    public static void sleep(int milliseconds) {
        // Checks if the duration is greater than zero to avoid unnecessary sleep calls
        if (milliseconds > 0) {
            try {
                // Pauses the thread for the given number of milliseconds
                Thread.sleep((long) milliseconds);
            } catch (InterruptedException ignored) {
                // Ignores interruption if it occurs during sleep
            }
        }
    }

    /**
     * Reads the content of a resource file into a string.
     *
     * @param resourceName The name of the resource to read.
     * @return The content of the resource as a string, or null on I/O failure.
     */
    public final String readResource(String resourceName) {
        try {
            // Opens the resource file as an input stream
            InputStream fileStream = getClass().getResourceAsStream("" + resourceName);
            // Declares an array to hold the bytes read from the stream
            byte[] data = null;
            // Reads the bytes from the stream until its end
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = fileStream.read()) != -1) {
                bytes.write(b);
            }
            data = bytes.toByteArray();
            // Closes the stream after reading
            fileStream.close();
            // Returns the bytes as a string, decoded with the given charset name
            return new String(data, "");
        } catch (IOException e) {
            // If an IOException occurs, returns null
            return null;
        }
    }

    /**
     * Initializes static members of the Clock class to their default values.
     * This method is called during static initialization.
     */
    public static void cinitclone() {
        // Creates the shared instance of the Clock class
        instance = new Clock();
        // Sets the default delay to 40 milliseconds
        pauseMillis = 40;
        // Resets the counter to zero
        counter = 0;
        // Resets the index to zero
        index = 0;
        // Assigns the text value converted from an empty byte array
        Clock.text = GameActions.hexToString(new byte[0]);
        // Initializes an array with two empty strings
        Clock.labels = new String[]{"", ""};
        // Initializes another array with three empty strings
        Clock.names = new String[]{"",
                "",
                ""};
    }

    /**
     * Resets all static members of the Clock class to their cleared values.
     */
    public static void clears() {
        // Clears the shared instance
        instance = null;
        // Resets the delay to zero
        pauseMillis = 0;
        // Resets the counter to zero
        counter = 0;
        // Resets the index to zero
        index = 0;
        // Clears the text value
        Clock.text = null;
        // Clears the labels array
        Clock.labels = null;
        // Clears the names array
        Clock.names = null;
    }
}
