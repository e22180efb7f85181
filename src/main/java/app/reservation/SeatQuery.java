/*
 * Carries nine strings describing a seat query: date, building, room, hour, power, window, start
 * and end minutes, and a name. It is an immutable value whose equals, hashCode and toString cover
 * all nine fields in declaration order. Only the name is passed to Intrinsics.checkNotNullParameter on
 * construction.
 */
package app.reservation;

import kotlin.jvm.internal.Intrinsics;
import support.ValueClassHelpers;

public final class SeatQuery {
    public final String onDate;
    public final String building;
    public final String room;
    /**
     * hour, power, window, startMin and endMin are kept as raw strings with no parsing or range
     * check in this class.
     */
    public final String hour;
    public final String power;
    public final String window;
    public final String startMin;
    public final String endMin;
    public final String name;

    public SeatQuery(String onDate, String building, String room, String hour, String power, String window, String startMin, String endMin, String name) {
        // Only name goes through Intrinsics.checkNotNullParameter; the other eight arguments are stored as
        // given and may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.onDate = onDate;
        this.building = building;
        this.room = room;
        this.hour = hour;
        this.power = power;
        this.window = window;
        this.startMin = startMin;
        this.endMin = endMin;
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeatQuery)) {
            return false;
        }
        SeatQuery seatQuery = (SeatQuery) obj;
        // Compares the nine fields in declaration order via Intrinsics.areEqual and returns false at
        // the first mismatch.
        if (!Intrinsics.areEqual(this.onDate, seatQuery.onDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.building, seatQuery.building)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.room, seatQuery.room)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hour, seatQuery.hour)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.power, seatQuery.power)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.window, seatQuery.window)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startMin, seatQuery.startMin)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endMin, seatQuery.endMin)) {
            return false;
        }
        if (Intrinsics.areEqual(this.name, seatQuery.name)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds with onDate.hashCode() * 31 and folds building through endMin with nested
        // hashString calls using 31, then adds name.hashCode() last. A null onDate counts as 0,
        // while the middle seven go through hashString.
        return this.name.hashCode() + ValueClassHelpers.hashString(this.endMin, ValueClassHelpers.hashString(this.startMin, ValueClassHelpers.hashString(this.window, ValueClassHelpers.hashString(this.power, ValueClassHelpers.hashString(this.hour, ValueClassHelpers.hashString(this.room, ValueClassHelpers.hashString(this.building, (this.onDate == null ? 0 : this.onDate.hashCode()) * 31, 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Appends each field in declaration order; appendAndBuild receives the builder, the name
        // and the closing parenthesis and returns the final string.
        StringBuilder sb = new StringBuilder("SeatQuery(onDate=");
        sb.append(this.onDate);
        sb.append(", building=");
        sb.append(this.building);
        sb.append(", room=");
        sb.append(this.room);
        sb.append(", hour=");
        sb.append(this.hour);
        sb.append(", power=");
        sb.append(this.power);
        sb.append(", window=");
        sb.append(this.window);
        sb.append(", startMin=");
        sb.append(this.startMin);
        sb.append(", endMin=");
        sb.append(this.endMin);
        sb.append(", name=");
        return ValueClassHelpers.appendAndBuild(sb, this.name, ")");
    }
}
