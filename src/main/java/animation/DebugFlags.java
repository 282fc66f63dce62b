/*
 * A global switch that gates the library's debug log output.
 */
package animation;

public class DebugFlags {
    /**
     * Debug output is written only while this is true.
     */
    public static boolean enabled = false;
}
