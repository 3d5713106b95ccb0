package app.bytes

import okio.util.HexDigits

public const val HASH_SEED = -0x499602d2

public val EMPTY: ByteStringCompanion = ByteStringCompanion()

public fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long): Unit {
  // The OR of both values is negative if either one is, so one test catches both. Comparing size -
  // offset avoids the overflow that offset + byteCount could hit.
  if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
    throw ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" +
        byteCount)
  }
}

/**
 * Returns true if the byteCount bytes of a starting at aOffset are equal to the
 * byteCount bytes of b starting at bOffset.
 */
public fun rangeEquals(
  a: ByteArray,
  aOffset: Int,
  b: ByteArray,
  bOffset: Int,
  byteCount: Int,
): Boolean {
  for (i in 0 until byteCount) {
    if (a[i + aOffset] != b[i + bOffset]) return false
  }
  return true
}

public fun Byte.byteToHex(): String {
  val result = CharArray(2)
  // Masking with 0xf drops sign extension, so byte -1 gives index 15 for both digits.
  result[0] = HexDigits.CHARS[(this.toInt() shr 4) and 0xf]
  result[1] = HexDigits.CHARS[this.toInt() and 0xf]

  return result.concatToString()
}
