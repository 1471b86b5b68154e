/*
 * Wraps short, fixed call sequences so each caller can run them in one step. The sequences cover
 * pushing flags onto a CompositionWriter, running a composable block and then closing it, building
 * strings with StringBuilder, combining hash codes, and filling holders, stores or registries.
 * None of the functions keeps state. Every effect lands on the writer, builder, store or registry
 * passed in, and that receiver sees the calls in the order written here.
 */
package app.core

import app.attributes.AttributeKey
import app.attributes.AttributeStore
import app.cards.ui.CastFailures
import app.composition.CompositionScope
import app.composition.CompositionState
import app.composition.CompositionWriter
import app.composition.ObservedValue
import app.composition.lambda.ComposableBlock
import app.context.ExecutionContext
import app.discover.guides.Lists
import app.functions.ValueProducer
import app.layout.LayoutElement
import app.ops.Binding
import app.ops.Operation
import app.ops.Step
import app.ordering.Order
import app.pipeline.OperationRegistry
import app.schema.Field
import app.schema.FieldSet
import app.schema.Schema
import app.schema.build.SchemaFactory
import app.steps.StepAction
import app.url.ParseResult
import app.url.TextParser
import app.util2.IntChecks
import app.util2.OptionFactory
import app.values.Flags
import kotlin.jvm.internal.e_2

// Small shared helpers for repeated call sequences.

fun writeBooleans(c: CompositionWriter, a: Boolean, b: Boolean, d: Boolean, e: Boolean) {
    c.pushFlag(a)
    c.pushFlag(b)
    c.pushFlag(d)
    c.pushFlag(e)
}

/**
 * The snapshot is taken after all four pushes, so the returned state already holds them.
 */
fun writeBooleansAndGet(x: CompositionWriter, a: Boolean, b: Boolean, c: Boolean, d: Boolean): CompositionState {
    x.pushFlag(a)
    x.pushFlag(b)
    x.pushFlag(c)
    x.pushFlag(d)
    return x.snapshot()
}

/**
 * The block gets idx as its third argument, and end(flags) runs only after invoke returns
 * normally; if invoke throws, end is skipped.
 */
fun invokeWithIndex(idx: Int, lambda: ComposableBlock, scope: CompositionScope, composer: CompositionWriter, flags: Int) {
    lambda.invoke(scope, composer, idx)
    composer.end(flags)
}

/**
 * The value is stored in parent before it is returned, so the caller gets the same instance the
 * writer holds.
 */
fun createAndRegister(key: ValueProducer, parent: CompositionWriter): ObservedValue =
    ObservedValue(key).also { parent.store(it) }

/**
 * The failure is recorded against context and key first. The exception is only returned, not
 * thrown, so the caller decides whether to throw it.
 */
fun castError(context: ExecutionContext, key: AttributeKey): ClassCastException {
    CastFailures.record(context, key)
    return ClassCastException()
}

fun classCastFor(value: Any): ClassCastException = ClassCastException()

fun sendKeyed(key: String, target: AttributeStore, value: String) {
    target.put(AttributeKey(key), value)
}

/**
 * The key is registered first. Then a step is added to the replacement's context steps with
 * Order.After. The cast throws ClassCastException if those steps are not a Step.
 */
fun addAfterOp(target: OperationRegistry, key: Operation, replacement: Operation) {
    target.register(key)
    val action = StepAction(24)
    val steps = replacement.context.steps as Step
    val order = Order.After
    steps.add(Step(action, 2), order)
}

fun validateInts(i: Int, i1: Int, i2: Int, i3: Int, i4: Int) {
    IntChecks.check(i)
    IntChecks.check(i1)
    IntChecks.check(i2)
    IntChecks.check(i3)
    IntChecks.check(i4)
}

/**
 * Int arithmetic wraps on overflow. For example, combineLongHash(5L, 3, 31) is (5 + 3) * 31 = 248,
 * since 5L hashes to 5.
 */
fun combineFloatHash(value: Float, base: Int, multiplier: Int) = (value.hashCode() + base) * multiplier
fun combineLongHash(value: Long, base: Int, multiplier: Int) = (value.hashCode() + base) * multiplier
fun combineListHash(value: List<*>, base: Int, multiplier: Int) = (value.hashCode() + base) * multiplier

