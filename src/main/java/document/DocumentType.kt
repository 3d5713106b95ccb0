package document

/**
 * The document the user picked on the documents screen: RG (front and back), CNH (full), or ANY
 * (another document, captured or uploaded as a file).
 */
enum class DocumentType {
    RG,
    CNH,
    ANY
}
