/*
 * Checks from Java that the app.reservation value types behave as values. Equal fields give equal
 * objects, equal hashes and a fixed toString form. A one-field replacement and a mask-driven copy
 * keep every other field. Construction rejects null where a field is non-null, and partly null
 * values still hash and compare.
 */
package app.reservation;

import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReservationValuesTest {
    /**
     * Shared by the selection test and used as the first item of the schedule triple below.
     */
    private final ReservationSchedule schedule = new ReservationSchedule("2026-12-24", "08:00", "12:00", "周四");

    @Test
    void withVerificationAuthIdReplacesOnlyThatId() {
        ReservationSelection selection = new ReservationSelection(new Seat("7", "7", 0, 1, 1, 1, "二楼"), schedule);
        // The fifth argument, "auth-1", is the verificationAuthId that the next call replaces.
        PreparedReservation source = new PreparedReservation(selection, Map.of("seat", "7"), true, "acc", "auth-1", "/book");
        PreparedReservation changed = PreparedReservation.withVerificationAuthId(source, "auth-2");
        assertEquals("auth-2", changed.verificationAuthId);
        // Equality with a fresh instance that differs only in the id proves that the selection,
        // map, flag and other strings are all carried over.
        assertEquals(new PreparedReservation(selection, Map.of("seat", "7"), true, "acc", "auth-2", "/book"), changed);
        assertNotEquals(source, changed);
        // Replacing the id with the same value must give an equal object with an equal hash.
        PreparedReservation same = PreparedReservation.withVerificationAuthId(source, "auth-1");
        assertEquals(source, same);
        assertEquals(source.hashCode(), same.hashCode());
    }

    @Test
    void regionOverviewStartsPendingAndCopiesByMask() {
        RegionSeatOverview pending = new RegionSeatOverview("r1", "东区", "b1", "总馆", "f2", "二楼", "2026-12-24");
        // The seven-argument form is expected to leave counts, the text field and updatedAt null,
        // and to set the first flag true and the second false.
        assertEquals(new RegionSeatOverview("r1", "东区", "b1", "总馆", "f2", "二楼", "2026-12-24", null, true, null, null, false), pending);
        // Bit n of the mask keeps the source's value for field n, counting the twelve constructor
        // fields from zero. Here 64 is bit 6, which keeps date at 2026-12-24 and ignores
        // "2026-12-25". 1024 is bit 10, which keeps updatedAt null and ignores 5L. The other
        // arguments are taken.
        RegionSeatOverview copy = RegionSeatOverview.copy$default(pending, "2026-12-25", new SeatCounts(3, 10), false, "失败", 5L, true, 64 | 1024);
        assertEquals(new RegionSeatOverview("r1", "东区", "b1", "总馆", "f2", "二楼", "2026-12-24", new SeatCounts(3, 10), false, "失败", null, true), copy);
        // Mask 0 takes every argument, so even a null counts replaces the source's SeatCounts(3,
        // 10).
        RegionSeatOverview all = RegionSeatOverview.copy$default(copy, "2026-12-25", null, true, null, 9L, false, 0);
        assertEquals("2026-12-25", all.date);
        assertEquals(9L, all.updatedAt);
        assertNull(all.counts);
    }

    @Test
    void valueRecordsAgreeOnEqualityHashAndText() {
        List<List<Object>> pairs = List.of(
                List.of(new ReservationMapTarget("2026-12-24", "7", "二楼"), new ReservationMapTarget("2026-12-24", "7", "二楼"), new ReservationMapTarget("2026-12-24", "8", "二楼")),
                List.of(new ReservationReceipt("n1", "2026-12-24", "08:00", "12:00", "二楼", "ok"), new ReservationReceipt("n1", "2026-12-24", "08:00", "12:00", "二楼", "ok"), new ReservationReceipt("n1", "2026-12-24", "08:00", "12:00", "二楼", "done")),
                List.of(schedule, new ReservationSchedule("2026-12-24", "08:00", "12:00", "周四"), new ReservationSchedule(null, null, null, "a")),
                List.of(new SeatQuery("2026-12-24", "1", "201", "2", "1", "0", "480", "720", "q"), new SeatQuery("2026-12-24", "1", "201", "2", "1", "0", "480", "720", "q"), new SeatQuery("2026-12-24", "1", "201", "3", "1", "0", "480", "720", "q")));
        // In each triple the first two must be equal with equal hashes, and the third differs in
        // one field and must not be equal.
        for (List<Object> values : pairs) {
            assertEquals(values.get(0), values.get(1));
            assertEquals(values.get(0).hashCode(), values.get(1).hashCode());
            assertNotEquals(values.get(0), values.get(2));
        }
        // The three null fields add 0, and "a" has String.hashCode 97, so the expected hash is 97.
        assertEquals(97, new ReservationSchedule(null, null, null, "a").hashCode());
        assertEquals("SeatQuery(onDate=2026-12-24, building=1, room=201, hour=2, power=1, window=0, startMin=480, endMin=720, name=q)", pairs.get(3).get(0).toString());
        assertEquals("ReservationMapTarget(date=2026-12-24, seatLabel=7, location=二楼)", pairs.get(0).get(0).toString());
        assertTrue(pairs.get(1).get(0).toString().startsWith("ReservationReceipt(number=n1, onDate=2026-12-24"));
        // The check names the rejected parameter, so the message must mention onDate.
        NullPointerException missing = assertThrows(NullPointerException.class, () -> new ReservationReceipt("n1", null, "08:00", "12:00", null, null));
        assertTrue(missing.getMessage().contains("onDate"));
        // All nulls are rejected here, while the same type with only its last field set is
        // accepted below, so that last field is the required one.
        assertThrows(NullPointerException.class, () -> new SeatQuery(null, null, null, null, null, null, null, null, null));
        List<Object> partials = List.of(new ReservationMapTarget(null, "7", null), new ReservationReceipt("n1", "2026-12-24", "08:00", "12:00", null, null),
                new SeatQuery(null, null, null, null, null, null, null, null, "q"), new PreparedReservation(new ReservationSelection(new Seat("7", "7", 0, 1, 1, 1, "二楼"), schedule), null, false, null, null, null));
        // Building the HashSet hashes and compares each partly null value, so this fails if
        // hashCode or equals cannot handle null fields.
        assertTrue(new HashSet<>(partials).containsAll(partials));
    }
}
