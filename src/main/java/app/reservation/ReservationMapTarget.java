/*
 * Holds three strings, a date, a seat label and a location, as an immutable value whose equals,
 * hashCode and toString each cover all three in that order.
 */
package app.reservation;

import kotlin.jvm.internal.Intrinsics;
import support.ValueClassHelpers;

public final class ReservationMapTarget {
    public final String date;
    public final String seatLabel;
    public final String location;

    /**
     * No argument is checked, so any of the three may be stored as null.
     */
    public ReservationMapTarget(String date, String seatLabel, String location) {
        this.date = date;
        this.seatLabel = seatLabel;
        this.location = location;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReservationMapTarget)) {
            return false;
        }
        ReservationMapTarget reservationMapTarget = (ReservationMapTarget) obj;
        if (!Intrinsics.areEqual(this.date, reservationMapTarget.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.seatLabel, reservationMapTarget.seatLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, reservationMapTarget.location)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds with date.hashCode() * 31, folds in seatLabel through hashString with multiplier
        // 31, then adds location.hashCode(); a null date or location counts as 0.
        return (this.location == null ? 0 : this.location.hashCode()) + ValueClassHelpers.hashString(this.seatLabel, (this.date == null ? 0 : this.date.hashCode()) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ReservationMapTarget(date=");
        sb.append(this.date);
        sb.append(", seatLabel=");
        sb.append(this.seatLabel);
        sb.append(", location=");
        return ValueClassHelpers.appendAndBuild(sb, this.location, ")");
    }
}
