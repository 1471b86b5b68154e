/*
 * Escapes text for use inside a Java string literal and turns Kotlin class references into Java
 * classes, boxing primitives into their wrapper types. Both class helpers cast the KClass to
 * ClassBasedDeclarationContainer, so a KClass of any other implementation fails with
 * ClassCastException.
 */
package app.util2

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

object ClassUtils {
    fun escapeJavaString(str: String): String {
        val length: Int = str.length
        var unicode = false

        // The first pass only looks for a quote, a backslash or a control character below space,
        // and it stops at the first one it finds.
        for (i in 0 until length) {
            val ch: Char = str[i]
            if (ch != '"' && ch != '\\') {
                if (ch < '\u0000' || ch >= ' ') {
                    continue
                }
            }

            unicode = true
            break
        }
        if (!unicode) {
            // With nothing to escape, the same string instance is returned and no builder is made.
            return str
        }
        val outSize: Int = length + 1
        val out: StringBuilder = StringBuilder(outSize)
        for (i in 0 until str.length) {
            val ch: Char = str[i]
            when (ch) {
                '"' -> out.append("\\\"")
                '\\' -> out.append("\\\\")
                '\n' -> out.append("\\n")
                '\r' -> out.append("\\r")
                '\t' -> out.append("\\t")
                '\b' -> out.append("\\b")
                '\u000c' -> out.append("\\f")
                else ->
                    if (ch >= '\u0000' && ch < ' ') {
                        val ss: String = ch.code.toString(16)
                        out.append("\\u").append(ss.padStart(4, '0'))
                    } else {
                        out.append(ch)
                    }
            }
        }
        return out.toString()
    }


    fun toJavaClass(c: KClass<*>): Class<*> {
        return (c as ClassBasedDeclarationContainer).jClass
    }


    /**
     * Non-primitive classes are returned unchanged. A primitive is matched by its Java name, so
     * Int::class, whose Java class is the primitive int, yields java.lang.Integer.
     */
    fun toWrapperClass(clazz: KClass<*>): Class<*> {
        val jClass: Class<*> = (clazz as ClassBasedDeclarationContainer).jClass
        if (!jClass.isPrimitive) {
            return jClass
        }
        return when (jClass.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> jClass
        }
    }
}
