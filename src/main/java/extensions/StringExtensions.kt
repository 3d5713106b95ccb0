package extensions

/**
 * Strips the mask punctuation (".", "-", "/", "(", ")") from a typed value, so "123.456.789-00"
 * becomes "12345678900"; spaces and other characters are kept.
 */
fun String.removeMask(): String {
    return this.replace("[.]".toRegex(), "")
        .replace("[-]".toRegex(), "")
        .replace("[/]".toRegex(), "")
        .replace("[(]".toRegex(), "")
        .replace("[)]".toRegex(), "")
}
