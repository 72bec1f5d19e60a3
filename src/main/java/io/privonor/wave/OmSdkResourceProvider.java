package io.privonor.wave;

import android.app.Application;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.text.Charsets;

/**
 * Provides an <b>InputStream</b> for the OMSDK JavaScript resource, read either from a
 * file source or from the bundled raw resource.
 */
public final class OmSdkResourceProvider {

    public final Context context;
    public final CacheManager loader;

    // Atomic reference to the current source information object.
    public final AtomicReference<AbstractBase> sourceRef;


    /**
     * Constructs a new OmSdkResourceProvider.
     *
     * @param context The application context, used for accessing resources.
     * @param loader  The {@link CacheManager}.
     */
    public OmSdkResourceProvider(Application context, CacheManager loader) {
        this.context = context;
        this.loader = loader;
        this.sourceRef = new AtomicReference<>();

    }


    /**
     * Opens an {@link InputStream} to the appropriate OMSDK resource.
     *
     * @return An InputStream to the current or default JS content.
     */
    public InputStream openStream() {
        // The source is read once so a concurrent change to sourceRef cannot switch branches
        // partway through.
        AbstractBase currentSource = sourceRef.get();
        if (currentSource instanceof FileSourceRef) {
            try {
                // If the file cannot be opened, for example when it is missing or unreadable, the
                // bundled resource is served instead.
                return new FileInputStream(new File(((FileSourceRef) currentSource).path));
            } catch (Exception e) {
                return openDefaultStream();
            }
        } else if (currentSource instanceof DefaultSourceRef) {
            return openDefaultStream();
        } else {
            return openDefaultStream();
        }
    }

    public InputStream openDefaultStream() {
        try {
            // If even the raw resource fails, an empty stream is returned, so callers always get a
            // non-null stream and never an exception.
            return context.getResources().openRawResource(R.raw.privonor_ads_omsdk_v1);
        } catch (Exception e) {
            WaveLogger.instance.error(LogCategory.OM, "OM SDK Raw resource not found", e);
            return new ByteArrayInputStream(("").getBytes(Charsets.UTF_8));
        }
    }

}
