package io.privonor.wave;

import android.app.Application;

import io.privonor.wave.internal.WaveLifecycle;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Process-wide registry of lazily built services. Each provider is built on first getValue, not
 * when the class loads.
 */
public final class ServiceLocator {
   /**
    * Volatile so the double-checked write in setApplication is visible to other threads without
    * locking on read.
    */
   public static volatile Application application;
   public static final ServiceLocator INSTANCE = new ServiceLocator();
   public static final Lazy providerC = LazyKt.lazy(ProviderCFactory.instance);
   public static final Lazy providerD = LazyKt.lazy(ProviderDFactory.instance);
   public static final Lazy providerE = LazyKt.lazy(ProviderEFactory.instance);
   public static final Lazy providerF = LazyKt.lazy(ProviderFFactory.instance);
   public static final Lazy providerG = LazyKt.lazy(ProviderGFactory.instance);
   public static final Lazy providerH = LazyKt.lazy(ProviderHFactory.instance);
   public static final Lazy providerI = LazyKt.lazy(ProviderIFactory.instance);
   public static final Lazy providerJ = LazyKt.lazy(ProviderJFactory.instance);
   public static final Lazy providerK = LazyKt.lazy(ProviderKFactory.instance);
   public static final Lazy providerL = LazyKt.lazy(ProviderLFactory.instance);
   public static final Lazy providerM = LazyKt.lazy(ProviderMFactory.instance);
   public static final Lazy providerN = LazyKt.lazy(ProviderNFactory.instance);
   public static final Lazy providerO = LazyKt.lazy(ProviderOFactory.instance);
   public static final Lazy providerP = LazyKt.lazy(ProviderPFactory.instance);
   public static final Lazy providerQ = LazyKt.lazy(ProviderQFactory.instance);
   public static final Lazy providerR = LazyKt.lazy(ProviderRFactory.instance);
   public static final Lazy providerS = LazyKt.lazy(ProviderSFactory.instance);
   public static final Lazy providerT = LazyKt.lazy(ProviderTFactory.instance);
   public static final Lazy providerU = LazyKt.lazy(ProviderUFactory.instance);
   public static final Lazy providerV = LazyKt.lazy(ProviderVFactory.instance);
   public static final Lazy providerW = LazyKt.lazy(ProviderWFactory.instance);
   public static final Lazy providerX = LazyKt.lazy(ProviderXFactory.instance);
   public static final Lazy providerY = LazyKt.lazy(ProviderYFactory.instance);
   public static final Lazy providerZ = LazyKt.lazy(ProviderZFactory.instance);
   public static final Lazy providerUpperA = LazyKt.lazy(ProviderUpperAFactory.instance);
   public static final Lazy providerUpperB = LazyKt.lazy(ProviderUpperBFactory.instance);
   public static final Lazy providerUpperC = LazyKt.lazy(ProviderUpperCFactory.instance);
   public static final Lazy providerUpperD = LazyKt.lazy(ProviderUpperDFactory.instance);
   public static final Lazy providerUpperE = LazyKt.lazy(ProviderUpperEFactory.instance);
   public static final Lazy providerUpperF = LazyKt.lazy(ProviderUpperFFactory.instance);
   public static final Lazy providerUpperG = LazyKt.lazy(ProviderUpperGFactory.instance);
   public static final Lazy providerUpperH = LazyKt.lazy(ProviderUpperHFactory.instance);
   public static final Lazy providerUpperI = LazyKt.lazy(ProviderUpperIFactory.instance);
   public static final Lazy providerUpperJ = LazyKt.lazy(ProviderUpperJFactory.instance);
   public static final Lazy providerUpperK = LazyKt.lazy(ProviderUpperKFactory.instance);
   public static final Lazy providerUpperL = LazyKt.lazy(ProviderUpperLFactory.instance);
   public static final Lazy providerUpperM = LazyKt.lazy(ProviderUpperMFactory.instance);
   public static final Lazy providerUpperN = LazyKt.lazy(ProviderUpperNFactory.instance);
   public static final Lazy providerUpperO = LazyKt.lazy(ProviderUpperOFactory.instance);
   public static final Lazy providerUpperP = LazyKt.lazy(ProviderUpperPFactory.instance);
   public static final Lazy providerUpperQ = LazyKt.lazy(ProviderUpperQFactory.instance);
   public static final Lazy providerUpperR = LazyKt.lazy(ProviderUpperRFactory.instance);
   public static final Lazy providerUpperS = LazyKt.lazy(ProviderUpperSFactory.instance);
   public static final Lazy providerUpperT = LazyKt.lazy(ProviderUpperTFactory.instance);
   public static final Lazy providerUpperU = LazyKt.lazy(ProviderUpperUFactory.instance);
   public static final Lazy providerUpperV = LazyKt.lazy(ProviderUpperVFactory.instance);
   public static final Lazy providerUpperW = LazyKt.lazy(ProviderUpperWFactory.instance);
   public static final Lazy providerUpperX = LazyKt.lazy(ProviderUpperXFactory.instance);
   public static final Lazy providerUpperY = LazyKt.lazy(ProviderUpperYFactory.instance);
   public static final Lazy providerUpperZ = LazyKt.lazy(ProviderUpperZFactory.instance);
   public static final Lazy providerA0 = LazyKt.lazy(ProviderA0Factory.instance);
   public static final Lazy providerB0 = LazyKt.lazy(ProviderB0Factory.instance);
   public static final Lazy providerC0 = LazyKt.lazy(ProviderC0Factory.instance);
   public static final Lazy providerD0 = LazyKt.lazy(ProviderD0Factory.instance);
   public static final Lazy providerE0 = LazyKt.lazy(ProviderE0Factory.instance);
   public static final Lazy providerF0 = LazyKt.lazy(ProviderF0Factory.instance);
   public static final Lazy providerG0 = LazyKt.lazy(ProviderG0Factory.instance);
   public static final Lazy providerH0 = LazyKt.lazy(ProviderH0Factory.instance);
   public static final Lazy providerI0 = LazyKt.lazy(ProviderI0Factory.instance);
   public static final Lazy providerJ0 = LazyKt.lazy(ProviderJ0Factory.instance);
   public static final Lazy providerK0 = LazyKt.lazy(ProviderK0Factory.instance);
   public static final Lazy providerL0 = LazyKt.lazy(ProviderL0Factory.instance);
   public static final Lazy providerM0 = LazyKt.lazy(ProviderM0Factory.instance);
   public static final Lazy providerN0 = LazyKt.lazy(ProviderN0Factory.instance);
   public static final Lazy providerO0 = LazyKt.lazy(ProviderO0Factory.instance);
   public static final Lazy providerP0 = LazyKt.lazy(ProviderP0Factory.instance);
   public static final Lazy providerQ0 = LazyKt.lazy(ProviderQ0Factory.instance);
   public static final Lazy providerR0 = LazyKt.lazy(ProviderR0Factory.instance);
   public static final Lazy providerS0 = LazyKt.lazy(ProviderS0Factory.instance);
   public static final Lazy providerT0 = LazyKt.lazy(ProviderT0Factory.instance);
   public static final Lazy providerU0 = LazyKt.lazy(ProviderU0Factory.instance);
   public static final Lazy providerV0 = LazyKt.lazy(ProviderV0Factory.instance);
   public static final Lazy providerW0 = LazyKt.lazy(ProviderW0Factory.instance);
   public static final Lazy providerX0 = LazyKt.lazy(ProviderX0Factory.instance);
   public static final Lazy providerY0 = LazyKt.lazy(ProviderY0Factory.instance);
   public static final Lazy providerZ0 = LazyKt.lazy(ProviderZ0Factory.instance);
   public static final Lazy providerUpperA0 = LazyKt.lazy(ProviderUpperA0Factory.instance);
   public static final Lazy providerUpperB0 = LazyKt.lazy(ProviderUpperB0Factory.instance);
   public static final Lazy providerUpperC0 = LazyKt.lazy(ProviderUpperC0Factory.instance);
   public static final Lazy providerUpperD0 = LazyKt.lazy(ProviderUpperD0Factory.instance);
   public static final Lazy providerUpperE0 = LazyKt.lazy(ProviderUpperE0Factory.instance);
   public static final Lazy providerUpperF0 = LazyKt.lazy(ProviderUpperF0Factory.instance);
   public static final Lazy providerUpperG0 = LazyKt.lazy(ProviderUpperG0Factory.instance);

   /**
    * Only the first non-null application is kept; later calls are ignored. The second null check
    * inside the lock stops two racing callers from both writing it.
    */
   public final void setApplication(Application app) {
      if (application == null) {
         synchronized (this) {
            if (application == null) {
               application = app;
            }
         }
      }
   }

   /**
    * Triggers construction of providerC on first call.
    */
   public static WaveLifecycle getLifecycle() {
      return (WaveLifecycle) providerC.getValue();
   }

   /**
    * Throws until setApplication has stored an application, so anything that needs the context
    * must run after initialization.
    */
   public static Application getApplication() {
      Application app = application;
      if (app == null) {
         throw new IllegalStateException("Context access before initialization");
      } else {
         return app;
      }
   }
}
