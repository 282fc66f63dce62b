/*
 * Writes and reads a parcelable that may be null: an int flag, then the value only when the flag
 * is 1.
 */
package oblanex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Typed parcelable values as binder interfaces write them: a presence flag, then the value.
 */
public final class ParcelHelper {
    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The value is written with flags 0.
            value.writeToParcel(parcel, 0);
        }
    }

    public static Object readTyped(Parcel parcel, Parcelable.Creator<?> creator) {
        // Reads the same flag. The caller's creator must match the type that was written, and both
        // sides must read in the order they wrote.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
