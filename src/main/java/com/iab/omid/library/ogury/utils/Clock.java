package com.iab.omid.library.ogury.utils;

import java.util.Date;

/**
 * Wall-clock source, kept separate so the time can be read in one place.
 */
public class Clock {
    public Date now() {
        return new Date();
    }
}
