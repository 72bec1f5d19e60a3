package io.privonor.wave

import android.app.Application

/**
 * The device feature collectors of one application, each built by its factory on first use and
 * kept for later collections.
 */
class DeviceDataSource(application: Application) {
   @JvmField val developer = lazy(ContextBoundSupplier(application))
   @JvmField val network = lazy(ApplicationContextFactory(application))
   @JvmField val battery = lazy { BatteryFeatureCollector(application) }
   @JvmField val system = lazy(ServiceSupplier(application))
   @JvmField val security = lazy(WrFactoryLambda(application))
   @JvmField val hardware = lazy { HardwareFeatureCollector(application) }
   @JvmField val process = lazy { ProcessInfoCollector(application) }
   @JvmField val clock = lazy(ContextBoundFactory(application))
   @JvmField val telephony = lazy(DeviceFeatureCollectorProvider(application))
   @JvmField val wifi = lazy { WifiFeatureCollector(application) }
   @JvmField val storage = lazy(ContextSupplier(application))
   @JvmField val nfc = lazy(StorageManagerFactory(application))
   @JvmField val notification = lazy(DatabaseManagerFactory(application))
   @JvmField val audio = lazy { AudioStateCollector(application) }
   @JvmField val display = lazy(AppContextProvider(application))
   @JvmField val settings = lazy(ZrFactoryLambda(application))
}
