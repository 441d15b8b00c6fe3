/*
 * Classifies a message type by its string prefix; NONE is neither.
 */
@file:JvmName("MessageTypeKt")

package com.zaldero.app.chat.enum_

fun MessageType.isChat() = type.startsWith("chat_")

fun MessageType.isLive() = type.startsWith("live_")
