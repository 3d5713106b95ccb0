/*
 * Rebuilds a string from character tables using a 64-bit key. The key is hashed into a
 * pseudo-random state and a start offset, and mix then advances the state once per character. The
 * static block fills both tables before any call.
 */
package app.strings;

public abstract class StringDecoder {
  public static final String[] primaryTable = new String[2];
  public static final String[] secondaryTable;

  static {
    primaryTable[0] = "";
    primaryTable[1] = "";
    secondaryTable = new String[1];
    secondaryTable[0] = "";
  }

  // Decodes a string whose characters are spread over the given tables, keyed by caret.
  public static String decodeString(long caret, String[] strings) {
    long low = 0xFFFFFFFFL & caret;
    long hash = (low ^ low >>> 33) * 7109453100751455733L;
    long seed = mix((hash ^ hash >>> 28) * -3808689974395783757L >>> 32);
    long next = mix(seed);
    // The start offset mixes the key's upper 32 bits with bits drawn from seed and next.
    int offset = (int)(caret >>> 32 ^ seed >>> 32 & 0xFFFFL ^ next >>> 16 & ~0xFFFFL);
    // Tables act as consecutive 8191-character chunks, so offset 8200 reads chunk 1, position 9.
    // This first slot supplies the length.
    long state = mix(next) ^ (long) strings[offset / 8191].charAt(offset % 8191) << 32;
    int stringLength = (int)(state >>> 32 & 0xFFFFL);
    char[] chars = new char[stringLength];
    for (int i = 0; i < stringLength; i++) {
      // Characters follow the length slot and may cross into the next chunk.
      int index = offset + i + 1;
      state = mix(state) ^ (long) strings[index / 8191].charAt(index % 8191) << 32;
      chars[i] = (char)(int)(state >>> 32 & 0xFFFFL);
    }
    return new String(chars);
  }

  public static void warmUp(long caret) {
    decodeString(caret, primaryTable);
  }

  /**
   * The result depends only on the low 32 bits of x, split into two 16-bit halves.
   */
  public static long mix(long x) {
    short a = (short)(int)(x & 0xFFFFL);
    short b = (short)(int)(x >>> 16 & 0xFFFFL);
    short c = (short)(a + b);
    short d = (short)(b ^ a);
    return ((short)(d >>> 22 | d << 10) | (long)(short)((short)(c >>> 23 | c << 9) + a) << 16) << 16
        | (short)((short)((short)(a << 13 | a >>> 19) ^ d) ^ d << 5);
  }
}
