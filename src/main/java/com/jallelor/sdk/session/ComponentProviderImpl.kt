/*
 * Implements ComponentFactory by returning one component instance per kind, each created with the
 * factory and handed back unchanged on every call. Every getter and private helper reads and
 * rewrites the companion counters cursor and seed, which all instances share. So each call's
 * arithmetic depends on all earlier calls. Several methods test the parity of a freshly computed
 * value and either return the component or throw NullPointerException after the counters have
 * already changed.
 */
package com.jallelor.sdk.session

import androidx.lifecycle.Z_2

import com.jallelor.sdk.components.ComponentFactory
import com.jallelor.sdk.components.ComponentSet
import com.jallelor.sdk.components.ConfigGroup
import com.jallelor.sdk.components.EventSource
import com.jallelor.sdk.components.ModuleHolder
import com.jallelor.sdk.components.ProcessorHolder
import com.jallelor.sdk.components.ResultSource
import com.jallelor.sdk.components.SurfaceProvider

import com.jallelor.sdk.session.ConfigGroupImpl as DataSourceHolder
import com.jallelor.sdk.session.EventSourceImpl as LiveDataHolderProvider
import com.jallelor.sdk.session.ModuleHolderImpl as ProviderHolder
import com.jallelor.sdk.session.SurfaceProviderImpl as CameraSizesProvider

/**
 * Provides a [ComponentFactory] implementation, using our own components.
 */
class ComponentProviderImpl : ComponentFactory {
    /**
     * Built once per factory; every getModuleHolder call returns this same object.
     */
    private val providerHolder = ProviderHolder()

    /**
     * Returns providerHolder after writing cursor and then seed from the prior seed; the returned
     * object does not depend on either value.
     */
    private fun obtainProviderHolder(): ProviderHolder {
        val a = seed
        val x = a xor 123
        val y = ((a and 123) or x) shl 1
        val z = -x
        val g = (((y or z) shl 1) - (y xor z)) % 128
        cursor = g
        val holder = providerHolder
        seed = ((g xor 57) + ((g and 57) shl 1)) % 128
        return holder
    }

    private val componentSetImpl = ComponentSetImpl()

    /**
     * Writes only cursor and leaves seed alone; from seed 0, x is 0 and y is 75, so cursor becomes
     * 75.
     */
    private fun obtainComponentSet(): ComponentSetImpl {
        val a = seed
        val o = componentSetImpl
        val x = a and 75
        val y = -(-(a or 75))
        cursor = ((x and y) + (y or x)) % 128
        return o
    }

    private val dataSourceHolder = DataSourceHolder()

    /**
     * Updates both counters before its parity test, so a throw here still leaves them changed.
     */
    private fun obtainDataSourceHolder(): DataSourceHolder {
        val a = seed
        val x = a and 3
        val y = (a or 3) and x.inv()
        val z = -(-(x shl 1))
        val o = ((y xor z) + ((y and z) shl 1)) % 128
        cursor = o
        val r = dataSourceHolder
        val p = o + 122
        val q = p.inv() + (p shl 1)
        seed = q % 128
        if (q % 2 != 0) {
            throw NullPointerException()
        }
        return r
    }

    private val processorHolderImpl = ProcessorHolderImpl()

    private fun obtainProcessorHolder(): ProcessorHolderImpl {
        val a = seed
        // The result of Z_2.z becomes cursor and also feeds the next seed.
        val z = Z_2.z((a or 108) shl 1, a xor 108, 1, 128)
        cursor = z
        val v = processorHolderImpl
        val x = (z and 105.inv()) or (z.inv() and 105)
        val y = -(-((z and 105) shl 1))
        seed = ((x and y) + (y or x)) % 128
        return v
    }

    private val resultSourceImpl = ResultSourceImpl()

    /**
     * Reads seed but writes only cursor; throws when n is even, and from seed 0, n is 0 - (-74) -
     * 1 = 73.
     */
    private fun obtainResultSource(): ResultSourceImpl {
        val a = seed
        val n = (a and 73) - (-(-(a or 73))).inv() - 1
        cursor = n % 128
        if (n % 2 == 0) {
            throw NullPointerException()
        }
        return resultSourceImpl
    }

    private val cameraSizesProvider = CameraSizesProvider()

    private fun obtainCameraSizesProvider(): CameraSizesProvider {
        val a = seed
        val x = a and 125
        val y = ((a xor 125) or x) shl 1
        val z = -((a or 125) and x.inv())
        val s = (y and z) + (z or y)
        cursor = s % 128
        if (s % 2 == 0) {
            throw NullPointerException()
        }
        return cameraSizesProvider
    }

    private val liveDataHolderProvider = LiveDataHolderProvider()

