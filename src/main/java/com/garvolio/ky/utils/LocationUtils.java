/*
 * Picks a random point within a radius of a centre, turning metres into degrees with a flat-earth
 * scale.
 */
package com.garvolio.ky.utils;

import java.util.Random;

public class LocationUtils {

    private static final double METERS_PER_DEGREE = 111320;

    private static final Random random = new Random();

    /**
     * A random point at most distance metres from center, spread evenly over the circle.
     */
    public static GPSLocation GetRandomLocation(GPSLocation center, double distance) {
        // Taking the square root of the uniform draw spreads points evenly by area instead of
        // crowding them near the centre.
        double radius = distance * Math.sqrt(random.nextDouble());
        double angle = 2 * Math.PI * random.nextDouble();
        GPSLocation location = new GPSLocation();
        location.setLatitude(center.getLatitude() + radius * Math.cos(angle) / METERS_PER_DEGREE);
        location.setLongitude(center.getLongitude()
                + radius * Math.sin(angle) / (METERS_PER_DEGREE * Math.cos(Math.toRadians(center.getLatitude()))));
        return location;
    }
}
