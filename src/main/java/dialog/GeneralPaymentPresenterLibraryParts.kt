package dialog

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import androidx.datastore.preferences.protobuf.v0_2
import androidx.datastore.preferences.protobuf.x0_2
import com.google.android.gms.internal.measurement.F_2
import com.google.android.gms.internal.measurement.G2_2
import com.google.android.gms.internal.measurement.P_2
import com.google.android.gms.internal.measurement.S4_2
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.l0_2
import com.google.android.gms.internal.measurement.m2_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.r_2
import com.google.android.gms.internal.measurement.t_2
import com.google.android.gms.internal.measurement.v1_2
import q8.o0
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

// Library code that R8 merged into GeneralPaymentPresenter (measurement sandbox scope, Crashlytics
// analytics-event latch, Emoji2 metadata, DataStore actor, TransportRuntime factory, Firebase
// sessions process details), moved out of the app's presenter unchanged. The libraries own these
// classes; nothing in the app creates these kinds. Kept out of the build (named in README.md).
class GeneralPaymentPresenterLibraryParts : E4.l_2, Y5.b_2, Y5.a_2, i4.b_2 {

    private var kind2: Int = 0
    private var primary: Any? = null
    private var secondary: Any? = null
    private var tertiary: Any? = null
    private var quaternary: Any? = null

    /**
     * Kind 9 builds a sandboxed script scope, registering each group of allowed commands under its
     * tag number; tag 6 is the scope's own command set and is filled elsewhere.
     */
    constructor(kind: Int) {
        this.kind2 = kind
        when (kind) {
            9 -> {
                val sandboxedScope = X4.f_2(20, false)
                sandboxedScope.b = HashMap()
                sandboxedScope.c = t_2(6)

                var tagSet = t_2(0)
                var commonCommands = tagSet.a
                commonCommands.add(F_2.BITWISE_AND)
                commonCommands.add(F_2.BITWISE_LEFT_SHIFT)
                commonCommands.add(F_2.BITWISE_NOT)
                commonCommands.add(F_2.BITWISE_OR)
                commonCommands.add(F_2.BITWISE_RIGHT_SHIFT)
                commonCommands.add(F_2.BITWISE_UNSIGNED_RIGHT_SHIFT)
                commonCommands.add(F_2.BITWISE_XOR)
                sandboxedScope.W(tagSet)

                tagSet = t_2(1)
                commonCommands = tagSet.a
                commonCommands.add(F_2.EQUALS)
                commonCommands.add(F_2.GREATER_THAN)
                commonCommands.add(F_2.GREATER_THAN_EQUALS)
                commonCommands.add(F_2.IDENTITY_EQUALS)
                commonCommands.add(F_2.IDENTITY_NOT_EQUALS)
                commonCommands.add(F_2.LESS_THAN)
                commonCommands.add(F_2.LESS_THAN_EQUALS)
                commonCommands.add(F_2.NOT_EQUALS)
                sandboxedScope.W(tagSet)

                tagSet = t_2(2)
                commonCommands = tagSet.a
                commonCommands.add(F_2.APPLY)
                commonCommands.add(F_2.BLOCK)
                commonCommands.add(F_2.BREAK)
                commonCommands.add(F_2.CASE)
                commonCommands.add(F_2.DEFAULT)
                commonCommands.add(F_2.CONTINUE)
                commonCommands.add(F_2.DEFINE_FUNCTION)
                commonCommands.add(F_2.FN)
                commonCommands.add(F_2.IF)
                commonCommands.add(F_2.QUOTE)
                commonCommands.add(F_2.RETURN)
                commonCommands.add(F_2.SWITCH)
                commonCommands.add(F_2.TERNARY)
                sandboxedScope.W(tagSet)

                tagSet = t_2(3)
                commonCommands = tagSet.a
                commonCommands.add(F_2.AND)
                commonCommands.add(F_2.NOT)
                commonCommands.add(F_2.OR)
                sandboxedScope.W(tagSet)

                tagSet = t_2(4)
                commonCommands = tagSet.a
                commonCommands.add(F_2.FOR_IN)
                commonCommands.add(F_2.FOR_IN_CONST)
                commonCommands.add(F_2.FOR_IN_LET)
                commonCommands.add(F_2.FOR_LET)
                commonCommands.add(F_2.FOR_OF)
                commonCommands.add(F_2.FOR_OF_CONST)
                commonCommands.add(F_2.FOR_OF_LET)
                commonCommands.add(F_2.WHILE)
                sandboxedScope.W(tagSet)

                tagSet = t_2(5)
                commonCommands = tagSet.a
                commonCommands.add(F_2.ADD)
                commonCommands.add(F_2.DIVIDE)
                commonCommands.add(F_2.MODULUS)
                commonCommands.add(F_2.MULTIPLY)
                commonCommands.add(F_2.NEGATE)
                commonCommands.add(F_2.POST_DECREMENT)
                commonCommands.add(F_2.POST_INCREMENT)
                commonCommands.add(F_2.PRE_DECREMENT)
                commonCommands.add(F_2.PRE_INCREMENT)
                commonCommands.add(F_2.SUBTRACT)
                sandboxedScope.W(tagSet)

                tagSet = t_2(7)
                commonCommands = tagSet.a
                commonCommands.add(F_2.ASSIGN)
                commonCommands.add(F_2.CONST)
                commonCommands.add(F_2.CREATE_ARRAY)
                commonCommands.add(F_2.CREATE_OBJECT)
                commonCommands.add(F_2.EXPRESSION_LIST)
                commonCommands.add(F_2.GET)
                commonCommands.add(F_2.GET_INDEX)
                commonCommands.add(F_2.GET_PROPERTY)
                commonCommands.add(F_2.NULL)
                commonCommands.add(F_2.SET_PROPERTY)
                commonCommands.add(F_2.TYPEOF)
                commonCommands.add(F_2.UNDEFINED)
                commonCommands.add(F_2.VAR)
                sandboxedScope.W(tagSet)

                this.primary = sandboxedScope
                // The global scope wraps the sandboxed one; tertiary keeps the scope and secondary
                // its derived object, and evaluate relies on tertiary being this scope.
                val globalScope = b4.k1_2(null, sandboxedScope)
                this.tertiary = globalScope
                this.secondary = globalScope.O()

                val synchronizedMap = G2_2()
                synchronizedMap.a = HashMap<Any?, Any?>()
                this.quaternary = synchronizedMap

                // Scripts reach plugins only through "require", which looks names up in the map
                // held in quaternary, so "internal.platform" must be put in that same map.
                val pluginFn = S4_2(synchronizedMap)
                globalScope.U("require", pluginFn)

                val pluginObject = l0_2()
                (synchronizedMap.a as HashMap<Any?, Any?>).put("internal.platform", pluginObject)

                val counter = h_2(0.0)
                globalScope.U("runtime.counter", counter)
            }
        }
    }