fun singleFieldHolder(field: Field): TaggedHolder {
    val holder = TaggedHolder(2)
    // On return the holder contains only this field.
    holder.add(field)
    return holder
}

fun twoFieldHolder(field: Field, other: Field): TaggedHolder {
    val holder = TaggedHolder(2)
    holder.add(field)
    holder.add(other)
    return holder
}

/**
 * The holder is wrapped in a FieldSet, and the factory receives only that set.
 */
fun createSchema(holder: TaggedHolder, factory: SchemaFactory): Schema = factory.create(FieldSet(holder))

/**
 * The order is s, then s1, then c, and a null s1 appends "null". For example, ('!', "a", "b")
 * gives "ab!".
 */
fun joinWithChar(c: Char, s: String, s1: String?): String = StringBuilder(s).append(s1).append(c).toString()

/**
 * The int goes between the two strings, so (7, "x", "y") gives "x7y".
 */
fun joinAroundInt(i: Int, s: String, s1: String?): String = StringBuilder(s).append(i).append(s1).toString()

fun join2(s: String, s1: String?): String = StringBuilder(s).append(s1).toString()

/**
 * Null operands become "null", so (null, "a", "b") gives "nullab".
 */
fun join3(s: String?, s1: String?, s2: String?): String = s + s1 + s2

/**
 * The builder itself is changed, and the result is its whole content, not only the appended part.
 */
fun appendFloatAndChar(builder: StringBuilder, f: Float, c: Char): String {
    builder.append(f)
    builder.append(c)
    return builder.toString()
}

fun appendIntAndString(builder: StringBuilder, i: Int, s: String?): String {
    builder.append(i)
    builder.append(s)
    return builder.toString()
}

/**
 * s is appended to builder, all of builder's content is copied into outer, and s1 follows. The
 * result is outer's full content.
 */
fun appendAndWrap(builder: StringBuilder, s: String?, outer: StringBuilder, s1: String?, message: String?): String {
    builder.append(s)
    outer.append(builder.toString())
    outer.append(s1)
    return outer.toString()
}

/**
 * A throwable with no message appends "null".
 */
fun appendMessage(builder: StringBuilder, e1: Throwable): String {
    builder.append(e1.message)
    return builder.toString()
}

fun appendBooleanAndChar(builder: StringBuilder, z: Boolean, c: Char): String {
    builder.append(z)
    builder.append(c)
    return builder.toString()
}

/**
 * b and c go into builder, with a null b written as "null", and that content is copied into outer.
 * A fresh builder seeded with s is returned, so later appends go to neither of the first two
 * builders.
 */
fun appendBooleanAndRestart(builder: StringBuilder, b: Boolean?, c: Char, outer: StringBuilder, s: String): StringBuilder {
    builder.append(b)
    builder.append(c)
    outer.append(builder.toString())
    return StringBuilder(s)
}

fun appendStringAndRestart(builder: StringBuilder, s: String?, c: Char, outer: StringBuilder, s1: String): StringBuilder {
    builder.append(s)
    builder.append(c)
    outer.append(builder.toString())
    return StringBuilder(s1)
}

/**
 * z1 is passed first, and z goes fourth, wrapped by Flags.of.
 */
fun singleOptionList(z: Boolean, z1: Boolean, s: String, s1: String, i: Int): List<*> =
    Lists.single(OptionFactory.create(z1, s, s1, Flags.of(z), i))

/**
 * The value is put into the context before the Binding is created.
 */
fun putAndBind(context: ExecutionContext, key: AttributeKey, value: String, first: e_2, second: e_2): Binding {
    context.put(key, value)
    return Binding(first, second)
}

/**
 * The parser sees s + s1 + c + s2. For example, ("a", "b", '=', "c") parses "ab=c".
 */
fun parseJoined(s: String, s1: String?, c: Char, s2: String?, parser: TextParser): ParseResult =
    TextParser.parse(parser, StringBuilder(s).append(s1).append(c).append(s2).toString())

/**
 * storeInt runs before apply.
 */
fun storeAndSet(i: Int, composer: CompositionWriter, i1: Int, element: LayoutElement) {
    composer.storeInt(i)
    composer.apply(i1, element)
}
