package io.privonor.wave

import android.os.Bundle

/** Loads the application's manifest meta-data for [MetaDataReader] on first use. */
class MetaDataLoader(private val reader: MetaDataReader) : () -> Bundle? {
    override fun invoke(): Bundle? = MetaDataReader.loadMetaData(reader)
}
