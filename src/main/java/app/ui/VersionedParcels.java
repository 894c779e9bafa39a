package app.ui;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.RestrictTo;
import androidx.versionedparcelable.ParcelImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility methods for {@link Parcelable} versioned parcels.
 */
public class VersionedParcels {
    /**
     * This is the single key used inside every wrapper bundle. Readers and writers must use the
     * same key.
     */
    private static final String KEY_PARCEL = "a";

    private VersionedParcels() {
    }

    /**
     * Reads {@link Parcelable} from {@link InputStream}
     *
     * @param input source.
     * @param <T>   type to resolve to.
     * @return parcel
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static <T extends VersionedParcelable> T readParcelable(InputStream input) {
        // Only an input stream is passed, so this stream is read-only.
        VersionedParcelStream parcel = new VersionedParcelStream(input, null);
        return parcel.readVersionedParcelable();
    }

    /**
     * Unwraps ParcelImpl in a Parcelable and unpacks inner parcelable object.
     *
     * @param parcelable parcelable, must be a {@link ParcelImpl}
     * @param <T>        type to resolve to.
     * @return parcelable
     * @see #toParcelable(VersionedParcelable)
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static <T extends VersionedParcelable> T unwrapParcelable(Parcelable parcelable) {
        // A null argument also fails this check and throws.
        if (!(parcelable instanceof ParcelImpl)) {
            throw new IllegalArgumentException("Invalid parcel");
        }
        return ((ParcelImpl) parcelable).getVersionedParcel();
    }

    /**
     * Read {@link VersionedParcelable} from a sub-{@link Bundle} of the main {@link Bundle}.
     * Prefer {@link #unwrapParcelable(Parcelable)} otherwise.
     *
     * @return parcel or null if input is faulty.
     * @see #putIntoBundle(Bundle, String, VersionedParcelable)
     */
    @Nullable
    public static <T extends VersionedParcelable> T readFromBundle(@NonNull Bundle bundle,
                                                           @NonNull String name) {
        try {
            Bundle child = bundle.getParcelable(name);
            if (child == null) {
                return null;
            }
            // Use this class's loader so the inner parcelable can be unmarshalled.
            child.setClassLoader(VersionedParcels.class.getClassLoader());
            // Any RuntimeException, such as a missing class or a non-ParcelImpl value, is caught
            // below and turns into null.
            return unwrapParcelable(child.getParcelable(KEY_PARCEL));
        } catch (RuntimeException e) {
            // fall through.
        }
        return null;
    }

    @Nullable
    public static <T extends VersionedParcelable> List<T> readListFromBundle(Bundle bundle, String key) {
        List<T> result = new ArrayList<>();
        try {
            // A missing key makes listBundle null. The resulting exception is caught and gives
            // null.
            Bundle listBundle = bundle.getParcelable(key);
            // Use this class's loader so the inner parcelables can be unmarshalled.
            listBundle.setClassLoader(VersionedParcels.class.getClassLoader());
            List<Parcelable> parcelableList = listBundle.getParcelableArrayList(KEY_PARCEL);
            for (Parcelable parcelable : parcelableList) {
                result.add(VersionedParcels.<T>unwrapParcelable(parcelable));
            }
            return result;
        } catch (RuntimeException e) {
            // fall through.
        }
        return null;
    }

    /**
     * Store {@link VersionedParcelable} into a {@link Bundle}.
     * In order to read from the bundle, should use {@link #readFromBundle(Bundle,
     * String)} at the other side.
     *
     * @see #readFromBundle(Bundle, String)
     */
    public static void putIntoBundle(@NonNull Bundle bundle, @NonNull String key,
                                     @Nullable VersionedParcelable parcel) {
        // Nothing is written for null, so readFromBundle later returns null for this key.
        if (parcel == null) {
            return;
        }
        Bundle wrapped = new Bundle();
        wrapped.putParcelable(KEY_PARCEL, toParcelable(parcel));
        bundle.putParcelable(key, wrapped);
    }

    /**
     * Always writes a wrapper bundle, even for an empty list.
     */
    public static void putListIntoBundle(@NonNull Bundle bundle, @NonNull String key,
                                         @NonNull List<? extends VersionedParcelable> list) {
        Bundle wrapped = new Bundle();
        ArrayList<Parcelable> parcelableList = new ArrayList<>();
        for (VersionedParcelable v : list) {
            parcelableList.add(toParcelable(v));
        }
        wrapped.putParcelableArrayList(KEY_PARCEL, parcelableList);
        bundle.putParcelable(key, wrapped);
    }

    /**
     * Writes parcel into stream.
     *
     * @param p   parcel
     * @param out destination
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void writeToStream(VersionedParcelable p, OutputStream out) {
        // Only an output stream is passed, so this stream is write-only.
        VersionedParcelStream parcel = new VersionedParcelStream(null, out);
        parcel.writeVersionedParcelable(p);
        // Called after the write so the last field is finished before the stream is used.
        parcel.closeField();
    }

    /**
     * creates {@link Parcelable} out of <var>object</var>.
     *
     * @param object parcel to wrap
     * @return parcelable
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static Parcelable toParcelable(VersionedParcelable object) {
        return new ParcelImpl(object);
    }
}