    /**
     * The only helper that starts from cursor instead of seed, and it writes only seed.
     */
    private fun obtainLiveDataHolderProvider(): LiveDataHolderProvider {
        val a = cursor
        val x = a and 23
        val t = (((a xor 23) or x) shl 1) - ((a or 23) and x.inv())
        seed = t % 128
        if (t % 2 != 0) {
            throw NullPointerException()
        }
        return liveDataHolderProvider
    }


    /**
     * Because xor plus the shifted and of the same operands equals their sum, i is seed + 119;
     * from seed 0, cursor becomes 119 and parity is 1, so the division block is skipped.
     */
    override fun getComponentSet(): ComponentSet {
        val v = seed
        val x = v xor 119
        val y = (v and 119) shl 1
        val i = (x xor y) + ((y and x) shl 1)
        cursor = i % 128
        val parity = i % 2
        val q = obtainComponentSet()
        if (parity == 0) {
            val m = 59 / 0
        }
        // Overwrites the cursor that obtainComponentSet just set; from seed 0, l is 101 - (-1) - 1
        // = 101, odd, so q is returned.
        val h = seed
        val k = h and 101
        val l = ((h or 101) and k.inv()) - (k shl 1).inv() - 1
        cursor = l % 128
        if (l % 2 == 0) {
            throw NullPointerException()
        }
        return q
    }

    /**
     * Computes cursor + 101; from the initial cursor 1 that gives 102, which is even, so control
     * reaches the second call.
     */
    override fun getConfigGroup(): ConfigGroup {
        val s = cursor
        val x = (s and 101.inv()) or (s.inv() and 101)
        val y = (s and 101) shl 1
        val r = (x xor y) + ((y and x) shl 1)
        seed = r % 128
        if (r % 2 != 0) {
            obtainDataSourceHolder()
            throw NullPointerException()
        }
        val g = obtainDataSourceHolder()
        // Replaces the seed that obtainDataSourceHolder just wrote, using the cursor it left
        // behind.
        seed = (cursor + 109) % 128
        return g
    }

    override fun getProcessorHolder(): ProcessorHolder {
        val b = cursor
        seed = Z_2.z(
            ((b xor 91) or (b and 91)) shl 1,
            (-((b.inv() and 91) or (b and 91.inv()))).inv(),
            1,
            128
        )
        // Rewrites both counters, so the cursor read next is the helper's value and not the seed
        // set above.
        val c = obtainProcessorHolder()
        val y = cursor
        val x = y and 85
        val m = ((y xor 85) or x) shl 1
        val n = -((y or 85) and x.inv())
        seed = (((m or n) shl 1) - (n xor m)) % 128
        return c
    }

    override fun getModuleHolder(): ModuleHolder {
        val p = seed
        // Reduces to seed + 99; from seed 0, x is 0 - (-100) - 1 = 99, which is odd, so the holder
        // is returned.
        val x = (p and 99) - (-(-(p or 99))).inv() - 1
        cursor = x % 128
        if (x % 2 == 0) {
            obtainProviderHolder()
            throw NullPointerException()
        }
        val o = obtainProviderHolder()
        val s = cursor
        val m = (s and 99.inv()) or (s.inv() and 99)
        val n = -(-((s and 99) shl 1))
        seed = (((m or n) shl 1) - (n xor m)) % 128
        return o
    }

    override fun getSurfaceProvider(): SurfaceProvider {
        val n = cursor
        // seed becomes cursor + 19 before the helper reads it.
        seed = ((n xor 19) + ((n and 19) shl 1)) % 128
        val r = obtainCameraSizesProvider()
        val s = seed
        val x = s and 47
        val y = (s xor 47) or x
        val z = (x xor y) + ((y and x) shl 1)
        cursor = z % 128
        if (z % 2 == 0) {
            throw NullPointerException()
        }
        return r
    }

    override fun getResultSource(): ResultSource {
        // From seed 0, a is 77, which is odd, so only the final obtainResultSource call runs.
        val a = seed + 77
        cursor = a % 128
        if (a % 2 == 0) {
            obtainResultSource()
            throw NullPointerException()
        }
        return obtainResultSource()
    }

    override fun getEventSource(): EventSource {
        val i = seed + 62
        // Since i.inv() is -i - 1, r is seed + 61; from seed 0 that gives 61.
        val r = i.inv() + (i shl 1)
        cursor = r % 128
        if (r % 2 == 0) {
            obtainLiveDataHolderProvider()
            throw NullPointerException()
        }
        // The helper then reads cursor 61 and gets t = 61 + 23 = 84, which is even, so it stores
        // 84 in seed and returns.
        return obtainLiveDataHolderProvider()
    }

    companion object {
        /**
         * Companion storage makes both counters shared by every instance; the traces above start
         * from cursor 1 and seed 0.
         */
        private var cursor = 1
        private var seed = 0
    }
}
