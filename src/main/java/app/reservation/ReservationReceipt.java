/*
 * Records one reservation's number, date, begin and end times, location and status as an immutable
 * value, with equals, hashCode and toString across all six fields in declaration order.
 */
package app.reservation;

import kotlin.jvm.internal.Intrinsics;
import support.ValueClassHelpers;

public final class ReservationReceipt {
    public final String number;
    public final String onDate;
    public final String begin;
    public final String end;
    public final String location;
    public final String status;

    /**
     * number, onDate, begin and end are passed to Intrinsics.checkNotNullParameter; location and status are
     * stored without that call.
     */
    public ReservationReceipt(String number, String onDate, String begin, String end, String location, String status) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(onDate, "onDate");
        Intrinsics.checkNotNullParameter(begin, "begin");
        Intrinsics.checkNotNullParameter(end, "end");
        this.number = number;
        this.onDate = onDate;
        this.begin = begin;
        this.end = end;
        this.location = location;
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReservationReceipt)) {
            return false;
        }
        ReservationReceipt reservationReceipt = (ReservationReceipt) obj;
        // Stops at the first differing field; all six fields go through Intrinsics.areEqual, including
        // location and status, which the constructor does not check.
        if (!Intrinsics.areEqual(this.number, reservationReceipt.number)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onDate, reservationReceipt.onDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.begin, reservationReceipt.begin)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.end, reservationReceipt.end)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, reservationReceipt.location)) {
            return false;
        }
        if (Intrinsics.areEqual(this.status, reservationReceipt.status)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from number.hashCode() * 31 and folds onDate, begin, end and location through
        // nested hashString calls with multiplier 31. It then adds status.hashCode() (0 when null)
        // last without multiplying, so the hash depends on every field in declaration order.
        return (this.status == null ? 0 : this.status.hashCode()) + ValueClassHelpers.hashString(this.location, ValueClassHelpers.hashString(this.end, ValueClassHelpers.hashString(this.begin, ValueClassHelpers.hashString(this.onDate, this.number.hashCode() * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Output lists fields in declaration order, as ReservationReceipt(number=..., onDate=...,
        // begin=..., end=..., location=..., status=...), and a null location or status prints as
        // null.
        StringBuilder sb = new StringBuilder("ReservationReceipt(number=");
        sb.append(this.number);
        sb.append(", onDate=");
        sb.append(this.onDate);
        sb.append(", begin=");
        sb.append(this.begin);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", location=");
        sb.append(this.location);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(")");
        return sb.toString();
    }
}
