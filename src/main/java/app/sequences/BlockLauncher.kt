package app.sequences

import app.coroutines.CoroutineStarter

open class BlockLauncher() {

    constructor(i: Int) : this()

    companion object{

        /**
         * Returns a coroutine that runs [block] with itself as both the receiver and the completion.
         */
        @JvmStatic
        fun startBlock(block:Function2<*,*,*>):BlockCoroutine{
            // The coroutine is created with the same object as receiver and completion, so the
            // block's result goes back into that object.
            return BlockCoroutine(0).apply {
                continuation = CoroutineStarter.createCoroutine(this,this,block)
            }
        }
    }
}
