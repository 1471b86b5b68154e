/*
 * Reads and writes UserInfo objects for kotlinx.serialization through a six-element descriptor.
 * deserialize loops over the element indices the decoder reports, stores each value in a local of
 * matching type, and sets one bit per element in a mask, then builds UserInfo from the mask and
 * the values. serialize wraps UserInfo's write$Self in beginStructure and endStructure. The
 * descriptor order, the when branches and childSerializers share the same indices.
 */
package app.discover.featured

import digital.purs.androidpurs.screens.discover.featured.UserInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object UserInfoSerializer : GeneratedSerializer<UserInfo> {
    /**
     * Only recovery_email is marked optional, and the other five elements are required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("digital.purs.androidpurs.screens.discover.featured.UserInfo", this, 6).apply {
        addElement("user_id", false)
        addElement("phone_number", false)
        addElement("recovery_email", true)
        addElement("reward_points_balance", false)
        addElement("bank_accounts", false)
        addElement("points_redemption_factor", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = UserInfo.`$childSerializers`
        // In index order: two strings, a nullable string, an Int, the bank account list serializer
        // from UserInfo's table, then a Float.
        return arrayOf(String.serializer(), String.serializer(), String.serializer().nullable, Int.serializer(), childSerializers[4], Float.serializer())
    }
    override fun deserialize(decoder: Decoder): UserInfo {
        val descriptor = descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        val childSerializers = UserInfo.`$childSerializers`
        var reading = true
        // Element n sets bit n, so input with every field except recovery_email gives
        // 1|2|8|0x10|0x20 = 0x3B (59).
        var seen = 0
        var userId: String? = null
        var phoneNumber: String? = null
        var bankAccounts: Any? = null
        var recoveryEmail: Any? = null
        // The primitive fields start at 0 and 0f. If one of them is absent from the input, only
        // its missing bit in seen shows it.
        var rewardPointsBalance: Int = 0
        var pointsRedemptionFactor = 0f
        while (reading) {
            // A value of -1 ends the loop once the decoder has no elements left, and indices above
            // 5 throw UnknownFieldException.
            when (val index = beginStructure.decodeElementIndex(descriptor)) {
                -1 -> reading = false;
                0 -> {
                    userId = beginStructure.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    phoneNumber = beginStructure.decodeStringElement(descriptor, index)
                    seen = seen or 2
                }
                2 -> {
                    // Nullable decoding accepts an explicit null as well as a string.
                    recoveryEmail = beginStructure.decodeNullableSerializableElement(descriptor, index, String.serializer(), recoveryEmail)
                    seen = seen or 4
                }
                3 -> {
                    rewardPointsBalance = beginStructure.decodeIntElement(descriptor, index)
                    seen = seen or 8
                }
                4 -> {
                    bankAccounts = beginStructure.decodeSerializableElement(descriptor, index, childSerializers[4], bankAccounts)
                    seen = seen or 0x10
                }
                5 -> {
                    pointsRedemptionFactor = beginStructure.decodeFloatElement(descriptor, index)
                    seen = seen or 0x20
                }
                else -> throw UnknownFieldException(index)
            }
        }
        beginStructure.endStructure(descriptor)
        // recoveryEmail and bankAccounts are kept untyped during the loop and cast only when the
        // object is built.
        return UserInfo(seen, userId, phoneNumber, recoveryEmail as String?, rewardPointsBalance, bankAccounts as List<Nothing>?, pointsRedemptionFactor, null)
    }
    override fun serialize(encoder: Encoder, info: UserInfo) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        UserInfo.`write$Self`(info, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
