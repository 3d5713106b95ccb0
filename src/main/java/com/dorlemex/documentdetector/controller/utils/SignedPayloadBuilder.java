/*
 * Builds a delimited text payload from five parts: the caller's value, a freshly drawn
 * 40-character random part, a decoded literal, the shared static trailer, and a checksum of the
 * random part. The static block warms StringDecoder when the class initialises, so this runs
 * before any decodeString call in buildSignedPayload. Callers assign trailer before building; if
 * it is still null, StringBuilder writes the text null in its place.
 */
package com.dorlemex.documentdetector.controller.utils;

import app.strings.StringDecoder;
import app.text.StringUtils;

import java.util.Random;

public abstract class SignedPayloadBuilder {

    /**
     * Shared by every call and read on each build, so assigning it changes all payloads built
     * afterwards.
     */
    public static String trailer;

    static {
        StringDecoder.warmUp(-194050108994782L);
    }

    public static String buildSignedPayload(String helloWorld) {
        final var abc = StringDecoder.decodeString(-193968504616158L, StringDecoder.primaryTable);

        final var builder = new StringBuilder();
        final var random = new Random();
        // Each pass appends exactly one character, so the loop stops at a length of exactly 40.
        while (builder.length() < 40) {
            // nextFloat returns a value in [0, 1), so the truncated index stays between zero and
            // the alphabet length minus one.
            var index = (int) (random.nextFloat() * abc.length());
            builder.append(abc.charAt(index));
        }
        var luckyNumber = builder.toString();

        var delimiter = StringDecoder.decodeString(-193813885793502L, StringDecoder.primaryTable);

        var bestNumber = new StringBuilder();
        // The append order fixes the layout: the appendField group carrying helloWorld, then the
        // random part, the decoded literal and the trailer, each followed by the delimiter, and
        // finally the checksum with no delimiter after it.
        StringUtils.appendField(bestNumber,
                StringDecoder.decodeString(-193805295858910L, StringDecoder.primaryTable),
                delimiter,
                helloWorld,
                delimiter);
        bestNumber.append(luckyNumber).append(delimiter)
                .append(StringDecoder.decodeString(-193994274419934L, StringDecoder.primaryTable)).append(delimiter)
                .append(trailer).append(delimiter);

        // Checksum: sum of the digits of the random part
        var foo = luckyNumber.toCharArray();
        // Every character must parse as a single digit, or parseInt throws NumberFormatException;
        // over 40 digits the sum runs from 0 to 360, so forty 7s give 280.
        var bar = Integer.parseInt(String.valueOf(foo[0]));
        for (var j = 1; j < foo.length; j++) {
            var baz = String.valueOf(foo[j]);
            bar += Integer.parseInt(baz);
        }
        bestNumber.append(bar);

        return bestNumber.toString();
    }
}
