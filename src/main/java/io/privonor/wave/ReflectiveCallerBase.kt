/*
 * Base for Context-holding classes. It provides a reflective method invoker and one list of
 * exception classes under three field names.
 */
package io.privonor.wave

import android.content.Context
import android.content.res.Resources
import android.provider.Settings

abstract class ReflectiveCallerBase(@JvmField val context: Context) {

    companion object {

        /**
         * Looks only at methods declared by the instance's own class, so inherited methods are not
         * found. Any Throwable from the lookup, from the call or from the cast to returnType
         * yields null, and so does a method that returns null.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
         fun <T : Any> invokeMethod(instance: Any, methodName: String, returnType: Class<T>, vararg params: Any): T? {
            // Boxed Int arguments are looked up as primitive int parameters
            val classParams = params.map {
                if(it.javaClass == Int::class.javaObjectType){
                    Int::class.javaPrimitiveType!!
                }else{
                    // Other arguments use their runtime class, so a parameter declared as a
                    // supertype, an interface or a primitive other than int does not match.
                    it.javaClass
                }
            }
            return try {
                with(instance::class.java.getDeclaredMethod(methodName, *classParams.toTypedArray())){
                    isAccessible = true
                    returnType.cast( invoke(instance, *params))
                }
            } catch (e: Throwable) {
                null
            }
        }
    }


    @JvmField
    val restrictedExceptions = listOf(
        java.lang.SecurityException::class,
        Settings.SettingNotFoundException::class,
        Resources.NotFoundException::class
    )

    // Some collectors read the same list under these names.
    @JvmField val ignoredExceptions = restrictedExceptions
    @JvmField val ignoredErrors = restrictedExceptions
}
