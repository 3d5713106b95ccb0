package br.com.renvavex.plataformamobc.ui.activities.selfie

/** The choice a [ConfirmationActivity] asks the user to confirm, named after the screen it leads to. */
enum class CodeFrom {
    NoDocumentActivity
}
