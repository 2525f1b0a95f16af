/*
 * Groups the points balance, today's sign-in state, quiz status, logs and unlocks with paging
 * fields.
 */
package com.selmetec.app.data

data class PointsData(
    val points: Int = 0,
    val signedToday: Boolean = false,
    val signinPoints: Int = 0,
    val quiz: QuizStatus = QuizStatus(),
    val logs: List<PointLogDto> = emptyList(),
    val unlocks: List<UnlockDto> = emptyList(),
    val page: Int = 1,
    val pages: Int = 1,
    val total: Int = 0,
)
