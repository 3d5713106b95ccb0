package credentials

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** Told when the user request a purchase screen sends on opening fails. */
interface UserDataCallback {
    fun onUserError(error: ErrorMessage)
}
