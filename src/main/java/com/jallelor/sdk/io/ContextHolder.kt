/*
 * Declares a contract for supplying an Android Context alongside a SigningKeyHolder session.
 */
package com.jallelor.sdk.io

import android.content.Context
import com.jallelor.sdk.frame.SigningKeyHolder

interface ContextHolder {
   val context: Context

   val session: SigningKeyHolder
}
