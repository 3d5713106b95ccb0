package app.ml

/**
 * The document classes that the quality service can report. [type] is the class name the server
 * answers with and [message] is the document type handed back in the capture result. FRAMING is
 * the server's "no document properly framed" answer.
 */
enum class DocumentLabel(val type: String, val message: String) {
    RG_FRONT("rg_front", "RG"),
    RG_FRONT_ALT("rg_front_alt", "RG"),
    RG_FRONT_ALT_2("rg_front_alt_2", "RG"),
    RG_BACK("rg_back", "RG"),
    RG_BACK_ALT("rg_back_alt", "RG"),
    RG_BACK_ALT_2("rg_back_alt_2", "RG"),
    RG_FULL("rg_full", "RG"),
    RG_FULL_ALT("rg_full_alt", "RG"),
    CNH_FRONT("cnh_front", "CNH"),
    CNH_FRONT_ALT("cnh_front_alt", "CNH"),
    CNH_BACK("cnh_back", "CNH"),
    CNH_BACK_ALT("cnh_back_alt", "CNH"),
    CNH_FULL("cnh_full", "CNH"),
    CNH_FULL_ALT("cnh_full_alt", "CNH"),
    CRLV("crlv", "CRLV"),
    CRLV_ALT("crlv_alt", "CRLV"),
    RNE_FRONT("rne_front", "RNE"),
    RNE_FRONT_ALT("rne_front_alt", "RNE"),
    RNE_BACK("rne_back", "RNE"),
    RNE_BACK_ALT("rne_back_alt", "RNE"),
    CTPS_FRONT("ctps_front", "CTPS"),
    CTPS_BACK("ctps_back", "CTPS"),
    PASSPORT("passport", "PASSPORT"),
    PASSPORT_ALT("passport_alt", "PASSPORT"),
    ANY("any", "ANY"),
    FRAMING("framing", "FRAMING")
}
