package com.elvovia.ad.internal.movie.exoplayer;

/** Uptime in ms after which buffering counts as a stall; also the token of its watchdog posts. */
public final class StallDeadline {
    public final long deadlineMs;

    public StallDeadline(long deadlineMs) {
        this.deadlineMs = deadlineMs;
    }
}
