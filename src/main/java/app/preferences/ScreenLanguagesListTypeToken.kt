package app.preferences

import app.reflect.CapturedType
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages

/**
 * Subclassing records ArrayList<ScreenLanguages> in class metadata, which erasure would otherwise
 * drop.
 */
class ScreenLanguagesListTypeToken : CapturedType<ArrayList<ScreenLanguages>>()
