/*
 * Turns a stored value into a result, picking the behaviour from the integer `baseline`. Each
 * branch casts `_dataFlowWire` to the type it expects, so a value of the wrong type for its
 * `baseline` throws ClassCastException only when invoked. Most branches build message text.
 * Branches 0 and 4 copy an endpoint and version into a new `SettingsHolder`. Branch 12 calls
 * `reportFullyDrawn` and returns null. Branches 8 and 13 return the value unchanged. Any other
 * number renders an IPv6 address as text.
 */
package core.deferred

import androidx.activity.ComponentActivity
import config.SharedConfig
import app.http2.HttpResponse
import identity.ContainerCredentials
import imds.ImdsHttpException
import imds.SettingsBuilder
import imds.SettingsHolder
import net.Ipv4MappedAddress
import net.Ipv6Address
import net.ZeroRun
import refresh.AsyncRefreshable
import role.AssumeRoleConfig
import signing.CanonicalRequest
import time.TimestampFormat

internal class DeferredSupplier(val _dataFlowWire: Any?, private val baseline: Int) : () -> Any? {

    /**
     * Both fields are fixed at construction, so every call takes the same branch; only branch 12
     * has a side effect.
     */
    override fun invoke(): Any? {
        when (baseline) {
            0 -> {
                val appVersionInfo = _dataFlowWire as AppVersionInfo
                // A fresh builder per call means each returned holder gets its own settings
                // object.
                val builder = SettingsBuilder()
                builder.endpoint = appVersionInfo.endpoint
                builder.version = appVersionInfo.version
                return SettingsHolder(builder)
            }
            1 -> {
                // When `expiration` is null the safe call yields null, and string concatenation
                // then appends the text "null".
                return "obtained credentials from container metadata service; expiration=" + (_dataFlowWire as ContainerCredentials).expiration?.format(TimestampFormat.ISO_8601)
            }
            2 -> {
                return "Loading credentials from profile `" + (_dataFlowWire as SharedConfig).profile.name + '`'
            }
            3 -> {
                return "Assuming role `" + (_dataFlowWire as AssumeRoleConfig).roleArn + '`'
            }
            4 -> {
                val imdsClientHolder = _dataFlowWire as ImdsClientHolder
                val builder = SettingsBuilder()
                builder.endpoint = imdsClientHolder.endpoint
                builder.version = imdsClientHolder.version
                return SettingsHolder(builder)
            }
            5 -> {
                return "Attempting to load token using token provider for sso-session: `" + (_dataFlowWire as TokenModeSettings).sessionName + '`'
            }
            6 -> {
                return "Asynchronous refresh for " + (_dataFlowWire as AsyncRefreshable).name + " failed."
            }
            7 -> {
                return "Failed to parse `expires`=\"" + (_dataFlowWire as HttpResponse).headers.getHeader("Expires") + "\" as a timestamp, setting it to `null`. The unparsed value is available in `expiresString`."
            }
            8 -> {
                return _dataFlowWire
            }
            9 -> {
                return "Canonical request:\n" + (_dataFlowWire as CanonicalRequest).text
            }
            10 -> {
                // `plus` takes `Any?` and uses its string form, so a null value prints as "null".
                return "applying clock skew ".plus(_dataFlowWire) + " to client"
            }
            11 -> {
                val e = _dataFlowWire as ImdsHttpException
                return "Non retryable IMDS error: statusCode=" + e.statusCode + "; " + e.message
            }
            12 -> {
                (_dataFlowWire as ComponentActivity).reportFullyDrawn()
                return null
            }
            13 -> {
                return _dataFlowWire
            }
            14 -> {
                return "failed to resolve region from " + _dataFlowWire
            }
            15 -> {
                return "resolved endpoint: " + _dataFlowWire
            }
            else -> {
                // This cast, used as a statement, smart-casts the stable `val` for the rest of the
                // block, so later lines can read `bytes`, `groups` and `scopeId` directly.
                _dataFlowWire as Ipv6Address
                return run {
                    // an address starting with the mapped prefix carries an IPv4 address in its remaining bytes
                    var mapped: Ipv4MappedAddress? = null
                    // Only the leading bytes are compared with `mappedPrefix`; the bytes after the
                    // prefix are wrapped as the IPv4 part.
                    if (Ipv6Address.mappedPrefix.indices.all { _dataFlowWire.bytes[it] == Ipv6Address.mappedPrefix[it] }) {
                        mapped = Ipv4MappedAddress(_dataFlowWire.bytes.sliceArray(Ipv6Address.mappedPrefix.size..<_dataFlowWire.bytes.size))
                    }
                    
                    // Loopback and unspecified are tested before the mapped form, so they always
                    // get their short spellings.
                    if (_dataFlowWire == Ipv6Address.LOOPBACK) {
                        "::1"
                    } else if (_dataFlowWire == Ipv6Address.UNSPECIFIED) {
                        "::"
                    } else if (mapped != null) {
                        "::ffff:$mapped"
                    } else {
                        // collapse the longest run of zeros in the form of `start..(start+length)`
                        val longestZeros = _dataFlowWire.groups
                            .withIndex()
                            .fold(
                                initial = ZeroRun() to ZeroRun(),
                            ) { (longest, current), (index, group) ->
                                if (group == 0.toUShort()) {
                                    // The fold carries a pair (longest, current). For groups
                                    // 1,0,0,2,0,0,0,3 the first run becomes start 1, length 2; the
                                    // second run reaches length 3 at start 4 and replaces it.
                                    if (current.length == 0) {
                                        current.start = index
                                    }
                                    current.length++
                                    // on equal length the earlier run stays the longest
                                    if (current.length > longest.length) {
                                        // Both slots then hold the same object, so later
                                        // increments of `current` also lengthen `longest` while
                                        // the run continues.
                                        current to current
                                    } else {
                                        longest to current
                                    }
                                } else {
                                    // A new object is needed here; resetting the shared one in
                                    // place would change the stored longest run.
                                    longest to ZeroRun()
                                }
                            }
                            .first
    
                        buildString {
                            // A single zero group is not collapsed. In the example this writes
                            // groups 0 to 3, then "::", then group 7 onward.
                            if (longestZeros.length > 1) {
                                _dataFlowWire.appendGroups(this, 0..<longestZeros.start)
                                append("::")
                                val end = longestZeros.start + longestZeros.length
                                _dataFlowWire.appendGroups(this, end..<_dataFlowWire.groups.size)
                            } else {
                                _dataFlowWire.appendGroups(this, _dataFlowWire.groups.indices)
                            }
                        }
                    }
                }.let {
                    // A scope id, when present, follows the address after a percent sign, as in
                    // "fe80::1%eth0".
                    if (_dataFlowWire.scopeId != null) {
                        "$it%${_dataFlowWire.scopeId}"
                    } else {
                        it
                    }
                }
            }
        }
    }
}
