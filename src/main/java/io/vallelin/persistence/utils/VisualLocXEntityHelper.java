/*
 * Builds display-side VisualLocXEntity objects from stored LocXEntity records by copying location,
 * motion, timing, device and network fields one at a time. convertLocXToVisualLocX runs each list
 * element through convert and logs the sizes before and after. The helper is a stateless singleton
 * reached through INSTANCE, so calls need no set-up or ordering.
 */
package io.vallelin.persistence.utils;

import i.z.d.m;

import io.vallelin.persistence.db.entity.LocXEntity;
import io.vallelin.persistence.db.entity.VisualLocXEntity;
import io.vallelin.utils.logging.XLogKt;

import java.util.ArrayList;
import java.util.List;

public final class VisualLocXEntityHelper {

    public static final VisualLocXEntityHelper INSTANCE = new VisualLocXEntityHelper();

    private VisualLocXEntityHelper() {

    }

    public final VisualLocXEntity convert(LocXEntity locXEntity) {

        m.b(locXEntity, "locXEntity");

        // Kotlin default-arguments constructor: the mask marks every parameter as defaulted.
        VisualLocXEntity visualLocXEntity = new VisualLocXEntity(0L, null, 0L, 0.0, 0.0, null, null, null, null, null,
                0L, 0L, null, 0, null, false, null, 0L, null, null, null, null, false, null, null, 0, 67108863, null);

        // Only the fields set below are carried over; every other field keeps the constructor
        // default, so a field added to either entity must be copied here by hand.
        visualLocXEntity.setLat(locXEntity.getLat());
        visualLocXEntity.setLng(locXEntity.getLng());
        visualLocXEntity.setAlt(locXEntity.getAlt());
        visualLocXEntity.setHorz_acc(locXEntity.getHorz_acc());
        visualLocXEntity.setVert_acc(locXEntity.getVert_acc());
        visualLocXEntity.setHdng(locXEntity.getHdng());
        visualLocXEntity.setSpeed(locXEntity.getSpeed());
        visualLocXEntity.setLoc_at(locXEntity.getLoc_at());
        visualLocXEntity.setCapt_at(locXEntity.getCapt_at());
        visualLocXEntity.setNet(locXEntity.getNet());
        visualLocXEntity.setBat(locXEntity.getBat());
        visualLocXEntity.setBgrnd(locXEntity.getBgrnd());
        visualLocXEntity.setIpv4(locXEntity.getIpv4());
        visualLocXEntity.setIpv6(locXEntity.getIpv6());
        visualLocXEntity.setProvider(locXEntity.getProvider());
        visualLocXEntity.setWifi_ssid(locXEntity.getWifi_ssid());
        visualLocXEntity.setWifi_bssid(locXEntity.getWifi_bssid());
        visualLocXEntity.setCreatedAt(locXEntity.getCreatedAt());

        return visualLocXEntity;
    }

    /**
     * Returns a new mutable list on every call, and an empty one with no log output when the input
     * is null or empty.
     */
    public final List<VisualLocXEntity> convertLocXToVisualLocX(List<LocXEntity> locXEntityList) {

        List<VisualLocXEntity> visualLocXEntities = new ArrayList<>();

        if (locXEntityList != null && !locXEntityList.isEmpty()) {
            XLogKt.getXLog().i("convertLocXToVisualLocX, start, locXEntityList.size = " + locXEntityList.size());

            // Each input yields exactly one output in the same order, so both sizes in the end log
            // line always match.
            for (LocXEntity locXEntity : locXEntityList) {
                visualLocXEntities.add(convert(locXEntity));
            }

            XLogKt.getXLog().i("convertLocXToVisualLocX, end, " +
                    "locXEntityList.size = " + locXEntityList.size() + " visualLocXEntities.size = " + visualLocXEntities.size());
        }

        return visualLocXEntities;
    }
}
