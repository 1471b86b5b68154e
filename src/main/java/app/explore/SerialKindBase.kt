/*
 * Puts two unrelated kinds of helper on the companion of an abstract base class. The first writes
 * an EndpointUser as a structure through the serde Serializer, emitting only the fields that are
 * set. The second is ClickableSurface, a button-like clickable Surface; DefaultClickableSurface
 * calls it with a flat, always-enabled setup. The base class itself only adds a kind field and a
 * toString based on it.
 */
package app.explore

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import aws.sdk.kotlin.services.pinpoint.model.EndpointUser
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import app.serial.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

abstract class SerialKindBase {
    @JvmField
    val kind: Int = 1

    /**
     * Returns the runtime subclass's simple name when kind is 1. An anonymous subclass has no
     * simple name, so the literal "SerialKind" is used instead.
     */
    override fun toString(): String = when (kind) {
        1 -> this::class.simpleName ?: "SerialKind"
        else -> super.toString()
    }

    companion object {
        @JvmStatic
        fun serializeUserData(serializer: Serializer, input: EndpointUser) {
            // The descriptors are built again on every call. The list descriptor has no serial
            // name because it only describes each attribute's value list, and listEntry supplies
            // the key.
            val userAttributesDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("UserAttributes"))
            val attributeValuesDescriptor = SdkFieldDescriptor(SerialKind.List)
            val userIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("UserId"))
            val objectDescriptor = SdkObjectDescriptor.build {
                field(userAttributesDescriptor)
                field(userIdDescriptor)
            }
            serializer.serializeStruct(objectDescriptor) {
                // A null attribute map leaves out UserAttributes entirely, while an empty map
                // still opens the map field with no entries. Each key becomes an entry holding its
                // values as a list of strings, in stored order.
                if (input.userAttributes != null) {
                    mapField(userAttributesDescriptor) {
                        input.userAttributes?.forEach { (key, values) ->
                            listEntry(key, attributeValuesDescriptor) {
                                for (value in values) serializeString(value)
                            }
                        }
                    }
                }
                // UserId is written only when it is non-null. For example, attributes {"tier":
                // ["gold"]} with no id produce a structure holding only UserAttributes.
                input.userId?.let { field(userIdDescriptor, it) }
            }
        }

        /**
         * The default elevation is 2dp at rest, 8dp when pressed, 0dp when disabled and 4dp when
         * hovered or focused. The same interactionSource feeds both the Surface and the elevation,
         * so presses change the shadow.
         */
        @OptIn(ExperimentalMaterialApi::class)
        @JvmStatic
        @Composable
        fun ClickableSurface(
            onClick: () -> Unit,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
            elevation: ButtonElevation? = ButtonDefaults.elevation(2.dp, 8.dp, 0.dp, 4.dp, 4.dp),
            shape: Shape = MaterialTheme.shapes.small,
            border: BorderStroke? = null,
            colors: ButtonColors = ButtonDefaults.buttonColors(),
            contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
            content: @Composable RowScope.() -> Unit,
        ) {
            // The Surface gets the content color at full opacity. The color's own alpha is passed
            // down through LocalContentAlpha, so children such as Text apply it themselves.
            val contentColor by colors.contentColor(enabled)
            Surface(
                onClick = onClick,
                modifier = modifier.semantics { role = Role.Button },
                enabled = enabled,
                shape = shape,
                color = colors.backgroundColor(enabled).value,
                contentColor = contentColor.copy(alpha = 1f),
                border = border,
                // Without an elevation the surface stays flat.
                elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp,
                interactionSource = interactionSource,
            ) {
                CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
                    Row(Modifier.padding(contentPadding), content = content)
                }
            }
        }

        @JvmStatic
        @Composable
        fun DefaultClickableSurface(
            onClick: () -> Unit,
            modifier: Modifier,
            border: BorderStroke?,
            content: @Composable RowScope.() -> Unit,
        ) {
            // The interaction source is remembered so it survives recomposition.
            val interactionSource = remember { MutableInteractionSource() }
            // A null elevation makes the surface flat, and enabled is fixed to true, so the
            // surface can always be clicked.
            ClickableSurface(
                onClick = onClick,
                modifier = modifier,
                enabled = true,
                interactionSource = interactionSource,
                elevation = null,
                shape = MaterialTheme.shapes.small,
                border = border,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.i(),
                    contentColor = MaterialTheme.colors.f(),
                    disabledBackgroundColor = MaterialTheme.colors.i(),
                    disabledContentColor = MaterialTheme.colors.e().copy(alpha = ContentAlpha.disabled),
                ),
                contentPadding = ButtonDefaults.ContentPadding,
                content = content,
            )
        }
    }
}
