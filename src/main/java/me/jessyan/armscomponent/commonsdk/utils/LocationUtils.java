/*
 * Reads the cached last known fix of each enabled location provider and keeps the newest one by
 * timestamp. Only its latitude and longitude are copied into a LocationInfo. No new fix is ever
 * requested.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.blankj.utilcode.util.Utils;

import me.jessyan.armscomponent.commonsdk.entity.LocationInfo;

/**
 * The device's last known location, as a {@link LocationInfo}; null when there is none or it may not be read.
 */
public class LocationUtils {

    @SuppressLint("MissingPermission")
    public static LocationInfo getLocationInfo() {
        LocationManager manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // getProviders(true) lists only enabled providers. A gps fix at time 1000 beats a network
        // fix at time 900.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // A missing permission on any provider abandons the whole lookup, even when an
                // earlier provider already gave a fix.
                return null;
            }
        }
        if (best == null) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        info.setLatitude(best.getLatitude());
        info.setLongitude(best.getLongitude());
        return info;
    }
}
