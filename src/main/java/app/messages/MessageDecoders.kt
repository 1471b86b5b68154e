/*
 * Turns optional request bodies into typed message objects and marks each with the call role it
 * belongs to. Every public function in the companion follows the same sequence. It wraps the bytes
 * in a ByteArrayInput, builds ReaderOptions from the default schema with a one-name field filter,
 * and opens a struct reader from a description of those options. It then pulls field indices until
 * the reader returns null, builds the target message from the collected string and writes a ROLE
 * attribute into its details. The functions share no state and keep nothing between calls, so they
 * can be called in any order. Only decodeMessageI and decodeMessageAZ set CallRole.Server; every
 * other decoder sets CallRole.Client.
 */
package app.messages

import app.serial.ByteArrayInput
import app.serial.JsonSerialName
import app.storage.KeyValueStore
import attributes.CallAttributes
import attributes.CallRole
import calls.ServerCall
import model.MessageB
import model.MessageI
import model.MessageK
import model.MessageM
import model.MessageN
import model.MessageO
import model.MessageP
import proto.ProtoMessageA
import proto.ProtoMessageA0
import proto.ProtoMessageB0
import proto.ProtoMessageC0
import proto.ProtoMessageD0
import proto.ProtoMessageE0
import proto.ProtoMessageF0
import proto.ProtoMessageF
import proto.ProtoMessageG
import proto.ProtoMessageG0
import proto.ProtoMessageGZ
import proto.ProtoMessageH0
import proto.ProtoMessageHZ
import proto.ProtoMessageI0
import proto.ProtoMessageQ0
import proto.ProtoMessageR0
import proto.ProtoMessageS0
import proto.ProtoMessageV0
import serialization.FieldFilter
import serialization.ProtoSchema
import serialization.ReaderOptions
import services.MessageService
import structs.StructReaders

