/*
 * Holds one permission's name, plus an optional protection level and flag, and writes them as
 * three JSON properties in an event's details. The name is fixed at construction; the other two
 * start null and are set afterwards. Equality and the hash both cover all three fields, with nulls
 * included.
 */
package com.talvato.android.quinoa.lib.components.installedapps;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.events.IWriteEventDetails;

import java.io.IOException;

public class InstalledAppsPermissionEventDetail implements IWriteEventDetails {
    private static final Tracer TRACER = new Tracer(InstalledAppsPermissionEventDetail.class.getSimpleName());
    private String name;
    /**
     * Boxed so it can stay null when no level was set; a null here is passed to JsonWriter's own
     * null handling rather than skipped.
     */
    private Integer protectionLevel;
    private Integer flag;

    public InstalledAppsPermissionEventDetail(final String name){
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InstalledAppsPermissionEventDetail that = (InstalledAppsPermissionEventDetail) o;

        // Null-safe comparison: two null names count as equal, while a null against a non-null
        // name does not.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (protectionLevel != null ? !protectionLevel.equals(that.protectionLevel) : that.protectionLevel != null)
            return false;
        return flag != null ? flag.equals(that.flag) : that.flag == null;
    }

    public Integer getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public Integer getProtectionLevel() {
        return protectionLevel;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the usual 31 multiplier, and a null field contributes 0;
        // for example, all three null gives 0. The hash uses the same fields as equals, so equal
        // objects hash alike.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (protectionLevel != null ? protectionLevel.hashCode() : 0);
        result = 31 * result + (flag != null ? flag.hashCode() : 0);
        return result;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setProtectionLevel(Integer protectionLevel) {
        this.protectionLevel = protectionLevel;
    }

    @Override
    public String toString() {
        return "InstalledAppsPermissionEventDetail{" +
                "name='" + name + '\'' +
                ", protectionLevel=" + protectionLevel +
                ", flag=" + flag +
                '}';
    }

    @Override
    public void writeDetails(JsonWriter jsonWriter) {
        // The writer must already be inside an open JSON object, because name() is only valid
        // there.
        try {
            jsonWriter.name("name").value(name)
                    .name("protection_level").value(protectionLevel)
                    .name("flag").value(flag);
        } catch (IOException e) {
            // A write failure is only traced and not rethrown, so some of the three properties may
            // already be in the writer.
            TRACER.traceError(e);
        }
    }
}
