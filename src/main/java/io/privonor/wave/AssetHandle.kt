package io.privonor.wave

/**
 * What an [AdResource] needs beside its URL to be shown; the OM SDK script source for HTML
 * creatives ([OmSdkResourceHolder]).
 */
open class AssetHandle
