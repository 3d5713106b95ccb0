package app.preferences

import app.reflect.CapturedType
import br.com.renvavex.plataformamobc.data.models.InboxMessage

/**
 * Subclassing records ArrayList<InboxMessage> in class metadata, which erasure would otherwise
 * drop.
 */
class InboxMessageListTypeToken : CapturedType<ArrayList<InboxMessage>>()
