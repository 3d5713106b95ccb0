/*
 * Supplies an Executor from the container by index. Each of the four shared companion instances
 * looks up the key pairing one of a_2, c_2, b_2 or d_2 with Executor, then passes the result
 * through I_2.d. Index 1 maps to c_2 and index 2 to b_2, and any index other than 0, 1 or 2 uses
 * d_2.
 */
package app.di2

import A6.K_2

import T5.a_2
import T5.b_2
import T5.c_2
import T5.d_2

import U5.e_2
import U5.r_2

import java.util.concurrent.Executor

import q8.I_2

class ExecutorComponent(private val index: Int) : e_2<Any> {
    companion object {
        @JvmField
        val blockingProvider = ExecutorComponent(0)
        @JvmField
        val lightweightProvider = ExecutorComponent(1)
        @JvmField
        val backgroundProvider = ExecutorComponent(2)
        @JvmField
        val uiProvider =ExecutorComponent(3)
    }

    override fun f(container: K_2): Any {
        when (index) {
            0 -> return I_2.d(container.f(r_2(a_2::class.java, Executor::class.java)))
            1 -> return I_2.d(container.f(r_2(c_2::class.java, Executor::class.java)))
            2 -> return I_2.d(container.f(r_2(b_2::class.java, Executor::class.java)))
            else -> return I_2.d(container.f(r_2(d_2::class.java, Executor::class.java)))
        }
    }
}
