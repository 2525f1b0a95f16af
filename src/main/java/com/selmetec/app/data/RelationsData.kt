package com.selmetec.app.data

/**
 * Relations of the current user:
 * - [accepted]: accepted relations
 * - [incoming]: requests others sent to me
 * - [outgoing]: requests I sent
 * - [types]: type value -> label
 * - [shareTypes]: the types a relation can carry
 * - [bindPoints]: current bind points
 */
data class RelationsData(
    val accepted: List<RelationDto> = emptyList(),
    val incoming: List<RelationDto> = emptyList(),
    val outgoing: List<RelationDto> = emptyList(),
    val types: Map<String, String> = emptyMap(),
    val shareTypes: List<String> = emptyList(),
    val bindPoints: Int = 0,
)
