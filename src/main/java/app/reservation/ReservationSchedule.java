/*
 * Holds a date, begin and end values and a date label as an immutable value, with field-by-field
 * equality, hashing that accepts null in every field, and a readable toString.
 */
package app.reservation;

import kotlin.jvm.internal.Intrinsics;
import support.ValueClassHelpers;

public final class ReservationSchedule {
    public final String date;
    public final String begin;
    public final String end;
    public final String dateLabel;

    /**
     * None of the four strings is checked, so any may be null; equals, hashCode and toString all
     * handle that case.
     */
    public ReservationSchedule(String date, String begin, String end, String dateLabel) {
        this.date = date;
        this.begin = begin;
        this.end = end;
        this.dateLabel = dateLabel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReservationSchedule)) {
            return false;
        }
        ReservationSchedule reservationSchedule = (ReservationSchedule) obj;
        if (!Intrinsics.areEqual(this.date, reservationSchedule.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.begin, reservationSchedule.begin)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.end, reservationSchedule.end)) {
            return false;
        }
        if (Intrinsics.areEqual(this.dateLabel, reservationSchedule.dateLabel)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Builds the usual 31-based polynomial over the four fields, with each null counting as 0:
        // ((h(date) * 31 + h(begin)) * 31 + h(end)) * 31 + h(dateLabel). With all four null the
        // result is 0; with only dateLabel set to "a" it is 97.
        int dateHash = (this.date == null ? 0 : this.date.hashCode()) * 31;
        int beginHash = ValueClassHelpers.hashString(this.begin, dateHash, 31);
        int endHash = ValueClassHelpers.hashString(this.end, beginHash, 31);
        return endHash + (this.dateLabel != null ? this.dateLabel.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ReservationSchedule(date=");
        sb.append(this.date);
        sb.append(", begin=");
        sb.append(this.begin);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", dateLabel=");
        sb.append(this.dateLabel);
        sb.append(")");
        return sb.toString();
    }
}
