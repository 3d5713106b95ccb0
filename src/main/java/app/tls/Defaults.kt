package app.tls

import D8.w_2

/**
 * Interface com uma instância padrão.
 */
interface Defaults {
  companion object {
    /**
     * One shared instance built with the argument 0, exposed as a plain Java field.
     */
    @JvmField
    val empty: w_2 = w_2(0)
  }
}