    constructor(logger: C6.c_2, timeUnit: TimeUnit) {
        this.kind2 = 6
        tertiary = Any()
        primary = logger
        secondary = timeUnit
    }

    /**
     * Kind 19 reads emoji metadata out of a flatbuffer-style table: field slot 6 is a vector whose
     * first int is its element count, and an offset of 0 means the field is absent and the count
     * is 0.
     */
    constructor(typeface: Typeface, metadataRepo: u0.b_2) {
        this.kind2 = 19
        this.quaternary = typeface
        this.primary = metadataRepo
        this.tertiary = t0.q_2(1024)
        val tableOffset = metadataRepo.a(6)
        val modelCount: Int
        if (tableOffset != 0) {
            val vectorStart = tableOffset + metadataRepo.a
            val vectorOffset = metadataRepo.b.getInt(vectorStart) + vectorStart
            modelCount = metadataRepo.b.getInt(vectorOffset)
        } else {
            modelCount = 0
        }
        // Two chars per entry, because every codepoint is written as a UTF-16 pair slot; a
        // codepoint in the basic plane fills only the first char of its pair.
        secondary = CharArray(modelCount * 2)
        val listOffset = metadataRepo.a(6)
        val repoSize: Int
        if (listOffset != 0) {
            val vectorStart = listOffset + metadataRepo.a
            val vectorOffset = metadataRepo.b.getInt(vectorStart) + vectorStart
            repoSize = metadataRepo.b.getInt(vectorOffset)
        } else {
            repoSize = 0
        }
        for (index in 0 until repoSize) {
            val emojiMetadata = t0.l_2(this, index)
            val table = emojiMetadata.c()
            val idOffset = table.a(4)
            val codepoint = if (idOffset != 0) table.b.getInt(idOffset + table.a) else 0
            // Entry index owns chars index*2 and index*2+1, e.g. entry 3 writes from offset 6.
            Character.toChars(codepoint, secondary as CharArray, index * 2)
            // Checks that each entry has a positive length before its last index is computed; a
            // length of 0 would give an end of -1.
            com.dorlemex.documentdetector.controller.utils.a_2.c("invalid metadata codepoint length", emojiMetadata.b() > 0)
            val end = emojiMetadata.b() - 1
            (this.tertiary as t0.q_2).a(emojiMetadata, 0, end)
        }
    }

    constructor(i: v0_2, j: x0_2, k: r0.i_2) {
        this.kind2 = 7
        this.primary = i
        this.secondary = ""
        this.tertiary = j
        this.quaternary = k
    }

    constructor(scope: q8.F_2, onComplete: Z3.b_2, consumeMessage: p0.r_2) {
        kind2 = 16

        this.primary = scope
        this.secondary = consumeMessage

        // Capacity Int.MAX_VALUE makes enqueue never see a full channel, so only a closed channel
        // can reject a message.
        this.tertiary = a.a_2.a(Int.MAX_VALUE, 6, null)
        this.quaternary = AtomicInteger(0)

        // When the scope has a parent job, onComplete is registered on it so the queue is torn
        // down together with that job; without a parent nothing is registered.
        val parent = scope.coroutineContext.get(o0.m0) as o0?
        if (parent != null) {
            (parent as q8.x0_2).I(false, true, p0.l_2(onComplete, this))
        }
    }

