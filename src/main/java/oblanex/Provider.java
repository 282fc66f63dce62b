/*
 * A supplier of one object per get call.
 */
package oblanex;

public interface Provider {
    Object get();
}
