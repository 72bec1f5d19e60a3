/*
 * Builds a fingerprint string for a file that a subclass picks for each rule, from its
 * last-modified time and its size, so a change to either gives a different value.
 */
package io.bidmachine.analytics.internal.file;

import io.bidmachine.analytics.ReaderConfig;
import io.bidmachine.analytics.internal.reader.RuleReader;

import java.io.File;
import java.io.FileNotFoundException;

import kotlin.coroutines.Continuation;

public abstract class FileFingerprint extends RuleReader {
    public abstract File resolveFile(ReaderConfig.Rule rule);

    @Override
    public Object read(ReaderConfig.Rule rule, Continuation continuation) {
        try {
            File file = resolveFile(rule);
            if (!file.exists()) {
                throw new FileNotFoundException();
            }
            // For example, lastModified 5000 and length 12 give "5000_12".
            return file.lastModified() + "_" + file.length();
        } catch (Throwable thrown) {
            // Rethrows any failure, including the checked FileNotFoundException, without wrapping
            // it.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
