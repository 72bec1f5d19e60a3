package com.unity3d.ads

/** The mediation network the host loads through, by its name. */
class MediationInfo(val name: String)