abstract class MessageDecoders : MessageService {
	// Each decoder reads the optional "message" field from the body, skipping all
	// other fields, and tags the result with the role of the call.
	companion object {
		/**
		 * Produces a ProtoMessageV0 tagged Client. For example, a null body skips parsing entirely
		 * and yields ProtoMessageV0(null) with ROLE set to Client. A body whose only recognised
		 * field holds "hi" yields ProtoMessageV0("hi").
		 */
		@JvmStatic
		fun decodeMessageV0(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageV0 {
			// Stays null when the body is null or when the reader never reports the recognised
			// field index, and that null is passed straight into the constructor.
			var message: String? = null;
			
			// A null body is not an error. Parsing is skipped and the message is built with no
			// text.
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				// The filter set holds exactly one JsonSerialName, so the reader is configured to
				// pick out a single named field.
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				// The descriptor is built from the same config whose index the loop compares
				// against, so both must come from one ReaderOptions instance.
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				// The loop ends only when nextFieldIndex returns null. Each non-null index is
				// consumed by either readString or skipValue before the next index is requested.
				while (true) {
					when (reader.nextFieldIndex()) {
						// If the matching field occurs more than once, each occurrence overwrites
						// the previous one. For example, "a" followed by "b" leaves message as
						// "b".
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			// The message is built only after the loop has finished, so it holds the last value
			// read, or null.
			val request = ProtoMessageV0(message);
			
			// The role is written into the new request's attribute map before it is returned, so
			// callers always receive it already tagged.
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Same parse as decodeMessageV0, but it returns a model.MessageB rather than a proto type.
		 * The role is Client.
		 */
		@JvmStatic
		fun decodeMessageB(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): MessageB {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			// MessageB receives the possibly null string unchanged. No default text is substituted
			// when the field is missing.
			val request = MessageB(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Parses the same single field into a MessageI. This decoder tags its result with
		 * CallRole.Server instead of Client.
		 */
		@JvmStatic
		fun decodeMessageI(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): MessageI {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = MessageI(message);
			
			// Server is the only difference from the surrounding decoders. Changing it changes the
			// role that code reading ROLE will see for MessageI.
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Server);
			return request;
		}
		
		/**
		 * Decodes into a MessageK tagged Client. A body with no recognised field gives
		 * MessageK(null).
		 */
		@JvmStatic
		fun decodeMessageK(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): MessageK {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				// A new reader is opened for each call over its own input, so nothing carries over
				// between decodes.
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = MessageK(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a MessageM tagged Client, using the same read-or-skip loop.
		 */
		@JvmStatic
		fun decodeMessageM(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): MessageM {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = MessageM(message);
			
			// Client role for MessageM, set after construction just as in the other Client
			// decoders.
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a MessageN tagged Client. A null body yields MessageN(null).
		 */
		@JvmStatic
		fun decodeMessageN(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): MessageN {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						// Only a field at config.index is read as a string. Every other field is
						// skipped without being stored.
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = MessageN(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a MessageO tagged Client.
		 */
		@JvmStatic
		fun decodeMessageO(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): MessageO {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			// The constructor receives whatever the loop left in message, which is the last
			// matching value or null.
			val request = MessageO(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a MessageP tagged Client. This is the last of the model message types; the
		 * decoders that follow build proto types.
		 */
		@JvmStatic
		fun decodeMessageP(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): MessageP {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = MessageP(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageA tagged Client with the single-field loop.
		 */
		@JvmStatic
		fun decodeMessageA(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageA {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			// ProtoMessageA gets the possibly null string, the same as every other target type
			// here.
			val request = ProtoMessageA(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageF tagged Client. Fields other than the recognised one are
		 * skipped.
		 */
		@JvmStatic
		fun decodeMessageF(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageF {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageF(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageG tagged Client. A null body gives ProtoMessageG(null).
		 */
		@JvmStatic
		fun decodeMessageG(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageG {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageG(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageGZ tagged Client. It parses the same way as decodeMessageG
		 * but builds a different type.
		 */
		@JvmStatic
		fun decodeMessageGZ(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageGZ {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageGZ(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageHZ tagged Client.
		 */
		@JvmStatic
		fun decodeMessageHZ(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageHZ {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			// The loop has already finished at this point, so ProtoMessageHZ is built from the
			// final value of message.
			val request = ProtoMessageHZ(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageA0. This is the second decoder that tags its result with
		 * CallRole.Server rather than Client.
		 */
		@JvmStatic
		fun decodeMessageAZ(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageA0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageA0(message);
			
			// Server role for ProtoMessageA0, matching decodeMessageI and differing from every
			// other proto decoder in the companion.
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Server);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageB0 tagged Client.
		 */
		@JvmStatic
		fun decodeMessageBZ(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageB0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageB0(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageC0 tagged Client. A body with several matching fields keeps
		 * only the last one's string.
		 */
		@JvmStatic
		fun decodeMessageCZ(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageC0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageC0(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageD0 tagged Client.
		 */
		@JvmStatic
		fun decodeMessageDZ(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageD0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageD0(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageE0 tagged Client. A null body skips the reader entirely.
		 */
		@JvmStatic
		fun decodeMessageEZ(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageE0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageE0(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageF0 tagged Client.
		 */
		@JvmStatic
		fun decodeMessageFZ(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageF0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageF0(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageG0 tagged Client, with its own input and reader.
		 */
		@JvmStatic
		fun decodeMessageGB(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageG0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageG0(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageH0 tagged Client.
		 */
		@JvmStatic
		fun decodeMessageHB(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageH0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageH0(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageI0 tagged Client. A body with no recognised field gives
		 * ProtoMessageI0(null).
		 */
		@JvmStatic
		fun decodeMessageIB(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageI0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageI0(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageQ0 tagged Client.
		 */
		@JvmStatic
		fun decodeMessageQZ(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageQ0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageQ0(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageR0 tagged Client, using the same loop ended by a null index.
		 */
		@JvmStatic
		fun decodeMessageRZ(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageR0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageR0(message);
			
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
		
		/**
		 * Decodes into a ProtoMessageS0 tagged Client. This is the last decoder in the companion.
		 */
		@JvmStatic
		fun decodeMessageSZ(context: KeyValueStore, call: ServerCall, bytes: ByteArray?): ProtoMessageS0 {
			var message: String? = null;
			
			if (bytes != null) {
				val input = ByteArrayInput(bytes);
				val schema = ProtoSchema.DEFAULT;
				val serialNames = setOf<FieldFilter>(JsonSerialName("message"));
				val config = ReaderOptions(schema, 0, serialNames);
				
				val reader = StructReaders.openStruct(StructReaders.describe(config), input);
				
				while (true) {
					when (reader.nextFieldIndex()) {
						config.index -> message = reader.readString();
						
						null -> break;
						
						else -> reader.skipValue();
					}
				}
			}
			
			val request = ProtoMessageS0(message);
			
			// Client role for ProtoMessageS0, written before the request is returned, as in every
			// decoder here.
			request.details.attributes.put(CallAttributes.ROLE, CallRole.Client);
			return request;
		}
	}
}
