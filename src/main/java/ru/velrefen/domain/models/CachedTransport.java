/*
 * A Transport subclass that adds nothing, built from a Parcel through the Transport constructor.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;

public class CachedTransport extends Transport {
    protected CachedTransport(Parcel in) {
        super(in);
    }
}
