/*
 * Maps an index to an ActivityKind singleton by building a nine-item list on each call and taking
 * position i: 0 gives CancelledRequest, 1 gives StatsTab and 8 gives OverviewTab. Indexes outside
 * 0 to 8 throw IndexOutOfBoundsException.
 */
package app.ui.lazy;

import kotlin.collections.CollectionsKt;

import app.ui.tabs.ActivityKind;
import app.ui.tabs.AlertsTab;
import app.ui.tabs.BatteryTab;
import app.ui.tabs.CancelledRequest;
import app.ui.tabs.DevicesTab;
import app.ui.tabs.NetworkTab;
import app.ui.tabs.OverviewTab;
import app.ui.tabs.SecurityTab;
import app.ui.tabs.SettingsTab;
import app.ui.tabs.StatsTab;

public final class TabLookup {
    public static ActivityKind getTab(int i) {
        return (ActivityKind)CollectionsKt.listOf(new ActivityKind[]{CancelledRequest.INSTANCE, StatsTab.INSTANCE, SettingsTab.INSTANCE, AlertsTab.INSTANCE, BatteryTab.INSTANCE, SecurityTab.INSTANCE, NetworkTab.INSTANCE, DevicesTab.INSTANCE, OverviewTab.INSTANCE}).get(i);
    }
}
