/*
 * Flips compareValues' ascending result by passing the second entry's value first; both arguments
 * must be WifiScanEntry instances or the casts throw ClassCastException.
 */
package app.db.selection;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import scan.model.WifiScanEntry;

// Orders entries by value, highest first.
public final class DescendingOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((WifiScanEntry) second).value, ((WifiScanEntry) first).value);
    }
}
