/*
 * Holds one prepared reservation as an immutable value: a ReservationSelection, a raw Map of
 * fields, a verification flag and three strings for account id, verification auth id and action
 * path. equals, hashCode and toString each cover all six fields. The static withVerificationAuthId
 * builds a new instance with only verificationAuthId replaced, so that id can be attached later
 * while the original object stays unchanged.
 */
package app.reservation;

import kotlin.jvm.internal.Intrinsics;
import support.ValueClassHelpers;

import java.util.Map;

public final class PreparedReservation {
    public final ReservationSelection selection;
    /**
     * Raw Map with no type parameters; the constructor stores the given reference as is, so
     * equality and hashing follow the map's own equals and hashCode.
     */
    public final Map fields;
    public final boolean verificationRequired;
    public final String accountId;
    public final String verificationAuthId;
    public final String actionPath;

    public PreparedReservation(ReservationSelection reservationSelection, Map fields, boolean verificationRequired, String accountId, String verificationAuthId, String actionPath) {
        // selection is the only argument handed to Intrinsics.checkNotNullParameter; the other five
        // arguments are stored without that call.
        Intrinsics.checkNotNullParameter(reservationSelection, "selection");
        this.selection = reservationSelection;
        this.fields = fields;
        this.verificationRequired = verificationRequired;
        this.accountId = accountId;
        this.verificationAuthId = verificationAuthId;
        this.actionPath = actionPath;
    }

    public static PreparedReservation withVerificationAuthId(PreparedReservation reservation, String verificationAuthId) {
        // Reads every field except verificationAuthId from the source, so the result differs from
        // reservation only in that id; passing the id it already has yields an instance equal to
        // the source.
        ReservationSelection selection = reservation.selection;
        Map fields = reservation.fields;
        boolean verificationRequired = reservation.verificationRequired;
        String accountId = reservation.accountId;
        String actionPath = reservation.actionPath;
        Intrinsics.checkNotNullParameter(selection, "selection");
        return new PreparedReservation(selection, fields, verificationRequired, accountId, verificationAuthId, actionPath);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreparedReservation)) {
            return false;
        }
        PreparedReservation reservation = (PreparedReservation) obj;
        // Fields are compared in declaration order and the first mismatch returns false; the
        // boolean is compared with != while the rest go through Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.selection, reservation.selection)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fields, reservation.fields)) {
            return false;
        }
        if (this.verificationRequired != reservation.verificationRequired) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accountId, reservation.accountId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verificationAuthId, reservation.verificationAuthId)) {
            return false;
        }
        if (Intrinsics.areEqual(this.actionPath, reservation.actionPath)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31: selection, fields (0 when null),
        // the flag, then accountId, then verificationAuthId (0 when null), with actionPath.hashCode()
        // (0 when null) added last without a further multiply.
        int flagHash = ValueClassHelpers.hashBoolean(((this.fields == null ? 0 : this.fields.hashCode()) + (this.selection.hashCode() * 31)) * 31, 31, this.verificationRequired);
        int accountHash = ValueClassHelpers.hashString(this.accountId, flagHash, 31);
        return (this.actionPath == null ? 0 : this.actionPath.hashCode()) + ValueClassHelpers.hashString(this.verificationAuthId, accountHash, 31);
    }

    @Override
    public final String toString() {
        return "PreparedReservation(selection=" + this.selection + ", fields=" + this.fields + ", verificationRequired=" + this.verificationRequired + ", accountId=" + this.accountId + ", verificationAuthId=" + this.verificationAuthId + ", actionPath=" + this.actionPath + ")";
    }
}
