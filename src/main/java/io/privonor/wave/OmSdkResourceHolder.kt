package io.privonor.wave

/** Hands the OM SDK script [provider] to a resource; null when the ad has no OM verification. */
class OmSdkResourceHolder(@JvmField val provider: OmSdkResourceProvider?) : AssetHandle()