    /**
     * Holds the lock on tertiary for the whole call so only one event waits on the latch at a
     * time; a second caller would otherwise overwrite quaternary and the first latch would never
     * be counted down.
     */
    override fun t(bundle: Bundle) {
        synchronized(tertiary!!) {
            val logger = X5.b_2.a
            logger.e("Logging event _ae to Firebase Analytics with params $bundle")

            // The latch is created before forwarding the event so the callback in q cannot arrive
            // before there is a latch to release.
            quaternary = CountDownLatch(1)
            (primary as C6.c_2).t(bundle)

            logger.e("Awaiting app exception callback from Analytics...")
            try {
                // Waits at most 500 units of the TimeUnit held in secondary; a timeout is only
                // logged and the method returns normally.
                if ((quaternary as CountDownLatch).await(500, secondary as TimeUnit)) {
                    logger.e("App exception callback received from Analytics listener.")
                } else {
                    logger.f("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }

            // Cleared afterwards so late "_ae" callbacks arriving in q find no latch and are
            // ignored.
            quaternary = null
        }
    }

    /**
     * Fields map to primary as state, secondary as caller, tertiary as listener and quaternary as
     * the target passed to client.B.
     */
    override fun u(o: Any?, o1: Any?) {
        val client = o as S4.n_2
        val taskSource = o1 as h5.j_2
        val state = primary as W4.a_2
        val caller = secondary as G9.a_2
        val listener = tertiary as E4.j_2
        val contextData = A.e_2(state, caller, listener, 12, false)
        val removeParams = W4.m_2(taskSource, contextData)
        client.B(quaternary as S4.o_2, listener, removeParams)
    }

    /**
     * Each slot holds a provider; the values are fetched on every call, so each call builds a new
     * m4.l_2.
     */
    override fun get(): Any {
        val executor = (primary as a8.a_2).get() as Executor
        val backendRegistry = (secondary as a8.a_2).get() as n4.d_2
        val workScheduler = (tertiary as a8.a_2).get() as m4.c_2
        val eventStore = (quaternary as a8.a_2).get() as o4.c_2
        return m4.l_2(executor, backendRegistry, workScheduler, eventStore)
    }

    /**
     * Builds c6.U_2 from primary as process name, tertiary as pid, quaternary as importance and
     * secondary as defaultProcess; every missing one is listed before throwing, e.g. only pid and
     * importance null gives "Missing required properties: pid importance".
     */
    fun buildProcessDetails(): c6.U_2 {
        var missing: String
        if ((primary as String?) == null) {
            missing = " processName"
        } else {
            missing = ""
        }
        if ((tertiary as Int?) == null) {
            missing = missing + " pid"
        }
        if ((quaternary as Int?) == null) {
            missing = StringUtils.concat(missing, " importance")
        }
        if ((secondary as Boolean?) == null) {
            missing = StringUtils.concat(missing, " defaultProcess")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return c6.U_2(primary as String?, tertiary as Int?, quaternary as Int?, secondary as Boolean?)
    }

    override fun q(s: String?, bundle: Bundle?) {
        // No latch means no event is awaiting a callback, so the notification is dropped.
        val latch = quaternary as CountDownLatch? ?: return
        // Only the "_ae" event releases the waiter; other event names leave the latch untouched.
        if ("_ae" == s) {
            latch.countDown()
        }
    }

    fun enqueue(message: p0.p_2) {
        // Offers the message to the channel in tertiary without suspending; a closed result
        // rethrows the close cause, or a closed-normally error when the cause is null.
        val result = (tertiary as s8.e_2).j(message)
        if (result is s8.k_2) {
            throw result.a ?: K7.e_2("Channel was closed normally")
        }
        // Any other non-success result is treated as a broken invariant, since the channel was
        // created with capacity Int.MAX_VALUE and should never be full.
        if (result is s8.m_2) {
            throw IllegalStateException("Check failed.")
        }

        // Only the first pending message starts the consumer coroutine.
        if ((quaternary as AtomicInteger).getAndIncrement() == 0) {
            // The consumer coroutine is started once per transition from zero pending messages;
            // later calls only queue, so the counter must be decremented elsewhere for a new
            // consumer to start after the queue drains.
            q8.I_2.g(primary as q8.F_2, null, 0, p0.m_2(this, null), 3)
        }
    }

    /**
     * Converts each value in turn and keeps only the last result; r_2 and p_2 results are passed
     * through the sandboxed scope in primary first. With no values the result is o_2.c0.
     */
    fun evaluate(expression: b4.k1_2, vararg values: v1_2): o_2 {
        var result: o_2 = o_2.c0
        for (value in values) {
            result = P_2.b(value)
            m2_2.i(tertiary as b4.k1_2)
            if (result is r_2 || result is p_2) {
                result = (primary as X4.f_2).T(expression, result)
            }
        }
        return result
    }
}
