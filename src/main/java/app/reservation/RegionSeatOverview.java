/*
 * Describes seat availability for one region on one date. It combines fixed location identity
 * (region, building and floor ids with their names) with per-load state: counts, a loading flag,
 * error text, an update time and a stale flag. A new entry comes from the seven-argument
 * constructor, which puts it in the loading state. Later states come from copy$default, which can
 * swap only the date and the load fields, while the location identity always carries over
 * unchanged. equals, hashCode and toString cover all twelve fields.
 */
package app.reservation;

import kotlin.jvm.internal.Intrinsics;
import support.ValueClassHelpers;

public final class RegionSeatOverview {
    public final String id;
    public final String name;
    public final String buildingId;
    public final String buildingName;
    public final String floorId;
    public final String floorName;
    public final String date;
    /**
     * Null in entries built by the short constructor until a copy supplies counts; hashCode counts
     * null as 0.
     */
    public final SeatCounts counts;
    public final boolean loading;
    public final String error;
    /**
     * Boxed Long, so it can be null, as it is after the short constructor; equals compares it
     * through Intrinsics.areEqual and hashCode uses 0 for null.
     */
    public final Long updatedAt;
    public final boolean stale;

    /**
     * Starts an entry with no counts, loading true, no error, no update time and stale false, so a
     * freshly created overview reads as a pending load.
     */
    public RegionSeatOverview(String id, String name, String buildingId, String buildingName, String floorId, String floorName, String date) {
        this(id, name, buildingId, buildingName, floorId, floorName, date, null, true, null, null, false);
    }

    public RegionSeatOverview(String id, String name, String buildingId, String buildingName, String floorId, String floorName, String date, SeatCounts seatCounts, boolean loading, String error, Long updatedAt, boolean stale) {
        // The seven identity and date strings go through Intrinsics.checkNotNullParameter; counts, error
        // and updatedAt are stored as given and may be null.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(buildingId, "buildingId");
        Intrinsics.checkNotNullParameter(buildingName, "buildingName");
        Intrinsics.checkNotNullParameter(floorId, "floorId");
        Intrinsics.checkNotNullParameter(floorName, "floorName");
        Intrinsics.checkNotNullParameter(date, "date");
        this.id = id;
        this.name = name;
        this.buildingId = buildingId;
        this.buildingName = buildingName;
        this.floorId = floorId;
        this.floorName = floorName;
        this.date = date;
        this.counts = seatCounts;
        this.loading = loading;
        this.error = error;
        this.updatedAt = updatedAt;
        this.stale = stale;
    }

    // Each set bit in mask keeps the existing value instead of the matching argument.
    public static RegionSeatOverview copy$default(RegionSeatOverview regionSeatOverview, String date, SeatCounts seatCounts, boolean loading, String error, Long updatedAt, boolean stale, int mask) {
        // The six location fields have no mask bit and are always taken from the source, so a copy
        // never changes region, building or floor.
        String id = regionSeatOverview.id;
        String name = regionSeatOverview.name;
        String buildingId = regionSeatOverview.buildingId;
        String buildingName = regionSeatOverview.buildingName;
        String floorId = regionSeatOverview.floorId;
        String floorName = regionSeatOverview.floorName;
        // Mask bits 64, 128, 256, 512, 1024 and 2048 select date, counts, loading, error,
        // updatedAt and stale in that order, and bits below 64 are not read. For example, mask 64
        // | 1024 = 1088 keeps the date and updatedAt and takes counts, loading, error and stale
        // from the arguments; mask 0 takes all six from the arguments.
        String newDate = (mask & 64) != 0 ? regionSeatOverview.date : date;
        SeatCounts newCounts = (mask & 128) != 0 ? regionSeatOverview.counts : seatCounts;
        boolean newLoading = (mask & 256) != 0 ? regionSeatOverview.loading : loading;
        String newError = (mask & 512) != 0 ? regionSeatOverview.error : error;
        Long newUpdatedAt = (mask & 1024) != 0 ? regionSeatOverview.updatedAt : updatedAt;
        boolean newStale = (mask & 2048) != 0 ? regionSeatOverview.stale : stale;
        // The resolved values pass through the same Intrinsics.checkNotNullParameter calls here, and again
        // inside the constructor.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(buildingId, "buildingId");
        Intrinsics.checkNotNullParameter(buildingName, "buildingName");
        Intrinsics.checkNotNullParameter(floorId, "floorId");
        Intrinsics.checkNotNullParameter(floorName, "floorName");
        Intrinsics.checkNotNullParameter(newDate, "date");
        return new RegionSeatOverview(id, name, buildingId, buildingName, floorId, floorName, newDate, newCounts, newLoading, newError, newUpdatedAt, newStale);
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final Long getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegionSeatOverview)) {
            return false;
        }
        RegionSeatOverview regionSeatOverview = (RegionSeatOverview) obj;
        // Compares all twelve fields in declaration order, returning false at the first mismatch;
        // the two booleans use == or != and the rest use Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.id, regionSeatOverview.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, regionSeatOverview.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buildingId, regionSeatOverview.buildingId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buildingName, regionSeatOverview.buildingName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.floorId, regionSeatOverview.floorId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.floorName, regionSeatOverview.floorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, regionSeatOverview.date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.counts, regionSeatOverview.counts)) {
            return false;
        }
        if (this.loading != regionSeatOverview.loading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, regionSeatOverview.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updatedAt, regionSeatOverview.updatedAt)) {
            return false;
        }
        if (this.stale == regionSeatOverview.stale) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Chains the seven required strings through nested hashString calls with multiplier 31,
        // starting from id.hashCode() * 31 and ending with date.
        int locationHash = ValueClassHelpers.hashString(this.date, ValueClassHelpers.hashString(this.floorName, ValueClassHelpers.hashString(this.floorId, ValueClassHelpers.hashString(this.buildingName, ValueClassHelpers.hashString(this.buildingId, ValueClassHelpers.hashString(this.name, this.id.hashCode() * 31, 31), 31), 31), 31), 31), 31);
        // counts adds 0 when null before the loading flag is folded in; error and updatedAt below
        // get the same null-to-0 handling, and Boolean.hashCode(stale) is added last without a
        // multiply.
        int loadingHash = ValueClassHelpers.hashBoolean((locationHash + (this.counts == null ? 0 : this.counts.hashCode())) * 31, 31, this.loading);
        int errorHash = ValueClassHelpers.hashString(this.error, loadingHash, 31);
        return Boolean.hashCode(this.stale) + ((errorHash + (this.updatedAt != null ? this.updatedAt.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order; a null counts, error or updatedAt prints as the
        // text null through StringBuilder.append.
        StringBuilder sb = new StringBuilder("RegionSeatOverview(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", buildingId=");
        sb.append(this.buildingId);
        sb.append(", buildingName=");
        sb.append(this.buildingName);
        sb.append(", floorId=");
        sb.append(this.floorId);
        sb.append(", floorName=");
        sb.append(this.floorName);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(", counts=");
        sb.append(this.counts);
        sb.append(", loading=");
        sb.append(this.loading);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", updatedAt=");
        sb.append(this.updatedAt);
        sb.append(", stale=");
        sb.append(this.stale);
        sb.append(")");
        return sb.toString();
    }
}
