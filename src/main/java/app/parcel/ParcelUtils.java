/*
 * Static Parcel helpers that check every byte was read, write interfaces as binders, and read
 * parcelables behind an int presence flag.
 */
package app.parcel;

import text.MessageFormatter;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    static {
        ParcelUtils.class.getClassLoader();
    }

    public static void enforceFullyConsumed(Parcel parcel) {
        int dataAvail = parcel.dataAvail();
        if (dataAvail > 0) {
            // Throws when bytes remain past the read position: for example, 12 bytes of data read
            // up to position 8 leaves 4 unread.
            throw new BadParcelableException(MessageFormatter.format("Parcel data not fully consumed, unread size: ", dataAvail));
        }
    }

    public static void writeIInterface(Parcel parcel, IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }

    public static Parcelable readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        // Any nonzero flag means a parcelable follows, and the flag is consumed either way.
        if (parcel.readInt() == 0) {
            return null;
        }
        return (Parcelable) creator.createFromParcel(parcel);
    }
}
