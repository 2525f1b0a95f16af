/*
 * Pairs a peer with its messages; the defaults give an empty thread with a blank peer.
 */
package com.selmetec.app.data

data class ChatThreadData(
    val peer: ChatPeer = ChatPeer(),
    val items: List<ChatMessageDto> = emptyList(),
)
