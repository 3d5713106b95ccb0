/*
 * Holds four reflective references, all with UserPropertyRefs as receiver, each giving a property
 * name and its JVM getter signature returning String; only the first is passed through
 * Reflection.property1.
 */
package app.session7

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

// Reflection references to the string properties held by this class.
object UserPropertyRefs {
    /**
     * Array position is each reference's index: usertext 0, imei 1, userToken 2, globalid 3.
     */
    @JvmField
    val properties: Array<KProperty<*>> = arrayOf(
        Reflection.property1(PropertyReference1Impl(UserPropertyRefs::class.java, "usertext", "getUsertext()Ljava/lang/String;", 0)),
        PropertyReference1Impl(UserPropertyRefs::class.java, "imei", "getImei()Ljava/lang/String;", 0),
        PropertyReference1Impl(UserPropertyRefs::class.java, "userToken", "getUserToken()Ljava/lang/String;", 0),
        PropertyReference1Impl(UserPropertyRefs::class.java, "globalid", "getGlobalid()Ljava/lang/String;", 0)
    )
}
