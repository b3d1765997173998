/*
 * Swaps the arguments to compareValues so a larger value sorts ahead; passing any object other
 * than a WifiScanEntry throws ClassCastException at the cast.
 */
package app.db.selection;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import scan.model.WifiScanEntry;

// Orders entries by value, highest first.
public final class DescendingValueComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((WifiScanEntry) second).value, ((WifiScanEntry) first).value);
    }
}
