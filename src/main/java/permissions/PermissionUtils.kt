package permissions

import android.content.Context
import br.com.renvavex.plataformamobc.PlataformaMobcApplication

object PermissionUtils {

    /** The application's context, or null while the manifest's Application has not started. */
    @JvmStatic
    fun getAppContext(): Context? = PlataformaMobcApplication.instance
}
