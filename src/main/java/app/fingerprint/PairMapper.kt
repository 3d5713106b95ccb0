package app.fingerprint

import app.device.DeviceInfo
import app.device.FilterSpec
import app.device.KeyValueInfo
import app.device.SensorInfo

/**
 * selector fixes the input type: 0 is SensorInfo, 1 is KeyValueInfo, 2 is DeviceInfo, 3 is
 * FilterSpec and anything else is a Number. The wrong type throws ClassCastException.
 */
internal class PairMapper(
    private val selector: Int
): Function1<Any, Any> {
    override fun invoke(input: Any): Any {
        return when (selector) {
            0 -> {
                val item = input as SensorInfo
                mapOf(
                    SensorNameKey.key() to item.sensorName,
                    PackageNameKey.key() to item.vendorName
                )
            }
            1 -> {
                val item = input as KeyValueInfo
                mapOf(
                    PackageNameKey.key() to item.packageName,
                    ValueKey.key() to item.value
                )
            }
            2 -> {
                val item = input as DeviceInfo
                mapOf(
                    ValueKey.key() to item.deviceModel,
                    SerialKey.key() to item.serial,
                    OsVersionKey.key() to item.osVersion
                )
            }
            3 -> {
                val item = input as FilterSpec
                val signerPairs = item.signerPairs
                val groups = item.groups
                val certCount = groups.size

                // Pairs found in every group are reported once; each group keeps only the rest
                val allPairs = groups.flatten()
                val pairCounts = allPairs.groupBy { it }

                // A pair is common when it occurs exactly certCount times across all groups. For
                // example, [[(a,1),(b,2)],[(a,1),(c,3)]] gives common [(a,1)] and groups
                // [[(b,2)],[(c,3)]]. With no groups the result is empty.
                val presentInAll = pairCounts
                    .filterValues { it.size == certCount }
                    .map { it.key }

                val presentNames = presentInAll.map { it.first }.toSet()

                // Stripping goes by name, so a pair sharing a common name but with another value
                // is dropped too.
                val strippedGroups = groups.map { group ->
                    group.filterNot { it.first in presentNames }
                }

                // toMap keeps the last value when a name repeats.
                mapOf(
                    SignerKey.key() to signerPairs.toMap(),
                    CertListKey.key() to presentInAll.toMap(),
                    GroupsKey.key() to strippedGroups.map { it.toMap() }
                )
            }
            else -> {
                // The number is cut to a byte first, so 255 becomes -1 and prints "ff", and 300
                // becomes 44 and prints "2c".
                val b = (input as Number).toByte()
                String.format("%02x", b)
            }
        }
    }

    /**
     * These are shared instances, one per selector.
     */
    companion object {
        val identityPairs = PairMapper(0)
        val metaPairs = PairMapper(1)
        val deviceInfoPairs = PairMapper(2)
        val filterPairs = PairMapper(3)
        val hexFormatter = PairMapper(4)
    }
}
