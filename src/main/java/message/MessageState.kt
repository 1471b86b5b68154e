package message

/** A message line (ComposeLambda kind 1): [text] is shown while [visible]. */
class MessageState(val text: String, val visible: Boolean)
