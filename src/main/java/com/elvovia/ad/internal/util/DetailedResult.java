package com.elvovia.ad.internal.util;

import com.elvovia.ad.internal.DetailedError;

/** A value on success, an error otherwise (fields left unannotated: callers unwrap them once isSuccess is read). */
public final class DetailedResult<T> {
    public final boolean isSuccess;
    public final DetailedError error;
    public final T value;

    public DetailedResult(boolean isSuccess, DetailedError error, T value) {
        this.isSuccess = isSuccess;
        this.error = error;
        this.value = value;
    }
}
