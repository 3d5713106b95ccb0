/*
 * Supplies coroutine dispatchers to the dependency container. Each create call looks up an
 * Executor under one of four qualifiers and passes it to CoroutineLauncher.createDispatcher. Kinds
 * 1, 2 and 3 pick the blocking, lightweight and background executors, and every other kind falls
 * back to the UI executor.
 */
package app.di.executors

import app.coroutines.CoroutineLauncher
import app.di.core.ComponentFactory
import app.di.core.QualifiedType
import app.di.qualifiers.BackgroundExecutorQualifier
import app.di.qualifiers.BlockingExecutorQualifier
import app.di.qualifiers.LightweightExecutorQualifier
import app.di.qualifiers.UiExecutorQualifier
import app.dialog.ComponentContainer
import java.util.concurrent.Executor

class ExecutorProvider(
    private val providerKind: Int
) : ComponentFactory<Any> {
    /**
     * The container result is cast to Executor, so a binding of another type fails here with
     * ClassCastException.
     */
    override fun create(container: ComponentContainer): Any = when (providerKind) {
        1 -> CoroutineLauncher.createDispatcher(
            container.get(QualifiedType(BlockingExecutorQualifier::class.java, Executor::class.java)) as Executor
        )
        2 -> CoroutineLauncher.createDispatcher(
            container.get(QualifiedType(LightweightExecutorQualifier::class.java, Executor::class.java)) as Executor
        )
        3 -> CoroutineLauncher.createDispatcher(
            container.get(QualifiedType(BackgroundExecutorQualifier::class.java, Executor::class.java)) as Executor
        )
        else -> CoroutineLauncher.createDispatcher(
            container.get(QualifiedType(UiExecutorQualifier::class.java, Executor::class.java)) as Executor
        )
    }

    /**
     * Kinds 0 and 4 both reach the else branch, so defaultExecutorProvider and
     * fourthExecutorProvider both give the UI executor's dispatcher.
     */
    companion object {
        @JvmField
        val defaultExecutorProvider = ExecutorProvider(0)
        @JvmField
        val firstExecutorProvider = ExecutorProvider(1)
        @JvmField
        val secondExecutorProvider = ExecutorProvider(2)
        @JvmField
        val thirdExecutorProvider = ExecutorProvider(3)
        @JvmField
        val fourthExecutorProvider = ExecutorProvider(4)
    }
}
