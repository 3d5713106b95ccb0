/*
 * Builds a new ModelHolder on each invoke; BleLocker passes FACTORY to LazyFactory.lazy for its
 * code field.
 */
package app.ml

import app.model.ModelHolder

class SessionFactory : Function0<Any> {
  override fun invoke(): Any = ModelHolder()

  companion object {
    // One shared instance serves every caller, because the class holds no state of its own.
    @JvmField
    val FACTORY = SessionFactory()
  }
}
